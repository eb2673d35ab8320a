/*
 * A block that removes every FACE row and leaves IMAGE untouched; it keeps no state, so the shared
 * instance serves each call.
 */
package app.photo.store;

import app.functional.UnaryFunction;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearFaceTable extends Lambda implements UnaryFunction {
    public static final ClearFaceTable instance = new ClearFaceTable();

    public ClearFaceTable() {
        super(1);
    }

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema) obj;

        cacheSchema.faces.database.delete("FACE", null, null);
        return Unit.INSTANCE;
    }
}

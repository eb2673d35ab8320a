/*
 * A write block that empties both cache tables and keeps their structure; it holds no state, so
 * the shared instance can be reused.
 */
package app.photo.store;

import app.functional.UnaryFunction;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearAllTables extends Lambda implements UnaryFunction {
    public static final ClearAllTables instance = new ClearAllTables();

    public ClearAllTables() {
        super(1);
    }

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema)obj;

        // A null where clause makes delete remove every row.
        cacheSchema.create.database.delete("IMAGE", null, null);
        cacheSchema.faces.database.delete("FACE", null, null);

        return Unit.INSTANCE;
    }
}

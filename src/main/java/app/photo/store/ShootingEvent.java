/*
 * A write block that clears every cached IMAGE row and keeps the FACE table; it holds no state and
 * is shared through instance.
 */
package app.photo.store;

import app.functional.UnaryFunction;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShootingEvent extends Lambda implements UnaryFunction {
    public static final ShootingEvent instance = new ShootingEvent();

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema) obj;

        cacheSchema.create.database.delete("IMAGE", null, null);

        return Unit.INSTANCE;
    }

    public ShootingEvent() {
        super(1);
    }
}

package app.photo.store;

import app.functional.UnaryFunction;

import lambda.LambdaBase;

public final class ShootingEvent extends LambdaBase implements UnaryFunction {
    public static final ShootingEvent instance = new ShootingEvent();

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema) obj;

        // Only IMAGE rows are deleted. FACE is left untouched.
        cacheSchema.create.database.delete("IMAGE", null, null);

        return i5.i_2.a;
    }

    public ShootingEvent() {
        super(1);
    }
}

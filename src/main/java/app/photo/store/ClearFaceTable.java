package app.photo.store;

import app.functional.UnaryFunction;

import lambda.LambdaBase;

public final class ClearFaceTable extends LambdaBase implements UnaryFunction {
    public static final ClearFaceTable instance = new ClearFaceTable();

    public ClearFaceTable() {
        super(1);
    }

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema) obj;

        // Only FACE rows are deleted. IMAGE is left untouched.
        cacheSchema.faces.database.delete("FACE", null, null);
        return i5.i_2.a;
    }
}

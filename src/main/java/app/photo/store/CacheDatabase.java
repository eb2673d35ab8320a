/*
 * Gives callers access to a SQLite cache through schema objects. read and write each open a
 * database from the OpenHelper, build a fresh schema from the stored factory and run the caller's
 * block on it. They hand the database to Logger.closeResource whether the block returns or throws.
 * write also wraps the block in a transaction, and execute adapts a Kotlin function onto write.
 */
package app.photo.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.functional.UnaryFunction;

import util.Logger;

public final class CacheDatabase<D extends CacheDatabase.Schema> {
    public final SchemaFactory<D> database;
    public final OpenHelper openHelper;

    public interface Schema {
        void create();
    }

    public abstract static class SchemaFactory<D extends Schema> {
        public abstract D createSchema(SQLiteDatabase db);
    }

    public CacheDatabase(Context context, final SchemaFactory<? extends D> schemaFactory) {
        // The raw cast stores a factory of a subtype of D as SchemaFactory<D>, so its createSchema
        // results are used as D.
        this.database = (SchemaFactory) schemaFactory;
        this.openHelper = new OpenHelper(context, this, "cache.database", 1);
    }

    public final <R> R read(UnaryFunction<? super D, ? extends R> block) {
        R result;
        SQLiteDatabase db = openHelper.getReadableDatabase();

        try {
            SchemaFactory<D> satellite = database;
            result = (R) block.apply(satellite.createSchema(db));
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                // Rethrowing inside try/finally passes the failure to Logger.closeResource before
                // it propagates; the success path below passes null instead.
                Logger.closeResource(db, t);
            }
        }

        Logger.closeResource(db, null);
        return result;
    }

    public final <R> R write(UnaryFunction<? super D, ? extends R> block) {
        R result;
        SQLiteDatabase db = openHelper.getWritableDatabase();

        try {
            db.beginTransaction();

            try {
                result = (R) block.apply(database.createSchema(db));
                // This is reached only after the block returns, so if the block throws,
                // endTransaction rolls its changes back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            try {
                throw t;
            } finally {
                Logger.closeResource(db, t);
            }
        }

        Logger.closeResource(db, null);
        return result;
    }

    /**
     * Runs a Kotlin task (such as PurgeOtherSerialTask or QueryFacesBySerialTask) the way write
     * runs a block: in one transaction, on a schema that is valid only during the call.
     */
    public final <R> R execute(kotlin.jvm.functions.Function1<? super D, ? extends R> task) {
        return write(task::invoke);
    }
}

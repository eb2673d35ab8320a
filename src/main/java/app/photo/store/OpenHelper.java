/*
 * Ties Android's open cycle to CacheDatabase. When the file is first created, SQLiteOpenHelper
 * calls onCreate, which builds a schema through the cache's factory and creates its tables.
 */
package app.photo.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OpenHelper extends SQLiteOpenHelper {
    public final CacheDatabase cacheDatabase;

    public OpenHelper(Context context, CacheDatabase cacheDatabase, String name, int version) {
        // A null cursor factory makes queries use the default cursor.
        super(context, name, (SQLiteDatabase.CursorFactory) null, version);
        this.cacheDatabase = cacheDatabase;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        cacheDatabase.database.createSchema(db).create();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to migrate.
    }
}

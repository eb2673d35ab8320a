/*
 * Holds the connection that FACE queries, updates and inserts run on.
 */
package app.photo.store;

import android.database.sqlite.SQLiteDatabase;

public final class FaceDao {
    public final SQLiteDatabase database;

    public FaceDao(SQLiteDatabase db) {
        this.database = db;
    }
}

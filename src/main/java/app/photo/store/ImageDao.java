/*
 * Holds the connection used for work on the IMAGE table.
 */
package app.photo.store;

import android.database.sqlite.SQLiteDatabase;

public final class ImageDao {
    public final SQLiteDatabase database;

    public ImageDao(SQLiteDatabase db) {
        this.database = db;
    }
}

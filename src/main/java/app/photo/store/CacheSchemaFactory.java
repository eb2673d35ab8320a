/*
 * Supplies the cache's concrete schema. Each createSchema call wraps the given connection in a
 * CacheSchema holding an ImageDao and a FaceDao over that same connection. OpenHelper.onCreate
 * calls CacheSchema.create to build both tables.
 */
package app.photo.store;

import android.database.sqlite.SQLiteDatabase;

public final class CacheSchemaFactory extends CacheDatabase.SchemaFactory<CacheSchemaFactory.CacheSchema> {

    public static final class CacheSchema implements CacheDatabase.Schema {
        public final ImageDao create;
        public final FaceDao faces;

        public CacheSchema(SQLiteDatabase db) {
            this.create = new ImageDao(db);
            this.faces = new FaceDao(db);
        }

        @Override
        public final void create() {
            // Both tables key rows by the pair SERIAL_NO and ID, so one ID can appear once per
            // serial number; every other column is nullable TEXT.
            this.create.database.execSQL("\n            CREATE TABLE IMAGE(\n                SERIAL_NO TEXT NOT NULL,\n                ID  TEXT NOT NULL,\n                SIZE  TEXT,\n                PROTECT  TEXT,\n                TIMESTAMP  TEXT,\n                PLAY_TIME  TEXT,\n                ROLLANGLE  TEXT,\n                IMAGEWIDTH  TEXT,\n                IMAGEHEIGHT  TEXT,\n                PRIMARY KEY(SERIAL_NO, ID)\n            )\n        ");
            this.faces.database.execSQL("\n            CREATE TABLE FACE(\n                SERIAL_NO TEXT NOT NULL,\n                ID  TEXT NOT NULL,\n                PROTECT  TEXT,\n                BIRTHDAY  TEXT,\n                PRIORITY  TEXT,\n                USER_NAME  TEXT,\n                PRIMARY KEY(SERIAL_NO, ID)\n            )\n        ");
        }
    }

    @Override
    public final CacheSchema createSchema(SQLiteDatabase db) {
        return new CacheSchema(db);
    }
}

/*
 * Inserts or updates one FACE row for the camera's current serial number. It takes the ID from the
 * constructor and the column values from a string map. It looks the row up first and closes the
 * cursor, then either updates the four data columns or inserts a full row.
 */
package app.photo.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.functional.UnaryFunction;

import camera.CameraState;

import util.Logger;

import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UpdateFaceRow extends Lambda implements UnaryFunction {
    /**
     * Holds the constructor's faceId and is written to the ID column, not to SERIAL_NO.
     */
    public final String serialNo;
    /**
     * Read by the keys protect, birthday, priority and name; an absent key yields null.
     */
    public final Map<String, String> dataMap;

    @Override
    public final Object apply(Object obj) {
        CacheSchemaFactory.CacheSchema cacheSchema = (CacheSchemaFactory.CacheSchema) obj;

        FaceDao faceDao = cacheSchema.faces;
        String serialNo = this.serialNo;
        Map<String, String> dataMap = this.dataMap;

        CameraState instance = CameraState.instance;
        String serialNo1 = CameraState.serialNumber;
        // If either the camera serial or the ID is null, the block writes nothing and still
        // returns Unit.
        if (serialNo1 != null && serialNo != null) {
            String[] queryParams = new String[]{serialNo1, serialNo};
            Cursor cursor =
                    faceDao.database.rawQuery(
                            "select * from FACE where SERIAL_NO = ? and ID = ?", queryParams);
            boolean moveToNext;

            try {
                // Only whether a matching row exists matters, so just the first moveToNext result
                // is kept before the cursor goes to Logger.closeResource.
                moveToNext = cursor.moveToNext();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    Logger.closeResource(cursor, t);
                }
            }

            Logger.closeResource(cursor, null);
            if (moveToNext) {
                // Example: serial A1, ID 7 and a map holding only name=Ann update row (A1, 7) to
                // USER_NAME Ann and set PROTECT, BIRTHDAY and PRIORITY to null, since absent keys
                // are put as null.
                String serialNo2 = CameraState.serialNumber;
                String protect = dataMap.get("protect");
                String birthday = dataMap.get("birthday");
                String priority = dataMap.get("priority");
                String userName = dataMap.get("name");
                if (serialNo2 != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("PROTECT", protect);
                    contentValues.put("BIRTHDAY", birthday);
                    contentValues.put("PRIORITY", priority);
                    contentValues.put("USER_NAME", userName);
                    if (contentValues.size() != 0) {
                        String[] updateParams = new String[]{serialNo2, serialNo};
                        faceDao.database.update("FACE", contentValues, "SERIAL_NO = ? and ID = ?", updateParams);
                    }
                }
            } else {
                // With no matching row, a new one is built from both key columns plus the four
                // values and passed to Logger.insert.
                String serialNo2 = CameraState.serialNumber;
                String protect = dataMap.get("protect");
                String birthday = dataMap.get("birthday");
                String priority = dataMap.get("priority");
                String userName = dataMap.get("name");
                if (serialNo2 != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("SERIAL_NO", serialNo2);
                    contentValues.put("ID", serialNo);
                    contentValues.put("PROTECT", protect);
                    contentValues.put("BIRTHDAY", birthday);
                    contentValues.put("PRIORITY", priority);
                    contentValues.put("USER_NAME", userName);
                    Logger.insert(faceDao.database, "FACE", contentValues);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public UpdateFaceRow(String faceId, Map<String, String> map) {
        super(1);
        this.serialNo = faceId;
        this.dataMap = map;
    }
}

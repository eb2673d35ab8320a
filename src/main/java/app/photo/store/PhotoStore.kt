/*
 * Keeps a local cache of camera images and faces in the IMAGE and FACE tables, with every
 * operation scoped to the serial number currently in CameraState. Reads go through database.read
 * and changes through database.write. Each is handed a schema session whose create object serves
 * IMAGE and whose faces object serves FACE. Deletes and queries build the same where clause from
 * the serial number and an optional ID. saveImage inserts a row the first time an image ID is seen
 * for a serial and afterwards updates only the fields supplied.
 */
package app.photo.store

import android.content.ContentValues
import android.content.Context
import camera.CameraState

class PhotoStore(context: Context) {

    /**
     * Shared by all methods. It is opened with the cache schema factory, which supplies the
     * session passed to each read and write block.
     */
    @JvmField val database = CacheDatabase<CacheSchemaFactory.CacheSchema>(context, CacheSchemaFactory())

    fun deleteFaces(id: String?) {
        this.database.write { session ->
            val faceTable = session.faces
            val args = ArrayList<String>()
            // The clause grows from whatever is present. Serial S1 and id 7 give SERIAL_NO = ? and
            // ID = ? with args [S1, 7], while id 7 alone gives ID = ? with [7].
            val serialNo = CameraState.serialNumber
            var where: String? = null
            if (serialNo != null) {
                args.add(serialNo)
                where = "SERIAL_NO = ?"
            }
            if (id != null) {
                if (where != null) {
                    where += " and "
                }
                where = (where ?: "") + "ID = ?"
                args.add(id)
            }
            // With no serial and no id, both where and args stay null, so the delete has no filter
            // and covers the whole FACE table.
            val whereArgs = if (args.isNotEmpty()) args.toTypedArray() else null
            faceTable.database.delete("FACE", where, whereArgs)
        }
    }

    /**
     * Builds the same clause as deleteFaces but applies it to IMAGE through the create object. A
     * null serial together with a null id likewise leaves the delete unfiltered.
     */
    fun deleteImages(id: String?) {
        this.database.write { session ->
            val imageTable = session.create
            val args = ArrayList<String>()
            val serialNo = CameraState.serialNumber
            var where: String? = null
            if (serialNo != null) {
                args.add(serialNo)
                where = "SERIAL_NO = ?"
            }
            if (id != null) {
                if (where != null) {
                    where += " and "
                }
                where = (where ?: "") + "ID = ?"
                args.add(id)
            }
            val whereArgs = if (args.isNotEmpty()) args.toTypedArray() else null
            imageTable.database.delete("IMAGE", where, whereArgs)
        }
    }

    /**
     * Returns null when CameraState has no serial number, and an empty map when the serial is set
     * but no rows match. Rows are keyed by ID, so a later row with a repeated ID replaces the
     * earlier one.
     */
    fun queryFaces(id: String?): Map<String, Map<String, String>>? {
        // Filled inside the read block and returned after it, because the row map is built within
        // the session.
        var result: Map<String, Map<String, String>>? = null
        this.database.read { session ->
            val faceTable = session.faces
            var faces: LinkedHashMap<String, Map<String, String>>? = null
            if (CameraState.serialNumber != null) {
                val map = LinkedHashMap<String, Map<String, String>>()
                val args = ArrayList<String>()
                val serialNo = CameraState.serialNumber
                var where: String? = null
                if (serialNo != null) {
                    args.add(serialNo)
                    where = "SERIAL_NO = ?"
                }
                if (id != null) {
                    if (where != null) {
                        where += " and "
                    }
                    where = where + "ID = ?"
                    args.add(id)
                }
                val whereArgs = if (args.isNotEmpty()) args.toTypedArray() else null
                // The where clause is appended only when one was built. The placeholders stay as ?
                // and the values travel in whereArgs.
                val query = if (where != null) "select * from FACE" + " where " + where else "select * from FACE"
                // use closes the cursor when the loop ends or when a column read throws.
                faceTable.database.rawQuery(query, whereArgs).use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            // Each column is read with getString, so whatever the column holds
                            // comes back as text.
                            val row = LinkedHashMap<String, String>()
                            val localId = cursor.getString(cursor.getColumnIndex("ID"))
                            row["ID"] = localId
                            row["PROTECT"] = cursor.getString(cursor.getColumnIndex("PROTECT"))
                            row["BIRTHDAY"] = cursor.getString(cursor.getColumnIndex("BIRTHDAY"))
                            row["PRIORITY"] = cursor.getString(cursor.getColumnIndex("PRIORITY"))
                            row["USER_NAME"] = cursor.getString(cursor.getColumnIndex("USER_NAME"))
                            map[localId] = row
                        } while (cursor.moveToNext())
                    }
                }
                faces = map
            }
            result = faces
        }
        return result
    }

    /**
     * Follows the same null, empty and keyed-by-ID rules as queryFaces, for IMAGE rows and their
     * size, time, angle and dimension columns.
     */
    fun queryImages(id: String?): Map<String, Map<String, String>>? {
        var result: Map<String, Map<String, String>>? = null
        this.database.read { session ->
            val imageTable = session.create
            var images: LinkedHashMap<String, Map<String, String>>? = null
            if (CameraState.serialNumber != null) {
                val map = LinkedHashMap<String, Map<String, String>>()
                val args = ArrayList<String>()
                val serialNo = CameraState.serialNumber
                var where: String? = null
                if (serialNo != null) {
                    args.add(serialNo)
                    where = "SERIAL_NO = ?"
                }
                if (id != null) {
                    if (where != null) {
                        where += " and "
                    }
                    where = where + "ID = ?"
                    args.add(id)
                }
                val whereArgs = if (args.isNotEmpty()) args.toTypedArray() else null
                val query = if (where != null) "select * from IMAGE" + " where " + where else "select * from IMAGE"
                imageTable.database.rawQuery(query, whereArgs).use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            val row = LinkedHashMap<String, String>()
                            val localId = cursor.getString(cursor.getColumnIndex("ID"))
                            row["ID"] = localId
                            row["SIZE"] = cursor.getString(cursor.getColumnIndex("SIZE"))
                            row["PROTECT"] = cursor.getString(cursor.getColumnIndex("PROTECT"))
                            row["TIMESTAMP"] = cursor.getString(cursor.getColumnIndex("TIMESTAMP"))
                            row["PLAY_TIME"] = cursor.getString(cursor.getColumnIndex("PLAY_TIME"))
                            row["ROLLANGLE"] = cursor.getString(cursor.getColumnIndex("ROLLANGLE"))
                            row["IMAGEWIDTH"] = cursor.getString(cursor.getColumnIndex("IMAGEWIDTH"))
                            row["IMAGEHEIGHT"] = cursor.getString(cursor.getColumnIndex("IMAGEHEIGHT"))
                            map[localId] = row
                        } while (cursor.moveToNext())
                    }
                }
                images = map
            }
            result = images
        }
        return result
    }

    /**
     * Does nothing unless both a serial number and an id are present. The existence check and the
     * insert or update that follows run in one write block.
     */
    fun saveImage(id: String?, dataMap: Map<String, String>) {
        this.database.write { session ->
            val imageTable = session.create
            val serialNo = CameraState.serialNumber
            if (serialNo != null && id != null) {
                // moveToFirst returns true when at least one row matches, and that result chooses
                // between update and insert.
                val exists = imageTable.database.rawQuery(
                    "select * from IMAGE where SERIAL_NO = ? and ID = ?",
                    arrayOf(serialNo, id)
                ).use { cursor ->
                    cursor.moveToFirst()
                }
                if (exists) {
                    val currentSerial = CameraState.serialNumber
                    // Maps input keys to columns: filesize to SIZE, lastmodifieddate to TIMESTAMP,
                    // playtime to PLAY_TIME, and the remaining keys to the column of the same name
                    // in capitals.
                    val size = dataMap["filesize"]
                    val protect = dataMap["protect"]
                    val timestamp = dataMap["lastmodifieddate"]
                    val playTime = dataMap["playtime"]
                    val rollAngle = dataMap["rollangle"]
                    val imageWidth = dataMap["imagewidth"]
                    val imageHeight = dataMap["imageheight"]
                    if (currentSerial != null) {
                        val values = ContentValues()
                        // Only supplied fields are changed, and absent keys leave the stored
                        // column as it is. On this path a playtime of the text null is written as
                        // given.
                        if (size != null) {
                            values.put("SIZE", size)
                        }
                        if (protect != null) {
                            values.put("PROTECT", protect)
                        }
                        if (timestamp != null) {
                            values.put("TIMESTAMP", timestamp)
                        }
                        if (playTime != null) {
                            values.put("PLAY_TIME", playTime)
                        }
                        if (rollAngle != null) {
                            values.put("ROLLANGLE", rollAngle)
                        }
                        if (imageWidth != null) {
                            values.put("IMAGEWIDTH", imageWidth)
                        }
                        if (imageHeight != null) {
                            values.put("IMAGEHEIGHT", imageHeight)
                        }
                        // Skips the update when dataMap held none of the seven keys.
                        if (values.size() != 0) {
                            imageTable.database.update("IMAGE", values, "SERIAL_NO = ? and ID = ?", arrayOf(currentSerial, id))
                        }
                    }
                } else {
                    val currentSerial = CameraState.serialNumber
                    val size = dataMap["filesize"]
                    val protect = dataMap["protect"]
                    val timestamp = dataMap["lastmodifieddate"]
                    val rawPlayTime = dataMap["playtime"]
                    // a play time sent as the text "null" is not stored
                    val playTime = if (rawPlayTime == null || rawPlayTime == "null") null else dataMap["playtime"]
                    val rollAngle = dataMap["rollangle"]
                    val imageWidth = dataMap["imagewidth"]
                    val imageHeight = dataMap["imageheight"]
                    if (currentSerial != null) {
                        val values = ContentValues()
                        // A new row always carries SERIAL_NO and ID, the pair that the existence
                        // check and later updates match on.
                        values.put("SERIAL_NO", currentSerial)
                        values.put("ID", id)
                        if (size != null) {
                            values.put("SIZE", size)
                        }
                        if (protect != null) {
                            values.put("PROTECT", protect)
                        }
                        if (timestamp != null) {
                            values.put("TIMESTAMP", timestamp)
                        }
                        if (playTime != null) {
                            values.put("PLAY_TIME", playTime)
                        }
                        if (rollAngle != null) {
                            values.put("ROLLANGLE", rollAngle)
                        }
                        if (imageWidth != null) {
                            values.put("IMAGEWIDTH", imageWidth)
                        }
                        if (imageHeight != null) {
                            values.put("IMAGEHEIGHT", imageHeight)
                        }
                        imageTable.database.insert("IMAGE", null, values)
                    }
                }
            }
        }
    }

}

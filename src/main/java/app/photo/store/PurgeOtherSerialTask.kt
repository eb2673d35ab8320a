package app.photo.store

/**
 * Removes stored images and faces that belong to any serial number other than [serialNo].
 * Returns whether faces of another serial number were found.
 */
class PurgeOtherSerialTask(val serialNo: String) : (CacheSchemaFactory.CacheSchema) -> Boolean {

    /**
     * Each table is checked first and deleted from only when it holds a row of another serial
     * number.
     */
    override fun invoke(session: CacheSchemaFactory.CacheSchema): Boolean {
        val imageTable = session.create
        val where = "SERIAL_NO != ?"
        val selectImages = "select * from IMAGE where $where"
        val args = arrayOf(this@PurgeOtherSerialTask.serialNo)
        // moveToFirst is true only when the query returned at least one row; the cursor is closed
        // by use.
        val hasImages = imageTable.database.rawQuery(selectImages, args).use { cursor ->
            cursor.moveToFirst()
        }
        if (hasImages) {
            imageTable.database.delete("IMAGE", where, listOf(serialNo).toTypedArray())
        }

        val faceTable = session.faces
        val selectFaces = "select * from FACE where $where"
        val faceArgs = arrayOf(this@PurgeOtherSerialTask.serialNo)
        val hasFaces = faceTable.database.rawQuery(selectFaces, faceArgs).use { cursor ->
            cursor.moveToFirst()
        }
        if (hasFaces) {
            faceTable.database.delete("FACE", where, listOf(serialNo).toTypedArray())
        }

        // The result covers faces only; removed images do not change it.
        return hasFaces
    }

}

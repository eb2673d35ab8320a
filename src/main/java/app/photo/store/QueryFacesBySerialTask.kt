/*
 * Reads every FACE row for the serial number stored under SerialNumber in PrefsHolder and hands
 * the rows back through the result reference, for use as a cache session block.
 */
package app.photo.store

import app.settings.PrefsHolder
import kotlin.jvm.internal.Ref

class QueryFacesBySerialTask(val result: Ref.ObjectRef<List<Map<String, String>>?>) : (CacheSchemaFactory.CacheSchema) -> Unit {

    override fun invoke(session: CacheSchemaFactory.CacheSchema) {
        val faceTable = session.faces
        // Takes the serial from preferences rather than CameraState. A null or empty value skips
        // the query.
        val serialNo = PrefsHolder.INSTANCE.getString("SerialNumber")
        var results: ArrayList<Map<String, String>>? = null
        if (serialNo != null && serialNo.isNotEmpty()) {
            val where = "SERIAL_NO = ?"
            val selectFaces = "select * from FACE where $where"
            val args = arrayOf(serialNo)
            faceTable.database.rawQuery(selectFaces, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val dataMap = LinkedHashMap<String, String>()
                        val columnID = cursor.getColumnIndex("ID")
                        dataMap["ID"] = cursor.getString(columnID)
                        val columnPROTECT = cursor.getColumnIndex("PROTECT")
                        dataMap.put("PROTECT", cursor.getString(columnPROTECT))
                        val columnBIRTHDAY = cursor.getColumnIndex("BIRTHDAY")
                        dataMap.put("BIRTHDAY", cursor.getString(columnBIRTHDAY))
                        val columnPRIORITY = cursor.getColumnIndex("PRIORITY")
                        dataMap.put("PRIORITY", cursor.getString(columnPRIORITY))
                        val columnUSER_NAME = cursor.getColumnIndex("USER_NAME")
                        dataMap.put("USER_NAME", cursor.getString(columnUSER_NAME))
                        // Created on the first row, so result.element is null both when the serial
                        // is missing and when no row matches, never an empty list.
                        if (results == null) {
                            results = ArrayList<Map<String, String>> ()
                        }
                        results!!.add(dataMap)
                    } while (cursor.moveToNext())
                }
            }
        }
        result.element = results
    }

}

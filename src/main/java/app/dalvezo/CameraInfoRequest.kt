/*
 * Queries one of several camera status endpoints, chosen by an integer kind, and turns the JSON
 * reply into a Payload. The constructor gives ApiRequest a version and relative path from the
 * companion helpers. execute calls fetch only when no arguments are passed and method matches the
 * kind. fetch builds its own URL with buildUrl, sends the request, records the status code and,
 * for accepted codes, stores the body flattened by parseBody in extras.
 */
package app.dalvezo

import camera.firmware.Payload
import org.json.JSONArray
import org.json.JSONObject
import json.JsonUtils

/**
 * kind is compared against the KIND_ constants; any other value takes the else branch of each
 * when.
 */
class CameraInfoRequest(
    val method: Int,
    val kind: Int
) : ApiRequest(versionFor(kind), pathFor(kind)) {

    /**
     * A call with arguments, or with the wrong method, returns null without any request; for
     * example kind 6 with method 1 yields null.
     */
    override fun execute(vararg args: String): Payload? {
        val result: Payload?
        if (kind == KIND_RESET_WIRELESS) {
            result = if (args.isEmpty() && method == 3) fetch()
                else null
        } else {
            result = if (args.isEmpty() && method == 1) fetch()
                else null
        }
        return result
    }

    /**
     * The reset kind differs from the rest in the body it sends and in which status codes get
     * parsed.
     */
    fun fetch(): Payload? {
        if (kind == KIND_RESET_WIRELESS) {
            val path = buildUrl()
            // The reset request always carries an empty JSON object as its body, while the other
            // kinds send an empty string.
            val response = sendRequest(method, path, "{}")
            // A null or empty body returns null even when the status code alone would be
            // meaningful.
            return if (response.body.isNullOrEmpty()) {
                null
            } else {
                val r = Payload()
                r.code = response.code
                // Only these three codes get extras; any other code returns a Payload with just
                // the code set.
                if (response.code == 202 || response.code == 400 || response.code == 503)
                    r.extras = parseBody(response.body.toString())
                r
            }
        } else {
            val path = buildUrl()
            val response = sendRequest(method, path, "")
            return if (response.body.isNullOrEmpty()) {
                null
            } else {
                val r = Payload()
                r.code = response.code
                if (response.code == 200) r.extras = parseBody(response.body.toString())
                r
            }
        }
    }

    /**
     * Parsing differs by kind; the JSONObject constructor throws JSONException when the text is
     * not a JSON object.
     */
    fun parseBody(json: String): Map<String, Any?> {
        when (kind) {
            KIND_CAMERA_MESSAGE -> return JsonUtils.toMap(json)
            KIND_AUTO_SHOOTING_RECORDABLE, KIND_TEMPERATURE,
            KIND_FIRMWARE_UPDATE, KIND_FIRMWARE_REVISION -> {
                // Top-level copy only: nested objects and arrays stay as org.json values in the
                // map.
                val obj = JSONObject(json)
                val map = mutableMapOf<String, Any?>()
                val keys = obj.names()
                if (keys != null) for (i in 0 until keys.length()) {
                    val key = keys.get(i)
                    map[key.toString()] = obj.get(key.toString())
                }
                return map
            }
            KIND_DEVICE_LOG -> {
                val obj = JSONObject(json)
                // An empty object returns an empty map before any key is read.
                if (obj.length() == 0) return emptyMap()
                val map = mutableMapOf<String, Any?>()
                val keys = obj.names()
                if (keys != null) for (i in 0 until keys.length()) {
                    val key = keys.get(i).toString()
                    val value = obj.get(key)
                    // Only object-valued entries are kept, converted recursively; for
                    // {"a":{"b":1},"c":2} the result is {a={b=1}}.
                    if (value is JSONObject) map[key] = parseJsonObject(value)
                }
                return map
            }
            KIND_RESET_WIRELESS -> {
                val obj = JSONObject(json)
                if (obj.length() == 0) return emptyMap()
                val map = mutableMapOf<String, Any?>()
                // names() returns null only for an empty object, which the length check above
                // already handled, so the cast holds here.
                val keys = obj.names() as JSONArray
                for (i in 0 until keys.length()) {
                    val key = keys.get(i)
                    map[key.toString()] = obj.get(key.toString())
                }
                return map
            }
            else -> {
                val obj = JSONObject(json)
                val map = mutableMapOf<String, Any?>()
                val keys = obj.names()
                if (keys != null) for (i in 0 until keys.length()) {
                    val key = keys.get(i)
                    // Every value must convert to an int; getInt throws JSONException otherwise.
                    map[key.toString()] = obj.getInt(key.toString())
                }
                return map
            }
        }
    }

    /**
     * Builds the full request path from the version and kind; it does not read the relative path
     * handed to ApiRequest.
     */
    fun buildUrl(): String = when (kind) {
        KIND_CAMERA_MESSAGE -> "/dalvezo/$version/event/cameramessage"
        KIND_AUTO_SHOOTING_RECORDABLE -> "/dalvezo/$version/functions/automaticshooting/recordable"
        KIND_DEVICE_LOG -> "/dalvezo/$version/devicelog"
        KIND_TEMPERATURE -> "/dalvezo/$version/devicestatus/temperature"
        KIND_FIRMWARE_UPDATE -> "/dalvezo/$version/functions/firmwareupdate/batterycheck"
        KIND_FIRMWARE_REVISION -> "/dalvezo/$version/functions/firmwarerevision"
        KIND_RESET_WIRELESS -> "/dalvezo/$version/functions/resetwirelesssettings"
        else -> "/dalvezo/$version/shooting/information/recordable"
    }

    /**
     * Recursion descends only into nested objects; arrays and scalars are stored as they are.
     */
    fun parseJsonObject(json: JSONObject): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keys = json.names()
        if (keys != null) for (i in 0 until keys.length()) {
            val key = keys.get(i).toString()
            val value = json.get(key)
            map[key] = if (value is JSONObject) parseJsonObject(value) else value
        }
        return map
    }

    companion object {
        private const val KIND_CAMERA_MESSAGE = 0
        private const val KIND_AUTO_SHOOTING_RECORDABLE = 1
        private const val KIND_DEVICE_LOG = 2
        private const val KIND_TEMPERATURE = 3
        private const val KIND_FIRMWARE_UPDATE = 4
        private const val KIND_FIRMWARE_REVISION = 5
        private const val KIND_RESET_WIRELESS = 6
        private const val KIND_SHOOTING_RECORDABLE = 7

        /**
         * Only the temperature and shooting-recordable kinds use ver100; all other kinds, known or
         * not, get ver102.
         */
        private fun versionFor(kind: Int): String = when (kind) {
            KIND_TEMPERATURE, KIND_SHOOTING_RECORDABLE -> "ver100"
            else -> "ver102"
        }

        private fun pathFor(kind: Int): String = when (kind) {
            KIND_AUTO_SHOOTING_RECORDABLE -> "/functions/automaticshooting/recordable"
            KIND_DEVICE_LOG -> "/deviceinformation"
            KIND_TEMPERATURE -> "/devicestatus/temperature"
            KIND_FIRMWARE_UPDATE -> "/functions/firmwareupdate/batterycheck"
            KIND_FIRMWARE_REVISION -> "/functions/firmwarerevision"
            KIND_RESET_WIRELESS -> "/functions/resetwirelesssettings"
            KIND_SHOOTING_RECORDABLE -> "/shooting/information/recordable"
            else -> "/event/cameramessage"
        }
    }
}

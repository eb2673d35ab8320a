/*
 * Builds and runs one request to a camera's DALVEZO HTTP interface, where a single integer mode
 * picks the API version, the endpoint path, the argument check, the request body and the way the
 * JSON reply becomes maps. A caller constructs the object with a method code and a mode, then
 * calls execute, which checks that no params were given and that the method suits the mode. It
 * then hands off to send, or for mode 6 downloads directly. send builds the URI with buildUri,
 * issues the request, wraps the status code in a Payload and, for accepted codes, fills its extras
 * through parseBody. parseBody and the recursive parseObject turn org.json trees into plain maps
 * and lists, with a different shape for each mode.
 */
package app.dalvezo

import util.StringUtils
import util.Logger as Logger2
import camera.firmware.Payload
import java.io.IOException
import java.net.HttpURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state besides the two constructor values, and every method branches on mode again, so
 * adding a mode means changing the constructor, execute, parseBody, buildUri and send together.
 */
class DalvezoRequest2(
    val method: Int,
    val mode: Int // 0=root,1=battery,2=deviceInfo,3=storage,4=firmware,5=reset,6=flip,7=settings
) : ApiRequest(
    when (mode) {
        /**
         * Modes 2, 4, 5 and 6 pass ver102 to the superclass. All other modes, unknown ones
         * included, pass ver100.
         */
        2, 4, 5, 6 -> "ver102"
        else -> "ver100"
    },
    when (mode) {
        // Mode 0 and any mode outside 1 to 7 fall to the bare /dalvezo path. These strings go to
        // the superclass, while buildUri assembles its own full path separately.
        1 -> "/devicestatus/battery"
        2 -> "/deviceinformation"
        3 -> "/devicestatus/storage"
        4 -> "/functions/firmwareupdate/firmwarefileversion"
        5 -> "/functions/resetall"
        6 -> "/shooting/liveview/flip"
        7 -> "/shooting/settings"
        else -> "/dalvezo"
    }
) {

    // Returns null without making a request when params is non-empty or when method is not the one
    // the mode allows: 3 for mode 5 and 1 for every other mode. Otherwise it returns what send or
    // the mode 6 branch produces, and IOException from the request reaches the caller.
    @Throws(IOException::class)
    override fun execute(vararg params: String): Payload? {
        Logger2.i("execute: mode=$mode, method=$method")
        return when (mode) {
            0 -> {
                // Root DALVEZO access
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for root")
                    null
                }
            }

            1 -> {
                // Battery status
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for battery")
                    null
                }
            }

            2 -> {
                // Device information
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for deviceInfo")
                    null
                }
            }

            3 -> {
                // Storage status
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for storage")
                    null
                }
            }

            4 -> {
                // Firmware version
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for firmware")
                    null
                }
            }

            5 -> {
                // Reset camera
                if (params.isEmpty() && method == 3) {
                    send()
                } else {
                    Logger2.w("invalid params for reset")
                    null
                }
            }

            6 -> {
                // Flip Live View
                if (params.isEmpty() && method == 1) {
                    // Mode 6 bypasses send and calls download with a null body, and the response
                    // carries raw bytes as well as a body.
                    val uri = buildUri()
                    val response = download(method, uri, null)
                    val payload = Payload()
                    payload.code = response.code
                    // On 200 the raw bytes become payload.data and no extras are set. On 503 the
                    // body is parsed into extras with the mode 6 rules. Any other code leaves only
                    // payload.code set, and the payload is still returned and logged as success.
                    when (response.code) {
                        HttpURLConnection.HTTP_OK -> {
                            payload.data = response.bytes
                        }

                        HttpURLConnection.HTTP_UNAVAILABLE -> {
                            payload.extras = parseBody(response.body.toString())
                        }
                    }
                    Logger2.i("flip success")
                    payload
                } else {
                    Logger2.w("invalid params for flip")
                    null
                }
            }

            7 -> {
                // Shooting settings
                if (params.isEmpty() && method == 1) {
                    send()
                } else {
                    Logger2.w("invalid params for shootingSettings")
                    null
                }
            }

            else -> {
                // Unknown mode
                if (params.isEmpty() && method == 1) {
                    // An unknown mode reaches send, whose else branch uses the path from
                    // buildUri's else branch, the settings path.
                    send()
                } else {
                    Logger2.w("invalid params for unknown mode $mode")
                    null
                }
            }
        }
    }

    // Returns a new map on each call. JSONObject(body) and the getJSONArray and getJSONObject
    // calls throw JSONException when the body or a value has the wrong shape, and nothing here
    // catches it.
    fun parseBody(body: String): Map<String, Any> {
        val jsonObject = JSONObject(body)
        return when (mode) {
            // Mode 0 expects every top-level value to be an array of objects and maps each key to
            // a list of maps, each map a shallow copy of one object's fields. For example
            // {"a":[{"x":1},{"y":2}]} gives a to [{x=1}, {y=2}].
            0 -> {
                val result = mutableMapOf<String, Any>()
                jsonObject.names()?.let { names ->
                    for (i in 0 until jsonObject.length()) {
                        val key = names.get(i).toString()
                        val item = jsonObject.getJSONArray(key)
                        val data = mutableListOf<Map<String, Any>>()
                        for (j in 0 until item.length()) {
                            val obj = item.getJSONObject(j)
                            val entry = mutableMapOf<String, Any>()
                            (obj.names() as JSONArray).let { keys ->
                                for (k in 0 until keys.length()) {
                                    val subKey = keys.get(k).toString()
                                    entry[subKey] = obj.get(subKey)
                                }
                            }
                            data.add(entry)
                        }
                        result[key] = data
                    }
                }
                result
            }

            1 -> {
                val result = mutableMapOf<String, Any>()
                jsonObject.names()?.let { names ->
                    for (i in 0 until names.length()) {
                        val key = names.get(i).toString()
                        // The value, its key, its index in names and the constant 1 go to
                        // StringUtils.putEntry along with result. What ends up in result depends
                        // on that helper.
                        StringUtils.putEntry(jsonObject.get(key), result, key, i, 1)
                    }
                }
                result
            }

            // Modes 2 and 4 treat the body exactly as mode 1 does.
            2 -> {
                val result = mutableMapOf<String, Any>()
                jsonObject.names()?.let { names ->
                    for (i in 0 until names.length()) {
                        val key = names.get(i).toString()
                        StringUtils.putEntry(jsonObject.get(key), result, key, i, 1)
                    }
                }
                result
            }

            // Mode 3 builds the same key-to-list-of-maps shape as mode 0. An array element that is
            // an object with no keys is left out, because names() is null for an empty JSONObject
            // and data.add sits inside that let. For example {"s":[{},{"id":1}]} gives s to
            // [{id=1}].
            3 -> {
                val result = mutableMapOf<String, Any>()
                for (i in 0 until jsonObject.length()) {
                    jsonObject.names()?.let { names ->
                        val key = names.get(i).toString()
                        val item = jsonObject.getJSONArray(key)
                        val data = mutableListOf<Map<String, Any>>()
                        for (j in 0 until item.length()) {
                            val obj = item.getJSONObject(j)
                            val entry = mutableMapOf<String, Any>()
                            obj.names()?.let { keys ->
                                for (k in 0 until keys.length()) {
                                    val subKey = keys.get(k).toString()
                                    entry[subKey] = obj.get(subKey)
                                }
                                data.add(entry)
                            }
                        }
                        result[key] = data
                    }
                }
                result
            }

            4 -> {
                val result = mutableMapOf<String, Any>()
                jsonObject.names()?.let { names ->
                    for (i in 0 until names.length()) {
                        val key = names.get(i).toString()
                        StringUtils.putEntry(jsonObject.get(key), result, key, i, 1)
                    }
                }
                result
            }

            5 -> {
                // An empty reply object such as {} yields a read-only empty map. Any other reply
                // goes through putEntry as in mode 1.
                if (jsonObject.length() == 0) emptyMap() else {
                    val result = mutableMapOf<String, Any>()
                    jsonObject.names()?.let { names ->
                        for (i in 0 until names.length()) {
                            val key = names.get(i).toString()
                            StringUtils.putEntry(jsonObject.get(key), result, key, i, 1)
                        }
                    }
                    result
                }
            }

            // Mode 6 copies top-level values unchanged, so nested objects and arrays stay
            // JSONObject and JSONArray, and a JSON null stays JSONObject.NULL.
            6 -> {
                val result = mutableMapOf<String, Any>()
                jsonObject.names()?.let { names ->
                    for (i in 0 until names.length()) {
                        val key = names.get(i).toString()
                        result[key] = jsonObject.get(key)
                    }
                }
                result
            }

            else ->  {
                // Only nested objects are kept
                val result = mutableMapOf<String, Any>()
                // For mode 7 and unknown modes, top-level values that are not objects are dropped,
                // and each object is converted by parseObject. For example {"a":1,"b":{"c":2}}
                // gives only b to {c=2}.
                jsonObject.names()?.let { names ->
                    for (i in 0 until names.length()) {
                        val key = names.get(i).toString()
                        val value = jsonObject.get(key)
                        when (value) {
                            is JSONObject -> result[key] = parseObject(value)
                            else -> {}
                        }
                    }
                }
                result
            }
        }
    }

    // Nested objects become maps at any depth through recursion. Arrays become lists only one
    // level deep, and their elements are kept as org.json values. Other values are stored
    // unchanged. For example {"p":{"q":[1,{"r":2}]}} gives p to a map whose q is a list holding 1
    // and a still-unconverted JSONObject.
    @Throws(JSONException::class)
    fun parseObject(jsonObject: JSONObject): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        jsonObject.names()?.let { names ->
            for (i in 0 until names.length()) {
                val key = names.get(i).toString()
                val item = jsonObject.get(key)
                result[key] = when (item) {
                    is JSONObject -> parseObject(item)
                    is JSONArray -> {
                        val list = mutableListOf<Any>()
                        for (j in 0 until item.length()) list.add(item.get(j))
                        list
                    }
                    else -> item
                }
            }
        }
        return result
    }

    // The path must match the mode mapping in the constructor. Mode 0 is the bare "/dalvezo" root.
    // For example, mode 3 gives "/dalvezo/" + version + "/devicestatus/storage".
    fun buildUri(): String {
        // Unlike the constructor, the else branch covers mode 7 and every unknown mode, so an
        // unknown mode requests the settings path here rather than /dalvezo. version is the
        // superclass property.
        return when (mode) {
            0 -> "/dalvezo"
            1 -> "/dalvezo/" + version + "/devicestatus/battery"
            2 -> "/dalvezo/" + version + "/deviceinformation"
            3 -> "/dalvezo/" + version + "/devicestatus/storage"
            4 -> "/dalvezo/" + version + "/functions/firmwareupdate/firmwarefileversion"
            5 -> "/dalvezo/" + version + "/functions/resetall"
            6 -> "/dalvezo/" + version + "/shooting/liveview/flip"
            else -> "/dalvezo/" + version + "/shooting/settings"
        }
    }

    // Returns null when the reply body is null or empty, whatever the status code, so in that case
    // the caller gets no code at all. Mode 6 would land in the else branch here, since execute
    // never routes it to send.
    @Throws(IOException::class)
    fun send(): Payload? {
        return when (mode) {
            0 -> {
                val endpoint = buildUri()
                // Every mode except 5 sends an empty string as the request body.
                val response = requestBody(method, endpoint, "")
                // Checking before parsing keeps an empty string away from parseBody, where
                // JSONObject would throw on it.
                if (response.body == null || response.body.isEmpty() ) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                // Only a 200 reply is parsed. For any other code, extras keeps whatever default
                // Payload gives it and only code is set.
                if (response.code == HttpURLConnection.HTTP_OK) {
                    payload.extras = parseBody(response.body.toString())
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            1 -> {
                val endpoint = buildUri()
                val response = requestBody(method, endpoint, "")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                if (response.code == HttpURLConnection.HTTP_OK) {
                    payload.extras = parseBody(response.body.toString())
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            2 -> {
                val endpoint = buildUri()
                val response = requestBody(method, endpoint, "")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                if (response.code == HttpURLConnection.HTTP_OK) {
                    payload.extras = parseBody(response.body.toString())
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            3 -> {
                val endpoint = buildUri()
                val response = requestBody(method, endpoint, "")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                if (response.code == HttpURLConnection.HTTP_OK) {
                    payload.extras = parseBody(response.body.toString())
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            4 -> {
                val endpoint = buildUri()
                val response = requestBody(method, endpoint, "")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                // Firmware version parses the body on both 200 and 503, so extras is filled for
                // either code.
                when (response.code) {
                    HttpURLConnection.HTTP_OK -> {
                        payload.extras = parseBody(response.body.toString())
                    }
                    HttpURLConnection.HTTP_UNAVAILABLE -> {
                        payload.extras = parseBody(response.body.toString())
                    }
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            5 -> {
                val endpoint = buildUri()
                // Reset sends {} as its body, the only mode with a non-empty request body.
                val response = requestBody(method, endpoint, "{}")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                // As with mode 4, both 200 and 503 replies are parsed. A {} reply gives empty
                // extras through the mode 5 branch of parseBody.
                when (response.code) {
                    HttpURLConnection.HTTP_OK -> {
                        payload.extras = parseBody(response.body.toString())
                    }
                    HttpURLConnection.HTTP_UNAVAILABLE -> {
                        payload.extras = parseBody(response.body.toString())
                    }
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
            else -> {
                // Reached by mode 7, mode 6 when send is called directly, and any unknown mode.
                // buildUri gives mode 6 the flip path and the others the settings path.
                val endpoint = buildUri()
                val response = requestBody(method, endpoint, "")
                if (response.body == null || response.body.isEmpty()) {
                    Logger2.w("response body null or empty, code=${response.code}")
                    return null
                }
                val payload = Payload()
                payload.code = response.code
                if (response.code == HttpURLConnection.HTTP_OK) {
                    payload.extras = parseBody(response.body.toString())
                }
                Logger2.i("sent: code=${response.code}")
                payload
            }
        }
    }
}

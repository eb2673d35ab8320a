/*
 * Builds and runs one of five camera API calls, chosen by the integer `kind` from 0 to 4, with the
 * text in `value` as the request's single parameter. `execute` checks `value` and the expected
 * `method` code before doing anything. Kind 1 then fetches through `download`, and every other
 * kind goes through `send`. `send` uses `buildPath` and `buildPayload` to shape the request, then
 * turns the status code and body into a `Payload`, with JSON fields added through `parseJson`.
 * `value` must be set before `execute`, or the call returns null.
 */
package app.dalvezo

import app.callback.ViewHelper.httpMethodName
import util.Logger as AnalyticsLogger
import camera.firmware.Payload
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * The superclass gets its version string and path from the companion helpers. Kind 0, and any
 * number outside 1 to 4, falls to `ver100` and the cardformat path.
 */
class DalvezoRequest(val method: Int, val kind: Int) : ApiRequest(versionOf(kind), path(kind)) {

    /**
     * The single parameter for the request. Null or empty makes `execute` return null with no
     * network call.
     */
    @JvmField var value: String? = null

    // Override execute to handle multiple request types
    override fun execute(vararg args: String): Payload? = when (kind) {
        // Kinds 0, 2, 3 and 4 run only when `method` is 3, and kind 1 only when it is 1. For
        // example, kind 0 with method 1 returns null even if `value` is set.
        0 -> {
            val v = value
            if (v.isNullOrEmpty() || method != 3) null else send()
        }
        1 -> {
            val v = value
            if (v.isNullOrEmpty() || method != 1) null
            else {
                val fullPath = buildPath()
                // The null argument means no request body. For 200 and 206 the raw bytes go into
                // `data`, and for 404, 416 and 503 the body is parsed into `extras`. Any other
                // code still returns a `Payload` holding only the code.
                val resp = download(method, fullPath, null)
                val payload = Payload()
                payload.code = resp.code
                when (resp.code) {
                    200, 206 -> payload.data = resp.bytes
                    404, 416, 503 -> payload.extras = parseJson(resp.body.toString())
                }
                payload
            }
        }
        2 -> {
            val v = value
            if (v.isNullOrEmpty() || method != 3) null else send()
        }
        3 -> {
            val v = value
            if (v.isNullOrEmpty() || method != 3) null else send()
        }
        else -> {
            // case 4
            val v = value
            if (v.isNullOrEmpty() || method != 3) null else send()
        }
    }

    /**
     * Each branch copies only the top-level keys of the JSON object into a map, so nested objects
     * and arrays stay as JSONObject and JSONArray values. If `raw` is not a JSON object, the
     * constructor throws a JSONException.
     */
    fun parseJson(raw: String): Map<String, Any?> = when (kind) {
        0 -> {
            val jo = org.json.JSONObject(raw)
            val map = mutableMapOf<String, Any?>()
            val names = jo.names()
            if (names != null) {
                var i = 0
                val len = names.length()
                while (i < len) {
                    val k = names.get(i).toString()
                    map[k] = jo.get(k)
                    i++
                }
            }
            map
        }
        1 -> {
            val jo = org.json.JSONObject(raw)
            val map = mutableMapOf<String, Any?>()
            val names = jo.names()
            if (names != null) {
                var i = 0
                val len = names.length()
                while (i < len) {
                    val k = names.get(i).toString()
                    map[k] = jo.get(k)
                    i++
                }
            }
            map
        }
        2 -> {
            val jo = org.json.JSONObject(raw)
            // An empty object returns an immutable empty map here. Kinds 0 and 1 instead return an
            // empty mutable map for the same input.
            if (jo.length() == 0) emptyMap()
            else {
                val map = mutableMapOf<String, Any?>()
                val names = jo.names()
                if (names != null) {
                    var i = 0
                    val len = names.length()
                    while (i < len) {
                        val k = names.get(i).toString()
                        map[k] = jo.get(k)
                        i++
                    }
                }
                map
            }
        }
        3 -> {
            val jo = org.json.JSONObject(raw)
            if (jo.length() == 0) emptyMap()
            else {
                val map = mutableMapOf<String, Any?>()
                val names = jo.names()
                if (names != null) {
                    var i = 0
                    val len = names.length()
                    while (i < len) {
                        val k = names.get(i).toString()
                        map[k] = jo.get(k)
                        i++
                    }
                }
                map
            }
        }
        else -> {
            // case 4
            val jo = org.json.JSONObject(raw)
            if (jo.length() == 0) emptyMap()
            else {
                val map = mutableMapOf<String, Any?>()
                val names = jo.names()
                if (names != null) {
                    var i = 0
                    val len = names.length()
                    while (i < len) {
                        val k = names.get(i).toString()
                        map[k] = jo.get(k)
                        i++
                    }
                }
                map
            }
        }
    }

    /**
     * Kind 2 inserts `value` without quotes, so it must already be a JSON literal. For example,
     * "true" gives {"gpsstatus":true}. Every other kind wraps `value` in quotes.
     */
    fun buildPayload(): String = when (kind) {
        0 -> {
            val v = value
            "{\"name\":\"" + v + "\"}"
        }
        2 -> {
            val v = value
            "{\"gpsstatus\":" + v + "}"
        }
        3 -> {
            val v = value
            "{\"action\": \"" + v + "\"}"
        }
        else -> {
            // 1 or 4
            val v = value
            "{\"liveviewsize\": \"" + v + "\"}"
        }
    }

    /**
     * Paths are built from the inherited `version` rather than the companion `path` helper, so a
     * change to one must be mirrored in the other.
     */
    fun buildPath(): String = when (kind) {
        0 -> "/dalvezo/" + version + "/functions/cardformat"
        // Only kind 1 appends value to the path. For example, version ver102 and value 5 give
        // /dalvezo/ver102/functions/faceimage/?faceimageid=5.
        1 -> "/dalvezo/" + version + "/functions/faceimage/?faceimageid=" + value
        2 -> "/dalvezo/" + version + "/functions/gpsviamobile"
        3 -> "/dalvezo/" + version + "/shooting/control/shutterbutton/manual"
        else -> "/dalvezo/" + version + "/shooting/liveview"
    }

    // Sends the JSON payload and parses the reply for the expected status codes
    fun send(): Payload? = when (kind) {
        0 -> {
            val apiPath = buildPath()
            val reqMethod = method
            val body = buildPayload()
            // Kind 0 opens the HTTP connection directly, while kinds 1 to 4 use the inherited
            // `requestJson`.
            val url = URL(baseUrl() + apiPath)
            val conn = url.openConnection() as HttpURLConnection
            var responseBody = ""
            conn.setRequestMethod(httpMethodName(reqMethod))
            conn.setConnectTimeout(60000)
            conn.setReadTimeout(60000)
            conn.setRequestProperty("Content-Type", "application/json")
            // An empty Accept-Encoding header is sent on this request.
            conn.setRequestProperty("Accept-Encoding", "")
            val authHeader = authorization
            // The Authorization header is added only when the inherited credential is non-empty.
            if (authHeader.length > 0) {
                conn.setRequestProperty("Authorization", authHeader)
            }
            // Output has to be enabled before `connect()`, because HttpURLConnection rejects
            // `setDoOutput` once connected. Only method codes 2 and 3 carry a body.
            if (reqMethod == 2 || reqMethod == 3) {
                conn.setDoOutput(true)
            }
            conn.connect()
            if ((reqMethod == 2 || reqMethod == 3) && body.isNotBlank()) {
                val bodyBytes = body.toByteArray(Charsets.UTF_8)
                val os = conn.getOutputStream()
                os.write(bodyBytes)
                try {
                    // A failure while closing the output stream is logged and not rethrown, so the
                    // status code is still read.
                    conn.getOutputStream().close()
                } catch (e: Exception) {
                    AnalyticsLogger.logError(e)
                }
            }
            // A status of 200 or 202 is read from the input stream, and anything else from the
            // error stream. A null error stream is replaced with an empty one, which leaves the
            // body empty.
            val result = conn.responseCode
            if (conn.getResponseCode() == 200 || conn.getResponseCode() == 202) {
                val inputStream = conn.getInputStream()
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
                // `forEachLine` drops line breaks, so the lines of the body are joined with no
                // separators. That does not change how the JSON parses.
                reader.forEachLine { responseBody += it }
                try {
                    reader.close()
                } catch (e: Exception) {
                    AnalyticsLogger.logError(e)
                }
            } else {
                val errorStream = conn.getErrorStream()
                val reader2 = BufferedReader(InputStreamReader(errorStream ?: java.io.ByteArrayInputStream(ByteArray(0)), Charsets.UTF_8), 8192)
                reader2.forEachLine { responseBody += it }
                try {
                    reader2.close()
                } catch (e: Exception) {
                    AnalyticsLogger.logError(e)
                }
            }
            val rawBody = responseBody
            // An empty body returns null even when a status code was received.
            if (rawBody.isNullOrEmpty()) {
                null
            } else {
                val payload = Payload()
                payload.code = result
                // Only 200, 400, 409 and 503 replies are parsed. A 202 with a body returns a
                // `Payload` holding only the code.
                if (result == 200 || result == 400 || result == 409 || result == 503) {
                    payload.extras = parseJson(rawBody)
                }
                payload
            }
        }
        2 -> {
            val fullPath = buildPath()
            // Kinds 2, 3 and 4 follow the same rule as kind 0: an empty body gives null, and only
            // 200, 400 and 503 are parsed. A 409 is returned unparsed here.
            val resp = requestJson(method, fullPath, buildPayload())
            val rawBody = resp.body
            if (rawBody.isNullOrEmpty()) {
                null
            } else {
                val payload = Payload()
                payload.code = resp.code
                when (resp.code) {
                    200, 400, 503 -> payload.extras = parseJson(resp.body.toString())
                }
                payload
            }
        }
        3 -> {
            val fullPath = buildPath()
            val resp = requestJson(method, fullPath, buildPayload())
            val rawBody = resp.body
            if (rawBody.isNullOrEmpty()) {
                null
            } else {
                val payload = Payload()
                payload.code = resp.code
                when (resp.code) {
                    200, 400, 503 -> payload.extras = parseJson(resp.body.toString())
                }
                payload
            }
        }
        else -> {
            // 1 or 4
            val fullPath = buildPath()
            val resp = requestJson(method, fullPath, buildPayload())
            val rawBody = resp.body
            if (rawBody.isNullOrEmpty()) {
                null
            } else {
                val payload = Payload()
                payload.code = resp.code
                when (resp.code) {
                    200, 400, 503 -> payload.extras = parseJson(resp.body.toString())
                }
                payload
            }
        }
    }

    companion object {
        /**
         * Kinds 1 to 4 use `ver102`, and every other value uses `ver100`.
         */
        private fun versionOf(kind: Int): String = when (kind) {
            1, 2, 3, 4 -> "ver102"
            else -> "ver100"
        }

        /**
         * Any kind outside 1 to 4 maps to the cardformat path, the same one kind 0 uses.
         */
        private fun path(kind: Int): String = when (kind) {
            1 -> "/functions/faceimage"
            2 -> "/functions/gpsviamobile"
            3 -> "/shooting/control/shutterbutton/manual"
            4 -> "/shooting/liveview"
            else -> "/functions/cardformat"
        }
    }
}

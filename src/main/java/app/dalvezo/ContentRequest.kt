/*
 * Reads, changes or deletes one camera content item named by contentId. execute branches on
 * Strings.modeOf(method): in mode 0 a contentKind other than "info" downloads raw bytes into data,
 * while mode 0 with "info", and modes 1 and 3, go through performRequest, which returns parsed
 * JSON in extras. The public fields must be set before execute: contentKind adds a query
 * parameter, protectValue shapes the mode 1 body, and body is passed to download. Mode 0 JSON
 * requests open their own HttpURLConnection instead of using sendRequest.
 */
package app.dalvezo

import camera.firmware.Payload
import util.Logger
import app.callback.ViewHelper as HttpMethods
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import http.HttpResult
import org.json.JSONArray
import org.json.JSONObject
import text.Strings

class ContentRequest(
    val method: Int,
    val contentId: String
) : ApiRequest("ver102", "/contents") {

    /**
     * Null or empty omits the kind query parameter; "info" sends mode 0 down the JSON path.
     */
    @JvmField var contentKind: String? = null
    /**
     * Read only in mode 1.
     */
    @JvmField var protectValue: String? = null
    /**
     * Passed only to download in the byte branch.
     */
    @JvmField var body: String? = null

    override fun execute(vararg args: String): Payload? {
        // branches on the position of the request method
        val result: Payload? = when (Strings.modeOf(method)) {
            0 -> {
                if (contentKind == KIND_INFO) performRequest()
                else {
                    val path = buildPath()
                    val response = download(method, path, body)
                    val r = Payload()
                    r.code = response.code
                    when (response.code) {
                        200, 206 -> r.data = response.bytes
                        // Error codes carry a JSON body that goes into extras; codes outside both
                        // lists leave only the code set.
                        404, 416, 503 -> r.extras = parseBody(response.body.toString())
                    }
                    r
                }
            }
            1, 3 -> performRequest()
            else -> null
        }
        return result
    }

    /**
     * With contentId "abc", contentKind "info" and version ver102 the path is
     * /dalvezo/ver102/contents/abc?kind=info.
     */
    fun buildPath(): String {
        val base = "/dalvezo/$version/contents/$contentId"
        return if (contentKind.isNullOrEmpty()) base
        else "$base?kind=$contentKind"
    }

    fun performRequest(): Payload? {
        var response = HttpResult()
        when (Strings.modeOf(method)) {
            0 -> {
                val path = buildPath()
                val url = URL(baseUrl() + path)
                response = HttpResult()
                val conn = url.openConnection() as HttpURLConnection
                var bodyData = ""
                conn.requestMethod = HttpMethods.httpMethodName(method)
                // Timeouts are in milliseconds, so 12 seconds each for connecting and reading.
                conn.connectTimeout = 12000
                conn.readTimeout = 12000
                conn.setRequestProperty("Content-Type", "application/json")
                conn.setRequestProperty("Accept-Encoding", "")
                conn.setRequestProperty("Connection", "close")
                if (authorization.isNotEmpty()) conn.setRequestProperty("Authorization", authorization)
                // doOutput has to be set before connect, since HttpURLConnection rejects it once
                // connected.
                if (method == 2 || method == 3) conn.doOutput = true
                conn.connect()
                // this path never sends a request body
                val reqBody = ""
                if ((method == 2 || method == 3) && !reqBody.isBlank()) {
                    conn.outputStream.write(reqBody.toByteArray())
                    try {
                        conn.outputStream.close()
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
                response.code = conn.responseCode
                val br: BufferedReader
                // Codes other than 200 and 202 are read from the error stream; a reply without one
                // reads as an empty body.
                if (conn.responseCode != 200 && conn.responseCode != 202) {
                    br = (conn.errorStream ?: "".byteInputStream()).bufferedReader()
                    // forEachLine drops line breaks, so the lines are joined with no separator.
                    br.forEachLine { bodyData += it }
                } else {
                    br = conn.inputStream.bufferedReader()
                    br.forEachLine { bodyData += it }
                }
                // A failure to close is logged and does not discard the body already read.
                try {
                    br.close()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                response.body = bodyData
            }
            1 -> {
                val path = buildPath()
                // protectValue "on" yields the body {"action":"protect","value":"on"}; null or
                // empty sends {}. quote escapes the value.
                val json = if (protectValue.isNullOrEmpty()) ""
                else "\"action\":\"protect\",\"value\":" + JSONObject.quote(protectValue)
                response = sendRequest(method, path, "{$json}")
            }
            3 -> {
                val path = buildPath()
                response = sendRequest(method, path, "")
            }
        }
        val responseBody = response.body
        // An empty body returns null regardless of the status code.
        if (responseBody.isNullOrEmpty()) {
            return null
        }
        val result = Payload()
        result.code = response.code
        // Only these codes get extras; any other code returns a Payload holding just the code.
        if (response.code == 200 || response.code == 404 || response.code == 503)
            result.extras = parseBody(response.body.toString())
        return result
    }

    /**
     * Top-level arrays become lists of strings read with getString; nested objects stay as
     * JSONObject values.
     */
    fun parseBody(json: String): Map<String, Any?> {
        val obj = JSONObject(json)
        if (obj.length() == 0) return emptyMap()
        val map = mutableMapOf<String, Any?>()
        val keys = obj.names()
        if (keys != null) for (i in 0 until keys.length()) {
            val key = keys.get(i)
            val value = obj.get(key.toString())
            if (value is JSONArray) {
                val list = mutableListOf<String>()
                val arr = value
                for (j in 0 until arr.length()) list.add(arr.getString(j))
                map[key.toString()] = list
            } else {
                map[key.toString()] = value
            }
        }
        return map
    }

    companion object {
        private const val KIND_INFO = "info"
    }
}

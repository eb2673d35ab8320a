/*
 * Polls the camera's event endpoint over HTTP and turns the reply into a Payload. execute builds
 * the request path from the fixed method code and continueMode, then hands the network call to
 * sendRequest. It copies the returned status code into the Payload, and for 200, 400 and 503 it
 * also parses the JSON body into the extras map. sendRequest owns the connection and returns only
 * the raw status and body text.
 */
package app.dalvezo

import app.callback.ViewHelper
import camera.firmware.Payload
import http.HttpResult
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import text.Strings
import json.JsonUtils

class EventPolling : ApiRequest {

    val method: Int

    /**
     * Sent as the continue query value; when it is "on", execute sends no request and returns
     * null.
     */
    var continueMode: String

    constructor() : super("ver100", "/event/polling") {
        this.method = 1
        this.continueMode = "off"
    }

    @Throws(java.io.IOException::class)
    override fun execute(vararg args: String): Payload? {
        if (this.method != 1 && this.method != 4) {
            return null
        }
        var modeLabel = ""
        if (this.method == 1) {
            modeLabel = "/dalvezo/${this.version}/event/polling?continue=${this.continueMode}"
        } else if (this.method == 4) {
            modeLabel = "/dalvezo/${this.version}/event/polling"
        }
        val pollResult = HttpResult()
        val responsePayload = Payload()
        // With continueMode "on" and method 1 nothing is sent, so pollResult keeps an empty body
        // and the check below returns null; otherwise a request goes out only when
        // Strings.methodKind yields 0 or 3.
        if (this.continueMode != "on" || this.method != 1) {
            when (Strings.methodKind(this.method)) {
                0, 3 -> {
                    val result2 = sendRequest(this.method, modeLabel)
                    pollResult.body = result2.body
                    pollResult.code = result2.code
                }
                else -> Unit
            }
        }
        if (pollResult.body.isNullOrEmpty()) {
            return null
        }
        responsePayload.code = pollResult.code
        // Any other status, such as 404, returns a Payload that carries only the code.
        when (pollResult.code) {
            200, 400 -> {
                val json = pollResult.body.toString()
                responsePayload.extras = JsonUtils.toMap(json)
            }
            503 -> {
                val json = pollResult.body.toString()
                responsePayload.extras = JsonUtils.toMap(json)
            }
        }
        return responsePayload
    }

    fun sendRequest(method: Int, command: String): HttpResult {
        // The full URL is baseUrl() followed directly by command, with no separator added, so
        // command must begin with its own slash.
        val uri = URL(this.baseUrl() + command)
        val responseHolder = HttpResult()
        val connection = uri.openConnection() as HttpURLConnection
        var body = ""
        connection.requestMethod = ViewHelper.httpMethodName(method)
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "")
        connection.setRequestProperty("Connection", "close")
        if (this.authorization.length > 0) {
            connection.setRequestProperty("Authorization", this.authorization)
        }
        connection.connect()
        val statusCode = connection.responseCode
        responseHolder.code = statusCode
        // 200 and 202 read the normal stream and every other status reads the error stream, which
        // can be null and then leaves the body empty.
        val source = if (connection.responseCode == 200 || connection.responseCode == 202) connection.inputStream else connection.errorStream
        if (source != null) {
            val reader = InputStreamReader(source, Charsets.UTF_8).buffered()
            // forEachLine drops line breaks, so a multi-line body is joined into one string.
            reader.use { r ->
                r.forEachLine { line -> body += line }
            }
        }
        responseHolder.body = body
        return responseHolder
    }
}

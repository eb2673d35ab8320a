/*
 * Fetches the live-view flip detail from the camera and returns its status as a Payload. On 200
 * the whole body is read as bytes and handed to DetectionState. When it matches, DetectionState's
 * parsed image, info and subjects become its current fields, so that data travels through the
 * shared object rather than the Payload. Any other status has its error body read as text, and
 * only a 503 body is turned into the Payload's extras map.
 */
package app.dalvezo

import app.callback.ViewHelper
import camera.firmware.Payload
import state.DetectionState
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class FlipDetail : ApiRequest {
    @JvmField var kind: String? = null

    val mMethod: Int

    constructor() : super("ver102", "/shooting/liveview/flipdetail") {
        this.mMethod = 1
    }

    override fun execute(vararg args: String): Payload? {
        if (this.mMethod != 1) return null

        var path = "/dalvezo/${this.version}/shooting/liveview/flipdetail"

        // An optional kind filter: null or empty leaves the path without a query, while kind "a"
        // gives ".../flipdetail?kind=a".
        if (this.kind != null && this.kind!!.isNotEmpty()) {
            path = "$path?kind=${this.kind}"
        }

        val resourceUrl = "http://${this.host}:${this.port}$path"

        val connection = URL(resourceUrl)
            .openConnection() as HttpURLConnection

        connection.requestMethod = ViewHelper.httpMethodName(mMethod)
        connection.connectTimeout = 12000
        connection.readTimeout = 12000
        connection.setRequestProperty("Accept-Encoding", "")
        // Redirects are not followed, so a 3xx reply falls into the error-body branch below.
        connection.instanceFollowRedirects = false
        connection.connect()

        var errorText: String? = null

        when (connection.responseCode) {
            200 -> {
                val stream = BufferedInputStream(connection.inputStream)
                stream.use { bis ->
                    val output = ByteArrayOutputStream()
                    output.use { bos ->
                        val buf = ByteArray(8192)
                        var n: Int
                        // read returns -1 at the end of the stream, which ends the loop; a
                        // zero-length read writes nothing and keeps reading.
                        do {
                            n = bis.read(buf)
                            if (n > 0) {
                                bos.write(buf, 0, n)
                            }
                        } while (n >= 0)
                        val bytes = output.toByteArray()
                        // Only a matching body updates the shared DetectionState fields; otherwise
                        // they keep their earlier values.
                        if (DetectionState.matches(bytes)) {
                            DetectionState.imageData = DetectionState.parsedImage
                            DetectionState.info      = DetectionState.parsedInfo
                            DetectionState.subjects  = DetectionState.parsedSubjects
                        }
                        bos.flush()
                    }
                }
            }
            else -> {
                var body = ""
                // A missing error stream is replaced by an empty one, so errorText becomes ""
                // rather than staying null.
                val errReader = InputStreamReader(connection.errorStream ?: "".byteInputStream(), Charsets.UTF_8).buffered()
                errReader.use { r ->
                    r.forEachLine { line -> body += line }
                    errorText = body
                }
            }
        }

        val result = Payload()
        result.code = connection.responseCode
        // only a 503 error body is parsed into the extras map
        result.extras = if (result.code == 503) {
            val json = JSONObject(errorText.toString())
            val map = LinkedHashMap<String, Any>()
            // names() gives null for an object with no keys, and that case yields an empty map.
            val keys = json.names()
            if (keys != null) {
                for (i in 0 until keys.length()) {
                    val key = keys.get(i).toString()
                    map[key] = json.get(key)
                }
            }
            map
        } else {
            emptyMap<String, Any>()
        }
        return result
    }
}

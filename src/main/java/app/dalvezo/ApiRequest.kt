/*
 * Sends HTTP requests to a camera and turns each response into an HttpResult, leaving subclasses
 * to build a Payload in execute. Every exchange makes its URL by joining baseUrl() and the
 * command. It sends the authorization value as a header when that value is not empty, and uses
 * 12-second timeouts. sendText and sendBytes write a request body only for method codes 2 and 3,
 * and the several short-named wrappers pass straight through to them. download keeps the response
 * in memory or streams it to a file through savefile, which stops early once the shared cancelled
 * flag is set.
 */
package app.dalvezo

import app.cache.FileUtils
import app.callback.ViewHelper
import util.Logger
import camera.firmware.Payload
import http.HttpResult
import org.json.JSONException
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.HttpURLConnection

/**
 * Subclasses implement execute, and the request methods below carry out its HTTP work; version is
 * kept as a public field, while extra is not stored.
 */
abstract class ApiRequest(
    @JvmField var version: String,
    extra: String
) {


    // The camera's address; the system properties camera.host / camera.port point it elsewhere.
    @JvmField var host: String = System.getProperty("camera.host", "192.168.0.1")

    /**
     * Kept as text because it is joined straight into the URL by baseUrl.
     */
    var port: String = System.getProperty("camera.port", "8080")

    /**
     * An empty value means no Authorization header is added to any request.
     */
    var authorization = ""

    /**
     * savefile checks this before each read and sets it on thread interrupt or
     * InterruptedIOException. Nothing here sets it back to false, so after one cancel a later
     * savefile writes no bytes and deletes its file.
     */
    @JvmField var cancelled = false

    fun baseUrl(): String {
        return "http://" + host + ":" + port
    }

    @Throws(IOException::class, JSONException::class)
    abstract fun execute(vararg payload: String): Payload?

    /**
     * HTTP request, body is text
     */
    @Throws(IOException::class)
    fun sendText(
        method: Int,
        command: String,
        payload: String
    ): HttpResult {
        val url = java.net.URL(baseUrl() + command)
        val d = HttpResult()
        val conn = url.openConnection() as HttpURLConnection
        var plainText = ""
        conn.requestMethod = ViewHelper.httpMethodName(method)
        // Both limits are 12 seconds: one for opening the connection and one for each read that
        // blocks.
        conn.connectTimeout = 12000
        conn.readTimeout = 12000
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "")
        if (authorization.isNotEmpty()) {
            conn.setRequestProperty("Authorization", authorization)
        }
        // methods 2 and 3 send a request body
        if (method == 2 || method == 3) {
            // doOutput must be set before connect(), so this test is repeated rather than merged
            // with the write below.
            conn.doOutput = true
        }
        conn.connect()
        if (method == 2 || method == 3) {
            // body
            if (payload.isNotBlank()) {
                // A blank payload writes no body at all, even for methods 2 and 3.
                conn.outputStream.write(payload.toByteArray(Charsets.UTF_8))
                try {
                    conn.outputStream.close()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
        // response
        d.code = conn.responseCode
        // Only 200 and 202 are read from inputStream. Any other code reads errorStream, and a null
        // errorStream is replaced by an empty stream, so the body becomes "".
        val r = if (conn.responseCode == 200 || conn.responseCode == 202)
            BufferedReader(conn.inputStream.reader(Charsets.UTF_8), 8192).also {
                // Lines are joined with no separator, so a response "a\nb" is stored as "ab".
                it.forEachLine { line -> plainText += line }
            }
        else
            BufferedReader((conn.errorStream ?: java.io.ByteArrayInputStream(ByteArray(0))).reader(Charsets.UTF_8), 8192).also {
                it.forEachLine { line -> plainText += line }
            }
        try {
            // Closing the reader also closes the connection's stream it wraps, and a failure to
            // close is only logged.
            r.close()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        d.body = plainText
        return d
    }

    /** The same exchange as sendText, under the name most requests call it by. */
    @Throws(IOException::class)
    fun sendRequest(method: Int, command: String, payload: String): HttpResult =
        sendText(method, command, payload)

    /** The same exchange as sendText. */
    @Throws(IOException::class)
    fun send(method: Int, command: String, payload: String): HttpResult =
        sendText(method, command, payload)

    /** The same exchange as sendText. */
    @Throws(IOException::class)
    fun request(method: Int, command: String, payload: String): HttpResult =
        sendText(method, command, payload)

    /** The same exchange as sendText. */
    @Throws(IOException::class)
    fun requestBody(method: Int, command: String, payload: String): HttpResult =
        sendText(method, command, payload)

    /** The same exchange as sendText: a JSON body. */
    @Throws(IOException::class)
    fun requestJson(method: Int, command: String, payload: String): HttpResult =
        sendText(method, command, payload)

    /** The same exchange as sendBytes: a binary body, such as firmware data. */
    @Throws(IOException::class)
    fun sendData(method: Int, command: String, payload: ByteArray): HttpResult =
        sendBytes(method, command, payload)

    /**
     * Works like sendText, except the body is written as raw bytes and an empty array sends no
     * body; the Content-Type header still says JSON.
     */
    @Throws(IOException::class)
    fun sendBytes(
        method: Int,
        command: String,
        payload: ByteArray
    ): HttpResult {
        val url = java.net.URL(baseUrl() + command)
        val d = HttpResult()
        val conn = url.openConnection() as HttpURLConnection
        var plainText = ""
        conn.requestMethod = ViewHelper.httpMethodName(method)
        conn.connectTimeout = 12000
        conn.readTimeout = 12000
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "")
        if (authorization.isNotEmpty()) {
            conn.setRequestProperty("Authorization", authorization)
        }
        // methods 2 and 3 send a request body
        if (method == 2 || method == 3) {
            conn.doOutput = true
        }
        conn.connect()
        if (method == 2 || method == 3) {
            // body
            if (payload.isNotEmpty()) {
                conn.outputStream.write(payload)
                try {
                    conn.outputStream.close()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
        // response
        d.code = conn.responseCode
        val r = if (conn.responseCode == 200 || conn.responseCode == 202)
            BufferedReader(conn.inputStream.reader(Charsets.UTF_8), 8192).also {
                it.forEachLine { line -> plainText += line }
            }
        else
            BufferedReader((conn.errorStream ?: java.io.ByteArrayInputStream(ByteArray(0))).reader(Charsets.UTF_8), 8192).also {
                it.forEachLine { line -> plainText += line }
            }
        try {
            r.close()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        d.body = plainText
        return d
    }

    /**
     * Treats 200 and 206 as success. With a null filePath the data goes to d.bytes; otherwise it
     * goes to the file and d.bytes is left unset. For any other code, the error text is stored in
     * d.body instead.
     */
    fun download(method: Int, command: String, filePath: String?): HttpResult {
        val d = HttpResult()
        val url = java.net.URL(baseUrl() + command)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = ViewHelper.httpMethodName(method)
        conn.connectTimeout = 12000
        conn.readTimeout = 12000
        conn.setRequestProperty("Accept-Encoding", "")
        if (authorization.isNotEmpty()) {
            conn.setRequestProperty("Authorization", authorization)
        }
        conn.connect()
        // response
        d.code = conn.responseCode
        if (conn.responseCode == 200 || conn.responseCode == 206) {
            val inp = BufferedInputStream(conn.inputStream)
            if (filePath == null) {
                // read into memory
                val buffer = ByteArrayOutputStream(maxOf(8192, inp.available()))
                val arr = ByteArray(8192)
                while (true) {
                    val len = inp.read(arr)
                    if (len < 0) {
                        break
                    }
                    buffer.write(arr, 0, len)
                }
                d.bytes = buffer.toByteArray()
            } else {
                // save to a file
                savefile(inp, filePath)
            }
            try {
                inp.close()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        } else {
            val r = BufferedReader((conn.errorStream ?: java.io.ByteArrayInputStream(ByteArray(0))).reader(Charsets.UTF_8), 8192)
            var plainText = ""
            r.forEachLine { line -> plainText += line }
            d.body = plainText
            try {
                r.close()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return d
    }

    /**
     * output the stream to a file
     */
    private fun savefile(input: InputStream, filePath: String) {
        // Returns early, having written nothing, when the parent directories cannot be created.
        Logger.debug("FileAccessor", "inputStreamToFile", "filePath=$filePath")
        val file = File(filePath)
        try {
            file.parentFile?.mkdirs()
        } catch (e: SecurityException) {
            Logger.logException(e)
            return
        }
        // A path with no parent directory has a null parentFile. null == false is false, so it
        // skips this check and goes on to write.
        if (file.parentFile?.exists() == false) {
                Logger.debug("FileAccessor", "inputStreamToFile", "mkdirs failed")
                return
        }
        // bw read and write to file
        var bytesTotal:Long = 0
        var result = false
        var fileOut: BufferedOutputStream? = null
        try {
            fileOut = BufferedOutputStream(FileOutputStream(file))
            fileOut.use { output ->
                var len = 0
                val buf = ByteArray(1024)
                // The loop ends on end of stream (-1) or on cancel; a read that returns 0 writes
                // nothing and loops again.
                while (len >= 0 && !cancelled) {
                    len = input.read(buf)
                    if (len > 0) {
                        output.write(buf, 0, len)
                        bytesTotal += len
                    }
                    if (!cancelled) {
                        // Thread.interrupted() also clears the interrupt flag, so the interrupt
                        // survives only as cancelled = true.
                        if (Thread.interrupted()) {
                            cancelled = true
                        }
                    }
                }
                // When the loop ended by cancel, result stays false, and the partial file is
                // deleted below.
                if (!cancelled) {
                    // be sure to flush final cached chunk
                    output.flush()
                    result = true
                }
            }
        } catch (e: InterruptedIOException) {
            cancelled = true
            Logger.logException(e)
            // read the rest of the stream
            val buf = ByteArray(1024)
            try {
                // The remaining input is read and thrown away after a timed-out or interrupted
                // read, and any further IOException is only logged.
                while (input.read(buf) >= 0) {}
            } catch (e2: IOException) {
                Logger.logException(e2)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        } finally {
            try {
                // Closing fileOut a second time after use already closed it is harmless, and this
                // also covers a failure before use was reached.
                fileOut?.close()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        if (result) {
            // The file and the counted byte total are passed to FileUtils.verifyCopy, whose answer
            // decides whether the file is kept.
            result = FileUtils.verifyCopy(file, bytesTotal)
        }
        // Any failed, cancelled or unverified save removes whatever was written, so only a full
        // copy is left on disk.
        if (!result && file.exists()) {
            try {
                file.delete()
            } catch (e: SecurityException) {
                Logger.logException(e)
            }
        }
        Logger.debug("FileAccessor", "inputStreamToFile", "result=$result")
    }
}

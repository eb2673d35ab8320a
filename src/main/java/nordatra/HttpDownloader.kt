/*
 * Downloads one URL with a GET on whatever thread runs it, buffers the whole body in memory and
 * reports through DownloadCallback. A 200 reply streams in 8 KB chunks with a DOWNLOADING update
 * per chunk, then one COMPLETED update carrying the bytes. A 301, 302, 303 or 307 reply starts a
 * new HttpDownloader for the Location header on a new thread, with the same callback. cancel()
 * sets a volatile flag and passes on to that redirect downloader. Any other outcome ends in one
 * failure callback.
 */
package nordatra

import util.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

/**
 * A timeout of 0 leaves the connect timeout unset. When decodeUrl is true, the URL is first
 * percent-decoded as UTF-8.
 */
public class HttpDownloader(
    public val urlString: String,
    public val decodeUrl: Boolean,
    public val timeout: Int,
    public val followRedirects: Boolean
) : Runnable {
    public enum class DownloadState {
        DOWNLOADING,
        COMPLETED,
        CANCELLED,
        FAILED_SERVER_CONNECTION,
        FAILED_INTERNET_ACCESS_UNAVAILABLE
    }

    /**
     * 307 is checked apart from the constants in the when below, so a temporary redirect is also
     * handed to a new downloader.
     */
    public val redirectCode = 307
    public val locationHeader = "Location"
    @JvmField public var callback: DownloadCallback? = null
    /**
     * Set only when a redirect is followed; cancel() reaches it so the whole chain stops.
     */
    public var redirectDownloader: HttpDownloader? = null

    @Volatile
    public var cancelled = false

    public interface DownloadCallback {
        public fun onDownloadUpdate(state: DownloadState, total: Int = 0, downloaded: Int = 0, data: ByteArray? = null)
    }

    public fun cancel() {
        cancelled = true
        redirectDownloader?.cancel()
    }

    override fun run() {
        // Failure state for non-redirect error codes and for URL or encoding errors; I/O errors
        // report FAILED_INTERNET_ACCESS_UNAVAILABLE instead.
        val state = DownloadState.FAILED_SERVER_CONNECTION
        try {
            val url = if (decodeUrl) {
                URL(URLDecoder.decode(urlString, "UTF-8"))
            } else {
                URL(urlString)
            }
            val connection = url.openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            connection.setInstanceFollowRedirects(followRedirects)
            if (timeout != 0) {
                connection.setConnectTimeout(timeout)
            }
            connection.connect()
            val responseCode = connection.getResponseCode()
            var isRedirect = false

            if (responseCode == 200) {
                val contentLength = connection.getContentLength()
                // getContentLength returns -1 when the length is unknown, so the initial buffer
                // size is clamped at 0. The same value, -1 included, is passed to the callback as
                // total.
                val outputStream = ByteArrayOutputStream(maxOf(contentLength, 0))
                val buffer = ByteArray(8 * 1024)
                var bytesRead = connection.getInputStream().read(buffer)
                // The cancel flag is checked before each chunk is stored. Once set, CANCELLED
                // reports the bytes kept so far and the method returns without COMPLETED.
                while (bytesRead != -1) {
                    if (cancelled) {
                        Logger.warn(this, "run", "cancelled")
                        callback?.onDownloadUpdate(DownloadState.CANCELLED, contentLength, outputStream.size(), null)
                        return
                    }
                    outputStream.write(buffer, 0, bytesRead)
                    bytesRead = connection.getInputStream().read(buffer)
                    callback?.onDownloadUpdate(DownloadState.DOWNLOADING, contentLength, outputStream.size(), null)
                }
                callback?.onDownloadUpdate(DownloadState.COMPLETED, contentLength, outputStream.size(), outputStream.toByteArray())
                return
            }

            when (responseCode) {
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_MOVED_TEMP,
                HttpURLConnection.HTTP_SEE_OTHER -> isRedirect = true
                else -> if (responseCode == redirectCode) isRedirect = true
            }

            // The new downloader runs on its own thread and this one returns at once; later
            // callbacks come from that thread.
            if (isRedirect) {
                val newUrl = connection.getHeaderField(locationHeader)
                redirectDownloader = HttpDownloader(newUrl, decodeUrl, timeout, followRedirects)
                redirectDownloader?.callback = callback
                Thread(redirectDownloader).start()
                return
            }

            // Any other status, such as 404 or 500, is logged and reported as
            // FAILED_SERVER_CONNECTION with zero sizes.
            Logger.warn(this, "run", "responseCode error: ${connection.getResponseCode()}")
            callback?.onDownloadUpdate(state, 0, 0, null)
        } catch (e: UnsupportedEncodingException) {
            Logger.warn(this, "run", "UnsupportedEncodingException: $e")
            callback?.onDownloadUpdate(state, 0, 0, null)
        } catch (e: MalformedURLException) {
            Logger.warn(this, "run", "MalformedURLException: $e")
            callback?.onDownloadUpdate(state, 0, 0, null)
        } catch (e: IOException) {
            Logger.warn(this, "run", "java.io.IOException: $e")
            callback?.onDownloadUpdate(DownloadState.FAILED_INTERNET_ACCESS_UNAVAILABLE, 0, 0, null)
        }
    }
}

/*
 * Collects static helpers exposed to Java through @JvmField and @JvmStatic. They cover shared
 * network and callback holders, color math from 8-bit channels and lightness values, named marker
 * Symbols, and copying collections into arrays by the Collection.toArray rules. They also include
 * a continuation resume that dispatches, queues on the thread's unconfined loop, or resumes in
 * place. The suppressions and the opt-in at the top let resumeSafely read and write
 * DispatchedContinuation internals such as _state, resumeMode and countOrElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutines

import android.net.Network
import android.net.NetworkCapabilities
import app.wifi.ClosedWifiCallback
import app.camera.ble.BleCommand
import androidx.core.graphics.ColorUtils
import content.ContentCallback
import drawing.DrawTarget
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import result.ExceptionUtil
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.math.pow
import util.Logger

/**
 * Implements BleCommand.CommandCallback with an onResponse that ignores every response unless a
 * subclass overrides it.
 */
open class NetworkHolder : BleCommand.CommandCallback {

    override fun onResponse(i: Int, res: ByteArray) {
    }

    open fun drawUnsupported(target: DrawTarget?, x: Float, y: Float) { throw NullPointerException() }

    companion object {
        @JvmField
        var network: Network? = null

        /**
         * Transport of the default network the app asks for at start-up; 1 is Wi-Fi.
         */
        @JvmField
        var transportType: Int = NetworkCapabilities.TRANSPORT_WIFI

        /**
         * Callback of the pending default-network request, kept so a new request can unregister
         * it first.
         */
        @JvmField
        var networkCallback: ClosedWifiCallback? = null

        @JvmField
        var contentCallback: ContentCallback? = null

        @JvmField
        var nextId: Int = 1

        @JvmStatic
        fun linearizeChannel(value: Int): Float {
            val s = value / 255.0f
            return (if (s <= 0.04045f) s / 12.92f else ((s + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()) * 100.0f
        }

        @JvmField
        val SRGB_MATRIX = arrayOf<FloatArray>(floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f), floatArrayOf(0.2126f, 0.7152f, 0.0722f), floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))
        @JvmField
        val SRGB_TO_XYZ = arrayOf<FloatArray>(floatArrayOf(0.401288f, 0.650173f, -0.051461f), floatArrayOf(-0.250268f, 1.204414f, 0.045854f), floatArrayOf(-0.002079f, 0.048952f, 0.953127f))

        /**
         * labToArgb multiplies its X, Y and Z ratios by these three entries, in that order.
         */
        @JvmField
        val D65_WHITE_POINT = floatArrayOf(95.047f, 100.0f, 108.883f)
        @JvmField
        val XYZ_TO_SRGB = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )
        /**
         * Builds a color from a lightness value alone. Below 1 and above 99 it returns fixed
         * colors. Otherwise the cube of (l+16)/116, or l/903.2963 in the dark range, gives the
         * ratios, which are scaled by D65_WHITE_POINT and passed to ColorUtils.XYZToColor. For l =
         * 50, d ≈ 0.569 and d³ ≈ 0.184, which gives X ≈ 17.5, Y ≈ 18.4 and Z ≈ 20.1.
         */
        @JvmStatic
        fun labToArgb(l: Float): Int {
            if (l < 1.0f) {
                return -16777216
            }
            if (l > 99.0f) {
                return -1
            }
            val d: Float = (l + 16.0f) / 116.0f
            val s_Y_: Float = (if (l > 8.0f) d * d * d else l / 903.2963f)
            val f: Float = d * d * d
            // X and Z both take f when fourDesiShita is true and the other expression when it is
            // not, so they always come out equal. Because d*116-16 is l again, that other
            // expression equals l/903.2963, like Y's dark branch.
            val fourDesiShita: Boolean = (f > 0.008856452f)
            val X: Float = (if (fourDesiShita) f else ((d * 116.0f) - 16.0f) / 903.2963f)
            val Z: Float = (if (!fourDesiShita) ((d * 116.0f) - 16.0f) / 903.2963f else f)
            val scaledX: Float = X * D65_WHITE_POINT[0]
            val scaledY: Float = s_Y_ * D65_WHITE_POINT[1]
            val scaledZ: Float = Z * D65_WHITE_POINT[2]
            return ColorUtils.XYZToColor(scaledX.toDouble(), scaledY.toDouble(), scaledZ.toDouble())
        }

        /**
         * A Symbol holds only a name used by toString, so these markers differ only by identity.
         */
        @JvmField
        val EMPTY = Symbol("EMPTY")
        @JvmField
        val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")
        @JvmField
        val OFFER_FAILED = Symbol("OFFER_FAILED")

        @JvmField
        val POLL_FAILED = Symbol("POLL_FAILED")
        @JvmField
        val UNDEFINED = Symbol("UNDEFINED")
        @JvmField
        val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

        @JvmField
        val CONTENT_PATHS = arrayOf(
            "/contents/thumbnail/",
            "/contents/display/",
            "/face/",
            "/video/"
        )

        /**
         * Returns 100 times the cube of (50+16)/116. 66/116 ≈ 0.569 and its cube is ≈ 0.184, so
         * the result is about 18.42, the same Y that labToArgb gets for l = 50.
         */
        @JvmStatic
        fun computeMidLuminance(): Float {
            val f: Double = (50.0f + 16.0) / 116.0
            return f.pow(3.0).toFloat() * 100.0f
        }
        /**
         * One shared zero-length array, returned by toObjectArray for empty input. It has no
         * slots, so callers cannot alter it.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        /**
         * Resumes a continuation with value by one of several paths. A plain Continuation is
         * resumed directly and block goes unused. A DispatchedContinuation whose dispatcher needs
         * dispatch stores the result in _state with resumeMode 1 and is handed to the dispatcher.
         * Otherwise it runs on this thread's event loop, either queued behind an unconfined loop
         * that is already running or resumed in place, with the cancellation and thread-context
         * handling below.
         */
        @JvmStatic
        fun <T> resumeSafely(continuation: Continuation<T>, value: T, block: ((Throwable) -> Unit)?) {
            if (continuation !is DispatchedContinuation<*>) {
                @Suppress("UNCHECKED_CAST")
                continuation.resumeWith(Result.success(value) as Result<T>)
                return
            }
            // safeResult is what gets stored in _state and checked for CompletedWithCancellation.
            // The in-place success path below still resumes with the raw value.
            val safeResult = Logger.runSafely<Any>(value, block)
            val dispatcher = continuation.dispatcher
            val context = continuation.context
            if (dispatcher.isDispatchNeeded(context)) {
                continuation._state = safeResult
                continuation.resumeMode = 1
                dispatcher.dispatch(continuation.context, continuation)
                return
            }
            ThreadLocalEventLoop.eventLoop.run {
                // An unconfined resume is already running higher on this thread's stack, so the
                // continuation is queued and that outer loop runs it instead of nesting another
                // resume.
                if (this.isUnconfinedLoopActive) {
                    continuation._state = safeResult
                    continuation.resumeMode = 1
                    this.dispatchUnconfined(continuation)
                    return
                }
                // Counting this call as unconfined use makes the check above true for any resume
                // reached from inside, until the finally block subtracts it again.
                this.incrementUseCount(true)
                try {
                    val job = continuation.context[Job]

                    val cancelled: Boolean
                    val e: CancellationException?
                    if (job != null && !job.isActive) {
                        e = job.getCancellationException()
                        if (safeResult is CompletedWithCancellation) {
                            safeResult.onCancellation(e)
                        }
                        @Suppress("UNCHECKED_CAST")
                        continuation.resumeWith(Result.failure<T>(e!!))
                        cancelled = true
                    } else {
                        cancelled = false
                        e = null
                    }
                    if (!cancelled) {
                        val key = continuation.continuation
                        val countOrElement = continuation.countOrElement
                        val context = key.context
                        // The inner continuation's thread-context elements are set for the resume,
                        // and the finally block restores them even if resumeWith throws.
                        val updatedContext = updateThreadContext(context, countOrElement)
                        val result = if (updatedContext !== NO_THREAD_ELEMENTS) {
                            Logger.startUndispatched(key, context)
                        } else null
                        try {
                            @Suppress("UNCHECKED_CAST")
                            (continuation.continuation as Continuation<T>).resumeWith(Result.success(value))
                        } finally {
                            restoreThreadContext(context, updatedContext)
                        }
                    }
                    // Runs the unconfined tasks queued during the resume until
                    // processUnconfinedEvent reports that none remain.
                    while (this.processUnconfinedEvent()) { }
                } catch (e: Throwable) {
                    // Any throwable from the resume or the drained tasks goes to
                    // handleFatalException instead of the caller.
                    continuation.handleFatalException(e, null)
                } finally {
                    this.decrementUseCount(true)
                }
            }
        }

        @JvmStatic
        fun getClassName(obj: Any): String {
            return obj::class.java.simpleName
        }

        @JvmStatic
        fun identityHashHex(obj: Any): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        /**
         * Copies a collection into a new array sized from size, but trusts the iterator over size.
         * Extra elements grow the array and fewer elements trim it. A size of zero, or an iterator
         * that yields nothing despite a nonzero size, returns EMPTY_ARRAY.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any?>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // Every slot is filled, so the array is returned as it is if the iterator
                        // is finished, and grown otherwise.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by roughly half, capped just below Int.MAX_VALUE
                            var newSize = (next * 3 + 1) ushr 1
                            // ushr reads the product as unsigned, so growth stays correct past Int
                            // overflow: next 4 gives 13 ushr 1 = 6, and next 10 gives 15. Only
                            // when next*3+1 passes 32 bits does newSize drop to next or below,
                            // which selects the cap.
                            if (newSize <= next) {
                                // At the cap there is no room left to grow, so it throws
                                // OutOfMemoryError.
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
            }
            return EMPTY_ARRAY
        }

        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // For an empty collection only index 0 is cleared, and only if the array has a slot.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Reflection keeps the caller's component type, so a String[] argument
                        // yields a String[] result.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by roughly half, capped just below Int.MAX_VALUE
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // next is below array.size on this path, so the null written after the
                            // last element stays in bounds.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
                // size reported elements but the iterator yielded none, so this is handled like an
                // empty collection.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun describeContinuation(continuation: Continuation<*>): String {
            val result = if (continuation is DispatchedContinuation<*>) {
                continuation.toString()
            } else {
                val value: Any? = runCatching {
                    "${continuation.toString()}@${identityHashHex(continuation)}"
                }.fold(
                    onSuccess = { it },
                    onFailure = { error -> Logger.createFailure(error) }
                )
                val errorMessage = ExceptionUtil.exceptionOrNull(value)
                val formattedResult = if (errorMessage != null) {
                    "${continuation::class.java.name}@${identityHashHex(continuation)}"
                } else {
                    value
                }
                formattedResult
            }
            return result as String
        }

    }   // companion

}   // class

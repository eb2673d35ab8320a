/*
 * Every logging entry point, static or instance, ends in write or writeThrowable. These send one
 * line to logcat and the same line to LogBuffer, so both always hold matching text. The logger has
 * no instance state, so the aliases and any separately built Logger behave the same. The other
 * sections share nothing with logging except rotateImage, which reports a failed write through
 * logException. notifyMessage takes its context from AIApplication.contextHolder.
 */
package util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.logging.LogBuffer;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * The app's logging facade. Every call goes to android.util.Log under the caller's class name and
 * is also kept, with a time stamp, in the local {@link LogBuffer}; nothing is sent anywhere. The
 * single instance is reachable under each of the names the callers use (INSTANCE, AnalyticsLogger,
 * analytics ...). A few small helpers that callers reach through this class hand on to the Kotlin
 * standard library or do the app work their callers expect (message notifications, EXIF words).
 */
public class Logger {
    /**
     * Instance methods only call static helpers, so it makes no difference which Logger reference
     * a caller holds.
     */
    public static final Logger INSTANCE = new Logger();
    /** The same logger as {@link #INSTANCE}, under the other names callers use. */
    public static final Logger instance = INSTANCE;
    /**
     * These are the same object as INSTANCE, so == between any two of them is true.
     */
    public static final Logger AnalyticsLogger = INSTANCE;
    public static final Logger analytics = INSTANCE;
    public static final Logger analyticsLogger = INSTANCE;
    public static final Logger Companion = INSTANCE;

    /** Notification channel created by LaunchActivity; camera messages are posted on it. */
    private static final String CHANNEL_ID = "jp.co.fenrovex.ic.caca.model.notification";
    /** Id of the camera message notification; the event runnables cancel id 0 to clear it. */
    private static final int MESSAGE_NOTIFICATION_ID = 0;

    /**
     * JoystickView attributes by index: 0 travel circle size fraction, 1 thumb drawable, 2 thumb
     * size fraction, 3 enabled flag.
     */
    public static final int[] JOYSTICK_ATTRS = R.styleable.JoystickView;
    /** TintedRadioButton attributes by index: 0 button tint, 1 useMaterialThemeColors. */
    public static final int[] RADIO_BUTTON_ATTRS = {R.attr.buttonTint, R.attr.useMaterialThemeColors};

    /** Marker a job state update returns when the update must be tried again. */
    public static final Symbol RETRY_MARKER = new Symbol("COMPLETING_RETRY");
    /** State a job goes back to when its only completion node is disposed. */
    public static final Symbol EMPTY_STATE = new Symbol("EMPTY");

    public Logger() {
    }

    // ---- Logging -------------------------------------------------------------------------------

    /** Tag for a caller: a String caller is the tag itself, any other object gives its class name. */
    private static String tagOf(Object caller) {
        if (caller == null) {
            return "null";
        }
        if (caller instanceof String) {
            return (String) caller;
        }
        // A Class passed as the caller is used directly, so log(Foo.class, ...) and log(fooObject,
        // ...) give the same tag.
        Class<?> cls = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        String name = cls.getSimpleName();
        // Anonymous classes have an empty simple name, so they fall back to the binary name, such
        // as "app.Foo$1".
        return name.length() != 0 ? name : cls.getName();
    }

    /** Writes "method : message" (or just the method) at the given priority under the caller's tag. */
    private static void write(int priority, Object caller, String method, String message) {
        String tag = tagOf(caller);
        // Without a message only the method is written, and a null method prints as "null";
        // ("connect", "ok") gives "connect : ok".
        String text = message == null ? String.valueOf(method) : method + " : " + message;
        Log.println(priority, tag, text);
        // The buffer receives no priority, so a debug line and an error line look the same there.
        LogBuffer.instance.log(tag, text);
    }

    /** Writes a throwable with its stack trace at error priority. */
    private static void writeThrowable(String label, Throwable throwable) {
        String text = label + " : " + Log.getStackTraceString(throwable);
        // The tag is always "Logger" here rather than the caller's class, so exceptions from every
        // caller share one tag; a null throwable leaves just "label : ".
        Log.e("Logger", label, throwable);
        LogBuffer.instance.log("Logger", text);
    }

    /** Method trace: one line per call with an optional detail message. */
    public final void log(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    /** Logs a message with a java.util.logging level, tagged with the calling class. */
    public static void log(Level level, String message) {
        int value = level != null ? level.intValue() : Level.INFO.intValue();
        int priority;
        // The thresholds use the standard level values. SEVERE (1000) gives ERROR, WARNING (900)
        // gives WARN, INFO (800) or a null level gives INFO, and CONFIG (700) gives DEBUG. FINE or
        // lower, down to ALL, gives VERBOSE, while OFF (Integer.MAX_VALUE) gives ERROR.
        if (value >= Level.SEVERE.intValue()) {
            priority = Log.ERROR;
        } else if (value >= Level.WARNING.intValue()) {
            priority = Log.WARN;
        } else if (value >= Level.INFO.intValue()) {
            priority = Log.INFO;
        } else if (value >= Level.CONFIG.intValue()) {
            priority = Log.DEBUG;
        } else {
            priority = Log.VERBOSE;
        }
        // Index 0 is this method and index 1 its direct caller, so calling this through another
        // helper would tag lines with the helper's class.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String caller = stack.length > 1 ? stack[1].getClassName() : "Logger";
        // Only the part after the last dot is kept, so a nested class keeps its "Outer$Inner"
        // form. The message goes in the method slot, so the line is the message alone.
        write(priority, caller.substring(caller.lastIndexOf('.') + 1), message, null);
    }

    /** Records an analytics event (screen, click, request) in the local log only. */
    public static void logEvent(Object caller, String event, String detail) {
        // ("Click", "ok") writes "[Event]Click : ok"; with a null detail the line is just
        // "[Event]Click".
        write(Log.INFO, caller, "[Event]" + event, detail);
    }

    /**
     * trace, logCall, logObject, logFor, logMethod, info and i all write the same info-priority
     * line as log; they differ only in being static or instance methods.
     */
    public final void trace(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    public final void logCall(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    public final void logObject(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    public final void logFor(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    public static void logMethod(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    /** Log lines whose caller is given as a tag string, e.g. ("ClosedWifiAccessor", ...). */
    public final void logMessage(String tag, String method, String message) {
        // The tag string is used as given; logWithTag through logStatic below make the same call.
        write(Log.INFO, tag, method, message);
    }

    public final void logWithTag(String tag, String method, String message) {
        write(Log.INFO, tag, method, message);
    }

    public final void logTag(String tag, String method, String message) {
        write(Log.INFO, tag, method, message);
    }

    public final void logTagged(String tag, String method, String message) {
        write(Log.INFO, tag, method, message);
    }

    public final void logEventForTag(String tag, String method, String message) {
        write(Log.INFO, tag, method, message);
    }

    public final void logStatic(String tag, String method, String message) {
        write(Log.INFO, tag, method, message);
    }

    public final void info(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    public static void i(Object caller, String method, String message) {
        write(Log.INFO, caller, method, message);
    }

    /** Logs one line at info priority, tagged "Logger" (camera request progress). */
    public static void i(String message) {
        // The message takes the method slot, so no " : " separator is added.
        write(Log.INFO, "Logger", message, null);
    }

    /** Logs one line at warn priority, tagged "Logger" (a request refused before sending). */
    public static void w(String message) {
        write(Log.WARN, "Logger", message, null);
    }

    public static void debug(Object caller, String method, String message) {
        write(Log.DEBUG, caller, method, message);
    }

    /**
     * debug, d, debugLog and logDebug are the same debug-priority write.
     */
    public final void d(Object caller, String method, String message) {
        write(Log.DEBUG, caller, method, message);
    }

    public final void debugLog(Object caller, String method, String message) {
        write(Log.DEBUG, caller, method, message);
    }

    public final void logDebug(Object caller, String method, String message) {
        write(Log.DEBUG, caller, method, message);
    }

    public final void logVerbose(Object caller, String method, String message) {
        write(Log.VERBOSE, caller, method, message);
    }

    public static void warn(Object caller, String method, String message) {
        write(Log.WARN, caller, method, message);
    }

    /** Logs a caught exception with its stack trace. */
    public static void logException(Throwable throwable) {
        // logException, exception and report differ from the error variants only in the label that
        // starts the line.
        writeThrowable("exception", throwable);
    }

    public static void logError(Throwable throwable) {
        writeThrowable("error", throwable);
    }

    public static void error(Throwable throwable) {
        writeThrowable("error", throwable);
    }

    public final void exception(Throwable throwable) {
        writeThrowable("exception", throwable);
    }

    public final void e(Throwable throwable) {
        writeThrowable("error", throwable);
    }

    public final void report(Throwable throwable) {
        writeThrowable("report", throwable);
    }

    /** One element of the usage report XML: {@code <name>value</name>} with the value escaped. */
    public final String xmlElement(String name, String value) {
        // The element name is written without escaping, so it must already be a valid XML name; a
        // null value becomes the text "null".
        StringBuilder builder = new StringBuilder().append('<').append(name).append('>');
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '&': builder.append("&amp;"); break;
                case '"': builder.append("&quot;"); break;
                case '\'': builder.append("&apos;"); break;
                // For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. All other characters,
                // control characters included, pass through unchanged.
                default: builder.append(c);
            }
        }
        return builder.append("</").append(name).append('>').toString();
    }

    // ---- Camera messages -----------------------------------------------------------------------

    /**
     * Posts a camera message as notification {@link #MESSAGE_NOTIFICATION_ID} on the app channel;
     * a tap opens the app. A newer message replaces the shown one.
     */
    public static void notifyMessage(String message) {
        Context context = AIApplication.contextHolder.getContext();
        Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service, the message is dropped without a log line.
        if (!(service instanceof NotificationManager)) {
            return;
        }
        // The channel id must match a channel that already exists; on Android 8 and later, a
        // notification on an unknown channel is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        // BigTextStyle lets a long message expand in the notification shade instead of being cut
        // to one line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // Priority affects only Android versions before 8; from 8 on, the channel's importance
        // decides, and VISIBILITY_PRIVATE hides the text on a secure lock screen.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setAutoCancel(true);
        // This is null when the package has no launcher activity, and the notification is then
        // posted without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages;
            // FLAG_IMMUTABLE gives the explicit mutability that Android 12 and later require.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) service).notify(MESSAGE_NOTIFICATION_ID, builder.build());
    }

    /** Shows a camera message; the same notification as {@link #notifyMessage(String)}. */
    public static void show(String message) {
        notifyMessage(message);
    }

    // ---- Files and data ------------------------------------------------------------------------

    /** Reads a little-endian ("II") 16-bit EXIF word at the file pointer. */
    public static short readShort(RandomAccessFile file) throws IOException {
        // RandomAccessFile reads big-endian, so the bytes are swapped: bytes 34 12 read as 0x3412
        // and come back as 0x1234. The pointer moves on by 2, and end of file throws EOFException.
        return Short.reverseBytes(file.readShort());
    }

    /** Reads a little-endian ("II") 32-bit EXIF word at the file pointer. */
    public static int readInt(RandomAccessFile file) throws IOException {
        // The same swap over 4 bytes: 78 56 34 12 gives 0x12345678. A big-endian ("MM") file must
        // not be read this way.
        return Integer.reverseBytes(file.readInt());
    }

    /**
     * Rotates the JPEG at path by the given degrees and writes it back in place. Returns false
     * when the file cannot be decoded or written.
     */
    public static boolean rotateImage(String path, double degrees) {
        Bitmap source = BitmapFactory.decodeFile(path);
        // Null when the file is missing or is not a decodable image, in which case nothing is
        // written.
        if (source == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        // createBitmap may return the source itself when the matrix changes nothing, such as a 0
        // degree turn; the finally block then recycles that one bitmap only once.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The finally block runs after compress has returned, so the bitmaps are freed only
            // once writing is done.
            return rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            logException(e);
            return false;
        } finally {
            if (rotated != source) {
                rotated.recycle();
            }
            source.recycle();
        }
    }

    /** Inserts one row; the values are bound as parameters. Returns the row id or -1. */
    public static long insert(SQLiteDatabase database, String table, ContentValues values) {
        // With a null nullColumnHack, an empty ContentValues cannot be inserted and gives -1.
        return database.insert(table, null, values);
    }

    /** Parameter list of a queued request (see app.queue.SyncRequest): kind, label, path ... */
    public static List<Object> buildList(Object... params) {
        // No arguments give the empty list; otherwise the list is backed by the varargs array and
        // cannot grow.
        return CollectionsKt.listOf(params);
    }

    /** Request list of a registered-user message: kind, date and user id. */
    public static List<Object> createRequest(int kind, String date, String userId) {
        return CollectionsKt.listOf(new Object[]{kind, date, userId});
    }

    /** Request list of a BLE camera event without detail: event type and date. */
    public static List<Object> createEventDetail(int eventType, String date) {
        return CollectionsKt.listOf(new Object[]{eventType, date});
    }

    /** Request list of a BLE camera event: event type, date and detail (error code, count ...). */
    public static List<Object> createEventDetail(int eventType, String date, String detail) {
        // The two createEventDetail overloads differ only in the detail slot, so a reader must
        // check the size before reading index 2.
        return CollectionsKt.listOf(new Object[]{eventType, date, detail});
    }

    /** Two-element request list, e.g. (7, date). */
    public static List<Object> pair(Object first, Object second) {
        return CollectionsKt.listOf(new Object[]{first, second});
    }

    /** A single contents id as the id list the contents requests take. */
    public static List<String> toIdList(String id) {
        // A one-element list that cannot be changed; buildRequest gives the same result.
        return CollectionsKt.listOf(id);
    }

    public static List<String> buildRequest(String id) {
        return CollectionsKt.listOf(id);
    }

    // ---- Kotlin standard library ---------------------------------------------------------------

    public static int mapCapacity(int expectedSize) {
        // The capacity a HashMap needs to hold expectedSize entries without resizing at load
        // factor 0.75; 12 gives 12 / 0.75 + 1 = 17.
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <K, V> Map<K, V> singleEntryCopy(Map<? extends K, ? extends V> map) {
        // Copies the first entry into an immutable single-entry map; an empty map throws
        // NoSuchElementException.
        return MapsKt.toSingletonMap(map);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Closes the resource. If cause is non-null, a failure from close is added to it as
        // suppressed; otherwise that failure is thrown. closeResource makes the same call.
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeResource(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static String readText(Reader reader) {
        // Reads to the end of the stream and leaves the reader open for the caller to close.
        return TextStreamsKt.readText(reader);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SuppressWarnings("unchecked")
    public static List<Object> toList(Object iterable) {
        // An argument that is not an Iterable fails with ClassCastException. The result is a new
        // list, so later changes to the source do not show in it.
        return CollectionsKt.toList((Iterable<Object>) iterable);
    }

    public static <T> int lastIndex(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // The initializer runs once, on the first read, under a lock; later reads return the
        // stored result.
        return LazyKt.lazy(initializer);
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static int clamp(int value, int min, int max) {
        // (15, 0, 10) gives 10 and (-3, 0, 10) gives 0; a min above max throws
        // IllegalArgumentException.
        return RangesKt.coerceIn(value, min, max);
    }

    public static int roundValue(float value) {
        // Ties round up, so 2.5 gives 3 and -2.5 gives -2. NaN throws IllegalArgumentException,
        // and values beyond the int range clamp to its ends.
        return MathKt.roundToInt(value);
    }

    public static int parseInt(String text) {
        // Accepts an optional sign followed by decimal digits; null, empty or other text throws
        // NumberFormatException, and so does a value outside the int range.
        return Integer.parseInt(text);
    }

    public static int compare(int a, int b) {
        // Gives -1, 0 or 1 rather than a difference, so it cannot overflow.
        return Intrinsics.compare(a, b);
    }

    // ---- kotlinx.coroutines --------------------------------------------------------------------

    public static void handleUncaught(CoroutineContext context, Throwable cause) {
        // Passes the failure to the context's CoroutineExceptionHandler when it has one, and
        // otherwise to the global fallback handling.
        CoroutineExceptionHandlerKt.handleCoroutineException(context, cause);
    }

    public static Object toCompletionState(Object result, Function1<? super Throwable, Unit> onCancellation) {
        // A successful result stays as its value, paired with onCancellation when one is given. A
        // failure becomes CompletedExceptionally, the form that toResultValue turns back into a
        // failed Result. runSafely makes the same call.
        return CompletionStateKt.toState(result, onCancellation);
    }

    public static <T> Object runSafely(Object result, Function1<? super Throwable, Unit> onCancellation) {
        return CompletionStateKt.toState(result, onCancellation);
    }

    /** A completed state as a Result value: failures become Result failures, others stay as they are. */
    public static Object toResultValue(Object state) {
        return state instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : state;
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static <T> Continuation<T> intercept(Continuation<? super T> continuation) {
        // Returns the continuation wrapped by the context's interceptor, such as a dispatcher;
        // without an interceptor it comes back unchanged.
        return IntrinsicsKt.intercepted(continuation);
    }

    /** The undispatched coroutine in the completion chain of the continuation, if there is one. */
    public static Object startUndispatched(Continuation<?> continuation, CoroutineContext context) {
        // Continuations that are not stack frames cannot be walked, so they give null.
        return continuation instanceof CoroutineStackFrame
                ? CoroutineContextKt.undispatchedCompletion((CoroutineStackFrame) continuation) : null;
    }

    public static boolean systemBoolean(String name, boolean defaultValue) {
        // An unset property gives defaultValue. A set value counts as true only when it is "true"
        // in any case, so "yes" gives false.
        return SystemPropsKt.systemProp(name, defaultValue);
    }
}

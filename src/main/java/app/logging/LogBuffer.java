/*
 * Keeps an in-memory log of at most 1000 lines, each prefixed with the current time to the
 * millisecond and a hex tag for the calling thread. Every append goes through addEntry, which
 * holds the shared lock while adding a line and trimming the oldest.
 */
package app.logging;

import util.StringUtils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class LogBuffer {
    public static final LogBuffer instance = new LogBuffer();
    public static final Object lock = new Object();
    public static final ArrayList entries = new ArrayList<>();

    @SuppressLint({"SimpleDateFormat"})
    public final String timestampPrefix() {
        // The thread tag is the thread object's hash code in hex inside brackets, for example a
        // hash of 6699 gives "[0x1a2b]".
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date()) + " "
                + StringUtils.newBuilder("[0x").append(Integer.toHexString(Thread.currentThread().hashCode())).append(']').toString();
    }

    public final void log(String callerLabel, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        addEntry(timestampPrefix() + " " + callerLabel + " " + message);
    }

    public final void addEntry(String str) {
        // The lock makes the add and the trim one step, so concurrent callers never see the list
        // above the cap.
        synchronized (lock) {
            entries.add(str);
            // Keep only the newest 1000 entries
            while (true) {
                ArrayList arrayList = entries;
                // The list is at most 1000 long before each add, so one add leads to at most one
                // removal of the oldest entry at index 0.
                if (arrayList.size() <= 1000) {
                    break;
                } else {
                    arrayList.remove(0);
                }
            }
        }
    }
}

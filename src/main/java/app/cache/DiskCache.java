/*
 * Maps four numbered content keys to directory paths, then stores, reads and deletes files named
 * by an id under those directories. Each keyed operation reads directories[key - 1], skips all
 * file work when that slot is null, and builds the file path by joining the directory and the id
 * with ViewHelper.concatStrings. Reads decode through FileUtils.inputStreamToBitmap, and writes go
 * through FileUtils.inputStreamToFile, which runs under a shared lock and deletes a file whose
 * written size doesn't match. Every public method first logs its arguments.
 */
package app.cache;

import app.callback.ViewHelper;

import util.Logger;
import util.StringUtils;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class DiskCache {
    public static final Holder holder = new Holder();
    public static DiskCache instance = new DiskCache();
    /**
     * Four slots, all null after construction; a null slot makes every method here treat that key
     * as having nowhere to read, write or clear.
     */
    public final String[] directories;
    public boolean initialized;

    public static final class Holder {
    }

    public DiskCache() {
        String[] strArr = new String[4];
        for (int i = 0; i < 4; i++) {
            strArr[i] = null;
        }
        this.directories = strArr;
    }

    // Keys are 1-based indexes into directories.
    public final void clear(int i) {
        // The key must be 1 to 4, otherwise the lookup below throws
        // ArrayIndexOutOfBoundsException.
        Logger.AnalyticsLogger.logObject(this, "clear", StringUtils.builderOf("key=").append(ViewHelper.contentsTypeName(i)).toString());
        String str = this.directories[i - 1];
        if (str != null) {
            // Empties the directory recursively but keeps the directory itself.
            FileUtils.clearFiles(str);
        }
    }

    public final void clearAll() {
        Logger.AnalyticsLogger.logObject(this, "clearAll", null);
        // The loop index is 0-based, so it passes keys 1 through 4.
        for (int i = 0; i < 4; i++) {
            clear(i + 1);
        }
    }

    public final void clearContents(String str) {
        Logger.AnalyticsLogger.logObject(this, "clearContents", "id=" + str);
        String[] strArr = this.directories;
        // Only the first two slots (keys 1 and 2) are touched; a null slot or missing file is
        // skipped and delete results are ignored.
        String str3 = strArr[0];
        String str4 = strArr[1];
        if (str3 != null) {
            File file = new File(ViewHelper.concatStrings(str3, str));
            if (file.exists()) {
                file.delete();
            }
        }
        if (str4 != null) {
            File file = new File(ViewHelper.concatStrings(str4, str));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public final void clearById(String str) {
        Logger.AnalyticsLogger.logObject(this, "cleclearFacear", "id=" + str);
        // Slot index 2 is key 3, the only slot this method looks at.
        String str2 = this.directories[2];
        if (str2 != null) {
            File file = new File(ViewHelper.concatStrings(str2, str));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public final Bitmap getBitmap(String str, int i) {
        Logger.AnalyticsLogger.logObject(this, "get", StringUtils.concatToBuilder("id=", str, ", key=").append(ViewHelper.contentsTypeName(i)).toString());
        // Returns null when the slot is null, the file is missing or can't be opened, or decoding
        // fails; an OutOfMemoryError from decoding still propagates.
        String str2 = this.directories[i - 1];
        Bitmap bitmap = null;
        if (str2 != null) {
            String filePath = ViewHelper.concatStrings(str2, str);
            if (new File(filePath).exists()) {
                Logger.AnalyticsLogger.logDebug("FileAccessor", "fileToBitmap", null);
                try {
                    BufferedInputStream stream = new BufferedInputStream(new FileInputStream(new File(filePath)));
                    try {
                        bitmap = FileUtils.inputStreamToBitmap(stream);
                    } catch (Throwable th) {
                        // Closes the stream with the pending throwable passed along, then rethrows
                        // it.
                        Logger.closeFinally(stream, th);
                        throw th;
                    }
                    Logger.closeFinally(stream, null);
                    return bitmap;
                } catch (FileNotFoundException e) {
                    Logger.AnalyticsLogger.logException(e);
                }
            }
        }
        return bitmap;
    }

    public final boolean saveBinary(String str, byte[] bArr, int i, boolean z) {
        // A null bArr throws NullPointerException here, before any file work.
        Logger.AnalyticsLogger.logObject(this, "save", StringUtils.concatToBuilder("id=", str, ", binary=").append(bArr.length).append(" key=").append(ViewHelper.contentsTypeName(i)).append(", isOverwrite=").append(z).toString());
        String str3 = this.directories[i - 1];
        boolean z2 = false;
        if (str3 != null) {
            String concatStrings = ViewHelper.concatStrings(str3, str);
            File file = new File(concatStrings);
            // z turns from the overwrite flag into "may write": a missing file is always written,
            // an existing one only when overwrite is set and its deletion succeeds, otherwise the
            // call returns false without writing.
            if (!file.exists()) {
                z = true;
            } else if (z) {
                z = file.delete();
            } else {
                Logger.AnalyticsLogger.logObject(this, "saveCache", "File already exists");
                z = false;
            }
            if (z) {
                Logger.AnalyticsLogger.logDebug("FileAccessor", "binaryToFile", "binary.size=" + bArr.length + ", filePath=" + concatStrings);
                try {
                    ByteArrayInputStream stream = new ByteArrayInputStream(bArr);
                    try {
                        // True only when every byte was written and the file length equals
                        // bArr.length; on any other outcome inputStreamToFile deletes the file.
                        z2 = FileUtils.inputStreamToFile(stream, concatStrings);
                    } catch (Throwable th) {
                        Logger.closeFinally(stream, th);
                        throw th;
                    }
                    Logger.closeFinally(stream, null);
                    return z2;
                } catch (Exception e) {
                    // Exceptions from writing are logged and give false.
                    Logger.AnalyticsLogger.logException(e);
                }
            }
        }
        return z2;
    }
}

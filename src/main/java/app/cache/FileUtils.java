/*
 * Helpers that copy streams into local files, copy a local file into a Storage Access Framework
 * document tree, decode bitmaps, and clear files and directory trees. Both stream writers follow
 * the same path: create the parent directories, copy in chunks while counting bytes, close, then
 * have verifyCopy compare the file length with the count and delete the file when writing or
 * verification failed. inputStreamToFile holds the static lock for its whole body, so its calls
 * run one at a time. Exceptions are mostly logged and turned into false or null results.
 */
package app.cache;

import util.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.fenrovex.ic.caca.AIApplication;

import androidx.documentfile.provider.DocumentFile;
import document.DocumentFileUtils;
import document.DocumentFileWrapper;

import util.StringUtils;

public final class FileUtils {
    /**
     * Held by inputStreamToFile for its entire write and verify sequence.
     */
    public static final Object lock = new Object();

    /**
     * Returns false when the source is missing, the target isn't a readable and writable
     * directory, the name is null or empty, no MIME type matches the extension, or document
     * creation fails; the target must be a DocumentFileWrapper or the cast below throws
     * ClassCastException.
     */
    public static final boolean copyFileToDocumentTree(File file, DocumentFile documentFile, String str) {
        DocumentFileWrapper documentFile2;
        if (!file.exists()) {
            return false;
        }
        if (!(!documentFile.isDirectory() || !documentFile.canRead() || !documentFile.canWrite()) && str != null && str.length() != 0) {
            ArrayList arrayList = new ArrayList();
            DocumentFileWrapper documentFileWrapper = (DocumentFileWrapper) documentFile;
            ContentResolver contentResolver = documentFileWrapper.context.getContentResolver();
            Uri uri = documentFileWrapper.uri;
            Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
            ArrayList arrayList2 = new ArrayList();
            Cursor cursor = null;
            try {
                // A failed query, including a null cursor, is only logged and leaves the child
                // list empty, so the name is then used without a collision check.
                cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
                while (cursor.moveToNext()) {
                    arrayList2.add(DocumentsContract.buildDocumentUriUsingTree(documentFileWrapper.uri, cursor.getString(0)));
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            } catch (Throwable th) {
                DocumentFileWrapper.closeQuietly(cursor);
                throw th;
            }
            DocumentFileWrapper.closeQuietly(cursor);
            Uri[] uriArr = (Uri[]) arrayList2.toArray(new Uri[arrayList2.size()]);
            DocumentFile[] documentFileArr = new DocumentFile[uriArr.length];
            for (int i = 0; i < uriArr.length; i++) {
                documentFileArr[i] = new DocumentFileWrapper(documentFileWrapper, documentFileWrapper.context, uriArr[i]);
            }
            for (DocumentFile documentFile4 : documentFileArr) {
                // Existing display names in the target directory, used below to find a free name.
                arrayList.add(DocumentFileUtils.getColumn(((DocumentFileWrapper) documentFile4).context, ((DocumentFileWrapper) documentFile4).uri, "_display_name"));
            }
            // Split the name into base name and extension (including the dot).
            int dotIndex = StringUtils.lastIndexOf(str, ".", 6);
            String str2 = "";
            String str3;
            // A dot at index 0 makes the whole name the extension with an empty base name; a
            // negative index means there is no extension.
            if (dotIndex == 0) {
                str3 = "";
                str2 = str;
            } else if (dotIndex > 0) {
                str3 = str.substring(0, dotIndex);
                str2 = str.substring(dotIndex);
            } else {
                str3 = str;
            }
            // Append "_2", "_3", ... to the base name until the name is free.
            if (arrayList.indexOf(str) >= 0) {
                int i2 = 2;
                while (true) {
                    String candidate = str3 + "_" + i2 + str2;
                    // With "a.jpg" and "a_2.jpg" present, "a_2.jpg" is taken and "a_3.jpg" is
                    // free, so the name becomes "a_3.jpg"; reaching Integer.MAX_VALUE stops the
                    // count before it overflows, keeping that candidate even if it is taken.
                    if (arrayList.indexOf(candidate) < 0 || i2 == Integer.MAX_VALUE) {
                        str = candidate;
                        break;
                    }
                    i2++;
                }
            }
            String lowerCase = str2.toLowerCase(Locale.ENGLISH);
            int dotIndex2 = StringUtils.lastIndexOf(lowerCase, ".", 6);
            // Strips the leading dot for the MIME lookup, so ".JPG" becomes "jpg"; an empty
            // extension, or one ending in a dot, is looked up lowercased as it is.
            if (dotIndex2 < 0 || dotIndex2 >= lowerCase.length() - 1) {
                str2 = lowerCase;
            } else {
                str2 = lowerCase.substring(dotIndex2 + 1);
            }
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(str2);
            boolean z = mimeTypeFromExtension != null && mimeTypeFromExtension.length() != 0;
            if (!z) {
                return false;
            }
            if (z && str != null && str.length() > 0) {
                Context context = documentFileWrapper.context;
                Uri uri2 = documentFileWrapper.uri;
                try {
                    // A failed createDocument, thrown or null, gives false.
                    uri = DocumentsContract.createDocument(context.getContentResolver(), uri2, mimeTypeFromExtension, str);
                } catch (Exception unused) {
                    uri = null;
                }
                documentFile2 = uri != null ? new DocumentFileWrapper(documentFileWrapper, documentFileWrapper.context, uri) : null;
            } else {
                documentFile2 = null;
            }
            if (documentFile2 == null) {
                return false;
            }
            boolean copied = false;
            BufferedInputStream bufferedInputStream = null;
            OutputStream openOutputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                // The output is opened through the application-wide context's resolver, not the
                // wrapper's context.
                openOutputStream = AIApplication.contextHolder.getContext().getContentResolver().openOutputStream(documentFile2.uri);
                if (openOutputStream != null) {
                    try {
                        // A 4 MiB buffer; reads of zero bytes are skipped and the loop ends on -1.
                        byte[] bArr = new byte[4194304];
                        int read;
                        do {
                            read = bufferedInputStream.read(bArr);
                            if (read > 0) {
                                openOutputStream.write(bArr, 0, read);
                            }
                        } while (read >= 0);
                        // Unlike the stream writers, no size check follows this copy.
                        copied = true;
                    } catch (Exception e2) {
                        Logger.AnalyticsLogger.logException(e2);
                    }
                }
            } catch (Throwable th2) {
                Logger.AnalyticsLogger.logException(th2);
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e3) {
                        Logger.AnalyticsLogger.logException(e3);
                    }
                }
                if (openOutputStream != null) {
                    try {
                        openOutputStream.close();
                    } catch (IOException e4) {
                        Logger.AnalyticsLogger.logException(e4);
                    }
                }
            }
            return copied;
        }
        return false;
    }

    public static final boolean verifyCopy(File file, long j) {
        Logger.AnalyticsLogger.logDebug("FileAccessor", "checkCopyResult", null);
        // True only when the file exists and its length equals the expected count, e.g. 3 bytes
        // written and a length of 3.
        if (!file.exists() || file.length() != j) {
            return false;
        }
        return true;
    }

    /**
     * Deletes everything under the path but keeps the directory itself; a missing path is logged
     * and ignored, and entries that are neither files nor directories are left alone.
     */
    public static final void clearFiles(String str) {
        Logger.AnalyticsLogger.logDebug("FileAccessor", "clearFiles", "path=" + str + ", removeSubDirs=" + true);
        File file = new File(str);
        if (!file.exists()) {
            Logger.AnalyticsLogger.logDebug("FileAccessor", "clearFiles", "path already don't exists");
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    try {
                        String canonicalPath = file2.getCanonicalPath();
                        // If the canonical path can't be resolved, the exception is logged, the
                        // subdirectory's contents aren't cleared, and its removal is still
                        // attempted below.
                        clearFiles(canonicalPath);
                    } catch (IOException e) {
                        Logger.AnalyticsLogger.logException(e);
                    }
                    // Rename before deleting so the old path is free at once.
                    File file4 = new File(file2.getAbsolutePath() + System.currentTimeMillis());
                    // When the rename fails, control falls through and deletes the subdirectory
                    // under its original name.
                    if (file2.renameTo(file4)) {
                        file4.delete();
                        continue;
                    }
                } else if (!file2.isFile()) {
                    continue;
                }
                file2.delete();
            }
        }
    }

    /**
     * A file with no parent path returns false at once; the input stream is never closed here, so
     * the caller owns it.
     */
    public static final boolean copyStreamToFile(InputStream inputStream, File file) {
        boolean copyTo;
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            boolean z = false;
            try {
                parentFile.mkdirs();
            } catch (SecurityException e) {
                Logger.AnalyticsLogger.logException(e);
                return false;
            }
            if (!parentFile.exists()) {
                return false;
            }
            BufferedOutputStream bufferedOutputStream = null;
            // Bytes written, compared against the file length by verifyCopy.
            long j = 0;
            try {
                byte[] bArr = new byte[(int) 4194304];
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read > 0) {
                        bufferedOutputStream.write(bArr, 0, read);
                        j += (long) read;
                    }
                    // Only -1 ends the loop; a read of zero bytes loops again.
                    if (read < 0) {
                        break;
                    }
                }
                copyTo = true;
            } catch (Exception e2) {
                Logger.AnalyticsLogger.logException(e2);
                copyTo = false;
            } catch (Throwable th) {
                // Throwables that aren't Exceptions close the output and then propagate without
                // cleanup of the file.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e3) {
                        Logger.AnalyticsLogger.logException(e3);
                    }
                }
                throw th;
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e4) {
                    Logger.AnalyticsLogger.logException(e4);
                }
            }
            if (copyTo) {
                z = verifyCopy(file, j);
            }
            // Removes a partial or mismatched file so a false result doesn't leave one behind.
            if (!z && file.exists()) {
                try {
                    file.delete();
                } catch (SecurityException e5) {
                    Logger.AnalyticsLogger.logException(e5);
                }
            }
            return z;
        }
        return false;
    }

    /**
     * The buffered wrapper isn't closed here; the caller closes the underlying stream. An
     * OutOfMemoryError is rethrown, while other failures are logged and give null, as do data that
     * BitmapFactory can't decode.
     */
    public static final Bitmap inputStreamToBitmap(InputStream inputStream) {
        Logger.AnalyticsLogger.logDebug("FileAccessor", "inputStreamToBitmap", null);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, null);
            return bitmap;
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Throwable th) {
            Logger.AnalyticsLogger.logException(th);
            return bitmap;
        }
    }

    public static final boolean inputStreamToFile(InputStream inputStream, String str) {
        Logger.AnalyticsLogger.logDebug("FileAccessor", "inputStreamToFile", "filePath=" + str);
        synchronized (lock) {
            File file = new File(str);
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            } catch (SecurityException e) {
                Logger.AnalyticsLogger.logException(e);
                return false;
            }
            // Fails only when the file has a parent that still doesn't exist after mkdirs; a file
            // with no parent path passes.
            if ((!(file.getParentFile() != null) || file.getParentFile().exists()) ? false : true) {
                Logger.AnalyticsLogger.logDebug("FileAccessor", "inputStreamToFile", "mkdirs failed");
                return false;
            }
            long j = 0;
            boolean written = false;
            try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // A 1 KiB buffer; read starts at 0 so the loop body runs at least once and
                    // exits after read returns -1.
                    byte[] bArr = new byte[1024];
                    int read = 0;
                    while (read >= 0) {
                        read = inputStream.read(bArr);
                        if (read > 0) {
                            bufferedOutputStream.write(bArr, 0, read);
                            j += (long) read;
                        }
                    }
                    bufferedOutputStream.flush();
                } catch (Throwable th) {
                    Logger.closeFinally(bufferedOutputStream, th);
                    throw th;
                }
                // A failure while closing is logged but still counts as written.
                written = true;
                Logger.closeFinally(bufferedOutputStream, null);
            } catch (Exception e2) {
                Logger.AnalyticsLogger.logException(e2);
            }
            boolean z = written;
            // Example: 10 bytes read but a length of 9 on disk makes verifyCopy false, and the
            // file is deleted.
            if (z) {
                z = verifyCopy(file, j);
            }
            if (!z && file.exists()) {
                try {
                    file.delete();
                } catch (SecurityException e3) {
                    Logger.AnalyticsLogger.logException(e3);
                }
            }
            Logger.AnalyticsLogger.logDebug("FileAccessor", "inputStreamToFile", "result=" + z);
            return z;
        }
    }

    public static final boolean makeDirs(String str) {
        boolean z;
        File file = new File(str);
        // An existing path counts as success even when it is a regular file rather than a
        // directory; otherwise the result is mkdirs, with a SecurityException logged and given as
        // false.
        if (!file.exists()) {
            try {
                z = file.mkdirs();
            } catch (SecurityException e) {
                Logger.AnalyticsLogger.logException(e);
                z = false;
            }
        } else {
            z = true;
        }
        Logger.AnalyticsLogger.logDebug("FileAccessor", "makeDirs", "path=" + str + " , result=" + z);
        return z;
    }

    /**
     * Returns true if the file does not exist, or if it is a regular file and was deleted.
     */
    public static final boolean deleteFile(File file) {
        return !file.exists() || file.isFile() && file.delete();
    }
}

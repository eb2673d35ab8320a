/*
 * Both methods follow one pattern. They run a query that projects only the wanted column and read
 * column 0 of the first row. They fall back on an empty cursor, a null value or an exception, and
 * close the cursor in finally.
 */
package document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Single-column look-ups on a document provider.
 */
public final class DocumentFileUtils {

    private DocumentFileUtils() {
    }

    /**
     * Returns the column's text for the document, or null when the provider has no row, the
     * value is null or the query fails.
     */
    public static String getColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // moveToFirst is false for an empty cursor, and isNull catches a row with no value;
            // both cases end in null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            // Runs after the return value is taken, so the cursor is closed on every path.
            DocumentFileWrapper.closeQuietly(cursor);
        }
    }

    /** Like getColumn for a numeric column; defaultValue when there is no value. */
    static long getLongColumn(Context context, Uri uri, String column, long defaultValue) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return defaultValue;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return defaultValue;
        } finally {
            DocumentFileWrapper.closeQuietly(cursor);
        }
    }
}

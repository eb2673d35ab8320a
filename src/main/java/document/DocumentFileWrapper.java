/*
 * Implements the DocumentFile operations over DocumentsContract and the content resolver for one
 * document uri inside a granted tree. Every property is read fresh with a one-column query, so
 * nothing is cached and each call reflects the provider's current state. Children and created
 * documents are built from tree uris and wrapped with this document as parent, so they stay under
 * the same tree grant. Most provider failures end as null, false, 0 or an empty array rather than
 * exceptions.
 */
package document;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.AppDocumentFile;
import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;

/**
 * A document inside a tree the user granted through the storage access framework. Unlike the
 * library's tree document, its context and uri are open to the app, which FileUtils uses to list
 * names and create documents itself.
 */
public final class DocumentFileWrapper extends AppDocumentFile {
    /**
     * Public and mutable; renameTo replaces uri, so later calls address the renamed document.
     */
    public Context context;
    public Uri uri;

    public DocumentFileWrapper(DocumentFile parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    /**
     * The tree's root document for a tree uri from ACTION_OPEN_DOCUMENT_TREE, as
     * DocumentFile.fromTreeUri gives it.
     */
    public static DocumentFileWrapper fromTreeUri(Context context, Uri treeUri) {
        // The tree id names the tree root. A tree uri that already points to a document inside the
        // tree gives that document's id instead.
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        if (DocumentsContract.isDocumentUri(context, treeUri)) {
            documentId = DocumentsContract.getDocumentId(treeUri);
        }
        // Built under the tree so later queries run with the tree's grant; the root has no parent.
        return new DocumentFileWrapper(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    /**
     * Checked exceptions from close are dropped, and runtime exceptions are rethrown to the
     * caller.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the directory MIME type, unlike getType, and is null when the provider has no row.
     */
    private String rawType() {
        return DocumentFileUtils.getColumn(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE);
    }

    /**
     * 0 when the column has no value, which reads as no capability flags set.
     */
    private long flags() {
        return DocumentFileUtils.getLongColumn(context, uri, DocumentsContract.Document.COLUMN_FLAGS, 0);
    }

    private DocumentFileWrapper create(String mimeType, String displayName) {
        Uri created;
        try {
            // A provider error and a null result both lead to null, so callers only need to check
            // for null.
            created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
        } catch (Exception e) {
            created = null;
        }
        return created != null ? new DocumentFileWrapper(this, context, created) : null;
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        return create(mimeType, displayName);
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        return create(DocumentsContract.Document.MIME_TYPE_DIR, displayName);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        return DocumentFileUtils.getColumn(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /** The MIME type, or null for a directory. */
    @Override
    public String getType() {
        String type = rawType();
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(type) ? null : type;
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(rawType());
    }

    @Override
    public boolean isFile() {
        String type = rawType();
        // A null or empty type, as for a document with no row, is neither a file nor a directory.
        return !DocumentsContract.Document.MIME_TYPE_DIR.equals(type) && !TextUtils.isEmpty(type);
    }

    @Override
    public boolean isVirtual() {
        // Only a document uri can carry flags, so other uris are never virtual.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return false;
        }
        // Document.FLAG_VIRTUAL_DOCUMENT
        return (flags() & 512) != 0;
    }

    @Override
    public long lastModified() {
        // 0 when the provider gives no value or the query fails, the same as for length.
        return DocumentFileUtils.getLongColumn(context, uri, DocumentsContract.Document.COLUMN_LAST_MODIFIED, 0);
    }

    @Override
    public long length() {
        return DocumentFileUtils.getLongColumn(context, uri, DocumentsContract.Document.COLUMN_SIZE, 0);
    }

    @Override
    public boolean canRead() {
        // The uri grant alone is not enough; the document must also have a type, which is missing
        // when the provider has no row for it.
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return !TextUtils.isEmpty(rawType());
    }

    /** Writable when granted and the provider allows deleting, creating children or writing. */
    @Override
    public boolean canWrite() {
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String type = rawType();
        long flags = flags();
        // Checked after both queries; a document without a type is not writable whatever its flags
        // say.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        // Example: a directory whose flags carry only FLAG_DIR_SUPPORTS_CREATE is writable. A file
        // with that same flag and no delete or write flag returns false.
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type)
                && (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) {
            return true;
        }
        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            // A null cursor or zero rows means the document is not there.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return false;
        } finally {
            closeQuietly(cursor);
        }
    }

    @Override
    public DocumentFile[] listFiles() {
        // Children are listed through the tree so their uris share its grant; the id comes from
        // this document's own uri.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<Uri> children = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(childrenUri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            // A failure part-way through is logged, and the result keeps only the ids read so far.
            while (cursor.moveToNext()) {
                children.add(DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(cursor);
        }
        DocumentFile[] files = new DocumentFile[children.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = new DocumentFileWrapper(this, context, children.get(i));
        }
        return files;
    }

    @Override
    public boolean renameTo(String displayName) {
        try {
            // The provider may return a different uri for the renamed document. On null or an
            // error, uri stays as it was and the method returns false.
            Uri renamed = DocumentsContract.renameDocument(context.getContentResolver(), uri, displayName);
            if (renamed != null) {
                uri = renamed;
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Serves a real temporary folder to the app through the documents provider protocol, so a download
 * can be followed all the way to files on disk. install keeps the folder in a static field and
 * registers the provider under an authority. chooseFolder stores the tree URI under the save-path
 * preference and sends each named document's writes straight to a file in that folder. Queries map
 * document ids to files and return one row per file, or one per entry for a children URI.
 * android:createDocument makes an empty file and answers with its document URI. install must run
 * before chooseFolder or any query, since every method reads the shared folder field.
 */
package jp.co.fenrovex.ic.caca;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;

import app.settings.PrefsHolder;

/**
 * The phone's storage as the storage access framework shows it: the documents protocol
 * (queries and android:createDocument) over one folder, with document ids
 * "root" and "root/<name>".
 */
public class PhoneFolderProvider extends ContentProvider {

	/** The folder the provider shows. */
	private static File folder;

	/** Serves the folder under the authority. */
	public static void install(String authority, File phoneFolder) {
		// Static because Robolectric builds the provider instance from the class itself; every
		// instance and the static helpers read this one field, so a later install replaces the
		// folder for all of them.
		folder = phoneFolder;
		Robolectric.setupContentProvider(PhoneFolderProvider.class, authority);
	}

	/**
	 * Keeps the authority's folder as the one the user chose for downloads, as the folder picker's result is kept
	 * (BaseFragment.handleActivityResult), and returns its tree. The contents of the new documents named go to
	 * their files: Robolectric's resolver cannot close a provider's descriptor on this JDK.
	 */
	public static Uri chooseFolder(String authority, String... names) {
		// The tree is rooted at document id "root", matching file()'s mapping, so every child id
		// built below has the form "root/<name>".
		Uri tree = DocumentsContract.buildTreeDocumentUri(authority, "root");
		ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
		resolver.takePersistableUriPermission(tree, 3);
		// The tree's string form goes under "FileSavePath"; PhotoScreensTest empties this same key
		// to make a download ask for a folder.
		PrefsHolder.INSTANCE.putString("FileSavePath", tree.toString());
		for (String name : names) {
			File saved = new File(folder, name);
			// Each registered URI is built under the tree, so it is the same URI that call() hands
			// back for a created document. The supplier opens a new FileOutputStream on each call,
			// which truncates the file.
			shadowOf(resolver).registerOutputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree, "root/" + name), () -> {
				try {
					return new FileOutputStream(saved);
				} catch (FileNotFoundException e) {
					// The supplier cannot throw a checked exception, so a missing folder surfaces
					// as UncheckedIOException when the stream is opened.
					throw new UncheckedIOException(e);
				}
			});
		}
		return tree;
	}

	/**
	 * "root" is the folder itself; "root/a.jpg" drops the five-character "root/" prefix and gives
	 * folder/a.jpg. Ids are expected in one of these two forms.
	 */
	private static File file(String documentId) {
		return documentId.equals("root") ? folder : new File(folder, documentId.substring("root/".length()));
	}

	private static void addRow(MatrixCursor cursor, String documentId) {
		File file = file(documentId);
		// Whether the entry is a directory decides both the MIME type and the flags: the folder
		// allows creating documents, and every plain file is reported as a writable image/jpeg
		// whatever its name.
		boolean dir = file.isDirectory();
		MatrixCursor.RowBuilder row = cursor.newRow();
		row.add(Document.COLUMN_DOCUMENT_ID, documentId);
		row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
		row.add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "image/jpeg");
		row.add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
		// A newly created document has length 0, so the size shows how much has been written so
		// far.
		row.add(Document.COLUMN_SIZE, file.length());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		String documentId = DocumentsContract.getDocumentId(uri);
		// A children URI lists the entries one level down, each reported under the id
		// "root/<name>".
		if ("children".equals(uri.getLastPathSegment())) {
			for (String name : file(documentId).list()) {
				addRow(cursor, "root/" + name);
			}
		} else if (file(documentId).exists()) {
			addRow(cursor, documentId);
		}
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		// Only document creation is handled; any other method returns null.
		if (!"android:createDocument".equals(method)) {
			return null;
		}
		// The parent's document URI comes in the "uri" extra and the name in COLUMN_DISPLAY_NAME;
		// any MIME type sent is not read.
		Uri parent = extras.getParcelable("uri");
		String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
		try {
			// createNewFile returns false without error when the file exists, so a duplicate name
			// reuses the existing file and is not renamed.
			new File(file(DocumentsContract.getDocumentId(parent)), name).createNewFile();
		} catch (IOException e) {
			// An I/O failure is reported by returning no bundle.
			return null;
		}
		Bundle out = new Bundle();
		// Built under the parent's tree with id "root/<name>": the same URI chooseFolder
		// registered an output stream for, so the app's writes land in the file.
		out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, "root/" + name));
		return out;
	}

	/**
	 * Type, insert, delete and update report nothing; the documents traffic here goes through
	 * query and call.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

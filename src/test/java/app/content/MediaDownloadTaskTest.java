package app.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.events.ImageRepository;
import app.settings.PrefsHolder;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import nordatra.PathUtil;
import stubs.camera.StubCamera;

/** Saving a camera photo to the folder the user chose on the phone, as the photo screens start it. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTaskTest {

	private static final String AUTHORITY = "test.documents";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;
	private File photo;
	private static File root;

	@Before
	public void setUp() throws Exception {
		photo = folder.newFile("a.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		camera = new StubCamera(0, photo);
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		root = folder.newFolder("phone");
		Robolectric.setupContentProvider(FolderProvider.class, AUTHORITY);
		Context context = ApplicationProvider.getApplicationContext();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch sets up the app's working folders.
		Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
		// Photos kept as taken: the stand-in's carry no location to remove.
		PrefsHolder.INSTANCE.putString("GpsRemove", "OFF");
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/** Downloads the camera's only photo as the single-photo screen does and waits for the result. */
	private ContentsItem download() throws InterruptedException {
		String id = camera.state().contentIds().get(0);
		Map<String, String> downloads = Collections.singletonMap(id, PathUtil.instance.getPath(2, true));
		LiveData<ContentsItem> live = new ImageRepository().downloadImage((Map) downloads, data -> { }, null, false);
		long end = System.currentTimeMillis() + 20_000;
		while (live.getValue() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("no result", live.getValue());
		return live.getValue();
	}

	@Test
	public void photoIsSavedInTheChosenFolder() throws Exception {
		Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
		// As the folder picker's result is kept.
		ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
		resolver.takePersistableUriPermission(tree, 3);
		PrefsHolder.INSTANCE.putString("FileSavePath", tree.toString());
		// The new document's contents go to its file (Robolectric's resolver cannot close a provider's descriptor on this JDK).
		File saved = new File(root, "a.jpg");
		shadowOf(resolver).registerOutputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree, "root/a.jpg"), () -> {
			try {
				return new FileOutputStream(saved);
			} catch (FileNotFoundException e) {
				throw new UncheckedIOException(e);
			}
		});
		String id = camera.state().contentIds().get(0);
		ContentsItem item = download();
		assertEquals("true", item.values.get(id));
		assertEquals(tree + "/a.jpg", item.values.get("path_" + id));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void downloadWithoutASaveFolderIsReportedAsFailed() throws Exception {
		PrefsHolder.INSTANCE.putString("FileSavePath", "");
		String id = camera.state().contentIds().get(0);
		assertEquals("false", download().values.get(id));
		assertEquals(0, root.list().length);
		assertEquals(0, new File(PathUtil.instance.getPath(2, false)).list().length);
	}

	/**
	 * The phone's storage as the storage access framework shows it: the documents protocol
	 * (queries and android:createDocument) over one folder, with document ids
	 * "root" and "root/<name>".
	 */
	public static class FolderProvider extends ContentProvider {

		private static File file(String documentId) {
			return documentId.equals("root") ? root : new File(root, documentId.substring("root/".length()));
		}

		private static void addRow(MatrixCursor cursor, String documentId) {
			File file = file(documentId);
			boolean dir = file.isDirectory();
			MatrixCursor.RowBuilder row = cursor.newRow();
			row.add(Document.COLUMN_DOCUMENT_ID, documentId);
			row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
			row.add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "image/jpeg");
			row.add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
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
			if (!"android:createDocument".equals(method)) {
				return null;
			}
			Uri parent = extras.getParcelable("uri");
			String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
			try {
				new File(file(DocumentsContract.getDocumentId(parent)), name).createNewFile();
			} catch (IOException e) {
				return null;
			}
			Bundle out = new Bundle();
			out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, "root/" + name));
			return out;
		}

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
}

/*
 * Checks that ImageRepository.downloadImage copies a file from the StubCamera into the phone
 * folder picked through PhoneFolderProvider, and that it reports each content id's outcome as the
 * string "true" or "false" in the result's values map. setUp starts the camera with one photo,
 * installs the provider over a temporary "phone" folder and launches LaunchActivity, in that
 * order, before any download. Each test picks a file name with chooseFolder and then calls
 * download, which waits on the main looper for the LiveData result. The movie case also checks the
 * bytes that arrive: the media is kept while the location box is overwritten.
 */
package app.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Map;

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
import jp.co.fenrovex.ic.caca.PhoneFolderProvider;
import jp.co.fenrovex.ic.caca.StandIn;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import nordatra.PathUtil;
import stubs.camera.StubCamera;

/** Saving a camera photo to the folder the user chose on the phone, as the photo screens start it. */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTaskTest {

	/**
	 * Authority that PhoneFolderProvider serves root under; the tree Uri that chooseFolder returns
	 * is built on it, and the saved path is checked against that Uri.
	 */
	private static final String AUTHORITY = "test.documents";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;
	private File photo;
	/**
	 * Reassigned in every setUp, so it points at the current test's temporary folder even though
	 * it is static.
	 */
	private static File root;

	@Before
	public void setUp() throws Exception {
		photo = StandIn.images(folder, "a.jpg")[0];
		camera = StandIn.start(new StubCamera(0, photo));
		root = folder.newFolder("phone");
		PhoneFolderProvider.install(AUTHORITY, root);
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
		return download(camera.state().contentIds().get(0));
	}

	private ContentsItem download(String id) throws InterruptedException {
		// One entry: the content id maps to the target path that PathUtil.getPath(2, true) gives.
		Map<String, String> downloads = Collections.singletonMap(id, PathUtil.instance.getPath(2, true));
		// The raw Map cast lets the String map through to downloadImage; the lambda ignores
		// whatever it is given.
		LiveData<ContentsItem> live = new ImageRepository().downloadImage((Map) downloads, data -> { }, null, false);
		// Wall-clock limit of 20 s; downloadImage's result arrives through the main looper, so the
		// looper must be idled here.
		long end = System.currentTimeMillis() + 20_000;
		while (live.getValue() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The real sleep gives the download's own threads time to move between looper passes.
			Thread.sleep(20);
		}
		// If nothing arrived within the limit, the test fails here instead of going on with a null
		// item.
		assertNotNull("no result", live.getValue());
		return live.getValue();
	}

	@Test
	public void photoIsSavedInTheChosenFolder() throws Exception {
		Uri tree = PhoneFolderProvider.chooseFolder(AUTHORITY, "a.jpg");
		File saved = new File(root, "a.jpg");
		String id = camera.state().contentIds().get(0);
		ContentsItem item = download();
		// The values map holds "true" under the id and, under "path_" + id, the tree Uri with the
		// file name appended.
		assertEquals("true", item.values.get(id));
		assertEquals(tree + "/a.jpg", item.values.get("path_" + id));
		// GpsRemove is OFF from setUp, so the saved file must match the source byte for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void movieWithItsMediaBeforeItsMovieBoxKeepsTheMediaAndLosesTheLocation() throws Exception {
		// Overrides setUp's OFF so the download must strip the location.
		PrefsHolder.INSTANCE.putString("GpsRemove", "ON");
		// Boxes as hex, each starting with its size and its type: ftyp, then mdat with 8 bytes of
		// media, then moov, which wraps a further box header and then loci, so the media comes
		// before the movie box.
		String ftyp = "00000014" + "66747970" + "69736f6d00000200" + "69736f6d";
		String mdat = "00000010" + "6d646174" + "0102030405060708";
		String loci = "0000000e" + "6c6f6369" + "2b33352b3133";
		String moov = "0000001e" + "6d6f6f76" + "00000016" + "75647461" + loci;
		byte[] movie = HexFormat.of().parseHex(ftyp + mdat + moov);
		File source = folder.newFile("MVI_0002.MP4");
		Files.write(source.toPath(), movie);
		String id = camera.addContent(source);
		PhoneFolderProvider.chooseFolder(AUTHORITY, "MVI_0002.MP4");
		assertEquals("true", download(id).values.get(id));
		// Same length as loci, 28 hex digits or 14 bytes, so putting it in loci's place leaves
		// every size field and the mdat bytes as they were.
		String free = "0000000e" + "66726565" + "000000000000";
		// The whole saved file is compared, so only the loci box may differ from the source.
		assertEquals(ftyp + mdat + moov.replace(loci, free), HexFormat.of().formatHex(Files.readAllBytes(new File(root, "MVI_0002.MP4").toPath())));
	}

	@Test
	public void downloadWithoutASaveFolderIsReportedAsFailed() throws Exception {
		// An empty FileSavePath leaves the download no save folder to use.
		PrefsHolder.INSTANCE.putString("FileSavePath", "");
		String id = camera.state().contentIds().get(0);
		assertEquals("false", download().values.get(id));
		// Nothing may be left behind, either in the phone folder or at the path that
		// PathUtil.getPath(2, false) gives.
		assertEquals(0, root.list().length);
		assertEquals(0, new File(PathUtil.instance.getPath(2, false)).list().length);
	}
}

/*
 * Checks what PhotoStore and ImageRepository keep of a StubCamera's data. That covers face rows
 * written by event polling, image and face rows tied to a serial number, and thumbnails held in
 * ContentsCache and on disk. A row's serial comes from CameraState.serialNumber and the
 * "SerialNumber" preference, so connect() sets both before the reads that depend on them. Results
 * arrive as LiveData or Callback calls: await idles the main looper until a value is posted, and
 * the polling test waits on a latch. One test flips AIApplication.wifiReceiverRegistered to switch
 * between camera and disk reads, so tearDown resets it.
 */
package app.photo.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
import callback.Callback;
import camera.CameraState;
import camera.CommandDispatcher;
import command.CommandType;
import contents.ContentsCache;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.StandIn;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import kotlin.jvm.internal.Ref;
import repository.RepositoryData;
import stubs.camera.StubCamera;

/** What the app keeps of the camera: faces and image info in its database, thumbnails on disk. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		// Two images, the count the content-list test expects.
		camera = StandIn.startCamera(folder, "a.jpg", "b.jpg");
	}

	@After
	public void stopCamera() {
		camera.stop();
		AIApplication.wifiReceiverRegistered = false;
	}

	/** Idles the main looper until the LiveData holds a value, as an observer would see it. */
	private static <T> T await(LiveData<T> live) throws InterruptedException {
		// Allows 20 s of wall-clock time. The 20 ms sleeps let worker threads post while the main
		// looper is idled.
		long end = System.currentTimeMillis() + 20_000;
		while (live.getValue() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("nothing posted", live.getValue());
		return live.getValue();
	}

	private static PhotoStore store() {
		return AIApplication.contextHolder.getPhotoStore();
	}

	/** Connecting reads the serial number, which the app keeps as its preference. */
	private static String connect() throws InterruptedException {
		StandIn.dispatchAndWait(new RepositoryData(CommandType.GET_DEVICE_INFO));
		PrefsHolder.INSTANCE.putString("SerialNumber", CameraState.serialNumber);
		// Returns the serial so a caller can compare it with the camera's.
		return CameraState.serialNumber;
	}

	@Test
	public void facesFromAPollAreStoredAndReadBackBySerial() throws Exception {
		connect();
		// The face exists on the camera before polling starts, so a poll can report it.
		camera.state().addFace("7", "Alice");
		CountDownLatch polled = new CountDownLatch(1);
		RepositoryData data = new RepositoryData(CommandType.START_EVENT_POLLING);
		data.callback = new Callback() {
			@Override
			public void onFinish(RepositoryData finished) {
				// The latch opens when a poll's items include "faceinformation".
				if (finished.items != null && finished.items.contains("faceinformation")) {
					polled.countDown();
				}
			}
		};
		CommandDispatcher.dispatch(data);
		try {
			assertTrue(polled.await(20, TimeUnit.SECONDS));
		} finally {
			// In finally, so polling stops even if the wait fails.
			CommandDispatcher.dispatch(new RepositoryData(CommandType.STOP_EVENT_POLLING));
		}
		// As the home screen reads them back on resume.
		Ref.ObjectRef<List<Map<String, String>>> faces = new Ref.ObjectRef<>();
		// The Kotlin ObjectRef serves as an out parameter the task fills. The asserts read it
		// right after execute, so they rely on the query being done by then.
		AIApplication.contextHolder.createWifiHelper().database.execute(new QueryFacesBySerialTask(faces));
		assertEquals(1, faces.element.size());
		assertEquals("7", faces.element.get(0).get("ID"));
		assertEquals("Alice", faces.element.get(0).get("USER_NAME"));
		assertEquals("enable", faces.element.get(0).get("PROTECT"));

		// Under a serial with no rows, the same query leaves faces.element null.
		PrefsHolder.INSTANCE.putString("SerialNumber", "OTHER");
		AIApplication.contextHolder.createWifiHelper().database.execute(new QueryFacesBySerialTask(faces));
		assertNull(faces.element);
	}

	@Test
	public void connectingPurgesTheRowsOfOtherCameras() throws Exception {
		Map<String, String> info = new HashMap<>();
		info.put("filesize", "10");
		Map<String, String> face = new HashMap<>();
		face.put("name", "Bob");
		// Writes the same image and face row once under each serial, switching
		// CameraState.serialNumber in between.
		for (String serial : new String[] {"OTHER", "STUB000001"}) {
			CameraState.serialNumber = serial;
			store().saveImage("sd/100/x.jpg", info);
			store().database.write(new UpdateFaceRow("1", face));
		}
		// connect reads STUB000001. Afterwards only that camera's single image row and its face
		// remain.
		assertEquals("STUB000001", connect());
		assertEquals(1, store().queryImages(null).size());
		assertEquals("Bob", store().queryFaces("1").get("1").get("USER_NAME"));
		// Switching back to OTHER shows its rows are gone from the store, not merely hidden by the
		// current serial.
		CameraState.serialNumber = "OTHER";
		assertTrue(store().queryImages(null).isEmpty());
		assertTrue(store().queryFaces(null).isEmpty());
	}

	@Test
	public void listedContentsAreKeptInTheCacheAndTheirThumbnailsOnDisk() throws Exception {
		Context context = ApplicationProvider.getApplicationContext();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch sets up the disk cache directories.
		Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
		connect();
		ImageRepository repository = new ImageRepository();
		// Asks for the still list. Two ids come back, one per image the camera was started with.
		List<String> ids = await(repository.getImageList(ContentsListType.STILL, null, null, false, false, 0)).contentIds;
		assertEquals(2, ids.size());

		// Fills the image info for every id. Each one reads back "disable" before anything is
		// changed.
		await(repository.getImageInfoList(ids, null));
		for (String id : ids) {
			assertEquals("disable", repository.getImageInfo(id).values.get("protect"));
		}

		String id = ids.get(0);
		// Set to true here so getLiveData goes to the camera. It is set back to false further down
		// to reach the disk copy.
		AIApplication.wifiReceiverRegistered = true;
		ContentsItem fetched = await(repository.getLiveData(id, 1, null));
		assertNotNull(fetched.bitmap);
		// The cache holds the fetched item under the id and 1, the same pair passed to
		// getLiveData.
		assertNotNull(ContentsCache.getContentsCache(id, 1));
		// Protecting it on the camera updates the cached item.
		ContentsItem set = await(repository.setImageInfo(Collections.singletonList(id), Collections.singletonMap("protect", "enable"), null));
		// The result maps the id to "true" when the camera accepted the change.
		assertEquals("true", set.values.get(id));
		assertEquals("enable", ContentsCache.getContentsCache(id, 1).values.get("protect"));

		// Offline, the thumbnail comes from the disk cache.
		AIApplication.wifiReceiverRegistered = false;
		// With the camera stopped, the 64-pixel-wide image can only come from what was saved on
		// disk.
		camera.stop();
		ContentsItem offline = await(repository.getLiveData(id, 1, null));
		assertEquals(64, offline.bitmap.getWidth());
	}
}

/*
 * Drives MainActivity in BLE mode against a StubBlePeer that is already paired with the initiator
 * UUID this phone stores. It checks that a position handed to the screen's location callback is
 * what the peer receives once it asks for GPS. setUp fills the preferences and clears the static
 * connection and location state of ZalbeViaManager and AIApplication, so no camera, scan or cached
 * position is left over from an earlier test; tearDown clears the same statics. The peer starts
 * with wantGps(false) and only asks after the position has been delivered, so the write can only
 * carry that position.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.LocationResult;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ble.ZalbeViaManager;
import app.settings.PrefsHolder;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import stubs.ble.StubBlePeer;
import stubs.camera.StubCamera;

/**
 * The main screen in BLE mode with a camera paired earlier: it finds the camera and connects, and
 * when the camera asks for the phone's position it writes the position the phone last reported
 * to the GPS characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenBleGpsTest {

	/**
	 * Gives StandIn.startCamera a fresh directory for its image in each test; JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;
	private StubBlePeer peer;

	@Before
	public void setUp() throws Exception {
		camera = StandIn.startCamera(folder, "a.jpg");
		StandIn.grantPermissions();
		Application app = ApplicationProvider.getApplicationContext();
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		PrefsHolder.INSTANCE.put("EulaVersionName", "1.0");
		PrefsHolder.INSTANCE.put("AgreeAnalytics", "true");
		PrefsHolder.INSTANCE.put("IsInitializedCommunicationSetting", "true");
		PrefsHolder.INSTANCE.put("ConnectionMode", "BLE");
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		PrefsHolder.INSTANCE.put("GpsSend", "ON");
		// With the scan callback and both camera lists emptied, connectedCameras.get(0) in the
		// test can only be the peer started below.
		ZalbeViaManager.scanCallback = null;
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		AIApplication.connectedCamera = null;
		AIApplication.locationCamera = null;
		AIApplication.lastLocation = null;
		// The pairing uses the same initiator UUID the app reads from PrefsHolder, which makes the
		// peer look like a camera paired earlier.
		peer = new StubBlePeer("C0:FF:EE:00:00:03", "AICAM-0003", "AICAM-AP-0003", "pass0003")
				.pairedWith(PrefsHolder.INSTANCE.getInitiatorUuid()).wantGps(false);
		peer.start();
	}

	@After
	public void tearDown() {
		peer.stop();
		camera.stop();
		// ZalbeViaManager.instance is static and outlives the activity, so any scan it left
		// running is stopped here.
		ZalbeViaManager.instance.stopBleScan();
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		AIApplication.connectedCamera = null;
		AIApplication.locationCamera = null;
		for (String key : new String[] {"EulaVersionName", "AgreeAnalytics", "IsInitializedCommunicationSetting", "GpsSend"}) {
			PrefsHolder.INSTANCE.remove(key);
		}
	}

	@Test
	public void cameraAskingForGpsGetsThePositionThePhoneReported() throws Exception {
		try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
			MainActivity activity = controller.get();
			// One second of main-looper time lets the activity's start-up work run before the
			// reconnect is requested.
			idle(1000);
			// The reconnect the home screen asks for (HomeTask, the connect-error dialogs).
			activity.resumeView();
			waitFor(() -> "SUCCESS".equals(peer.pairingResult()));
			// assertSame requires the activity to hold the very object ZalbeViaManager registered,
			// not an equal one.
			assertSame(activity.connectedCamera, ZalbeViaManager.connectedCameras.get(0));

			Location position = new Location("fused");
			position.setLatitude(-33.8568);
			position.setLongitude(151.2153);
			position.setAltitude(-4.5);
			// The value is in milliseconds, while the peer reports seconds: 1_700_000_000_400 /
			// 1000 gives 1_700_000_000 once cast to long, so the 400 ms are dropped.
			position.setTime(1_700_000_000_400L);
			// The fused location provider hands the phone's position to the screen's tracker, its callback.
			activity.pespController.onLocationResult(LocationResult.create(List.of(position)));
			peer.wantGps(true);
			waitFor(() -> peer.lastGps() != null);

			// Index 0 is latitude, 1 longitude, 2 altitude and 3 the time in seconds, as the
			// checks below read them.
			double[] gps = peer.lastGps();
			assertEquals(-33.8568, gps[0], 1e-4);
			assertEquals(151.2153, gps[1], 1e-4);
			assertEquals(-4.5, gps[2], 1e-4);
			assertEquals(1_700_000_000, (long) gps[3]);
			// Only the first write on the GPS characteristic is checked, and its payload must be
			// exactly 20 bytes.
			assertEquals(20, peer.writes(StubBlePeer.GPS_WRITE).get(0).length);
			// Besides the write, the app must have subscribed to the GPS notify characteristic.
			assertTrue(peer.subscriptions().contains(StubBlePeer.GPS_NOTIFY));
		}
	}

	/**
	 * Polls for at most 20 s of wall-clock time; each turn sleeps 50 ms so the peer's own threads
	 * run, then advances the main looper 100 ms. If the deadline passes first, the final assert
	 * fails with no message.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task that falls due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

/*
 * Exercises two camera settings that depend on a Bluetooth LE link. MainActivity connects to a
 * StubBlePeer paired with the app's initiator UUID, while a StubCamera answers the HTTP settings
 * API on a local port. setUp resets the many static fields and preferences that carry connection
 * state between tests, then starts both stubs. startConnectedAtCameraSettings takes the activity
 * through BLE connection, hand-over and initial information to the camera settings screen. Each
 * test then clicks through screens and polls with waitFor, either the camera's stored setting or
 * what the peer received, because requests finish on worker threads.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ble.ZalbeViaManager;
import app.queue.RequestRegistry;
import app.settings.PrefsHolder;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.model.location.LocationAccessService;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraCustomCommunicationButtonFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import nordatra.CommonUtil;
import stubs.ble.StubBlePeer;
import stubs.camera.StubCamera;

/**
 * The camera settings that need the camera over Bluetooth LE: the custom communication button and the phone's GPS,
 * from the main screen connected to a paired stand-in peer, the stand-in camera answering its Wi-Fi API.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingBleTest {

	private StubCamera camera;
	private StubBlePeer peer;

	@Before
	public void setUp() throws Exception {
		// camera.port is read back from the started camera, so the properties are set only after
		// start().
		camera = new StubCamera(0);
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		Application app = ApplicationProvider.getApplicationContext();
		// Granted up front so that neither location nor Bluetooth scanning stops at a permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is reported as switched on.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		prefs.put("EulaVersionName", "1.0");
		prefs.put("AgreeAnalytics", "true");
		prefs.put("IsInitializedCommunicationSetting", "true");
		// BLE mode, with phone GPS sending off, so the GPS switch test starts from unchecked.
		prefs.put("ConnectionMode", "BLE");
		prefs.put("GpsSend", "OFF");
		prefs.remove("UsbProductId");
		// A true left over from an earlier test would let the "initial information" wait in
		// startConnectedAtCameraSettings pass at once.
		AIApplication.wifiReceiverRegistered = false;
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		// The home screen's start-up firmware check (over the internet, not reached here) has run: the flag it leaves.
		AIApplication.preferenceState.notificationsEnabled = true;
		CameraState.INSTANCE.reset();
		RequestRegistry.INSTANCE.clearAll();
		CommonUtil.dialogShown = false;
		ZalbeViaManager.scanCallback = null;
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		AIApplication.connectedCamera = null;
		AIApplication.locationCamera = null;
		AIApplication.lastLocation = null;
		// Paired with the app's own initiator UUID so the app's reconnection succeeds; the peer
		// starts out not asking for GPS.
		peer = new StubBlePeer("C0:FF:EE:00:00:05", "AICAM-0005", "AICAM-AP-0005", "pass0005")
				.pairedWith(prefs.getInitiatorUuid()).wantGps(false);
		peer.start();
	}

	@After
	public void tearDown() {
		peer.stop();
		camera.stop();
		// Scanning is stopped and the camera lists are emptied so nothing from this test reaches
		// the next one.
		ZalbeViaManager.instance.stopBleScan();
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		AIApplication.connectedCamera = null;
		AIApplication.locationCamera = null;
		AIApplication.wifiReceiverRegistered = false;
		for (String key : new String[] {"EulaVersionName", "AgreeAnalytics", "IsInitializedCommunicationSetting", "GpsSend", "UsbProductId"}) {
			PrefsHolder.INSTANCE.remove(key);
		}
	}

	@Test
	public void communicationButtonShowsTheCameraValueAndSendsTheChoice() throws Exception {
		try (ActivityController<MainActivity> controller = startConnectedAtCameraSettings()) {
			MainActivity activity = controller.get();
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			// Names listed in the camera's value order: row 0 is the stub's starting value and row
			// 1 is the one chosen below.
			String[] buttons = activity.getResources().getStringArray(R.array.CUSTOM_COMMUNICATION_BUTTON);
			// The stand-in camera starts at "communication_none", row 0.
			assertEquals(buttons[0], cameraScreen.binding.customCommunicationValue.getText().toString());
			click(cameraScreen.binding.customCommunicationContainer);
			SettingCameraCustomCommunicationButtonFragment buttonScreen = screen(activity,
					SettingCameraCustomCommunicationButtonFragment.class, R.id.navigation_setting_camera_custom_communication_button);
			assertEquals(0, buttonScreen.viewModel.index);
			// Tapping row 1 sends "shutter_rec" to the camera's wireless communication button
			// setting.
			click(StandIn.shownRow(buttonScreen.binding.recyclerView, 1));
			waitFor("button sent", () -> "shutter_rec".equals(
					camera.state().setting("/customfunctions/customizebuttons/wirelesscommunicationbutton").get("value")));
			// Back on the camera screen, the value is reloaded and row 1's name appears.
			activity.navController.popBackStack();
			idle();
			SettingCameraFragment back = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			waitFor("new button shown", () -> buttons[1].equals(back.binding.customCommunicationValue.getText().toString()));
			click(back.binding.customCommunicationContainer);
			// Reopened, the list now preselects the new value.
			assertEquals(1, screen(activity, SettingCameraCustomCommunicationButtonFragment.class,
					R.id.navigation_setting_camera_custom_communication_button).viewModel.index);
		}
	}

	@Test
	public void phoneGpsSwitchStoresTheChoiceTellsTheCameraAndGatesThePositionSent() throws Exception {
		Application app = ApplicationProvider.getApplicationContext();
		try (ActivityController<MainActivity> controller = startConnectedAtCameraSettings()) {
			MainActivity activity = controller.get();
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			// In BLE mode the switch is enabled, and it is unchecked because GpsSend was OFF.
			assertTrue(cameraScreen.binding.smartPhoneGpsSwitch.isEnabled());
			assertFalse(cameraScreen.binding.smartPhoneGpsSwitch.isChecked());
			// Leaves out the location service the main screen started on its way up.
			shadowOf(app).clearStartedServices();
			// Off to on over BLE: a notice, the choice stored, the location service started again, the camera told.
			click(cameraScreen.binding.smartPhoneGpsContainer);
			assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CHANGE_ON_SMARTPHONE_GPS"));
			assertEquals("ON", PrefsHolder.preferences.getString("GpsSend", null));
			// Because the started services were cleared above, the next one recorded is this
			// restart.
			assertEquals(LocationAccessService.class.getName(), startedService(app));
			waitFor("gps on sent", () -> Boolean.TRUE.equals(camera.state().setting("/functions/gpsviamobile").get("gpsstatus")));
			((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CHANGE_ON_SMARTPHONE_GPS")).dismiss();
			idle();
			// Asked for it, the camera now gets the phone's position over BLE.
			peer.wantGps(true);
			// Feeds a location straight into the activity's callback; with the peer now asking,
			// latitude 35.0 should reach it within 1e-4.
			activity.pespController.onLocationResult(LocationResult.create(List.of(position(35.0, 139.0))));
			waitFor("position sent", () -> peer.lastGps() != null);
			assertEquals(35.0, peer.lastGps()[0], 1e-4);
			// On to off: no notice, the service stopped and started again, the camera told.
			click(cameraScreen.binding.smartPhoneGpsContainer);
			assertEquals("OFF", PrefsHolder.preferences.getString("GpsSend", null));
			// Switching off first stops the location service and then starts it again, and the two
			// are read in that order.
			assertEquals(LocationAccessService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertEquals(LocationAccessService.class.getName(), startedService(app));
			waitFor("gps off sent", () -> Boolean.FALSE.equals(camera.state().setting("/functions/gpsviamobile").get("gpsstatus")));
			assertFalse(cameraScreen.binding.smartPhoneGpsSwitch.isChecked());
			// Switched off, the camera asking again is told to stop and gets no new position.
			assertFalse(peer.gpsStopped());
			// A new 36.0 fix arrives while sending is off; when the peer asks again, it must get a
			// stop and keep 35.0 as its last position.
			activity.pespController.onLocationResult(LocationResult.create(List.of(position(36.0, 140.0))));
			peer.wantGps(false);
			idle();
			peer.wantGps(true);
			waitFor("gps stopped", peer::gpsStopped);
			assertEquals(35.0, peer.lastGps()[0], 1e-4);
		}
	}

	/**
	 * Uses a fixed provider and timestamp, so only latitude and longitude differ between calls.
	 */
	private static Location position(double latitude, double longitude) {
		Location position = new Location("fused");
		position.setLatitude(latitude);
		position.setLongitude(longitude);
		position.setTime(1_700_000_000_000L);
		return position;
	}

	/**
	 * MainActivity in BLE mode reconnected to the paired peer as the home screen asks, then, as after the hand-over to
	 * the camera's access point, the INITIALIZE request; then Settings and its camera screen.
	 */
	private ActivityController<MainActivity> startConnectedAtCameraSettings() throws InterruptedException {
		// setup() runs create, start and resume; the idle then lets posted start-up work run.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		idle();
		// Called directly to start the reconnection; the waits below cover pairing, connection and
		// hand-over in turn.
		activity.resumeView();
		waitFor("BLE connection", () -> "SUCCESS".equals(peer.pairingResult()) && peer.isConnected());
		waitFor("hand-over asked", peer::handOverStarted);
		// Joining the camera's access point is the system's part; once it is joined the app asks the camera for its
		// initial information with the screen as listener (HomeConnectTask), as here.
		activity.viewModel.getInitialInfo(activity);
		// wifiReceiverRegistered turning true is taken as the end of the initial information step,
		// which is why setUp sets it false.
		waitFor("initial information", () -> AIApplication.wifiReceiverRegistered);
		BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
		bar.setSelectedItemId(R.id.navigation_setting);
		idle();
		// From the Settings screen, cameraNameButton leads to the camera settings screen the tests
		// check for.
		click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
		return controller;
	}

	private static String startedService(Application app) {
		// Takes the next started service off the shadow's queue, so each call uses up one start.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		return started.getComponent().getClassName();
	}

	@SuppressWarnings("unchecked")
	private static <T> T screen(MainActivity activity, Class<T> type, int destination) {
		// Compares resource entry names rather than raw ids so a wrong screen fails with readable
		// names, then casts the current fragment unchecked.
		assertEquals(activity.getResources().getResourceEntryName(destination),
				activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
		return (T) activity.getCurrentFragment();
	}

	private static void click(View view) {
		// A disabled view would drop the click without a sign, so it must be enabled first.
		assertTrue(view.isEnabled());
		view.performClick();
		idle();
	}

	/** Runs the main looper until the condition holds; requests run on worker threads. */
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// At most 20 seconds; each round sleeps 50 ms for worker threads, then moves the main
		// looper on by 300 ms.
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(50);
			idle();
		}
	}

	private static void idle() {
		// Moves the main looper's clock on by 300 ms and runs the delayed messages that fall due
		// within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}
}

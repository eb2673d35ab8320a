/*
 * Runs the first-start launch flow on LaunchActivity, from the StartUpFragment camera list through
 * BLE pairing with a StubBlePeer. One test pairs successfully and ends with the Wi-Fi join and the
 * walkthrough; the other is refused and ends with the pairing error dialog. setUp writes what a
 * first start holds, grants location and Bluetooth permissions, enables GPS and clears the static
 * scan and Wi-Fi hand-over state, so the list can hold only this peer. tapFoundCamera is the
 * shared path to a selected camera. The controller and camera are fields so tearDown can close
 * whichever ones the test created.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;

import app.ble.ZalbeViaManager;
import app.settings.PrefsHolder;
import app.wifi.ClosedWifiAccessor;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import nordatra.CommonUtil;
import stubs.ble.StubBlePeer;
import stubs.camera.StubCamera;

/**
 * Pairing from the launch flow's StartUpFragment with the stand-in camera peer: the camera found by
 * the scan is tapped, the press-the-button dialog shows until the camera answers, and then either
 * the Wi-Fi hand-over asks to join the camera's access point or the pairing error dialog shows. Once the
 * phone has joined, the app reads the camera's information over Wi-Fi and opens the walkthrough.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingFlowTest {

	/**
	 * Every preference this test writes except ConnectionMode; cleared before and after each test
	 * so neither run sees the other's values.
	 */
	private static final String[] KEYS = {"EulaVersionName", "AgreeAnalytics",
			"IsInitializedCommunicationSetting", "IsDisplayedWalkthrough", "WiFiSsid", "WiFiPassword", "SerialNumber"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<LaunchActivity> controller;
	private StubBlePeer peer;
	private StubCamera camera;

	@Before
	public void setUp() {
		for (String key : KEYS) {
			PrefsHolder.INSTANCE.remove(key);
		}
		// EulaVersionName is set to the app's own version name as CommonUtil reports it.
		PrefsHolder.INSTANCE.put("EulaVersionName", CommonUtil.getVersionName());
		PrefsHolder.INSTANCE.put("AgreeAnalytics", "true");
		PrefsHolder.INSTANCE.put("ConnectionMode", "BLE");
		// What a first start holds (PrefsHolder's defaults).
		PrefsHolder.INSTANCE.put("IsInitializedCommunicationSetting", "false");
		PrefsHolder.INSTANCE.put("IsDisplayedWalkthrough", "false");
		Application application = ApplicationProvider.getApplicationContext();
		// Grants the runtime permissions through Robolectric's shadow application, with no prompt.
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		LocationManager location = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ZalbeViaManager.scanCallback = null;
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		// Both fields are static and are asserted on below, so they must start as null.
		ClosedWifiAccessor.pendingSsid = null;
		ClosedWifiAccessor.networkCallback = null;
		// Not started here: each test decides whether the peer accepts pairing before calling
		// start().
		peer = new StubBlePeer("C0:FF:EE:00:00:02", "AICAM-0002", "AICAM-AP-0002", "pass0002");
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// The activity is closed first, before the peer and camera it talks to are stopped.
			controller.close();
		}
		peer.stop();
		if (camera != null) {
			camera.stop();
		}
		ZalbeViaManager.instance.stopBleScan();
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		for (String key : KEYS) {
			PrefsHolder.INSTANCE.remove(key);
		}
	}

	@Test
	public void pairingTheFoundCameraWaitsForItsButtonJoinsItsAccessPointAndOpensTheWalkthrough() throws Exception {
		// Only the success path starts the camera's HTTP side, which answers the information read
		// after the Wi-Fi join.
		camera = StandIn.startCamera(folder, "a.jpg");
		peer.start();
		StartUpFragment fragment = tapFoundCamera();

		// The latest dialog right after the tap must be the one asking for the camera's button to
		// be pressed.
		Dialog waiting = ShadowDialog.getLatestDialog();
		TextView hint = waiting.findViewById(R.id.dialog_pairing_push_wait_txt);
		assertNotNull(hint);
		assertEquals(fragment.getString(R.string.gl_startup_push_button_for_pairing), hint.getText().toString());

		// WifiConnectionTask marks the join as under way (2) once it has asked for the network.
		waitFor(() -> fragment.changingSsidStatus == 2);
		// By the time the join is under way, the waiting dialog has been closed.
		assertFalse(waiting.isShowing());
		// The peer saw the initiator UUID the app stores and reported the pairing as SUCCESS.
		assertEquals(PrefsHolder.INSTANCE.getInitiatorUuid(), peer.initiator());
		assertEquals("SUCCESS", peer.pairingResult());
		assertTrue(peer.handOverStarted());
		assertEquals(peer.apSsid(), ClosedWifiAccessor.pendingSsid);
		// targetSSID is a pair: the access point's SSID first, its password second.
		assertEquals(peer.apSsid(), fragment.targetSSID.first);
		assertEquals(peer.apPassword(), fragment.targetSSID.second);
		ConnectivityManager connectivity = (ConnectivityManager) fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network callback the app keeps must be the one registered with the shadow
		// ConnectivityManager.
		assertTrue(shadowOf(connectivity).getNetworkCallbacks().contains(ClosedWifiAccessor.networkCallback));

		// Makes the phone appear joined to the camera's access point.
		StandIn.joinCameraWifi(peer.apSsid());

		LaunchActivity activity = controller.get();
		waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.navigation_walkthrough);
		assertEquals("true", PrefsHolder.INSTANCE.getString("IsInitializedCommunicationSetting"));
		// The serial number is stored only after the camera's information has been read over
		// Wi-Fi.
		assertEquals("STUB000001", PrefsHolder.INSTANCE.getString("SerialNumber"));
	}

	@Test
	public void refusedPairingShowsThePairingErrorDialog() {
		// acceptPairing(false) is set before start(), so the peer refuses from its first answer.
		peer.acceptPairing(false).start();
		StartUpFragment fragment = tapFoundCamera();

		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pairing_error_txt_description) != null);
		TextView description = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pairing_error_txt_description);
		// The description is three strings joined by newlines, in this order, with no trailing
		// newline.
		assertEquals(fragment.getString(R.string.gl_startup_pairing_error_2) + "\n"
				+ fragment.getString(R.string.gl_startup_pairing_error_3) + "\n"
				+ fragment.getString(R.string.gl_startup_pairing_error_4), description.getText().toString());
		assertEquals("FAILURE", peer.pairingResult());
		// A refused pairing must leave no camera selected and none connected.
		assertEquals(null, fragment.viewModel.selectedCamera);
		assertTrue(ZalbeViaManager.connectedCameras.isEmpty());
	}

	/** Launches to the pairing screen, waits for the stand-in in the list and taps its row. */
	private StartUpFragment tapFoundCamera() {
		Context context = ApplicationProvider.getApplicationContext();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Started with the package's launch intent, as from the launcher; setup() drives the
		// activity through create, start and resume.
		controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
		idle(1000);
		LaunchActivity activity = controller.get();
		// With IsInitializedCommunicationSetting set to "false", the flow must land on the startup
		// screen.
		assertEquals(R.id.navigation_startup, activity.navController.getCurrentDestination().getId());
		Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.launch_fragment_nav_host);
		// The nav host's primary navigation fragment is the destination on screen.
		StartUpFragment fragment = (StartUpFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
		RecyclerView list = fragment.binding.gridView;
		View screen = activity.getWindow().getDecorView();
		// Rows get view holders only once laid out, so the screen is laid out on each check;
		// StandIn.layOut returns a boolean, so it joins the condition.
		waitFor(() -> list.getAdapter().getItemCount() == 1 && StandIn.layOut(screen) && list.findViewHolderForAdapterPosition(0) != null);
		StartUpFragment.CameraViewHolder row = (StartUpFragment.CameraViewHolder) list.findViewHolderForAdapterPosition(0);
		assertEquals(peer.name(), row.getBinding().actionText.getText().toString());
		// performClick returns true only when a click listener handled the tap.
		assertTrue(row.getBinding().titleText.performClick());
		idle(100);
		// The selection must be the peer found by the scan, matched by its address.
		assertEquals(peer.address(), fragment.viewModel.selectedCamera.address);
		return fragment;
	}

	/** Up to 20 s on the main looper's clock; the Wi-Fi join runs on a timer thread, so real time passes too. */
	private static void waitFor(BooleanSupplier condition) {
		// 200 turns of 100 ms looper time make up the 20 s; the 20 ms sleeps add about 4 s of real
		// time for the timer thread.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle(100);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the count runs out.
				Thread.currentThread().interrupt();
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task that falls due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}

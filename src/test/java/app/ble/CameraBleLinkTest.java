/*
 * Drives ZalbeViaManager's scan and a ZalbeVia's pairing against a StubBlePeer under Robolectric.
 * Each test checks two things: what the peer received, and the BleEvent sequence the app reported.
 * Each test starts the peer and scans until its address shows up in
 * ZalbeViaManager.detectedCameras, then pairs through connectZalbeVia and waits on the callback.
 * The manager's static fields are shared by all tests, so setUp clears them and registers the
 * listener and bond-state receiver before any scan, and tearDown undoes each of these steps.
 * Waiting advances the main looper's clock in steps, so callbacks posted to it get to run.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.ble.WapHandoverController;
import app.settings.PrefsHolder;
import app.wifi.WifiEventReceiver;
import app.zalbevia.ZalbeVia;
import camera.ble2.ActivityTracker;
import camera.ble2.ActivityTracker.BleEvent;
import camera.ble2.BleError;
import camera.ble2.BleListener;
import stubs.ble.StubBlePeer;

/**
 * The camera's Bluetooth LE side through ZalbeViaManager and ZalbeVia, with the stand-in peer:
 * scan, pairing (accepted and refused) with the access point's parameters read, and a hand-over
 * start the camera refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBleLinkTest {

	/**
	 * The listener may add events while the test thread reads them. The synchronized wrapper
	 * guards single calls, and pairingEvents copies the list before it iterates.
	 */
	private final List<BleEvent> events = Collections.synchronizedList(new ArrayList<>());
	private final BleListener recorder = new Recorder();
	private StubBlePeer peer;

	@Before
	public void setUp() {
		Application app = ApplicationProvider.getApplicationContext();
		// Granted on the Robolectric application before anything scans or connects.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		// Drops any "GpsSend" value an earlier test left, so pairing starts from an absent
		// preference.
		PrefsHolder.INSTANCE.remove("GpsSend");
		// These manager fields are static and outlive a test, so they are reset before each one.
		ZalbeViaManager.scanCallback = null;
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
		// Registered before the peer starts, so BLE_CAMERA_DETECTED and the pairing events are all
		// recorded.
		ActivityTracker.registry.addListener(recorder);
		// The address is what scanForPeer looks the camera up by. The name, access point SSID and
		// password are the values the first test expects to read back.
		peer = new StubBlePeer("C0:FF:EE:00:00:01", "AICAM-0001", "AICAM-AP-0001", "pass0001");
		// The bond receiver StartUpFragment registers while pairing.
		ZalbeViaManager.receiver = new WifiEventReceiver(ZalbeViaManager.instance);
		// Bond-state broadcasts must reach this receiver during pairing, so it is registered
		// before any test pairs.
		app.registerReceiver(ZalbeViaManager.receiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
	}

	@After
	public void tearDown() {
		// The peer stops first, then the scan, then the receiver is unregistered. That call needs
		// the same instance registered in setUp, so the field is nulled only afterwards.
		peer.stop();
		ZalbeViaManager.instance.stopBleScan();
		Application app = ApplicationProvider.getApplicationContext();
		app.unregisterReceiver(ZalbeViaManager.receiver);
		ZalbeViaManager.receiver = null;
		ActivityTracker.registry.removeListener(recorder);
		ZalbeViaManager.detectedCameras.clear();
		ZalbeViaManager.connectedCameras.clear();
	}

	@Test
	public void scanFindsTheCameraAndPairingReadsItsAccessPoint() {
		peer.start();
		ZalbeVia camera = scanForPeer();
		assertEquals(peer.name(), camera.deviceName);
		// Before pairing, the scanned camera carries the peer's unpaired UUID.
		assertEquals(StubBlePeer.UNPAIRED, camera.uuid);

		// Code 0 is the result this test treats as a completed pairing.
		assertEquals(0, pair(camera).code);
		// The peer stores the initiator UUID and nickname the app wrote, so these compare the
		// app's values with what arrived.
		assertEquals(PrefsHolder.INSTANCE.getInitiatorUuid(), peer.initiator());
		assertEquals(Build.MODEL, peer.nickname());
		assertEquals("SUCCESS", peer.pairingResult());
		WapHandoverController wap = camera.wifiCharacteristics;
		assertEquals(peer.apSsid(), wap.cameraSsid);
		assertEquals(peer.apPassword(), wap.cameraPassword);
		assertEquals("192.168.0.1", wap.ipAddress);
		assertEquals("02:11:22:33:44:55", wap.bssid);
		// After pairing, the hand-over state must equal the controller's ready flag.
		assertEquals(wap.readyFlag, wap.handOverState);
		// Compared in order. pairingEvents drops the other events, such as BLE_CAMERA_DETECTED, so
		// only the pairing sequence is checked.
		assertEquals(List.of(BleEvent.BLE_CAMERA_PAIRING_START, BleEvent.BLE_CAMERA_PAIRING_BUTTON_PUSHED,
				BleEvent.BLE_CAMERA_WIFI_HANDOVER_READY, BleEvent.BLE_CAMERA_INITIALIZED), pairingEvents());
	}

	@Test
	public void refusedPairingIsReportedAndClosedWithFailure() {
		peer.acceptPairing(false).start();
		ZalbeVia camera = scanForPeer();

		// A refused pairing still ends through the callback, here with a non-zero code compared as
		// a whole number.
		assertEquals(268436483, pair(camera).code);
		assertEquals(List.of(BleEvent.BLE_CAMERA_PAIRING_START, BleEvent.BLE_CAMERA_PAIRING_BUTTON_UNPUSHED),
				pairingEvents());
		// Half a second of looper time lets the app close the pairing, so the peer can record the
		// failure after the callback has fired.
		idle(500);
		assertEquals("FAILURE", peer.pairingResult());
		// No initiator was written, because the pairing never got past the refusal.
		assertNull(peer.initiator());
	}

	@Test
	public void handOverStartRefusedByTheCameraReportsItsReason() {
		// The peer is set to refuse hand-over start with reason 5. The callback's error code is
		// compared as a whole number.
		peer.refuseHandOver(5).start();
		ZalbeVia camera = scanForPeer();
		assertEquals(0, pair(camera).code);
		// A one-element array lets the lambda store the callback's error.
		BleError[] result = new BleError[1];

		// true only means the request went out. The refusal arrives later through the callback.
		assertTrue(camera.startWifiHandOver((error, state) -> result[0] = error));
		waitFor(() -> result[0] != null);
		assertEquals(268436486, result[0].code);
		assertFalse(peer.handOverStarted());
		// Checks only that the cancel event occurred, not where it falls in the sequence.
		assertTrue(events.contains(BleEvent.BLE_CAMERA_WIFI_HANDOVER_CANCEL));
	}

	/**
	 * Scans until the peer's address is found, checks that a detection event was reported, and
	 * stops the scan. It then returns the same lookup, which is non-null after waitFor passed.
	 */
	private ZalbeVia scanForPeer() {
		ZalbeViaManager.instance.startBleScan();
		waitFor(() -> ZalbeViaManager.instance.findCameraByAddress(peer.address(), ZalbeViaManager.detectedCameras) != null);
		assertTrue(events.contains(BleEvent.BLE_CAMERA_DETECTED));
		ZalbeViaManager.instance.stopBleScan();
		return ZalbeViaManager.instance.findCameraByAddress(peer.address(), ZalbeViaManager.detectedCameras);
	}

	private static BleError pair(ZalbeVia camera) {
		BleError[] result = new BleError[1];
		// connectZalbeVia answers at once with code 0 when it accepts the request. The pairing
		// outcome comes later through the callback, which waitFor waits for.
		assertEquals(0, ZalbeViaManager.instance.connectZalbeVia(camera, (error, which) -> result[0] = error).code);
		waitFor(() -> result[0] != null);
		assertNotNull(result[0]);
		return result[0];
	}

	private List<BleEvent> pairingEvents() {
		List<BleEvent> seen = new ArrayList<>();
		// Iterates over a copy, so events added by the listener meanwhile cannot disturb the loop.
		for (BleEvent event : new ArrayList<>(events)) {
			if (event.name().contains("PAIRING") || event == BleEvent.BLE_CAMERA_WIFI_HANDOVER_READY
					|| event == BleEvent.BLE_CAMERA_INITIALIZED) {
				seen.add(event);
			}
		}
		return seen;
	}

	private static void waitFor(BooleanSupplier condition) {
		// At most 200 rounds of 100 ms, which is 20 s of main-looper time. The final assertion
		// fails the test if the condition still does not hold.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by the given span and runs every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private final class Recorder implements BleListener {
		@Override
		public void onBleEvent(BleEvent event, Object... values) {
			// Keeps only the event kind. The values passed with it are ignored.
			events.add(event);
		}
	}
}

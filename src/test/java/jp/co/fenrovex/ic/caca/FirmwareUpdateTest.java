package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.settings.PrefsHolder;
import camera.CameraState;
import e4.AppSessionManager;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import jp.co.fenrovex.ic.caca.view.fragment.WebNordatraDescriptionFragment;
import stubs.camera.StubCamera;
import stubs.firmware.StubFirmwareServer;

/** The firmware update over the web: the check from Settings > Other, the notice on Home, the download and the transfer to the camera. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;
	private StubFirmwareServer server;
	private File firmwareFolder;

	@Before
	public void startStandIns() throws Exception {
		camera = StandIn.startCamera(folder, "a.jpg");
		firmwareFolder = folder.newFolder("firmware");
		// The URL is read only after start() and reaches the app through the firmware.server
		// property, which stopStandIns clears so a later test does not inherit it.
		server = new StubFirmwareServer(0, firmwareFolder);
		server.start();
		System.setProperty("firmware.server", server.serverUrl());
		StandIn.finishedWifiSetUp();
		// A static field, reset so a nickname left by an earlier test does not carry over.
		CameraState.nickname = null;
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		// What the set-up stored from the stand-in camera's device information.
		prefs.putString("UsbProductId", "12345");
		// publish names its files after this product id, and the update notice compares the
		// published version against this one.
		prefs.putString("FirmwareVersion", "1.4.2");
		// The set-up gave the camera this phone's id, which the camera reports back when the phone rejoins it.
		camera.state().putSetting("/functions/wifisetting", "uuid", prefs.getInitiatorUuid().toString());
	}

	@After
	public void stopStandIns() {
		camera.stop();
		server.stop();
		System.clearProperty("firmware.server");
	}

	/**
	 * Writes a firmware file that the server offers for product 12345. The generator is seeded
	 * with the size, so equal sizes always give equal bytes. The size shows up in what the app
	 * reports: 300_000 bytes appears as 0.3 MB.
	 */
	private File publish(String version, int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		File file = new File(firmwareFolder, "12345_" + version + ".bin");
		Files.write(file.toPath(), data);
		return file;
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		StandIn.waitFor(what, Duration.ofMillis(50), Duration.ofMillis(200), condition);
	}

	/**
	 * Returns null while no fragment has the tag, so it can serve as a waitFor condition before
	 * the dialog exists.
	 */
	private static Dialog dialog(MainActivity activity, String tag) {
		DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		return f == null ? null : f.getDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The network the app asked for through the given class comes up. */
	private static void networkComesUp(Class<?> requester) {
		ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
			// Callbacks written as anonymous or inner classes have the requester as their
			// enclosing class, so both kinds match. Each one gets the active network as if it had
			// just become available.
			if (cb.getClass() == requester || cb.getClass().getEnclosingClass() == requester) cb.onAvailable(cm.getActiveNetwork());
		}
	}

	/** Settings > Other > firmware update (web): the camera's battery check, leaving the camera, Home's check on the internet. */
	private static Dialog checkFromSettings(MainActivity activity) throws Exception {
		activity.navController.navigate(R.id.navigation_setting_other);
		// Runs the pending navigation so the Settings > Other fragment is current before its
		// binding is used.
		shadowOf(Looper.getMainLooper()).idle();
		((SettingOtherFragment) activity.getCurrentFragment()).binding.fifthContainer.performClick();
		waitFor("permission to leave the camera", () -> dialog(activity, "WEB_NORDATRA_PERMIT_DISCONNECTION") != null);
		dialog(activity, "WEB_NORDATRA_PERMIT_DISCONNECTION").findViewById(R.id.dialog_common_2_button_txt_1_btn).performClick();
		((BottomNavigationView) activity.findViewById(R.id.main_bottom_nav_view)).setSelectedItemId(R.id.navigation_home);
		shadowOf(Looper.getMainLooper()).idle();
		// Answers the network request made through AppSessionManager, which Home's check on the
		// internet waits for.
		networkComesUp(AppSessionManager.class);
		waitFor("the update notice", () -> dialog(activity, "WEB_NORDATRA_NOTIFICATION") != null);
		return dialog(activity, "WEB_NORDATRA_NOTIFICATION");
	}

	/** Download on the notice opens the EULA page; its page loads and the user agrees. */
	private static WebView agreeToEula(MainActivity activity, Dialog notice) throws Exception {
		notice.findViewById(R.id.dialog_web_nordatra_notification_txt_download_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WebNordatraDescriptionFragment page = (WebNordatraDescriptionFragment) activity.getCurrentFragment();
		WebView web = page.binding.webView;
		// Robolectric's WebView loads nothing, so the page's finish is signalled by hand with the
		// URL the fragment last loaded.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		page.binding.secondText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return web;
	}

	@Test
	public void checkFromSettingsShowsTheNewerVersionAndItsEula() throws Exception {
		publish("1.5.0", 300_000);
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			String notice = text(checkFromSettings(activity), R.id.dialog_web_nordatra_notification_txt_description);
			// The notice text is passed to assertTrue as the message, so a failure shows the whole
			// notice.
			assertTrue(notice, notice.contains("1.4.2") && notice.contains("1.5.0") && notice.contains("0.3 MB"));
			WebView eula = agreeToEula(activity, dialog(activity, "WEB_NORDATRA_NOTIFICATION"));
			// The EULA address is built from the server URL and the stored product id 12345.
			assertEquals(server.serverUrl() + "eula/12345.html#en", shadowOf(eula).getLastLoadedUrl());
		}
	}

	@Test
	public void startupCheckShowsNothingWithoutANewerVersion() throws Exception {
		// Same version as the one stored, so there is nothing newer to offer.
		publish("1.4.2", 1000);
		// Not yet on the camera's Wi-Fi: Home checks for new firmware at start.
		AIApplication.wifiReceiverRegistered = false;
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			networkComesUp(AppSessionManager.class);
			waitFor("the check's answer", () -> "1.4.2".equals(AIApplication.preferenceState.ssid));
			// The answer is compared with the camera's version, asked on another thread.
			waitFor("the comparison", () -> !AIApplication.preferenceState.useSecureMode);
			for (String tag : new String[] {"WEB_NORDATRA_NOTIFICATION", "WEB_NORDATRA_LATEST", "WEB_NORDATRA_CONNECTION_ERROR"}) {
				assertNull(tag, dialog(activity, tag));
			}
			assertFalse(AIApplication.preferenceState.useSecureMode);
		}
	}

	@Test
	public void downloadedFirmwareGoesToTheCameraThroughItsUpdateStates() throws Exception {
		// The published bytes are kept so both Home's copy and the camera's copy can be compared
		// with them.
		byte[] firmware = Files.readAllBytes(publish("1.5.0", 300_000).toPath());
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			transfer(activity);
			// The download is held by Home, whole.
			assertArrayEquals(firmware, ((HomeFragment) activity.getCurrentFragment()).nordatraData);
			waitFor("the camera ready to update", () -> dialog(activity, "NORDATRA_STEP4") != null);
			// What the camera received must match the published file byte for byte.
			assertArrayEquals(firmware, camera.firmwareData());
			dialog(activity, "NORDATRA_STEP4").findViewById(R.id.dialog_nordatra_step4_txt_exec_btn).performClick();
			waitFor("the update running", () -> dialog(activity, "NORDATRA_STEP5") != null);
			assertEquals(List.of("preparation", "ready", "updating"), camera.firmwareStates());
			// The stored version follows the new firmware once the update runs.
			assertEquals("1.5.0", PrefsHolder.prefs.getString("FirmwareVersion", null));
		}
	}

	/** Download, rejoining the camera and handing it the firmware, up to the camera's answer. */
	private void transfer(MainActivity activity) throws Exception {
		agreeToEula(activity, checkFromSettings(activity));
		// This dialog appearing is the sign that the download has finished.
		waitFor("the download", () -> dialog(activity, "WEB_NORDATRA_WILL_CONNECT_CAMERA") != null);
		dialog(activity, "WEB_NORDATRA_WILL_CONNECT_CAMERA").findViewById(R.id.dialog_web_nordatra_will_connect_camera_btn_ok).performClick();
		// Home asks the user to join the camera's Wi-Fi again; the camera's network comes up.
		waitFor("the way back to the camera", () -> dialog(activity, "CLOSE_DIRECT_WIFI") != null);
		dialog(activity, "CLOSE_DIRECT_WIFI").findViewById(R.id.dialog_close_direct_wifi_txt_ok_btn).performClick();
		// The phone joins the camera's Wi-Fi (the stored SSID).
		StandIn.joinCameraWifi("STUBCAM");
		waitFor("the camera again", () -> dialog(activity, "WEB_NORDATRA_DID_CONNECT_CAMERA") != null);
		dialog(activity, "WEB_NORDATRA_DID_CONNECT_CAMERA").findViewById(R.id.dialog_web_nordatra_did_connect_camera_btn_close).performClick();
	}

	@Test
	public void cameraRefusingTheFirmwareShowsTheUpdateError() throws Exception {
		// An empty firmware file, which the camera refuses.
		publish("1.5.0", 0);
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			transfer(activity);
			waitFor("the update error", () -> dialog(activity, "NORDATRA_ERROR") != null);
			// The error title is two strings joined by a newline.
			assertEquals(activity.getString(R.string.gl_nordatra_additional_26) + "\n" + activity.getString(R.string.gl_nordatra_additional_27),
					text(dialog(activity, "NORDATRA_ERROR"), R.id.dialog_nordatra_error_txt_title));
			// The camera never entered an update state, and the stored version stays at 1.4.2.
			assertEquals(List.of(), camera.firmwareStates());
			assertEquals("1.4.2", PrefsHolder.prefs.getString("FirmwareVersion", null));
		}
	}

	@Test
	public void failedDownloadShowsTheErrorDialog() throws Exception {
		File file = publish("1.5.0", 300_000);
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			Dialog notice = checkFromSettings(activity);
			// Deleted after the notice has appeared but before the download starts, so the check
			// still finds 1.5.0 and then the download fails. assertTrue makes sure the file is
			// really gone.
			assertTrue(file.delete());
			agreeToEula(activity, notice);
			waitFor("the failure", () -> dialog(activity, "WEB_NORDATRA_FAIL_DOWNLOAD") != null);
			assertEquals(activity.getString(R.string.gl_web_nordatra_fail_download),
					text(dialog(activity, "WEB_NORDATRA_FAIL_DOWNLOAD"), R.id.dialog_common_1_button_txt_title));
			assertEquals(2, AIApplication.preferenceState.version);
		}
	}
}

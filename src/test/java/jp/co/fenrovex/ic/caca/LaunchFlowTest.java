package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;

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

import app.settings.PrefsHolder;
import app.wifi.ClosedWifiAccessor;
import app.wifi.WifiSetupManager;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import nordatra.CommonUtil;
import stubs.camera.StubCamera;
import stubs.firmware.StubFirmwareServer;

/**
 * The launch flow without Bluetooth, from the launcher intent: the screens SplashFragment routes
 * to by the stored preferences, driven by clicking their views.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

	/**
	 * Every preference the tests here write, apart from ConnectionMode, which clearLaunchPrefs
	 * sets rather than removes.
	 */
	private static final String[] KEYS = {"EulaVersionName", "AgreeAnalytics",
			"IsInitializedCommunicationSetting", "IsDisplayedWalkthrough", "WiFiSsid", "WiFiPassword", "UsbProductId", "FirmwareVersion"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The activity most recently built by launch(); closeActivity closes it, and a second launch
	 * in the same test replaces it.
	 */
	private ActivityController<LaunchActivity> controller;

	@Before
	@After
	public void clearLaunchPrefs() {
		for (String key : KEYS) {
			PrefsHolder.INSTANCE.remove(key);
		}
		PrefsHolder.INSTANCE.put("ConnectionMode", "BLE");
		idle();
	}

	@After
	public void closeActivity() {
		if (controller != null) {
			controller.close();
		}
	}

	@Test
	public void agreeingToTheEulaStoresTheVersionAndShowsAnalyticsConsent() {
		// No EulaVersionName is stored, so the launch opens the EULA; agreeing stores the app's
		// version name as the agreed version.
		LaunchActivity activity = launch();
		click(activity, R.id.eula_txt_agree);
		assertEquals(CommonUtil.getVersionName(), PrefsHolder.INSTANCE.getString("EulaVersionName"));
		assertEquals(R.id.navigation_agree_analytics, destination(activity));
		assertTrue(activity.findViewById(R.id.agree_analytics_txt_agree).isShown());
	}

	@Test
	public void agreeingToAnalyticsIsStoredAndLeadsToPairing() {
		// The EULA is already agreed for this version, so the launch starts at analytics consent.
		PrefsHolder.INSTANCE.put("EulaVersionName", CommonUtil.getVersionName());
		grantPairingPermissions();
		LaunchActivity activity = launch();
		click(activity, R.id.agree_analytics_txt_agree);
		// The choice is stored as the string "true" or "false", not as a boolean.
		assertEquals("true", PrefsHolder.INSTANCE.getString("AgreeAnalytics"));
		assertEquals(R.id.navigation_startup, destination(activity));
	}

	@Test
	public void disagreeingToAnalyticsIsStoredAndLeadsToPairing() {
		PrefsHolder.INSTANCE.put("EulaVersionName", CommonUtil.getVersionName());
		grantPairingPermissions();
		LaunchActivity activity = launch();
		click(activity, R.id.agree_analytics_txt_disagree);
		assertEquals("false", PrefsHolder.INSTANCE.getString("AgreeAnalytics"));
		assertEquals(R.id.navigation_startup, destination(activity));
	}

	@Test
	public void phoneWithoutBleGoesToDirectWifiStepByStep() {
		storeConsent();
		grantPairingPermissions();
		LaunchActivity activity = launch();
		// Consent is stored but the communication set-up is not, so the launch lands on startup,
		// which shows the dialog for a phone without BLE features.
		assertEquals(R.id.navigation_startup, destination(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ble_not_has_features_btn_wifi).performClick();
		idle();
		assertEquals(R.id.navigation_direct_wifi_connection, destination(activity));
		TextView title = activity.findViewById(R.id.direct_wifi_connection_txt_top_title);
		assertEquals(activity.getString(R.string.gl_startup_to_direct_wifi_connection), title.getText().toString());
		// Two Next clicks reach the change2 step. The up icon then steps back one at a time:
		// change1 after the first press, and startup after the third.
		click(activity, R.id.direct_wifi_connection_txt_to_next);
		click(activity, R.id.direct_wifi_connection_txt_to_next);
		assertEquals(activity.getString(R.string.gl_startup_direct_wifi_change2_title), title.getText().toString());
		click(activity, R.id.direct_wifi_connection_btn_top_bar_up_icon);
		assertEquals(activity.getString(R.string.gl_startup_direct_wifi_change1_title), title.getText().toString());
		click(activity, R.id.direct_wifi_connection_btn_top_bar_up_icon);
		click(activity, R.id.direct_wifi_connection_btn_top_bar_up_icon);
		assertEquals(R.id.navigation_startup, destination(activity));
	}

	@Test
	public void connectionModeBleHandoverStoresBleAndStartsMain() {
		storeConsent();
		grantPairingPermissions();
		// The stored mode is WiFi beforehand, so the later assertion proves that choosing the
		// handover wrote BLE.
		PrefsHolder.INSTANCE.put("ConnectionMode", "WiFi");
		LaunchActivity activity = launch();
		// Navigates straight to connection selection rather than going through startup's dialog.
		activity.navController.navigate(R.id.navigation_select_connection);
		idle();
		click(activity, R.id.select_connection_txt_ble_handover);
		assertEquals("BLE", PrefsHolder.INSTANCE.getString("ConnectionMode"));
		assertMainStarted(activity);
	}

	@Test
	public void connectionModeWifiEntryStoresTheNetworkAndStartsMain() {
		storeConsent();
		grantPairingPermissions();
		LaunchActivity activity = launch();
		activity.navController.navigate(R.id.navigation_select_connection);
		idle();
		click(activity, R.id.select_connection_txt_wifi);
		assertEquals("WiFi", PrefsHolder.INSTANCE.getString("ConnectionMode"));
		// Choosing Wi-Fi opens a dialog for the network's SSID and password; its positive button
		// stores both and starts Main.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit_ssid)).setText("HomeNet");
		((EditText) dialog.findViewById(R.id.dialog_edit_password)).setText("secret12");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("HomeNet", PrefsHolder.INSTANCE.getString("WiFiSsid"));
		assertEquals("secret12", PrefsHolder.INSTANCE.getString("WiFiPassword"));
		assertMainStarted(activity);
	}

	@Test
	public void walkthroughLastPageFinishesAndStartsMain() {
		storeConsent();
		grantPairingPermissions();
		LaunchActivity activity = launch();
		activity.navController.navigate(R.id.navigation_select_connection);
		idle();
		click(activity, R.id.select_connection_txt_walkthrough);
		assertEquals(R.id.navigation_walkthrough, destination(activity));
		View skip = activity.findViewById(R.id.walkthrough_btn_skip);
		View use = activity.findViewById(R.id.walkthrough_btn_use);
		ViewPager pager = activity.findViewById(R.id.walkthrough_pager);
		// Paging through to page 3 reaches the last page, where skip is hidden and the use button
		// shows.
		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page);
			idle();
		}
		assertEquals(View.GONE, skip.getVisibility());
		assertEquals(View.VISIBLE, use.getVisibility());
		use.performClick();
		idle();
		assertEquals("true", PrefsHolder.INSTANCE.getString("IsDisplayedWalkthrough"));
		assertMainStarted(activity);
	}

	@Test
	public void offlineSettingsTabOpensOtherSettings() {
		storeConsent();
		grantPairingPermissions();
		LaunchActivity activity = launch();
		// Dismisses the dialog that startup shows, so the bottom tab can be clicked.
		ShadowDialog.getLatestDialog().dismiss();
		click(activity, R.id.navigation_offline_setting);
		assertEquals(R.id.navigation_offline_setting, destination(activity));
		click(activity, R.id.offline_setting_container_other);
		assertEquals(R.id.navigation_setting_other, destination(activity));
	}

	@Test
	public void secondStartWithEverythingStoredGoesToMain() {
		storeConsent();
		// With consent and the communication set-up stored, the launch skips every set-up screen.
		PrefsHolder.INSTANCE.put("IsInitializedCommunicationSetting", "true");
		LaunchActivity activity = launch();
		assertMainStarted(activity);
	}

	@Test
	public void mainKeepsHearingWifiChangesOnceTheLaunchScreenStops() {
		storeConsent();
		PrefsHolder.INSTANCE.put("IsInitializedCommunicationSetting", "true");
		LaunchActivity activity = launch();
		// Main is built from the intent the launch screen started, as the phone would do.
		try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup()) {
			// The phone stops the launch screen only once Main has started.
			controller.pause().stop();
			Application application = ApplicationProvider.getApplicationContext();
			List<BroadcastReceiver> receivers = shadowOf(application)
					.getReceiversForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
			// Exactly one receiver for Wi-Fi state changes is left, and it is WifiSetupManager's,
			// even though the launch screen has stopped.
			assertEquals(1, receivers.size());
			assertSame(WifiSetupManager.receiver, receivers.get(0));
		}
	}

	@Test
	public void laterStartConnectsToTheStoredCameraAfterTheFirmwareCheck() throws Exception {
		StubCamera camera = StandIn.startCamera(folder, "a.jpg");
		StubFirmwareServer server = new StubFirmwareServer(0, folder.newFolder("firmware"));
		server.start();
		// The URL is read after start() and is cleared in the finally block, since the @After
		// methods here do not know about the server.
		System.setProperty("firmware.server", server.serverUrl());
		// What the first start left: consent, the Wi-Fi set-up, the walkthrough seen and the camera's device information.
		storeConsent();
		PrefsHolder.INSTANCE.put("IsInitializedCommunicationSetting", "true");
		PrefsHolder.INSTANCE.put("ConnectionMode", "WiFi");
		PrefsHolder.INSTANCE.put("WiFiSsid", "STUBCAM");
		PrefsHolder.INSTANCE.put("IsDisplayedWalkthrough", "true");
		PrefsHolder.INSTANCE.put("UsbProductId", "12345");
		PrefsHolder.INSTANCE.put("FirmwareVersion", "1.4.2");
		// The camera reports back this phone's initiator id, matching what the set-up stored.
		camera.state().putSetting("/functions/wifisetting", "uuid", PrefsHolder.INSTANCE.getInitiatorUuid().toString());
		grantPairingPermissions();
		Context context = ApplicationProvider.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launch()).getNextStartedActivity()).setup()) {
			MainActivity activity = main.get();
			// The host grants the internet network Home's firmware check asks for, until the connect dialog shows.
			StandIn.waitFor("the connect dialog", Duration.ofMillis(50), Duration.ofMillis(300), () -> {
				for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
					if (callback != ClosedWifiAccessor.networkCallback) {
						callback.onAvailable(connectivity.getActiveNetwork());
					}
				}
				return activity.getSupportFragmentManager().findFragmentByTag("CLOSE_DIRECT_WIFI") != null;
			});
			StandIn.click(StandIn.dialog(activity, "CLOSE_DIRECT_WIFI").findViewById(R.id.dialog_close_direct_wifi_txt_ok_btn));
			// Confirming the dialog leaves the stored SSID pending in ClosedWifiAccessor.
			assertEquals("STUBCAM", ClosedWifiAccessor.pendingSsid);
			StandIn.joinCameraWifi("STUBCAM");
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			// The Photo tab turning enabled is taken as the sign that Main has reached the camera.
			StandIn.waitFor("the Photo tab", Duration.ofMillis(50), Duration.ofMillis(300),
					() -> bar.getMenu().findItem(R.id.navigation_photo).isEnabled());
			Object nickname = camera.state().setting("/functions/registeredname/nickname").get("nickname");
			HomeFragment home = (HomeFragment) activity.getCurrentFragment();
			StandIn.waitFor("the nickname", Duration.ofMillis(50), Duration.ofMillis(300),
					() -> nickname.equals(home.binding.titleText.getText().toString()));
		} finally {
			// Runs even when a wait or an assertion fails, so the camera, the server and the
			// property never outlive this test.
			camera.stop();
			server.stop();
			System.clearProperty("firmware.server");
		}
	}

	private LaunchActivity launch() {
		Context context = ApplicationProvider.getApplicationContext();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume; the controller is kept so
		// closeActivity can close it.
		controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
		idle();
		return controller.get();
	}

	private static void storeConsent() {
		PrefsHolder.INSTANCE.put("EulaVersionName", CommonUtil.getVersionName());
		PrefsHolder.INSTANCE.put("AgreeAnalytics", "true");
	}

	/** The permissions a phone has granted once pairing was allowed. */
	private static void grantPairingPermissions() {
		Application application = ApplicationProvider.getApplicationContext();
		// Granted on the application, so they hold for every activity the test starts.
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
	}

	private static void click(LaunchActivity activity, int id) {
		// performClick returns false when the view has no click listener, so a view that ignores
		// clicks fails here rather than at a later assertion.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private static int destination(LaunchActivity activity) {
		return activity.navController.getCurrentDestination().getId();
	}

	private static void assertMainStarted(LaunchActivity activity) {
		// Robolectric hands out each started intent once, so this reads the next intent the launch
		// screen started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static void idle() {
		// Runs everything due on the main looper within the next second of Robolectric's clock, so
		// work posted with a delay of up to a second runs too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}

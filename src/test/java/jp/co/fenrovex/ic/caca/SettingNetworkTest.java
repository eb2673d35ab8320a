package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.queue.RequestRegistry;
import app.settings.PrefsHolder;
import camera.CameraState;
import camera.settings.CameraSettingsViewModel;
import repository.RepositoryData;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkChannelFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkPasswordFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkSsidFragment;
import stubs.camera.StubCamera;

/** The camera Wi-Fi screens of Settings (SSID, channel), opened from the Settings tab with the stand-in camera answering. */
@RunWith(RobolectricTestRunner.class)
public class SettingNetworkTest {

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		camera = new StubCamera(0);
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		Application app = ApplicationProvider.getApplicationContext();
		// As in MainScreenTest: the prefs a finished Wi-Fi set-up leaves, no camera state from an earlier test.
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		prefs.putString("EulaVersionName", "1.0");
		prefs.putString("AgreeAnalytics", "true");
		prefs.putString("IsInitializedCommunicationSetting", "true");
		prefs.putString("ConnectionMode", "WiFi");
		prefs.putString("WiFiSsid", "STUBCAM");
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		AIApplication.wifiReceiverRegistered = true;
		CameraState.INSTANCE.reset();
		RequestRegistry.INSTANCE.clearAll();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Runs the main looper until the condition holds; requests run on worker threads. */
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(50);
			idle();
		}
	}

	private static void click(View view) {
		assertTrue(view.isEnabled());
		view.performClick();
		idle();
	}

	/**
	 * MainActivity started as a phone starts it after set-up, with the Setting item of the bottom bar chosen. The
	 * launch flow has asked the camera for its initial information (INITIALIZE) before; so does this.
	 */
	private static ActivityController<MainActivity> startAtSettings() throws InterruptedException {
		AtomicReference<RepositoryData> initialized = new AtomicReference<>();
		new CameraSettingsViewModel().getInitialInfo(initialized::set);
		waitFor("initial information", () -> initialized.get() != null);
		assertEquals(Integer.valueOf(200), initialized.get().statusCode);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		BottomNavigationView bar = controller.get().findViewById(R.id.main_bottom_nav_view);
		bar.setSelectedItemId(R.id.navigation_setting);
		idle();
		return controller;
	}

	@SuppressWarnings("unchecked")
	private static <T> T screen(MainActivity activity, Class<T> type, int destination) {
		assertEquals(activity.getResources().getResourceEntryName(destination),
				activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
		return (T) activity.getCurrentFragment();
	}

	private static Dialog dialog(MainActivity activity, String tag) {
		DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag + " not shown", shown);
		return shown.getDialog();
	}

	private Object cameraValue(String path, String key) {
		return camera.state().setting(path).get(key);
	}

	@Test
	public void ssidShowsTheCameraValueRefusesNonAsciiAndSendsAValidOne() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.communicationButton);
			SettingNetworkFragment network = screen(activity, SettingNetworkFragment.class, R.id.navigation_setting_network);
			waitFor("SSID shown", () -> "STUB-CAMERA".equals(network.binding.nameText.getText().toString()));
			assertEquals("6", network.binding.channelText.getText().toString());
			click(network.binding.ssidButton);
			SettingNetworkSsidFragment ssidScreen = screen(activity, SettingNetworkSsidFragment.class, R.id.navigation_setting_network_ssid);
			EditText edit = ssidScreen.binding.inputText;
			assertEquals("STUB-CAMERA", edit.getText().toString());
			// Outside printable ASCII: the whole insertion is dropped.
			edit.setText("Caf\u00e9");
			assertEquals("", edit.getText().toString());
			edit.setText("HOME-CAM");
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			waitFor("SSID sent", () -> "HOME-CAM".equals(cameraValue("/functions/wifisetting", "ssid")));
			// The other fields go back as they were.
			assertEquals("6", cameraValue("/functions/wifisetting", "channel"));
			assertEquals("stubpass", cameraValue("/functions/wifisetting", "password"));
			activity.navController.popBackStack();
			idle();
			SettingNetworkFragment again = screen(activity, SettingNetworkFragment.class, R.id.navigation_setting_network);
			waitFor("new SSID shown", () -> "HOME-CAM".equals(again.binding.nameText.getText().toString()));
		}
	}

	@Test
	public void channelChangeShowsProgressThenCompletion() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.communicationButton);
			SettingNetworkFragment network = screen(activity, SettingNetworkFragment.class, R.id.navigation_setting_network);
			waitFor("channel shown", () -> "6".equals(network.binding.channelText.getText().toString()));
			click(network.binding.channelButton);
			SettingNetworkChannelFragment channels = screen(activity, SettingNetworkChannelFragment.class,
					R.id.navigation_setting_network_channel);
			RecyclerView list = channels.binding.channelList;
			assertEquals(11, list.getAdapter().getItemCount());
			// The row of channel 11, as the list binds it.
			SettingNetworkChannelFragment.ChannelViewHolder row = channels.channelAdapter.onCreateViewHolder(list, 0);
			channels.channelAdapter.onBindViewHolder(row, 10);
			assertEquals("11", row.binding.textView.getText().toString());
			// The camera's channel 6 is the selected row.
			assertEquals(5, channels.viewModel.selectedIndex);
			// A tap on channel 11 puts up the progress dialog, which sends the change once shown.
			row.itemView.performClick();
			assertNotNull(channels.progressDialog);
			assertEquals(10, channels.viewModel.selectedIndex);
			waitFor("channel sent", () -> "11".equals(cameraValue("/functions/wifisetting", "channel")));
			waitFor("completion", () -> activity.getSupportFragmentManager().findFragmentByTag("CHANGE_CHANNEL_COMPLETE") != null);
			assertNull(channels.progressDialog);
			click(dialog(activity, "CHANGE_CHANNEL_COMPLETE").findViewById(R.id.dialog_change_channel_complete_txt_ok_btn));
			assertNull(activity.getSupportFragmentManager().findFragmentByTag("CHANGE_CHANNEL_COMPLETE"));
		}
	}
	@Test
	public void passwordShorterThanEightIsNotSentAValidOneIs() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.communicationButton);
			click(screen(activity, SettingNetworkFragment.class, R.id.navigation_setting_network).binding.passwordButton);
			SettingNetworkPasswordFragment passwordScreen = screen(activity, SettingNetworkPasswordFragment.class,
					R.id.navigation_setting_network_password);
			EditText edit = passwordScreen.binding.nameEditInputText;
			assertEquals("stubpass", edit.getText().toString());
			edit.setText("seven77");
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			idle();
			Thread.sleep(500);
			assertEquals("stubpass", cameraValue("/functions/wifisetting", "password"));
			edit.setText("newpass88");
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			waitFor("password sent", () -> "newpass88".equals(cameraValue("/functions/wifisetting", "password")));
			assertEquals("STUB-CAMERA", cameraValue("/functions/wifisetting", "ssid"));
		}
	}

	@Test
	public void homeNetworkFormRefusesAShortPasswordThenSendsTheSettings() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.dateTimeButton);
			SettingNetworkInfrastructureSettingsFragment form = screen(activity, SettingNetworkInfrastructureSettingsFragment.class,
					R.id.navigation_setting_network_ifrastructure_settings);
			View root = form.getView();
			EditText ssid = root.findViewById(R.id.setting_network_infrastructure_setting_edit_ssid);
			EditText password = root.findViewById(R.id.setting_network_infrastructure_setting_edit_password);
			EditText userId = root.findViewById(R.id.setting_network_infrastructure_setting_edit_userid);
			EditText userPassword = root.findViewById(R.id.setting_network_infrastructure_setting_edit_userpassword);
			View ok = root.findViewById(R.id.setting_network_infrastructure_setting_txt_ok_btn);
			ssid.setText("HOME-NET");
			password.setText("short");
			userId.setText("viewer");
			userPassword.setText("viewpass9");
			idle();
			click(ok);
			Dialog error = dialog(activity, "INFRASTRUCTURE_INPUT_ERROR");
			assertEquals("", cameraValue("/functions/infrastructure/settings", "ssid"));
			click(error.findViewById(R.id.dialog_common_1_button_txt_1_btn));
			password.setText("homepass1");
			idle();
			click(ok);
			waitFor("home network sent", () -> "HOME-NET".equals(cameraValue("/functions/infrastructure/settings", "ssid")));
			assertEquals("homepass1", cameraValue("/functions/infrastructure/settings", "password"));
			assertEquals("viewer", cameraValue("/functions/infrastructure/settings", "userid"));
			assertEquals("viewpass9", cameraValue("/functions/infrastructure/settings", "userpassword"));
		}
	}
}

/*
 * Tests the Settings screens for the camera's own Wi-Fi and for its home-network connection
 * against a StubCamera, through StandIn's helpers. Each test opens MainActivity at Settings,
 * clicks through to a screen, edits fields, and then reads what arrived under
 * /functions/wifisetting or /functions/infrastructure/settings on the camera. The camera answers
 * SSID "STUB-CAMERA", channel "6" and password "stubpass", and sending one field must resend the
 * others unchanged. Refused input is checked by asserting that the camera's value stays as it was.
 */
package jp.co.fenrovex.ic.caca;

import static jp.co.fenrovex.ic.caca.StandIn.click;
import static jp.co.fenrovex.ic.caca.StandIn.dialog;
import static jp.co.fenrovex.ic.caca.StandIn.idle;
import static jp.co.fenrovex.ic.caca.StandIn.screen;
import static jp.co.fenrovex.ic.caca.StandIn.startAtSettings;
import static jp.co.fenrovex.ic.caca.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.settings.PrefsHolder;
import camera.CameraState;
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
		// A camera with no content; these screens need only its settings.
		camera = StandIn.start(new StubCamera(0));
		// As in MainScreenTest: the prefs a finished Wi-Fi set-up leaves, no camera state from an earlier test.
		StandIn.finishedWifiSetUp();
		// Clears the singleton's values so each screen reads fresh ones from the camera.
		CameraState.INSTANCE.reset();
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	private Object cameraValue(String path, String key) {
		// Reads the value the camera now holds for a setting path and key.
		return camera.state().setting(path).get(key);
	}

	@Test
	public void ssidShowsTheCameraValueRefusesNonAsciiAndSendsAValidOne() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.communicationButton);
			SettingNetworkFragment network = screen(activity, SettingNetworkFragment.class, R.id.navigation_setting_network);
			// The screen reads the camera in the background, so the SSID is waited for.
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
			// The value is sent when the field loses focus; calling the listener stands for that
			// loss of focus.
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			waitFor("SSID sent", () -> "HOME-CAM".equals(cameraValue("/functions/wifisetting", "ssid")));
			// The other fields go back as they were.
			assertEquals("6", cameraValue("/functions/wifisetting", "channel"));
			assertEquals("stubpass", cameraValue("/functions/wifisetting", "password"));
			// Going back must re-read the camera: the network screen then shows the new SSID.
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
			// Eleven rows, one per channel, so a row's position is its channel minus one.
			assertEquals(11, list.getAdapter().getItemCount());
			// The row of channel 11, as the list binds it.
			SettingNetworkChannelFragment.ChannelViewHolder row = channels.channelAdapter.onCreateViewHolder(list, 0);
			// Binds position 10 by hand; the row shows "11".
			channels.channelAdapter.onBindViewHolder(row, 10);
			assertEquals("11", row.binding.textView.getText().toString());
			// The camera's channel 6 is the selected row.
			assertEquals(5, channels.viewModel.selectedIndex);
			// A tap on channel 11 puts up the progress dialog, which sends the change once shown.
			row.itemView.performClick();
			// The dialog exists as soon as the click returns, and the selection has already moved
			// to index 10.
			assertNotNull(channels.progressDialog);
			assertEquals(10, channels.viewModel.selectedIndex);
			waitFor("channel sent", () -> "11".equals(cameraValue("/functions/wifisetting", "channel")));
			waitFor("completion", () -> activity.getSupportFragmentManager().findFragmentByTag("CHANGE_CHANNEL_COMPLETE") != null);
			// The progress dialog is cleared before the completion dialog is up.
			assertNull(channels.progressDialog);
			click(dialog(activity, "CHANGE_CHANNEL_COMPLETE").findViewById(R.id.dialog_change_channel_complete_txt_ok_btn));
			// The OK button dismisses the completion dialog at once.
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
			// Seven characters, one short of the eight needed, so nothing may be sent.
			edit.setText("seven77");
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			idle();
			// Half a second of real time lets any request reach the camera before the old password
			// is asserted.
			Thread.sleep(500);
			assertEquals("stubpass", cameraValue("/functions/wifisetting", "password"));
			edit.setText("newpass88");
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			waitFor("password sent", () -> "newpass88".equals(cameraValue("/functions/wifisetting", "password")));
			// The SSID is resent unchanged with the new password.
			assertEquals("STUB-CAMERA", cameraValue("/functions/wifisetting", "ssid"));
		}
	}

	@Test
	public void homeNetworkFormRefusesAShortPasswordThenSendsTheSettings() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			// dateTimeButton opens the home-network form.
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
			// A five-character password, which the form refuses with INFRASTRUCTURE_INPUT_ERROR.
			password.setText("short");
			userId.setText("viewer");
			userPassword.setText("viewpass9");
			// Idled so the text changes reach the form before OK is pressed.
			idle();
			click(ok);
			Dialog error = dialog(activity, "INFRASTRUCTURE_INPUT_ERROR");
			// The camera's home-network SSID is still empty: nothing was sent.
			assertEquals("", cameraValue("/functions/infrastructure/settings", "ssid"));
			// Dismissing the error leaves the entered fields as they were for the second try.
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

	@Test
	public void homeNetworkResetConfirmedLeavesTheForm() throws Exception {
		// Set before the activity starts, so the form loads these values and enables reset once
		// they are shown.
		camera.state().putSetting("/functions/infrastructure/settings", "ssid", "HOME-NET");
		camera.state().putSetting("/functions/infrastructure/settings", "userid", "viewer");
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			// What the start-up information holds when the camera's wireless button is not given to the home network.
			CameraState.customButton = "communication_none";
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.dateTimeButton);
			SettingNetworkInfrastructureSettingsFragment form = screen(activity, SettingNetworkInfrastructureSettingsFragment.class,
					R.id.navigation_setting_network_ifrastructure_settings);
			View reset = form.getView().findViewById(R.id.setting_network_infrastructure_setting_txt_reset_btn);
			waitFor("camera's network shown", reset::isEnabled);
			click(reset);
			// The first button of the two-button dialog confirms the reset.
			click(dialog(activity, "INFRASTRUCTURE_DELETE_CONFIRM").findViewById(R.id.dialog_common_2_button_txt_1_btn));
			waitFor("form left", () -> activity.navController.getCurrentDestination().getId() == R.id.navigation_setting);
			// The reset stores "false" for InfrastructureIsConnected and clears the SSID on the
			// camera.
			assertEquals("false", PrefsHolder.INSTANCE.getString("InfrastructureIsConnected"));
			assertEquals("", cameraValue("/functions/infrastructure/settings", "ssid"));
		}
	}
}

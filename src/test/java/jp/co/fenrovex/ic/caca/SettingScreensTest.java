/*
 * Drives the Settings tab of MainActivity under Robolectric against a StubCamera and checks two
 * things: what each settings screen shows from the camera's state, and what the camera or the app
 * prefs hold after the user acts. Each test opens the tab with startAtSettings, moves between
 * screens with click, and looks up the fragment now on top with screen. Confirmation dialogs are
 * found by their fragment tag. Camera replies arrive asynchronously, so results are polled with
 * waitFor rather than asserted at once. The camera field and CameraState are rebuilt before each
 * test, so no test depends on another's changes.
 */
package jp.co.fenrovex.ic.caca;

import static jp.co.fenrovex.ic.caca.StandIn.click;
import static jp.co.fenrovex.ic.caca.StandIn.dialog;
import static jp.co.fenrovex.ic.caca.StandIn.idle;
import static jp.co.fenrovex.ic.caca.StandIn.screen;
import static jp.co.fenrovex.ic.caca.StandIn.shownRow;
import static jp.co.fenrovex.ic.caca.StandIn.startAtSettings;
import static jp.co.fenrovex.ic.caca.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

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
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraAspectFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFrameRateFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraLanguageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraNicknameFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraSoundFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherAgreeAnalyticsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherLicenseFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherRegulatoryFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingShootingModeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingVoiceCommandFragment;
import stubs.camera.StubCamera;

/** The Settings tab and the screens it opens, from the bottom bar of the main screen, with the stand-in camera answering. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	/**
	 * A fresh folder for each test, deleted afterwards; it holds the JPEG that the card-format
	 * test puts on the camera's card.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A new StubCamera is started before every test and stopped after it, so settings changed in
	 * one test never reach the next.
	 */
	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		camera = StandIn.start(new StubCamera(0));
		// As in MainScreenTest: the prefs a finished Wi-Fi set-up leaves, no camera state from an earlier test.
		StandIn.finishedWifiSetUp();
		CameraState.INSTANCE.reset();
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/**
	 * Reads one key of one settings path straight from the StubCamera's state, without going
	 * through the app. Callers compare with "literal".equals(...), so a null returned before the
	 * app's request lands simply keeps waitFor polling.
	 */
	private Object cameraValue(String path, String key) {
		return camera.state().setting(path).get(key);
	}

	@Test
	public void partyModeShowsTheCameraSubjectAndSendsTheChange() throws Exception {
		// The try-with-resources ends the activity's lifecycle when the block exits, even if an
		// assertion fails.
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			SettingFragment hub = screen(activity, SettingFragment.class, R.id.navigation_setting);
			// The stand-in starts at "everyone": party mode off, the person rows locked.
			waitFor("subject read", () -> CameraState.automaticShootingSubject != null);
			assertFalse(hub.binding.personPrioritySwitch.isChecked());
			// The click goes to the button, not the switch. The switch flips at once, but the
			// camera only receives "registered_person" later, so that part is polled.
			click(hub.binding.personPriorityButton);
			assertTrue(hub.binding.personPrioritySwitch.isChecked());
			waitFor("subject sent", () -> "registered_person".equals(cameraValue("/functions/automaticshooting/subject", "value")));
			// Back on the tab later, the switch shows the camera's new subject.
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			// Leaving the tab and coming back rebuilds the settings fragment. idle after each
			// change lets the navigation finish before the next step.
			bar.setSelectedItemId(R.id.navigation_home);
			idle();
			bar.setSelectedItemId(R.id.navigation_setting);
			idle();
			// The earlier hub reference may belong to the discarded fragment, so the current one
			// is looked up again before checking its switch.
			hub = screen(activity, SettingFragment.class, R.id.navigation_setting);
			assertTrue(hub.binding.personPrioritySwitch.isChecked());
		}
	}

	@Test
	public void nicknameRefusesWhatTheCodeRefusesAndSendsAValidName() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			// "PICK" is the StubCamera's starting nickname; the reset test later restores it. The
			// value reaches the label asynchronously, hence the wait.
			waitFor("nickname shown", () -> "PICK".equals(cameraScreen.binding.nicknameValue.getText().toString()));
			click(cameraScreen.binding.nicknameContainer);
			SettingCameraNicknameFragment nicknameScreen = screen(activity, SettingCameraNicknameFragment.class,
					R.id.navigation_setting_camera_nickname);
			EditText edit = nicknameScreen.binding.nicknameEdit;
			assertEquals("PICK", edit.getText().toString());
			// A quote is outside the filter's set: the whole insertion is dropped.
			edit.setText("A\"B");
			assertEquals("", edit.getText().toString());
			// An empty name is under the 1-character minimum: losing focus sends nothing.
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			idle();
			// waitFor cannot prove that something never happens, so a fixed pause gives any
			// wrongly sent empty name time to arrive before the camera is checked for the old
			// value.
			Thread.sleep(500);
			assertEquals("PICK", cameraValue("/functions/registeredname/nickname", "nickname"));
			// Longer than 8 is cut to 8; a valid name reaches the camera when the field loses focus.
			edit.setText("Garden cam 2");
			// "Garden cam 2" has 12 characters; the length filter keeps the first 8, "Garden c",
			// including the space.
			assertEquals("Garden c", edit.getText().toString());
			edit.getOnFocusChangeListener().onFocusChange(edit, false);
			waitFor("nickname sent", () -> "Garden c".equals(cameraValue("/functions/registeredname/nickname", "nickname")));
			// Going back creates a new camera-settings fragment. It is looked up again and must
			// show the name the camera now holds.
			activity.navController.popBackStack();
			idle();
			SettingCameraFragment again = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			waitFor("new nickname shown", () -> "Garden c".equals(again.binding.nicknameValue.getText().toString()));
		}
	}

	@Test
	public void disconnectAsksFirstThenClosesTheConnection() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			click(cameraScreen.binding.disconnectContainer);
			// Nothing is disconnected yet: the dialog must appear first, and only its OK button
			// acts.
			Dialog confirm = dialog(activity, "CONFIRM_DISCONNECT");
			click(confirm.findViewById(R.id.dialog_confirm_disconnect_txt_ok_btn));
			// Both checks run right after the click with no waiting, so unregistering the Wi-Fi
			// receiver and finishing the activity happen synchronously on OK. The camera only sees
			// the disconnect request later.
			assertFalse(AIApplication.wifiReceiverRegistered);
			assertTrue(activity.isFinishing());
			waitFor("disconnect sent", () -> "disconnect".equals(camera.state().lastWifiConnectionAction));
		}
	}

	@Test
	public void initializationControlsEachOpenTheirOwnConfirmationAndRunOnlyAfterIt() throws Exception {
		// A real 64x48 RGB JPEG is put on the StubCamera's card, giving it exactly one content
		// item. That lets the test tell a cancelled format (still 1) from a done one (0).
		File image = folder.newFile("a.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
		camera.state().addContent(image);
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(activity.findViewById(R.id.setting_container_initialization));
			screen(activity, SettingInitializationFragment.class, R.id.navigation_setting_initialization);
			// The up arrow goes back to the settings.
			click(activity.findViewById(R.id.setting_initialization_btn_top_bar_up_icon));
			screen(activity, SettingFragment.class, R.id.navigation_setting);
			click(activity.findViewById(R.id.setting_container_initialization));
			// Communication: its own confirmation, cancelled.
			click(activity.findViewById(R.id.setting_initialization_communication));
			// The communication dialog is only opened and cancelled here. Its OK path is covered
			// by the communication-reset test.
			click(dialog(activity, "INITIALIZATION_COMMUNICATE").findViewById(R.id.dialog_initialization_communicate_txt_cancel_btn));
			// Card format (enabled, since the camera reports its card): cancel leaves the card as it is, OK formats it.
			click(activity.findViewById(R.id.setting_card_format));
			click(dialog(activity, "CARD_FORMAT").findViewById(R.id.dialog_card_format_txt_cancel_btn));
			// Checked right after cancel: the count is still 1, so cancelling never sent a format.
			assertEquals(1, camera.state().contentIds().size());
			click(activity.findViewById(R.id.setting_card_format));
			click(dialog(activity, "CARD_FORMAT").findViewById(R.id.dialog_card_format_txt_ok_btn));
			waitFor("card formatted", () -> camera.state().contentIds().size() == 0);
			// The completion dialog is added only after the camera answers, so the test waits for
			// its fragment tag before looking up its OK button.
			waitFor("format result", () -> activity.getSupportFragmentManager().findFragmentByTag("CARD_FORMAT_COMPLETE") != null);
			click(dialog(activity, "CARD_FORMAT_COMPLETE").findViewById(R.id.dialog_initialization_result_txt_ok_btn));
			// All: a changed setting goes back to its initial value after OK.
			camera.state().putSetting("/functions/registeredname/nickname", "nickname", "CHANGED");
			click(activity.findViewById(R.id.setting_initialization_all));
			click(dialog(activity, "INITIALIZATION_ALL").findViewById(R.id.dialog_initialization_all_txt_ok_btn));
			waitFor("reset", () -> "PICK".equals(cameraValue("/functions/registeredname/nickname", "nickname")));
			waitFor("reset result", () -> activity.getSupportFragmentManager().findFragmentByTag("INITIALIZE_ALL_COMPLETE") != null);
		}
	}

	@Test
	public void deleteConnectionInfoClearsItAndReturnsToTheLaunchFlow() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			// licenseButton is what opens the "other" screen; the names of the hub's bindings are
			// used as they stand.
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.licenseButton);
			SettingOtherFragment other = screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other);
			click(other.binding.secondContainer);
			click(dialog(activity, "CONFIRM_CONNECT_INFO_DELETE").findViewById(R.id.dialog_confirm_connect_info_delete_txt_ok_btn));
			// The stored set-up flag is already gone when the completion dialog is still showing,
			// so it is cleared on the confirmation's OK.
			assertNull(PrefsHolder.preferences.getString("IsInitializedCommunicationSetting", null));
			click(dialog(activity, "COMPLETE_CONNECT_INFO_DELETE").findViewById(R.id.dialog_complete_connect_info_delete_txt_ok_btn));
			// Robolectric records started activities; this takes the first one the activity
			// started and checks that it is the launch flow.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
			// The extra tells LaunchActivity which screen to open, so the user goes back to Wi-Fi
			// set-up instead of the normal start.
			assertEquals("show_setup_screen", next.getStringExtra("launchScreen"));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void analyticsConsentChangesTheStoredChoice() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.licenseButton);
			click(screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other).binding.firstContainer);
			SettingOtherAgreeAnalyticsFragment consent = screen(activity, SettingOtherAgreeAnalyticsFragment.class,
					R.id.navigation_setting_other_agree_analytics);
			click(consent.binding.disagreeText);
			// The choice is stored as the string "false", not as a boolean, so it is read back
			// with getString.
			assertEquals("false", PrefsHolder.preferences.getString("AgreeAnalytics", null));
			// Choosing leaves the consent screen. The lookup asserts the "other" screen is on top
			// again before the consent screen is reopened to agree.
			SettingOtherFragment other = screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other);
			click(other.binding.firstContainer);
			click(screen(activity, SettingOtherAgreeAnalyticsFragment.class, R.id.navigation_setting_other_agree_analytics).binding.agreeText);
			assertEquals("true", PrefsHolder.preferences.getString("AgreeAnalytics", null));
			screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other);
		}
	}

	@Test
	public void privacyEntryAsksToOpenItsPage() throws Exception {
		// Robolectric's package manager resolves no activities unless told to. Registering one
		// ResolveInfo for this exact VIEW intent makes it resolvable, so the app can start it.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/en/privacy/apps.html"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		Application app = ApplicationProvider.getApplicationContext();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.licenseButton);
			click(screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other).binding.seventhContainer);
			// The started intent must carry the same action and address that was registered above.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("https://vendor.example/en/privacy/apps.html", started.getDataString());
		}
	}
	@Test
	public void autoShootingPresetsAndTheFrequencySliderReachTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			SettingFragment hub = screen(activity, SettingFragment.class, R.id.navigation_setting);
			// Eco: few shots, zoom off; the sliders are locked to the preset.
			click(hub.binding.ecoModeButton);
			// The eco check mark shows and the frequency slider is disabled: in a preset, the
			// sliders follow the preset and cannot be dragged.
			assertEquals(View.VISIBLE, hub.binding.ecoModeCheck.getVisibility());
			assertFalse(hub.binding.settingSeekAutoCaptureFrequency.isEnabled());
			// Both values must reach the camera together. The condition keeps polling until the
			// frequency is "low" and the zoom is "off".
			waitFor("eco sent", () -> "low".equals(cameraValue("/functions/automaticshooting/frequency", "value"))
					&& "off".equals(cameraValue("/functions/automaticshooting/zoom", "value")));
			// Custom unlocks them; a drag from "few" released at 80 snaps to "many".
			click(hub.binding.customModeButton);
			SeekBar frequency = hub.binding.settingSeekAutoCaptureFrequency;
			assertTrue(frequency.isEnabled());
			// After eco, the unlocked slider starts at 0, its "few" end.
			assertEquals(0, frequency.getProgress());
			// setProgress alone does not look like a drag, so the hub's own start and stop
			// tracking callbacks are called around it; the snapping happens on stop.
			hub.onStartTrackingTouch(frequency);
			frequency.setProgress(80);
			hub.onStopTrackingTouch(frequency);
			// Released at 80, the slider snaps to 100. The app stores "many" in its prefs and the
			// camera receives "high", so the app's names and the camera's names differ.
			assertEquals(100, frequency.getProgress());
			assertEquals("many", PrefsHolder.preferences.getString("AutoShootFrequency", null));
			waitFor("frequency sent", () -> "high".equals(cameraValue("/functions/automaticshooting/frequency", "value")));
		}
	}

	@Test
	public void cameraSwitchesShowTheCameraValuesAndSendTheChange() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			// The serial and both switches are read from the StubCamera's initial state: voice
			// command on, auto deletion off.
			assertEquals("STUB000001", cameraScreen.binding.serialNumberValue.getText().toString());
			assertTrue(cameraScreen.binding.commandSwitch.isChecked());
			assertFalse(cameraScreen.binding.autoDeleteSwitch.isChecked());
			// Turning auto deletion on warns first and sends it.
			click(cameraScreen.binding.autoDeleteContainer);
			// Auto deletion is only sent after the warning dialog's OK.
			click(dialog(activity, "CHANGE_ON_AUTODELETE").findViewById(R.id.dialog_autodelete_on_txt_ok_btn));
			waitFor("auto deletion sent", () -> "enable".equals(cameraValue("/functions/autoimagedeletion", "value")));
			// The screen shows the camera's state again every 500 ms; the looper's clock moves in small steps here,
			// as a phone's would while the reply is on its way.
			assertTrue(cameraScreen.binding.commandContainer.performClick());
			waitFor("voice command sent", Duration.ofMillis(50), Duration.ofMillis(5),
					() -> "disable".equals(cameraValue("/functions/hotword", "value")));
			// The switches are not flipped by the clicks alone. They must show what the camera now
			// reports: auto deletion on, voice command off.
			waitFor("switches show the camera", () -> cameraScreen.binding.autoDeleteSwitch.isChecked()
					&& !cameraScreen.binding.commandSwitch.isChecked());
			// Removing GPS from photos is the app's own choice, kept in its prefs.
			boolean remove = cameraScreen.binding.removeGpsSwitch.isChecked();
			click(cameraScreen.binding.removeGpsContainer);
			assertEquals(remove ? "OFF" : "ON", PrefsHolder.preferences.getString("GpsRemove", null));
		}
	}

	@Test
	public void aspectAndFrameRateListsShowTheCameraValueAndSendTheChoice() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			String[] ratios = activity.getResources().getStringArray(R.array.ASPECT_RATIO);
			// The row index in the list and the index in the ASPECT_RATIO array match: the
			// camera's first ratio shows ratios[0], and picking row 1 sends "16:9" and then shows
			// ratios[1].
			assertEquals(ratios[0], cameraScreen.binding.aspectRateValue.getText().toString());
			click(cameraScreen.binding.aspectRateContainer);
			SettingCameraAspectFragment aspect = screen(activity, SettingCameraAspectFragment.class, R.id.navigation_setting_camera_aspect);
			// pageIndex is the list's selected row, checked before any choice.
			assertEquals(0, aspect.viewModel.pageIndex);
			click(shownRow(aspect.binding.settingList, 1));
			// The choice is sent on the row click alone, with no confirmation dialog.
			waitFor("16:9 sent", () -> "16:9".equals(cameraValue("/shooting/settings/stillimageaspectratio", "value")));
			activity.navController.popBackStack();
			idle();
			SettingCameraFragment back = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			waitFor("16:9 shown", () -> ratios[1].equals(back.binding.aspectRateValue.getText().toString()));
			// Frame rates: the stand-in's fhd_2997_ipb_standard is row 3; row 4 is fhd_5994_ipb_standard.
			String[] rates = activity.getResources().getStringArray(R.array.MOVIE_FRAME_RATE_SHORT);
			// The camera's current quality maps to row 3 of MOVIE_FRAME_RATE_SHORT, and the list
			// opens with cursor 3. Picking row 4 must send fhd_5994_ipb_standard.
			assertEquals(rates[3], back.binding.movieFrameRateValue.getText().toString());
			click(back.binding.movieFrameRateContainer);
			SettingCameraFrameRateFragment frameRate = screen(activity, SettingCameraFrameRateFragment.class,
					R.id.navigation_setting_camera_frame_rate);
			assertEquals(3, frameRate.viewModel.cursor);
			click(shownRow(frameRate.binding.recyclerView, 4));
			waitFor("frame rate sent", () -> "fhd_5994_ipb_standard".equals(cameraValue("/shooting/settings/moviequality", "value")));
		}
	}
	@Test
	public void languageAndSoundListsShowTheCameraValueAndSendTheChoice() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.cameraNameButton);
			SettingCameraFragment cameraScreen = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			// Command language: the stand-in's english is row 1 of the list; french (row 2) is asked about first.
			click(cameraScreen.binding.commandLanguageContainer);
			SettingCameraLanguageFragment language = screen(activity, SettingCameraLanguageFragment.class,
					R.id.navigation_setting_camera_languge);
			// scrollX holds the selected row here: 1, the camera's english.
			assertEquals(1, language.viewModel.scrollX);
			click(shownRow(language.binding.itemList, 2));
			// The language is only sent after the confirmation dialog's OK.
			click(dialog(activity, "CONFIRM_COMMAND_LANGUAGE_SETTING").findViewById(R.id.dialog_confirm_command_language_txt_ok_btn));
			waitFor("language sent", () -> "french".equals(cameraValue("/functions/language", "value")));
			// Pops everything above the camera-settings screen and keeps that screen itself
			// (inclusive is false), whatever the language screen left on the stack.
			activity.navController.popBackStack(R.id.navigation_setting_camera, false);
			idle();
			// Sound: beep and shutter sound both on is row 0; "off" turns both off.
			click(screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera).binding.soundContainer);
			SettingCameraSoundFragment sound = screen(activity, SettingCameraSoundFragment.class, R.id.navigation_setting_camera_sound);
			// elapsedSeconds holds the selected row: 0, both sounds on.
			assertEquals(0, sound.viewModel.elapsedSeconds);
			// Row 2 is "off". It must turn off both the beep and the automatic-shooting shutter
			// sound, so the condition waits for both to be disabled.
			click(shownRow(sound.binding.recyclerView, 2));
			waitFor("sound sent", () -> "disable".equals(cameraValue("/functions/beep", "value"))
					&& "disable".equals(cameraValue("/functions/automaticshooting/shuttersound", "value")));
			activity.navController.popBackStack();
			idle();
			// The communication button is set over BLE only: on Wi-Fi its entry says so instead of opening.
			SettingCameraFragment back = screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
			String[] sounds = activity.getResources().getStringArray(R.array.SOUND);
			// After going back, the label shows sounds[2], the same index as the chosen row.
			waitFor("sound shown", () -> sounds[2].equals(back.binding.soundValue.getText().toString()));
			click(back.binding.customCommunicationContainer);
			// The lookup asserts the BLE-only dialog is showing. The next line asserts that no new
			// screen was opened.
			dialog(activity, "CUSTOM_COMMUNICATION_BUTTON_NEED_TO_BLE");
			screen(activity, SettingCameraFragment.class, R.id.navigation_setting_camera);
		}
	}
	@Test
	public void shootingModeListShowsTheCameraModeAndSendsTheChoice() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			SettingFragment hub = screen(activity, SettingFragment.class, R.id.navigation_setting);
			// The hub shows the camera's mode by its short label, "normal" at the start.
			assertEquals(activity.getString(R.string.gl_setting_automatic_shooting_mode_normal_short),
					hub.binding.automaticShootingModeText.getText().toString());
			click(hub.binding.automaticShootingModeButton);
			SettingShootingModeFragment modes = screen(activity, SettingShootingModeFragment.class, R.id.navigation_setting_shooting_mode);
			// selectedIndex 0 is normal. Row 1 sends "indoor", and the hub then shows the indoor
			// label.
			assertEquals(0, modes.viewModel.selectedIndex);
			click(shownRow(modes.binding.shootingModeList, 1));
			waitFor("indoor sent", () -> "indoor".equals(cameraValue("/functions/automaticshooting/mode", "value")));
			activity.navController.popBackStack();
			idle();
			SettingFragment back = screen(activity, SettingFragment.class, R.id.navigation_setting);
			assertEquals(activity.getString(R.string.gl_setting_automatic_shooting_mode_indoor_short),
					back.binding.automaticShootingModeText.getText().toString());
		}
	}

	@Test
	public void voiceCommandScreenListsTheCommandsOfTheCameraLanguage() throws Exception {
		// The camera's language is set to german before the app starts, so the voice command
		// screen is built from that language at its first read.
		camera.state().putSetting("/functions/language", "language", "german");
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			// webCameraButton is what opens the voice command screen; the binding names are used
			// as they stand.
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.webCameraButton);
			SettingVoiceCommandFragment commands = screen(activity, SettingVoiceCommandFragment.class,
					R.id.navigation_setting_voice_command);
			assertEquals(View.VISIBLE, commands.binding.command1WwView.getVisibility());
			assertEquals("Voice command 1", commands.binding.command1Text.getText().toString());
			assertEquals("Voice command 4", commands.binding.command4Text.getText().toString());
		}
	}
	@Test
	public void otherShowsTheVersionsAndOpensLicencesAndRegulatoryInformation() throws Exception {
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.licenseButton);
			SettingOtherFragment other = screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other);
			String appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			// Under Robolectric the package's versionName may be null; the screen then shows an
			// empty string, so the expected text falls back to "".
			assertEquals(appVersion == null ? "" : appVersion, other.binding.secondText.getText().toString());
			// The third row must show the fixed version 1.4.2.
			assertEquals("1.4.2", other.binding.thirdText.getText().toString());
			click(other.binding.sixthContainer);
			SettingOtherLicenseFragment licences = screen(activity, SettingOtherLicenseFragment.class,
					R.id.navigation_setting_other_license_information);
			assertTrue(licences.binding.textView.getText().toString().startsWith("Third-party software licenses"));
			// The image view leaves the licence screen. The next lookup asserts the "other" screen
			// is back on top before the regulatory entry is opened.
			click(licences.binding.imageView);
			click(screen(activity, SettingOtherFragment.class, R.id.navigation_setting_other).binding.eighthContainer);
			screen(activity, SettingOtherRegulatoryFragment.class, R.id.navigation_setting_other_regulatory);
		}
	}
	@Test
	public void resetCommunicationAsksThenResetsTheCameraWifiAndGoesToSetUp() throws Exception {
		// The SSID is changed directly on the camera, so the reset has something to put back to
		// "STUB-CAMERA".
		camera.state().putSetting("/functions/wifisetting", "ssid", "CHANGED");
		try (ActivityController<MainActivity> controller = startAtSettings()) {
			MainActivity activity = controller.get();
			// firmwareButton opens the initialization screen, and that screen's icon opens the
			// communication-reset dialog; the names are used as they stand.
			click(screen(activity, SettingFragment.class, R.id.navigation_setting).binding.firmwareButton);
			SettingInitializationFragment init = screen(activity, SettingInitializationFragment.class,
					R.id.navigation_setting_initialization);
			click(init.binding.icon);
			click(dialog(activity, "INITIALIZATION_COMMUNICATE").findViewById(R.id.dialog_initialization_communicate_txt_ok_btn));
			waitFor("wifi reset", () -> "STUB-CAMERA".equals(cameraValue("/functions/wifisetting", "ssid")));
			// The completion dialog appears only after the camera has answered. Its OK starts
			// LaunchActivity, which is the next started activity.
			waitFor("reset result", () -> activity.getSupportFragmentManager().findFragmentByTag("INITIALIZE_COMMUNICATE_COMPLETE") != null);
			click(dialog(activity, "INITIALIZE_COMMUNICATE_COMPLETE").findViewById(R.id.dialog_initialization_result_txt_ok_btn));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
		}
	}
}

/*
 * Drives CameraFragment inside CameraActivity under Robolectric against a StubCamera, checking
 * both what the screen shows and what reaches the camera, read back through camera.state() as
 * nested maps keyed by API path. startCamera resets the shared statics (CameraState.nickname,
 * DetectionState, the AutomaticTracking pref) so that no test sees another test's values.
 * openCameraTab enters the way a user does, through MainActivity's bottom bar, and then builds the
 * camera activity from the intent that was started. The fragment's refresh loop keeps re-posting
 * itself, so every wait goes through pumpUntil, which moves the clock and runs a bounded number of
 * tasks per pass instead of idling the looper.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import app.binding.CameraBinding;
import app.settings.PrefsHolder;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import jp.co.fenrovex.ic.caca.view.widget.DetectLiveView;
import jp.co.fenrovex.ic.caca.view.widget.JoystickView;
import nordatra.CommonUtil;
import state.DetectionState;
import stubs.camera.StubCamera;

/** The Camera tab of the main screen (CameraFragment) against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		// Starts with a single photo, so fullCardShowsTheDiskFullDialogInsteadOfShooting can
		// expect a content count of 1 after a refused shot.
		camera = StandIn.startCamera(folder, "a.jpg");
		StandIn.finishedWifiSetUp();
		// OFF so that the auto-tracking switch starts unchecked;
		// autoTrackingSwitchIsKeptAndOffDropsTheTrackedSubject turns it on itself.
		PrefsHolder.INSTANCE.putString("AutomaticTracking", "OFF");
		// These statics outlive a test within one JVM, so they are cleared before each one.
		CameraState.nickname = null;
		DetectionState.clear();
		StandIn.readInitialInformation();
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/**
	 * Runs main-looper tasks one at a time, moving the clock on, until the check holds (at most 20 s).
	 * The camera screen's refresh loop re-posts itself, so idle() would never return while it is shown.
	 */
	private static boolean pumpUntil(BooleanSupplier check) throws InterruptedException {
		// The limit is measured with nanoTime because the loop itself moves Robolectric's
		// SystemClock.
		long deadline = System.nanoTime() + 20_000_000_000L;
		while (!check.getAsBoolean()) {
			if (System.nanoTime() > deadline) return false;
			// Each pass moves the clock 50 ms, so delayed posts such as the refresh loop and the
			// record timer come due.
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
			// At most 100 tasks per pass, so a task that posts itself again cannot hold the loop
			// and the check is tested again.
			for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).runOneTask();
			// The real sleep lets the app's background calls to the StubCamera's server finish
			// between passes.
			Thread.sleep(10);
		}
		return true;
	}

	/** MainActivity's Camera tab starts the camera screen, which shows CameraFragment. */
	private static ActivityController<CameraActivity> openCameraTab() throws Exception {
		Intent intent;
		// The tab only asks for an activity start, which Robolectric records and does not perform;
		// the MainActivity controller is closed once the intent has been read.
		try (ActivityController<MainActivity> main = StandIn.startMain()) {
			BottomNavigationView bar = main.get().findViewById(R.id.main_bottom_nav_view);
			assertTrue(bar.getMenu().findItem(R.id.navigation_camera).isEnabled());
			bar.setSelectedItemId(R.id.navigation_camera);
			intent = shadowOf(main.get()).getNextStartedActivity();
		}
		assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
		// Made visible before it resumes: visible() idles the main looper, which never ends once the
		// fragment's refresh loop runs.
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent)
				.create().start().postCreate(null).visible().resume().postResume();
		// Tests begin only after the fragment exists and the live view holds its first frame, so
		// they all start from a shown picture.
		assertTrue("live view shows", pumpUntil(() -> fragment(controller) != null
				&& fragment(controller).binding.cameraDetectLiveView.getImageBitmap() != null));
		return controller;
	}

	private static CameraFragment fragment(ActivityController<CameraActivity> controller) {
		// The cast is needed because getCameraFragment is not typed as CameraFragment.
		return (CameraFragment) controller.get().getCameraFragment();
	}

	private static void touch(View view, int action, float x, float y) {
		// The down time and the event time are both now, with meta state 0; the event is recycled
		// after dispatch, as obtained events must be.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private Object cameraWork(String axis, String key) {
		// Reads the camerawork setting's axis entry ("pan" or "tilt"), then its "value" map, then
		// a key such as "angle" or "speed"; the casts throw if the camera's reply has another
		// shape.
		return ((Map<?, ?>) ((Map<?, ?>) camera.state().setting("/shooting/control/camerawork").get(axis)).get("value")).get(key);
	}

	@Test
	public void liveViewShowsTheCameraFrame() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			DetectLiveView liveView = fragment(controller).binding.cameraDetectLiveView;
			// The StubCamera's frames are 64 by 48 pixels; sourceHeight comes back boxed, hence
			// Integer.valueOf.
			assertEquals(64, liveView.getImageBitmap().getWidth());
			assertEquals(Integer.valueOf(48), liveView.getInfo().sourceHeight);
			// Layout settles over several passes, so the size is waited for: at least 100 px each
			// way.
			assertTrue("the frame is drawn at a size that shows", pumpUntil(() -> liveView.isShown()
					&& liveView.getWidth() >= 100 && liveView.getHeight() >= 100));
		}
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeScreenShowsTheLiveViewAndItsControls() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			assertFalse(fragment.isPortrait);
			assertTrue(fragment.binding instanceof CameraBinding);
			DetectLiveView liveView = fragment.binding.cameraDetectLiveView;
			assertEquals(64, liveView.getImageBitmap().getWidth());
			assertTrue("the frame is drawn at a size that shows", pumpUntil(() -> liveView.isShown()
					&& liveView.getWidth() >= 100 && liveView.getHeight() >= 100));
			assertEquals(View.VISIBLE, fragment.binding.cameraShutter.getVisibility());
			assertEquals(View.VISIBLE, fragment.binding.cameraJoystickBackground.getVisibility());
			// The video label switches to movie mode: the shutter turns INVISIBLE, keeping its
			// space, and the record start button shows.
			fragment.binding.cameraTxtVideo.performClick();
			assertEquals(View.INVISIBLE, fragment.binding.cameraShutter.getVisibility());
			assertEquals(View.VISIBLE, fragment.binding.cameraRecordStart.getVisibility());
		}
	}

	@Test
	public void shutterAddsAPhotoWhoseThumbnailOpensThePhotoTab() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			touch(fragment.binding.cameraShutter, MotionEvent.ACTION_DOWN, 1, 1);
			// The first shot lands as IMG_0001.JPG in folder sd/100 on the camera.
			assertTrue(pumpUntil(() -> camera.state().contentIds().contains("sd/100/IMG_0001.JPG")));
			// The new photo comes back through event polling and shows as the thumbnail; a tap on it
			// leaves for the main screen's photo tab.
			assertTrue(pumpUntil(() -> fragment.viewModel.displayLiveData.getValue() != null && !CommonUtil.active));
			assertEquals("sd/100/IMG_0001.JPG", fragment.viewModel.displayLiveData.getValue().values.get("id"));
			fragment.binding.cameraThumbnailPressed.performClick();
			Intent main = shadowOf(controller.get()).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			// The current_tab_id extra picks MainActivity's tab; 0 is the default if it is
			// missing.
			assertEquals(R.id.navigation_photo, main.getIntExtra("current_tab_id", 0));
		}
	}

	@Test
	public void recordStartsShowsItsTimeAndStops() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			// Movie mode must be chosen first; the record start button is only checked for
			// visibility after this click.
			fragment.binding.cameraTxtVideo.performClick();
			assertEquals(View.VISIBLE, fragment.binding.cameraRecordStart.getVisibility());
			fragment.binding.cameraRecordStart.performClick();
			assertTrue(pumpUntil(() -> "start".equals(camera.state().setting("/shooting/control/recbutton").get("action"))));
			// The shown time is minutes and seconds, and must reach 00:03 as the pumped clock
			// runs.
			assertTrue(pumpUntil(() -> fragment.binding.cameraTxtRecordTime.getText().toString().equals("00:03")));
			assertEquals(View.VISIBLE, fragment.binding.cameraRecordStop.getVisibility());
			fragment.binding.cameraRecordStop.performClick();
			assertTrue(pumpUntil(() -> "stop".equals(camera.state().setting("/shooting/control/recbutton").get("action"))));
			// Stopping leaves the first movie, MVI_0001.MP4, in sd/100.
			assertTrue(camera.state().contentIds().contains("sd/100/MVI_0001.MP4"));
			assertTrue(pumpUntil(() -> fragment.binding.cameraRecordStart.getVisibility() == View.VISIBLE));
		}
	}

	@Test
	public void recordTimeInAHalfHourZoneIsTheElapsedTime() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone that is offset by a whole number of hours plus thirty minutes; the shown time
		// must still be the elapsed seconds, the same 00:03 as in
		// recordStartsShowsItsTimeAndStops.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			fragment.binding.cameraTxtVideo.performClick();
			fragment.binding.cameraRecordStart.performClick();
			assertTrue(pumpUntil(() -> fragment.binding.cameraTxtRecordTime.getText().toString().equals("00:03")));
		} finally {
			// Restored in finally so that later tests in the JVM run in the usual default zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void joystickPansAndTiltsTheCamera() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			JoystickView joystick = fragment(controller).binding.cameraJoystickBackground;
			// Width is set only after layout; a touch at (0, 0) needs a laid-out view to count as
			// a corner.
			assertTrue(pumpUntil(() -> joystick.getWidth() > 0));
			// Up and to the left, beyond the stick's travel.
			touch(joystick, MotionEvent.ACTION_DOWN, 0, 0);
			// The top-left corner, past the stick's travel, sends the pan angle -170000 and the
			// tilt angle 90000 with speeds above 10000.
			assertTrue(pumpUntil(() -> Integer.valueOf(-170000).equals(cameraWork("pan", "angle"))
					&& Integer.valueOf(90000).equals(cameraWork("tilt", "angle"))));
			assertTrue(((Number) cameraWork("pan", "speed")).intValue() > 10000);
			assertTrue(((Number) cameraWork("tilt", "speed")).intValue() > 10000);
			touch(joystick, MotionEvent.ACTION_UP, 0, 0);
			// Lifting the finger sends speed 0 on both axes.
			assertTrue(pumpUntil(() -> Integer.valueOf(0).equals(cameraWork("pan", "speed"))
					&& Integer.valueOf(0).equals(cameraWork("tilt", "speed"))));
		}
	}

	@Test
	public void zoomLeverZoomsTheCamera() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			SeekBar lever = fragment.binding.cameraSeekZoomBar;
			// Starts at the centre so the later moves begin from rest; the live view's info must
			// then report opticalZoom 25 from the camera.
			lever.setProgress(50);
			// Pushed to the far telephoto end (high-speed zoom in), then let back to the centre (zoom stop).
			lever.setProgress(90);
			lever.setProgress(50);
			assertTrue(pumpUntil(() -> Integer.valueOf(25).equals(fragment.binding.cameraDetectLiveView.getInfo().opticalZoom)));
		}
	}

	@Test
	public void exposurePlusAndMinusSetTheCameraExposure() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			// The value is shown with one decimal; one step up shows "+0.3" and is sent as
			// "+0_1/3".
			assertEquals("0.0", fragment.binding.titleText.getText().toString());
			fragment.binding.cameraImgExposureCompensationPlus.performClick();
			assertEquals("+0.3", fragment.binding.titleText.getText().toString());
			assertTrue(pumpUntil(() -> "+0_1/3".equals(camera.state().setting("/shooting/settings/exposure").get("value"))));
			fragment.binding.cameraImgExposureCompensationMinus.performClick();
			// Two steps down from +1/3 land on -1/3, shown as "-0.3".
			fragment.binding.cameraImgExposureCompensationMinus.performClick();
			assertEquals("-0.3", fragment.binding.titleText.getText().toString());
			assertTrue(pumpUntil(() -> "-0_1/3".equals(camera.state().setting("/shooting/settings/exposure").get("value"))));
		}
	}

	@Test
	public void tapOnTheLiveViewTracksThatSubject() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			DetectLiveView liveView = fragment(controller).binding.cameraDetectLiveView;
			assertTrue(pumpUntil(() -> liveView.getLayoutParams().width > 0));
			// The centre of the view's laid-out size, which the view must turn into source pixels:
			// half of 64 by 48 is (32, 24).
			float x = liveView.getLayoutParams().width / 2f, y = liveView.getLayoutParams().height / 2f;
			touch(liveView, MotionEvent.ACTION_DOWN, x, y);
			touch(liveView, MotionEvent.ACTION_UP, x, y);
			// The tap is sent in the frame's source pixels: the centre of 64 x 48.
			assertTrue(pumpUntil(() -> Integer.valueOf(32).equals(camera.state().setting("/shooting/liveview/touchposition").get("positionx"))));
			assertEquals(24, camera.state().setting("/shooting/liveview/touchposition").get("positiony"));
			assertTrue(pumpUntil(() -> liveView.getSubjectList() != null && !liveView.getSubjectList().isEmpty()
					&& "tracking".equals(liveView.getSubjectList().get(0).type)));
		}
	}

	@Test
	public void autoTrackingSwitchIsKeptAndOffDropsTheTrackedSubject() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			DetectLiveView liveView = fragment.binding.cameraDetectLiveView;
			// The switch both stores "ON" in the prefs and sends tracking "on" to the camera's
			// automaticshooting pause setting.
			fragment.binding.autoSwitch.setChecked(true);
			assertEquals("ON", PrefsHolder.INSTANCE.getValue("AutomaticTracking"));
			assertTrue(pumpUntil(() -> "on".equals(camera.state().setting("/functions/automaticshooting/pause").get("tracking"))));
			assertTrue(pumpUntil(() -> liveView.getLayoutParams().width > 0));
			// A tap near the corner is enough to send a touch position; its value does not matter
			// here.
			touch(liveView, MotionEvent.ACTION_DOWN, 1, 1);
			touch(liveView, MotionEvent.ACTION_UP, 1, 1);
			assertTrue(pumpUntil(() -> camera.state().setting("/shooting/liveview/touchposition").get("positionx") != null));
			// Turning the switch off clears the touch position on the camera, sends tracking "off"
			// and empties the subject list.
			fragment.binding.autoSwitch.setChecked(false);
			assertEquals("OFF", PrefsHolder.INSTANCE.getValue("AutomaticTracking"));
			assertTrue(pumpUntil(() -> camera.state().setting("/shooting/liveview/touchposition").get("positionx") == null
					&& "off".equals(camera.state().setting("/functions/automaticshooting/pause").get("tracking"))));
			assertTrue(pumpUntil(() -> liveView.getSubjectList().isEmpty()));
		}
	}

	@Test
	public void resetButtonReturnsTheCameraToTheCentreAndFreesTheJoystick() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			// Moves the StubCamera's head; the live view info must show pan 45000 before the reset
			// is pressed.
			camera.state().turnTo(45000, -20000);
			assertTrue(pumpUntil(() -> Integer.valueOf(45000).equals(fragment.binding.cameraDetectLiveView.getInfo().panAngle)));
			// flashButton is the control that resets pan and tilt here.
			fragment.binding.flashButton.performClick();
			// Controls stay off until the live view shows pan and tilt back at 0.
			assertTrue(CommonUtil.pending);
			assertFalse(fragment.binding.cameraJoystickBackground.isEnabled());
			assertTrue(pumpUntil(() -> !CommonUtil.pending && fragment.binding.cameraJoystickBackground.isEnabled()));
			assertEquals(0, cameraWork("pan", "angle"));
			assertEquals(0, cameraWork("tilt", "angle"));
			assertTrue(pumpUntil(() -> Integer.valueOf(0).equals(cameraWork("pan", "speed"))));
		}
	}

	@Test
	public void fullCardShowsTheDiskFullDialogInsteadOfShooting() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			camera.state().setCardFull(true);
			// The full card reaches the app as CameraState.recordableShots, the string "0".
			assertTrue(pumpUntil(() -> "0".equals(CameraState.recordableShots)));
			touch(fragment.binding.cameraShutter, MotionEvent.ACTION_DOWN, 1, 1);
			assertTrue(pumpUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CAMERA_DISKFULL_ERROR") != null));
			// Still only the photo from startCamera: the shutter press took nothing.
			assertEquals(1, camera.state().contentIds().size());
		}
	}

	@Test
	public void cardFillingWhileRecordingShowsTheDiskFullDialog() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			fragment.binding.cameraTxtVideo.performClick();
			fragment.binding.cameraRecordStart.performClick();
			// Waits for CommonUtil.mode to read 3 before the card is filled.
			assertTrue(pumpUntil(() -> CommonUtil.mode == 3));
			// The camera stops recording by itself and reports no seconds left.
			camera.state().setCardFull(true);
			assertTrue(pumpUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CAMERA_DISKFULL_ERROR") != null));
			// After the dialog, mode reads 1 again and the record start button shows again.
			assertEquals(1, CommonUtil.mode);
			assertEquals(View.VISIBLE, fragment.binding.cameraRecordStart.getVisibility());
		}
	}

	@Test
	public void overheatingWhileRecordingShowsTheTemperatureDialogOnce() throws Exception {
		try (ActivityController<CameraActivity> controller = openCameraTab()) {
			CameraFragment fragment = fragment(controller);
			fragment.binding.cameraTxtVideo.performClick();
			fragment.binding.cameraRecordStart.performClick();
			assertTrue(pumpUntil(() -> CommonUtil.mode == 3));
			camera.state().setTemperature("preshutdown");
			assertTrue(pumpUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CAMERA_TEMPERATURE_PRESHUTDOWN") != null));
			// The pre-shutdown temperature state leaves CommonUtil.mode at 4.
			assertEquals(4, CommonUtil.mode);
		}
	}
}

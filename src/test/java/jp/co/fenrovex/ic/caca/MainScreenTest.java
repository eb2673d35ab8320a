package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.queue.RequestRegistry;
import app.settings.PrefsHolder;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import stubs.camera.StubCamera;

/** The main screen as a finished Wi-Fi set-up leaves the app, with the stand-in camera answering. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		File image = folder.newFile("a.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
		camera = new StubCamera(0, image);
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		Application app = ApplicationProvider.getApplicationContext();
		// The prefs SplashFragment routes on, the mode and SSID a Wi-Fi set-up stores and the connected
		// flag its INITIALIZE reply sets; written through the app's holder, which outlives one test's
		// application. No camera state is left from an earlier test.
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		prefs.putString("EulaVersionName", "1.0");
		prefs.putString("AgreeAnalytics", "true");
		prefs.putString("IsInitializedCommunicationSetting", "true");
		prefs.putString("ConnectionMode", "WiFi");
		prefs.putString("WiFiSsid", "STUBCAM");
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		AIApplication.wifiReceiverRegistered = true;
		CameraState.nickname = null;
		RequestRegistry.INSTANCE.clearAll();
		// MainActivity asks for these before it starts the connection sequence.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	private static ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return controller;
	}

	@Test
	public void homeShowsTheCameraNickname() throws Exception {
		Object nickname = camera.state().setting("/functions/registeredname/nickname").get("nickname");
		try (ActivityController<MainActivity> controller = startMain()) {
			MainActivity activity = controller.get();
			assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());
			HomeFragment home = (HomeFragment) activity.getCurrentFragment();
			assertEquals(nickname, home.binding.titleText.getText().toString());
		}
	}

	@Test
	public void bottomBarOpensItsScreens() throws Exception {
		try (ActivityController<MainActivity> controller = startMain()) {
			MainActivity activity = controller.get();
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			// Camera and Photos stay disabled: setShutterEnabled needs CameraState.cameras, which nothing fills.
			for (int tab : new int[] {R.id.navigation_setting, R.id.navigation_digest, R.id.navigation_home}) {
				bar.setSelectedItemId(tab);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(activity.getResources().getResourceEntryName(tab),
						activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
			}
		}
	}

	@Test
	public void pollingBringsACameraMessageToTheSpeechBubble() throws Exception {
		try (ActivityController<MainActivity> controller = startMain()) {
			MainActivity activity = controller.get();
			assertTrue(activity.viewModel.isPolling);
			camera.queueCameraMessage(1, "label", "5");
			TextView bubble = activity.findViewById(R.id.home_txt_speech_bubble);
			// Polling runs on its own thread; the message waits for the bubble's next turn (at most 30 s).
			long deadline = System.currentTimeMillis() + 20_000;
			while (!bubble.getText().toString().startsWith("New photos in 5.") && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			assertTrue(bubble.getText().toString(), bubble.getText().toString().startsWith("New photos in 5."));
		}
	}
}

/*
 * Launches LaunchActivity from the package's launcher intent while a StubCamera and a StubBlePeer
 * are running. It lets three seconds of main-looper time pass, then prints every visible non-empty
 * text and writes a 1080 x 1920 PNG of the decor view. The app finds the camera through the
 * camera.host and camera.port system properties, which are set before the activity is built. The
 * test passes when navigation rests on the EULA destination with its agree text shown. The finally
 * block stops both servers whatever the outcome.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import stubs.ble.StubBlePeer;
import stubs.camera.StubCamera;

/**
 * Starts the app as a phone does, from its launcher intent, and shows what is on the screen: its
 * texts on standard output and a screenshot in target/screens/start.png (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void firstStartShowsTheEula() throws Exception {
		Context context = ApplicationProvider.getApplicationContext();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Confirms the launcher intent resolves to LaunchActivity, so the test starts at the same
		// entry point the system would.
		assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
		// The stand-in camera on this machine: its Wi-Fi API, with the setting pointing the app at it, and its BLE side.
		StubCamera camera = new StubCamera(0);
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		// port() is read only after start(), once the camera is listening.
		System.setProperty("camera.port", String.valueOf(camera.port()));
		StubBlePeer peer = new StubBlePeer().start();
		// try-with-resources closes the activity controller before finally stops the servers.
		try (ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup()) {
			// Runs the tasks due within three seconds of looper time, including delayed ones
			// posted during start-up.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			LaunchActivity activity = controller.get();
			View root = activity.getWindow().getDecorView().getRootView();
			List<String> texts = new ArrayList<>();
			collectTexts(root, texts);
			System.out.println("Screen texts: " + texts);
			File png = new File("target/screens/start.png");
			png.getParentFile().mkdirs();
			// Measured and laid out at exactly 1080 x 1920, so the drawing fills the bitmap
			// created below.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			// Under GraphicsMode NATIVE this draw produces real pixels in the bitmap.
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality argument of 100 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
			assertEquals(R.id.navigation_eula, activity.navController.getCurrentDestination().getId());
			assertTrue(activity.findViewById(R.id.eula_txt_agree).isShown());
		} finally {
			peer.stop();
			camera.stop();
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		// Skips INVISIBLE and GONE views together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		// Walks children in index order, so texts appear in view-tree order, depth first.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}

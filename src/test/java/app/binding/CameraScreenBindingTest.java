/*
 * Inflates fragment_camera into CameraViewBinding inside a Robolectric activity, with StubCamera
 * started on a temporary JPEG. The first test drives ShootViewModel from the device information
 * request through a refresh, then waits until the thumbnail view shows the bitmap made from that
 * JPEG. The second test sends touches to the joystick and checks the offsets its listener reports
 * and its unconstrained size. Setup starts the camera before the activity, and teardown closes the
 * activity, stops the camera and clears the two static values the first test sets.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

import app.viewmodel.ShootViewModel;
import camera.settings.CameraSettingsViewModel;
import contents.ContentsCache;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.StandIn;
import jp.co.fenrovex.ic.caca.view.widget.JoystickView;
import nordatra.CommonUtil;
import stubs.camera.StubCamera;

/** The camera screen's layout bound as CameraFragment binds it: its view model fed by the stand-in camera, and its joystick. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenBindingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;
	private ActivityController<FragmentActivity> controller;
	private CameraViewBinding binding;

	@Before
	public void bindCameraLayout() throws Exception {
		File image = folder.newFile("shot.jpg");
		// The image is 40 by 30, so the size checks at the end of the first test can tell the
		// camera's thumbnail apart from any other bitmap.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", image);
		// The started camera serves this file, and its state lists the content ids read later.
		camera = StandIn.start(new StubCamera(0, image));
		// setup runs the activity through create, start and resume, so setContentView below
		// attaches the layout to a resumed window.
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_camera, null, false);
		activity.setContentView(binding.getRoot());
		// Runs the layout pass and any work posted to the main looper before a test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopCamera() {
		controller.close();
		camera.stop();
		// These values are static, so without clearing them the first test's values would carry
		// over into later tests in the same process.
		AIApplication.wifiReceiverRegistered = false;
		CommonUtil.lastDisplayText = null;
	}

	/** Runs what the worker threads post to the main thread until the condition holds (at most 20 s). */
	private static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline uses the wall clock because the camera work runs on real threads, outside
		// Robolectric's paused main looper.
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			assertTrue(what, System.currentTimeMillis() < deadline);
			// Sleeping lets the worker threads progress, and idle then runs whatever they posted
			// to the main thread.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Bitmap shownBitmap() {
		Drawable shown = binding.cameraImgThumbnail.getDrawable();
		// Returns null while nothing, or a drawable that is not a bitmap, is shown.
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
	}

	@Test
	public void newContentsThumbnailFromTheCameraShowsInTheBinding() throws Exception {
		// As CameraFragment.onViewCreated binds its view model, and as its "addedcontents" event refreshes it.
		ShootViewModel viewModel = new ViewModelProvider(controller.get()).get(ShootViewModel.class);
		binding.setViewModel(viewModel);
		binding.setLifecycleOwner(controller.get());
		binding.executePendingBindings();
		// Before any refresh the thumbnail view shows no bitmap.
		assertNull(shownBitmap());

		// The connection sequence reads the device information first; the image info is kept per serial number.
		CountDownLatch connected = new CountDownLatch(1);
		CameraSettingsViewModel settings = new ViewModelProvider(controller.get()).get(CameraSettingsViewModel.class);
		// The callback only counts the latch down, so the test waits at most 20 seconds for the
		// reply and ignores its data.
		settings.autoShootSettings.requestDeviceInformation(data -> connected.countDown());
		assertTrue(connected.await(20, TimeUnit.SECONDS));
		// The first content id the camera holds becomes the expected new content.
		String id = camera.state().contentIds().get(0);
		AIApplication.wifiReceiverRegistered = true;
		// Empties the thumbnail cache so the bitmap must come from the camera rather than from an
		// earlier entry.
		ContentsCache.cache.evictAll();
		CommonUtil.lastDisplayText = id; // what the event poll records for a new content
		viewModel.refreshLiveData();
		idleUntil("no thumbnail bound", () -> shownBitmap() != null);

		ContentsItem item = viewModel.displayLiveData.getValue();
		assertEquals(id, item.values.get("id"));
		// assertSame shows that the view displays the very bitmap the item holds.
		assertSame(item.bitmap, shownBitmap());
		assertEquals(40, item.bitmap.getWidth());
		assertEquals(30, item.bitmap.getHeight());
	}

	@Test
	public void joystickReportsTheOffsetOfATouchWithinItsCircle() throws Exception {
		JoystickView joystick = binding.cameraJoystickBackground;
		// 140dp square at mdpi: origin (70, 70), travel radius 75% of 70 = 52.
		assertEquals(140, joystick.getWidth());
		assertEquals(140, joystick.getHeight());
		List<int[]> moves = new ArrayList<>();
		boolean[] released = new boolean[1];
		joystick.setOnJoystickMoveListener(new JoystickView.JoystickMoveListener() {
			@Override
			public void onJoystickMoved(boolean horizontal, boolean vertical, int dx, int dy) {
				moves.add(new int[] {horizontal ? 1 : 0, vertical ? 1 : 0, dx, dy});
			}

			@Override
			public void onJoystickReleased() {
				released[0] = true;
			}
		});
		// All the touches share one timestamp; only their action and position matter here.
		long now = SystemClock.uptimeMillis();
		// A touch far to the right is held on the circle's edge.
		joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 370, 70, 0));
		// Waits, idling the main looper, until the listener has recorded a move.
		idleUntil("no move reported", () -> !moves.isEmpty());
		// (370, 70) lies 300 px right of the origin (70, 70), beyond the 52 px radius, so the
		// offset is cut to (52, 0) and only the horizontal flag is set.
		assertEquals("[1, 0, 52, 0]", Arrays.toString(moves.get(moves.size() - 1)));
		// Inside the circle (50 px from the origin) the offset is the touch's own.
		joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 110, 0));
		// A dx of -30 shows that the second move, not the first, was reported.
		idleUntil("move not reported", () -> moves.get(moves.size() - 1)[2] == -30);
		// (40, 110) is dx -30 and dy 40 from the origin, sqrt(900 + 1600) = 50 px, which is under
		// 52, so the offset is kept and both flags are set.
		assertEquals("[1, 1, -30, 40]", Arrays.toString(moves.get(moves.size() - 1)));
		joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 110, 0));
		// There is no idling after the release, so onJoystickReleased runs within
		// dispatchTouchEvent itself.
		assertTrue(released[0]);
		// Unconstrained, it measures itself as a 200 px square.
		joystick.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(200, joystick.getMeasuredWidth());
		assertEquals(200, joystick.getMeasuredHeight());
	}
}

package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import app.queue.RequestRegistry;
import app.settings.PrefsHolder;
import app.wifi.ClosedWifiCallback;
import callback.Callback;
import camera.CameraState;
import camera.CommandDispatcher;
import camera.ble.WaitingStatus;
import camera.settings.CameraSettingsViewModel;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import repository.RepositoryData;
import stubs.camera.StubCamera;

/**
 * The set-up the tests share: the stand-in camera the app is pointed at, the state a finished Wi-Fi set-up
 * leaves, MainActivity started as a phone starts it, and bounded waits on the main looper.
 */
public final class StandIn {

	/**
	 * Only static helpers, so no instance is ever made.
	 */
	private StandIn() {
	}

	/** One small JPEG a name, made in the folder, as the camera's photos. */
	public static File[] images(TemporaryFolder folder, String... names) throws Exception {
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			// TemporaryFolder.newFile fails when the file already exists, so every name passed
			// must be distinct.
			files[i] = folder.newFile(names[i]);
			// A new BufferedImage has every pixel zero, so each file is a blank 64x48 picture; the
			// content does not matter, only that it is a readable JPEG.
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", files[i]);
		}
		return files;
	}

	/** Starts the stand-in camera with one generated photo a name and points the app's camera address at it. */
	public static StubCamera startCamera(TemporaryFolder folder, String... imageNames) throws Exception {
		return start(new StubCamera(0, images(folder, imageNames)));
	}

	/** Starts the camera and points the app's camera address (camera.host, camera.port) at it. */
	public static StubCamera start(StubCamera camera) throws Exception {
		// The port is read only after camera.start() has run, so the published value is the one
		// the running camera reports.
		camera.start();
		// System properties are JVM-wide and stay set after the test, so a later test sees this
		// camera's address until it starts its own.
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		return camera;
	}

	/**
	 * The prefs SplashFragment routes on, the mode and SSID a Wi-Fi set-up stores, written through the app's
	 * holder, which outlives one test's application; a new preference state, the Wi-Fi receiver registered, no
	 * request left from an earlier test and the permissions granted. What each class forgets of the camera's
	 * state it does itself.
	 */
	public static void finishedWifiSetUp() {
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		prefs.putString("EulaVersionName", "1.0");
		prefs.putString("AgreeAnalytics", "true");
		prefs.putString("IsInitializedCommunicationSetting", "true");
		prefs.putString("ConnectionMode", "WiFi");
		prefs.putString("WiFiSsid", "STUBCAM");
		// A fresh PreferenceState replaces whatever an earlier test left in the static field.
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		AIApplication.wifiReceiverRegistered = true;
		RequestRegistry.INSTANCE.clearAll();
		grantPermissions();
	}

	/**
	 * The host joins the camera's access point (the phone gets an address on it) and reports the network to the
	 * app's pending Wi-Fi request.
	 */
	public static void joinCameraWifi(String ssid) throws Exception {
		Context context = ApplicationProvider.getApplicationContext();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.2"));
		// Installing the WifiInfo on the shadow WifiManager makes getConnectionInfo report this
		// SSID and address.
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		LinkProperties link = new LinkProperties();
		link.addLinkAddress(new LinkAddress("192.168.0.2/24"));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only callbacks already registered with the shadow ConnectivityManager are told; if no
		// ClosedWifiCallback is registered yet, nothing happens and no error is raised.
		for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
			if (cb instanceof ClosedWifiCallback) {
				// onAvailable comes before onLinkPropertiesChanged, the order the platform uses
				// for a new network. Both get the shadow's active network rather than one built
				// for this SSID.
				cb.onAvailable(cm.getActiveNetwork());
				cb.onLinkPropertiesChanged(cm.getActiveNetwork(), link);
			}
		}
	}

	/** What MainActivity asks for before it starts the connection sequence. */
	public static void grantPermissions() {
		Application app = ApplicationProvider.getApplicationContext();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
	}

	/**
	 * The camera's initial information (INITIALIZE: storage, exposure, pan/tilt range, recordable shots) that the
	 * Wi-Fi set-up reads before it opens MainActivity; its storages enable the Camera and Photo tabs.
	 */
	public static RepositoryData readInitialInformation() throws InterruptedException {
		AtomicReference<RepositoryData> initialized = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		// set() runs before countDown(), so once await returns true the value is visible here. A
		// timeout fails the assertion instead of returning null.
		new CameraSettingsViewModel().getInitialInfo(data -> {
			initialized.set(data);
			done.countDown();
		});
		assertTrue("initial information", done.await(20, TimeUnit.SECONDS));
		return initialized.get();
	}

	/** Dispatches the command as the app does and waits for its callback (at most 20 s). */
	public static RepositoryData dispatchAndWait(RepositoryData data) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// This replaces any callback the caller put on data. The object passed to onFinish is
		// ignored, and the same data object is returned.
		data.callback = new Callback() {
			@Override
			public void onFinish(RepositoryData finished) {
				done.countDown();
			}
		};
		CommandDispatcher.dispatch(data);
		assertTrue("no reply for " + data.commandType, done.await(20, TimeUnit.SECONDS));
		return data;
	}

	/** MainActivity started as a phone starts it after set-up, its connection sequence run for 3 s. */
	public static ActivityController<MainActivity> startMain() {
		// setup() runs create, start, postCreate, resume and visible in turn.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// idleFor advances the paused looper's clock by 3 s and runs every task due in that span.
		// No real time passes, so work on other threads may still be unfinished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return controller;
	}

	/** MainActivity with the Setting item of the bottom bar chosen, after the initial information was read. */
	public static ActivityController<MainActivity> startAtSettings() throws InterruptedException {
		// The initial information is read before the activity exists, and a status other than 200
		// fails here rather than on the settings screen.
		assertEquals(Integer.valueOf(200), readInitialInformation().statusCode);
		ActivityController<MainActivity> controller = startMain();
		BottomNavigationView bar = controller.get().findViewById(R.id.main_bottom_nav_view);
		// setSelectedItemId acts like a tap, so the bar's listener navigates; idle() then lets the
		// navigation run.
		bar.setSelectedItemId(R.id.navigation_setting);
		idle();
		return controller;
	}

	/** MainActivity connected to the stand-in, on the Photo tab. */
	public static ActivityController<MainActivity> openPhotoTab() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The start-up information request the activity sends once its Wi-Fi connection is confirmed
		// (HomeConnectTask): its storage reply enables the Photo tab.
		controller.get().viewModel.getInitialInfo(controller.get());
		// Polls every 100 ms of real time plus 100 ms of looper time, for at most 20 s, until the
		// activity reports COMPLETE_INITIAL.
		waitFor("start-up information read", Duration.ofMillis(100), Duration.ofMillis(100),
				() -> controller.get().wifiStatus == WaitingStatus.COMPLETE_INITIAL);
		assertTrue(!CameraState.storageInfoList.isEmpty());
		// A screen that resumes sets the tabs from the storages (BaseFragment.onResume).
		controller.pause().resume();
		MainActivity activity = controller.get();
		BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
		assertTrue(bar.getMenu().findItem(R.id.navigation_photo).isEnabled());
		bar.setSelectedItemId(R.id.navigation_photo);
		// idle() without a duration runs only the tasks already due and does not move the clock.
		shadowOf(Looper.getMainLooper()).idle();
		// Checks that navigation actually reached the Photo destination, not just that the item
		// was selected.
		assertEquals(R.id.navigation_photo, activity.navController.getCurrentDestination().getId());
		return controller;
	}

	/**
	 * Sleeps, then runs the main looper for the idle step, until the condition holds (at most 20 s): polling and
	 * requests run on their own threads.
	 */
	public static void waitFor(String what, Duration sleep, Duration idleStep, BooleanSupplier condition)
			throws InterruptedException {
		// The deadline is wall-clock time, not looper time. With the 50 ms / 300 ms pair, up to
		// about 400 rounds fit in 20 s, so the looper clock can run roughly 120 s ahead.
		long deadline = System.currentTimeMillis() + 20_000;
		// The condition is checked first, so a condition already true returns without sleeping or
		// idling.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			Thread.sleep(sleep.toMillis());
			shadowOf(Looper.getMainLooper()).idleFor(idleStep);
		}
	}

	/** Waits as the settings screens do: 50 ms asleep, 300 ms of the main looper. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		waitFor(what, Duration.ofMillis(50), Duration.ofMillis(300), condition);
	}

	public static void idle() {
		// Advances the looper clock by 300 ms without any real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	public static void click(View view) {
		// performClick calls the listener even on a disabled view, so this check makes the test
		// fail where a user could not tap.
		assertTrue(view.isEnabled());
		view.performClick();
		idle();
	}

	/** Lays the screen out at a phone's size (1080 x 1920), so its lists place their rows. */
	public static boolean layOut(View screen) {
		screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1080, 1920);
		// Always returns true, so the call can sit inside an assertion.
		return true;
	}

	/** The row at position as the list itself lays it out on the phone's screen, inside the list's height. */
	public static View shownRow(RecyclerView list, int position) {
		// Laying out the root lets the RecyclerView bind and place its rows;
		// findViewHolderForAdapterPosition gives null for a row that was not laid out.
		layOut(list.getRootView());
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("row " + position + " not laid out", holder);
		// A row whose bottom is at 2000 in a list 1900 high fails here, even though it was bound.
		assertTrue("row " + position + " below the list", holder.itemView.getBottom() <= list.getHeight());
		return holder.itemView;
	}

	/** The fragment the activity shows, after checking it is the destination's. */
	@SuppressWarnings("unchecked")
	public static <T> T screen(MainActivity activity, Class<T> type, int destination) {
		// Compares resource entry names rather than ids, so a failure shows readable destination
		// names.
		assertEquals(activity.getResources().getResourceEntryName(destination),
				activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
		// The cast is unchecked, so a wrong type fails only where the caller uses the result, with
		// a ClassCastException.
		return (T) activity.getCurrentFragment();
	}

	public static Dialog dialog(MainActivity activity, String tag) {
		DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag + " not shown", shown);
		// getDialog is null until the fragment has created its dialog, so this can return null if
		// the looper has not yet run the show.
		return shown.getDialog();
	}
}

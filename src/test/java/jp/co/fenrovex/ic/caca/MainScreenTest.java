/*
 * Starts MainActivity against a StubCamera after a Wi-Fi set-up has been recorded, and checks what
 * the home screen, bottom bar, message history and auto-shooting switch show or send as the
 * camera's state changes. Each test changes camera.state() and then waits while the main looper
 * runs, because the screen learns of changes only through its event polling and the requests that
 * follow it. setUp resets CameraState.INSTANCE before reading the camera's initial information, so
 * each test starts from what this camera reports. Activities are opened in try-with-resources, so
 * they are torn down even when an assertion fails.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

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
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import stubs.camera.StubCamera;

/** The main screen as a finished Wi-Fi set-up leaves the app, with the stand-in camera answering. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Holds the image the camera serves; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		camera = StandIn.startCamera(folder, "a.jpg");
		// No camera state is left from an earlier test.
		StandIn.finishedWifiSetUp();
		// The reset comes first, so the state read next holds only what the camera just started
		// reports.
		CameraState.INSTANCE.reset();
		StandIn.readInitialInformation();
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/** Runs the main looper a second at a time until the condition holds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		StandIn.waitFor("the main screen", Duration.ofMillis(100), Duration.ofSeconds(1), condition);
	}

	private static int batteryIcon(MainActivity activity) {
		ImageView battery = activity.findViewById(R.id.home_img_buttery);
		// Robolectric records the resource id a drawable was created from, so the icon can be
		// compared with R.drawable ids; 0 stands for no image and matches no resource id.
		return battery.getDrawable() == null ? 0 : shadowOf(battery.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeShowsTheCameraNicknameAndBattery() throws Exception {
		// Read before the activity starts, so the title is compared with the nickname the camera
		// held when the screen connected.
		Object nickname = camera.state().setting("/functions/registeredname/nickname").get("nickname");
		// In the checks below "half" is expected as home_battery_2 and "low" as home_battery_1.
		camera.state().setBattery("half");
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());
			HomeFragment home = (HomeFragment) activity.getCurrentFragment();
			assertEquals(nickname, home.binding.titleText.getText().toString());
			await(() -> batteryIcon(activity) == R.drawable.home_battery_2);
			assertEquals(R.drawable.home_battery_2, batteryIcon(activity));
			// A later level comes with the event polling.
			camera.state().setBattery("low");
			await(() -> batteryIcon(activity) == R.drawable.home_battery_1);
			assertEquals(R.drawable.home_battery_1, batteryIcon(activity));
		}
	}

	@Test
	public void bottomBarOpensItsScreens() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			// Camera and Photos are enabled by the storages the camera reported after connecting.
			for (int tab : new int[] {R.id.navigation_photo, R.id.navigation_setting, R.id.navigation_digest,
					R.id.navigation_home}) {
				bar.setSelectedItemId(tab);
				// Idling runs whatever the selection queued, so the destination is read only after
				// navigation has happened.
				shadowOf(Looper.getMainLooper()).idle();
				// Entry names are compared rather than raw ints, so a mismatch fails with two
				// readable resource names.
				assertEquals(activity.getResources().getResourceEntryName(tab),
						activity.getResources().getResourceEntryName(activity.navController.getCurrentDestination().getId()));
			}
			// The camera tab is an activity of its own: the main screen hands over to it and closes.
			bar.setSelectedItemId(R.id.navigation_camera);
			shadowOf(Looper.getMainLooper()).idle();
			// Takes the intent Robolectric recorded for the most recent start, which must be the
			// camera screen.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aPolledCameraMessageReachesTheBubbleAndTheMessageList() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			assertTrue(activity.viewModel.isPolling);
			// The send time is now, formatted with an English locale so the day and month names do
			// not follow the JVM's default locale.
			String sent = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date());
			// Type 1 with the argument "5" is expected to show as the text starting "New photos in
			// 5." below.
			camera.queueCameraMessage(1, sent, "5");
			TextView bubble = activity.findViewById(R.id.home_txt_speech_bubble);
			// The message waits for the bubble's next turn (at most 30 s of the main looper's clock).
			await(() -> bubble.getText().toString().startsWith("New photos in 5."));
			// The bubble's actual text is the failure message, so a mismatch shows what was
			// displayed.
			assertTrue(bubble.getText().toString(), bubble.getText().toString().startsWith("New photos in 5."));
			// Tapping the character opens the message history, which asks the camera for its messages.
			activity.findViewById(R.id.home_img_character_pressed).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_message, activity.navController.getCurrentDestination().getId());
			MessageFragment messages = (MessageFragment) activity.getCurrentFragment();
			RecyclerView list = messages.binding.itemList;
			await(() -> list.getChildCount() == 1);
			assertEquals(1, messages.adapter.getItemCount());
			TextView row = list.getChildAt(0).findViewById(R.id.message_txt_bubble);
			// The history row must hold exactly the bubble's text, so both places render the
			// message the same way.
			assertEquals(bubble.getText().toString(), row.getText().toString());
		}
	}

	@Test
	public void tappingAMessageOpensWhatItPointsAt() throws Exception {
		String sent = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date());
		// Queued before the activity starts; type 2 carries the camera's first content id as its
		// target.
		camera.queueCameraMessage(2, sent, camera.state().contentIds().get(0));
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			activity.findViewById(R.id.home_img_character_pressed).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			RecyclerView list = ((MessageFragment) activity.getCurrentFragment()).binding.itemList;
			await(() -> list.getChildCount() == 1);
			// A message about the recommended photos opens their list.
			list.getChildAt(0).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_photo_List, activity.navController.getCurrentDestination().getId());
		}
	}

	@Test
	public void aNewRecommendedPhotoShowsInTheRecentStrip() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			HomeFragment home = (HomeFragment) activity.getCurrentFragment();
			// The camera serves only a.jpg at first and the strip is empty, so only a newly
			// recommended photo can fill it.
			assertEquals(0, home.recommendedAdapter.getItemCount());
			File image = folder.newFile("b.jpg");
			// A 32×32 all-black RGB image gives a valid JPEG file for the camera to serve.
			ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", image);
			String id = camera.addContent(image);
			camera.state().setRecommended(id, true);
			// The strip is the camera's recommended list, reloaded when polling reports new contents.
			await(() -> home.recommendedAdapter.getItemCount() == 1);
			assertEquals(1, home.recommendedAdapter.getItemCount());
			// The whole list is printed as the failure message; the entry's string form must end
			// with the new content id.
			assertTrue(String.valueOf(home.recommendedAdapter.getCurrentList()),
					String.valueOf(home.recommendedAdapter.getCurrentList().get(0)).endsWith(id));
			RecyclerView strip = activity.findViewById(R.id.home_recent_photos_list);
			// Checks that the RecyclerView laid out one row, not only that the adapter holds one
			// item.
			assertEquals(1, strip.getChildCount());
		}
	}

	@Test
	public void aPersonTheCameraRegistersShowsInTheRecentPeople() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			RecyclerView people = activity.findViewById(R.id.home_recent_user_list);
			assertEquals(0, people.getChildCount());
			// Face "7" is new to the camera, so the people list goes from no rows to one.
			camera.state().addFace("7", "Hana");
			// Polling reports the changed face list; Home asks the camera for the people again.
			await(() -> people.getChildCount() == 1);
			HomeFragment.UserViewHolder row = (HomeFragment.UserViewHolder) people.getChildViewHolder(people.getChildAt(0));
			assertEquals("Hana", row.binding.label.getText().toString());
		}
	}

	@Test
	public void theAutoSwitchStoresItsChoiceAndTellsTheCamera() throws Exception {
		String frequency = "/functions/automaticshooting/frequency";
		// The stored frequency is "few", while the camera is expected to receive "low" when the
		// switch turns on again.
		PrefsHolder.INSTANCE.putString("AutomaticShooting", "ON");
		PrefsHolder.INSTANCE.putString("AutoShootFrequency", "few");
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			View autoSwitch = activity.findViewById(R.id.home_sw_auto_connect);
			// The first click turns the switch off: the preference is written on the main looper,
			// so idle is enough, but the camera's value arrives over the network and needs await.
			autoSwitch.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("OFF", PrefsHolder.INSTANCE.getString("AutomaticShooting"));
			await(() -> "off".equals(camera.state().setting(frequency).get("value")));
			assertEquals("off", camera.state().setting(frequency).get("value"));
			autoSwitch.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("ON", PrefsHolder.INSTANCE.getString("AutomaticShooting"));
			// On again, the camera gets the stored frequency.
			await(() -> "low".equals(camera.state().setting(frequency).get("value")));
			assertEquals("low", camera.state().setting(frequency).get("value"));
		}
	}

	@Test
	public void aLostConnectionTakesTheAppBackHome() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			// Leaves Home first, so the return to Home after the lost connection can be seen.
			bar.setSelectedItemId(R.id.navigation_digest);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_digest, activity.navController.getCurrentDestination().getId());
			// The polling request fails: the app drops the connection and goes back to Home.
			camera.setDropConnections(true);
			await(() -> activity.navController.getCurrentDestination().getId() == R.id.navigation_home);
			assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());
			// Dropping the connection must also unregister the Wi-Fi receiver and stop polling,
			// not only change the screen.
			assertFalse(AIApplication.wifiReceiverRegistered);
			assertFalse(activity.viewModel.isPolling);
		}
	}

	@Test
	public void aCameraLostOnHomeDisablesItsTabsAndSearchesAgain() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.startMain()) {
			MainActivity activity = controller.get();
			BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
			assertTrue(bar.getMenu().findItem(R.id.navigation_photo).isEnabled());
			// Stops the camera's server outright, so none of the app's requests reach it.
			camera.stop();
			TextView bubble = activity.findViewById(R.id.home_txt_speech_bubble);
			String searching = activity.getString(R.string.gl_home_searching);
			await(() -> searching.equals(bubble.getText().toString()));
			assertEquals(searching, bubble.getText().toString());
			assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());
			// The photo tab was enabled before the camera was lost; now both it and the camera tab
			// must be disabled.
			assertFalse(bar.getMenu().findItem(R.id.navigation_camera).isEnabled());
			assertFalse(bar.getMenu().findItem(R.id.navigation_photo).isEnabled());
		}
	}
}

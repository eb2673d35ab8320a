package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.queue.RequestRegistry;
import camera.FaceInfo;
import app.settings.PrefsHolder;
import camera.CameraState;
import camera.ble.WaitingStatus;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import jp.co.fenrovex.ic.caca.view.fragment.RecentUserListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserMergeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;
import stubs.camera.StubCamera;

/** The people the camera knows, reached from the Photo tab, against the stand-in camera with two registered faces. */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreensTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		camera = new StubCamera(0, image("a.jpg"), image("b.jpg"), image("c.jpg"));
		camera.state().addFace("1", "Anna");
		camera.state().addFace("2", "Ben");
		camera.state().tagFace(camera.state().contentIds().get(1), "1");
		camera.start();
		System.setProperty("camera.host", "127.0.0.1");
		System.setProperty("camera.port", String.valueOf(camera.port()));
		Application app = ApplicationProvider.getApplicationContext();
		PrefsHolder prefs = PrefsHolder.INSTANCE;
		prefs.putString("EulaVersionName", "1.0");
		prefs.putString("AgreeAnalytics", "true");
		prefs.putString("IsInitializedCommunicationSetting", "true");
		prefs.putString("ConnectionMode", "WiFi");
		prefs.putString("WiFiSsid", "STUBCAM");
		AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
		AIApplication.wifiReceiverRegistered = true;
		CameraState.nickname = null;
		CameraState.storageInfoList = null;
		RequestRegistry.INSTANCE.clearAll();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	private File image(String name) throws Exception {
		File file = folder.newFile(name);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Runs the main looper until the condition holds, at most 20 s. */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** MainActivity connected to the stand-in, on the Photo tab. */
	private static ActivityController<MainActivity> openPhotoTab() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The start-up information request the activity sends once its Wi-Fi connection is confirmed
		// (HomeConnectTask): its storage reply enables the Photo tab.
		controller.get().viewModel.getInitialInfo(controller.get());
		await("start-up information read", () -> controller.get().wifiStatus == WaitingStatus.COMPLETE_INITIAL);
		assertTrue(!CameraState.storageInfoList.isEmpty());
		// A screen that resumes sets the tabs from the storages (BaseFragment.onResume).
		controller.pause().resume();
		MainActivity activity = controller.get();
		BottomNavigationView bar = activity.findViewById(R.id.main_bottom_nav_view);
		assertTrue(bar.getMenu().findItem(R.id.navigation_photo).isEnabled());
		bar.setSelectedItemId(R.id.navigation_photo);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_photo, activity.navController.getCurrentDestination().getId());
		return controller;
	}

	/** The hub's "show all" of the people strip opens the people list; waits for its rows. */
	private static RecentUserListFragment openPeople(MainActivity activity, int rows) throws InterruptedException {
		PhotoFilterFragment hub = (PhotoFilterFragment) activity.getCurrentFragment();
		hub.binding.hint.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_user_list, activity.navController.getCurrentDestination().getId());
		RecentUserListFragment people = (RecentUserListFragment) activity.getCurrentFragment();
		await("people", () -> people.userListAdapter.getItemCount() == rows);
		return people;
	}

	/** Opens the first person's photos, then the screen that edits that person. */
	private static UserRegistrationFragment openFirstPerson(MainActivity activity) throws InterruptedException {
		RecentUserListFragment people = openPeople(activity, 2);
		people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
		photos.binding.menuButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_setting_user, activity.navController.getCurrentDestination().getId());
		return (UserRegistrationFragment) activity.getCurrentFragment();
	}

	private static AlertDialog dialog(MainActivity activity, String tag) {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, fragment != null);
		return (AlertDialog) fragment.getDialog();
	}

	/** The camera's registered faces as it answers them. */
	private String faces() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(camera.baseUrl() + "/dalvezo/ver102/functions/faceinformation").openConnection();
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private boolean facesContain(String text) {
		try {
			return faces().contains(text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void peopleListShowsTheCamerasFaces() throws Exception {
		try (ActivityController<MainActivity> controller = openPhotoTab()) {
			RecentUserListFragment people = openPeople(controller.get(), 2);
			assertEquals("Anna", ((FaceInfo) people.userListAdapter.getCurrentList().get(0)).name);
			assertEquals("Ben", ((FaceInfo) people.userListAdapter.getCurrentList().get(1)).name);
		}
	}

	@Test
	public void aPersonsPhotosListHoldsTheirPhotos() throws Exception {
		try (ActivityController<MainActivity> controller = openPhotoTab()) {
			MainActivity activity = controller.get();
			RecentUserListFragment people = openPeople(activity, 2);
			people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_user_photo_list, activity.navController.getCurrentDestination().getId());
			UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
			assertEquals("1", photos.getArgs().userId);
			// One date header and the one photo the camera found this person in.
			await("person's photos", () -> photos.adapter.getItemCount() == 2);
		}
	}

	@Test
	public void renamingAPersonAndSettingTheBirthdayReachTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = openPhotoTab()) {
			MainActivity activity = controller.get();
			UserRegistrationFragment person = openFirstPerson(activity);
			person.binding.acountPrioritySetInfoLeftContainer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog nameDialog = dialog(activity, "SET_USER_NAME");
			EditText name = nameDialog.findViewById(R.id.dialog_edit_user_name_edit);
			assertEquals("Anna", name.getText().toString());
			name.setText("Annie");
			nameDialog.findViewById(R.id.dialog_edit_user_name_txt_ok_btn).performClick();
			await("name on the camera", () -> facesContain("\"Annie\""));

			person.binding.acountPrioritySetInfoCountContainer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SET_BIRTHDAY")).getDialog();
			picker.updateDate(2015, 3, 9);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			await("birthday on the camera", () -> facesContain("\"20150409\""));
			assertEquals("2015/4/9", person.binding.acountPrioritySetInfoTxtName.getText().toString());
		}
	}

	@Test
	public void mergingTwoPeopleLeavesOneOnTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = openPhotoTab()) {
			MainActivity activity = controller.get();
			UserRegistrationFragment person = openFirstPerson(activity);
			person.binding.acountPrioritySetInfotimestampTxtDate.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_setting_merge_user, activity.navController.getCurrentDestination().getId());
			UserMergeFragment merge = (UserMergeFragment) activity.getCurrentFragment();
			await("people to merge", () -> merge.userListAdapter.getItemCount() > 0);
			int ben = merge.userListAdapter.indexOfUserId("2");
			merge.binding.list.findViewHolderForAdapterPosition(ben).itemView.performClick();
			assertEquals("2", merge.mergeTargetId);
			merge.binding.titleView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			dialog(activity, "MERGE").findViewById(R.id.dialog_common_2_button_txt_1_btn).performClick();
			await("merged on the camera", () -> !facesContain("\"Ben\""));
			assertTrue(facesContain("\"Anna\""));
			await("merge reported", () -> activity.getSupportFragmentManager().findFragmentByTag("MERGE_SUCCESS") != null);
		}
	}

	@Test
	public void deletingAPersonsPhotoRemovesItFromTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = openPhotoTab()) {
			MainActivity activity = controller.get();
			RecentUserListFragment people = openPeople(activity, 2);
			people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
			await("person's photos", () -> photos.adapter.getItemCount() == 2);
			String photo = camera.state().contentIds().get(1);
			photos.binding.txtA.performClick();
			((UserPhotoListFragment.ThumbnailViewHolder) photos.binding.userListGrid.findViewHolderForAdapterPosition(1)).onSingleTapConfirmed2();
			shadowOf(Looper.getMainLooper()).idle();
			photos.binding.imageA.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			dialog(activity, "CONFIRM_DELETE").findViewById(R.id.dialog_confirm_delete_txt_ok_btn).performClick();
			await("deleted on the camera", () -> !camera.state().contentIds().contains(photo));
			assertEquals(2, camera.state().contentIds().size());
		}
	}
}

/*
 * Checks the people screens reached from the Photo tab's hub: the list, a person's photos,
 * renaming, the birthday, merging and deleting. startCamera builds the StubCamera with three
 * photos and two faces, tags the second photo with face "1" before the camera starts, and clears
 * CameraState's statics. Each step clicks real views and then checks the nav controller's
 * destination. Results are read back from camera.state() or by fetching the face list over HTTP
 * with faces().
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import camera.FaceInfo;
import camera.CameraState;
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
		camera = new StubCamera(0, StandIn.images(folder, "a.jpg", "b.jpg", "c.jpg"));
		// Face ids "1" and "2"; the people list is expected to show them in this order.
		camera.state().addFace("1", "Anna");
		camera.state().addFace("2", "Ben");
		// Only the photo at index 1 carries Anna's face, so her photo list holds one photo under
		// one date header.
		camera.state().tagFace(camera.state().contentIds().get(1), "1");
		// Started after the faces and tag are added, so the camera serves them from its first
		// request.
		StandIn.start(camera);
		StandIn.finishedWifiSetUp();
		CameraState.nickname = null;
		// Cleared so that no storage list from an earlier test is shown.
		CameraState.storageInfoList = null;
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	/** Runs the main looper 100 ms at a time until the condition holds. */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		StandIn.waitFor(what, Duration.ofMillis(100), Duration.ofMillis(100), condition);
	}

	/** The hub's "show all" of the people strip opens the people list; waits for its rows. */
	private static RecentUserListFragment openPeople(MainActivity activity, int rows) throws InterruptedException {
		PhotoFilterFragment hub = (PhotoFilterFragment) activity.getCurrentFragment();
		// binding.hint is the hub's "show all" control for the people strip.
		hub.binding.hint.performClick();
		// Navigation is posted to the main looper, so it is idled before the destination is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_user_list, activity.navController.getCurrentDestination().getId());
		RecentUserListFragment people = (RecentUserListFragment) activity.getCurrentFragment();
		await("people", () -> people.userListAdapter.getItemCount() == rows);
		return people;
	}

	/** Opens the first person's photos, then the screen that edits that person. */
	private static UserRegistrationFragment openFirstPerson(MainActivity activity) throws InterruptedException {
		RecentUserListFragment people = openPeople(activity, 2);
		// Row 0 is Anna, as peopleListShowsTheCamerasFaces checks.
		people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
		// The photo list's menu button opens the screen that edits this person.
		photos.binding.menuButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_setting_user, activity.navController.getCurrentDestination().getId());
		return (UserRegistrationFragment) activity.getCurrentFragment();
	}

	/** The camera's registered faces as it answers them. */
	private String faces() throws Exception {
		// A plain GET to the StubCamera's server; the whole body is read as UTF-8 text.
		HttpURLConnection c = (HttpURLConnection) new URL(camera.baseUrl() + "/dalvezo/ver102/functions/faceinformation").openConnection();
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private boolean facesContain(String text) {
		try {
			return faces().contains(text);
		} catch (Exception e) {
			// Turns the checked exceptions into an unchecked one so that facesContain can be used
			// inside BooleanSupplier lambdas.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void peopleListShowsTheCamerasFaces() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			RecentUserListFragment people = openPeople(controller.get(), 2);
			assertEquals("Anna", ((FaceInfo) people.userListAdapter.getCurrentList().get(0)).name);
			assertEquals("Ben", ((FaceInfo) people.userListAdapter.getCurrentList().get(1)).name);
		}
	}

	@Test
	public void aPersonsPhotosListHoldsTheirPhotos() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			RecentUserListFragment people = openPeople(activity, 2);
			people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_user_photo_list, activity.navController.getCurrentDestination().getId());
			UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
			// The screen gets the person's face id through its navigation arguments.
			assertEquals("1", photos.getArgs().userId);
			// One date header and the one photo the camera found this person in.
			await("person's photos", () -> photos.adapter.getItemCount() == 2);
		}
	}

	@Test
	public void renamingAPersonAndSettingTheBirthdayReachTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			UserRegistrationFragment person = openFirstPerson(activity);
			// The left container opens the name dialog, prefilled with the current name.
			person.binding.acountPrioritySetInfoLeftContainer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog nameDialog = (AlertDialog) StandIn.dialog(activity, "SET_USER_NAME");
			EditText name = nameDialog.findViewById(R.id.dialog_edit_user_name_edit);
			assertEquals("Anna", name.getText().toString());
			name.setText("Annie");
			nameDialog.findViewById(R.id.dialog_edit_user_name_txt_ok_btn).performClick();
			// The quotes make the check match a whole quoted value, so "Anna" still being present
			// would not pass it.
			await("name on the camera", () -> facesContain("\"Annie\""));

			person.binding.acountPrioritySetInfoCountContainer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SET_BIRTHDAY")).getDialog();
			// DatePickerDialog counts months from zero, so the month in the sent and shown strings
			// is one more than the one passed here.
			picker.updateDate(2015, 3, 9);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The camera gets the date as year, month and day with no separators; the screen shows
			// it with slashes and no zero padding.
			await("birthday on the camera", () -> facesContain("\"20150409\""));
			assertEquals("2015/4/9", person.binding.acountPrioritySetInfoTxtName.getText().toString());
		}
	}

	@Test
	public void birthdayPickerShowingWhenTheScreenIsRecreatedCloses() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			UserRegistrationFragment person = openFirstPerson(controller.get());
			person.binding.acountPrioritySetInfoCountContainer.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Recreation rebuilds the activity and its fragments; the birthday picker must not
			// come back with them.
			controller.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("SET_BIRTHDAY"));
		}
	}

	@Test
	public void mergingTwoPeopleLeavesOneOnTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			UserRegistrationFragment person = openFirstPerson(activity);
			person.binding.acountPrioritySetInfotimestampTxtDate.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_setting_merge_user, activity.navController.getCurrentDestination().getId());
			UserMergeFragment merge = (UserMergeFragment) activity.getCurrentFragment();
			await("people to merge", () -> merge.userListAdapter.getItemCount() > 0);
			// The row is looked up by face id, not by position in the list.
			int ben = merge.userListAdapter.indexOfUserId("2");
			merge.binding.list.findViewHolderForAdapterPosition(ben).itemView.performClick();
			assertEquals("2", merge.mergeTargetId);
			// A tap on the title view starts the merge and puts up the MERGE confirmation.
			merge.binding.titleView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The first button of the two-button dialog confirms the merge.
			StandIn.dialog(activity, "MERGE").findViewById(R.id.dialog_common_2_button_txt_1_btn).performClick();
			// Ben's entry goes while Anna's stays, so the merge keeps the first person.
			await("merged on the camera", () -> !facesContain("\"Ben\""));
			assertTrue(facesContain("\"Anna\""));
			await("merge reported", () -> activity.getSupportFragmentManager().findFragmentByTag("MERGE_SUCCESS") != null);
		}
	}

	@Test
	public void deletingAPersonsPhotoRemovesItFromTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			RecentUserListFragment people = openPeople(activity, 2);
			people.binding.userList.findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			UserPhotoListFragment photos = (UserPhotoListFragment) activity.getCurrentFragment();
			await("person's photos", () -> photos.adapter.getItemCount() == 2);
			// The photo that is tagged with Anna, so it is her only photo.
			String photo = camera.state().contentIds().get(1);
			// txtA turns on selection; row 1 is the photo, since row 0 is the date header.
			photos.binding.txtA.performClick();
			((UserPhotoListFragment.ThumbnailViewHolder) photos.binding.userListGrid.getChildViewHolder(
					StandIn.shownRow(photos.binding.userListGrid, 1))).onSingleTapConfirmed2();
			shadowOf(Looper.getMainLooper()).idle();
			// imageA asks to delete the selection, which puts up the CONFIRM_DELETE dialog.
			photos.binding.imageA.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StandIn.dialog(activity, "CONFIRM_DELETE").findViewById(R.id.dialog_confirm_delete_txt_ok_btn).performClick();
			await("deleted on the camera", () -> !camera.state().contentIds().contains(photo));
			// Three photos down to two: only the chosen one is gone.
			assertEquals(2, camera.state().contentIds().size());
		}
	}
}

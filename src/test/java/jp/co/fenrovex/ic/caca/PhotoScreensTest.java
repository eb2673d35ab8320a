/*
 * Drives the photo screens of MainActivity under Robolectric against a StubCamera holding three
 * stills, and checks both what the screens show and what reaches the camera. Each test opens the
 * Photo tab through StandIn, then moves through the filter hub, the still list and the
 * single-photo pager by clicking views and idling the main looper. It polls with await because
 * camera requests finish off the main thread. The camera's state is read or changed either
 * directly through camera.state() or over HTTP with cameraRequest, and the last test sends
 * downloads into a temporary folder through PhoneFolderProvider. Static CameraState fields and the
 * save-path preference outlive a test, so they are reset or set in each one.
 */
package jp.co.fenrovex.ic.caca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.OutputStream;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.webkit.WebView;

import app.ui.callback.SingleImageFragment;
import app.settings.PrefsHolder;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.VideoPlayWebViewFragment;
import stubs.camera.StubCamera;

/** The Photo tab and the screens it opens, against the stand-in camera holding a few images. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

	/**
	 * A new folder for each test, passed to StandIn.startCamera; it also holds the download test's
	 * phone folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		// Three stills, so the hub counts 3 and the still list has 4 items: one date header plus
		// three thumbnails.
		camera = StandIn.startCamera(folder, "a.jpg", "b.jpg", "c.jpg");
		StandIn.finishedWifiSetUp();
		// Static fields survive from one test to the next in the same JVM, so they are cleared
		// before each test.
		CameraState.nickname = null;
		CameraState.storageInfoList = null;
	}

	@After
	public void stopCamera() {
		// Runs even when a test fails, so every camera started in startCamera is stopped.
		camera.stop();
	}

	/** Runs the main looper 100 ms at a time until the condition holds. */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		StandIn.waitFor(what, Duration.ofMillis(100), Duration.ofMillis(100), condition);
	}

	@Test
	public void hubShowsTheCountsOfTheCamerasLists() throws Exception {
		// Protecting one of the three should show as a favourite count of 1; the third label stays
		// 0.
		String first = camera.state().contentIds().get(0);
		camera.state().setProtect(first, true);
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			PhotoFilterFragment hub = (PhotoFilterFragment) controller.get().getCurrentFragment();
			// Counts load asynchronously from the camera, so the labels are polled rather than
			// read once.
			await("all count", () -> "3".equals(hub.binding.labelOne.getText().toString()));
			await("favourite count", () -> "1".equals(hub.binding.labelTwo.getText().toString()));
			assertEquals("0", hub.binding.labelThree.getText().toString());
			// The hub's all-photos strip holds one item per still.
			await("all strip", () -> hub.allAdapter.getItemCount() == 3);
		}
	}

	/** The hub's all-photos "show all" opens the still list; waits for its rows. */
	private static PhotoListFragment openStillList(MainActivity activity, int rows) throws InterruptedException {
		// The all-photos section's "show all" opens the STILL list.
		activity.findViewById(R.id.photo_filter_btn_all_show_all).performClick();
		// Navigation runs through posted work, so the looper is idled before the destination is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.id.navigation_photo_List, activity.navController.getCurrentDestination().getId());
		PhotoListFragment list = (PhotoListFragment) activity.getCurrentFragment();
		// rows counts adapter items with headers included: three stills from one date give 4.
		await("list rows", () -> list.adapter.getItemCount() == rows);
		return list;
	}

	/**
	 * Calls the holder's single-tap handler directly rather than sending touch events, then idles
	 * so that a selection change or a navigation settles.
	 */
	private static void tapThumbnail(PhotoListFragment list, int position) {
		((PhotoListFragment.ThumbnailViewHolder) list.binding.photoRecycler.getChildViewHolder(
				StandIn.shownRow(list.binding.photoRecycler, position))).onSingleTapConfirmed2();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listGroupsTheStillsUnderTheirDate() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			PhotoListFragment list = openStillList(controller.get(), 4);
			// Item type 0 is the date header at position 0 and type 1 covers the three thumbnails
			// after it, so all three stills share one date.
			assertEquals(0, list.adapter.getItemViewType(0));
			for (int i = 1; i < 4; i++) assertEquals(1, list.adapter.getItemViewType(i));
			// The date header is as tall as its texts: the first photo's thumbnail shows inside the list.
			StandIn.shownRow(list.binding.photoRecycler, 1);
		}
	}

	@Test
	public void deletingASelectedPhotoRemovesItFromTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			PhotoListFragment list = openStillList(activity, 4);
			// Turns on selection mode, so a thumbnail tap selects the photo instead of opening it.
			list.binding.selectButton.performClick();
			tapThumbnail(list, 1);
			assertEquals(1, list.viewModel.getSelectedContentsIds().size());
			String chosen = list.viewModel.getSelectedContentsIds().get(0);
			// In selection mode this click starts deleting the selection, which first asks for
			// confirmation in the dialog tagged CONFIRM_DELETE.
			list.binding.thumbnailImage.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StandIn.dialog(activity, "CONFIRM_DELETE").findViewById(R.id.dialog_confirm_delete_txt_ok_btn).performClick();
			await("deleted on the camera", () -> camera.state().contentIds().size() == 2);
			// The selected id is cut to begin at its "sd/" part, the form the camera's content
			// list uses, before checking that it is gone.
			assertTrue(!camera.state().contentIds().contains(chosen.substring(chosen.indexOf("sd/"))));
			// The list drops from a header and three rows to a header and two.
			await("list shrinks", () -> list.adapter.getItemCount() == 3);
		}
	}

	/** Sends a request to the stand-in as the camera's own controls would; returns the reply body. */
	private String cameraRequest(String method, String path, String body) throws Exception {
		// Goes to the camera's HTTP server directly rather than through the app, so the check does
		// not depend on the app's own view of the state.
		HttpURLConnection c = (HttpURLConnection) new URL(camera.baseUrl() + path).openConnection();
		c.setRequestMethod(method);
		// HttpURLConnection needs setDoOutput before getOutputStream; a null body sends none.
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Reading the input stream sends the request and throws on an error status, so a failed
		// request fails the test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void favouriteMarksTheSelectedPhotoOnTheCamera() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			PhotoListFragment list = openStillList(controller.get(), 4);
			list.binding.selectButton.performClick();
			tapThumbnail(list, 2);
			String chosen = list.viewModel.getSelectedContentsIds().get(0);
			// With a photo selected, nextIcon marks it as a favourite; the camera's favourite
			// selection list is then polled until it names the chosen id.
			list.binding.nextIcon.performClick();
			await("favourite on the camera", () -> {
				try {
					return cameraRequest("GET", "/dalvezo/ver102/contents/selection/favorite", null).contains(chosen);
				} catch (Exception e) {
					// BooleanSupplier cannot throw checked exceptions, so an I/O error is wrapped
					// and ends the wait as a failure.
					throw new IllegalStateException(e);
				}
			});
			// After the favourite action the list leaves selection mode.
			await("select mode left", () -> !list.viewModel.isSelectionMode());
		}
	}

	@Test
	public void aTappedPhotoOpensFullScreenAndPagesToTheNext() throws Exception {
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			PhotoListFragment list = openStillList(activity, 4);
			// Without selection mode the same tap opens the single-photo pager.
			tapThumbnail(list, 1);
			assertEquals(R.id.navigation_photo_single, activity.navController.getCurrentDestination().getId());
			PhotoSingleFragment single = (PhotoSingleFragment) activity.getCurrentFragment();
			// The pager adapter exists only once the contents load, so it is null-checked while
			// waiting.
			await("pages", () -> single.pagerAdapter != null && single.pagerAdapter.getItemCount() == 3);
			java.util.List<String> ids = single.pagerAdapter.contentsIds;
			String first = single.getArgs().contentsPath;
			// The start page is found by the path given in the navigation arguments, then checked
			// against the pager's current item.
			int shown = ids.indexOf(first);
			assertEquals(shown, single.viewPager.getCurrentItem());
			// Requires a decoded bitmap that is visible and laid out at least 100 by 100 pixels,
			// so a page that loaded but collapsed to nothing fails.
			await("the photo shown at a size that shows", () -> {
				// ViewPager2 keeps its pages in an inner RecyclerView, its first child.
				RecyclerView pages = (RecyclerView) single.viewPager.getChildAt(0);
				RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(shown);
				ImageView picture = page == null ? null : page.itemView.findViewById(R.id.single_image_display_img);
				return picture != null && picture.getDrawable() instanceof BitmapDrawable && picture.isShown()
						&& picture.getWidth() >= 100 && picture.getHeight() >= 100;
			});
			// Wraps to the first page after the last one: with 3 pages, page 2 is followed by page
			// 0.
			int next = (shown + 1) % ids.size();
			single.viewPager.setCurrentItem(next, false);
			// The activity's view model follows the content id of the current page.
			await("next page shown", () -> ids.get(next).equals(single.activityViewModel.contentsId));
		}
	}

	@Test
	public void aMovieOpensItsPageFromTheCamera() throws Exception {
		// Starting and then stopping a recording through the camera's HTTP API adds one movie as
		// the fourth content, at index 3.
		cameraRequest("POST", "/dalvezo/ver100/shooting/control/recbutton", "{\"action\":\"start\"}");
		cameraRequest("POST", "/dalvezo/ver100/shooting/control/recbutton", "{\"action\":\"stop\"}");
		String movie = camera.state().contentIds().get(3);
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			PhotoFilterFragment hub = (PhotoFilterFragment) activity.getCurrentFragment();
			await("movie strip", () -> hub.movieAdapter.getItemCount() == 1);
			// The subtitle opens the movie list: one header plus the one movie gives 2 items.
			hub.binding.subtitle.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			PhotoListFragment list = (PhotoListFragment) activity.getCurrentFragment();
			await("movie list", () -> list.adapter.getItemCount() == 2);
			tapThumbnail(list, 1);
			PhotoSingleFragment single = (PhotoSingleFragment) activity.getCurrentFragment();
			// The page fragment's binding is set only once its view exists, so the wait checks the
			// binding and not just the fragment.
			await("movie page", () -> single.getChildFragmentManager().getFragments().stream()
					.anyMatch(f -> f instanceof SingleImageFragment && ((SingleImageFragment) f).binding != null));
			SingleImageFragment page = (SingleImageFragment) single.getChildFragmentManager().getFragments().stream()
					.filter(f -> f instanceof SingleImageFragment).findFirst().get();
			page.binding.previewImage.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.id.navigation_video_play, activity.navController.getCurrentDestination().getId());
			VideoPlayWebViewFragment player = (VideoPlayWebViewFragment) activity.getCurrentFragment();
			WebView web = player.binding.webView;
			// The player loads HTML with loadDataWithBaseURL rather than a URL; the shadow keeps
			// the last data, so the movie's address on the camera is looked for inside it.
			await("page loaded", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(
					"http://127.0.0.1:" + camera.port() + "/dalvezo/ver102/contents/" + movie));
		}
	}

	@Test
	public void downloadWithoutASaveFolderAsksForOne() throws Exception {
		// An empty save path counts as no folder chosen.
		PrefsHolder.INSTANCE.putString("FileSavePath", "");
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			PhotoListFragment list = openStillList(activity, 4);
			list.binding.selectButton.performClick();
			tapThumbnail(list, 1);
			tapThumbnail(list, 2);
			assertEquals(2, list.viewModel.getSelectedContentsIds().size());
			list.binding.checkIcon.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StandIn.dialog(activity, "CONFIRM_DOWNLOAD").findViewById(R.id.dialog_download_txt_ok_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// No folder chosen yet: the system's folder picker opens instead of the progress dialog.
			assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
			// Robolectric only records the picker's intent, and no progress dialog has been added.
			assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_PROGRESS") == null);
		}
	}

	@Test
	public void hubOfACameraWithoutPhotosShowsZeroCounts() throws Exception {
		// With every content removed, all three hub labels and the strip should show zero.
		for (String id : camera.state().contentIds()) camera.state().removeContent(id);
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			PhotoFilterFragment hub = (PhotoFilterFragment) controller.get().getCurrentFragment();
			await("all count", () -> "0".equals(hub.binding.labelOne.getText().toString()));
			assertEquals(0, hub.allAdapter.getItemCount());
			assertEquals("0", hub.binding.labelTwo.getText().toString());
			assertEquals("0", hub.binding.labelThree.getText().toString());
		}
	}

	/**
	 * Authority under which PhoneFolderProvider serves this test's phone folder.
	 */
	private static final String DOCUMENTS = "photos.test.documents";

	@Test
	public void twoSelectedPhotosAreDownloadedToTheChosenFolder() throws Exception {
		// The phone folder the user picked for downloads.
		File phoneFolder = folder.newFolder("phone");
		PhoneFolderProvider.install(DOCUMENTS, phoneFolder);
		// Files are registered for all three names, so whichever two stills are selected write
		// into the folder.
		PhoneFolderProvider.chooseFolder(DOCUMENTS, "a.jpg", "b.jpg", "c.jpg");
		// Set here so the download does not depend on a value left by an earlier test.
		PrefsHolder.INSTANCE.putString("GpsRemove", "OFF");
		// The app starts from its launcher, which sets up its working folders.
		android.content.Context context = ApplicationProvider.getApplicationContext();
		// Built from the package's launch intent and closed at once, since only its set-up is
		// needed before MainActivity opens.
		Robolectric.buildActivity(LaunchActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().close();
		try (ActivityController<MainActivity> controller = StandIn.openPhotoTab()) {
			MainActivity activity = controller.get();
			PhotoListFragment list = openStillList(activity, 4);
			list.binding.selectButton.performClick();
			tapThumbnail(list, 1);
			tapThumbnail(list, 2);
			// Copied so that later changes to the view model's selection do not alter the ids
			// checked below.
			java.util.List<String> chosen = new java.util.ArrayList<>(list.viewModel.getSelectedContentsIds());
			list.binding.checkIcon.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			StandIn.dialog(activity, "CONFIRM_DOWNLOAD").findViewById(R.id.dialog_download_txt_ok_btn).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The success dialog's tag marks the end of the whole download.
			await("download reported", () -> activity.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_SUCCESS") != null);
			for (String id : chosen) {
				// Each file is named after the last path segment of its id, so an id ending in
				// "/b.jpg" gives b.jpg; a non-empty file shows that its bytes arrived.
				File saved = new File(phoneFolder, id.substring(id.lastIndexOf('/') + 1));
				assertTrue(saved.getName(), saved.length() > 0);
			}
			// Exactly two files: the third, unselected still is not saved and no extra document is
			// created.
			assertEquals(2, phoneFolder.list().length);
		}
	}
}

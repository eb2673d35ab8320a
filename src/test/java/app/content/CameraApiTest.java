/*
 * Sends RepositoryData commands through CommandDispatcher to a StubCamera started on a temporary
 * folder with three images. Each test checks both the returned data and the static CameraState
 * fields the commands fill in. StandIn.dispatchAndWait runs one command to its end. Polling is
 * instead started with CommandDispatcher.dispatch and observed through the data's Callback, so
 * those tests wait on a CountDownLatch. CameraState is static and shared, so tests set or clear
 * the fields they check before dispatching.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callback.Callback;
import camera.CameraState;
import camera.CommandDispatcher;
import command.CommandType;
import jp.co.fenrovex.ic.caca.StandIn;
import repository.RepositoryData;
import stubs.camera.StubCamera;

/** The camera API layer, from the app's command dispatcher and tasks to the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraApiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubCamera camera;

	@Before
	public void startCamera() throws Exception {
		// Three images give the camera three stills, the count readsOneContentListPageWithItsCount
		// expects.
		camera = StandIn.startCamera(folder, "a.jpg", "b.jpg", "c.jpg");
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	@Test
	public void readsDeviceInformationAndBatteryAfterConnecting() throws Exception {
		RepositoryData data = StandIn.dispatchAndWait(new RepositoryData(CommandType.GET_DEVICE_INFO));
		// statusCode is a boxed Integer, so it is compared against an Integer rather than an int.
		assertEquals(Integer.valueOf(200), data.statusCode);
		assertEquals("STUB000001", CameraState.serialNumber);
		// The battery is changed on the camera side. Only a later INITIALIZE brings the new level
		// into CameraState.
		camera.state().setBattery("half");
		StandIn.dispatchAndWait(new RepositoryData(CommandType.INITIALIZE));
		assertEquals("half", CameraState.batteryLevel);
	}

	@Test
	public void readsOneContentListPageWithItsCount() throws Exception {
		// As ImageRepository asks for a list: one entry a list kind, here the stills.
		RepositoryData data = new RepositoryData(CommandType.GET_ALL_CONTENTS_LIST);
		data.isPaused = false;
		// An empty parameter map under "still" asks for that list kind. The response puts the list
		// under the same key.
		data.params.put("still", new HashMap<String, String>());
		StandIn.dispatchAndWait(data);
		assertEquals(3, ((List<?>) data.response.get("still")).size());
	}

	@Test
	public void changesASettingAndReadsItBack() throws Exception {
		StandIn.dispatchAndWait(new RepositoryData(CommandType.GET_LANGUAGE));
		// Keeps the last language that differs from the current one. It stays null if the camera
		// offers no other, which assertNotNull then reports.
		String other = null;
		for (String language : CameraState.languages) {
			if (!language.equals(CameraState.language)) {
				other = language;
			}
		}
		assertNotNull(other);
		RepositoryData set = new RepositoryData(CommandType.SET_LANGUAGE);
		set.params.put("value", other);
		StandIn.dispatchAndWait(set);
		// Cleared so the final assertion proves GET_LANGUAGE read the value again, rather than
		// leaving the old one in place.
		CameraState.language = null;
		StandIn.dispatchAndWait(new RepositoryData(CommandType.GET_LANGUAGE));
		assertEquals(other, CameraState.language);
	}

	@Test
	public void pollSeesAddedContents() throws Exception {
		CountDownLatch polled = new CountDownLatch(1);
		RepositoryData data = new RepositoryData(CommandType.START_EVENT_POLLING);
		data.callback = new Callback() {
			@Override
			public void onFinish(RepositoryData finished) {
				// resultMap may be null on a poll. The latch opens only when "addedcontents" is a
				// non-empty list.
				Object added = finished.resultMap == null ? null : finished.resultMap.get("addedcontents");
				if (added instanceof List && !((List<?>) added).isEmpty()) {
					polled.countDown();
				}
			}
		};
		// The image is added before polling starts. The test passes only if some poll reports
		// added contents within 20 s.
		camera.addContent(StandIn.images(folder, "d.jpg")[0]);
		CommandDispatcher.dispatch(data);
		try {
			assertTrue(polled.await(20, TimeUnit.SECONDS));
		} finally {
			// In finally, so polling stops even when the wait fails, and no poll runs on into
			// later tests.
			CommandDispatcher.dispatch(new RepositoryData(CommandType.STOP_EVENT_POLLING));
		}
	}

	@Test
	public void busyCameraLeavesTheStateAsItWas() throws Exception {
		// Preset so that an unchanged value shows the 503 answer was not applied to the state.
		CameraState.serialNumber = "before";
		camera.setBusy(true);
		RepositoryData data = StandIn.dispatchAndWait(new RepositoryData(CommandType.GET_DEVICE_INFO));
		assertEquals(Integer.valueOf(503), data.statusCode);
		assertEquals("before", CameraState.serialNumber);
	}

	@Test
	public void lostConnectionEndsPolling() throws Exception {
		CountDownLatch lost = new CountDownLatch(1);
		RepositoryData data = new RepositoryData(CommandType.START_EVENT_POLLING);
		data.callback = new Callback() {
			@Override
			public void onFinish(RepositoryData finished) {
				// Only a finish with status 999 opens the latch. That is the status this test
				// expects once the camera is gone.
				if (Integer.valueOf(999).equals(finished.statusCode)) {
					lost.countDown();
				}
			}
		};
		// Stopped before polling starts, so every request fails. The @After stop then runs a
		// second time.
		camera.stop();
		CommandDispatcher.dispatch(data);
		assertTrue(lost.await(20, TimeUnit.SECONDS));
	}
}

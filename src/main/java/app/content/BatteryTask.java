/*
 * Reads the battery state from the camera and copies its name, kind, level and quality into shared
 * CameraState fields. The level is also saved to preferences. run fetches and then passes the
 * repository to its callback unless cancelled.
 */
package app.content;

import static camera.CameraState.batteryKind;
import static camera.CameraState.batteryLevel;
import static camera.CameraState.batteryName;
import static camera.CameraState.batteryQuality;

import java.util.Map;

import app.dalvezo.DalvezoRequest2;
import callback.Callback;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import camera.firmware.Payload;
import support.MapReader;
import util.Logger;

public final class BatteryTask extends CameraImageOperation {

	public BatteryTask(RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {
		fetchBatteryInfo();
		if (!isCancelled()) {
			Callback cb = repository.callback;
			if (cb != null) {
				cb.onResult(repository);
			}
		}
	}

	/**
	 * Each of the four shared fields is overwritten from the map, even with a missing value. Only
	 * a non-null level is saved, so the "BatteryLevel" preference keeps the last known level.
	 */
	public final void updateBatteryInfo(Map<?, ?> d) {
		batteryName = MapReader.getString(d, "name");
		batteryKind = MapReader.getString(d, "kind");
		String level = MapReader.getString(d, "level");
		batteryLevel = level;
		batteryQuality = MapReader.getString(d, "quality");
		if (level != null) {
			PrefsHolder.instance.putString("BatteryLevel", level);
		}
	}

	public final void fetchBatteryInfo() {
		DalvezoRequest2 request = new DalvezoRequest2(1, 1);
		Payload payload = sendRequest(request);
		if (isCancelled()) {
			return;
		}
		if (payload != null) {
			repository.statusCode = payload.code;
			if ((payload.code != null) && (payload.code == 200)) {
				// The raw reply map is kept on the repository for the callback.
				repository.extras = payload.extras;
				if (payload.extras != null) {
					updateBatteryInfo(payload.extras);
				}
			}
		}
		// These log the shared fields, which after a failed request still hold earlier values.
		Logger.AnalyticsLogger.log(this, "requestGet", "batteryName = " + batteryName);
		Logger.AnalyticsLogger.log(this, "requestGet", "batteryKind = " + batteryKind);
		Logger.AnalyticsLogger.log(this, "requestGet", "batteryLevel = " + batteryLevel);
		Logger.AnalyticsLogger.log(this, "requestGet", "batteryQuality = " + batteryQuality);
	}
}

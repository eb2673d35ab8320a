/*
 * Queries camera info with one request, stores the recordable shot count and remaining time in
 * CameraState, logs each entry of the reply and then hands the RepositoryData to its callback
 * unless the task was cancelled.
 */
package app.content;

import java.util.Map;

import androidx.annotation.NonNull;

import app.dalvezo.CameraInfoRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import util.DataUtils;

public final class CameraStatusTask extends CameraImageOperation {

	public CameraStatusTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		fetchCameraStatus();

		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}

	}

	public final void fetchCameraStatus() {

		final Payload result = sendRequest(new CameraInfoRequest(1, 7));

		if (isCancelled()) {
			return;
		}
		if (result != null) {
			repository.statusCode = result.code;
			if (repository.statusCode != null && repository.statusCode == 200) {
				repository.resultData = result.extras;
				if (repository.resultData != null) {
					applyRecordableInfo(repository.resultData);
				}
			}
			// This reads repository.resultData after the status check, so a non-200 reply logs
			// whatever resultData already held; each key is cast to String.
			final Map<?, ?> data = repository.resultData;
			if (data != null) {
				for (final Map.Entry<?, ?> entry : data.entrySet()) {
					final Logger l = Logger.instance;
					l.log(this, "run", (String) entry.getKey() + " = " + entry.getValue());
				}
			}
		}
	}

	/**
	 * Both fields are overwritten from the map on each call, taking whatever
	 * DataUtils.getStringValue returns for a missing key.
	 */
	public final void applyRecordableInfo(final @NonNull Map<?, ?> data) {
		CameraState.recordableShots = DataUtils.getStringValue(data, "recordableshots");
		CameraState.remainingTime = DataUtils.getStringValue(data, "remainingtime");
	}

}

/*
 * Reads and changes the camera's automatic shutter sound setting, keeping the current value and
 * its allowed values in CameraState. run fetches when nothing is cached or a read is requested.
 * For a set command it goes on to setAutoShutterSound only when that fetch, if made, reports
 * success through isSuccess. Unlike the image deletion set path, the new value is sent without
 * being checked against the cached allowed values. The callback receives the shared RepositoryData
 * at the end unless the task was cancelled.
 */
package app.content;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.dalvezo.ShutterSoundRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import util.DataUtils;
import command.CommandType;

public final class AutoShutterSoundTask extends CameraImageOperation {

	public AutoShutterSoundTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		boolean doContinue = true;
		if ((CameraState.autoShutterSound == null || CameraState.autoShutterSound.length() == 0)
				|| repository.commandType == CommandType.GET_AUTO_SHUTTER_SOUND) {
			fetchAutoShutterSound();
			doContinue = isSuccess();
		}
		if (doContinue && repository.commandType == CommandType.SET_AUTO_SHUTTER_SOUND) {
			setAutoShutterSound();
		}

		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}

	}

	public final void fetchAutoShutterSound() {

		final Payload result = sendRequest(new ShutterSoundRequest(1));

		if (isCancelled()) {
			return;
		}
		// Only a 200 reply copies extras into resultData and CameraState; a null payload leaves
		// statusCode as it was, and the log still prints the cached value.
		if (result != null) {
			repository.statusCode = result.code;
			if (repository.statusCode != null && repository.statusCode == 200) {
				repository.resultData = result.extras;
				if (repository.resultData != null) {
					applyAutoShutterSound(repository.resultData);
				}
			}
		}

		final Logger l = Logger.instance;
		l.log(this, "requestGet", "autoShutterSound = " + CameraState.autoShutterSound);
	}

	/**
	 * The current value is overwritten on every call; an empty list from the reply keeps the
	 * previously cached allowed values.
	 */
	public final void applyAutoShutterSound(final @NonNull Map<?, ?> data) {
		CameraState.autoShutterSound = DataUtils.getStringValue(data, "value");
		final List<String> values = DataUtils.getList(data);
		if (!values.isEmpty()) {
			CameraState.autoShutterSoundValues = values;
		}
	}

	/**
	 * Sends the params value as given. On a 200 the cache is set locally rather than re-read from
	 * the camera. With no value in params nothing is sent, and statusCode keeps what the fetch
	 * set.
	 */
	public final void setAutoShutterSound() {
		final String value = (String) repository.params.get("value");
		if (value != null) {
			final ShutterSoundRequest rq = new ShutterSoundRequest(2);
			rq.value = value;
			final Payload result = sendRequest(rq);
			if (isCancelled()) {
				return;
			}
			if (result != null) {
				repository.statusCode = result.code;
				if (repository.statusCode != null && repository.statusCode == 200) {
					repository.resultData = result.extras;
					CameraState.autoShutterSound = value;
				}
			}
		}
	}

}

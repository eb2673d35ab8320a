/*
 * Reads or changes the camera beep setting, caching the current value and the allowed values in
 * CameraState.beepValue and beepValues. run fetches whenever the command is GET_BEEP or no value
 * is cached yet. For SET_BEEP it then sends the requested value, but only if any fetch it made
 * succeeded and the value appears in the cached allowed list.
 */
package app.content;

import static camera.CameraState.beepValue;
import static camera.CameraState.beepValues;

import java.util.List;

import app.dalvezo.BeepRequest;
import callback.Callback;
import command.CommandType;
import repository.RepositoryData;
import camera.firmware.Payload;
import support.MapReader;
import util.Logger;

public final class BeepTask extends CameraImageOperation {

	public BeepTask(RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {
		// This stays true when a value is already cached and the command is SET_BEEP, so the set
		// goes ahead without a fresh fetch.
		boolean isBeepSupported = true;
		// the current value and the allowed values are needed before setting
		if ((beepValue == null || beepValue.isEmpty()) || (repository.commandType == CommandType.GET_BEEP)) {
			fetchBeep();
			isBeepSupported = isSuccess();
		}

		if (isBeepSupported && (repository.commandType == CommandType.SET_BEEP)) {
			sendBeep();
		}

		if (!isCancelled()) {
			Callback cb = repository.callback;
			if (cb != null) {
				cb.onResult(repository);
			}
		}
	}

	public final void fetchBeep() {
		BeepRequest request = new BeepRequest(1);
		Payload payload = sendRequest(request);
		if (isCancelled()) {
			return;
		}

		if (payload != null) {
			repository.statusCode = payload.code;
			if ((payload.code != null) && (payload.code == 200)) {
				repository.extras = payload.extras;
				if (payload.extras != null) {
					beepValue = MapReader.getString(payload.extras, "value");
					List soundLevels = MapReader.getList(payload.extras);
					// An empty list keeps the previously cached allowed values.
					if (!soundLevels.isEmpty()) {
						beepValues = soundLevels;
					}
				}
			}
		}
		Logger.AnalyticsLogger.log(this, "requestGet", "beep = " + beepValue);
	}

	public final void sendBeep() {
		// The parameter must be a String, since the cast fails on any other type.
		String value = (String) repository.params.get("value");
		if (value != null) {
			List soundLevels = beepValues;
			// Example: with allowed values ["on", "off"], a value of "loud" sends nothing, and
			// statusCode keeps whatever an earlier fetch set.
			if (soundLevels.contains(value)) {
				BeepRequest request = new BeepRequest(2);
				request.value = value;
				Payload payload = sendRequest(request);
				if (isCancelled()) {
					return;
				}
				if (payload != null) {
					repository.statusCode = payload.code;
					if ((payload.code != null) && (payload.code == 200)) {
						repository.extras = payload.extras;
						// The cache follows the new value only after a 200 reply.
						beepValue = value;
					}
				}
			}
		}
	}
}

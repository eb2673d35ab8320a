/*
 * Reads and changes the camera's automatic image deletion setting, caching the current value and
 * its allowed values in CameraState. run fetches first whenever no value is cached or the command
 * asks for a read. For a set command it then sends the new value, but only if that fetch (when
 * made) succeeded and the value is one of the cached allowed values. A set answered with 200
 * writes the value into CameraState without reading it back, and at the end the repository's
 * callback gets the same RepositoryData unless the task was cancelled.
 */
package app.content;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.dalvezo.AutoImageDeletionRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import util.DataUtils;
import command.CommandType;

public final class AutoImageDeletionTask extends CameraImageOperation {

	public AutoImageDeletionTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		boolean doContinue = true;

		// A null or empty cached value forces a fetch even for a set command, so the
		// allowed-values list is filled before the membership check below runs.
		if ((CameraState.autoImageDeletion == null || CameraState.autoImageDeletion.length() == 0)
				|| repository.commandType == CommandType.GET_AUTO_IMAGE_DELETION) {
			fetchAutoImageDeletion();
			doContinue = isSuccess();
		}
		if (doContinue && repository.commandType == CommandType.SET_AUTO_IMAGE_DELETION) {
			final String value = (String) repository.params.get("value");
			// A missing value, or one outside CameraState.autoImageDeletionValues, sends nothing
			// and leaves statusCode as the fetch left it.
			if (value != null && CameraState.autoImageDeletionValues.contains(value)) {
				final AutoImageDeletionRequest rq = new AutoImageDeletionRequest(2);
				rq.value = value;
				final Payload result = sendRequest(rq);
				if (isCancelled()) {
					return;
				}
				if (result != null) {
					repository.statusCode = result.code;
					if (repository.statusCode != null && repository.statusCode == 200) {
						repository.resultData = result.extras;
						CameraState.autoImageDeletion = value;
					}
				}
			}
		}

		// The callback fires whether or not any request succeeded, so callers must read statusCode
		// to tell.
		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}

	}

	public final void fetchAutoImageDeletion() {

		final Payload result = sendRequest(new AutoImageDeletionRequest(1));

		if (isCancelled()) {
			return;
		}
		// A null payload leaves statusCode untouched, and only a 200 copies the extras into
		// resultData and CameraState; the log line below runs either way.
		if (result != null) {
			repository.statusCode = result.code;
			if (repository.statusCode != null && repository.statusCode == 200) {
				repository.resultData = result.extras;
				if (repository.resultData != null) {
					applyAutoImageDeletion(repository.resultData);
				}
			}
		}

		final Logger l = Logger.instance;
		l.log(this, "requestGet", "autoImageDeletion = " + CameraState.autoImageDeletion);
	}

	/**
	 * The current value is overwritten on every call, but the allowed list is replaced only when
	 * the reply yields a non-empty list, so an empty reply keeps the earlier choices.
	 */
	public final void applyAutoImageDeletion(final @NonNull Map<?, ?> data) {
		CameraState.autoImageDeletion = DataUtils.getStringValue(data, "value");
		final List<String> values = DataUtils.getList(data);
		if (!values.isEmpty()) {
			CameraState.autoImageDeletionValues = values;
		}
	}

}

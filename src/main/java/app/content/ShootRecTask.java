/*
 * Reads the camera's record button action and starts or stops recording. The read is done inline:
 * it runs when no action is cached or a read is requested, stores the reply's "action" in
 * CameraState.shootRecAction and sets doContinue from isSuccess. The start or stop request is
 * executed directly rather than through sendRequest, so its exceptions are caught here. The
 * callback gets the shared RepositoryData unless the task was cancelled.
 */
package app.content;

import androidx.annotation.NonNull;

import app.dalvezo.RecButtonRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import util.DataUtils;
import command.CommandType;

public final class ShootRecTask extends CameraImageOperation {

	public ShootRecTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		boolean doContinue = true;
		if ((CameraState.shootRecAction == null || CameraState.shootRecAction.length() == 0)
				|| repository.commandType == CommandType.GET_SHOOT_REC_BUTTON) {
			final Payload result = sendRequest(new RecButtonRequest(1));
			// A cancel during the read skips storing and logging, but isSuccess is still consulted
			// below.
			if (!isCancelled()) {
				if (result != null) {
					repository.statusCode = result.code;
					if (repository.statusCode != null && repository.statusCode == 200) {
						repository.resultData = result.extras;
						if (repository.resultData != null) {
							CameraState.shootRecAction = DataUtils.getStringValue(repository.resultData, "action");
						}
					}
				}

				final Logger l = Logger.instance;
				l.log(this, "requestGet", "action = " + CameraState.shootRecAction);
			}

			doContinue = isSuccess();
		}
		// a stop request is sent even when the status fetch did not succeed
		if (doContinue && repository.commandType == CommandType.SHOOT_REC_BUTTON_START
				|| repository.commandType == CommandType.SHOOT_REC_BUTTON_STOP) {
			final String action;
			// Any command reaching this switch other than a start is treated as a stop, so the
			// default case covers SHOOT_REC_BUTTON_STOP.
			switch (repository.commandType) {
				case SHOOT_REC_BUTTON_START: {
					action = "start";
					break;
				}
				default: {
					action = "stop";
					break;
				}
			}
			final RecButtonRequest rq = new RecButtonRequest(3);
			rq.action = action;

			Payload result = null;
			try {
				// A cancel before sending leaves result null, and the check below returns before
				// statusCode changes.
				if (!isCancelled()) {
					result = rq.execute();
				}
			} catch (final Exception e) {
				// A thrown exception becomes a new payload with code 999. That code is copied into
				// statusCode, so the callback sees 999 instead of the previous status.
				result = new Payload();
				result.code = 999;
				Logger.instance.logException(e);
			}

			if (isCancelled()) {
				return;
			}
			if (result != null) {
				repository.statusCode = result.code;
			}
		}

		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}

	}

}

/*
 * Reads, sets and resets the camera's nickname held in CameraState.nickname. run fetches when no
 * nickname is cached or a read is requested, and goes on to set or reset only when that fetch, if
 * made, succeeded. After a set or reset returns 200 the nickname is fetched again. As a result,
 * CameraState, statusCode and resultData end up holding the camera's reply rather than the value
 * sent. The callback gets the shared RepositoryData unless the task was cancelled.
 */
package app.content;

import androidx.annotation.NonNull;

import app.dalvezo.NicknameRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import util.DataUtils;
import command.CommandType;

public final class NicknameTask extends CameraImageOperation {

	public NicknameTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		boolean doContinue = true;

		// Only null forces a fetch here; an empty cached nickname counts as known, unlike the
		// empty-string checks in the other setting tasks.
		if (CameraState.nickname == null || repository.commandType == CommandType.GET_NICKNAME) {
			fetchNickname();
			doContinue = isSuccess();
		}
		if (doContinue && repository.commandType == CommandType.SET_NICKNAME) {
			final String nickname = (String) repository.params.get("nickname");
			if (nickname != null) {
				final NicknameRequest rq = new NicknameRequest(2);
				// If DataUtils.encode returns null, the raw nickname is sent instead.
				final String n = DataUtils.encode(nickname);
				rq.nickname = n != null ? n : nickname;
				final Payload result = sendRequest(rq);
				if (!isCancelled() && result != null) {
					repository.statusCode = result.code;
					if (repository.statusCode != null && repository.statusCode == 200) {
						fetchNickname();
					}
				}
			}
		} else if (doContinue && repository.commandType == CommandType.RESET_NICKNAME) {
			// Reset takes no parameters; a non-200 reply leaves its code in statusCode and skips
			// the re-read.
			final Payload result = sendRequest(new NicknameRequest(4));
			if (!isCancelled() && result != null) {
				repository.statusCode = result.code;
				if (repository.statusCode != null && repository.statusCode == 200) {
					fetchNickname();
				}
			}
		}

		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}

	}

	public final void fetchNickname() {

		final Payload result = sendRequest(new NicknameRequest(1));

		if (isCancelled()) {
			return;
		}
		if (result != null) {
			repository.statusCode = result.code;
			if (repository.statusCode != null && repository.statusCode == 200) {
				repository.resultData = result.extras;
				if (repository.resultData != null) {
					// Stores whatever getStringValue returns for "nickname", overwriting the cache
					// on every 200 reply that carries data.
					CameraState.nickname = DataUtils.getStringValue(repository.resultData, "nickname");
				}
			}
		}

		final Logger l = Logger.instance;
		l.log(this, "requestGet", "nickname = " + CameraState.nickname);
	}

}

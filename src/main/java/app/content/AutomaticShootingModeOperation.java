/*
 * Reads the camera's automatic shooting mode and, for a set command, changes it. The current mode
 * and its allowed values are cached in CameraState. run fetches when the cache is empty or a get
 * was asked for. A set goes out only after a successful fetch, or with a cached value, and only
 * for a listed mode. The repository callback then receives the result unless the task was
 * cancelled.
 */
package app.content;

import app.dalvezo.AutoShootingModeRequest;
import command.CommandType;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;

/**
 * Get/Set Automatic Shooting Mode
 */
public final class AutomaticShootingModeOperation extends CameraImageOperation {
    public AutomaticShootingModeOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * Mode 1 reads the setting. The cached mode is overwritten with whatever "value" holds,
     * possibly null, while the option list is kept unless the reply lists at least one mode.
     */
    public final void fetchAutomaticShootingMode() {
        Payload payload = sendRequest(new AutoShootingModeRequest(1));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    CameraState.automaticShootingMode = MapUtils.getString(payload.extras, "value");
                    List list = MapUtils.getList(payload.extras);
                    if (!list.isEmpty()) {
                        CameraState.automaticShootingModeList = list;
                    }
                }
            }
        }
        Logger.INSTANCE.logDebug(this, "requestGet", "automaticShootingMode = " + CameraState.automaticShootingMode);
    }

    @Override
    public final void run() {
        boolean success = true;
        // An empty string counts as not cached, so a blank mode always triggers a fresh read, even
        // for a set command.
        if (CameraState.automaticShootingMode == null || CameraState.automaticShootingMode.length() == 0
            || repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_MODE) {
            fetchAutomaticShootingMode();
            success = isSuccess();
        }
        if (success && repository.commandType == CommandType.SET_AUTOMATIC_SHOOTING_MODE) {
            String value = (String) repository.params.get("value");
            // The params value is cast to String, and it must already appear in
            // automaticShootingModeList. Otherwise no request goes out and the callback reports
            // the prior statusCode.
            if (value != null && CameraState.automaticShootingModeList.contains(value)) {
                AutoShootingModeRequest request = new AutoShootingModeRequest(2);
                request.value = value;
                Payload payload = sendRequest(request);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.responseData = payload.extras;
                        // The cache takes the requested value only after the camera answers 200,
                        // so a failed set leaves the old mode in place.
                        CameraState.automaticShootingMode = value;
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

/*
 * Reads the camera's still-image aspect ratio and, for a set command, changes it. The current
 * value and the allowed values are cached in CameraState. run fetches first when nothing is cached
 * or the command is a get. It then sends a set only if that fetch succeeded and the requested
 * value is one of the cached options. Last, it reports through the repository callback unless the
 * task was cancelled.
 */
package app.content;

import app.dalvezo.AspectRatioSetting;
import command.CommandType;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;
import java.util.Map;

/**
 * Get/Set Aspect Ratio
 */
public final class AspectRatioOperation extends CameraImageOperation {
    public AspectRatioOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * Copies the response's "value" into the cache even when it is missing. The option list is
     * replaced only when the response lists at least one option, so an empty list keeps the
     * earlier options.
     */
    public final void storeAspectRatio(Map<?, ?> responseMap) {
        CameraState.stillImageAspectRatio = MapUtils.getString(responseMap, "value");
        List list = MapUtils.getList(responseMap);
        if (!list.isEmpty()) {
            CameraState.stillImageAspectRatioList = list;
        }
    }

    public final void fetchAspectRatio() {
        // Request mode 1 reads the setting. statusCode follows any payload, but responseData and
        // the cache change only on code 200 with a body.
        Payload payload = sendRequest(new AspectRatioSetting(1));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    storeAspectRatio(payload.extras);
                }
            }
        }
        Logger.INSTANCE.logDebug(this, "requestGet", "stillImageAspectRatio = " + CameraState.stillImageAspectRatio);
    }

    @Override
    public final void run() {
        boolean success = true;
        if (CameraState.stillImageAspectRatio == null || CameraState.stillImageAspectRatio.length() == 0
            || repository.commandType == CommandType.GET_SHOOT_SETTING_ASPECT) {
            fetchAspectRatio();
            // isSuccess reads the statusCode the fetch just wrote. If the fetch returned early on
            // cancel or got no payload, the earlier statusCode decides.
            success = isSuccess();
        }
        // With a value already cached and a set command, the fetch is skipped and success stays
        // true, so the value is checked against the cached option list.
        if (success && repository.commandType == CommandType.SET_SHOOT_SETTING_ASPECT) {
            String value = (String) repository.params.get("value");
            // A value outside the option list sends nothing, yet the callback below still fires
            // with the repository's existing statusCode.
            if (value != null && CameraState.stillImageAspectRatioList.contains(value)) {
                AspectRatioSetting request = new AspectRatioSetting(2);
                request.value = value;
                Payload payload = sendRequest(request);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.responseData = payload.extras;
                        CameraState.stillImageAspectRatio = value;
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

/*
 * Reads the camera's exposure setting and, for a set command, changes it. The value and its
 * options are cached in CameraState. run fetches when nothing is cached or a get was asked for. It
 * then sends a set only after success and only for a listed value, and finally reports through the
 * repository callback unless cancelled.
 */
package app.content;

import app.dalvezo.ExposureSetting;
import app.collection.CollectionUtils;
import command.CommandType;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;
import java.util.Map;

/**
 * Get/Set Exposure
 */
public final class ExposureOperation extends CameraImageOperation {
    public ExposureOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * The option list is updated first, and only if non-empty, so the value is checked against the
     * freshest list. A value not found there, including a missing one, leaves CameraState.exposure
     * unchanged. The other setting operations instead copy "value" directly.
     */
    public final void storeExposure(Map<?, ?> responseMap) {
        List list = MapUtils.getList(responseMap);
        if (!list.isEmpty()) {
            CameraState.exposureList = list;
        }
        String value = MapUtils.getString(responseMap, "value");
        if (CollectionUtils.containsValue(CameraState.exposureList, value)) {
            CameraState.exposure = value;
        }
    }

    public final void fetchExposure() {
        // Mode 1 reads exposure. statusCode follows any payload, and only a 200 reply with a body
        // reaches storeExposure.
        Payload payload = sendRequest(new ExposureSetting(1));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    storeExposure(payload.extras);
                }
            }
        }
        Logger.INSTANCE.logDebug(this, "requestGet", "exposure = " + CameraState.exposure);
    }

    @Override
    public final void run() {
        boolean success = true;
        if (CameraState.exposure == null || CameraState.exposure.length() == 0 || repository.commandType == CommandType.GET_SHOOT_SETTING_EXPOSURE) {
            fetchExposure();
            success = isSuccess();
        }
        if (success && repository.commandType == CommandType.SET_SHOOT_SETTING_EXPOSURE) {
            String value = (String) repository.params.get("value");
            // Requires a non-null value already in exposureList. Otherwise nothing is sent and the
            // callback reports the existing statusCode.
            if (value != null && CameraState.exposureList.contains(value)) {
                ExposureSetting request = new ExposureSetting(2);
                request.value = value;
                Payload payload = sendRequest(request);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.responseData = payload.extras;
                        // The cache takes the requested value only on 200, so a rejected set keeps
                        // the earlier exposure.
                        CameraState.exposure = value;
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

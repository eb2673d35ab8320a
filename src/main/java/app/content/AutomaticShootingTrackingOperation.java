/*
 * Reads the automatic shooting tracking setting and, for a set command, changes it. The current
 * value and its options are cached in CameraState. run fetches when nothing usable is cached or a
 * get was requested. It then sends a set only when the fetch succeeded, or was skipped, and the
 * value is listed. The result goes to the repository callback unless the task was cancelled.
 */
package app.content;

import app.dalvezo.TrackingRequest;
import command.CommandType;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;

/**
 * Get/Set AutomaticShootingTracking
 */
public final class AutomaticShootingTrackingOperation extends CameraImageOperation {
    public AutomaticShootingTrackingOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * Mode 1 reads tracking. The cached value takes the reply's "value" even if null, and the
     * option list is replaced only by a non-empty list.
     */
    public final void fetchAutomaticShootingTracking() {
        Payload payload = sendRequest(new TrackingRequest(1));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    CameraState.automaticShootingTracking = MapUtils.getString(payload.extras, "value");
                    List list = MapUtils.getList(payload.extras);
                    if (!list.isEmpty()) {
                        CameraState.automaticShootingTrackingList = list;
                    }
                }
            }
        }
        Logger.INSTANCE.logDebug(this, "requestGet", "automaticShootingTracking = " + CameraState.automaticShootingTracking);
    }

    @Override
    public final void run() {
        boolean success = true;
        // A non-empty cached value with a set command skips the read, so validation relies on
        // whatever option list was cached earlier.
        if (CameraState.automaticShootingTracking == null
            || CameraState.automaticShootingTracking.length() == 0
            || repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_TRACKING) {
            fetchAutomaticShootingTracking();
            success = isSuccess();
        }
        if (success && repository.commandType == CommandType.SET_AUTOMATIC_SHOOTING_TRACKING) {
            String value = (String) repository.params.get("value");
            // Requested values not in automaticShootingTrackingList, or null, send nothing. The
            // callback below still fires with the repository's prior statusCode.
            if (value != null && CameraState.automaticShootingTrackingList.contains(value)) {
                TrackingRequest request = new TrackingRequest(2);
                request.value = value;
                Payload payload = sendRequest(request);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.responseData = payload.extras;
                        // The cache changes only on code 200. Other codes still reach the caller
                        // through statusCode.
                        CameraState.automaticShootingTracking = value;
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

/*
 * Reads the camera's status once and stores the reply's "status" field in
 * CameraState.cameraStatus. It then reports through the repository callback unless the task was
 * cancelled.
 */
package app.content;

import app.dalvezo.CameraInfoRequest;
import repository.RepositoryData;
import camera.CameraState;
import app.support.MapUtils;
import camera.firmware.Payload;

/**
 * Get DeviceStatus
 */
public final class DeviceStatusOperation extends CameraImageOperation {

    public DeviceStatusOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    /**
     * statusCode follows any payload, while responseData and cameraStatus change only on 200 with
     * a body. A cancel during the request leaves everything untouched.
     */
    public final void fetchDeviceStatus() {
        Payload payload = sendRequest(new CameraInfoRequest(1, 3));
        if (isCancelled()) {
            return;
        }
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.responseData = payload.extras;
                if (payload.extras != null) {
                    CameraState.cameraStatus = MapUtils.getString(payload.extras, "status");
                }
            }
        }
    }

    @Override
    public final void run() {
        fetchDeviceStatus();
        if (isCancelled()) {
            return;
        }
        if (repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

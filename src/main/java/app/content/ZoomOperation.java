/*
 * Sends one zoom control request chosen from the command and reports the resulting status code
 * through the repository callback unless cancelled.
 */
package app.content;

import app.dalvezo.ControlRequest;
import repository.RepositoryData;
import camera.firmware.Payload;

/**
 * Zoom
 */
public final class ZoomOperation extends CameraImageOperation {
    public ZoomOperation(RepositoryData repositoryData) {
        super(repositoryData);
    }

    @Override
    public final void run() {
        String payload;
        // zoom commands are matched by their position in CommandType
        switch (repository.commandType.ordinal()) {
            case 83:
                payload = "zoom_in";
                break;
            case 84:
                payload = "high_speed_zoom_in";
                break;
            case 85:
                payload = "zoom_out";
                break;
            case 86:
                payload = "high_speed_zoom_out";
                break;
            default:
                payload = "stop";
                break;
        }
        ControlRequest request = new ControlRequest(3, 2);
        request.payload = payload;
        Payload output = sendRequest(request);
        if (isCancelled()) {
            return;
        }
        if (output != null) {
            // statusCode is left unchanged when no payload comes back, so the callback then sees
            // the previous value.
            repository.statusCode = output.code;
        }
        if (isCancelled()) {
            return;
        }
        if (repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }
}

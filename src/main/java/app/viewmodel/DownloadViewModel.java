package app.viewmodel;

import java.util.Objects;

import app.queue.RequestRegistry;
import app.queue.SyncRequest;
import camera.CameraState;
import camera.settings.CameraSettingsViewModel;

/**
 * Marks a registered sync request as failed.
 */
public final class DownloadViewModel extends CameraSettingsViewModel {
    /** The app-wide camera state the sync requests belong to. */
    public final CameraState cameraState = CameraState.INSTANCE;

    public final void markSyncFailed(SyncRequest request) {
        Objects.requireNonNull(this.cameraState);
        RequestRegistry registry = RequestRegistry.INSTANCE;
        // If no registered request matches, nothing changes.
        SyncRequest matching = registry.findMatch(request.type, request);
        if (matching != null) {
            matching.failed = true;
        }
    }
}

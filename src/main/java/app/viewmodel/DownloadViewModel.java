package app.viewmodel;

import java.util.Objects;

import app.queue.RequestRegistry;
import app.queue.SyncRequest;
import camera.CameraState;
import camera.settings.CameraSettingsViewModel;
import app.camera.events.StatusEventForwarder;
import app.work.executor.OperationExecutor;
import cache.LocalCacheRequest;
import camera.CommandDispatcher;
import command.CommandType;
import repository.RepositoryData;
import util.Logger;

/**
 * Marks a registered sync request as failed.
 */
public final class DownloadViewModel extends CameraSettingsViewModel {
    /** The app-wide camera state the sync requests belong to. */
    public final CameraState cameraState = CameraState.INSTANCE;

    public final void download(SyncRequest request) {
        Objects.requireNonNull(this.cameraState);
        RequestRegistry registry = RequestRegistry.INSTANCE;
        // If no registered request matches, nothing changes.
        SyncRequest matching = registry.findMatch(request.type, request);
        if (matching != null) {
            matching.failed = true;
        }
    }

    /**
     * Asks the camera for its message list. CameraMessageTask refills RequestRegistry.mainQueue and
     * then finishes, and wifiStatus hands the finish on to the listener (onStatusChanged). As with
     * the other senders, the first listener given is kept.
     */
    public final void getCameraMessage(StatusEventForwarder.StatusListener listener) {
        Logger.analyticsLogger.trace(this, "getCameraMessage", null);
        StatusEventForwarder sender = this.wifiStatus;
        if (sender.listener == null) {
            sender.listener = listener;
        }
        RepositoryData cmd = new RepositoryData(CommandType.GET_EVENT_MESSAGE_LIST);
        cmd.callback = sender;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", new LocalCacheRequest(cmd));
        }
    }
}

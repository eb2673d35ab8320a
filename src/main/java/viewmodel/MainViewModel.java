/*
 * Holds the session pieces that the launch and main activities share: the polling controller, its
 * running flag, the camera state and the requested tab. reset stops polling only when the flag
 * says it runs. onCleared calls reset, so clearing the view model always leaves polling stopped.
 */
package viewmodel;

import app.camera.events.PollingController;

import camera.CameraState;
import camera.settings.CameraSettingsViewModel;

import util.Logger;

/**
 * View model of the launch and main activities. It owns the event polling of the connected
 * camera (the activities add themselves as listeners and start or stop it under the view model's
 * lock), the camera state of the session and the tab the main activity is asked to open.
 */
public final class MainViewModel extends CameraSettingsViewModel {

    /** Event polling of the connected camera. */
    public final PollingController pollingController = new PollingController();

    /** True while pollingController runs; read and written under this view model's lock. */
    public boolean isPolling;

    /** What the app learned from the connected camera. */
    public final CameraState cameraSession = CameraState.INSTANCE;

    /** Bottom-navigation item the main activity was started with (extra current_tab_id), 0 for none. */
    public int currentTabId;

    /** True once the requested tab was opened, so it happens at most once per view model. */
    public boolean tabHandled;

    /**
     * Returns the session to "not connected": a running polling is stopped and the flag cleared,
     * so the next start polls again.
     */
    public final void reset() {
        // Logged before the lock is taken, so a reset is recorded even when polling was not
        // running.
        Logger.AnalyticsLogger.log(this, "reset", null);
        synchronized (this) {
            // Checking the flag first means stopPolling is called only after a start, and a second
            // reset does nothing.
            if (this.isPolling) {
                this.pollingController.stopPolling();
                this.isPolling = false;
            }
        }
    }

    @Override
    public void onCleared() {
        // Polling must not outlive the activity that owns this view model.
        reset();
        // reset runs first, so polling stops while the view model is still intact.
        super.onCleared();
    }
}

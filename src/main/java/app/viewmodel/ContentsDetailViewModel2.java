package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

/**
 * Holds the id of the contents being shown and whether the camera is reached over a local (not
 * infrastructure) connection.
 */
public final class ContentsDetailViewModel2 extends CameraSettingsViewModel {
    public final String contentsId;
    public boolean isLocalConnection;

    public ContentsDetailViewModel2(String contentsId) {

        this.contentsId = contentsId;
    }
}

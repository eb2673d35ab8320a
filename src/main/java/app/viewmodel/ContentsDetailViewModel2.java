package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

/**
 * Holds the id of the contents being shown and a fetching flag.
 */
public final class ContentsDetailViewModel2 extends CameraSettingsViewModel {
    public final String contentsId;
    public boolean isFetching;

    public ContentsDetailViewModel2(String contentsId) {

        this.contentsId = contentsId;
    }
}

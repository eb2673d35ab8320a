/*
 * Holds one mutable public int, pageIndex, which starts at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class PageStateViewModel extends CameraSettingsViewModel {

    public int pageIndex;

}

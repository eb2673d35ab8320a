/*
 * Holds one mutable public int, index, which starts at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class IndexViewModel extends CameraSettingsViewModel {

    public int index;

}

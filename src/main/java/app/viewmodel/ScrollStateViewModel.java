/*
 * Holds two mutable ints, scrollX and scrollY, both starting at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class ScrollStateViewModel extends CameraSettingsViewModel {

    public int scrollX;

    public int scrollY;

}

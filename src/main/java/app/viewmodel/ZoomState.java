/*
 * CameraSettingsViewModel subclass adding one public int, selectedIndex, which starts at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class ZoomState extends CameraSettingsViewModel {
    public int selectedIndex;
}

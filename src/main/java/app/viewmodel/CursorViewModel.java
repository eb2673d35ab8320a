/*
 * Extends CameraSettingsViewModel with one mutable int, cursor, starting at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class CursorViewModel extends CameraSettingsViewModel {


    public int cursor;

}

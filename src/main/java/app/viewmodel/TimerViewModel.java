/*
 * Holds one mutable public int, elapsedSeconds, which starts at zero.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class TimerViewModel extends CameraSettingsViewModel {


    public int elapsedSeconds;

}

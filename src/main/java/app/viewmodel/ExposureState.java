/*
 * Empty CameraSettingsViewModel subclass that adds no fields or methods to its parent.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class ExposureState extends CameraSettingsViewModel {
}

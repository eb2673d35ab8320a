/*
 * Declares an empty subclass of CameraSettingsViewModel with no added members.
 */
package app.viewmodel;

import camera.settings.CameraSettingsViewModel;

public final class ExportViewModel extends CameraSettingsViewModel {
}

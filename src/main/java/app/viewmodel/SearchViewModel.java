/*
 * Creates one UserListManager and one ImageRepository per instance, each held in a final field,
 * and keeps no other state.
 */
package app.viewmodel;

import app.camera.events.ImageRepository;
import app.camera.events.UserListManager;
import camera.settings.CameraSettingsViewModel;

public final class SearchViewModel extends CameraSettingsViewModel {
    public final UserListManager infoRepository = new UserListManager();
    public final ImageRepository contentsRepository = new ImageRepository();

}

/*
 * Holds a user id, a UserListManager and a LiveData for a face-info list, all set in the
 * constructor. The LiveData starts with no value.
 */
package app.viewmodel;

import java.util.List;

import camera.FaceInfo;
import app.camera.events.UserListManager;
import camera.settings.CameraSettingsViewModel;

public final class UserContentsViewModel extends CameraSettingsViewModel {
    public final String userId;
    public final UserListManager userRepository;
    public final androidx.lifecycle.MutableLiveData<List<FaceInfo>> userListData;

    public UserContentsViewModel(String userId) {
        super();

        this.userId = userId;
        this.userRepository = new UserListManager();
        this.userListData = new androidx.lifecycle.MutableLiveData<>();
    }

}

package app.viewmodel;

import camera.FaceInfo;
import app.camera.events.UserListManager;
import camera.settings.CameraSettingsViewModel;

/**
 * Holds one user's id and a user repository; userData starts unset.
 */
public final class UserInfoViewModel extends CameraSettingsViewModel {
    public final String userId;
    public final UserListManager userRepository;
    public final androidx.lifecycle.MutableLiveData<FaceInfo> userData;
    public boolean isFetching;
    /**
     * Set when the user's name was edited, so the face-list result that follows queues the
     * name-change message; cleared by the priority, birthday and delete actions and after one pass.
     */
    public boolean pendingUpdate;

    public UserInfoViewModel(String userId) {
        super();
        this.userId = userId;
        this.userRepository = new UserListManager();
        this.userData = new androidx.lifecycle.MutableLiveData<>();
    }


}

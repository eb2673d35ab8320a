/*
 * Posts the face list from a user-list callback into favoritesData. This happens only for the
 * single mapped command type and a status code of 200, and every other callback is ignored.
 */
package app.viewmodel;

import java.util.List;

import camera.FaceInfo;
import command.CommandType;
import app.camera.events.UserListManager;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;

public final class FavoritesViewModel extends CameraSettingsViewModel implements UserListManager.UserListListener {
    public final UserListManager infoRepository;
    public final androidx.lifecycle.MutableLiveData<List<FaceInfo>> favoritesData;

    @Override
    public final void onUserList(RepositoryData data, List<FaceInfo> list) {
        // Unmapped command types read 0 from the table and fall through to default.
        switch (WhenMappings.$EnumSwitchMapping$0[data.commandType.ordinal()]) {
            case 1:
                Integer responseCode = data.statusCode;
                // A null status code, or any code but 200, drops the list and keeps the previous
                // value.
                if (responseCode != null && responseCode == 200) {
                    // postValue lets this callback come from any thread.
                    this.favoritesData.postValue(list);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public FavoritesViewModel() {

        this.infoRepository = new UserListManager();
        this.favoritesData = new androidx.lifecycle.MutableLiveData<>();
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Only the command type with ordinal 30 is handled.
            int[] is = new int[CommandType.values().length];
            is[30] = 1;
            $EnumSwitchMapping$0 = is;
        }
    }
}

/*
 * Gathers the home screen's data into LiveData: the camera nickname in cameraInfo, the user list
 * in users, and the recommended contents in recommendedContents. refresh starts all three loads
 * together. The nickname is posted at once when CameraState already knows it; otherwise a
 * GET_NICKNAME command is sent and NicknameObserver fills cameraInfo from the reply. The user list
 * comes back through onUserList, because this object registers itself as UserListManager's
 * listener. Results arrive asynchronously, so the values appear in the LiveData only after the
 * replies come in.
 */
package app.viewmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.Logger;
import androidx.lifecycle.MutableLiveData;
import cache.LocalCacheRequest;
import camera.CameraState;
import camera.CommandDispatcher;
import camera.FaceInfo;
import command.CommandType;
import app.camera.events.ImageRepository;
import app.camera.events.NicknameObserver;
import app.camera.events.UserListManager;
import app.work.executor.OperationExecutor;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import contents.ContentsItem;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;

public final class HomeViewModel extends CameraSettingsViewModel implements UserListManager.UserListListener {
    public final ImageRepository imageRepository = new ImageRepository();

    public final UserListManager userListManager = new UserListManager();

    /**
     * Starts as an empty list, created in the constructor.
     */
    public ArrayList<FaceInfo> birthdayUsers;

    public final MutableLiveData<ContentsItem> cameraInfo = new MutableLiveData<>();

    public final MutableLiveData<List<FaceInfo>> users = new MutableLiveData<>();

    public final MutableLiveData<ContentsItem> recommendedContents = new MutableLiveData<>();

    public MutableLiveData<ContentsItem> selectedContents;
    public HomeViewModel() {
        this.birthdayUsers = new ArrayList<>();
        this.selectedContents = new MutableLiveData<>();
        MutableLiveData loadingLiveData = new MutableLiveData();
        loadingLiveData.setValue(Boolean.valueOf(false));
    }

    public final void refresh() {
        MutableLiveData<ContentsItem> outData = this.cameraInfo;
        Objects.requireNonNull(this.autoShootSettings);
        Logger.INSTANCE.log(this.autoShootSettings, "getNickName", "outData=" + outData);
        if (outData == null) {
            outData = new MutableLiveData<>();
        }
        CameraState cameraState = CameraState.INSTANCE;
        // A known nickname skips the camera round trip. It is wrapped in a new ContentsItem under
        // the "nickname" key and posted straight away.
        String nickname = CameraState.nickname;
        if (nickname != null) {
            ContentsItem item = new ContentsItem();
            item.values.put("nickname", nickname);
            outData.postValue(item);
        } else {
            RepositoryData data = new RepositoryData(CommandType.GET_NICKNAME);
            // The reply reaches outData through this observer, not through refresh itself.
            NicknameObserver nicknameObserver = new NicknameObserver(outData);
            data.callback = nicknameObserver;
            // commands with ordinal 61 or 62 are queued for the local cache, all others are dispatched
            switch (data.type.ordinal()) {
                case 61:
                case 62:
                    LocalCacheRequest request = new LocalCacheRequest(data);
                    OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                    break;
                default:
                    CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                    dispatcher.dispatch(data);
                    break;
            }
        }
        // Passing this makes the reply arrive at onUserList below.
        this.userListManager.getUserList(this);
        // The recommended list is written into recommendedContents by the repository, not returned
        // here.
        this.imageRepository.getImageList(ContentsListType.RECOMMENDED, null, this.recommendedContents, false, true, 100);
    }

    /**
     * Publishes faceInfos only for the command type with ordinal 30 and a status of exactly 200. A
     * null status, any other status, or any other command leaves users unchanged.
     */
    @Override
    public final void onUserList(RepositoryData data, List<FaceInfo> faceInfos) {
        CommandType type = data.type;
        switch (type.ordinal()) {
            case 30: {
                Integer status = data.statusCode;
                if (status == null || status.intValue() != 200) {
                    break;
                }
                this.users.postValue(faceInfos);
                break;
            }
            default:
                break;
        }
    }
}

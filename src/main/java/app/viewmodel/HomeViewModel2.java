/*
 * Loads the home screen's contents lists and user list into LiveData. loadContentsLists requests
 * five list types in one call, passing a ResultListCallback built on imageListData. Five
 * MediatorLiveData each watch imageListData and post the first item of their own list type.
 * onUserList, the UserListManager callback, posts the face list to userListData when the mapped
 * command reports status 200. Each instance creates its own infoRepository and contentsRepository.
 */
package app.viewmodel;

import java.util.ArrayList;
import java.util.List;

import camera.FaceInfo;
import command.CommandType;
import contents.ContentsItem;
import app.contents.ContentsRequest;
import app.camera.events.ImageRepository;
import app.camera.events.ResultListCallback;
import app.camera.events.UserListManager;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;
import util.Logger;

public final class HomeViewModel2 extends CameraSettingsViewModel implements UserListManager.UserListListener {
    public final UserListManager infoRepository;
    public final ImageRepository contentsRepository;
    public final androidx.lifecycle.MutableLiveData<List<FaceInfo>> userListData;
    public final androidx.lifecycle.MutableLiveData<List<ContentsItem>> imageListData;
    public final androidx.lifecycle.MediatorLiveData<ContentsItem> recommendedItemData;
    public final androidx.lifecycle.MediatorLiveData<ContentsItem> stillItemData;
    public final androidx.lifecycle.MediatorLiveData<ContentsItem> favoriteItemData;
    public final androidx.lifecycle.MediatorLiveData<ContentsItem> myPhotoItemData;
    public final androidx.lifecycle.MediatorLiveData<ContentsItem> movieItemData;

    /**
     * Requests are built in the fixed order recommended, still, favorite, my photo, movie. The log
     * line names the two boolean arguments isGetInfo=false and isPause=true.
     */
    public final void loadContentsLists() {
        ArrayList list = new ArrayList();
        list.add(new ContentsRequest(ContentsListType.RECOMMENDED));
        list.add(new ContentsRequest(ContentsListType.STILL));
        list.add(new ContentsRequest(ContentsListType.FAVORITE));
        list.add(new ContentsRequest(ContentsListType.MY_PHOTO));
        list.add(new ContentsRequest(ContentsListType.MOVIE));
        ImageRepository repository = this.contentsRepository;
        androidx.lifecycle.MutableLiveData outData = this.imageListData;
        Logger.logMethod(repository, "getImageList", "contentsRequests=" + list + ", outData=" + outData + ", isGetInfo=false, isPause=true");
        androidx.lifecycle.MutableLiveData resultData = outData == null ? new androidx.lifecycle.MutableLiveData<>() : outData;
        repository.requestContentsLists(list, false, true, 100, new ResultListCallback(resultData)::apply);
    }

    /**
     * Posts the list only when the command type maps to 1 in $EnumSwitchMapping$1 and the status
     * code is 200. A null or other code, or any other command, leaves userListData unchanged.
     * postValue lets the callback come from a background thread.
     */
    @Override
    public final void onUserList(RepositoryData data, List<FaceInfo> list) {
        switch (WhenMappings.$EnumSwitchMapping$1[data.commandType.ordinal()]) {
            case 1:
                Integer responseCode = data.statusCode;
                if (responseCode != null && responseCode == 200) {
                    this.userListData.postValue(list);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Every LiveData starts without a value, and the five item mediators are fed only from
     * imageListData.
     */
    public HomeViewModel2() {

        this.infoRepository = new UserListManager();
        this.contentsRepository = new ImageRepository();
        this.userListData = new androidx.lifecycle.MutableLiveData<>();
        this.imageListData = new androidx.lifecycle.MutableLiveData<>();
        this.recommendedItemData = new androidx.lifecycle.MediatorLiveData<>();
        this.stillItemData = new androidx.lifecycle.MediatorLiveData<>();
        this.favoriteItemData = new androidx.lifecycle.MediatorLiveData<>();
        this.myPhotoItemData = new androidx.lifecycle.MediatorLiveData<>();
        this.movieItemData = new androidx.lifecycle.MediatorLiveData<>();
        // Created but never stored.
        new androidx.lifecycle.MediatorLiveData<>();

        // On each non-null change of imageListData, posts the first item whose type is
        // RECOMMENDED, or null when none matches. A null list value is ignored, so it does not
        // clear the item. As a MediatorLiveData, it only follows imageListData while it has an
        // active observer. Example: [still s1, movie m1, still s2] gives stillItemData s1,
        // movieItemData m1 and recommendedItemData null.
        this.recommendedItemData.addSource(this.imageListData, obj -> { if (obj == null) return; androidx.lifecycle.MediatorLiveData mediatorLiveData = recommendedItemData; ContentsItem obj2 = null; List<ContentsItem> list = (List<ContentsItem>) imageListData.getValue(); if (list != null) { for (ContentsItem obj3 : list) { if (obj3.type == ContentsListType.RECOMMENDED) { obj2 = obj3; break; } } } mediatorLiveData.postValue(obj2); });
        // Same as above, for the first STILL item.
        this.stillItemData.addSource(this.imageListData, obj -> { if (obj == null) return; androidx.lifecycle.MediatorLiveData mediatorLiveData = stillItemData; ContentsItem obj2 = null; List<ContentsItem> list = (List<ContentsItem>) imageListData.getValue(); if (list != null) { for (ContentsItem obj3 : list) { if (obj3.type == ContentsListType.STILL) { obj2 = obj3; break; } } } mediatorLiveData.postValue(obj2); });
        // Same as above, for the first FAVORITE item.
        this.favoriteItemData.addSource(this.imageListData, obj -> { if (obj == null) return; androidx.lifecycle.MediatorLiveData mediatorLiveData = favoriteItemData; ContentsItem obj2 = null; List<ContentsItem> list = (List<ContentsItem>) imageListData.getValue(); if (list != null) { for (ContentsItem obj3 : list) { if (obj3.type == ContentsListType.FAVORITE) { obj2 = obj3; break; } } } mediatorLiveData.postValue(obj2); });
        // Same as above, for the first MY_PHOTO item.
        this.myPhotoItemData.addSource(this.imageListData, obj -> { if (obj == null) return; androidx.lifecycle.MediatorLiveData mediatorLiveData = myPhotoItemData; ContentsItem obj2 = null; List<ContentsItem> list = (List<ContentsItem>) imageListData.getValue(); if (list != null) { for (ContentsItem obj3 : list) { if (obj3.type == ContentsListType.MY_PHOTO) { obj2 = obj3; break; } } } mediatorLiveData.postValue(obj2); });
        // Same as above, for the first MOVIE item.
        this.movieItemData.addSource(this.imageListData, obj -> { if (obj == null) return; androidx.lifecycle.MediatorLiveData mediatorLiveData = movieItemData; ContentsItem obj2 = null; List<ContentsItem> list = (List<ContentsItem>) imageListData.getValue(); if (list != null) { for (ContentsItem obj3 : list) { if (obj3.type == ContentsListType.MOVIE) { obj2 = obj3; break; } } } mediatorLiveData.postValue(obj2); });
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;

        static {
            // Maps the five list types to 1 through 5 in request order, and every other type stays
            // 0.
            int[] is = new int[ContentsListType.values().length];
            is[ContentsListType.RECOMMENDED.ordinal()] = 1;
            is[ContentsListType.STILL.ordinal()] = 2;
            is[ContentsListType.FAVORITE.ordinal()] = 3;
            is[ContentsListType.MY_PHOTO.ordinal()] = 4;
            is[ContentsListType.MOVIE.ordinal()] = 5;
            $EnumSwitchMapping$0 = is;
            // Only the command type with ordinal 30 is handled.
            int[] is1 = new int[CommandType.values().length];
            is1[30] = 1;
            $EnumSwitchMapping$1 = is1;
        }
    }
}

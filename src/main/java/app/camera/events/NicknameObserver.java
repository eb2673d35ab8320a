/*
 * Posts a fresh ContentsItem to the nickname LiveData every time a repository request finishes.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import repository.RepositoryData;

import callback.Callback;

import camera.CameraState;

import contents.ContentsItem;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameObserver implements Callback {
    public final MutableLiveData<ContentsItem> nicknameLiveData;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ContentsItem result = new ContentsItem();
        // The "nickname" key is filled only for status 200 with a stored CameraState.nickname. Any
        // other outcome, including a null status, still posts an empty item, so observers always
        // receive a value.
        if (data.statusCode != null && data.statusCode == 200) {
            String nickname = CameraState.nickname;
            if (nickname != null) {
                result.values.put("nickname", nickname);
            }
        }

        this.nicknameLiveData.postValue(result);
    }

    public NicknameObserver(MutableLiveData<ContentsItem> nicknameLiveData) {
        super();
        this.nicknameLiveData = nicknameLiveData;
    }
}

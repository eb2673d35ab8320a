package app.camera.events;

import androidx.lifecycle.s_2;

import repository.RepositoryData;

import callback.Callback;

import camera.CameraState;

import contents.ContentsItem;

import util.Intrinsics;

/**
 * Publishes the nickname on success. Any other result publishes an item with no nickname
 * attribute.
 */
public final class NicknameObserver implements Callback {
    public final s_2<ContentsItem> nicknameLiveData;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ContentsItem result = new ContentsItem();
        if (data.resultCode != null && data.resultCode == 200) {
            String nickname = CameraState.nickname;
            if (nickname != null) {
                result.attributes.put("nickname", nickname);
            }
        }

        // Publishes even on failure, so observers always get an answer.
        this.nicknameLiveData.l(result);
    }

    public NicknameObserver(s_2<ContentsItem> nicknameLiveData) {
        super();
        this.nicknameLiveData = nicknameLiveData;
    }
}

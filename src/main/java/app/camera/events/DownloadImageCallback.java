/*
 * Relays a download's progress to a response listener. On finish, it copies the response's string
 * results into the given item and posts that item to LiveData. The item is filled in place, so
 * keys it already holds stay unless the response overwrites them.
 */
package app.camera.events;

import util.Logger;

import androidx.lifecycle.MutableLiveData;

import repository.RepositoryData;

import callback.Callback;

import java.util.Map;
import java.util.Set;

import contents.ContentsItem;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadImageCallback implements Callback {
    public final ContentsItem result;
    public final ImageRepository.ResponseListener progressListener;
    public final MutableLiveData<ContentsItem> liveData;

    public DownloadImageCallback(ImageRepository.ResponseListener progressListener, MutableLiveData<ContentsItem> liveData, ContentsItem result) {
        this.progressListener = progressListener;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.AnalyticsLogger.log(this, "downloadImage-dataRepositoryProgressNotify", "data=" + data);
        // The progress listener must not be null, since every progress notice is passed to it
        // without a check.
        this.progressListener.onResponse(data);
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.AnalyticsLogger.log(this, "downloadImage-dataRepositoryFinishNotify", "data=" + data);
        Map resultMap = data.resultMap;
        if (resultMap != null) {
            ContentsItem item = this.result;
            for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
                Object value = entry.getValue();
                // Only String values are copied and other value types are skipped. The item is
                // posted even when the response has no result map.
                if (value instanceof String) {
                    item.values.put((String)entry.getKey(), (String)value);
                }
            }
        }

        this.liveData.postValue(this.result);
    }
}

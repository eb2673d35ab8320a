package app.camera.events;

import logging.Logger;

import androidx.lifecycle.s_2;

import repository.RepositoryData;

import callback.Callback;

import java.util.Map;
import java.util.Set;

import contents.ContentsItem;

import util.Intrinsics;

/**
 * Forwards progress to the listener and publishes the merged result on finish.
 */
public final class DownloadImageCallback implements Callback {
    public final ContentsItem result;
    public final ImageRepository.ResponseListener progressListener;
    public final s_2<ContentsItem> liveData;

    public DownloadImageCallback(ImageRepository.ResponseListener progressListener, s_2<ContentsItem> liveData, ContentsItem result) {
        this.progressListener = progressListener;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.AnalyticsLogger.log(this, "downloadImage-dataRepositoryProgressNotify", "data=" + data);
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
                // Only String values are copied, and other types are dropped.
                if (value instanceof String) {
                    item.attributes.put((String)entry.getKey(), (String)value);
                }
            }
        }

        this.liveData.l(this.result);
    }
}

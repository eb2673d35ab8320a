/*
 * Finishes an image-info list request by logging the response and passing the result item, given
 * at construction, to an optional callback. No response data is copied into the item here, so it
 * carries only what it already held.
 */
package app.camera.events;

import util.Logger;

import app.functional.UnaryFunction;

import repository.RepositoryData;

import callback.Callback;

import kotlin.Unit;

import contents.ContentsItem;

import kotlin.jvm.internal.Intrinsics;

public final class ImageInfoListCallback implements Callback {
    public final UnaryFunction<ContentsItem, Unit> callback;
    public final ContentsItem result;

    public ImageInfoListCallback(UnaryFunction<? super ContentsItem, Unit> callback, ContentsItem result) {
        super();
        this.callback = (UnaryFunction<ContentsItem, Unit>) callback;
        this.result = result;
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.AnalyticsLogger.log(this, "getImageInfoList-dataRepositoryFinishNotify", "data=" + data);
        // With a null callback the item is simply not delivered and nothing else happens.
        if (this.callback != null) {
            this.callback.apply(this.result);
        }

    }
}

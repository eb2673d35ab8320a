/*
 * Completes an image deletion. When the repository finishes, each requested id is marked in the
 * shared result item as "true" if the response lists it and "false" otherwise. Listed ids are also
 * invalidated in the contents cache and recorded in its shared deleted list. The filled item is
 * then passed to the optional callback.
 */
package app.camera.events;

import util.Logger;

import app.collection.CollectionUtils;

import app.functional.UnaryFunction;

import repository.RepositoryData;

import callback.Callback;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import contents.ContentsCache;
import contents.ContentsItem;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteImageCallback implements Callback {
    public final ContentsItem result;
    public final UnaryFunction<ContentsItem, Unit> callback;
    public final List<String> imageIds;

    public DeleteImageCallback(List<String> imageIds, ContentsItem result, UnaryFunction<? super ContentsItem, Unit> callback) {
        this.imageIds = imageIds;
        this.result = result;
        this.callback = (UnaryFunction<ContentsItem, Unit>) callback;
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.AnalyticsLogger.log(this, "deleteImage-dataRepositoryFinishNotify", "data=" + data);
        // A response with no id list counts as deleting nothing, so every requested id is marked
        // "false".
        List resultList = data.ids;
        if (resultList == null) {
            resultList = CollectionUtils.EMPTY_LIST;
        }

        for (Object element : this.imageIds) {
            String id = (String)element;
            // Example: requested ids a and b with response ids [b] give a→"false" and b→"true";
            // only b is invalidated and recorded.
            if (resultList.contains(element)) {
                Logger.AnalyticsLogger.log(this, "deleteImage-dataRepositoryFinishNotify", "id=" + id);
                ContentsCache.instance.invalidate(id);
                ArrayList deletedList = ContentsCache.deletedIds;
                // The deleted list is shared, so it is locked while it is checked and added to;
                // the check keeps each id in it only once.
                synchronized(deletedList) {
                    if (!deletedList.contains(id)) {
                        deletedList.add(id);
                    }
                }

                this.result.values.put(id, "true");
            } else {
                this.result.values.put(id, "false");
            }
        }

        if (this.callback != null) {
            this.callback.apply(this.result);
        }

    }
}

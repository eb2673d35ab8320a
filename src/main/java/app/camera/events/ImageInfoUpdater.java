/*
 * For each requested id, records whether the finished request listed it, writing "true" or "false"
 * into target's values under that id. For each listed id, it also merges infoMap into the cached
 * ContentsItem when one exists. It then hands target to the optional callback. For example, with
 * ids [a, b] and data.ids [b], target gets a="false" and b="true".
 */
package app.camera.events;

import callback.Callback;
import contents.ContentsCache;
import contents.ContentsItem;
import app.functional.UnaryFunction;
import repository.RepositoryData;
import util.Logger;

import java.util.List;
import java.util.Map;
import androidx.collection.LruCache;
import kotlin.Unit;
import kotlin.collections.EmptyList;

public final class ImageInfoUpdater implements Callback {

    public ImageInfoUpdater(List<String> ids, Map<String, String> infoMap, ContentsItem target, UnaryFunction<? super ContentsItem, Unit> callback) {
        this.ids = ids;
        this.infoMap = infoMap;
        this.target = target;
        this.callback = (UnaryFunction<ContentsItem, Unit>)callback;
    }

    public final List<String> ids;
    public final Map<String, String> infoMap;
    public final ContentsItem target;
    public final UnaryFunction<ContentsItem, Unit> callback;

    @Override
    public void onRequestStarted(RepositoryData data) {
    }

    @Override
    public void onRepositoryFinished(RepositoryData data) {
        Logger logger = Logger.INSTANCE;
        logger.logEvent(this, "setImageInfo-dataRepositoryFinishNotify", "data="+data);
    
        // A null id list counts as empty, so every requested id is then marked "false" and no
        // cache entry is touched.
        List idList = data.ids;
        if(idList == null) {
            idList = EmptyList.INSTANCE;
        }
        for(String id: ids) {
            if(idList.contains(id)) {
                logger.logEvent(this, "setImageInfo-dataRepositoryFinishNotify", "id=" + id);
                // merge the new info into the cached item, if there is one
                LruCache lruCache = ContentsCache.cache;
                // The get, merge and put all happen under one lock on the cache. An id with no
                // cached entry is skipped here but is still marked "true" below.
                synchronized (lruCache) {
                    Object cached = lruCache.get(id);
                    if (cached != null) {
                        ((ContentsItem) cached).values.putAll(infoMap);
                        // Putting the same key back replaces the entry and, for an LruCache, makes
                        // it the most recently used.
                        lruCache.put(id, cached);
                    }
                }
                target.values.put(id, "true");
            }
            else {
                target.values.put(id, "false");
            }
        }
        // A null callback is allowed; target is still updated in place.
        if(callback != null) {
            callback.apply(target);
        }
    }
}

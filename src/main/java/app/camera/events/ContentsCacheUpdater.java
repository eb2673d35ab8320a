/*
 * Turns a finished repository request into a ContentsItem keyed by id and publishes it to
 * liveData. When the response map is present, the item gets the play time and timestamp strings
 * from the converter, a protect flag and the bitmap; otherwise it holds only the id. An item that
 * has a bitmap is also stored in the shared ContentsCache LRU, but only when its kind maps to 1.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import callback.Callback;
import text.Strings;
import contents.ContentsCache;
import contents.ContentsItem;
import app.callback.ViewHelper;
import repository.RepositoryData;
import util.Logger;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import androidx.collection.LruCache;

public final class ContentsCacheUpdater implements Callback {

    public ContentsCacheUpdater(String id, int kind, MutableLiveData<ContentsItem> outData, MutableLiveData<ContentsItem> liveData, ImageRepository converter) {
        this.id = id;
        this.kind = kind;
        this.outData = outData;
        this.liveData = liveData;
        this.converter = converter;
    }

    /**
     * id is written into the item under "id" and is also the cache key, so both must agree for
     * later lookups such as ImageInfoUpdater's merge.
     */
    public final String id;
    public final int kind;
    /**
     * outData only appears in the log line here; the built item is posted to liveData instead.
     */
    public final MutableLiveData<ContentsItem> outData;
    public final MutableLiveData<ContentsItem> liveData;
    public final ImageRepository converter;

    @Override
    public void onRequestStarted(RepositoryData data) {
    }

    @Override
    public void onRepositoryFinished(RepositoryData data) {
        Logger logger = Logger.INSTANCE;
        logger.logEvent(this, "getLiveData-dataRepositoryFinishNotify",
                "data="+data+", (id="+id+", kind="+ ViewHelper.viewTypeName(kind)+", outData="+outData+" image="+ data.bitmap+")");
    
        ContentsItem ret = new ContentsItem();
        ret.values.put("id", id);
    
        Map<String, String> map = data.response;
        if(map != null) {
            String s = converter.formatPlayTime(map);
            if (s != null) {
                ret.values.put("playtime", s);
            }
            // Protect is "enable" only when PROTECT is exactly "enable"; a missing key or a value
            // such as "ENABLE" gives "disable", since areEqual tolerates null.
            boolean p = Intrinsics.areEqual(map.get("PROTECT"), "enable");
            ret.values.put("protect", p ? "enable" : "disable");
            String t = converter.formatTimestamp(map);
            if(t != null) {
                ret.values.put("timestamp", t);
            }
            // The bitmap is taken only inside this branch, so a request without a response map
            // never reaches the cache below.
            ret.bitmap = data.bitmap;
        }
        ContentsCache contentsCache = ContentsCache.instance;
        logger.logEvent(contentsCache, "putContentsCache", "id=" + id + ", kind=" + ViewHelper.viewTypeName(kind));
        if (ret.bitmap == null) {
            logger.logEvent(contentsCache, "putContentsCache", "data.image = null");
        } else {
            // only kinds mapped to 1 are stored in the cache
            switch (ContentsCache.WhenMappings.kindMapping[Strings.ordinal(kind)]) {
                case 1: {
                    LruCache lruCache = ContentsCache.cache;
                    // The cache object is the lock that ImageInfoUpdater also holds while it
                    // reads, merges and re-puts entries, so the two never interleave on the same
                    // LRU. It stores ret.copy() rather than ret itself.
                    synchronized (lruCache) {
                        lruCache.put(id, ret.copy());
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // This is posted on every finish, even when nothing was cached. Because postValue is used,
        // the call can come from a worker thread.
        liveData.postValue(ret);
    }
}

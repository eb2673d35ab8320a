/*
 * Keeps two shared structures, each guarded by locking on itself: the LRU cache of thumbnail items
 * and the deletedIds list. getContentsCache hands out copies, so callers cannot change the cached
 * lists. invalidate and clear drop entries, and release filters a caller's id list against
 * deletedIds. clear takes the two locks one after the other, never both at once.
 */
package contents;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide memory cache of loaded thumbnails, keyed by content id, plus the ids of contents
 * deleted from this app so that lists kept by screens can drop them before they are shown again.
 */
public final class ContentsCache {
    public static final ContentsCache instance = new ContentsCache();

    /**
     * Thumbnail items by content id, sized by bitmap bytes to an eighth of the heap. Callers
     * lock on it while they read, merge and write back an entry.
     */
    public static final LruCache<String, ContentsItem> cache =
            new LruCache<String, ContentsItem>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, ContentsItem value) {
                    Bitmap bitmap = value.bitmap;
                    // At least 1, so an item with no bitmap or an empty one still takes a unit of
                    // the budget and counts toward eviction.
                    return bitmap != null ? Math.max(1, bitmap.getByteCount()) : 1;
                }
            };

    /**
     * Ids of contents deleted from the camera by this app. Callers lock on it while they change it.
     */
    public static final ArrayList<String> deletedIds = new ArrayList<>();

    /**
     * Branch per image kind (1 thumbnail, 2 display, 3 main) indexed by kind - 1. Only branch 1,
     * the thumbnail, is kept in the cache.
     */
    public static final class WhenMappings {
        public static final int[] kindMapping = {1, 2, 3};
    }

    /**
     * Returns a copy of the cached item for the id, or null when the kind is not cached or the id
     * has no entry.
     */
    public static ContentsItem getContentsCache(String id, int kind) {
        // Example: kind 1 maps to 1 and reads the cache. Kind 2 maps to 2 and kind 3 to 3, so both
        // give null. Kind 0 or 4 is out of range and returns null before any lookup.
        if (kind < 1 || kind > WhenMappings.kindMapping.length || WhenMappings.kindMapping[kind - 1] != 1) {
            return null;
        }
        synchronized (cache) {
            ContentsItem item = cache.get(id);
            // The copy is made inside the lock, so the caller owns its lists while the bitmap
            // stays shared with the cached entry.
            return item != null ? item.copy() : null;
        }
    }

    /**
     * Drops the cached item of one content, so the next request loads it again.
     */
    public final void invalidate(String id) {
        synchronized (cache) {
            cache.remove(id);
        }
    }

    /**
     * Removes from the list, in place, every id deleted from the camera by this app. A null list
     * is ignored.
     */
    public final void release(List<String> ids) {
        if (ids == null) {
            return;
        }
        synchronized (deletedIds) {
            // Changes the caller's own list. Every occurrence of a deleted id is removed, and the
            // remaining ids keep their order.
            ids.removeAll(deletedIds);
        }
    }

    /**
     * Empties the cache and forgets the deleted ids.
     */
    public final void clear() {
        synchronized (cache) {
            cache.evictAll();
        }
        synchronized (deletedIds) {
            deletedIds.clear();
        }
    }
}

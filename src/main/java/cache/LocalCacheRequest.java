/*
 * Reads the bitmap first and looks up the stored info only when the bitmap was found; only when
 * both exist is the reply filled in locally. Any miss, an unknown command type or a non-string
 * imageId falls through to CommandDispatcher.dispatch. Cancellation is checked after the cache
 * reads, so a cancelled task neither dispatches nor calls back.
 */
package cache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.DiskCache;
import app.work.executor.CancellableTask;
import camera.CommandDispatcher;
import command.CommandType;
import jp.co.fenrovex.ic.caca.AIApplication;
import repository.RepositoryData;

/**
 * Task of the "LOCAL_CACHE" queue for thumbnail and display image requests. It answers from the
 * disk cache when both the image and its stored info are there; otherwise it hands the request to
 * the camera through CommandDispatcher, whose image task fetches and caches it.
 */
public final class LocalCacheRequest extends CancellableTask {
    public final RepositoryData repository;

    public LocalCacheRequest(RepositoryData repositoryData) {
        this.repository = repositoryData;
    }

    @Override
    public final void run() {
        Object imageId = repository.params.get("imageId");
        // Disk cache keys: 1 thumbnail, 2 display, the same keys the image task saves under.
        int key = repository.commandType == CommandType.GET_IMAGE_THUMBNAIL ? 1
                : repository.commandType == CommandType.GET_IMAGE_DISPLAY ? 2 : 0;
        Bitmap bitmap = null;
        Map<String, String> info = null;
        if (imageId instanceof String && key != 0) {
            String id = (String) imageId;
            bitmap = DiskCache.instance.getBitmap(id, key);
            if (bitmap != null) {
                Map<String, Map<String, String>> rows = AIApplication.contextHolder.getPhotoStore().queryImages(id);
                // Rows are keyed by image id, so a result without this id counts as a miss.
                Map<String, String> row = rows != null ? rows.get(id) : null;
                if (row != null) {
                    // Null values are dropped, as when the image task loads the stored info.
                    info = new LinkedHashMap<>();
                    for (Map.Entry<String, String> entry : row.entrySet()) {
                        if (entry.getValue() != null) {
                            info.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        // Checked once, after the disk and database reads; a cancel that arrives later still lets
        // this run finish.
        if (isCancelled()) {
            return;
        }
        // Example: a GET_IMAGE_THUMBNAIL for "a1" with a cached bitmap but no stored row leaves
        // info null, so the camera is asked after all.
        if (bitmap == null || info == null) {
            CommandDispatcher.dispatch(repository);
            return;
        }
        // The same fields the image task fills after a camera request.
        repository.response = info;
        repository.bitmap = bitmap;
        // With no callback, the results are only stored on the repository data.
        if (repository.callback != null) {
            repository.callback.onComplete(repository);
        }
    }
}

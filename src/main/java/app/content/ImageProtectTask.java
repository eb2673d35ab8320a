/*
 * Runs a camera command over a list of image ids taken from the repository options. It sends one
 * ContentRequest per id through sendRequest and collects the ids whose request returned 200. The
 * ordinal of the repository type picks the work: 69 deletes each id's local record and cached
 * contents, 71 sets a protect value and then reloads the image's info into the photo store, and
 * any other ordinal only sends the request. Results, the latest status code and the id list go
 * back into the shared RepositoryData before its callback fires, unless the task was cancelled.
 */
package app.content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import repository.RepositoryData;
import camera.firmware.Payload;
import app.dalvezo.ContentRequest;
import app.photo.store.PhotoStore;
import app.cache.DiskCache;
import app.settings.PrefsHolder;
import callback.Callback;
import numbers.Counter;
import util.Logger;
import contents.ContentsCache;
import util.Utils;
import jp.co.fenrovex.ic.caca.AIApplication;

public final class ImageProtectTask extends CameraImageOperation {

    @Override
    public final void run() {
        // A missing or non-list option is treated like an empty list: the callback fires at once
        // and no request is sent.
        Object value = this.repository.options.get("imageId");
        List imageIds = value instanceof List ? (List) value : null;
        if (imageIds == null || imageIds.isEmpty()) {
            if (!isCancelled()) {
                RepositoryData repositoryData = this.repository;
                Callback callback = repositoryData.callback;
                if (callback != null) {
                    callback.onComplete(repositoryData);
                }
            }
            return;
        }

        // The command's ordinal selects the request kind.
        int requestKind = 1;
        String protectValue = null;
        // Any ordinal other than 69 or 71 keeps kind 1 and sends a null protect value.
        int ordinal = this.repository.type.ordinal();
        if (ordinal == 69) {
            requestKind = 4;
        } else if (ordinal == 71) {
            requestKind = 2;
            Object protVal = this.repository.options.get("protect");
            protectValue = protVal instanceof String ? (String) protVal : null;
        }

        // When the repository is paused, requestOnOff(true, false) runs before the loop and
        // requestOnOff(false, false) after it, so the two calls bracket every request.
        if (this.repository.isPaused) {
            requestOnOff(true, false);
        }

        List<String> successIds = new ArrayList<>();
        for (Object obj : imageIds) {
            String imageId = obj instanceof String ? (String) obj : null;
            // Non-string entries are skipped without a request and never reach the success list.
            if (imageId == null) continue;

            ContentRequest request = new ContentRequest(requestKind, imageId);
            request.contentKind = null;
            request.protectValue = protectValue;
            request.body = null;

            Payload response = sendRequest(request);
            // Cancellation returns at once, without setting ids or firing the callback.
            if (isCancelled()) return;
            if (response == null) continue;

            // statusCode is overwritten on each response, so after the loop it holds the last code
            // received, not the worst one.
            this.repository.statusCode = response.code;
            if (response.code == null || response.code != 200) continue;

            int type = this.repository.type.ordinal();
            if (type != 69) {
                // For ordinals other than 69 and 71, a 200 response still skips the id, so ids
                // stays empty for those commands.
                if (type != 71) continue;
                // A second request of kind 1 with contentKind "info" reads the image's attributes
                // after the protect change. If it fails or returns something other than 200, the
                // id is still added to successIds because the protect request itself succeeded.
                ContentRequest infoRequest = new ContentRequest(1, imageId);
                infoRequest.contentKind = "info";
                Payload infoResponse = sendRequest(infoRequest);
                if (!isCancelled() && infoResponse != null) {
                    this.repository.statusCode = infoResponse.code;
                    if (infoResponse.code != null && infoResponse.code == 200) {
                        PhotoStore photoStore = AIApplication.contextHolder.getPhotoStore();
                        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
                        Map<String, Object> extras = infoResponse.extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                // Every extra value is stored in its toString form, so the photo
                                // store receives only string attributes.
                                attrs.put(entry.getKey(), entry.getValue().toString());
                            }
                        }

                        // The favorite counter rises only on a change of state: the camera now
                        // reports protect "enable" while the stored record, read before saveImage
                        // overwrites it, still says "disable". A missing FavoriteCount preference
                        // leaves the counter untouched.
                        if (Utils.areEqual(attrs.get("protect"), "enable")) {
                            Map<String, Map<String, String>> sourceList = photoStore.queryImages(imageId);
                            Map<String, String> sourceAttrs = sourceList != null ? sourceList.get(imageId) : null;
                            String sourceProtect = sourceAttrs != null ? sourceAttrs.get("PROTECT") : null;
                            if (Utils.areEqual(sourceProtect, "disable")) {
                                PrefsHolder prefs = PrefsHolder.INSTANCE;
                                String countStr = PrefsHolder.preferences.getString("FavoriteCount", null);
                                Counter counter = countStr != null ? new Counter(Logger.parseInt(countStr)) : null;
                                // Increment the unsigned count unless it is already at its maximum.
                                if (counter != null && Integer.compareUnsigned(counter.value, -1) < 0) {
                                    prefs.putString("FavoriteCount", Integer.toUnsignedString(counter.value + 1));
                                }
                            }
                        }

                        // Saving first and querying afterwards makes result reflect what the store
                        // kept, with null-valued attributes removed.
                        photoStore.saveImage(imageId, attrs);
                        Map<String, Map<String, String>> imageListAfter = AIApplication.contextHolder.getPhotoStore().queryImages(imageId);
                        Map<String, String> imageAttrs = imageListAfter != null ? imageListAfter.get(imageId) : null;
                        if (imageAttrs != null) {
                            Map<String, String> validAttrs = new LinkedHashMap<>();
                            for (Map.Entry<String, String> entry : imageAttrs.entrySet()) {
                                String val = entry.getValue();
                                if (val != null) {
                                    validAttrs.put(entry.getKey(), val);
                                }
                            }
                            this.repository.result = validAttrs;
                        }
                    }
                }
            } else {
                PhotoStore photoStore = AIApplication.contextHolder.getPhotoStore();
                // For ordinal 69, the photo store entry, the disk cache contents and the contents
                // cache entry of the id are dropped, in that order.
                photoStore.deleteImages(imageId);
                DiskCache.instance.clearContents(imageId);
                ContentsCache.instance.invalidate(imageId);
            }
            successIds.add(imageId);
        }

        this.repository.ids = successIds;
        if (this.repository.isPaused) {
            requestOnOff(false, false);
        }

        if (!isCancelled()) {
            RepositoryData repositoryData = this.repository;
            Callback callback = repositoryData.callback;
            if (callback != null) {
                callback.onComplete(repositoryData);
            }
        }
    }

    public ImageProtectTask(RepositoryData repositoryData) {
        super(repositoryData);
        Utils.checkNotNullParameter(repositoryData, "repositoryData");
    }
}

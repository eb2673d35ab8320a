/*
 * Starts the thumbnail load at construction, so the strip cells only observe; callers must check
 * liveData for null before observing the special tile.
 */
package model;

import androidx.lifecycle.MutableLiveData;

import app.camera.events.ImageRepository;
import contents.ContentsItem;

/**
 * Model of one thumbnail in the horizontal strips. Creating it starts loading the thumbnail of
 * the content into liveData; the "showallthumbnail" tile has no content and no liveData.
 */
public final class ThumbnailModel {
    public final String contentsId;
    public final MutableLiveData<ContentsItem> liveData;

    public ThumbnailModel(String contentsId) {
        this.contentsId = contentsId;
        // Kind 1 asks for the thumbnail image.
        this.liveData = "showallthumbnail".equals(contentsId) ? null : new ImageRepository().getLiveData(contentsId, 1, null);
    }
}

/*
 * The fields are snapshots of the LiveData value. Nothing here observes it, so update() must run
 * again after the thumbnail or its values arrive.
 */
package model;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import app.camera.events.ImageRepository;
import contents.ContentsItem;

/**
 * State of one cell of the photo grids. Creating it starts loading the thumbnail of the content;
 * update() refreshes the derived fields from the contents loaded so far.
 */
public final class CameraUiState {
    public final String contentId;
    public final MutableLiveData<ContentsItem> contents;
    /**
     * Play time of a movie, empty for a still or while nothing is loaded.
     */
    public String countText = "";
    public boolean loaded;
    /**
     * True while the thumbnail has not arrived; the lists reload cells still in this state.
     */
    public boolean showProgress = true;
    /**
     * True when the content is protected, which the lists show as favorite.
     */
    public boolean status;

    public CameraUiState(String contentId) {
        this.contentId = contentId;
        // Kind 1 asks for the thumbnail image.
        this.contents = new ImageRepository().getLiveData(contentId, 1, null);
        // Run at once so the fields match whatever value the LiveData already holds.
        update();
    }

    public final void update() {
        ContentsItem item = contents.getValue();
        Bitmap bitmap = item != null ? item.bitmap : null;
        // loaded and showProgress are always opposite after an update.
        loaded = bitmap != null;
        showProgress = !loaded;
        String playtime = item != null ? item.values.get("playtime") : null;
        // A missing playtime value, as for a still, gives the empty text.
        countText = playtime != null ? playtime : "";
        // Only the exact text "enable" counts; "disable", another letter case or a missing value
        // gives false.
        status = item != null && "enable".equals(item.values.get("protect"));
    }
}

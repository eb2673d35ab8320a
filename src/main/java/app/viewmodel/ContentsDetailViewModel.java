package app.viewmodel;

import android.graphics.Bitmap;

import java.util.Objects;

import analytics.AnalyticsHolder;
import androidx.lifecycle.s_2;
import common.EventPair;
import app.camera.events.ImageRepository;
import model.ContentsItem;
import camera.settings.CameraSettingsViewModel;
import text.StringUtils;

/**
 * Loads one content item for detail view; ids ending in mp4 load for playback.
 */
public final class ContentsDetailViewModel extends CameraSettingsViewModel {
    public final String contentsId;

    public final ImageRepository imageRepository = new ImageRepository();

    public final s_2<ContentsItem> itemLiveData = new s_2<>();

    public final s_2<ContentsItem> playbackItemLiveData;

    public final s_2<Boolean> canPlayLiveData;

    public final s_2 canPlayData;

    public final s_2<Boolean> isPlayingLiveData;

    public final s_2 isPlayingData;

    public final s_2<EventPair<String, String>> errorLiveData;

    public final s_2 errorData;

    public ContentsDetailViewModel(String contentsId) {
        super();
        this.playbackItemLiveData = new s_2<>();
        this.canPlayLiveData = new s_2<>();
        this.canPlayData = this.canPlayLiveData;
        this.isPlayingLiveData = new s_2<>();
        this.isPlayingData = this.isPlayingLiveData;
        this.errorLiveData = new s_2<>();
        this.errorData = this.errorLiveData;
        this.contentsId = contentsId;
        // Case-insensitive, so ".MP4" also counts as playable; this decides what loadContent
        // fetches.
        this.canPlayData.k(Boolean.valueOf(StringUtils.endsWith(contentsId, "mp4", true)));
    }

    public final void loadContent() {
        // Playable content loads with mode 1 into the playback stream, the rest with mode 2 into
        // the item stream.
        if (Objects.equals(this.canPlayLiveData.d(), Boolean.TRUE)) {
            ImageRepository imageRepository = this.imageRepository;
            String contentsId = this.contentsId;
            imageRepository.getLiveData(contentsId, 1, this.playbackItemLiveData);
            return;
        }
        ImageRepository imageRepository2 = this.imageRepository;
        String contentsId2 = this.contentsId;
        imageRepository2.getLiveData(contentsId2, 2, this.itemLiveData);
    }

    @Override
    public final void onCleared() {
        // The bitmap is read first, then detached and the stream cleared, so nothing shown still
        // refers to it when it is recycled.
        ContentsItem previous = this.itemLiveData.d();
        Bitmap bitmap = previous != null ? previous.bitmap : null;
        previous = this.itemLiveData.d();
        if (previous != null) {
            previous.bitmap = null;
        }
        this.itemLiveData.k(null);
        // An already recycled bitmap is skipped, and a failed recycle is logged without stopping
        // cleanup.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            }
            catch (java.lang.Exception e) {
                AnalyticsHolder.logger.logException(e);
            }
        }
        super.onCleared();
    }
}

package app.viewmodel;

import android.graphics.Bitmap;

import java.util.Objects;

import util.Logger;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import app.camera.events.ImageRepository;
import contents.ContentsItem;
import camera.settings.CameraSettingsViewModel;
import util.StringUtils;

/**
 * Loads one content item for detail view; ids ending in mp4 load for playback.
 */
public final class ContentsDetailViewModel extends CameraSettingsViewModel {
    public final String contentsId;

    public final ImageRepository imageRepository = new ImageRepository();

    public final MutableLiveData<ContentsItem> itemLiveData = new MutableLiveData<>();

    public final MutableLiveData<ContentsItem> playbackItemLiveData;

    public final MutableLiveData<Boolean> canPlayLiveData;

    public final MutableLiveData canPlayData;

    public final MutableLiveData<Boolean> isPlayingLiveData;

    public final MutableLiveData isPlayingData;

    public final MutableLiveData<Pair<String, String>> errorLiveData;

    public final MutableLiveData errorData;

    public ContentsDetailViewModel(String contentsId) {
        super();
        this.playbackItemLiveData = new MutableLiveData<>();
        this.canPlayLiveData = new MutableLiveData<>();
        this.canPlayData = this.canPlayLiveData;
        this.isPlayingLiveData = new MutableLiveData<>();
        this.isPlayingData = this.isPlayingLiveData;
        this.errorLiveData = new MutableLiveData<>();
        this.errorData = this.errorLiveData;
        this.contentsId = contentsId;
        // Case-insensitive, so ".MP4" also counts as playable; this decides what loadContent
        // fetches.
        this.canPlayData.setValue(Boolean.valueOf(StringUtils.endsWith(contentsId, "mp4", true)));
    }

    public final void loadContent() {
        // Playable content loads with mode 1 into the playback stream, the rest with mode 2 into
        // the item stream.
        if (Objects.equals(this.canPlayLiveData.getValue(), Boolean.TRUE)) {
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
        ContentsItem previous = this.itemLiveData.getValue();
        Bitmap bitmap = previous != null ? previous.bitmap : null;
        previous = this.itemLiveData.getValue();
        if (previous != null) {
            previous.bitmap = null;
        }
        this.itemLiveData.setValue(null);
        // An already recycled bitmap is skipped, and a failed recycle is logged without stopping
        // cleanup.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            }
            catch (java.lang.Exception e) {
                Logger.INSTANCE.logException(e);
            }
        }
        super.onCleared();
    }
}

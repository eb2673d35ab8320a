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

    /**
     * The page's streams under the names the single image page and its zoom binding read. They are
     * the same objects as the fields above: the still image (display size) is the primary item and
     * the photo, the movie's thumbnail is the second item and the secondary photo, and whether the
     * content is a movie chooses between them (tertiaryItemData, protectMode).
     */
    public final MutableLiveData<ContentsItem> primaryItemData = this.itemLiveData;
    public final MutableLiveData<ContentsItem> normalItems = this.itemLiveData;
    public final MutableLiveData<ContentsItem> photo = this.itemLiveData;
    public final MutableLiveData<ContentsItem> secondItemData;
    public final MutableLiveData<ContentsItem> protectedItems;
    public final MutableLiveData<ContentsItem> secondaryPhoto;
    public final MutableLiveData<Boolean> tertiaryItemData;
    public final MutableLiveData<Boolean> protectMode;

    /**
     * TRUE while the zoomable still image is shown alone, that is for every content that is not a
     * movie; a movie shows its preview with the play icon over it.
     */
    public final MutableLiveData<Boolean> overlayHidden = new MutableLiveData<>();

    /**
     * Protect state of the content shown, read from its "protect" attribute each time the item
     * arrives; the page passes it on to the shared screen state.
     */
    public final MutableLiveData<Boolean> protectState = new MutableLiveData<>();
    /** The same object as protectState. */
    public final MutableLiveData<Boolean> quaternaryItemData = this.protectState;

    /**
     * Date and time labels of the content shown, formatted from its "timestamp" attribute.
     */
    public final MutableLiveData<Pair<String, String>> dateLabels = new MutableLiveData<>();
    /** The same object as dateLabels. */
    public final MutableLiveData<Pair<String, String>> selectedItemData = this.dateLabels;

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
        this.secondItemData = this.playbackItemLiveData;
        this.protectedItems = this.playbackItemLiveData;
        this.secondaryPhoto = this.playbackItemLiveData;
        this.tertiaryItemData = this.canPlayLiveData;
        this.protectMode = this.canPlayLiveData;
        // Case-insensitive, so ".MP4" also counts as playable; this decides what refreshContents
        // fetches.
        this.canPlayData.setValue(Boolean.valueOf(StringUtils.endsWith(contentsId, "mp4", true)));
        this.overlayHidden.setValue(Boolean.valueOf(!Boolean.TRUE.equals(this.canPlayLiveData.getValue())));
    }

    public final void refreshContents() {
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

    /**
     * Called when the protect state of the content changed elsewhere: the content is fetched
     * again, so the page reads its attributes (protect state, date) anew when it arrives.
     */
    public final void clearSelection() {
        refreshContents();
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

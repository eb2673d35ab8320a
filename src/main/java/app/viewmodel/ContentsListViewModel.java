package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.camera.events.ImageRepository;
import contents.ContentsItem;
import camera.settings.CameraSettingsViewModel;

/**
 * Holds paging flags and two item streams for a contents list.
 */
public final class ContentsListViewModel extends CameraSettingsViewModel {
    public final ImageRepository imageRepository = new ImageRepository();

    public boolean isLastPage;

    public boolean isLoading;

    public boolean isRefreshing;

    public final MutableLiveData<ContentsItem> primaryItemLiveData = new MutableLiveData<>();

    /**
     * The same object as the live data above, exposed under a second name.
     */
    public final MutableLiveData primaryItemData = this.primaryItemLiveData;

    public final MutableLiveData<ContentsItem> secondaryItemLiveData = new MutableLiveData<>();

    public final MutableLiveData secondaryItemData = this.secondaryItemLiveData;

    /** Set when playback of the shown movie was requested, before the screen changes. */
    public boolean playRequested;

    /** Protect (favourite) state of the shown photo as last reported, null before the first report. */
    public Boolean focusMode;
}

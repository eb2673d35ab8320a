package app.viewmodel;

import androidx.lifecycle.s_2;
import app.camera.events.ImageRepository;
import model.ContentsItem;
import camera.settings.CameraSettingsViewModel;

/**
 * Holds paging flags and two item streams for a contents list.
 */
public final class ContentsListViewModel extends CameraSettingsViewModel {
    public final ImageRepository imageRepository = new ImageRepository();

    public boolean isLastPage;

    public boolean isLoading;

    public boolean isRefreshing;

    public final s_2<ContentsItem> primaryItemLiveData = new s_2<>();

    /**
     * The same object as the live data above, exposed under a second name.
     */
    public final s_2 primaryItemData = this.primaryItemLiveData;

    public final s_2<ContentsItem> secondaryItemLiveData = new s_2<>();

    public final s_2 secondaryItemData = this.secondaryItemLiveData;
}

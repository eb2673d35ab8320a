package app.viewmodel;

import contents.ContentsItem;
import app.camera.events.ImageRepository;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import camera.settings.CameraSettingsViewModel;

/**
 * Keeps the type, filter query and item holders for a filtered listing; the filter mode argument
 * is not stored.
 */
public final class FilteredListViewModel extends CameraSettingsViewModel {

    public final ContentsListType listType;
    public final String query;
    public final ImageRepository contentsRepository;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> primaryItemData;
    public final androidx.lifecycle.MutableLiveData primaryItemSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> secondaryItemData;
    public final androidx.lifecycle.MutableLiveData secondaryItemSource;
    public boolean isDirty;
    public boolean isFetching;
    public boolean isFiltered;
    /**
     * A delete or favourite (protect) request for the shown photo is pending; cleared by the result
     * observer once the result was handled, so only one request runs at a time.
     */
    public boolean isRequesting;
    /** Protect state of the shown photo as last reported, null before the first report. */
    public Boolean protectState;
    /** Set when the shown movie was opened in the player. */
    public boolean videoOpened;


    /**
     * The filterMode parameter is accepted but not kept.
     */
    public FilteredListViewModel(ContentsListType contentsListType, FilterMode filterMode, String query) {
        super();
        this.listType = contentsListType;
        this.query = query;

        this.contentsRepository = new ImageRepository();

        androidx.lifecycle.MutableLiveData mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.primaryItemData = mutableLiveDataSingle;
        this.primaryItemSource = mutableLiveDataSingle;

        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.secondaryItemData = mutableLiveDataSingle;
        this.secondaryItemSource = mutableLiveDataSingle;
    }
}

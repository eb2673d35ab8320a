/*
 * Keeps the state of one user's album. This covers the user's face info, the date-grouped photos
 * with plain and tile row lists, the selected ids, and LiveData flags for reset, selection mode,
 * selectable, busy, progress and a pending item. loadAlbum publishes the matching entry from
 * CameraState.faceInfos to userData and asks the ImageRepository for the USER_LIST contents of
 * userId into primaryItemData. getDisplayedList picks plain or tile rows from the stored display
 * mode. getSelectedContentsIds trims the selection to ids still present, and resetSelection drops
 * the secondary and tertiary items and clears the flags.
 */
package app.viewmodel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import app.ui.callback.LiveDataObserver;
import camera.CameraState;
import camera.FaceInfo;
import app.collection.CollectionUtils;
import contents.ContentsItem;
import contents.PhotoItem;
import app.camera.events.ImageRepository;
import app.camera.events.UserListManager;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import app.settings.PrefsHolder;
import camera.settings.CameraSettingsViewModel;
import util.Logger;

public final class UserAlbumViewModel extends CameraSettingsViewModel {
    public final String userId;
    public final ImageRepository contentsRepository;
    public final UserListManager userRepository;
    public final androidx.lifecycle.MutableLiveData<FaceInfo> userData;
    /**
     * Each typed ...Data field and the raw ...Source field after it are set in the constructor to
     * the same LiveData instance, so both names reach one value.
     */
    public final androidx.lifecycle.MutableLiveData<ContentsItem> primaryItemData;
    public final androidx.lifecycle.MutableLiveData primaryItemSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> secondaryItemData;
    public final androidx.lifecycle.MutableLiveData secondaryItemSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> tertiaryItemData;
    public final androidx.lifecycle.MutableLiveData tertiaryItemSource;
    public final androidx.lifecycle.MutableLiveData<Boolean> resetData;
    public final androidx.lifecycle.MutableLiveData resetSource;
    /**
     * The constructor subscribes this MediatorLiveData to secondaryItemSource through
     * LiveDataObserver. That source is only observed while selectionModeData has an active
     * observer.
     */
    public final androidx.lifecycle.MediatorLiveData<Boolean> selectionModeData;
    public final androidx.lifecycle.MediatorLiveData selectionModeSource;
    /**
     * Ids picked by the user, without duplicates when added through addSelectedId. It is locked on
     * the list object itself and replaced by a pruned list in getSelectedContentsIds.
     */
    public ArrayList selectedIds;
    public final androidx.lifecycle.MutableLiveData<Boolean> selectableData;
    public final androidx.lifecycle.MutableLiveData selectableSource;
    public final androidx.lifecycle.MutableLiveData<Boolean> busyData;
    public final androidx.lifecycle.MutableLiveData busySource;
    public final androidx.lifecycle.MutableLiveData<Boolean> progressData;
    public final androidx.lifecycle.MutableLiveData progressSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> pendingItemData;
    public final androidx.lifecycle.MutableLiveData pendingItemSource;
    public TreeMap<Date, ArrayList<PhotoItem>> allGroups;
    /**
     * Plain and tile row lists returned by getDisplayedList. The stored lists themselves are
     * handed out, not copies.
     */
    public ArrayList allList;
    public ArrayList allTileList;
    public int columnCount;
    public String lastQuery;
    public boolean isDirty;
    public boolean isFetching;
    /**
     * Protect mix of the current selection, as an int-coded enum read through EnumUtil.ordinal: 1
     * every selected item is protected, 2 protected and unprotected are mixed, 3 nothing selected is
     * protected (also the state with no selection).
     */
    public int protectState = 3;

    /**
     * Must run on the main thread because it calls setValue. The secondary item's bitmap is only
     * dropped, while the tertiary item's bitmap is also recycled. Here resetData turns false
     * before isDirty is cleared, and selectionModeData turns false last, after both.
     */
    public final void resetSelection() {
        ContentsItem d = this.secondaryItemData.getValue();
        if (d != null) {
            d.bitmap = null;
        }
        this.secondaryItemData.setValue(null);
        // The thumbnail is detached from the item before it is recycled.
        ContentsItem d2 = this.tertiaryItemData.getValue();
        // Read into a local before the item's reference is nulled, otherwise the bitmap could not
        // be recycled below.
        Bitmap bitmap = d2 != null ? d2.bitmap : null;
        ContentsItem d3 = this.tertiaryItemData.getValue();
        if (d3 != null) {
            d3.bitmap = null;
        }
        this.tertiaryItemData.setValue(null);
        // An already recycled bitmap is skipped, and an exception from recycle is only logged.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
        this.resetData.setValue(Boolean.FALSE);
        this.isDirty = false;
        this.selectionModeData.setValue(Boolean.FALSE);
    }


    /**
     * Returns allTileList when the DisplayMode preference is tile, and allList for any other value
     * or none. No filter mode applies here.
     */
    public final List<ListRow> getDisplayedList() {
        return "tile".equals(PrefsHolder.prefs.getString("DisplayMode", null)) ? this.allTileList : this.allList;
    }

    /**
     * An id already present is not added again, so the list keeps each id once.
     */
    public final void addSelectedId(String contentsId) {
        ArrayList ids = this.selectedIds;
        synchronized (ids) {
            if (!this.selectedIds.contains(contentsId)) {
                this.selectedIds.add(contentsId);
            }
        }
    }

    /**
     * Removes the first match, and a missing id is a no-op. A String argument selects
     * remove(Object), not remove(int).
     */
    public final void removeSelectedId(String contentsId) {
        ArrayList ids = this.selectedIds;
        synchronized (ids) {
            if (this.selectedIds.contains(contentsId)) {
                this.selectedIds.remove(contentsId);
            }
        }
    }

    // Publishes a copy of this user's info, then requests the user's contents.
    public final void loadAlbum() {
        FaceInfo faceInfo;
        androidx.lifecycle.MutableLiveData<FaceInfo> mutableLiveData = this.userData;
        // Takes the first face info whose id equals userId. The comparison uses Objects.equals, so
        // a null id does not throw. With no face infos or no match, userData is set to null.
        Iterable faceInfos = CameraState.faceInfos;
        if (faceInfos == null) {
            faceInfo = null;
        } else {
            faceInfo = null;
            Iterator iterator = faceInfos.iterator();
            while (iterator.hasNext()) {
                FaceInfo element = (FaceInfo) iterator.next();
                if (Objects.equals(element.id, this.userId)) {
                    faceInfo = element;
                    break;
                }
            }
        }
        if (faceInfo != null) {
            faceInfo = faceInfo.copy();
        }
        // setValue requires the main thread, so loadAlbum must be called there. Observers see
        // userData before the contents request starts.
        mutableLiveData.setValue(faceInfo);
        // The USER_LIST contents arrive in primaryItemData, which getSelectedContentsIds reads
        // through primaryItemSource.
        this.contentsRepository.getImageList(ContentsListType.USER_LIST, this.userId, this.primaryItemData, true, false, 0);
    }

    /**
     * Returns the selected ids still found in the primary item's contentIds, in selection order.
     * It then sets selectedIds to CollectionUtils.copyList of that result. Example: selected [a,
     * x, b] with contentIds [a, b, c] gives [a, b]. With no primary item or no contentIds, the
     * result is empty and selectedIds stays unchanged.
     */
    public final List<String> getSelectedContentsIds() {
        ArrayList arrayList;
        List copyList;
        ArrayList list = new ArrayList();
        ContentsItem d = (ContentsItem) this.primaryItemSource.getValue();
        if (d != null && (arrayList = d.contentIds) != null) {
            copyList = CollectionUtils.copyList(arrayList);
        } else {
            copyList = null;
        }
        if (copyList != null) {
            ArrayList list2 = this.selectedIds;
            synchronized (list2) {
                Iterator iterator = this.selectedIds.iterator();
                while (iterator.hasNext()) {
                    String element = (String) iterator.next();
                    if (copyList.contains(element)) {
                        list.add(element);
                    }
                }
                this.selectedIds = (ArrayList) CollectionUtils.copyList(list);
            }
        }
        return list;
    }

    /**
     * Reads resetData. A missing value counts as false.
     */
    public final boolean isResetActive() {
        Boolean d = this.resetData.getValue();
        return d == null ? false : d.booleanValue();
    }

    /**
     * Reads selectableData. A missing value counts as false.
     */
    public final boolean isSelectionMode() {
        Boolean d = this.selectableData.getValue();
        return d == null ? false : d.booleanValue();
    }

    /**
     * Base of the album rows. getViewType returns 0 for a DateHeaderRow and 1 for a ContentsRow.
     */
    public static abstract class ListRow {

        public abstract int getViewType();
    }

    /**
     * A date heading whose expanded and checked flags start false. It is an inner class, so it
     * needs a view model instance to be created.
     */
    public final class DateHeaderRow extends ListRow {
        public final Date date;
        public boolean expanded;
        public boolean checked;
        /** Whether the header's date check box is shown, i.e. the list is in selection mode. */
        public boolean selectable;

        public DateHeaderRow(Date date) {
            this.date = date;
        }

        @Override
        public final int getViewType() {
            return 0;
        }
    }

    public final class ContentsRow extends ListRow {
        public final PhotoItem photo;

        public ContentsRow(PhotoItem item, Date date) {
            this.photo = item;
        }

        @Override
        public final int getViewType() {
            return 1;
        }
    }

    /**
     * Every LiveData starts empty except reset, selectable, busy and selectionMode, which are set
     * to false, so the view model must be built on the main thread. The selection mediator starts
     * watching the secondary item only after its false value is set.
     */
    public UserAlbumViewModel(String userId) {
        super();
        this.userId = userId;
        this.contentsRepository = new ImageRepository();
        this.userRepository = new UserListManager();
        this.userData = new androidx.lifecycle.MutableLiveData<>();
        androidx.lifecycle.MutableLiveData mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.primaryItemData = mutableLiveDataSingle;
        this.primaryItemSource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.secondaryItemData = mutableLiveDataSingle;
        this.secondaryItemSource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.tertiaryItemData = mutableLiveDataSingle;
        this.tertiaryItemSource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.resetData = mutableLiveDataSingle;
        this.resetSource = mutableLiveDataSingle;
        androidx.lifecycle.MediatorLiveData mutableLiveData = new androidx.lifecycle.MediatorLiveData();
        this.selectionModeData = mutableLiveData;
        this.selectionModeSource = mutableLiveData;
        this.selectedIds = new ArrayList();
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.selectableData = mutableLiveDataSingle;
        this.selectableSource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.busyData = mutableLiveDataSingle;
        this.busySource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.progressData = mutableLiveDataSingle;
        this.progressSource = mutableLiveDataSingle;
        mutableLiveDataSingle = new androidx.lifecycle.MutableLiveData();
        this.pendingItemData = mutableLiveDataSingle;
        this.pendingItemSource = mutableLiveDataSingle;
        this.allGroups = new TreeMap();
        this.allList = new ArrayList();
        this.allTileList = new ArrayList();
        this.columnCount = 3;
        this.resetSource.setValue(false);
        this.selectableSource.setValue(false);
        this.busySource.setValue(false);
        this.selectionModeSource.setValue(false);
        this.selectionModeSource.addSource(this.secondaryItemSource, new LiveDataObserver(this, 6));
    }
}

/*
 * Keeps the state behind a grouped photo or movie list. It holds four date-keyed maps and four
 * pairs of plain and tile row lists, one per filter mode, plus the selected ids and LiveData flags
 * for selection, busy, progress and a pending item. refreshContents asks the ImageRepository to
 * load the list type into primaryItemData, and appendDateGroups turns a date map into header and
 * content rows. getDisplayedList and getGroupedMap pick the variant for the current filter and
 * display mode. getSelectedContentsIds trims the selection to ids still present, and
 * resetSelection drops the secondary and tertiary items and clears the flags.
 */
package app.viewmodel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import app.ui.callback.FragmentObserver;
import app.collection.CollectionUtils;
import contents.ContentsItem;
import contents.PhotoItem;
import app.startup.IllegalTypeException;
import app.camera.events.ImageRepository;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import app.settings.PrefsHolder;
import camera.settings.CameraSettingsViewModel;
import util.Logger;

public final class ContentsListViewModel2 extends CameraSettingsViewModel {
    public final ContentsListType listType;
    public final ImageRepository contentsRepository;
    /**
     * Each typed ...Data field and the raw ...Source field after it are set in the constructor to
     * the same LiveData instance, so a value set through one is read through the other.
     */
    public final androidx.lifecycle.MutableLiveData<ContentsItem> primaryItemData;
    public final androidx.lifecycle.MutableLiveData primaryItemSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> secondaryItemData;
    public final androidx.lifecycle.MutableLiveData secondaryItemSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> tertiaryItemData;
    public final androidx.lifecycle.MutableLiveData tertiaryItemSource;
    public final androidx.lifecycle.MutableLiveData<Boolean> selectionModeData;
    public final androidx.lifecycle.MutableLiveData selectionModeSource;
    /**
     * The constructor subscribes this MediatorLiveData to secondaryItemSource through
     * FragmentObserver. As with any MediatorLiveData, that source is only observed while resetData
     * itself has an active observer.
     */
    public final androidx.lifecycle.MediatorLiveData<Boolean> resetData;
    public final androidx.lifecycle.MediatorLiveData resetSource;
    /**
     * Ids picked by the user, kept in insertion order by addSelectedId. Access is guarded by
     * synchronizing on the list object, and getSelectedContentsIds replaces the list with a pruned
     * one.
     */
    public ArrayList selectedIds = new ArrayList();
    public final androidx.lifecycle.MutableLiveData<Boolean> selectableData;
    public final androidx.lifecycle.MutableLiveData selectableSource;
    public final androidx.lifecycle.MutableLiveData<Boolean> busyData;
    public final androidx.lifecycle.MutableLiveData busySource;
    public final androidx.lifecycle.MutableLiveData<Boolean> progressData;
    public final androidx.lifecycle.MutableLiveData progressSource;
    public final androidx.lifecycle.MutableLiveData<ContentsItem> pendingItemData;
    public final androidx.lifecycle.MutableLiveData pendingItemSource;
    /**
     * Date-keyed photo groups, one map per filter mode. TreeMap keeps the keys in ascending date
     * order, and appendDateGroups walks them in reverse.
     */
    public TreeMap<Date, ArrayList<PhotoItem>> allGroups;
    public TreeMap<Date, ArrayList<PhotoItem>> excludeFavoriteGroups;
    public TreeMap<Date, ArrayList<PhotoItem>> excludeRecommendGroups;
    public TreeMap<Date, ArrayList<PhotoItem>> excludeBothGroups;
    /**
     * Row lists handed out by getDisplayedList. Filled by appendDateGroups, each ...List holds
     * header and content rows, while each ...TileList holds only content rows.
     */
    public ArrayList allList;
    public ArrayList allTileList;
    public ArrayList excludeFavoriteList;
    public ArrayList excludeFavoriteTileList;
    public ArrayList excludeRecommendList;
    public ArrayList excludeRecommendTileList;
    public ArrayList excludeBothList;
    public ArrayList excludeBothTileList;
    public int columnCount;
    public String lastQuery;
    /**
     * Must not be null, because switching on a null enum throws a NullPointerException in both
     * getDisplayedList and getGroupedMap. The constructor starts it at ALL.
     */
    public FilterMode filterMode;
    public boolean isDirty;
    public boolean isFetching;
    /**
     * Protect mix of the current selection, as an int-coded enum read through EnumUtil.ordinal: 1
     * every selected item is protected, 2 protected and unprotected are mixed, 3 nothing selected is
     * protected (also the state with no selection).
     */
    public int protectState = 3;
    /** Id of the last item tapped in selection mode, where a range selection starts; null when none. */
    public String selectionAnchor;

    /**
     * Must run on the main thread because it uses LiveData.setValue. The secondary item only loses
     * its bitmap reference, while the tertiary item's bitmap is also recycled. setValue notifies
     * observers at once, so observers of selectionModeData see false while isDirty still holds its
     * previous value and before resetData turns false.
     */
    public final void resetSelection() {
        ContentsItem d = this.secondaryItemData.getValue();
        if (d != null) {
            d.bitmap = null;
        }
        this.secondaryItemData.setValue(null);
        // The thumbnail is detached from the item before it is recycled.
        ContentsItem d2 = this.tertiaryItemData.getValue();
        // The bitmap is read into a local first, because the next lines null the item's reference
        // and the bitmap would otherwise be unreachable for recycling.
        Bitmap bitmap = d2 != null ? d2.bitmap : null;
        ContentsItem d3 = this.tertiaryItemData.getValue();
        if (d3 != null) {
            d3.bitmap = null;
        }
        this.tertiaryItemData.setValue(null);
        // An already recycled bitmap is skipped so recycle is not called twice. Any exception from
        // recycle is logged, and the reset goes on.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
        this.selectionModeData.setValue(Boolean.FALSE);
        this.isDirty = false;
        this.resetData.setValue(Boolean.FALSE);
    }

    /**
     * A DisplayMode preference value of tile picks the tile list, and any other value, or none,
     * picks the plain list. Only STILL and MOVIE lists honour filterMode, so other list types
     * always show the unfiltered lists. The stored list itself is returned, so rows added to it
     * later are visible to the caller.
     */
    public final List<ListRow> getDisplayedList() {
        ArrayList arrayList;
        String string = PrefsHolder.prefs.getString("DisplayMode", null);
        boolean b = "tile".equals(string);
        if (this.listType == ContentsListType.STILL || this.listType == ContentsListType.MOVIE) {
            switch (this.filterMode) {
                case ALL:
                    arrayList = b ? this.allTileList : this.allList;
                    break;
                case EXCLUDE_FAVORITE:
                    arrayList = b ? this.excludeFavoriteTileList : this.excludeFavoriteList;
                    break;
                case EXCLUDE_RECOMMEND:
                    arrayList = b ? this.excludeRecommendTileList : this.excludeRecommendList;
                    break;

                case EXCLUDE_FAVORITE_RECOMMEND:
                    arrayList = b ? this.excludeBothTileList : this.excludeBothList;
                    break;
                default:
                    arrayList = b ? this.allTileList : this.allList;
                    break;
            }
        } else {
            arrayList = b ? this.allTileList : this.allList;
        }
        return arrayList;
    }



    /**
     * Adding an id that is already present leaves the list unchanged, so this method never stores
     * an id twice.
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
     * Removes the first matching id, and an id not in the list is ignored. Because contentsId is a
     * String, remove(Object) is chosen rather than remove(int).
     */
    public final void removeSelectedId(String contentsId) {
        ArrayList ids = this.selectedIds;
        synchronized (ids) {
            if (this.selectedIds.contains(contentsId)) {
                this.selectedIds.remove(contentsId);
            }
        }
    }

    /**
     * Results arrive in primaryItemData, which getSelectedContentsIds later reads through its
     * primaryItemSource alias.
     */
    public final void refreshContents() {
        ContentsListType contentsListType = this.listType;
        this.contentsRepository.getImageList(contentsListType, null, this.primaryItemData, true, false, 0);
    }

    /**
     * Returns false and leaves both lists untouched when the map is empty. Otherwise dates are
     * walked newest first. Each date adds a DateHeaderRow to listRows only, then one ContentsRow
     * per item to both lists, sharing the same row object. Example: with older date d1 holding [a]
     * and newer d2 holding [b, c], listRows gets H(d2), b, c, H(d1), a and tileRows gets b, c, a.
     * A date mapped to null adds no rows, yet the result is still true.
     */
    public final boolean appendDateGroups(TreeMap<Date, ArrayList<PhotoItem>> groupedMap, List<ListRow> listRows, List<ListRow> tileRows) {
        if (groupedMap.isEmpty()) {
            return false;
        }
        Set keySet = groupedMap.descendingKeySet();
        Iterator keyIterator = keySet.iterator();
        while (keyIterator.hasNext()) {
            Date key = (Date) keyIterator.next();
            ArrayList group = (ArrayList) groupedMap.get(key);
            if (group != null) {
                ListRow dateHeaderRow = new DateHeaderRow(key);
                listRows.add(dateHeaderRow);
                Iterator elementIterator = group.iterator();
                while (elementIterator.hasNext()) {
                    PhotoItem element = (PhotoItem) elementIterator.next();
                    ListRow contentsRow = new ContentsRow(element, key);
                    listRows.add(contentsRow);
                    tileRows.add(contentsRow);
                }
            }
        }
        return true;
    }



    /**
     * Chooses the date map for the current filter mode whatever the list type, unlike
     * getDisplayedList. A mode outside the four throws IllegalTypeException.
     */
    public final TreeMap<Date, ArrayList<PhotoItem>> getGroupedMap() {
        TreeMap treeMap;
        switch (this.filterMode) {
            case ALL:
                treeMap = this.allGroups;
                break;
            case EXCLUDE_FAVORITE:
                treeMap = this.excludeFavoriteGroups;
                break;
            case EXCLUDE_RECOMMEND:
                treeMap = this.excludeRecommendGroups;
                break;
            case EXCLUDE_FAVORITE_RECOMMEND:
                treeMap = this.excludeBothGroups;
                break;
            default:
                throw new IllegalTypeException();
        }
        return treeMap;
    }

    /**
     * Reads selectionModeData, not a filter flag. A missing value counts as false.
     */
    public final boolean isFilterActive() {
        Boolean d = this.selectionModeData.getValue();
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
     * Returns the selected ids that still appear in the primary item's contentIds, in selection
     * order. It then sets selectedIds to what CollectionUtils.copyList returns for that result,
     * which drops stale ids. Example: selected [a, x, b] with contentIds [a, b, c] gives [a, b].
     * Without a primary item or its contentIds, the result is empty and selectedIds is left as is.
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
     * Base of the rows in the displayed lists. getViewType tells a DateHeaderRow (0) from a
     * ContentsRow (1).
     */
    public static abstract class ListRow {
        public abstract int getViewType();
    }

    /**
     * A date heading whose expanded and checked flags start false. It is an inner class, so it is
     * created from a view model instance, as appendDateGroups does.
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
        public final PhotoItem item;

        public ContentsRow(PhotoItem item, Date date) {
            this.item = item;
        }

        @Override
        public final int getViewType() {
            return 1;
        }
    }

    /**
     * Every LiveData starts without a value except selectionMode, selectable, busy and reset,
     * which are set to false. Because setValue is used here, the view model must be built on the
     * main thread.
     */
    public ContentsListViewModel2(ContentsListType contentsListType) {

        this.listType = contentsListType;
        this.contentsRepository = new ImageRepository();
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
        this.selectionModeData = mutableLiveDataSingle;
        this.selectionModeSource = mutableLiveDataSingle;
        androidx.lifecycle.MediatorLiveData mediatorLiveData = new androidx.lifecycle.MediatorLiveData();
        this.resetData = mediatorLiveData;
        this.resetSource = mediatorLiveData;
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
        this.excludeFavoriteGroups = new TreeMap();
        this.excludeRecommendGroups = new TreeMap();
        this.excludeBothGroups = new TreeMap();
        this.allList = new ArrayList();
        this.allTileList = new ArrayList();
        this.excludeFavoriteList = new ArrayList();
        this.excludeFavoriteTileList = new ArrayList();
        this.excludeRecommendList = new ArrayList();
        this.excludeRecommendTileList = new ArrayList();
        this.excludeBothList = new ArrayList();
        this.excludeBothTileList = new ArrayList();
        this.columnCount = 3;
        this.filterMode = FilterMode.ALL;
        this.selectionModeSource.setValue(false);
        this.selectableSource.setValue(false);
        this.busySource.setValue(false);
        this.resetSource.setValue(false);
        this.resetSource.addSource(this.secondaryItemSource, new FragmentObserver(this, 4));

    }
}

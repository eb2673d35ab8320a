/*
 * Rebuilds the photo list of a PhotoListFragment as a TimerTask. It groups the view model's
 * content ids by parsed date into sorted maps, turns each map into list rows and tile rows, stores
 * them on the view model, and posts the list to show to the fragment's handler. Every dated id
 * goes into the all-items grouping. For STILL and MOVIE list types, each id may also go into up to
 * three more groupings, according to whether it appears in excludeFavoriteIds, excludeRecommendIds
 * or excludeFavoriteRecommendIds.
 */
package app.ui.callback;

import app.collection.CollectionUtils;
import contents.ContentsItem;
import contents.PhotoItem;
import app.runnables.DispatchRunnable;
import util.Logger;
import app.viewmodel.ContentsListViewModel2;
import nordatra.CommonUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.TreeMap;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateUiListTask extends TimerTask {
    public static final int VARIANT;
    /**
     * Supplies the view model read on each run and the handler that receives the result.
     */
    public final PhotoListFragment fragment;

    static {
        VARIANT = 0;
    }

    /**
     * TimerTask.run executes on the Timer's thread, so no views are touched here; the result
     * leaves through the fragment's handler at the end.
     */
    @Override
    public final void run() {
        ContentsListViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Logger.INSTANCE.logEvent(viewModel, "updateUiList", "start");
        // TreeMap orders its keys by Date, so each grouping is sorted from oldest to newest date
        // whatever the order of the ids.
        TreeMap<Date, ArrayList<PhotoItem>> allGroups = new TreeMap<>();
        TreeMap<Date, ArrayList<PhotoItem>> favoriteGroups = new TreeMap<>();
        TreeMap<Date, ArrayList<PhotoItem>> recommendGroups = new TreeMap<>();
        TreeMap<Date, ArrayList<PhotoItem>> favRecGroups = new TreeMap<>();
        // dates maps a content id to a date string. Without a current item, dateMap stays null and
        // all four groupings stay empty, and the stored lists are still rebuilt as empty.
        ContentsItem contentsItem = (ContentsItem) viewModel.primaryItemSource.getValue();
        Map dateMap;
        if (contentsItem != null) {
            dateMap = contentsItem.dates;
        } else {
            dateMap = null;
        }
        ContentsItem contentsItem2 = (ContentsItem) viewModel.primaryItemSource.getValue();
        ArrayList idList;
        Iterable ids;
        if (contentsItem2 != null && (idList = contentsItem2.contentIds) != null) {
            ids = CollectionUtils.copyList(idList);
        } else {
            ids = null;
        }
        if (ids != null && dateMap != null) {
            for (String contentId : (Iterable<String>) ids) {
                String imageDateStr = (String) dateMap.get(contentId);
                // An id with no date entry, or whose string parseDateString turns into null, is
                // skipped and appears in no grouping.
                if (imageDateStr != null) {
                    Date imageDate = CommonUtil.parseDateString(imageDateStr);
                    if (imageDate != null) {
                        ArrayList<PhotoItem> items = allGroups.get(imageDate);
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        // This loop only tests whether the date's list already holds an item with
                        // this id. A match sets found to 1, running off the end sets 0, and both
                        // paths reach the break below. For example, ids a, b, a all dated the same
                        // day give one list [a, b], because the second a is found and dropped.
                        Iterator<PhotoItem> iterator = items.iterator();
                        while (true) {
                            int found;
                            if (iterator.hasNext()) {
                                if (!Intrinsics.areEqual(iterator.next().id, contentId)) {
                                    continue;
                                }
                                found = 1;
                            } else {
                                found = 0;
                            }
                            if (found == 0) {
                                // The new item carries the repository's image info and whether the
                                // id is currently in selectedIds; the same object is added to
                                // every grouping it enters.
                                ContentsItem contents = viewModel.contentsRepository.getImageInfo(contentId);
                                PhotoItem item = new PhotoItem(contentId, contents, viewModel.selectedIds.contains(contentId));
                                items.add(item);
                                // Writing the list back is needed when it was created just above;
                                // an existing list is the same object either way.
                                allGroups.put(imageDate, items);
                                ContentsListType listType = viewModel.listType;
                                // For other list types, processing of this id stops after the
                                // all-items grouping, so the three exclude groupings stay empty.
                                if (listType != ContentsListType.STILL && listType != ContentsListType.MOVIE) {
                                    break;
                                }
                                ContentsItem contentsItem3 = (ContentsItem) viewModel.primaryItemSource.getValue();
                                ArrayList favoriteIdList;
                                List copiedList;
                                // The current item is read again for each of the three lists; a
                                // null item or a null list means the id goes into none of them.
                                if (contentsItem3 != null && (favoriteIdList = contentsItem3.excludeFavoriteIds) != null) {
                                    copiedList = CollectionUtils.copyList(favoriteIdList);
                                } else {
                                    copiedList = null;
                                }
                                if (copiedList != null && copiedList.contains(contentId)) {
                                    ArrayList<PhotoItem> favoriteItems = favoriteGroups.get(imageDate);
                                    if (favoriteItems == null) {
                                        favoriteItems = new ArrayList<>();
                                    }
                                    favoriteItems.add(item);
                                    favoriteGroups.put(imageDate, favoriteItems);
                                }
                                ContentsItem contentsItem4 = (ContentsItem) viewModel.primaryItemSource.getValue();
                                ArrayList recommendIdList;
                                List copiedList2;
                                if (contentsItem4 != null && (recommendIdList = contentsItem4.excludeRecommendIds) != null) {
                                    copiedList2 = CollectionUtils.copyList(recommendIdList);
                                } else {
                                    copiedList2 = null;
                                }
                                if (copiedList2 != null && copiedList2.contains(contentId)) {
                                    ArrayList<PhotoItem> recommendItems = recommendGroups.get(imageDate);
                                    if (recommendItems == null) {
                                        recommendItems = new ArrayList<>();
                                    }
                                    recommendItems.add(item);
                                    recommendGroups.put(imageDate, recommendItems);
                                }
                                ContentsItem contentsItem5 = (ContentsItem) viewModel.primaryItemSource.getValue();
                                ArrayList favRecIdList;
                                List copiedList3;
                                if (contentsItem5 != null && (favRecIdList = contentsItem5.excludeFavoriteRecommendIds) != null) {
                                    copiedList3 = CollectionUtils.copyList(favRecIdList);
                                } else {
                                    copiedList3 = null;
                                }
                                if (copiedList3 != null && copiedList3.contains(contentId)) {
                                    ArrayList<PhotoItem> favRecItems = favRecGroups.get(imageDate);
                                    if (favRecItems == null) {
                                        favRecItems = new ArrayList<>();
                                    }
                                    favRecItems.add(item);
                                    favRecGroups.put(imageDate, favRecItems);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        Logger logger = Logger.INSTANCE;
        logger.logEvent(viewModel, "updateUiList", "allList:Fix");
        ArrayList<ContentsListViewModel2.ListRow> displayRows = new ArrayList<>();
        ArrayList<ContentsListViewModel2.ListRow> displayTileRows = new ArrayList<>();
        // appendDateGroups fills the list rows and the tile rows from the same grouping; both
        // results and the grouping itself are stored on the view model.
        viewModel.appendDateGroups(allGroups, displayRows, displayTileRows);
        viewModel.allList = (ArrayList) CollectionUtils.copyList(displayRows);
        viewModel.allTileList = (ArrayList) CollectionUtils.copyList(displayTileRows);
        viewModel.allGroups = allGroups;
        logger.logEvent(viewModel, "updateUiList", "allImageTree:finish");
        ContentsListType listType2 = viewModel.listType;
        // The three exclude lists are replaced only for STILL and MOVIE; for other types they keep
        // whatever they held before this run.
        if (listType2 == ContentsListType.STILL || listType2 == ContentsListType.MOVIE) {
            ArrayList<ContentsListViewModel2.ListRow> favoriteRows = new ArrayList<>();
            ArrayList<ContentsListViewModel2.ListRow> favoriteTileRows = new ArrayList<>();
            viewModel.appendDateGroups(favoriteGroups, favoriteRows, favoriteTileRows);
            viewModel.excludeFavoriteList = (ArrayList) CollectionUtils.copyList(favoriteRows);
            viewModel.excludeFavoriteTileList = (ArrayList) CollectionUtils.copyList(favoriteTileRows);
            viewModel.excludeFavoriteGroups = favoriteGroups;
            logger.logEvent(viewModel, "updateUiList", "favoriteImageTree:finish");
            ArrayList<ContentsListViewModel2.ListRow> recommendRows = new ArrayList<>();
            ArrayList<ContentsListViewModel2.ListRow> recommendTileRows = new ArrayList<>();
            viewModel.appendDateGroups(recommendGroups, recommendRows, recommendTileRows);
            viewModel.excludeRecommendList = (ArrayList) CollectionUtils.copyList(recommendRows);
            viewModel.excludeRecommendTileList = (ArrayList) CollectionUtils.copyList(recommendTileRows);
            viewModel.excludeRecommendGroups = recommendGroups;
            logger.logEvent(viewModel, "updateUiList", "recommendImageTree:finish");
            ArrayList<ContentsListViewModel2.ListRow> favRecRows = new ArrayList<>();
            ArrayList<ContentsListViewModel2.ListRow> favRecTileRows = new ArrayList<>();
            viewModel.appendDateGroups(favRecGroups, favRecRows, favRecTileRows);
            viewModel.excludeBothList = (ArrayList) CollectionUtils.copyList(favRecRows);
            viewModel.excludeBothTileList = (ArrayList) CollectionUtils.copyList(favRecTileRows);
            viewModel.excludeBothGroups = favRecGroups;
            logger.logEvent(viewModel, "updateUiList", "favRecImageTree:finish");
        }
        // getDisplayedList is called only after every list of this run has been stored.
        List<ContentsListViewModel2.ListRow> nextList = viewModel.getDisplayedList();
        PhotoListFragment photoListFragment = this.fragment;
        // The rows reach the fragment through its handler instead of being applied inside run.
        photoListFragment.handler.post(new DispatchRunnable(nextList, photoListFragment, 9));
    }

    /**
     * Holds only the fragment; all data is read from its view model when run executes.
     */
    public UpdateUiListTask(PhotoListFragment fragment) {
        this.fragment = fragment;
    }
}

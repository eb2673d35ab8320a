/*
 * Rebuilds the user album's date-grouped photo list as a TimerTask, so run() executes on the
 * Timer's thread and hands the result to the fragment through its main handler. run() reads the
 * contents ids and the id-to-date strings from primaryItemSource and groups the ids by parsed date
 * in a TreeMap. It then walks the dates newest first to build a flat list of header and contents
 * rows, plus a tile list with only the contents rows. These replace allList, allTileList and
 * allGroups on the view model, and the displayed list is posted as a TaskRunnable with kind 11.
 */
package app.ui.callback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.TreeMap;

import app.callback.TaskRunnable;
import app.collection.CollectionUtils;
import contents.ContentsItem;
import contents.PhotoItem;
import app.viewmodel.UserAlbumViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoListRefreshTask extends TimerTask {
    public static final int DEFAULT_VALUE = 0;

    public final UserPhotoListFragment fragment;

    public PhotoListRefreshTask(UserPhotoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        UserAlbumViewModel userAlbumViewModel = this.fragment.viewModel;
        if (userAlbumViewModel != null) {
            TreeMap<Date, ArrayList<PhotoItem>> treeMap = new TreeMap<>();
            Map<String, String> map = null;
            ContentsItem contents = (ContentsItem) userAlbumViewModel.primaryItemSource.getValue();
            ArrayList contentsIds;
            // A mutable copy of the id list, or null when there is no contents item or it has no
            // ids. With no ids or no dates, the lists below come out empty but are still
            // published.
            List<String> list = (contents == null || (contentsIds = contents.contentIds) == null) ? null : (List<String>) CollectionUtils.toMutableList(contentsIds);
            ContentsItem latestContents = (ContentsItem) userAlbumViewModel.primaryItemSource.getValue();
            if (latestContents != null) {
                map = latestContents.dates;
            }
            if (!(list == null || map == null)) {
                for (String contentsId : list) {
                    String dateText = map.get(contentsId);
                    // Ids without a date string, or whose string does not parse, are left out.
                    if (dateText != null) {
                        Date date = CommonUtil.parseDateString(dateText);
                        if (date != null) {
                            ArrayList<PhotoItem> dateItems = treeMap.get(date);
                            if (dateItems == null) {
                                dateItems = new ArrayList<>();
                            }
                            boolean exists = false;
                            // An id that repeats within one date is added only once, and its first
                            // occurrence keeps its place.
                            for (PhotoItem existing : dateItems) {
                                if (Intrinsics.areEqual(existing.id, contentsId)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                ContentsItem contentItem = userAlbumViewModel.contentsRepository.getImageInfo(contentsId);
                                // Each item's selected flag comes from selectedIds, so current
                                // selections carry over into the rebuilt rows.
                                boolean contains = userAlbumViewModel.selectedIds.contains(contentsId);
                                dateItems.add(new PhotoItem(contentsId, contentItem, contains));
                                treeMap.put(date, dateItems);
                            }
                        }
                    }
                }
            }
            ArrayList dateContentsList = new ArrayList();
            ArrayList ListRowContentsList = new ArrayList();
            if (!treeMap.isEmpty()) {
                // descendingKeySet puts the newest date first. For example, ids a, b and c dated
                // D1, D2 and D1, with D2 later, give the rows header D2, b, header D1, a, c and
                // the tiles b, a, c.
                for (Date keyDate : treeMap.descendingKeySet()) {
                    ArrayList<PhotoItem> arrayList1 = treeMap.get(keyDate);
                    if (arrayList1 != null) {
                        Intrinsics.checkNotNullExpressionValue(keyDate, "keyDate");
                        dateContentsList.add(userAlbumViewModel.new DateHeaderRow(keyDate));
                        for (PhotoItem photoItem : arrayList1) {
                            Intrinsics.checkNotNullExpressionValue(photoItem, "element");
                            UserAlbumViewModel.ContentsRow containsData = userAlbumViewModel.new ContentsRow(photoItem, keyDate);
                            dateContentsList.add(containsData);
                            ListRowContentsList.add(containsData);
                        }
                    }
                }
            }
            userAlbumViewModel.allList = (ArrayList) CollectionUtils.toMutableList(dateContentsList);
            userAlbumViewModel.allTileList = (ArrayList) CollectionUtils.toMutableList(ListRowContentsList);
            userAlbumViewModel.allGroups = treeMap;
            List<UserAlbumViewModel.ListRow> newList = userAlbumViewModel.getDisplayedList();
            UserPhotoListFragment userPhotoListFragment = this.fragment;
            // The list is posted to mainHandler because this code runs on the timer thread.
            userPhotoListFragment.mainHandler.post(new TaskRunnable(newList, userPhotoListFragment, 11));
            return;
        }
        // A null viewModel throws UninitializedPropertyAccessException, and nothing is rebuilt or
        // posted.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}

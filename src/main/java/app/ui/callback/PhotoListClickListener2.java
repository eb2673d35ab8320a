/*
 * Handles four kinds of clicks on the photo list screen, each acting on the captured
 * PhotoListFragment and its ContentsListViewModel2: opening the filter dialog, leaving selection
 * mode, downloading the selected items, and toggling every photo under the date header at the top
 * of the grid. The dialog and download actions set the fragment's navigating flag first, so
 * repeated taps are ignored while it stays set. The date-header path updates the view model's
 * selected ids and the adapter rows together. It then asks the repository for image info on the
 * toggled ids, with fragment.selectionObserver watching pendingItemSource. Each null viewModel,
 * adapter or binding throws UninitializedPropertyAccessException, so all three must be set before
 * a click of a kind that reads them.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.camera.event.ScreenController;
import app.binding.GridViewBinding;
import app.dialog.DialogMessage;
import kotlin.Pair;
import contents.PhotoItem;
import util.StringUtils;
import util.Logger;
import app.viewmodel.ContentsListViewModel2;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoListClickListener2 implements View.OnClickListener {

    /**
     * Picks the action in onClick: 0 is the filter dialog, 1 leaves selection mode, 2 downloads,
     * and any other value runs the date-header toggle.
     */
    public final int kind;
    public final PhotoListFragment fragment;


    public PhotoListClickListener2(PhotoListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                PhotoListFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Guards against double taps: the filter dialog opens only when no navigation or
                // dialog is already in progress.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    fragment.showDialog(DialogMessage.CONFIRM_SHOW_FILTER, fragment.new DialogListener(), R.layout.dialog_filter, false, false);
                    return;
                }
                return;
            }
            case 1: {
                PhotoListFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ContentsListViewModel2 viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (viewModel.isSelectionMode()) {
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // Edit mode is turned off only when the host activity implements
                    // ScreenController; the selection is reset either way.
                    if (requireActivity instanceof ScreenController) {
                        ((ScreenController) requireActivity).setEditMode(false);
                    }
                    ContentsListViewModel2 currentViewModel = fragment.viewModel;
                    if (currentViewModel != null) {
                        currentViewModel.resetSelection();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                PhotoListFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ContentsListViewModel2 viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The selected contents ids; the cast assumes the view model returns an ArrayList.
                ArrayList<String> selectedPhotoURLs = (ArrayList<String>) viewModel.getSelectedContentsIds();
                boolean includesJPG = false;
                // includesJPG ends up true when any id ends in JPG as tested by
                // StringUtils.endsWith with the flag true. The loop keeps going after a match,
                // which does not change the result.
                for (String url : selectedPhotoURLs) {
                    if (StringUtils.endsWith(url, "JPG", true)) {
                        includesJPG = true;
                    }
                }
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    // resizeEnabled is turned off together with navigating, before any dialog or
                    // download starts.
                    fragment.resizeEnabled = false;
                    // There are three outcomes. Any JPG id shows the download confirmation.
                    // Otherwise, when isDownloadAvailable() returns false the download starts at
                    // once, and when it returns true a progress dialog is shown and kept in
                    // confirmDialog.
                    if (!includesJPG) {
                        if (!fragment.isDownloadAvailable()) {
                            fragment.startDownload();
                            return;
                        } else {
                            fragment.confirmDialog = fragment.showDialog(DialogMessage.DOWNLOAD_PROGRESS, fragment.new DialogListener(), R.layout.dialog_progress_download, false, false);
                            return;
                        }
                    } else {
                        fragment.showDialog(DialogMessage.CONFIRM_DOWNLOAD, fragment.new DialogListener(), R.layout.dialog_download, false, false);
                        return;
                    }
                }
                return;
            }
            default: {
                PhotoListFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Toggles the checked state of the date group at the top of the grid and applies
                // it to every photo of that date, only while selection mode is on.
                Logger.INSTANCE.debug(fragment, "photoListTopDateCheckBtn", "日付の先頭要素をタップ");
                ContentsListViewModel2 viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (viewModel.isSelectionMode()) {
                    int targetDatePosition = -1;
                    GridViewBinding gridViewBinding = fragment.binding;
                    if (gridViewBinding != null) {
                        // The first attached child is the topmost visible row; when the list has
                        // no children, nothing happens.
                        View topDateHeaderView = gridViewBinding.photoRecycler.getChildAt(0);
                        if (topDateHeaderView != null) {
                            GridViewBinding currentBinding = fragment.binding;
                            if (currentBinding != null) {
                                // -1 is RecyclerView.NO_POSITION, meaning the view has no adapter
                                // position, and it also ends the click without changes.
                                int flatPosition = currentBinding.photoRecycler.getChildAdapterPosition(topDateHeaderView);
                                if (flatPosition != -1) {
                                    PhotoListFragment.ContentsAdapter contentsAdapter = fragment.adapter;
                                    if (contentsAdapter != null) {
                                        // Maps the visible row to the position of its date header,
                                        // so a tap while scrolled into the middle of a group still
                                        // toggles that group.
                                        int datePos = contentsAdapter.getHeaderPosition(flatPosition);
                                        PhotoListFragment.ContentsAdapter typeAdapter = fragment.adapter;
                                        if (typeAdapter != null) {
                                            // View type 0 marks a header row; any other type at
                                            // that position aborts the toggle.
                                            if (typeAdapter.getItemViewType(datePos) != 0) {
                                                return;
                                            }
                                            ContentsListViewModel2 ownerViewModel = fragment.viewModel;
                                            if (ownerViewModel == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            } else if (ownerViewModel.lastQuery != null) {
                                                PhotoListFragment.ContentsAdapter countAdapter = fragment.adapter;
                                                if (countAdapter != null) {
                                                    int n = countAdapter.getItemCount();
                                                    int ownerContentsRow = -1;
                                                    // Linear search from row 0 for the first row of view
                                                    // type 1 whose ContentsRow id equals lastQuery,
                                                    // stopping at the match or after row n - 1. With n =
                                                    // 0 the search is skipped and ownerContentsRow stays
                                                    // -1.
                                                    if (n > 0) {
                                                        int rowIndex = 0;
                                                        while (true) {
                                                            PhotoListFragment.ContentsAdapter rowAdapter = fragment.adapter;
                                                            if (rowAdapter != null) {
                                                                ContentsListViewModel2.ListRow row = rowAdapter.getListRow(rowIndex);
                                                                if (row.getViewType() == 1) {
                                                                    ContentsListViewModel2.ContentsRow contentsRow = null;
                                                                    if (row instanceof ContentsListViewModel2.ContentsRow) {
                                                                        contentsRow = (ContentsListViewModel2.ContentsRow) row;
                                                                    }
                                                                    if (contentsRow != null && Intrinsics.areEqual(contentsRow.item.id, ownerViewModel.lastQuery)) {
                                                                        ownerContentsRow = rowIndex;
                                                                    }
                                                                }
                                                                if (ownerContentsRow != -1) {
                                                                    break;
                                                                } else if (rowIndex + 1 >= n) {
                                                                    break;
                                                                } else {
                                                                    rowIndex++;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                    if (ownerContentsRow != -1) {
                                                        PhotoListFragment.ContentsAdapter deselectAdapter = fragment.adapter;
                                                        if (deselectAdapter != null) {
                                                            deselectAdapter.notifyItemChanged(ownerContentsRow, new Pair<>("areadeselect", true));
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                            throw null;
                                                        }
                                                    }
                                                    ownerViewModel.lastQuery = null;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                            }
                                            PhotoListFragment.ContentsAdapter headerAdapter = fragment.adapter;
                                            if (headerAdapter != null) {
                                                ContentsListViewModel2.ListRow headerItem = headerAdapter.getListRow(datePos);
                                                // Only a DateHeaderRow is toggled; another row type
                                                // at datePos ends the click without changes.
                                                if (headerItem instanceof ContentsListViewModel2.DateHeaderRow) {
                                                    targetDatePosition = datePos;
                                                    ContentsListViewModel2.DateHeaderRow headerRow = (ContentsListViewModel2.DateHeaderRow) headerItem;
                                                    // from is the first row after the header, and the
                                                    // group's photos are taken to fill the next
                                                    // items.size() rows. For example, a header at 4 with
                                                    // 3 photos covers rows 5, 6 and 7.
                                                    int from = targetDatePosition + 1;
                                                    // The header flips first and its new value drives
                                                    // every photo below it, so a partly selected group
                                                    // becomes either fully selected or fully cleared.
                                                    headerRow.checked = !headerRow.checked;
                                                    PhotoListFragment.ContentsAdapter dateAdapter = fragment.adapter;
                                                    if (dateAdapter != null) {
                                                        dateAdapter.notifyItemChanged(targetDatePosition, new Pair<>("dateChecked", headerRow.checked));
                                                        ContentsListViewModel2 dateViewModel = fragment.viewModel;
                                                        if (dateViewModel == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                            throw null;
                                                        }
                                                        // The photos of this date from the grouped map. If
                                                        // the date has no entry, the header has already
                                                        // flipped, but no photos change and no fetch starts.
                                                        ArrayList<PhotoItem> items = (ArrayList) dateViewModel.getGroupedMap().get(headerRow.date);
                                                        ArrayList<String> resetDeleteContentsList = new ArrayList<>();
                                                        if (items != null) {
                                                            int end = items.size() + from;
                                                            for (int itemPos = from; itemPos < end; itemPos++) {
                                                                PhotoListFragment.ContentsAdapter itemAdapter = fragment.adapter;
                                                                if (itemAdapter != null) {
                                                                    ContentsListViewModel2.ListRow itemRow = itemAdapter.getListRow(itemPos);
                                                                    // Rows in the range that are not a ContentsRow are
                                                                    // skipped and left out of the id list.
                                                                    ContentsListViewModel2.ContentsRow itemContentsRow = itemRow instanceof ContentsListViewModel2.ContentsRow ? (ContentsListViewModel2.ContentsRow) itemRow : null;
                                                                    if (itemContentsRow != null) {
                                                                        // The single = assigns the header's state to the
                                                                        // photo and then branches on that value: true adds
                                                                        // the id to the selection, false removes it.
                                                                        if (itemContentsRow.item.checked = headerRow.checked) {
                                                                            ContentsListViewModel2 selectViewModel = fragment.viewModel;
                                                                            if (selectViewModel == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                throw null;
                                                                            }
                                                                            selectViewModel.addSelectedId(itemContentsRow.item.id);
                                                                        } else {
                                                                            ContentsListViewModel2 deselectViewModel = fragment.viewModel;
                                                                            if (deselectViewModel == null) {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                                throw null;
                                                                            }
                                                                            deselectViewModel.removeSelectedId(itemContentsRow.item.id);
                                                                        }
                                                                        PhotoListFragment.ContentsAdapter checkAdapter = fragment.adapter;
                                                                        if (checkAdapter != null) {
                                                                            checkAdapter.notifyItemChanged(itemPos, new Pair<>("check", headerRow.checked));
                                                                            // Every toggled id is collected, whether it was
                                                                            // selected or deselected, and passed to the image
                                                                            // info request below.
                                                                            resetDeleteContentsList.add(itemContentsRow.item.id);
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                    throw null;
                                                                }
                                                            }
                                                            ContentsListViewModel2 stateViewModel = fragment.viewModel;
                                                            if (stateViewModel == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                throw null;
                                                            } else if (!stateViewModel.isFetching) {
                                                                FragmentActivity activity = fragment.requireActivity();
                                                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                                                if (activity instanceof ScreenController) {
                                                                    ((ScreenController) activity).setSelectionActive(true);
                                                                }
                                                                ContentsListViewModel2 observeViewModel = fragment.viewModel;
                                                                if (observeViewModel == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                    throw null;
                                                                } else {
                                                                    // isFetching is set and the observer attached before
                                                                    // the request is made, so the observer is in place
                                                                    // when getImageInfoList runs, and a second tap
                                                                    // meanwhile skips the fetch. The fragment is the
                                                                    // lifecycle owner of this observation.
                                                                    observeViewModel.isFetching = true;
                                                                    observeViewModel.pendingItemSource.observe(fragment, fragment.selectionObserver);
                                                                    ContentsListViewModel2 resetViewModel = fragment.viewModel;
                                                                    if (resetViewModel != null) {
                                                                        // Asks the repository for info on the toggled ids
                                                                        // and passes pendingItemData as the destination.
                                                                        resetViewModel.contentsRepository.getImageInfoList(resetDeleteContentsList, resetViewModel.pendingItemData);
                                                                        FragmentActivity currentActivity = fragment.requireActivity();
                                                                        Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                                                                        // The screen is kept on while the reset
                                                                        // runs.
                                                                        CommonUtil.setKeepScreenOn(currentActivity, false);
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                return;
                                                            }
                                                        } else {
                                                            return;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                        throw null;
                                                    }
                                                } else {
                                                    return;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}

/*
 * Observes LiveData for a photo list screen, with classId choosing one of two jobs. With classId 0
 * it takes a Boolean and sets the scale type of the grid's badge icon. Otherwise it takes a
 * ContentsItem carrying the outcome of a batch operation on the selected contents. It sorts the
 * selected ids into succeeded ones, notes any cancel, and dispatches on the item's "action" entry
 * to update the view model, rows, select mode and result dialogs. It then refreshes selection
 * state unless a branch marked the result handled, detaches pendingItemSource observers, clears
 * pendingItemData and resets isFetching.
 */
package app.ui.callback;

import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import app.binding.GridViewBinding;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import contents.ContentsItem;
import kotlin.Pair;
import util.Logger;
import app.viewmodel.ContentsListViewModel2;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoListObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 expects Boolean values and any other value expects
     * ContentsItem values, so a value of the other type fails the cast.
     */
    public final int classId;
    /**
     * The fragment's binding, viewModel and adapter are read on each change; if any of them is
     * still unset, the branch that needs it throws UninitializedPropertyAccessException.
     */
    public final PhotoListFragment fragment;

    public PhotoListObserver(PhotoListFragment photoListFragment, int i) {
        this.classId = i;
        this.fragment = photoListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ImageView.ScaleType scaleType;
        switch (this.classId) {
            case 0:
                PhotoListFragment photoFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int i = PhotoListFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(photoFragment, "this$0");
                Logger.AnalyticsLogger.log(photoFragment, "subscribeUi-observerVideo", "[Start] it=" + bool);
                // Only Boolean.TRUE gives FIT_CENTER; FALSE and a null value both give
                // CENTER_INSIDE, because areEqual accepts null.
                scaleType = Intrinsics.areEqual(bool, Boolean.TRUE) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE;
                GridViewBinding gridViewBinding = photoFragment.binding;
                // The closing log line is written only when the binding exists; an unset binding
                // throws before it.
                if (gridViewBinding != null) {
                    gridViewBinding.badgeIcon.setScaleType(scaleType);
                    Logger.AnalyticsLogger.log(photoFragment, "subscribeUi-observerVideo", "[End] it=" + bool);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                PhotoListFragment listFragment = this.fragment;
                ContentsItem it = (ContentsItem) obj;
                int i2 = PhotoListFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                // A null item returns at once, so none of the cleanup at the end runs: isFetching
                // keeps its value and the pending observers stay attached.
                if (it == null) {
                    return;
                }
                // Ids from the current selection whose entry in the item's values map is exactly
                // "true"; comparing its size with the selection's size decides between the none,
                // some and all outcomes below.
                ArrayList<String> succeededIds = new ArrayList<>();
                boolean cancelled = false;
                // when false, the adapter's selection state is refreshed below
                boolean handled = false;
                ContentsListViewModel2 viewModel = listFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The cast requires the view model to return an ArrayList; the delete, favorite
                // and download branches compare its size with succeededIds.
                ArrayList<String> selectedIds = (ArrayList<String>) viewModel.getSelectedContentsIds();
                // Each selected id is looked up in the values map; an id with no entry, or with
                // any other value, counts as neither success nor cancel. For example, selection
                // [a, b, c] with values {a: "true", b: "false", c: "cancel"} gives succeededIds
                // [a] and cancelled true.
                for (String id : selectedIds) {
                    if (Intrinsics.areEqual(it.values.get(id), "true")) {
                        succeededIds.add(id);
                    }
                    if (Intrinsics.areEqual(it.values.get(id), "cancel")) {
                        // A single cancel is enough, and only the download branch reads this flag.
                        cancelled = true;
                    }
                }
                String action = it.values.get("action");
                // With no action entry, or an action not listed below, handled stays false and
                // only the shared refresh and cleanup after the switch run.
                if (action != null) {
                    switch (action) {
                        case "delete": {
                            FragmentActivity activity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            // Set before the outcome is known; the zero and partial cases below
                            // set it back to false, so the shared selection refresh runs for the
                            // ids still selected.
                            handled = true;
                            // Each of the four actions calls setKeepScreenOn with true, and none
                            // of them turns it off in this method.
                            CommonUtil.setKeepScreenOn(activity, true);
                            ContentsListViewModel2 deleteViewModel = listFragment.viewModel;
                            if (deleteViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // Only succeeded ids are dropped, both from the primary item's
                            // contentIds list and from the selection, so failed ids stay selected.
                            for (String id : succeededIds) {
                                ContentsItem contents = deleteViewModel.primaryItemData.getValue();
                                if (contents != null) {
                                    ArrayList contentsIds = contents.contentIds;
                                    if (contentsIds != null) {
                                        contentsIds.remove(id);
                                    }
                                }
                                deleteViewModel.removeSelectedId(id);
                            }
                            MutableLiveData<ContentsItem> contentsItemData = deleteViewModel.primaryItemData;
                            // Setting the same object again makes LiveData notify
                            // primaryItemData's observers of the in-place removals above; without
                            // this call they would not see the change.
                            contentsItemData.setValue(contentsItemData.getValue());
                            // With three ids selected: none deleted shows DELETE_ERROR, all three
                            // deleted leaves select mode with handled still true, and two deleted
                            // shows DELETE_SOME_ERROR.
                            if (succeededIds.size() == 0) {
                                listFragment.showDialog(DialogMessage.DELETE_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                handled = false;
                            } else if (succeededIds.size() == selectedIds.size()) {
                                listFragment.changeSelectMode(false);
                            } else {
                                listFragment.showDialog(DialogMessage.DELETE_SOME_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                handled = false;
                            }
                            FragmentActivity currentActivity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                            // Only an activity that implements ScreenController gets its live view
                            // hidden; other activities are left as they are.
                            if (currentActivity instanceof ScreenController) {
                                ((ScreenController) currentActivity).setLiveViewVisible(false);
                            }
                            ContentsListViewModel2 fetchViewModel = listFragment.viewModel;
                            if (fetchViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // A refresh is requested only while isFetching is still set at this
                            // point; the flag is cleared after the switch in every case.
                            if (fetchViewModel.isFetching) {
                                fetchViewModel.refreshContents();
                            }
                            break;
                        }
                        // Refreshes selection actions and date selection directly, then marks the
                        // result handled so the same two calls after the switch do not run again;
                        // succeededIds and the selection are not read here.
                        case "get_image_info_list": {
                            FragmentActivity activity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            CommonUtil.setKeepScreenOn(activity, true);
                            PhotoListFragment.ContentsAdapter contentsAdapter = listFragment.adapter;
                            if (contentsAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            contentsAdapter.updateSelectionActions();
                            PhotoListFragment.ContentsAdapter dateAdapter = listFragment.adapter;
                            if (dateAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            dateAdapter.updateDateSelection();
                            FragmentActivity currentActivity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                            if (currentActivity instanceof ScreenController) {
                                ((ScreenController) currentActivity).setLiveViewVisible(false);
                            }
                            handled = true;
                            break;
                        }
                        // Handles a favorite register or unregister result: it updates each
                        // succeeded row's protect value and favorite display, then picks a dialog
                        // from the none, some or all outcome.
                        case "set_info": {
                            FragmentActivity activity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            CommonUtil.setKeepScreenOn(activity, true);
                            PhotoListFragment.ContentsAdapter contentsAdapter = listFragment.adapter;
                            if (contentsAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            if (contentsAdapter.getItemCount() > 0) {
                                ContentsListViewModel2 adapterViewModel = contentsAdapter.fragment.viewModel;
                                if (adapterViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // A missing progress value counts as false. With TRUE the rows get
                                // protect "disable" and a favorite payload of false; with FALSE or
                                // null they get "enable" and true.
                                Boolean value = (Boolean) adapterViewModel.progressSource.getValue();
                                if (value == null) {
                                    value = Boolean.FALSE;
                                }
                                boolean booleanValue = value.booleanValue();
                                String protect = booleanValue ? "disable" : "enable";
                                int itemCount = contentsAdapter.getItemCount();
                                for (int position = 0; position < itemCount; position++) {
                                    ContentsListViewModel2.ListRow row = contentsAdapter.getListRow(position);
                                    // Only rows of view type 1 that are ContentsRow instances are
                                    // touched; all other rows are skipped.
                                    if (row.getViewType() == 1) {
                                        ContentsListViewModel2.ContentsRow contentsRow = row instanceof ContentsListViewModel2.ContentsRow ? (ContentsListViewModel2.ContentsRow) row : null;
                                        if (contentsRow != null) {
                                            PhotoListFragment photoListFragment = contentsAdapter.fragment;
                                            // In the FAVORITE list type a succeeded row is also
                                            // removed from the selection and unchecked; in other
                                            // list types it stays selected.
                                            if (photoListFragment.getArgs().listType == ContentsListType.FAVORITE && succeededIds.contains(contentsRow.item.id)) {
                                                ContentsListViewModel2 rowViewModel = photoListFragment.viewModel;
                                                if (rowViewModel == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                    throw null;
                                                }
                                                rowViewModel.removeSelectedId(contentsRow.item.id);
                                                contentsRow.item.checked = false;
                                            }
                                            if (succeededIds.contains(contentsRow.item.id)) {
                                                ContentsItem contentsItem = contentsRow.item.contents;
                                                Map<String, String> map = contentsItem == null ? null : contentsItem.values;
                                                if (map != null) {
                                                    // The map is changed in place, and only when the
                                                    // row's item has contents.
                                                    map.put("protect", protect);
                                                }
                                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = contentsAdapter.fragment.adapter;
                                                if (adapter == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                                // Passing a payload with notifyItemChanged lets
                                                // RecyclerView hand it to the partial-bind form of
                                                // onBindViewHolder for that position.
                                                adapter.notifyItemChanged(position, new Pair("favorite", !booleanValue));
                                            }
                                        }
                                    }
                                }
                            }
                            ContentsListViewModel2 favoriteViewModel = listFragment.viewModel;
                            if (favoriteViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            boolean completed;
                            // Only an exact Boolean.FALSE selects the register messages; TRUE or
                            // null select the unregister messages. For example, 4 selected with 1
                            // succeeded under FALSE shows REGISTER_FAVORITE_SOME_ERROR.
                            if (Intrinsics.areEqual(favoriteViewModel.progressSource.getValue(), Boolean.FALSE)) {
                                if (succeededIds.size() == 0) {
                                    listFragment.showDialog(DialogMessage.REGISTER_FAVORITE_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                    completed = false;
                                } else if (succeededIds.size() == selectedIds.size()) {
                                    completed = true;
                                } else {
                                    listFragment.showDialog(DialogMessage.REGISTER_FAVORITE_SOME_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                    completed = false;
                                }
                            } else if (succeededIds.size() == 0) {
                                listFragment.showDialog(DialogMessage.UNREGISTER_FAVORITE_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                completed = false;
                            } else if (succeededIds.size() == selectedIds.size()) {
                                completed = true;
                            } else {
                                listFragment.showDialog(DialogMessage.UNREGISTER_FAVORITE_SOME_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                completed = false;
                            }
                            // Only full success leaves select mode and marks the result handled;
                            // otherwise the shared refresh after the switch updates the selection
                            // that remains.
                            if (completed) {
                                listFragment.changeSelectMode(false);
                                handled = true;
                            } else {
                                handled = false;
                            }
                            FragmentActivity currentActivity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                            if (currentActivity instanceof ScreenController) {
                                ((ScreenController) currentActivity).setLiveViewVisible(false);
                            }
                            ContentsListViewModel2 fetchViewModel = listFragment.viewModel;
                            if (fetchViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            if (fetchViewModel.isFetching) {
                                fetchViewModel.refreshContents();
                            }
                            break;
                        }
                        case "download": {
                            FragmentActivity activity = listFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            CommonUtil.setKeepScreenOn(activity, true);
                            // The confirmation dialog is dismissed and cleared before any outcome
                            // is examined, including on cancel.
                            DialogFragment dialogFragment = listFragment.confirmDialog;
                            if (dialogFragment != null) {
                                dialogFragment.dismiss();
                            }
                            listFragment.confirmDialog = null;
                            // Cancel takes precedence: even if some ids report "true", no result
                            // dialog is shown and the selection is refreshed.
                            if (cancelled) {
                                Logger.AnalyticsLogger.log(listFragment, "VALUE_ACTION_DOWNLOAD", "VALUE_ACTION_DOWNLOAD:cancel");
                                handled = false;
                            } else {
                                int size = succeededIds.size();
                                // Zero successes shows DOWNLOAD_ERROR, all shows DOWNLOAD_SUCCESS
                                // after leaving select mode, and some shows DOWNLOAD_SOME_ERROR;
                                // only the all case sets handled. This branch does not touch the
                                // live view.
                                if (size == 0) {
                                    listFragment.showDialog(DialogMessage.DOWNLOAD_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                } else if (size == selectedIds.size()) {
                                    listFragment.changeSelectMode(false);
                                    listFragment.showDialog(DialogMessage.DOWNLOAD_SUCCESS, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                    handled = true;
                                } else {
                                    listFragment.showDialog(DialogMessage.DOWNLOAD_SOME_ERROR, listFragment.new DialogListener(), R.layout.dialog_operation_result, false, false);
                                }
                            }
                            ContentsListViewModel2 fetchViewModel = listFragment.viewModel;
                            if (fetchViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            if (fetchViewModel.isFetching) {
                                fetchViewModel.refreshContents();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Runs for every unhandled result, including partial successes, cancels, errors
                // and unknown actions, so the adapter's selection actions and date selection match
                // the ids still selected.
                if (!handled) {
                    PhotoListFragment.ContentsAdapter selectionAdapter = listFragment.adapter;
                    if (selectionAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    selectionAdapter.updateSelectionActions();
                    PhotoListFragment.ContentsAdapter dateAdapter = listFragment.adapter;
                    if (dateAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    dateAdapter.updateDateSelection();
                }
                ContentsListViewModel2 observedViewModel = listFragment.viewModel;
                if (observedViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // removeObservers detaches every pendingItemSource observer registered with this
                // fragment as owner, so a later result needs a new registration before it is
                // observed.
                observedViewModel.pendingItemSource.removeObservers(listFragment);
                ContentsListViewModel2 pendingViewModel = listFragment.viewModel;
                if (pendingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                pendingViewModel.pendingItemData.setValue(null);
                ContentsListViewModel2 fetchingViewModel = listFragment.viewModel;
                if (fetchingViewModel != null) {
                    // Cleared on every path that gets past the null check, whatever the action and
                    // outcome.
                    fetchingViewModel.isFetching = false;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}

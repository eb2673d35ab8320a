/*
 * Reacts to album LiveData changes for the user photo list. Kind 0 reads a result ContentsItem
 * whose values map holds a status per selected content id plus an action name. Ids marked true
 * count as succeeded, and any id marked cancel flags the whole result as cancelled. Depending on
 * the action, it updates the list, the selection and favorite flags, shows a result dialog and may
 * reload the album; the handled flag decides whether the adapter is refreshed at the end. Other
 * kinds log and schedule a delayed refresh task.
 */
package app.ui.callback;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import util.Logger;
import app.viewmodel.UserAlbumViewModel;
import kotlin.Pair;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;
import contents.ContentsItem;
import nordatra.CommonUtil;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;

public final class UserPhotoListObserver implements Observer {
    // Selects which observer body runs: 0 handles operation results, anything else schedules a refresh
    public final int kind;
    /**
     * Fragment whose viewModel and adapter are read; every read goes through a null check that
     * throws when the field is unset.
     */
    public final UserPhotoListFragment fragment;

    public UserPhotoListObserver(UserPhotoListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                UserPhotoListFragment userPhotoListFragment = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int defaultValue = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(userPhotoListFragment, "this$0");
                // A null item skips everything, including the cleanup at the end, so isFetching
                // keeps its value.
                if (contentsItem != null) {
                    // Collects the ids whose status is exactly the text true; any other status, or
                    // no entry at all, counts as a failure.
                    ArrayList<String> arrayList = new ArrayList<>();
                    UserAlbumViewModel userAlbumViewModel = userPhotoListFragment.viewModel;
                    if (userAlbumViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The selection is read once; its size is what the succeeded count is compared
                    // against in each action branch.
                    ArrayList<String> selectedContentsIds = (ArrayList<String>) userAlbumViewModel.getSelectedContentsIds();
                    // false when the adapter's selection state has to be refreshed afterwards
                    boolean handled = true;
                    boolean cancelled = false;
                    // Example: selected a, b and c with a=true, b=false and c=cancel gives
                    // succeeded [a] and cancelled true; only the download branch looks at
                    // cancelled.
                    for (String id : selectedContentsIds) {
                        if (Intrinsics.areEqual(contentsItem.values.get(id), "true")) {
                            arrayList.add(id);
                        }
                        if (Intrinsics.areEqual(contentsItem.values.get(id), "cancel")) {
                            cancelled = true;
                        }
                    }
                    // A missing action leaves handled false, so only the adapter refresh and the
                    // shared cleanup run.
                    String action = (String) contentsItem.values.get("action");
                    if (action != null) {
                        switch (action) {
                            case "delete": {
                                FragmentActivity activity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                // Every recognised action asks CommonUtil to keep the screen on
                                // for the activity; an unknown action does not.
                                CommonUtil.setKeepScreenOn(activity, true);
                                UserAlbumViewModel deleteViewModel = userPhotoListFragment.viewModel;
                                if (deleteViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                for (String id : arrayList) {
                                    // Each succeeded id is removed in place from the list held in
                                    // primaryItemData and dropped from the selection, while failed
                                    // ids stay listed and selected; a null value or list skips
                                    // only the removal, not the deselect.
                                    ContentsItem current = deleteViewModel.primaryItemData.getValue();
                                    if (current != null) {
                                        ArrayList ids = current.contentIds;
                                        if (ids != null) {
                                            ids.remove(id);
                                        }
                                    }
                                    deleteViewModel.removeSelectedId(id);
                                }
                                androidx.lifecycle.MutableLiveData contentsLiveData = deleteViewModel.primaryItemData;
                                // Posting the same, now changed object still makes LiveData notify
                                // its observers; postValue dispatches later on the main thread.
                                contentsLiveData.postValue(contentsLiveData.getValue());
                                DialogMessage message;
                                UserPhotoListFragment.FragmentDialogListener dialogListener;
                                // None deleted shows DELETE_ERROR, a count equal to the selection
                                // size leaves select mode, and anything between shows
                                // DELETE_SOME_ERROR; both error cases leave handled false, so the
                                // end block refreshes the adapter.
                                if (arrayList.size() == 0) {
                                    message = DialogMessage.DELETE_ERROR;
                                    dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                    userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                    handled = false;
                                } else if (arrayList.size() == selectedContentsIds.size()) {
                                    userPhotoListFragment.setSelectMode(false);
                                    handled = true;
                                } else {
                                    message = DialogMessage.DELETE_SOME_ERROR;
                                    dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                    userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                    handled = false;
                                }
                                FragmentActivity currentActivity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                                // Live view is hidden only when the host activity is a
                                // ScreenController.
                                if (currentActivity instanceof ScreenController) {
                                    ((ScreenController) currentActivity).setLiveViewVisible(false);
                                }
                                UserAlbumViewModel fetchViewModel = userPhotoListFragment.viewModel;
                                if (fetchViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // If a fetch is still flagged, the album is reloaded here, before
                                // the shared cleanup clears isFetching.
                                if (fetchViewModel.isFetching) {
                                    fetchViewModel.loadAlbum();
                                }
                                break;
                            }
                            // Info-list results refresh the adapter's download button and
                            // selection state directly and set handled, so the end block does not
                            // repeat them; no dialog or reload follows.
                            case "get_image_info_list": {
                                FragmentActivity activity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                CommonUtil.setKeepScreenOn(activity, true);
                                UserPhotoListFragment.PhotoListAdapter photoListAdapter = userPhotoListFragment.adapter;
                                if (photoListAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                photoListAdapter.updateDownloadButton();
                                UserPhotoListFragment.PhotoListAdapter sameAdapter = userPhotoListFragment.adapter;
                                if (sameAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                sameAdapter.updateSelectionState();
                                FragmentActivity currentActivity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                                if (currentActivity instanceof ScreenController) {
                                    ((ScreenController) currentActivity).setLiveViewVisible(false);
                                }
                                handled = true;
                                break;
                            }
                            case "set_info": {
                                FragmentActivity activity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                CommonUtil.setKeepScreenOn(activity, true);
                                UserPhotoListFragment.PhotoListAdapter photoListAdapter = userPhotoListFragment.adapter;
                                if (photoListAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Rows are walked only when the adapter has items.
                                if (photoListAdapter.getItemCount() > 0) {
                                    UserAlbumViewModel adapterViewModel = photoListAdapter.fragment.viewModel;
                                    if (adapterViewModel == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    // The favorite mode comes from progressSource, with null read
                                    // as false. False writes protect enable and a favorite payload
                                    // of true; true writes disable and a payload of false.
                                    Boolean favorite = (Boolean) adapterViewModel.progressSource.getValue();
                                    if (favorite == null) {
                                        favorite = Boolean.FALSE;
                                    }
                                    boolean booleanValue = favorite.booleanValue();
                                    String protect = booleanValue ? "disable" : "enable";
                                    int itemCount = photoListAdapter.getItemCount();
                                    for (int position = 0; position < itemCount; position++) {
                                        UserAlbumViewModel.ListRow item = photoListAdapter.getRow(position);
                                        // Only rows of view type 1 that are ContentsRow and whose
                                        // photo id succeeded are touched; every other row keeps
                                        // its state.
                                        if (item.getViewType() == 1) {
                                            UserAlbumViewModel.ContentsRow contentsRow;
                                            if (item instanceof UserAlbumViewModel.ContentsRow) {
                                                contentsRow = (UserAlbumViewModel.ContentsRow) item;
                                            } else {
                                                contentsRow = null;
                                            }
                                            if (contentsRow != null && arrayList.contains(contentsRow.photo.id)) {
                                                ContentsItem rowItem = contentsRow.photo.contents;
                                                if (rowItem != null) {
                                                    Map<String, String> map = rowItem.values;
                                                    if (map != null) {
                                                        // The protect value goes into the row's own values
                                                        // map; missing contents or map skips the write, but
                                                        // the row is still notified.
                                                        String put = map.put("protect", protect);
                                                    }
                                                }
                                                RecyclerView.Adapter fragmentAdapter = photoListAdapter.fragment.adapter;
                                                if (fragmentAdapter == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                                // Passes a Pair payload, so a payload-aware
                                                // onBindViewHolder receives it for a partial rebind
                                                // of that position.
                                                fragmentAdapter.notifyItemChanged(position, new Pair<>("favorite", !booleanValue));
                                            }
                                        }
                                    }
                                }
                                UserAlbumViewModel favoriteViewModel = userPhotoListFragment.viewModel;
                                if (favoriteViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                DialogMessage message;
                                UserPhotoListFragment.FragmentDialogListener dialogListener;
                                boolean allSucceeded;
                                // Only an exact FALSE picks the register messages; true or null
                                // picks the unregister ones, even though the loop above treated
                                // null as false.
                                if (Intrinsics.areEqual(favoriteViewModel.progressSource.getValue(), Boolean.FALSE)) {
                                    // Same three-way split as delete: 0 succeeded is an error, a
                                    // count equal to the selection size is success, and anything
                                    // between is a partial error.
                                    if (arrayList.size() == 0) {
                                        message = DialogMessage.REGISTER_FAVORITE_ERROR;
                                        dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                        userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                        allSucceeded = false;
                                    } else if (arrayList.size() == selectedContentsIds.size()) {
                                        allSucceeded = true;
                                    } else {
                                        message = DialogMessage.REGISTER_FAVORITE_SOME_ERROR;
                                        dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                        userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                        allSucceeded = false;
                                    }
                                } else if (arrayList.size() == 0) {
                                    message = DialogMessage.UNREGISTER_FAVORITE_ERROR;
                                    dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                    userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                    allSucceeded = false;
                                } else if (arrayList.size() == selectedContentsIds.size()) {
                                    allSucceeded = true;
                                } else {
                                    message = DialogMessage.UNREGISTER_FAVORITE_SOME_ERROR;
                                    dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                    userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                    allSucceeded = false;
                                }
                                // Only full success leaves select mode; otherwise handled false
                                // triggers the adapter refresh below.
                                if (allSucceeded) {
                                    userPhotoListFragment.setSelectMode(false);
                                    handled = true;
                                } else {
                                    handled = false;
                                }
                                FragmentActivity currentActivity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
                                if (currentActivity instanceof ScreenController) {
                                    ((ScreenController) currentActivity).setLiveViewVisible(false);
                                }
                                UserAlbumViewModel fetchViewModel = userPhotoListFragment.viewModel;
                                if (fetchViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                if (fetchViewModel.isFetching) {
                                    fetchViewModel.loadAlbum();
                                }
                                break;
                            }
                            case "download": {
                                FragmentActivity activity = userPhotoListFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                CommonUtil.setKeepScreenOn(activity, true);
                                // The progress dialog is dismissed and its field cleared before
                                // the result is read, so it closes even on cancel or error.
                                androidx.fragment.app.DialogFragment progressDialog = userPhotoListFragment.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                userPhotoListFragment.progressDialog = null;
                                // A single cancel status anywhere in the selection overrides the
                                // counts: no dialog is shown, only the adapter refresh runs.
                                if (cancelled) {
                                    Logger.AnalyticsLogger.d(userPhotoListFragment, "VALUE_ACTION_DOWNLOAD", "VALUE_ACTION_DOWNLOAD:cancel");
                                    handled = false;
                                } else {
                                    int size = arrayList.size();
                                    DialogMessage message;
                                    UserPhotoListFragment.FragmentDialogListener dialogListener;
                                    // Example: with 4 selected, 4 true gives DOWNLOAD_SUCCESS and
                                    // leaves handled true, 2 true gives DOWNLOAD_SOME_ERROR and 0
                                    // gives DOWNLOAD_ERROR.
                                    if (size == 0) {
                                        message = DialogMessage.DOWNLOAD_ERROR;
                                        dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                        userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                        handled = false;
                                    } else if (size == selectedContentsIds.size()) {
                                        userPhotoListFragment.setSelectMode(false);
                                        // The only outcome that shows a dialog while handled stays
                                        // true.
                                        userPhotoListFragment.showDialog(DialogMessage.DOWNLOAD_SUCCESS, userPhotoListFragment.new FragmentDialogListener(),
                                                R.layout.dialog_operation_result, false, false);
                                    } else {
                                        message = DialogMessage.DOWNLOAD_SOME_ERROR;
                                        dialogListener = userPhotoListFragment.new FragmentDialogListener();
                                        userPhotoListFragment.showDialog(message, dialogListener, R.layout.dialog_operation_result, false, false);
                                        handled = false;
                                    }
                                }
                                UserAlbumViewModel fetchViewModel = userPhotoListFragment.viewModel;
                                if (fetchViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                if (fetchViewModel.isFetching) {
                                    fetchViewModel.loadAlbum();
                                }
                                break;
                            }
                            // Unknown actions do nothing beyond the adapter refresh and the
                            // cleanup.
                            default:
                                handled = false;
                                break;
                        }
                    } else {
                        handled = false;
                    }
                    // Runs for every path that left handled false: error dialogs, a cancelled
                    // download, and an unknown or missing action.
                    if (!handled) {
                        UserPhotoListFragment.PhotoListAdapter photoListAdapter = userPhotoListFragment.adapter;
                        if (photoListAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        photoListAdapter.updateDownloadButton();
                        UserPhotoListFragment.PhotoListAdapter sameAdapter = userPhotoListFragment.adapter;
                        if (sameAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        sameAdapter.updateSelectionState();
                    }
                    UserAlbumViewModel resultViewModel = userPhotoListFragment.viewModel;
                    if (resultViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Drops every observer this fragment registered on pendingItemSource, so no
                    // further results reach it through that owner until it observes again.
                    resultViewModel.pendingItemSource.removeObservers(userPhotoListFragment);
                    UserAlbumViewModel selectionViewModel = userPhotoListFragment.viewModel;
                    if (selectionViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // postValue stores null asynchronously on the main thread, after this callback
                    // has returned.
                    selectionViewModel.pendingItemData.postValue(null);
                    UserAlbumViewModel stateViewModel = userPhotoListFragment.viewModel;
                    if (stateViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Cleared last, after any loadAlbum call above has already seen the flag as
                    // true.
                    stateViewModel.isFetching = false;
                }
                return;
            }
            // Refresh path: logs start and end around scheduling PhotoListRefreshTask once, after
            // reloadStep milliseconds.
            default: {
                UserPhotoListFragment userPhotoListFragment = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int defaultValue = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(userPhotoListFragment, "this$0");
                Logger logger = Logger.AnalyticsLogger;
                logger.d(userPhotoListFragment, "subscribeUi-observer", "[Start] it=" + contentsItem);
                // Each change creates a new Timer with its own background thread, so the task runs
                // off the main thread; a negative reloadStep makes schedule throw
                // IllegalArgumentException.
                new Timer().schedule(new PhotoListRefreshTask(userPhotoListFragment), userPhotoListFragment.reloadStep);
                logger.d(userPhotoListFragment, "subscribeUi-observer", "[End] it=" + contentsItem);
                return;
            }
        }
    }
}

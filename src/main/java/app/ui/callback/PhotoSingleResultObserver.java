/*
 * Observes LiveData for PhotoSingleFragment in one of two roles, chosen by type. Type 0 takes a
 * protect flag, stores it in the view model's protectState, and switches the fragment's focus mode
 * to match; null values are ignored. Any other type takes a ContentsItem describing a request
 * outcome. That branch reads the item's action entry and the entry keyed by the current content
 * id, then shows a success or error dialog, updates the favorite state, or resets the view. After
 * any non-null item, it removes observers from secondaryItemSource, clears secondaryItemData and
 * resets isRequesting, so the delete listener's guard lets a new request through.
 */
package app.ui.callback;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;

import kotlin.jvm.internal.Intrinsics;
import contents.ContentsItem;
import app.viewmodel.FilteredListViewModel;
import app.viewmodel.PhotoSingleViewModel;
import app.dialog.DialogMessage;
import nordatra.CommonUtil;
import util.Logger;
import util.StringUtils;

public final class PhotoSingleResultObserver implements Observer {
    // Selects which observer body this instance runs
    public final int type;
    public final PhotoSingleFragment fragment;

    /**
     * Type 0 picks the protect-flag branch; every other value picks the request-result branch.
     */
    public PhotoSingleResultObserver(PhotoSingleFragment photoSingleFragment, int i) {
        this.type = i;
        this.fragment = photoSingleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PhotoSingleFragment photoSingleFragment = this.fragment;
                Boolean isProtected = (Boolean) obj;
                int i = PhotoSingleFragment.UNSET_POSITION;
                Intrinsics.checkNotNullParameter(photoSingleFragment, "this$0");
                // A null flag leaves both protectState and the focus mode untouched.
                if (isProtected != null) {
                    FilteredListViewModel filteredListViewModel = photoSingleFragment.viewModel;
                    if (filteredListViewModel != null) {
                        filteredListViewModel.protectState = isProtected;
                        photoSingleFragment.switchFocusMode(isProtected);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            default:
                PhotoSingleFragment photoSingleFragment2 = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int i2 = PhotoSingleFragment.UNSET_POSITION;
                Intrinsics.checkNotNullParameter(photoSingleFragment2, "this$0");
                // A null item returns at once, without removing observers or resetting
                // isRequesting; only a non-null item ends the request cycle.
                if (contentsItem != null) {
                    PhotoSingleViewModel photoSingleViewModel = photoSingleFragment2.activityViewModel;
                    String str = photoSingleViewModel != null ? photoSingleViewModel.contentsId : null;
                    LiveData liveData;
                    Boolean isFavorite;
                    // A missing view model, a missing LiveData or a null value all count as not
                    // favorite.
                    if (photoSingleViewModel == null || (liveData = photoSingleViewModel.favoriteLiveData) == null || (isFavorite = (Boolean) liveData.getValue()) == null) {
                        isFavorite = Boolean.FALSE;
                    }
                    boolean booleanValue = isFavorite.booleanValue();
                    // Without a content id no action is handled, but the cleanup at the end still
                    // runs.
                    if (str != null) {
                        // The item's value under the content id is the outcome. equals is true
                        // only for the exact string true, so a missing entry or cancel counts as
                        // failure.
                        boolean equals = Intrinsics.areEqual(contentsItem.values.get(str), "true");
                        String str2 = (String) contentsItem.values.get("action");
                        // A missing action entry skips straight to the cleanup.
                        if (str2 != null) {
                            // Switch on the action name ("delete", "set_info", "download")
                            int hashCode = str2.hashCode();
                            if (hashCode != -1335458389) {
                                if (hashCode != 1415237227) {
                                    // Each hash match is confirmed with equals, so an unknown
                                    // action with a colliding hash shows nothing and falls through
                                    // to the cleanup.
                                    if (hashCode == 1427818632 && str2.equals("download")) {
                                        FragmentActivity requireActivity = photoSingleFragment2.requireActivity();
                                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                        // Every handled action turns keep-screen-on back on.
                                        CommonUtil.setKeepScreenOn(requireActivity, true);
                                        // Any stored progress dialog is dismissed and its
                                        // reference dropped before the result dialog appears, so a
                                        // stale dialog is not dismissed a second time by a later
                                        // result.
                                        DialogFragment dialogFragment = photoSingleFragment2.dialogFragment;
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                        photoSingleFragment2.dialogFragment = null;
                                        // There are three outcomes: true shows DOWNLOAD_SUCCESS,
                                        // cancel only logs an analytics event with no dialog, and
                                        // any other value (including a missing one) shows
                                        // DOWNLOAD_ERROR.
                                        if (Intrinsics.areEqual(contentsItem.values.get(str), "true")) {
                                            photoSingleFragment2.showDialog(DialogMessage.DOWNLOAD_SUCCESS, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                                        } else if (Intrinsics.areEqual(contentsItem.values.get(str), "cancel")) {
                                            Logger.analytics.logEvent(photoSingleFragment2, "VALUE_ACTION_DOWNLOAD", "VALUE_ACTION_DOWNLOAD:cancel");
                                        } else {
                                            photoSingleFragment2.showDialog(DialogMessage.DOWNLOAD_ERROR, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                                        }
                                    }
                                } else if (str2.equals("set_info")) {
                                    FragmentActivity requireActivity2 = photoSingleFragment2.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                                    CommonUtil.setKeepScreenOn(requireActivity2, true);
                                    // On success, the favorite state is flipped from the value
                                    // read before the request; for example, false becomes true.
                                    // postValue delivers the new value on the main thread later,
                                    // not immediately.
                                    if (equals) {
                                        PhotoSingleViewModel photoSingleViewModel3 = photoSingleFragment2.activityViewModel;
                                        if (photoSingleViewModel3 != null) {
                                            MutableLiveData<Boolean> favoriteLiveData = photoSingleViewModel3.favoriteLiveData;
                                            if (favoriteLiveData != null) {
                                                favoriteLiveData.postValue(Boolean.valueOf(!booleanValue));
                                            }
                                        }
                                        PhotoSingleViewModel photoSingleViewModel4 = photoSingleFragment2.activityViewModel;
                                        if (photoSingleViewModel4 != null) {
                                            MutableLiveData<Boolean> refreshTrigger = photoSingleViewModel4.refreshTrigger;
                                            if (refreshTrigger != null) {
                                                // refreshTrigger is posted TRUE after the favorite
                                                // flip, so observers of refreshTrigger see a change.
                                                refreshTrigger.postValue(Boolean.TRUE);
                                            }
                                        }
                                    } else if (!booleanValue) {
                                        photoSingleFragment2.showDialog(DialogMessage.REGISTER_FAVORITE_ERROR, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                                    } else {
                                        photoSingleFragment2.showDialog(DialogMessage.UNREGISTER_FAVORITE_ERROR, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                                    }
                                }
                            } else if (str2.equals("delete")) {
                                FragmentActivity requireActivity3 = photoSingleFragment2.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                                CommonUtil.setKeepScreenOn(requireActivity3, true);
                                if (equals) {
                                    // A successful delete resets the view state and then tags the
                                    // binding root; a failed delete only shows DELETE_ERROR.
                                    photoSingleFragment2.resetViewState(false);
                                    ViewDataBinding viewDataBinding = photoSingleFragment2.binding;
                                    if (viewDataBinding != null) {
                                        StringUtils.tagView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot());
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    photoSingleFragment2.showDialog(DialogMessage.DELETE_ERROR, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                                }
                            }
                        }
                    }
                    // The result has been handled: stop observing and reset the request state
                    FilteredListViewModel filteredListViewModel2 = photoSingleFragment2.viewModel;
                    if (filteredListViewModel2 != null) {
                        filteredListViewModel2.secondaryItemSource.removeObservers(photoSingleFragment2);
                        FilteredListViewModel filteredListViewModel3 = photoSingleFragment2.viewModel;
                        if (filteredListViewModel3 != null) {
                            // setValue needs the main thread, and that holds here because LiveData
                            // calls onChanged there; the null it stores is a value this branch
                            // ignores.
                            filteredListViewModel3.secondaryItemData.setValue(null);
                            FilteredListViewModel filteredListViewModel4 = photoSingleFragment2.viewModel;
                            if (filteredListViewModel4 != null) {
                                // isRequesting is cleared last, which reopens the guard that the
                                // delete listener checks before sending a request.
                                filteredListViewModel4.isRequesting = false;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}

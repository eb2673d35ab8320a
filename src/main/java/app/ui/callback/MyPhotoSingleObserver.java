/*
 * Reacts to ContentsItem updates for the single-photo screen. Variant 0 handles the item being
 * shown; any other value handles the result of a delete, favorite (set_info) or download
 * operation. Variant 0 logs each update. If the item has no content ids it leaves the screen
 * through CameraSubActivity.finishToParent; otherwise it hands the item to displayContents. The
 * result branch reads the current contents id and favorite state from the shared
 * PhotoSingleViewModel and looks up this id's outcome in the item's values map. It then updates
 * the favorite LiveData, leaves the screen or shows an operation-result dialog. Finally it
 * detaches the fragment's observers of secondaryItemLiveData, clears that value and resets
 * isLoading.
 */
package app.ui.callback;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import util.Logger;
import app.dialog.DialogMessage;
import contents.ContentsItem;
import app.viewmodel.PhotoSingleViewModel;
import app.viewmodel.ContentsListViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData 変更通知を監視し、UI コンポーネントの受け取りと UI 更新を担当する。
 */
public final class MyPhotoSingleObserver
        implements Observer<ContentsItem> {
    /**
     * 0 selects the display observer; every other value selects the operation-result observer.
     */
    public final int variant;
    public final MyPhotoSingleFragment fragment;

    public MyPhotoSingleObserver(MyPhotoSingleFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable ContentsItem it) {
        switch (variant) {
            case 0: {
                MyPhotoSingleFragment fragment = this.fragment;
                int i = MyPhotoSingleFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger.INSTANCE.log(fragment,
                        "subscribeUi-observer",
                        "it=" + it);
                // A null item is ignored and the screen stays as it is.
                if (it == null) {
                    return;
                }
                ArrayList<?> items = it.contentIds;
                // A null or empty id list means nothing is left to show. The preview is reset and,
                // only inside CameraSubActivity, the activity finishes back to its parent. In any
                // other activity the fragment simply keeps the reset preview.
                if (items == null || items.isEmpty()) {
                    fragment.resetPreviewState(false);
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    if (activity instanceof CameraSubActivity) {
                        ((CameraSubActivity) activity).finishToParent();
                        return;
                    }
                    return;
                }
                fragment.displayContents(it);
                return;
            }
            default: {
                MyPhotoSingleFragment fragment = this.fragment;
                int i = MyPhotoSingleFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null result returns before the clean-up at the end, so secondaryItemLiveData
                // observers and isLoading are left untouched.
                if (it == null) {
                    return;
                }
                PhotoSingleViewModel photoSingleViewModel = fragment.sharedViewModel;
                // Both values have defaults when the shared view model is absent: contentsId stays
                // null and favoriteState stays false. A LiveData whose value is still null also
                // counts as false.
                String contentsId = null;
                if (photoSingleViewModel != null) {
                    contentsId = photoSingleViewModel.contentsId;
                }

                Boolean favoriteState = false;
                if (photoSingleViewModel != null) {
                    LiveData<Boolean> favoriteStateLive = photoSingleViewModel.favoriteState;
                    if (favoriteStateLive != null) {
                        favoriteState = favoriteStateLive.getValue();
                        if (favoriteState == null) {
                            favoriteState = false;
                        }
                    }
                }

                DialogMessage mess;
                // Without a contents id no action is inspected and only the clean-up below runs.
                if (contentsId != null) {
                    // e1 is true only when the values map holds exactly the string "true" for this
                    // contents id. A missing entry or any other string counts as failure.
                    boolean e1 = Intrinsics.areEqual(it.values.get(contentsId), "true");
                    String act = it.values.get("action");

                    if (act != null) {
                        // Switches on the action's hash, and each case re-checks equals so that a
                        // different string with the same hash breaks out. An unknown or null
                        // action goes straight to the clean-up.
                        switch (act.hashCode()) {
                            case -1335458389:
                                if (!act.equals("delete")) {
                                    break;
                                }
                                FragmentActivity activity = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                // setKeepScreenOn(activity, true) runs before the outcome is
                                // checked, for each of the three recognised actions.
                                CommonUtil.setKeepScreenOn(activity, true);

                                if (e1) {
                                    fragment.resetPreviewState(false);
                                    FragmentActivity activity2 = fragment.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                                    if (activity2 instanceof CameraSubActivity) {
                                        ((CameraSubActivity) activity2).finishToParent();
                                        break;
                                    }
                                } else {
                                    // A failed delete shows the operation-result dialog with a
                                    // DialogEventHandler bound to this contents id. The same two
                                    // false flags are passed to every showDialog call in this
                                    // observer.
                                    mess = DialogMessage.DELETE_ERROR;
                                    MyPhotoSingleFragment.DialogEventHandler deleteListener =
                                            fragment.new DialogEventHandler(contentsId);
                                    int layoutId = R.layout.dialog_operation_result;
                                    fragment.showDialog(mess,
                                            deleteListener,
                                            layoutId,
                                            false,
                                            false);
                                    break;
                                }
                            case 1415237227:
                                if (!act.equals("set_info")) {
                                    break;
                                }

                                FragmentActivity activity0 = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity0, "requireActivity()");
                                CommonUtil.setKeepScreenOn(activity0, true);
                                // On success the favorite flag is flipped from the value read
                                // above (false becomes true) and favoriteChanged is raised.
                                // postValue delivers both later on the main thread, so observers
                                // see them only after this call returns.
                                if (e1) {
                                    PhotoSingleViewModel photoSingleViewModel1 = fragment.sharedViewModel;
                                    if (photoSingleViewModel1 != null) {
                                        androidx.lifecycle.MutableLiveData<Boolean> favoriteState2 = photoSingleViewModel1.favoriteState;
                                        if (favoriteState2 != null) {
                                            favoriteState2.postValue(!favoriteState);
                                        }
                                    }

                                    PhotoSingleViewModel photoSingleViewModel2 = fragment.sharedViewModel;
                                    if (photoSingleViewModel2 != null) {
                                        androidx.lifecycle.MutableLiveData<Boolean> favoriteChanged = photoSingleViewModel2.favoriteChanged;
                                        if (favoriteChanged != null) {
                                            favoriteChanged.postValue(Boolean.TRUE);
                                        }
                                    }
                                    break;
                                } else {
                                    // The error message depends on the state before the attempt: a
                                    // false favorite means registering failed, and a true one
                                    // means unregistering failed.
                                    if (!favoriteState) {
                                        mess = DialogMessage.REGISTER_FAVORITE_ERROR;
                                        MyPhotoSingleFragment.DialogEventHandler registerListener =
                                                fragment.new DialogEventHandler(contentsId);
                                        int layoutId = R.layout.dialog_operation_result;
                                        fragment.showDialog(mess,
                                                registerListener,
                                                layoutId,
                                                false,
                                                false);
                                        break;
                                    }

                                    mess = DialogMessage.UNREGISTER_FAVORITE_ERROR;
                                    MyPhotoSingleFragment.DialogEventHandler unregisterListener =
                                            fragment.new DialogEventHandler(contentsId);
                                    int layoutId = R.layout.dialog_operation_result;
                                    fragment.showDialog(mess,
                                            unregisterListener,
                                            layoutId,
                                            false,
                                            false);
                                    break;
                                }
                            case 1427818632:
                                if (!act.equals("download"))
                                    break;

                                FragmentActivity activity1 = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity1, "requireActivity()");
                                CommonUtil.setKeepScreenOn(activity1, true);

                                // Any dialog the fragment is holding is dismissed and its
                                // reference dropped before the download outcome is handled.
                                androidx.fragment.app.DialogFragment dialogFragment = fragment.dialogFragment;
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                                fragment.dialogFragment = null;

                                // The download outcome has three cases on the same map entry.
                                // "true" shows the success dialog. "cancel" is only logged, with
                                // no dialog. Anything else, including a missing entry, shows the
                                // error dialog.
                                if (Intrinsics.areEqual(it.values.get(contentsId), "true")) {
                                    mess = DialogMessage.DOWNLOAD_SUCCESS;
                                    MyPhotoSingleFragment.DialogEventHandler successListener =
                                            fragment.new DialogEventHandler(contentsId);
                                    int layoutId = R.layout.dialog_operation_result;
                                    fragment.showDialog(mess,
                                            successListener,
                                            layoutId,
                                            false,
                                            false);
                                    break;
                                } else if (Intrinsics.areEqual(it.values.get(contentsId), "cancel")) {
                                    Logger.INSTANCE.log(fragment,
                                            "VALUE_ACTION_DOWNLOAD",
                                            "VALUE_ACTION_DOWNLOAD:cancel");
                                    break;
                                } else {
                                    mess = DialogMessage.DOWNLOAD_ERROR;
                                    MyPhotoSingleFragment.DialogEventHandler errorListener =
                                            fragment.new DialogEventHandler(contentsId);
                                    int layoutId = R.layout.dialog_operation_result;
                                    fragment.showDialog(mess,
                                            errorListener,
                                            layoutId,
                                            false,
                                            false);
                                }
                        }
                    }
                }

                ContentsListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // Clean-up runs for every non-null result, including unknown actions. Observers
                // owned by this fragment are removed first, so clearing the value to null below
                // does not reach them.
                viewModel.secondaryItemLiveData.removeObservers(fragment);

                viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                viewModel.secondaryItemLiveData.setValue(null);
                viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // isLoading is lowered last. A missing viewModel at any of the three reads throws
                // before it is reset.
                viewModel.isLoading = false;
            }
        }
    }
}

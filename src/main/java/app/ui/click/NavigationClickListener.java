/*
 * Dispatches a view click to one of eleven actions chosen by the integer kind, casting target and
 * data to what that action expects. Navigation branches follow their fragment's navigating flag:
 * return if it is set, set it, then navigate. Two dialog branches clear the flag again, for
 * SettingFragment and SettingCameraFragment. Kind 9 toggles a single merge-target selection in a
 * user list and refreshes rows with a check payload. The remaining branches dismiss dialogs,
 * advance the nordatra steps or reset wireless settings before leaving a screen.
 */
package app.ui.click;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ViewHelper;

import camera.FaceInfo;

import app.dialog.DialogMessage;

import app.ui.callback.ActionSettingToSettingUser;
import app.ui.callback.UserListToUserPhotoListAction;

import nordatra.NordatraController;
import nordatra.NordatraFlow;
import nordatra.CommonUtil;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.DirectWifiConnectionFragment;
import jp.co.fenrovex.ic.caca.view.fragment.RecentUserListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserMergeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.WebNordatraDescriptionFragment;

import kotlin.jvm.internal.Intrinsics;

import model.CameraInfo;

import kotlin.Pair;

import androidx.appcompat.app.AlertDialog;

import app.viewmodel.UserContentsViewModel;

/**
 * Click listener shared by several screens; kind selects the action, target and data are
 * the objects that action works on.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Values 0 through 9 each have their own case. The switch lists them out of order with default
     * in the middle, which does not change which branch runs.
     */
    public final int kind;
    /**
     * The types are fixed per kind; kind 9, for instance, needs a UserMergeAdapter as target and a
     * UserMergeViewHolder as data.
     */
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> NavigationUI.navigateUp((NavController) target, (AppBarConfiguration) data);
            case 9 -> {
                UserMergeFragment.UserMergeAdapter userMergeAdapter = (UserMergeFragment.UserMergeAdapter) target;
                UserMergeFragment.UserMergeViewHolder tempItem = (UserMergeFragment.UserMergeViewHolder) data;
                Intrinsics.checkNotNullParameter(userMergeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(tempItem, "$holder");
                // A holder with no item, or an item without face info, ends the click with nothing
                // changed.
                CameraInfo camera = tempItem.item;
                FaceInfo faceInfo = null;
                if (camera != null) {
                    faceInfo = camera.getFaceInfo();
                }
                if (faceInfo != null) {
                    String userId = faceInfo.id;
                    // A user id the adapter cannot find, reported as -1, also ends the click.
                    int position = userMergeAdapter.indexOfUserId(userId);
                    if (position == -1) {
                        return;
                    }
                    UserContentsViewModel userContentsViewModel = userMergeAdapter.fragment.viewModel;
                    if (userContentsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // the current user cannot be picked as merge target
                    if (Intrinsics.areEqual(userId, userContentsViewModel.userId)) {
                        return;
                    }
                    // tapping the selected user again clears the selection
                    if (Intrinsics.areEqual(userId, userMergeAdapter.fragment.mergeTargetId)) {
                        UserMergeFragment userMergeFragment = userMergeAdapter.fragment;
                        userMergeFragment.mergeTargetId = null;
                        RecyclerView.Adapter adapter = userMergeFragment.userListAdapter;
                        if (adapter != null) {
                            // The row is refreshed with a ("check", false) payload rather than
                            // without one.
                            adapter.notifyItemChanged(position, new Pair<>("check", Boolean.FALSE));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                            throw null;
                        }
                    }
                    // Worked case: with A selected, tapping B unchecks A's row, stores B as
                    // mergeTargetId and checks B's row; tapping B again then clears the selection
                    // through the branch above.
                    String previousId = userMergeAdapter.fragment.mergeTargetId;
                    if (previousId != null) {
                        userMergeAdapter.notifyItemChanged(userMergeAdapter.indexOfUserId(previousId), new Pair<>("check", Boolean.FALSE));
                    }
                    UserMergeFragment userMergeFragment2 = userMergeAdapter.fragment;
                    userMergeFragment2.mergeTargetId = userId;
                    RecyclerView.Adapter adapter2 = userMergeFragment2.userListAdapter;
                    if (adapter2 != null) {
                        adapter2.notifyItemChanged(position, new Pair<>("check", Boolean.TRUE));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                        throw null;
                    }
                }
            }
            case 5 -> {
                RecentUserListFragment recentUserListFragment = (RecentUserListFragment) target;
                String userId = (String) data;
                Intrinsics.checkNotNullParameter(recentUserListFragment, "this$0");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                int visibility = RecentUserListFragment.DEFAULT_VALUE;
                // The flag is set before navigating, so repeated taps on a recent user open the
                // photo list only once.
                if (recentUserListFragment.navigating) {
                    return;
                }
                recentUserListFragment.navigating = true;
                Intrinsics.checkNotNullExpressionValue(v, "it");
                ViewKt.findNavController(v).navigate(new UserListToUserPhotoListAction(userId));
            }
            // Every kind without its own case, including kinds beyond 9, lands here and expects a
            // dialog and the web nordatra description fragment.
            default -> {
                AlertDialog dialog = (AlertDialog) target;
                WebNordatraDescriptionFragment webNordatraDescriptionFragment = (WebNordatraDescriptionFragment) data;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(webNordatraDescriptionFragment, "this$0");
                // The dialog is dismissed first; the app then navigates to home from the binding
                // root through ViewHelper.
                dialog.dismiss();
                ViewDataBinding binding = webNordatraDescriptionFragment.binding;
                if (binding != null) {
                    View view = binding.getRoot();
                    ViewHelper.navigateFromView(view, "binding.root", view, R.id.action_navigation_web_nordatra_description_to_navigation_home);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 4 -> {
                AlertDialog dialog = (AlertDialog) target;
                DirectWifiConnectionFragment directWifiConnectionFragment = (DirectWifiConnectionFragment) data;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(directWifiConnectionFragment, "this$0");
                dialog.dismiss();
                // The nordatra session is cleared even when a navigation is already under way and
                // the method returns early.
                CommonUtil.resetWirelessSettings();
                int visibility = DirectWifiConnectionFragment.DEFAULT_VALUE;
                if (directWifiConnectionFragment.navigating) {
                    return;
                }
                // The flag is set only after the wireless reset above, just before navigating back
                // to the startup screen.
                directWifiConnectionFragment.navigating = true;
                ViewDataBinding binding2 = directWifiConnectionFragment.binding;
                if (binding2 != null) {
                    View view2 = binding2.getRoot();
                    ViewHelper.navigateFromView(view2, "binding.root", view2, R.id.action_navigation_system_wifi_setting_to_startup);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 8 -> {
                AlertDialog dialog = (AlertDialog) target;
                SettingFragment settingFragment = (SettingFragment) data;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                dialog.dismiss();
                int defaultValue = SettingFragment.INITIAL_STATE;
                // Clearing navigating after the dialog closes re-enables SettingFragment's guarded
                // navigation, the same as kind 7 of ActionClickListener.
                settingFragment.navigating = false;
            }
            case 7 -> {
                SettingFragment settingFragment2 = (SettingFragment) target;
                FaceInfo faceInfo2 = (FaceInfo) data;
                int defaultValue = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(settingFragment2, "this$0");
                // Opens the settings screen for the user id taken from the FaceInfo in data; the
                // clicked view is not used.
                if (settingFragment2.navigating) {
                    return;
                }
                settingFragment2.navigating = true;
                ViewDataBinding binding3 = settingFragment2.binding;
                if (binding3 != null) {
                    View view3 = binding3.getRoot();
                    Intrinsics.checkNotNullExpressionValue(view3, "binding.root");
                    NavController findNavController = ViewKt.findNavController(view3);
                    String userId2 = faceInfo2.id;
                    Intrinsics.checkNotNullParameter(userId2, "userId");
                    findNavController.navigate(new ActionSettingToSettingUser(userId2));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 6 -> {
                AlertDialog dialog2 = (AlertDialog) target;
                SettingCameraFragment dialog2SettingCameraFragment = (SettingCameraFragment) data;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(dialog2SettingCameraFragment, "this$0");
                dialog2.dismiss();
                int visibility = SettingCameraFragment.DEFAULT_ID;
                dialog2SettingCameraFragment.navigating = false;
            }
            case 1 -> {
                AlertDialog nordatraDialog = (AlertDialog) target;
                NordatraFlow flowNordatraFlow = (NordatraFlow) data;
                Intrinsics.checkNotNullParameter(nordatraDialog, "$dialog");
                Intrinsics.checkNotNullParameter(flowNordatraFlow, "this$0");
                nordatraDialog.dismiss();
                // The step-3 dialog is shown from the flow's fragment only after the current
                // dialog is closed, with a new NordatraDialogListener bound to this flow.
                flowNordatraFlow.fragment.showDialog(DialogMessage.NORDATRA_STEP3, flowNordatraFlow.new NordatraDialogListener(), R.layout.dialog_nordatra_step3, false, false);
            }
            case 3 -> {
                TextView textView = (TextView) target;
                NordatraController dialogNordatraController = (NordatraController) data;
                Intrinsics.checkNotNullParameter(dialogNordatraController, "this$0");
                // Disabling the text view stops further taps from reaching this listener, so the
                // step is set to 3 once per view.
                textView.setEnabled(false);
                dialogNordatraController.step = 3;
            }
            case 2 -> {
                TextView textView2 = (TextView) target;
                NordatraFlow dialogNordatraFlow = (NordatraFlow) data;
                Intrinsics.checkNotNullParameter(dialogNordatraFlow, "this$0");
                textView2.setEnabled(false);
                // Same step change as kind 3, but on a NordatraFlow instead of a NordatraController.
                dialogNordatraFlow.step = 3;
            }
        }
    }

    /**
     * The arguments are stored as given; nothing is cast or checked until onClick runs.
     */
    public NavigationClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
}

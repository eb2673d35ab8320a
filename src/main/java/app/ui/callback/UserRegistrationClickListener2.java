/*
 * Handles three clicks on the user registration screen, chosen by mode: 0 passes the binding root
 * view to StringUtils.handleRootView, 1 opens the user name dialog, and any other value opens the
 * delete confirmation dialog. Both dialogs get a new DialogCallback inner instance bound to the
 * fragment and the same two false flags.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;
import kotlin.jvm.internal.Intrinsics;
import util.Logger;
import util.StringUtils;

public final class UserRegistrationClickListener2 implements android.view.View.OnClickListener {
    public final UserRegistrationFragment fragment;
    public final int mode;

    public UserRegistrationClickListener2(UserRegistrationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                UserRegistrationFragment rootFragment = this.fragment;
                int initialState = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(rootFragment, "this$0");
                ViewDataBinding viewDataBinding = rootFragment.binding;
                if (viewDataBinding != null) {
                    // The root view is passed twice, once alongside the label binding.root; an
                    // unset binding throws instead.
                    StringUtils.handleRootView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                UserRegistrationFragment nameFragment = this.fragment;
                int nameState = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(nameFragment, "this$0");
                Logger.AnalyticsLogger.log(nameFragment, "onClick", "[Click]名前ボタン");
                // Dialog kind and layout go in pairs: SET_USER_NAME with dialog_edit_user_name
                // here, and CONFIRM_USER_DELETE with dialog_confirm_user_delete below.
                nameFragment.showDialog(DialogMessage.SET_USER_NAME, nameFragment.new DialogCallback(), R.layout.dialog_edit_user_name, false, false);
                return;
            default:
                UserRegistrationFragment deleteFragment = this.fragment;
                int deleteState = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(deleteFragment, "this$0");
                Logger.AnalyticsLogger.log(deleteFragment, "onClick", "[Click]削除ボタン");
                // Every mode other than 0 and 1 reaches this branch, so an unexpected mode opens
                // the delete confirmation.
                deleteFragment.showDialog(DialogMessage.CONFIRM_USER_DELETE, deleteFragment.new DialogCallback(), R.layout.dialog_confirm_user_delete, false, false);
                return;
        }
    }
}

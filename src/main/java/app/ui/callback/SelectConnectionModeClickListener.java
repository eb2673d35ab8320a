/*
 * Handles five buttons on the connection-mode screen, picked by kind. Kind 0 stores "BLE" under
 * ConnectionMode in preferences and then calls closeLaunchActivity; 1 calls resetWirelessSettings
 * and goes to the startup screen; 2 goes to the walkthrough; 3 and any other kind finish the
 * hosting activity. Kinds 0 to 2 share the fragment's navigating flag as a one-shot guard, while
 * the finishing kinds act on every tap.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.callback.ViewHelper;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;
import app.settings.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class SelectConnectionModeClickListener implements View.OnClickListener {
    /**
     * 0 to 2 pick a mode or destination; 3 and all other values close the activity.
     */
    public final int kind;
    public final SelectConnectionModeFragment fragment;

    public SelectConnectionModeClickListener(SelectConnectionModeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectConnectionModeFragment this$0 = this.fragment;
                int i = SelectConnectionModeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (this$0.navigating) {
                    return;
                }
                this$0.navigating = true;
                // The preference is written before closeLaunchActivity runs.
                PrefsHolder.INSTANCE.putString("ConnectionMode", "BLE");
                this$0.closeLaunchActivity();
                return;
            case 1:
                SelectConnectionModeFragment this$02 = this.fragment;
                int i2 = SelectConnectionModeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (this$02.navigating) {
                    return;
                }
                this$02.navigating = true;
                // Wireless settings are reset before the move to the startup screen.
                CommonUtil.resetWirelessSettings();
                ViewDataBinding viewDataBinding = this$02.binding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_select_connection_to_startup);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                SelectConnectionModeFragment this$03 = this.fragment;
                int i3 = SelectConnectionModeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (this$03.navigating) {
                    return;
                }
                this$03.navigating = true;
                ViewDataBinding viewDataBinding2 = this$03.binding;
                if (viewDataBinding2 != null) {
                    View root2 = viewDataBinding2.getRoot();
                    ViewHelper.navigateFromView(root2, "binding.root", root2, R.id.action_navigation_select_connection_to_walkthrough);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                Fragment this$04 = this.fragment;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when tapped.
                this$04.requireActivity().finish();
                return;
            default:
                Fragment this$05 = this.fragment;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.requireActivity().finish();
                return;
        }
    }
}

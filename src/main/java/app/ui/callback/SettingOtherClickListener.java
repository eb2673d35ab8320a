/*
 * Dispatches clicks on the other-settings screen by kind: going back, moving to the
 * analytics-agreement or regulatory screen through navigation actions started from the binding
 * root, or posting a SettingOtherTask to the fragment's main handler. The two forward navigations
 * set the fragment's navigating flag first, so repeated taps are ignored while it stays set. Going
 * back and posting the task are not guarded by that flag.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.ViewHelper;
import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingOtherClickListener implements View.OnClickListener {

    /**
     * 0 goes back, 1 opens the analytics agreement, 2 opens the regulatory screen, and any other
     * value posts the task.
     */
    public final int kind;
    public final SettingOtherFragment fragment;


    public SettingOtherClickListener(SettingOtherFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                SettingOtherFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewDataBinding viewDataBinding = fragment.binding;
                // binding must be set; if it is null, UninitializedPropertyAccessException is
                // thrown, as in the other navigation branches.
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    StringUtils.navigateBack(root, "binding.root", root);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                SettingOtherFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // navigating is set before the log and the navigation, so a second tap during the
                // transition does nothing.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    Logger.INSTANCE.debug(fragment, "onClick", "[Click]利用状況に関する情報の収集について");
                    ViewDataBinding viewDataBinding = fragment.binding;
                    if (viewDataBinding != null) {
                        View root = viewDataBinding.getRoot();
                        ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_other_to_setting_other_agree_analytics);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                SettingOtherFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    Logger.INSTANCE.debug(fragment, "onClick", "[Click]各国規制認証");
                    ViewDataBinding viewDataBinding = fragment.binding;
                    if (viewDataBinding != null) {
                        View root = viewDataBinding.getRoot();
                        ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_other_to_regulatory);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            default: {
                SettingOtherFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger.INSTANCE.debug(fragment, "onClick", "[Click]ファームウェアアップデート");
                // The task is posted with kind 0 instead of running inline, so it runs on the
                // handler's thread. No navigating guard applies here, so each tap posts another
                // task.
                fragment.mainHandler.post(new SettingOtherTask(fragment, 0));
                return;
            }
        }
    }
}

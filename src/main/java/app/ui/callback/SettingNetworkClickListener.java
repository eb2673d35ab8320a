/*
 * Handles two buttons on the network settings screen. Type 0 passes the binding root to
 * StringUtils.tagView, and any other type logs a click event and navigates to the channel screen.
 * Navigation is guarded by the fragment's navigating flag, which is set before the navigation call
 * so a repeated tap does nothing; this listener never clears it. Both paths throw
 * UninitializedPropertyAccessException when the fragment's binding is not yet set.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkFragment;

import kotlin.jvm.internal.Intrinsics;
import util.Logger;
import util.StringUtils;

public final class SettingNetworkClickListener implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final SettingNetworkFragment fragment;

    /**
     * Only 0 selects the tagView branch; every other value, negative ones included, navigates.
     */
    public SettingNetworkClickListener(SettingNetworkFragment settingNetworkFragment, int i) {
        this.type = i;
        this.fragment = settingNetworkFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SettingNetworkFragment settingNetworkFragment = this.fragment;
                int i = SettingNetworkFragment.defaultValue;
                Intrinsics.checkNotNullParameter(settingNetworkFragment, "this$0");
                ViewDataBinding viewDataBinding = settingNetworkFragment.binding;
                if (viewDataBinding != null) {
                    StringUtils.tagView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SettingNetworkFragment settingNetworkFragment2 = this.fragment;
                int i2 = SettingNetworkFragment.defaultValue;
                Intrinsics.checkNotNullParameter(settingNetworkFragment2, "this$0");
                // If navigating is already set, the tap is ignored and nothing is logged.
                if (!settingNetworkFragment2.navigating) {
                    settingNetworkFragment2.navigating = true;
                    // The event is logged before binding is read, so it is recorded even if
                    // binding is unset and the call then throws.
                    Logger.analytics.logEvent(settingNetworkFragment2, "onClick", "[Click]チャンネルボタン");
                    ViewDataBinding viewDataBinding2 = settingNetworkFragment2.binding;
                    if (viewDataBinding2 != null) {
                        ViewHelperNavigation.navigate(viewDataBinding2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Wraps the navigation call with the fixed action id from network settings to channel; it
     * reads only the root of the binding it is given.
     */
    private static final class ViewHelperNavigation {
        static void navigate(ViewDataBinding viewDataBinding) {
            app.callback.ViewHelper.navigateFromView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot(), R.id.action_navigation_setting_network_to_channel);
        }
    }
}

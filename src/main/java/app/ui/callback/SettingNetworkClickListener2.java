/*
 * Handles two buttons on the network settings screen, chosen by variant: 0 navigates to the SSID
 * screen and any other value to the password screen. Both paths share the fragment's navigating
 * flag. Once either button has started a navigation, every further tap on either button is ignored
 * until the flag is cleared. Both log the click and then navigate from the binding's root view
 * with ViewHelper.
 */
package app.ui.callback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.callback.ViewHelper;
import util.Logger;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * View.OnClickListener 実装により、指定ビューのクリック時処理を提供する。
 *
 * 本クラスはネットワーク設定画面の ClickListener 実装を分離したものとして位置づけられる。
 */
public final class SettingNetworkClickListener2 implements View.OnClickListener {
    public final int variant;

    @NonNull
    public final SettingNetworkFragment fragment;

    public SettingNetworkClickListener2(@NonNull SettingNetworkFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                int i = SettingNetworkFragment.defaultValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The flag is raised before the binding check, so a missing binding throws but
                // still leaves navigating set to true.
                if (fragment.navigating) {
                    return;
                }
                fragment.navigating = true;
                Logger.INSTANCE.log(fragment,
                        "onClick",
                        "[Click]SSID\u30dc\u30bf\u30f3");
                ViewDataBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = binding.getRoot();
                // Navigation starts from the binding's root view, using the action id that leads
                // from network settings to the SSID screen.
                ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_network_to_ssid);
                return;
            }
            default: {
                int i = SettingNetworkFragment.defaultValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.navigating) {
                    return;
                }
                fragment.navigating = true;
                Logger.INSTANCE.log(fragment,
                        "onClick",
                        "[Click]\u30d1\u30b9\u30ef\u30fc\u30c9\u30dc\u30bf\u30f3");
                ViewDataBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = binding.getRoot();
                // Same flow as the SSID branch, but uses the action id for the password screen.
                ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_network_to_password);
                return;
            }
        }
    }
}

/*
 * Click handler for the network infrastructure settings dialog, with one of two behaviours chosen
 * by which constructor built it. The button-first constructor sets selector 0: a tap disables the
 * button, dismisses the dialog, clears the host MainActivity's active flag and navigates to the
 * walkthrough. The dialog-first constructor sets selector 1: a tap dismisses the dialog and
 * refreshes the fragment's submit state. It then re-enables the button only when the
 * infrastructure is unavailable and the SSID has been edited.
 */
package app.ui.callback;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.callback.ViewHelper;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkSettingsDialogClickListener
        implements View.OnClickListener {
    public final int $r8$classId;
    public final TextView button;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final SettingNetworkInfrastructureSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0: {
                TextView textView = this.button;
                androidx.appcompat.app.AlertDialog $dialog = this.dialog;
                SettingNetworkInfrastructureSettingsFragment $this = this.fragment;
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                Intrinsics.checkNotNullParameter($this, "this$0");
                // The button stays disabled, and nothing in this branch enables it again.
                textView.setEnabled(false);
                $dialog.dismiss();
                FragmentActivity activity = $this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Only a MainActivity host has its active flag cleared; any other activity is left
                // as is, and the navigation still runs.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).active = false;
                }
                ViewDataBinding viewDataBinding = $this.binding;
                // A binding that was never set throws here instead of navigating.
                if (viewDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = viewDataBinding.getRoot();
                ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_ifrastructure_settings_to_walkthrough);
                return;
            }
            default: {
                androidx.appcompat.app.AlertDialog $dialog = this.dialog;
                SettingNetworkInfrastructureSettingsFragment $this = this.fragment;
                TextView textView = this.button;
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                Intrinsics.checkNotNullParameter($this, "this$0");
                $dialog.dismiss();
                int n = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
                $this.updateSubmitState();
                // Example: if the infrastructure is available the result is false whatever
                // ssidEdited is; if it is unavailable and ssidEdited is true the result is true.
                textView.setEnabled(!$this.isInfrastructureAvailable() ? $this.ssidEdited : false);
                return;
            }
        }
    }

    public NetworkSettingsDialogClickListener(TextView button, androidx.appcompat.app.AlertDialog dialog, SettingNetworkInfrastructureSettingsFragment fragment) {
        this.$r8$classId = 0;
        this.button = button;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    public NetworkSettingsDialogClickListener(androidx.appcompat.app.AlertDialog dialog, SettingNetworkInfrastructureSettingsFragment fragment, TextView button) {
        this.$r8$classId = 1;
        this.dialog = dialog;
        this.fragment = fragment;
        this.button = button;
    }
}

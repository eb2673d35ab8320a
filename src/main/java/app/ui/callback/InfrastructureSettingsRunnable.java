package app.ui.callback;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import app.dialog.DialogMessage;
import kotlin.jvm.internal.Intrinsics;

// Shows the result dialog of the infrastructure network setup.
public final class InfrastructureSettingsRunnable implements Runnable {
    public final int caseIndex;
    public final SettingNetworkInfrastructureSettingsFragment fragment;

    public InfrastructureSettingsRunnable(SettingNetworkInfrastructureSettingsFragment settingNetworkInfrastructureSettingsFragment, int i) {
        this.caseIndex = i;
        this.fragment = settingNetworkInfrastructureSettingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 shows the completion dialog; any other value shows the error dialog, both with a
        // single button.
        switch (this.caseIndex) {
            case 0:
                SettingNetworkInfrastructureSettingsFragment this$0 = this.fragment;
                int i2 = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.showDialog(DialogMessage.INFRASTRUCTURE_COMPLEAT_SETTING, this$0.new InfrastructureDialogHandler(), R.layout.dialog_common_1_button, false, false);
                return;
            default:
                SettingNetworkInfrastructureSettingsFragment this$02 = this.fragment;
                int i3 = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.showDialog(DialogMessage.INFRASTRUCTURE_ERROR, this$02.new InfrastructureDialogHandler(), R.layout.dialog_common_1_button, false, false);
                return;
        }
    }
}

package app.camera.event;

import android.content.Intent;
import android.view.View;

import java.util.Iterator;

import camera.settings.CameraSettingsViewModel;
import app.settings.PrefsHolder;
import app.wifi.WifiSetupManager;
import nordatra.CommonUtil;
import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    /**
     * Action selector set at construction; any value outside 0 to 7 runs the default branch, which
     * opens app settings.
     */
    public final int index;

    public DialogClickListener(AlertDialog dialog, MainActivity mainActivity, int i) {
        this.index = i;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Result of the SSID scan in branch 1: true when a saved owner SSID equals the SSID the
        // phone is connected to now.
        boolean z;
        int i = this.index;
        AlertDialog dialog = this.dialog;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.openBluetoothSettings(mainActivity);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                // Disconnect only when the current SSID is one of the owner's saved SSIDs
                Iterator<String> it = PrefsHolder.instance.getStringList("OwnerSsid").iterator();
                // Linear scan that stops at the first match; an empty saved list leaves z false,
                // so nothing is disconnected. For example, saved list [A, B] with connected SSID B
                // sets z true on the second step.
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    }
                    // areEqual treats two nulls as equal, so a null entry in the list would match
                    // a null connected SSID.
                    if (Intrinsics.areEqual(it.next(), WifiSetupManager.Companion.getConnectedSsid())) {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    CameraSettingsViewModel cameraSettingsViewModel = mainActivity.viewModel;
                    if (cameraSettingsViewModel != null) {
                        cameraSettingsViewModel.disconnectWifi();
                    } else {
                        // viewModel is a late-initialized property; reaching here means it was
                        // never set, so the click ends with an exception instead of disconnecting.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                AIApplication.ContextHolder companion2 = AIApplication.Companion;
                // The receiver flag is cleared and the shutter disabled whether or not a
                // disconnect took place.
                AIApplication.wifiReceiverRegistered = false;
                mainActivity.setShutterEnabled(false);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                mainActivity.resumeView();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                // The reset call returns before showDialog runs, so the info-cleared dialog
                // appears only after the reset is done.
                CommonUtil.resetAllInfo();
                mainActivity.showDialog(DialogMessage.HOME_CONNECT_INFO_CLEAR, mainActivity.new HomeDialogListener(), R.layout.dialog_home_connect_info_clear);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                mainActivity.resumeView();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.resetAllInfo();
                // created is cleared before LaunchActivity is started with the show_setup_screen
                // extra, and finish then removes MainActivity so the setup flow replaces it.
                mainActivity.created = false;
                Intent intent = new Intent(mainActivity, LaunchActivity.class);
                intent.putExtra("launchScreen", "show_setup_screen");
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.openAppSettings(mainActivity);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.openAppSettings(mainActivity);
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.openAppSettings(mainActivity);
                return;
        }
    }
}

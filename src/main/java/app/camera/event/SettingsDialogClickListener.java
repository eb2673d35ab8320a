package app.camera.event;

import android.content.Intent;
import android.view.View;

import nordatra.CommonUtil;
import camerafragment.BaseFragment;
import app.dialog.DialogMessage;
import camera.ble2.ActivityTracker;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.location.LocationAccessService;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.OfflineSettingFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    /**
     * Values outside 0 to 5 run the default branch, which opens app settings.
     */
    public final int index;

    public SettingsDialogClickListener(AlertDialog dialog, MainActivity mainActivity, int i) {
        this.index = i;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        AlertDialog dialog = this.dialog;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                // Unlike index 4, this branch clears stored info but leaves the ActivityTracker
                // listener and the location service alone.
                CommonUtil.resetAllInfo();
                mainActivity.created = false;
                Intent intent = new Intent(mainActivity, LaunchActivity.class);
                intent.putExtra("launchScreen", "show_setup_screen");
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                mainActivity.resumeView();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.openLocationSettings(mainActivity);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                int defaultCode = MainActivity.defaultCode;
                BaseFragment currentFragment = mainActivity.getCurrentFragment();
                // On the offline setting screen the camera connection is stopped at most once,
                // guarded by connectStopped, and the rest is posted to that fragment's handler; on
                // any other screen the view is just resumed.
                if (currentFragment instanceof OfflineSettingFragment) {
                    if (!mainActivity.connectStopped) {
                        mainActivity.stopConnectCamera();
                    }
                    OfflineSettingFragment offlineSettingFragment = (OfflineSettingFragment) currentFragment;
                    // The posted task runs later on the fragment's handler, after this click has
                    // returned.
                    offlineSettingFragment.handler.post(new androidx.activity.g_2(offlineSettingFragment, 9));
                } else {
                    mainActivity.resumeView();
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                // Restarts setup without clearing stored info: created is reset and the activity
                // stops listening to ActivityTracker before it finishes.
                mainActivity.created = false;
                ActivityTracker activityTracker = ActivityTracker.INSTANCE;
                ActivityTracker.listenerRegistry.removeListener(mainActivity);
                // In BLE mode the location service is no longer needed once setup restarts
                if (Intrinsics.areEqual("BLE", mainActivity.connectionMode)) {
                    AIApplication.ContextHolder companion = AIApplication.Companion;
                    // The service is stopped through the application context and dialogShown is
                    // cleared with it; in any other mode both are left as they are.
                    companion.getContext().stopService(new Intent(companion.getContext(), LocationAccessService.class));
                    CommonUtil.dialogShown = false;
                }
                // A fresh Intent carrying show_setup_screen starts LaunchActivity, and finish
                // removes MainActivity so the setup screen replaces it.
                Intent intent2 = new Intent(mainActivity, LaunchActivity.class);
                intent2.putExtra("launchScreen", "show_setup_screen");
                mainActivity.startActivity(intent2);
                mainActivity.finish();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                CommonUtil.resetAllInfo();
                // A new HomeDialogListener is created each time the dialog is shown.
                mainActivity.showDialog(DialogMessage.HOME_CONNECT_INFO_CLEAR, mainActivity.new HomeDialogListener(), R.layout.dialog_home_connect_info_clear);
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

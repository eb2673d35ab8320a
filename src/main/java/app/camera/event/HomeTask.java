package app.camera.event;

import camera.ble.CameraConnectionState;
import util.Logger;
import app.ble.ZalbeViaManager;
import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;
import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HomeTask implements Runnable {
    public final MainActivity activity;
    public final int index;

    public HomeTask(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The foreground test is read when the task runs, not when it was created, so the
                // same task can take either path.
                if (mainActivity.inForeground) {
                    mainActivity.connectedCamera = null;
                    mainActivity.locationCamera = null;
                    ZalbeViaManager zalbeViaManager = ZalbeViaManager.instance;
                    zalbeViaManager.resetDetectedCameras();
                    zalbeViaManager.resetConnectedCameras();
                } else {
                    // The release comes before resumeView, so the view is refreshed with the
                    // connection already released.
                    mainActivity.releaseBleConnection(true);
                    mainActivity.resumeView();
                }
                return;
            case 1:
                int i3 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraConnectionState connectionState = CameraConnectionState.BUTTON_PUSHED;
                mainActivity.bleStatus = connectionState;
                BaseFragment currentFragment = mainActivity.getCurrentFragment();
                if (currentFragment instanceof ClickableScreenFragment) {
                    currentFragment.onBleStatusChanged(connectionState);
                    return;
                }
                return;
            case 2:
                int i4 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // disconnectTask is cleared before stopConnection, so no pending disconnect is
                // recorded while the connection is being stopped.
                mainActivity.disconnectTask = null;
                Logger.instance.logEvent(mainActivity, "onStop", "\u5207\u65ad\u9045\u5ef6\u30bf\u30a4\u30de\u30fc:\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8.");
                // The flag is set before stopConnection, so anything that call triggers already
                // sees the dialogs marked for dismissal.
                mainActivity.dismissDialogsPending = true;
                mainActivity.stopConnection();
                return;
            default:
                int i5 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Logger.instance.logEvent(mainActivity, "dev374check", "dialog_home_connect_error 1");
                // The dialog is shown first; bleStatus changes to UNCONNECTED only afterwards.
                mainActivity.showDialog(DialogMessage.HOME_BLE_CONNECT_ERROR, mainActivity.new HomeDialogListener(), R.layout.dialog_home_connect_error);
                CameraConnectionState connectionState2 = CameraConnectionState.UNCONNECTED;
                mainActivity.bleStatus = connectionState2;
                BaseFragment currentFragment2 = mainActivity.getCurrentFragment();
                if (currentFragment2 instanceof ClickableScreenFragment) {
                    currentFragment2.onBleStatusChanged(connectionState2);
                    return;
                }
                return;
        }
    }
}

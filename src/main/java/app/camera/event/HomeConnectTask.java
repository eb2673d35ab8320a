package app.camera.event;

import camera.ble.CameraConnectionState;
import camera.ble.WaitingStatus;
import util.Logger;
import util.StringUtils;
import camera.settings.CameraSettingsViewModel;
import app.wifi.SetupResult;
import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;
import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HomeConnectTask implements Runnable {
    public final MainActivity activity;
    /**
     * Event selector; values other than 0, 1 and 2 run the default branch.
     */
    public final int index;

    public HomeConnectTask(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        // Default error message; index 1 swaps in the Wi-Fi error when Wi-Fi setup fails, and the
        // default branch uses it unchanged.
        DialogMessage dialogMessage = DialogMessage.HOME_BLE_CONNECT_ERROR;
        switch (i) {
            case 0:
                int i2 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraConnectionState connectionState = CameraConnectionState.BUTTON_PUSH_WAITING;
                // The status is stored on the activity before the fragment is told, so the
                // activity's copy is updated even when the current screen is not a
                // ClickableScreenFragment.
                mainActivity.bleStatus = connectionState;
                BaseFragment currentFragment = mainActivity.getCurrentFragment();
                if (currentFragment instanceof ClickableScreenFragment) {
                    currentFragment.onBleStatusChanged(connectionState);
                    return;
                }
                return;
            case 1:
                int i3 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Network setup finished: continue on success, otherwise report the error for the current mode
                if (Intrinsics.areEqual("BLE", mainActivity.connectionMode)) {
                    if (mainActivity.setupResult == SetupResult.SUCCESSFUL) {
                        // The status is set before it is logged, so the log line shows the new
                        // value.
                        mainActivity.changingSsidStatus = 5;
                        Logger.instance.logEvent(mainActivity, "networkSetupFinish", StringUtils.newBuilder("-> changingSsidStatus is ").append(StringUtils.changingSsidStatusName(mainActivity.changingSsidStatus)).toString());
                        CameraSettingsViewModel cameraSettingsViewModel = mainActivity.viewModel;
                        if (cameraSettingsViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The initial info request is started before bleStatus becomes CONNECTED,
                        // so the fragment hears of the connection only after that request is under
                        // way.
                        cameraSettingsViewModel.getInitialInfo(mainActivity);
                        CameraConnectionState connectionState2 = CameraConnectionState.CONNECTED;
                        mainActivity.bleStatus = connectionState2;
                        BaseFragment currentFragment2 = mainActivity.getCurrentFragment();
                        if (currentFragment2 instanceof ClickableScreenFragment) {
                            currentFragment2.onBleStatusChanged(connectionState2);
                            return;
                        }
                        return;
                    }
                    // BLE setup did not succeed: only logging happens here, and control falls
                    // through to the shared showDialog call below with the BLE error message.
                    Logger logger = Logger.instance;
                    logger.logEvent(mainActivity, "networkSetupFinish", StringUtils.newBuilder("HOME_BLE_CONNECT_ERROR - connectionMode = ").append(mainActivity.connectionMode).toString());
                    logger.logEvent(mainActivity, "dev374check", "dialog_home_connect_error 5");
                } else if (Intrinsics.areEqual("WiFi", mainActivity.connectionMode)) {
                    if (mainActivity.setupResult == SetupResult.SUCCESSFUL) {
                        mainActivity.changingSsidStatus = 5;
                        Logger.instance.logEvent(mainActivity, "networkSetupFinish", StringUtils.newBuilder("-> changingSsidStatus is ").append(StringUtils.changingSsidStatusName(mainActivity.changingSsidStatus)).toString());
                        CameraSettingsViewModel cameraSettingsViewModel2 = mainActivity.viewModel;
                        if (cameraSettingsViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // On Wi-Fi success the camera's Wi-Fi info is queried, and the Wi-Fi
                        // status stays connecting rather than connected.
                        cameraSettingsViewModel2.autoShootSettings.requestWifiConnectStatus(mainActivity);
                        WaitingStatus waitingStatus = WaitingStatus.CONNECTING;
                        mainActivity.wifiStatus = waitingStatus;
                        BaseFragment currentFragment3 = mainActivity.getCurrentFragment();
                        if (currentFragment3 instanceof ClickableScreenFragment) {
                            currentFragment3.onWifiStatusChanged(waitingStatus);
                            return;
                        }
                        return;
                    }
                    Logger.instance.logEvent(mainActivity, "dev374check", "dialog_home_connect_error 6");
                    // Wi-Fi setup failed: the message is swapped so the shared showDialog call
                    // below shows the Wi-Fi error instead.
                    dialogMessage = DialogMessage.HOME_WIFI_CONNECT_ERROR;
                } else {
                    // Any other connectionMode, null included, ends the task with no dialog and no
                    // state change.
                    return;
                }
                // Reached only from the two failure paths above, because each success path returns
                // earlier.
                mainActivity.showDialog(dialogMessage, mainActivity.new HomeDialogListener(), R.layout.dialog_home_connect_error);
                return;
            case 2:
                int i4 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CameraConnectionState connectionState3 = CameraConnectionState.RECONNECTING;
                mainActivity.bleStatus = connectionState3;
                BaseFragment currentFragment4 = mainActivity.getCurrentFragment();
                if (currentFragment4 instanceof ClickableScreenFragment) {
                    currentFragment4.onBleStatusChanged(connectionState3);
                    return;
                }
                return;
            default:
                int i5 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Logger.instance.logEvent(mainActivity, "dev374check", "dialog_home_connect_error 3");
                // Shows the error dialog without touching bleStatus or notifying the fragment.
                mainActivity.showDialog(dialogMessage, mainActivity.new HomeDialogListener(), R.layout.dialog_home_connect_error);
                return;
        }
    }
}

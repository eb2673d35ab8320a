/*
 * Runs delayed work for CameraSubActivity, chosen by selector. Selector 0 resets BLE and resumes
 * the view, but only if the activity has still not started. Any other selector handles the
 * disconnect delay timer's timeout: it clears disconnectDelayTimer, logs, dismisses dialogs,
 * disconnects Wi-Fi through the view model and finishes the activity.
 */
package app.camera.event;

import util.Logger;
import camera.settings.CameraSettingsViewModel;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import nordatra.CommonUtil;

/**
 * CameraSubActivityの遅延処理を実行するRunnable。
 */
public class SubCameraTimeoutRunnable implements Runnable {

    public final int selector;
    public final CameraSubActivity activity;

    /**
     * コンストラクタ。
     * @param activity CameraSubActivity
     */
    public SubCameraTimeoutRunnable(CameraSubActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.selector) {
            case 0:
                CameraSubActivity csb = this.activity;
                // If the activity started before the delay ran out, the timeout does nothing.
                if (!csb.started) {
                    csb.resetBle();
                    csb.resumeView();
                }
                return;
            default:
                CameraSubActivity cameraSubActivityCS = this.activity;
                // The timer reference is cleared first, marking it as spent before the teardown
                // steps run.
                cameraSubActivityCS.disconnectDelayTimer = null;
                Logger.AnalyticsLogger.log(cameraSubActivityCS, "onStop", "切断遅延タイマー:タイムアウト.");
                CommonUtil.dismissAllDialogs(cameraSubActivityCS);
                CameraSettingsViewModel viewModel = cameraSubActivityCS.viewModel;
                viewModel.disconnectWifi();
                cameraSubActivityCS.finish();
                return;
        }
    }
}

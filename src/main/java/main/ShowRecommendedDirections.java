/*
 * Polls by re-posting itself on the main handler until the camera answers, the attempt is
 * abandoned, or its deadline passes. Each run checks these conditions in that order before it
 * sends one more request.
 */
package main;

import app.dialog.DialogMessage;
import camera.ble.WaitingStatus;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import util.Logger;

/**
 * Watches the Wi-Fi connection to the camera that MainActivity.startConnectSequence starts in
 * Wi-Fi mode (below Android Q). MainActivity keeps it in wifiConnectTask and posts it on its main
 * handler right after the Wi-Fi setup is started and the activity is registered for the device
 * info answers.
 *
 * <p>Each run asks the camera for its DALVEZO info and posts itself again after shortTimeoutMs.
 * The first successful (200) answer reaches MainActivity.onResponse, which removes this task from
 * the handler and clears wifiConnectTask (TaskRunnable task 3). When no answer came within
 * connectTimeoutMs of wifiConnectStartTime, the Wi-Fi connect error dialog is shown instead.
 * The task also ends quietly when it is no longer the activity's current task, when the
 * connection was stopped or the activity is finishing, and when the Wi-Fi status was set back to
 * unconnected (an error dialog already ended the attempt).
 */
public final class ShowRecommendedDirections implements Runnable {
    public final MainActivity activity;

    public ShowRecommendedDirections(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        // A newer attempt replaced this task, or the camera already answered.
        if (activity.getWifiConnectTask() != this) {
            return;
        }
        if (activity.connectStopped || activity.finishing
                || activity.wifiStatus == WaitingStatus.UNCONNECTED) {
            Logger.instance.log(activity, "startConnectSequence", "Wi-Fi connect watch stopped");
            // Cleared so MainActivity sees no watch running; no dialog is shown on this path.
            activity.setWifiConnectTask(null);
            return;
        }

        // Example: a start at 10000, a current time of 40500 and a 30000 ms limit give 30500,
        // which exceeds the limit; exactly 30000 does not.
        long elapsedTime = System.currentTimeMillis() - activity.getWifiConnectStartTime();
        if (elapsedTime > activity.getConnectTimeoutMs()) {
            // Cleared before the dialog and not re-posted, so the timeout dialog appears once per
            // attempt.
            activity.setWifiConnectTask(null);
            Logger.instance.log(activity, "startConnectSequence",
                    "HOME_WIFI_CONNECT_ERROR - Wi-Fi connect timeout (" + activity.getConnectTimeoutMs() + " ms)");
            activity.showDialog(DialogMessage.HOME_WIFI_CONNECT_ERROR,
                    activity.new HomeDialogListener(), R.layout.dialog_home_connect_error);
            return;
        }

        // The answer goes to the listener MainActivity registered before posting this task.
        activity.viewModel.autoShootSettings.requestDalvezoInfo(activity);
        // The deadline is checked only at the start of each run, so with a 3000 ms interval the
        // error can show up to 3000 ms after the limit.
        activity.mainHandler.postDelayed(this, activity.getShortTimeoutMs());
    }
}

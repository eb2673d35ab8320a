/*
 * Repeating step, every 3 seconds and started by WifiEventReceiver, that keeps asking Wi-Fi to
 * join the pending network until it is joined with an IP address, then ends the setup through
 * finishSetup. Each tick reads WifiSetupManager's static state.
 */
package app.wifi;

import util.Logger;

import android.net.wifi.WifiConfiguration;

import java.util.TimerTask;

public final class RetryConnectTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        WifiAccessTask wifiAccessTask = WifiSetupManager.accessTask;
        WifiConfiguration wifiConfiguration = WifiSetupManager.pendingConfig;
        if (wifiAccessTask != null && wifiAccessTask.isCancelled()) {
            WifiSetupManager.INSTANCE.cancelRetryTimer();
            return;
        }
        WifiSetupManager wifiSetupManager = WifiSetupManager.INSTANCE;
        // With nothing pending there is nothing to retry, so the timer stops; after success
        // finishSetup stops it too.
        if (wifiConfiguration != null) {
            if (!wifiSetupManager.isConnectedTo(wifiConfiguration.SSID)) {
                Logger.AnalyticsLogger.log(this, "startConnectRetryTimer", "切り替えのリトライ");
                wifiSetupManager.enableSsid(wifiConfiguration.SSID);
                return;
            } else {
                Logger.AnalyticsLogger.log(this, "startConnectRetryTimer", "Wi-Fi切り替えの完了通知（切り替え完了）");
                wifiSetupManager.finishSetup();
                return;
            }
        }
        wifiSetupManager.cancelRetryTimer();
    }
}

/*
 * Timer task that starts switching the device to a given Wi-Fi network for StartUpFragment and
 * then reports the outcome. It first stores the SSID and password on the fragment as targetSSID.
 * On Android 10 (API 29) and later, if Wi-Fi is on it asks ClosedWifiAccessor to connect. If Wi-Fi
 * is off or the manager is unavailable, it unregisters the accessor's network callback and opens
 * the system Wi-Fi panel. On older versions WifiSetupManager.startSetup does the work. The shared
 * BooleanRef status records the result, and on every path a TaskRunnable carrying it is posted to
 * the fragment's handler.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.TimerTask;

import app.callback.TaskRunnable;
import util.Logger;
import util.StringUtils;
import app.wifi.ClosedWifiAccessor;
import app.wifi.ClosedWifiCallback;
import app.wifi.StringPair;
import app.wifi.WifiSetupManager;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;

/**
 * SSID/パスワードを指定して Wi-Fi 接続を行い、結果を画面へ通知するタスク実装である。
 *
 * Android SDK バージョンにより接続方法を切り替える。
 */
public final class WifiConnectionTask extends TimerTask {
    public static final int INITIAL_STATE = 0;
    public final StartUpFragment fragment;
    public final String ssid;
    public final String password;
    /**
     * Mutable result shared with the TaskRunnable posted at the end; the caller holds the same
     * reference.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef status;

    public WifiConnectionTask(StartUpFragment fragment,
                              String ssid,
                              String password,
                              kotlin.jvm.internal.Ref.BooleanRef status) {
        super();
        this.fragment = fragment;
        this.ssid = ssid;
        this.password = password;
        this.status = status;
    }

    @Override
    public void run() {
        StartUpFragment fragment =
                this.fragment;
        String ssid =
                this.ssid;
        String password =
                this.password;
        // targetSSID is recorded before any branch, so it is set even when an empty SSID later
        // leads to failure.
        fragment.targetSSID = new StringPair(ssid, password);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiManager mgr = null;

            Object svc = AIApplication.contextHolder.getContext().getApplicationContext().getSystemService("wifi");
            if (svc instanceof WifiManager) {
                mgr = (WifiManager) svc;
            } else {
                mgr = null;
            }

            // needSetting defaults to true, so a missing WifiManager is treated like Wi-Fi being
            // off and the settings-panel path runs.
            boolean needSetting = true;

            if (mgr != null) {
                needSetting = !mgr.isWifiEnabled();
            }

            if (!needSetting) {
                // SSID 未指定の場合は失敗とする
                String ssidValue3 = ssid;
                // With a null or empty SSID, status becomes false and neither a connection nor a
                // status change is made, but the result is still posted below.
                boolean isEmpty0 = (ssidValue3 == null) || (ssidValue3.length() == 0);
                if (isEmpty0) {
                    status.element = false;
                } else {
                    // The connect call's own outcome is not read. status is set to true once the
                    // request has been handed over, and changingSsidStatus moves to 2.
                    ClosedWifiAccessor.instance.connect(ssid, password, fragment);

                    status.element = true;

                    if (status.element) {
                        // 接続開始状態へ遷移
                        fragment.changingSsidStatus = 2;
                        Logger.INSTANCE.log(this,
                                "handleSessionComplete",
                                StringUtils.newBuilder("-> changingSsidStatus is ").append(StringUtils.changingSsidStatusName(fragment.changingSsidStatus)).toString());
                    }
                }
            } else {
                // Wi-Fi が無効な場合は接続を解除し、Wi-Fi 設定パネルを開く
                boolean ret = false;
                ConnectivityManager cm = null;

                Object cmService = AIApplication.contextHolder.getContext().getSystemService("connectivity");
                if (cmService instanceof ConnectivityManager) {
                    cm = (ConnectivityManager) cmService;
                } else {
                    cm = null;
                }

                if (cm != null) {
                    // Only a callback already stored in ClosedWifiAccessor.networkCallback is
                    // unregistered. ret records whether that happened and is only logged.
                    ClosedWifiCallback callback = ClosedWifiAccessor.networkCallback;
                    if (callback != null) {
                        cm.unregisterNetworkCallback(callback);
                        ret = true;
                    }
                }

                Logger.INSTANCE.logWithTag("ClosedWifiAccessor",
                        "disableWifiNetwork",
                        "ret=" + ret);

                Intent i1 = new Intent("android.settings.panel.action.WIFI");
                // The panel is opened through the fragment's activity-result launcher, so the
                // fragment's result callback runs when the panel closes. status is set to true
                // because the panel was opened, not because a network was joined.
                fragment.settingsLauncher.launch(i1);

                fragment.changingSsidStatus = 1;
                Logger.INSTANCE.log(this,
                        "handleSessionComplete",
                        StringUtils.newBuilder("-> changingSsidStatus is ").append(StringUtils.changingSsidStatusName(fragment.changingSsidStatus)).toString());
                status.element = true;
            }

        } else {
            boolean paramRes = false;
            // Before Android 10, status is whatever startSetup returns.
            paramRes = WifiSetupManager.INSTANCE.startSetup(ssid, password, fragment);

            status.element = paramRes;
        }

        // Posting to the fragment's handler moves the report off the timer thread, and
        // TaskRunnable runs on the handler's looper.
        fragment.handler.post(new TaskRunnable(status, fragment, 10));
    }
}

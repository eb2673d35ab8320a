package app.camera.event;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import java.util.TimerTask;

import util.Logger;
import util.StringUtils;
import app.wifi.ClosedWifiAccessor;
import app.wifi.ClosedWifiCallback;
import app.wifi.StringPair;
import app.wifi.WifiSetupManager;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Ref;

/**
 * Timer task that starts the Wi-Fi hand-over to the camera and reports success through result.element on
 * the main thread.
 */
public final class WifiHandOverTask extends TimerTask {
    public static final int IDLE_STATE = 0;
    public final MainActivity activity;
    /**
     * Shared by reference with the caller, so the caller's BooleanRef sees the value written here.
     */
    public final Ref.BooleanRef result;
    public final String ssid;
    public final String password;

    public WifiHandOverTask(MainActivity mainActivity, String str, String str2, Ref.BooleanRef result) {
        this.activity = mainActivity;
        this.ssid = str;
        this.password = str2;
        this.result = result;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        // In the background nothing runs: setupState, result and the status stay as they were and
        // no completion is posted.
        if (mainActivity.inForeground) {
            mainActivity.setupState = new StringPair(this.ssid, this.password);
            if (Build.VERSION.SDK_INT >= 29) {
                AIApplication.ContextHolder companion = AIApplication.Companion;
                Object systemService = companion.getContext().getApplicationContext().getSystemService("wifi");
                // A missing service, or one that is not a WifiManager, counts as Wi-Fi off and
                // takes the settings-panel path.
                WifiManager wifiManager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
                if (wifiManager == null ? false : wifiManager.isWifiEnabled()) {
                    String str = this.ssid;
                    // A null or empty SSID sets result false without trying to connect, and the
                    // status is left unchanged.
                    if (str == null || str.length() == 0) {
                        this.result.element = false;
                    } else {
                        ClosedWifiAccessor.instance.connect(this.ssid, this.password, this.activity);
                        // result is set true once connect returns, before any connection outcome
                        // is known.
                        this.result.element = true;
                        if (this.result.element) {
                            this.activity.changingSsidStatus = 2;
                            Logger.instance.logEvent(this, "startHandOverSequence", StringUtils.newBuilder("changingSsidStatus is ").append(StringUtils.changingSsidStatusName(this.activity.changingSsidStatus)).toString());
                        }
                    }
                } else {
                    // Wi-Fi is off: drop the closed network callback and ask the user to turn Wi-Fi on
                    Object systemService2 = companion.getContext().getSystemService("connectivity");
                    ConnectivityManager connectivityManager = systemService2 instanceof ConnectivityManager ? (ConnectivityManager) systemService2 : null;
                    boolean z = false;
                    if (connectivityManager != null) {
                        ClosedWifiCallback networkCallback = ClosedWifiAccessor.networkCallback;
                        if (networkCallback != null) {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            // z records whether a registered callback was found and removed; it is
                            // only logged.
                            z = true;
                        }
                    }
                    Logger logger = Logger.instance;
                    logger.logEventForTag("ClosedWifiAccessor", "disableWifiNetwork", "ret=" + z);
                    // The settings panel is opened through the activity's result launcher, and
                    // result is set true even though the user still has to turn Wi-Fi on.
                    Intent intent = new Intent("android.settings.panel.action.WIFI");
                    this.activity.wifiSettingsLauncher.launch(intent);
                    this.activity.changingSsidStatus = 1;
                    logger.logEvent(this, "startHandOverSequence", StringUtils.newBuilder("changingSsidStatus is ").append(StringUtils.changingSsidStatusName(this.activity.changingSsidStatus)).toString());
                    this.result.element = true;
                }
            } else {
                this.result.element = WifiSetupManager.Companion.startSetup(this.ssid, this.password, mainActivity);
            }
            MainActivity mainActivity2 = this.activity;
            Handler handler = mainActivity2.mainHandler;
            // Posting hands the completion to the handler's thread after result holds its final
            // value for this run.
            handler.post(new SessionCompleteRunnable(this.result, this, mainActivity2, 2));
        }
    }
}

/*
 * Registers the pending network with WifiManager and asks it to connect, run as an operation on
 * OperationExecutor. An entry with the same quote-stripped SSID is updated in place, otherwise a
 * new one is added, and enableSsid then starts the switch. The SSID is remembered in the
 * "OwnerSsid" preference list and setupState moves to connecting; if registration fails, the setup
 * ends through finishSetup unless it has already finished or timed out.
 */
package app.wifi;

import util.Logger;
import app.settings.PrefsHolder;
import text.StringUtil;
import kotlin.jvm.internal.Intrinsics;
import app.work.executor.CancellableTask;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiAccessTask extends CancellableTask {
    public final WifiConfiguration config;

    public WifiAccessTask(WifiConfiguration wifiConfiguration) {
        this.config = wifiConfiguration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WifiSetupManager wifiSetupManager = WifiSetupManager.INSTANCE;
        WifiConfiguration wifiConfiguration = this.config;
        boolean z = false;
        // Any unmet condition inside this block (no config, Wi-Fi off or unavailable, the stored
        // task cancelled, adding failing) leaves z false, meaning registration did not happen.
        register:
        {
            if (wifiConfiguration != null) {
                WifiManager wifiManager = wifiSetupManager.getWifiManager();
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    WifiAccessTask wifiAccessTask = WifiSetupManager.accessTask;
                    if (!(wifiAccessTask != null && wifiAccessTask.isCancelled())) {
                        String str = wifiConfiguration.SSID;
                        WifiConfiguration wifiConfiguration3 = null;
                        if (!(str == null || str.length() == 0)) {
                            String str2 = wifiConfiguration.SSID;
                            Intrinsics.checkNotNullExpressionValue(str2, "config.SSID");
                            // Quotes are removed from both sides before comparing, so the quoted
                            // "Cam" built by startSetup matches a stored entry of either "Cam" or
                            // Cam.
                            String replace = StringUtil.replace(str2, "\"", "");
                            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                            if (configuredNetworks != null) {
                                Iterator<WifiConfiguration> it = configuredNetworks.iterator();
                                while (it.hasNext()) {
                                    WifiConfiguration next = it.next();
                                    if ((next != null ? next.SSID : null) != null) {
                                        String replace2 = StringUtil.replace(next.SSID, "\"", "");
                                        if (Intrinsics.areEqual(replace2, replace)) {
                                            wifiConfiguration3 = next;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Update the already known network, otherwise add it
                        if (wifiConfiguration3 != null) {
                            // Copying the stored id makes updateNetwork overwrite that entry
                            // rather than create a second one for the same SSID.
                            wifiConfiguration.networkId = wifiConfiguration3.networkId;
                            wifiManager.updateNetwork(wifiConfiguration);
                        } else {
                            Logger.AnalyticsLogger.log(wifiSetupManager, "registerWifiNetwork", "接続するSSIDの追加");
                            // addNetwork returns -1 on failure; leaving the block here skips
                            // enableSsid and keeps z false.
                            if (wifiManager.addNetwork(wifiConfiguration) == -1) {
                                break register;
                            }
                        }
                        String str3 = wifiConfiguration.SSID;
                        Intrinsics.checkNotNullExpressionValue(str3, "config.SSID");
                        WifiSetupManager.INSTANCE.enableSsid(str3);
                        // z is set once enabling was asked for; the boolean that enableSsid
                        // returns is not checked.
                        z = true;
                    }
                }
            }
        }
        if (isCancelled()) {
            return;
        }
        if (!z) {
            int i2 = WifiSetupManager.setupState;
            // States 4 and 5 are set by finishSetup and by the timeout handler, so a failure after
            // either does not finish the setup a second time.
            if (i2 != 4 && i2 != 5) {
                Logger.AnalyticsLogger.log(this, "run", "完了通知（失敗）");
                WifiSetupManager.INSTANCE.finishSetup();
                return;
            }
        }
        String str4 = null;
        if (this.config != null) {
            String ssid = this.config.SSID;
            if (ssid != null) {
                str4 = StringUtil.replace(ssid, "\"", "");
            }
        }
        if (str4 != null) {
            PrefsHolder prefsHolder = PrefsHolder.instance;
            // The list gains the stripped SSID only if absent and is written back each time, so
            // repeated setups of one network keep a single entry.
            ArrayList<String> list = prefsHolder.getList("OwnerSsid");
            if (!list.contains(str4)) {
                list.add(str4);
            }
            prefsHolder.putList("OwnerSsid", list);
        }
        // Moves to 3 only while not yet connected and not already finished or timed out.
        if (!WifiSetupManager.connected) {
            int i = WifiSetupManager.setupState;
            if (i != 4 && i != 5) {
                Logger.AnalyticsLogger.log(this, "run", "WifiAccessor.WifiManagerSetupState.CONNECTING");
                WifiSetupManager.setupState = 3;
            }
        }
    }
}

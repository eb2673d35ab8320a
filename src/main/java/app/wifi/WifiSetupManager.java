/*
 * Drives a Wi-Fi switch through static fields shared with WifiEventReceiver, WifiAccessTask and
 * RetryConnectTask. startSetup builds the configuration, stores the callback and pending
 * configuration, then either launches WifiAccessTask at once or turns Wi-Fi on and waits, and arms
 * a 60-second timeout alarm. The receiver and the retry timer carry the setup forward until
 * finishSetup marks it done and hands the result to a SetupWaitTask, or the timeout alarm reports
 * a TIMEOUT result; cancelSetup tears the pending pieces down. SSIDs are compared with double
 * quotes removed.
 */
package app.wifi;

import util.Logger;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import app.work.executor.OperationExecutor;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.AIApplication;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Future;

public final class WifiSetupManager {
    /**
     * The network being set up; null means nothing is pending, which makes RetryConnectTask stop
     * its timer and finishSetup report ERROR.
     */
    public static WifiConfiguration pendingConfig;
    /**
     * Repeating RetryConnectTask timer; null when none runs, and cancelRetryTimer resets it to
     * null.
     */
    public static Timer retryTimer;
    /**
     * The access task and its future are set together each time a task is launched and cleared
     * together by cancelSetup.
     */
    public static WifiAccessTask accessTask = null;
    public static Future<?> accessFuture = null;
    /**
     * Receiver of the setup result; finishSetup, the timeout handler and cancelSetup all clear it.
     */
    public static SetupCallback callback = null;
    /**
     * Values used: 1 when a setup starts or fails to start, 2 waiting for Wi-Fi to turn on, 3
     * connecting, 4 set by finishSetup, 5 set on timeout.
     */
    public static int setupState = 1;
    public static boolean connected = false;
    public static SetupListener listener = null;
    public static WifiEventReceiver receiver = null;
    public static final WifiSetupManager INSTANCE = new WifiSetupManager();
    /** The same manager as {@link #INSTANCE}, under the name the Kotlin-style callers use. */
    public static final WifiSetupManager Companion = INSTANCE;

    public final boolean isWifiEnabled() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Fetched from the application context on every call; null when the service is not a
     * WifiManager.
     */
    public final WifiManager getWifiManager() {
        Context context = AIApplication.contextHolder.getContext();
        Object systemService = context.getApplicationContext().getSystemService("wifi");
        if (systemService instanceof WifiManager) {
            return (WifiManager) systemService;
        }
        return null;
    }

    /** Re-evaluates the connection state and returns whether it changed. */
    public final boolean updateConnectedState() {
        boolean wasConnected = connected;
        // Cleared before the checks so that Wi-Fi being off, unavailable or without connection
        // info all count as not connected; e.g. connected was true and Wi-Fi is now off, so false
        // is left and the method returns true.
        connected = false;
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                // Connected needs both a non-zero IP address and a non-empty SSID from
                // getConnectedSsid; with Wi-Fi on but either missing, the else branch schedules
                // another check.
                if (connectionInfo.getIpAddress() != 0 && INSTANCE.isConnected()) {
                    connected = true;
                } else {
                    // Not fully connected yet: check again shortly through a state-changed broadcast
                    Context context = AIApplication.contextHolder.getContext();
                    Intent intent = new Intent();
                    intent.setAction("AICam.WIFI_STATE_CHANGED_ACTION");
                    intent.setPackage(context.getPackageName());
                    intent.setClass(context, WifiEventReceiver.class);
                    // 67108864 = PendingIntent.FLAG_IMMUTABLE
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 67108864);
                    Object systemService = context.getSystemService("alarm");
                    AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
                    // Alarm type 3 is AlarmManager.ELAPSED_REALTIME, matching the elapsedRealtime
                    // base; the recheck fires 1500 ms from now without waking the device.
                    long triggerAt = SystemClock.elapsedRealtime() + 1500;
                    if (alarmManager != null) {
                        // Cancelling the same PendingIntent before setting it keeps a single
                        // recheck pending however often this runs.
                        alarmManager.cancel(broadcast);
                    }
                    if (alarmManager != null) {
                        alarmManager.set(3, triggerAt, broadcast);
                    }
                }
            }
        }
        return connected != wasConnected;
    }

    /**
     * Asks WifiManager to connect to the first configured entry whose quote-stripped SSID equals
     * the argument's, returning enableNetwork's result; empty input, Wi-Fi off, no manager, an
     * empty list or no match return false without enabling anything. enableNetwork with true also
     * disables the other networks.
     */
    @SuppressLint({"MissingPermission"})
    public final boolean enableSsid(String str) {
        if (str.length() == 0) {
            Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：失敗（パラメータエラー）");
            return false;
        }
        if (!isWifiEnabled()) {
            Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：失敗（Wifiが無効）");
            return false;
        }
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：失敗（WifiManagerの取得に失敗）");
            return false;
        }
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks.isEmpty()) {
            Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：失敗（接続先一覧の取得に失敗）");
            return false;
        }
        String replace = StringUtil.replace(str, "\"", "");
        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration != null) {
                String ssid = wifiConfiguration.SSID;
                if (ssid != null && Intrinsics.areEqual(StringUtil.replace(ssid, "\"", ""), replace)) {
                    Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：完了（結果：一致）");
                    return wifiManager.enableNetwork(wifiConfiguration.networkId, true);
                }
            }
        }
        Logger.AnalyticsLogger.log(this, "enableWifiNetwork", "切り替え：失敗（接続先一覧に対象の接続先がない）");
        return false;
    }

    /**
     * Returns the current SSID with quotes removed, or an empty string when there is no manager,
     * no connection info, no SSID or a zero IP address; for example "Cam" with an address assigned
     * gives Cam.
     */
    public final String getConnectedSsid() {
        WifiInfo connectionInfo;
        String replace;
        WifiManager wifiManager = getWifiManager();
        String str = "";
        if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
            if (connectionInfo.getSSID() != null && connectionInfo.getIpAddress() != 0) {
                String ssid = connectionInfo.getSSID();
                Intrinsics.checkNotNullExpressionValue(ssid, "info.ssid");
                replace = StringUtil.replace(ssid, "\"", "");
                str = replace;
            }
            return str;
        }
        replace = "";
        return replace;
    }

    public final boolean isConnected() {
        return getConnectedSsid().length() > 0;
    }

    /**
     * True only when the current SSID and the argument, both with quotes removed, are equal and
     * the IP address is non-zero; a different SSID returns false, the value of areEqual.
     */
    public final boolean isConnectedTo(String str) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return false;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            Logger.AnalyticsLogger.log(this, "isMatchActiveWifi", "接続情報：null, 対象SSID：" + str);
            return false;
        }
        String replace = StringUtil.replace(str, "\"", "");
        String ssid = connectionInfo.getSSID();
        if (ssid == null) {
            Logger.AnalyticsLogger.log(this, "isMatchActiveWifi", "接続中のSSID：null, 対象SSID：" + str);
            return false;
        }
        String replace2 = StringUtil.replace(ssid, "\"", "");
        Logger.AnalyticsLogger.log(this, "isMatchActiveWifi", "接続中のSSID：" + replace2 + ", 対象SSID：" + str);
        boolean areEqual = Intrinsics.areEqual(replace2, replace);
        if (areEqual) {
            int ipAddress = connectionInfo.getIpAddress();
            Logger.AnalyticsLogger.log(this, "isMatchActiveWifi", "ipAddress：" + ipAddress);
            return ipAddress != 0;
        }
        return areEqual;
    }

    /**
     * Removes each configured entry whose quote-stripped SSID equals the argument as given, so
     * callers pass it unquoted; entries with status 0, WifiConfiguration.Status.CURRENT, are
     * skipped. Only the last removal's result is returned, false if Wi-Fi is off or nothing
     * matched.
     */
    @SuppressLint({"MissingPermission"})
    public final boolean removeSsid(String str) {
        boolean z = false;
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        for (WifiConfiguration wifiConfiguration : wifiManager.getConfiguredNetworks()) {
            if (wifiConfiguration != null) {
                Logger.AnalyticsLogger.log(this, "removeSSID", "SSID:" + wifiConfiguration.SSID + ", status:" + wifiConfiguration.status);
                String str2 = wifiConfiguration.SSID;
                if (str2 != null && wifiConfiguration.status != 0) {
                    String replace = StringUtil.replace(str2, "\"", "");
                    if (Intrinsics.areEqual(replace, str)) {
                        z = wifiManager.removeNetwork(wifiConfiguration.networkId);
                        Logger.AnalyticsLogger.log(this, "removeSSID", "結果:" + z + " 削除対象SSID:" + replace);
                    }
                }
            }
        }
        return z;
    }

    /**
     * Ends a setup: state 4, timeout alarm cancelled, success judged by whether the pending SSID
     * is now connected, pending data and retry timer cleared. The result goes to the callback
     * through a SetupWaitTask polled every 500 ms, so it arrives once CommonUtil.wasEnabled is set
     * or 30 seconds pass.
     */
    public final void finishSetup() {
        Logger.AnalyticsLogger.log(this, "notifyNetworkSetupFinished", "setupState:" + StringUtils.stateName(setupState));
        setupState = 4;
        cancelTimeout();
        WifiConfiguration wifiConfiguration = pendingConfig;
        boolean isConnectedTo = wifiConfiguration != null ? isConnectedTo(wifiConfiguration.SSID) : false;
        if (wifiConfiguration != null) {
            Logger.AnalyticsLogger.log(this, "onNetworkSetupFinished", isConnectedTo ? "(SSID指定)connected." : "(SSID指定)not connected.");
        } else {
            Logger.AnalyticsLogger.log(this, "onNetworkSetupFinished", "setupConfiguration is null.");
        }
        pendingConfig = null;
        cancelRetryTimer();
        // Kept in a local because cancelSetup below sets the static callback to null and also
        // cancels the access task's future.
        SetupCallback setupCallback = callback;
        if (setupCallback != null) {
            SetupResult setupResult = isConnectedTo ? SetupResult.SUCCESSFUL : SetupResult.ERROR;
            INSTANCE.cancelSetup();
            long currentTimeMillis = System.currentTimeMillis();
            Timer timer = new Timer();
            timer.schedule(new SetupWaitTask(currentTimeMillis, timer, setupCallback, setupResult), 0L, 500L);
        }
        callback = null;
    }

    /**
     * Each call builds an equal intent (same action, package, component, request code 0), so the
     * PendingIntent matches the alarm set earlier and cancelTimeout can remove it.
     */
    public final PendingIntent createTimeoutIntent() {
        Context context = AIApplication.contextHolder.getContext();
        Intent intent = new Intent();
        intent.setAction("AICam.WIFI_SETUP_TIMEOUT");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, WifiEventReceiver.class);
        // 67108864 = PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(context, 0, intent, 67108864);
    }

    public final void cancelTimeout() {
        Context context = AIApplication.contextHolder.getContext();
        PendingIntent createTimeoutIntent = createTimeoutIntent();
        if (createTimeoutIntent == null) {
            return;
        }
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            alarmManager.cancel(createTimeoutIntent);
        }
    }

    public final void cancelRetryTimer() {
        Timer timer = retryTimer;
        if (timer != null) {
            Logger.AnalyticsLogger.log(this, "stopConnectRetryTimer", "再接続タイマーの停止");
            timer.cancel();
        }
        retryTimer = null;
    }

    /**
     * Drops the pending setup's timeout alarm, configuration, callback, retry timer and access
     * task, whose future is interrupted with cancel(true) if still running; setupState is left as
     * it is.
     */
    public final void cancelSetup() {
        Logger.AnalyticsLogger.log(this, "cancelSetupWifiNetwork", "WiFiネットワーク切り替えのキャンセル");
        cancelTimeout();
        pendingConfig = null;
        callback = null;
        cancelRetryTimer();
        Future<?> future = accessFuture;
        if (future != null && !future.isCancelled() && !future.isDone()) {
            future.cancel(true);
        }
        accessTask = null;
        accessFuture = null;
    }

    /**
     * Starts switching to the given SSID and returns true once the request is under way; a null
     * SSID or no WifiManager returns false and leaves setupState at 1. The callback must not be
     * null and later receives the SetupResult.
     */
    public final boolean startSetup(String str, String str2, SetupCallback setupCallback) {
        Intrinsics.checkNotNullParameter(setupCallback, "wifiSetupReceiver");
        boolean z = false;
        if (str != null) {
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            // Wi-Fi configurations carry SSIDs in double quotes: Cam becomes "Cam".
            wifiConfiguration.SSID = "\"" + str + "\"";
            // A null or empty password gives an open network (key management 0) with no pre-shared
            // key; any other gives WPA-PSK (key management 1) with it.
            char c = str2 == null || str2.length() == 0 ? (char) 1 : (char) 0;
            if (c != 0) {
                wifiConfiguration.allowedKeyManagement.set(0);
                wifiConfiguration.allowedAuthAlgorithms.clear();
            } else {
                wifiConfiguration.preSharedKey = "\"" + str2 + "\"";
                wifiConfiguration.allowedKeyManagement.set(1);
            }
            // Group ciphers 0 to 3 are WEP40, WEP104, TKIP and CCMP; pairwise 1 and 2 are TKIP and
            // CCMP; protocols 0 and 1 below are WPA and RSN.
            wifiConfiguration.allowedGroupCiphers.set(0);
            wifiConfiguration.allowedGroupCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.allowedProtocols.set(0);
            wifiConfiguration.allowedProtocols.set(1);
            Logger.AnalyticsLogger.log(this, "setupWifiNetwork", "Wi-Fi切り替え要求");
            // Resets the flag SetupWaitTask polls, so this run's result waits until it is set
            // again or 30 seconds pass.
            CommonUtil.wasEnabled = false;
            pendingConfig = null;
            setupState = 1;
            cancelRetryTimer();
            WifiManager wifiManager = getWifiManager();
            if (wifiManager != null) {
                callback = setupCallback;
                boolean wifiEnabled = wifiManager.isWifiEnabled();
                pendingConfig = wifiConfiguration;
                // With Wi-Fi on, registration starts now in state 3; otherwise state 2 waits for
                // WifiEventReceiver to see WIFI_STATE_CHANGED with the enabled state and launch
                // the task then.
                if (wifiEnabled) {
                    setupState = 3;
                    WifiAccessTask wifiAccessTask = new WifiAccessTask(wifiConfiguration);
                    accessTask = wifiAccessTask;
                    accessFuture = OperationExecutor.instance.addOperation("WifiAccessor", wifiAccessTask);
                } else {
                    setupState = 2;
                    Logger.AnalyticsLogger.log(this, "setupWifiNetwork", "Wifi有効化 - 開始");
                    wifiManager.setWifiEnabled(true);
                }
                z = true;
            }
            if (z) {
                Context context = AIApplication.contextHolder.getContext();
                PendingIntent createTimeoutIntent = createTimeoutIntent();
                if (createTimeoutIntent != null) {
                    Object systemService = context.getSystemService("alarm");
                    AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
                    // The timeout fires 60000 ms of elapsed realtime from now (alarm type 3,
                    // ELAPSED_REALTIME) and reaches WifiEventReceiver as AICam.WIFI_SETUP_TIMEOUT;
                    // cancelling first replaces any earlier setup's alarm.
                    long elapsedRealtime = SystemClock.elapsedRealtime() + 60000;
                    if (alarmManager != null) {
                        alarmManager.cancel(createTimeoutIntent);
                    }
                    if (alarmManager != null) {
                        alarmManager.set(3, elapsedRealtime, createTimeoutIntent);
                    }
                }
            } else {
                setupState = 1;
                pendingConfig = null;
            }
        }
        return z;
    }
}

/*
 * Asks the system for a Wi-Fi network by SSID, optionally WPA2-protected, that need not offer
 * internet access. The request is given a 60-second limit. The accessor shares static state with
 * ClosedWifiCallback and WifiTimeoutTask: the pending SSID, the caller's SetupCallback, the single
 * network callback and the IP-check timer. Those two classes report the setup result through the
 * pending callback. connect always calls disconnect first, so the shared callback is unregistered
 * and the process unbound before the same callback instance is registered again.
 */
package app.wifi;

import util.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

import java.util.Timer;

import jp.co.fenrovex.ic.caca.AIApplication;
import kotlin.jvm.internal.Intrinsics;

public final class ClosedWifiAccessor {
    public static final ClosedWifiAccessor instance = new ClosedWifiAccessor();
    /**
     * Created on the first connect that finds a ConnectivityManager and reused for every later
     * request. disconnect unregisters it.
     */
    public static ClosedWifiCallback networkCallback;
    public static String pendingSsid;
    public static SetupCallback pendingCallback;
    public static Timer ipCheckTimer;

    public final void connect(String ssid, String passphrase, SetupCallback callback) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        // Both values are stored before the request so the callback and the timeout task can
        // compare the SSID and report the result.
        pendingSsid = ssid;
        pendingCallback = callback;
        // The same callback object is passed to requestNetwork again, and the platform rejects a
        // callback that is still registered, so it is unregistered here first.
        disconnect();
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
        builder.setSsid(ssid);
        // A null or empty passphrase leaves the specifier without security, so the request targets
        // an open network.
        if (!(passphrase == null || passphrase.length() == 0)) {
            builder.setWpa2Passphrase(passphrase);
        }
        WifiNetworkSpecifier networkSpecifier = builder.build();
        Intrinsics.checkNotNullExpressionValue(networkSpecifier, "builder.build()");
        // Removing the internet capability lets a local-only access point with no internet match
        // the request.
        NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(networkSpecifier).build();

        Context context = AIApplication.contextHolder.getContext();
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager =
                (ConnectivityManager) (systemService instanceof ConnectivityManager ? systemService : null);
        if (connectivityManager != null) {
            if (networkCallback == null) {
                networkCallback = new ClosedWifiCallback(connectivityManager);
            }
            ClosedWifiCallback closedWifiCallback = networkCallback;
            if (closedWifiCallback != null) {
                // If no matching network appears within 60000 ms, the system calls onUnavailable,
                // which reports ERROR.
                connectivityManager.requestNetwork(networkRequest, closedWifiCallback, 60000);
            }
        }
    }

    /**
     * Returns true only when a registered callback was unregistered. It returns false when there
     * is no manager, no callback, or the callback was not registered.
     */
    public final boolean disconnect() {
        boolean ret = false;
        Context context = AIApplication.contextHolder.getContext();
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager =
                (ConnectivityManager) (systemService instanceof ConnectivityManager ? systemService : null);
        if (connectivityManager != null) {
            // Passing null returns the process's sockets to the default network.
            connectivityManager.bindProcessToNetwork(null);
            ClosedWifiCallback closedWifiCallback = networkCallback;
            if (closedWifiCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(closedWifiCallback);
                    ret = true;
                } catch (IllegalArgumentException e) {
                    ret = false;
                }
            } else {
                ret = false;
            }
        }
        Logger.AnalyticsLogger.log("ClosedWifiAccessor", "disableWifiNetwork", "ret=" + ret);
        return ret;
    }

    public final void stopIpCheckTimer() {
        Timer timer = ipCheckTimer;
        if (timer != null) {
            Logger.AnalyticsLogger.logFor(this, "stopIpCheckTimer", "IPアドレスの確認用タイマーの停止");
            timer.cancel();
        }
        // Cleared even when no timer existed, so repeated calls are harmless.
        ipCheckTimer = null;
    }
}

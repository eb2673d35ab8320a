/*
 * Receives the system's answers to the request made in ClosedWifiAccessor.connect. When a network
 * becomes available, it publishes the network in NetworkHolder, binds the process to it and starts
 * a 30-second timer. Each link-property change checks whether the wanted SSID is connected with an
 * IPv4 address. Once it is, the timer is stopped, the SSID is added to the stored "OwnerSsid"
 * list, and SUCCESSFUL is reported. onUnavailable reports ERROR, and onLost only clears the
 * published network. After a report the pending callback is cleared, so later events in this class
 * skip it.
 */
package app.wifi;

import util.Logger;
import coroutines.NetworkHolder;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import app.settings.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ClosedWifiCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Kept so onAvailable can bind the whole process to the granted network.
     */
    public final ConnectivityManager connectivityManager;

    public ClosedWifiCallback(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        Logger logger = Logger.AnalyticsLogger;
        logger.log("ClosedWifiAccessor", "onAvailable", "network:" + network);
        NetworkHolder.network = network;
        // Binding routes this process's sockets over the access point even though it offers no
        // internet.
        this.connectivityManager.bindProcessToNetwork(network);
        ClosedWifiAccessor closedWifiAccessor = ClosedWifiAccessor.instance;
        closedWifiAccessor.stopIpCheckTimer();
        logger.logFor(closedWifiAccessor, "startIpCheckTimer", "IPアドレスの確認用タイマーの開始");
        (ClosedWifiAccessor.ipCheckTimer = new Timer()).schedule(new WifiTimeoutTask(), 30000L);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(linkProperties, "linkProperties");
        super.onLinkPropertiesChanged(network, linkProperties);
        Logger.AnalyticsLogger.log("ClosedWifiAccessor", "onLinkPropertiesChanged", "network:" + network);
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        Intrinsics.checkNotNullExpressionValue(linkAddresses, "linkProperties.linkAddresses");
        // Only IPv4 entries are kept, and the first one is used. Its text is the address followed
        // by "/" and the prefix length.
        ArrayList ipv4Addresses = new ArrayList();
        Iterator it = linkAddresses.iterator();
        while (true) {
            boolean isIpv4 = false;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((LinkAddress) next).getAddress() instanceof Inet4Address) {
                isIpv4 = true;
            }
            if (isIpv4) {
                ipv4Addresses.add(next);
            }
        }
        // Without an IPv4 address yet the address stays empty and the readiness check fails
        String linkAddress = ipv4Addresses.isEmpty() ? "" : ((LinkAddress) ipv4Addresses.get(0)).toString();
        Intrinsics.checkNotNullExpressionValue(linkAddress, "linkProperties.linkAddre\u2026          }[0].toString()");
        Logger.AnalyticsLogger.log("ClosedWifiAccessor", "onLinkPropertiesChanged", "ipAddress:" + linkAddress);
        ClosedWifiAccessor closedWifiAccessor = ClosedWifiAccessor.instance;
        WifiSetupManager wifiSetupManager = WifiSetupManager.INSTANCE;
        String connectedSsid = wifiSetupManager.getConnectedSsid();
        boolean ready = false;
        // Ready requires all of these: a non-empty connected SSID equal to the pending SSID, Wi-Fi
        // enabled, an IPv4 address present and the manager reporting a connection. Otherwise the
        // method waits for the next change or the timer.
        if (!(connectedSsid.length() == 0) && Intrinsics.areEqual(connectedSsid, ClosedWifiAccessor.pendingSsid)) {
            WifiManager wifiManager = wifiSetupManager.getWifiManager();
            if (wifiManager != null && wifiManager.isWifiEnabled() && !Intrinsics.areEqual(linkAddress, "") && wifiSetupManager.isConnected()) {
                ready = true;
            }
        }
        if (!ready) {
            return;
        }
        // The timer is stopped before reporting so the timeout task cannot report ERROR after
        // success.
        closedWifiAccessor.stopIpCheckTimer();
        String str = ClosedWifiAccessor.pendingSsid;
        if (str != null) {
            PrefsHolder prefsHolder = PrefsHolder.instance;
            // The SSID is added only if it is not already in the list, and the list is written
            // back either way.
            ArrayList<String> ownerSsids = prefsHolder.getStringList("OwnerSsid");
            if (!ownerSsids.contains(str)) {
                ownerSsids.add(str);
            }
            prefsHolder.putStringList("OwnerSsid", ownerSsids);
        }
        SetupCallback setupCallback = ClosedWifiAccessor.pendingCallback;
        if (setupCallback != null) {
            setupCallback.onSetupResult(SetupResult.SUCCESSFUL);
            ClosedWifiAccessor.pendingCallback = null;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        Logger.AnalyticsLogger.log("ClosedWifiAccessor", "onLost", "network:" + network);
        // Only the shared network is cleared. The process stays bound and no result is reported.
        NetworkHolder.network = null;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        super.onUnavailable();
        Logger.AnalyticsLogger.log("ClosedWifiAccessor", "onUnavailable", "接続失敗");
        SetupCallback setupCallback = ClosedWifiAccessor.pendingCallback;
        if (setupCallback != null) {
            setupCallback.onSetupResult(SetupResult.ERROR);
            ClosedWifiAccessor.pendingCallback = null;
        }
    }
}

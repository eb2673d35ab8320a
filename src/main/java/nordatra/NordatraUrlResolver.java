/*
 * Finds the server that holds a firmware URL table and downloads that table on a background
 * thread. startRequest stores the request kind and listener, picks a server by checking whether a
 * particular package is installed, and appends the table path. It then starts an HttpDownloader
 * whose callback is a FirmwareListParser built from this resolver. UrlStatus and UrlResultListener
 * describe the outcome that is handed back together with a parsed firmware entry.
 */
package nordatra;

import util.Logger;

import android.content.pm.PackageManager;

import jp.co.fenrovex.ic.caca.AIApplication;

public final class NordatraUrlResolver {
    public UrlResultListener listener;
    public int requestKind;
    public final String id;
    public final String defaultServerUrl;
    public final String productionServerUrl;
    public final String urlTablePath;

    public NordatraUrlResolver(String id, String label) {
        this.id = id;
        // The default server can be overridden with the firmware.server system property; the
        // built-in value is used otherwise.
        this.defaultServerUrl = System.getProperty("firmware.server", "https://downloads.example/files/");
        this.productionServerUrl = "https://staging.example/files/";
        this.urlTablePath = "ic/mptz/firmware/camera_urltable.xml";
    }

    public final void startRequest(int requestKind, UrlResultListener urlResultListener) {
        this.requestKind = requestKind;
        this.listener = urlResultListener;
        StringBuilder sb = new StringBuilder();
        PackageManager packageManager = AIApplication.contextHolder.getContext().getPackageManager();
        // The alternative server is used when the firmware test app is installed.
        boolean z4;
        try {
            // getPackageInfo throws when the package is not installed; that throwable is logged
            // and selects the default server.
            packageManager.getPackageInfo("jp.co.fenrovex.ic.proto.cacastgfirmup", 1);
            z4 = true;
        } catch (Throwable th) {
            Logger.AnalyticsLogger.error(th);
            z4 = false;
        }
        String serverUrl = z4 ? this.productionServerUrl : this.defaultServerUrl;
        Logger.AnalyticsLogger.debug(this, "getServerUrl", serverUrl);
        // The table path is appended directly, so any server URL, including a system-property
        // override, must end with a path separator.
        String url = sb.append(serverUrl).append(this.urlTablePath).toString();
        HttpDownloader httpDownloader = new HttpDownloader(url, true, this.requestKind, false);
        httpDownloader.callback = new FirmwareListParser(this);
        // The download runs on a new thread, so startRequest returns before any result exists.
        new Thread(httpDownloader).start();
    }

    public enum UrlStatus {
        AVAILABLE,
        UNAVAILABLE,
        FAILED_SERVER_CONNECTION,
        FAILED_INTERNET_ACCESS_UNAVAILABLE
    }

    public interface UrlResultListener {
        void onResult(UrlStatus status, FirmwareXmlParser.FirmwareInfo entry);
    }
}

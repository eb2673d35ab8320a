/*
 * Reacts to the result of a manual firmware update check for the home screen. It logs the status,
 * then posts work to the fragment's handler: UNAVAILABLE posts a HomeFragmentRunnable with code 3
 * and a HomeFragmentRunnable2 with code 5, a server or internet connection failure posts a
 * HomeFragmentRunnable2 with code 4, and AVAILABLE posts a HomeFragmentRunnable with code 2. For
 * AVAILABLE with firmware details, those details are written into AIApplication.preferenceState
 * and then startNordatraSequence is called directly, not through the handler.
 */
package app.ui.callback;

import nordatra.NordatraUrlResolver;
import nordatra.FirmwareXmlParser;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import util.Logger;

public final class NordatraCheckCallback implements NordatraUrlResolver.UrlResultListener {
    /**
     * Fragment whose handler receives every posted runnable and whose update sequence is started
     * here.
     */
    public final HomeFragment fragment;

    public NordatraCheckCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(NordatraUrlResolver.UrlStatus serverStatus, FirmwareXmlParser.FirmwareInfo firmwareInfo) {
        Logger.AnalyticsLogger.log(this, "checkNordatra-checkUpdates-onChecked", "result: " + serverStatus);
        if (serverStatus == NordatraUrlResolver.UrlStatus.UNAVAILABLE) {
            Logger.AnalyticsLogger.log(this, "checkNordatra-checkUpdates-onChecked", "result: " + serverStatus + " ファームが公開されていない　ダイアログ表示");
            HomeFragment homeFragment = this.fragment;
            homeFragment.handler.post(new HomeFragmentRunnable(homeFragment, 3));
            this.fragment.handler.post(new HomeFragmentRunnable2(this.fragment, 5));
            return;
        }
        // Statuses other than the four handled here reach the inner return, so they produce only
        // the first log line.
        if (serverStatus != NordatraUrlResolver.UrlStatus.AVAILABLE) {
            if (serverStatus == NordatraUrlResolver.UrlStatus.FAILED_SERVER_CONNECTION || serverStatus == NordatraUrlResolver.UrlStatus.FAILED_INTERNET_ACCESS_UNAVAILABLE) {
                Logger.AnalyticsLogger.log(this, "checkNordatra-checkUpdates-onChecked", "result: " + serverStatus + " FUサーバに接続できない　エラーダイアログ表示");
                HomeFragment homeFragment = this.fragment;
                homeFragment.handler.post(new HomeFragmentRunnable2(homeFragment, 4));
                return;
            }
            return;
        }
        HomeFragment homeFragment = this.fragment;
        // Posted before firmwareInfo is checked, so AVAILABLE with null details still posts code 2
        // but starts no sequence.
        homeFragment.handler.post(new HomeFragmentRunnable(homeFragment, 2));
        if (firmwareInfo != null) {
            HomeFragment nordatraFragment = this.fragment;
            AIApplication.ContextHolder companion = AIApplication.contextHolder;
            // The update details go into the shared preference state before startNordatraSequence,
            // so the sequence can read them there. Version 2 and a disabled flag are written on
            // every path here.
            AIApplication.preferenceState.setSsid(firmwareInfo.version);
            AIApplication.preferenceState.setEnabled(false);
            AIApplication.preferenceState.setRetryCount(firmwareInfo.fileSize);
            AIApplication.preferenceState.setPassphrase(firmwareInfo.firmware);
            AIApplication.preferenceState.setAddress(firmwareInfo.eula);
            AIApplication.preferenceState.setLabel(firmwareInfo.changes);
            AIApplication.preferenceState.setVersion(2);
            Logger.AnalyticsLogger.log(this, "checkNordatra-checkUpdates-onChecked", "result: " + serverStatus + " 更新ファームあり　ファームアップに進む　nordatraInfo:" + AIApplication.preferenceState);
            // Runs on whichever thread delivered this callback, after the preference writes above,
            // while the runnables posted earlier run only when the handler gets to them.
            nordatraFragment.startNordatraSequence();
        }
    }
}

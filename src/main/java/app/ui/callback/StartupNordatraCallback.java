/*
 * Handles the firmware check made at startup once network setup finishes. AVAILABLE with details
 * writes them into AIApplication.preferenceState, along with secure-mode and notification flags,
 * and calls startNordatraSequence; AVAILABLE without details does nothing more. UNAVAILABLE and
 * both connection failures release the AppSessionManager and post a HomeFragmentRunnable2 with
 * code 6. Any other status is only logged.
 */
package app.ui.callback;

import e4.AppSessionManager;
import util.Logger;
import nordatra.NordatraUrlResolver;
import nordatra.FirmwareXmlParser;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;

public final class StartupNordatraCallback implements NordatraUrlResolver.UrlResultListener {
    /**
     * Fragment whose update sequence is started here, or whose handler gets the failure runnable.
     */
    public final HomeFragment fragment;

    public StartupNordatraCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(NordatraUrlResolver.UrlStatus serverStatus, FirmwareXmlParser.FirmwareInfo firmwareInfo) {
        Logger.AnalyticsLogger.log(this, "checkNordatraAtStartup-onNetworkSetupFinished-onChecked", "result: " + serverStatus);
        // Unlike the manual check, AVAILABLE posts nothing to the handler and goes straight to the
        // update sequence.
        if (serverStatus == NordatraUrlResolver.UrlStatus.AVAILABLE) {
            Logger.AnalyticsLogger.log(this, "checkNordatraAtStartup-onNetworkSetupFinished-onChecked", "result: " + serverStatus + " 案内ダイアログ表示");
            if (firmwareInfo != null) {
                HomeFragment homeFragment = this.fragment;
                AIApplication.ContextHolder companion = AIApplication.contextHolder;
                // These writes mirror the manual-check callback, plus two extra flags. All of them
                // must be complete before startNordatraSequence reads the shared state.
                AIApplication.preferenceState.setSsid(firmwareInfo.version);
                AIApplication.preferenceState.setEnabled(false);
                AIApplication.preferenceState.setRetryCount(firmwareInfo.fileSize);
                AIApplication.preferenceState.setPassphrase(firmwareInfo.firmware);
                AIApplication.preferenceState.setAddress(firmwareInfo.eula);
                AIApplication.preferenceState.setLabel(firmwareInfo.changes);
                AIApplication.preferenceState.setVersion(2);
                AIApplication.preferenceState.setUseSecureMode(true);
                AIApplication.preferenceState.setNotificationsEnabled(true);
                int i = HomeFragment.DEFAULT_STATE;
                homeFragment.startNordatraSequence();
                return;
            }
            return;
        }
        // UNAVAILABLE is grouped with the connection failures here, while the manual check handles
        // it with its own runnables.
        if (serverStatus == NordatraUrlResolver.UrlStatus.UNAVAILABLE || serverStatus == NordatraUrlResolver.UrlStatus.FAILED_SERVER_CONNECTION || serverStatus == NordatraUrlResolver.UrlStatus.FAILED_INTERNET_ACCESS_UNAVAILABLE) {
            Logger.AnalyticsLogger.log(this, "checkNordatraAtStartup-onNetworkSetupFinished-onChecked", "result: " + serverStatus + " 接続エラー、タイムアウト、ファームが取得できなかった");
            AppSessionManager appSessionManager = AppSessionManager.INSTANCE;
            // The session is released before the runnable is posted, so it is already released
            // when the runnable runs.
            appSessionManager.release();
            HomeFragment homeFragment = this.fragment;
            homeFragment.handler.post(new HomeFragmentRunnable2(homeFragment, 6));
        }
    }
}

/*
 * Continues the startup firmware check once network setup reports its result. It needs the USB
 * product id and firmware version saved in PrefsHolder, and returns silently if either is missing.
 * On SUCCESSFUL it creates a resolver for them, stores it in the fragment's nordatraRequest and
 * starts it with a StartupNordatraCallback. Any other result releases the AppSessionManager and
 * posts a HomeFragmentRunnable with code 4.
 */
package app.ui.callback;

import e4.AppSessionManager;
import app.wifi.SetupCallback;
import app.wifi.SetupResult;
import app.settings.PrefsHolder;
import util.Logger;
import nordatra.NordatraUrlResolver;

import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;

public final class StartupNordatraListener implements SetupCallback {
    public final HomeFragment fragment;

    public StartupNordatraListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSetupResult(SetupResult networkResult) {
        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
        String productId = PrefsHolder.prefs.getString("UsbProductId", null);
        String firmwareVersion = PrefsHolder.prefs.getString("FirmwareVersion", null);
        // This early return also skips the session release and the UI post.
        if (productId == null || firmwareVersion == null) {
            return;
        }
        if (networkResult == SetupResult.SUCCESSFUL) {
            HomeFragment homeFragment = this.fragment;
            NordatraUrlResolver nordatraUrlResolver = new NordatraUrlResolver(productId, firmwareVersion);
            homeFragment.nordatraRequest = nordatraUrlResolver;
            nordatraUrlResolver.startRequest(2000, new StartupNordatraCallback(homeFragment));
            return;
        }
        Logger.AnalyticsLogger.log(this, "checkNordatraAtStartup-onNetworkSetupFinished-onChecked", "InternetAccessor.requestConnectInternet タイムアウト");
        AppSessionManager appSessionManager = AppSessionManager.INSTANCE;
        appSessionManager.release();
        HomeFragment homeFragment = this.fragment;
        homeFragment.handler.post(new HomeFragmentRunnable(homeFragment, 4));
    }
}

/*
 * Runs on the timer's thread 30 seconds after onAvailable unless stopIpCheckTimer cancels it
 * first. Like the success path, it adds the pending SSID to the stored "OwnerSsid" list once. It
 * then reports ERROR to the pending callback and clears it.
 */
package app.wifi;

import java.util.ArrayList;
import java.util.TimerTask;

import app.settings.PrefsHolder;

public final class WifiTimeoutTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        String str = ClosedWifiAccessor.pendingSsid;
        if (str != null) {
            PrefsHolder prefsHolder = PrefsHolder.instance;
            ArrayList<String> ownerSsids = prefsHolder.getStringList("OwnerSsid");
            if (!ownerSsids.contains(str)) {
                ownerSsids.add(str);
            }
            prefsHolder.putStringList("OwnerSsid", ownerSsids);
        }
        SetupCallback setupCallback = ClosedWifiAccessor.pendingCallback;
        if (setupCallback != null) {
            // Reaching here means the readiness check did not pass in time, so the caller gets
            // ERROR even though the SSID was recorded.
            setupCallback.onSetupResult(SetupResult.ERROR);
            ClosedWifiAccessor.pendingCallback = null;
        }
    }
}

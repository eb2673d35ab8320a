/*
 * Carries no data, so implementations must read the new connection state themselves.
 */
package app.wifi;

/**
 * Told by WifiEventReceiver each time the Wi-Fi connection really changes (appears or drops).
 * Registered in WifiSetupManager.listener.
 */
public interface SetupListener {
    void onConnectionChanged();
}

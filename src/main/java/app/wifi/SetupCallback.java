/*
 * Gets the outcome of a setup started by WifiSetupManager.startSetup.
 */
package app.wifi;

public interface SetupCallback {
    void onSetupResult(SetupResult setupResult);
}

/*
 * Setup outcomes: success, error, or timeout while enabling Wi-Fi or connecting.
 */
package app.wifi;

public enum SetupResult {
    SUCCESSFUL,
    ERROR,
    TIMEOUT_WIFI_ENABLING,
    TIMEOUT_CONNECTING
}

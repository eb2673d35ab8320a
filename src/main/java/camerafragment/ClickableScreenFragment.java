package camerafragment;

import camera.ble.CameraConnectionState;
import camera.ble.WaitingStatus;

/**
 * A screen that its activity keeps told of the BLE and Wi-Fi connection status, and that takes
 * the clicks on the areas the activity blocks while it is busy. BaseFragment implements it for
 * every screen; the activities check for it before they push a status or a click.
 */
public interface ClickableScreenFragment {

    /**
     * Called with the new BLE connection status of the camera.
     */
    void onBleStatusChanged(CameraConnectionState state);

    /**
     * Called with the new Wi-Fi connection status of the camera.
     */
    void onWifiStatusChanged(WaitingStatus state);

    /**
     * Called when the user taps an area the activity has made inoperable.
     */
    void onInoperableAreaClick();
}

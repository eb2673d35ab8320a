package connection;

/**
 * State of the BLE link to the camera, as the home screen shows it. The order is the one the
 * screens switch on.
 */
public enum BleStatus {
    /** Waiting for the camera to be found. */
    WAITING,

    /** The camera was not found for a while; a warning is shown. */
    WARNING,

    /** Connecting. */
    CONNECTING,

    /** Waiting for the button on the camera to be pressed. */
    BUTTON_PUSH_WAITING,

    /** The button on the camera was pressed. */
    BUTTON_PUSHED,

    /** Connecting again after the link was lost. */
    RECONNECTING,

    /** Connected. */
    CONNECTED,

    /** First connection completed. */
    COMPLETE_INITIAL,

    /** Not connected. */
    UNCONNECTED
}

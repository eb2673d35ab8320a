package camera.ble;

/**
 * パワースイッチ状態
 *
 * 自動電源落ち、電源オン、電源SWオフ
 *
 */
public enum PowerState {
    /**
     * 不明
     */
    BLE_CAMERA_UNKNOWN,

    /**
     * 自動電源落ち
     */
    BLE_CAMERA_AUTO_POWER_OFF,

    /**
     * 電源オン
     */
    BLE_CAMERA_POWER_ON,

    /**
     * 電源SWオフ
     */
    BLE_CAMERA_POWER_SW_OFF
}

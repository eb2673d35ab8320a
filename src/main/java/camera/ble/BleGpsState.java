package camera.ble;

/**
 * BLE GPS状態enum
 */
public enum BleGpsState {
    /**
     * GPS情報不要
     */
    BLE_GPS_STATE_UNWANTED,

    /**
     * GPS情報要求
     */
    BLE_GPS_STATE_WANTED,

    /**
     * セットアップ中
     */
    BLE_GPS_STATE_SETUP,

    /**
     * 状態不明
     */
    BLE_GPS_STATE_UNKNOWN
}

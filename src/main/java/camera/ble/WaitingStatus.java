package camera.ble;

/**
 * BLE接続状態
 */
public enum WaitingStatus {
    /**
     * 接続待ち
     */
    WAITING,

    /**
     * ボタン押し待ち中
     */
    BUTTON_PUSH_WAITING,

    /**
     * 接続中
     */
    CONNECTING,

    /**
     * 接続完了
     */
    CONNECTED,

    /**
     * 初回接続完了
     */
    COMPLETE_INITIAL,

    /**
     * 未接続
     */
    UNCONNECTED
}

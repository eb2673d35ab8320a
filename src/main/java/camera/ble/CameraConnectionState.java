package camera.ble;

/**
 * カメラ接続状態列挙
 */
public enum CameraConnectionState {
    /**
     * 接続待ち状態
     */
    WAITING,

    /**
     * 注意表示状態
     */
    WARNING,

    /**
     * 接続中
     */
    CONNECTING,

    /**
     * ボタン押し待ち
     */
    BUTTON_PUSH_WAITING,

    /**
     * ボタン押下済み
     */
    BUTTON_PUSHED,

    /**
     * 再接続中
     */
    RECONNECTING,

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

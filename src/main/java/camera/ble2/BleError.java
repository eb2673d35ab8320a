/*
 * Carries one integer BLE error code, which stays 0 unless given to the constructor, next to fixed
 * begin and end code values.
 */
package camera.ble2;

import app.callback.ViewHelper;

/**
 * BLEのエラーコード管理クラス
 */
public final class BleError {

    /**
     * エラーコードの開始値を保持する
     */
    public final int BLE_ERROR_BEGIN = 0x10000402;
    /**
     * エラーコードの終端値を保持する
     */
    public final int BLE_ERROR_END = 0x10000404;
    /**
     * エラーコード種別を保持する
     */
    public int code = 0;

    /**
     * コンストラクタ
     */
    public BleError() {
    }

    /**
     * コンストラクタ
     *
     * @param inErrorType エラーコード種別
     */
    public BleError(int inErrorType) {
        ViewHelper.checkNotNullArg(1, "inErrorType");
        // Stored as given; it is not checked against the begin and end values.
        code = inErrorType;
    }
}

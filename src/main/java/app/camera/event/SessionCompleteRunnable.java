/*
 * Handles the outcome of a BLE session and of a handover start. Both the branch and the casts of
 * the untyped err, activity and payload fields are chosen by selector. Selector 0 reads err as a
 * BleError for a CameraActivity: a nonzero code resets BLE and resumes the view, and code 0 stores
 * the ZalbeVia payload in AIApplication.locationCamera only when the activity is not started.
 * Selector 1 does the same for MainActivity, releasing the BLE connection on error; on success it
 * connects the ZalbeVia while in the foreground and otherwise stores it in htv.locationCamera. Any
 * other selector reads err as a Ref.BooleanRef and reports SetupResult.ERROR to the MainActivity
 * held in payload when the ref is false.
 */
package app.camera.event;

import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Ref;
import app.wifi.SetupResult;
import app.zalbevia.ZalbeVia;
import camera.ble2.BleError;

/**
 * BLEセッション完了、およびハンドオーバー開始結果を処理するRunnable。
 */
public class SessionCompleteRunnable implements Runnable {

    public final int selector;
    /**
     * This field holds a BleError for selectors 0 and 1 and a Ref.BooleanRef otherwise; a
     * mismatched type throws ClassCastException in run.
     */
    public final Object err;
    /**
     * For selectors 0 and 1 this field must be the activity that is acted on; in the default
     * branch it is only passed to the logger.
     */
    public final Object activity;
    public final Object payload;

    /**
     * コンストラクタ。
     */
    public SessionCompleteRunnable(Object err, Object activity, Object payload, int selector) {
        this.selector = selector;
        this.err = err;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.selector) {
            case 0:
                CameraActivity cameraActivityCA = (CameraActivity) this.activity;
                BleError result = (BleError) this.err;
                // Zero is the success code, and any other value takes the error path and has its
                // code logged.
                if (result.code != 0) {
                    Logger.AnalyticsLogger.log(cameraActivityCA, "handleSessionComplete",
                            StringUtils.newBuilder("CAMERA_BLE_CONNECT_ERROR - AICAM_ERR_OK以外 - ").append(result.code)
                                    .toString());
                    cameraActivityCA.resetBle();
                    cameraActivityCA.resumeView();
                } else {
                    Logger.AnalyticsLogger.log(cameraActivityCA, "handleSessionComplete",
                            "[BLE]ペアリング完了");
                    // On success with started set to true, this branch does nothing more and the
                    // payload is not stored.
                    if (!cameraActivityCA.started) {
                        Logger.AnalyticsLogger.log(cameraActivityCA, "handleSessionComplete",
                                "[BLE]アプリバックグラウンド中.");

                        AIApplication.locationCamera = (ZalbeVia) this.payload;
                    }
                }
                break;
            case 1:
                MainActivity htv = (MainActivity) this.activity;
                BleError result2 = (BleError) this.err;
                if (result2.code != 0) {
                    Logger.AnalyticsLogger.log(htv, "handleSessionComplete",
                            StringUtils.newBuilder("HOME_BLE_CONNECT_ERROR - AICAM_ERR_OK以外 - ")
                                    .append(result2.code).toString());
                    boolean reconnect = false;
                    htv.releaseBleConnection(reconnect);
                    // resumeView is skipped while the activity is finishing or its connection was
                    // stopped, so only a live screen returns to its idle view.
                    if (!htv.finishing && !htv.connectStopped) {
                        htv.resumeView();
                    }
                } else {
                    Logger.AnalyticsLogger.log(htv, "handleSessionComplete", "[BLE]ペアリング完了");
                    // The payload goes to connectZalbeVia only in the foreground; otherwise it is
                    // stored on the activity.
                    if (htv.inForeground) {
                        htv.connectZalbeVia((ZalbeVia) this.payload);
                    } else {
                        Logger.AnalyticsLogger.log(htv, "handleSessionComplete",
                                "[BLE]アプリバックグラウンド中.");
                        htv.locationCamera = (ZalbeVia) this.payload;
                    }
                }
                break;
            default:
                Ref.BooleanRef result3 = (Ref.BooleanRef) this.err;
                // Posted both by HandOverScreen and by WifiHandOverTask; it only names the log source.
                Object htp = this.activity;
                MainActivity htv2 = (MainActivity) this.payload;
                // True means the Wi-Fi connection start succeeded and nothing more is done; only
                // false is logged and reported as ERROR.
                if (!result3.element) {
                    Logger.AnalyticsLogger.log(htp, "startHandOverSequence",
                            "HOME_BLE_CONNECT_ERROR - Wi-Fi接続開始に失敗 - 1");
                    htv2.onSetupResult(SetupResult.ERROR);
                    break;
                }
                break;
        }
    }
}

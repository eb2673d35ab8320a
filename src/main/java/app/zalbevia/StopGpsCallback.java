/*
 * Logs the status code when a request to stop writing GPS data finishes; the camera and result
 * object passed in are ignored.
 */
package app.zalbevia;

import app.camera.ble.GpsCharacteristicSet;

import camera.ble2.BleError;

import util.Logger;
import util.StringUtils;

public final class StopGpsCallback implements GpsCharacteristicSet.GpsCallback {
    @Override
    public final void onResult(BleError bleError, ZalbeVia zalbeVia, Object obj) {
        Logger.AnalyticsLogger.log(this, "stopWriteGpsInformation", StringUtils.newBuilder("[BLE]GPS情報の書き込み停止 終了. status:").append(bleError.code).toString());
    }
}

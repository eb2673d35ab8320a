/*
 * Logs the status code once a queued GPS location write finishes; writeGpsInformation stores it as
 * the set's callback, and it ignores the camera and result object.
 */
package app.zalbevia;

import app.camera.ble.GpsCharacteristicSet;

import camera.ble2.BleError;

import util.Logger;
import util.StringUtils;

public final class WriteGpsCallback implements GpsCharacteristicSet.GpsCallback {
    @Override
    public final void onResult(BleError bleError, ZalbeVia zalbeVia, Object obj) {
        Logger.AnalyticsLogger.log(this, "writeGpsInformation", StringUtils.newBuilder("[BLE]GPS情報の書き込み終了. status:").append(bleError.code).toString());
    }
}

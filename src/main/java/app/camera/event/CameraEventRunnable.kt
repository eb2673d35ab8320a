/*
 * Turns one camera event into an action chosen by the integer kind. Kind 0 logs that a device was
 * initialised, kind 1 logs a GPS state and starts or stops GPS writing to the camera, and any
 * other kind clears a posted notification and shows a message chosen from the request's subtype.
 * Inputs come through the untyped params array by position: params[0] is the camera, and params[1]
 * is the GPS state or the sync request. The activity's tabIdCache field is read and reset as
 * shared state.
 */
package app.camera.event

import android.app.NotificationManager
import android.content.Context
import camera.ble.BleGpsState
import util.Logger
import app.queue.SyncRequest
import app.settings.PrefsHolder
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity
import text.Strings
import nordatra.CommonUtil
import app.zalbevia.ZalbeVia

/**
 * params is read by position without a length check, so kind 0 needs at least one element and
 * every other kind needs two, or run() throws ArrayIndexOutOfBoundsException.
 */
class CameraEventRunnable(
    @JvmField val params: Array<Any?>,
    @JvmField val activity: CameraActivity,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Fixes kind at 2; only 0 and 1 have their own branches, so this always takes the
     * message-display path.
     */
    constructor(activity: CameraActivity, params: Array<Any?>) : this(params, activity, 2)

    override fun run() {

        // kind: 0 = 初期化ログ, 1 = GPS状態, それ以外 = メッセージ表示
        when (kind) {
            0 -> {
                // Hard cast: a params[0] that is not a ZalbeVia throws ClassCastException here,
                // unlike the other branches, which use safe casts and skip quietly.
                val camera = params[0] as ZalbeVia
                Logger.AnalyticsLogger.log(
                    activity, "handleBleEvent",
                    "[BLE]INITIALIZED:" + camera.deviceName
                )
            }

            1 -> {
                // Safe casts: a param of the wrong type becomes null, and the whole branch,
                // including the log line, is skipped.
                val camera = params[0] as? ZalbeVia
                val gpsState = params[1] as? BleGpsState

                // デバカメにGPS情報を送信
                if (camera != null && gpsState != null) {
                    Logger.AnalyticsLogger.log(
                        activity, "handleBleEvent",
                        "[BLE]gpsState:" + gpsState
                    )
                    // BLEコネクタが存在するかチェック
                    // また、BLEコネクタが存在していても、GPSをOFFにしている場合は送信しない
                    if (BleGpsState.BLE_GPS_STATE_WANTED == gpsState) {
                        // With the literal on the left, a missing preference (null) gives false
                        // and leads to the stop call. GPS states other than WANTED are only
                        // logged.
                        val isOn = "ON" == PrefsHolder.prefs.getString("GpsSend", null)
                        // Sending needs all three: the preference is on, GPS is enabled according
                        // to CommonUtil, and the activity has a non-null bleConnector. If any one
                        // fails, stopWriteGpsInformation is called.
                        if (isOn && CommonUtil.isGpsEnabled()
                            && activity.bleConnector != null
                        ) {
                            camera.writeGpsInformation(
                                AIApplication.lastLocation)
                        } else {
                            camera.stopWriteGpsInformation()
                        }
                    }
                }
            }

            else -> {
                // 通知領域に表示された通知を削除する
                if (activity.tabIdCache != -1) {
                    // This cancel runs before the params are checked, so it happens even when the
                    // camera or request turns out to be missing.
                    val manager: NotificationManager? = AIApplication.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    // If the service lookup yields null, the safe call skips the cancel, but
                    // tabIdCache is still reset below.
                    manager?.cancel(
                        /* id = */ 0
                    )
                    // Resetting to the -1 sentinel makes later runnables skip the cancel until
                    // tabIdCache is set again.
                    activity.tabIdCache = -1
                }

                val camera = params[0] as? ZalbeVia
                val request = params[1] as? SyncRequest

                // Stays null, so nothing is shown, unless camera and request are both present,
                // subtype is non-zero and Strings.classify returns a listed value. Results such as
                // 3, 4 or 5 match no branch.
                var message: String? = null
                if (camera != null && request != null) {
                    // subtype が 0 の場合はメッセージなし
                    val subtype = request.subtype
                    if (subtype != 0) {
                    when (Strings.classify(subtype)) {
                    0 -> {
                            // String.format puts secondaryPath into the first resource using the
                            // default locale, and the second resource is appended without
                            // formatting.
                            message = activity.getString(R.string.gl_message_camera_message_msg1_1).format(request.secondaryPath) +
                                    activity.getString(R.string.gl_message_camera_message_msg1_2)
                        }

                    1 -> {
                            message = activity.getString(R.string.gl_message_camera_message_msg2)
                        }

                    2 -> {
                            // A null result from queryFaces leaves message null. A map without an
                            // entry for alternatePath, or an entry without USER_NAME, falls back
                            // to the gl_new text. For example, an entry with no USER_NAME gives
                            // msg3 formatted with gl_new.
                            val savedCameras = AIApplication.createWifiHelper()
                                .queryFaces(request.alternatePath)
                            if (savedCameras != null) {
                                val ssid: String =
                                    savedCameras[request.alternatePath]?.get("USER_NAME") ?: activity.getString(R.string.gl_new)
                                message =
                                    activity.getString(R.string.gl_message_camera_message_msg3).format(ssid)
                            }
                        }

                        6 -> {
                            // Same lookup as case 2, but the resolved name is formatted into both
                            // halves before they are joined.
                            val wifiHelper = AIApplication.createWifiHelper()
                            val savedCameras = wifiHelper.queryFaces(request.alternatePath)
                            if (savedCameras != null) {
                                val ssid: String =
                                    savedCameras[request.alternatePath]?.get("USER_NAME") ?: activity.getString(R.string.gl_new)
                                message = activity.getString(R.string.gl_message_camera_message_msg7_1)
                                    .format(ssid) +
                                        activity.getString(R.string.gl_message_camera_message_msg7_2).format(ssid)
                            }
                        }

                    // The cases from here on use no request data; each builds its message from one
                    // or two fixed string resources.
                    7 -> {
                            message =
                                (activity.getString(R.string.gl_autodelete_additional06) + activity.getString(
                                    R.string.gl_autodelete_additional07
                                ))
                        }

                        8 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg11_1) +
                                    activity.getString(R.string.gl_message_camera_message_msg11_2))
                        }

                        9 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg12_1) +
                                    activity.getString(R.string.gl_message_camera_message_msg12_2))
                        }

                        10 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg13_1) +
                                    activity.getString(R.string.gl_message_camera_message_msg13_2))
                        }
                        11 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg14_1) +
                                    activity.getString(R.string.gl_message_camera_message_msg14_2))
                        }
                        12 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg15_1) +
                                    activity.getString(R.string.gl_message_camera_message_msg15_2))
                        }
                        13 -> {
                            message = activity.getString(R.string.gl_message_camera_message_msg16)
                        }
                        14 -> {
                            message = activity.getString(R.string.gl_message_camera_message_msg17)
                        }
                        15 -> {
                            message = (activity.getString(R.string.gl_autodelete_additional03) +
                                    activity.getString(R.string.gl_autodelete_additional04))
                        }
                        16 -> {
                            message = (activity.getString(R.string.gl_autodelete_additional05))
                        }
                        17 -> {
                            message = (activity.getString(R.string.gl_message_camera_message_msg20))
                        }
                    }
                    }

                }

                // 有効なメッセージかどうかを調べる
                // 有効なら表示する
                if (message != null) {
                    // Only null is filtered; a resource that resolves to an empty string would
                    // still go to Logger.show.
                    Logger.show(message)
                }
            }
        }
    }
}

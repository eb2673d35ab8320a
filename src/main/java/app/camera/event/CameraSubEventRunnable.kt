/*
 * Handles a camera event for the sub activity, with the branch picked by kind. Kind 0 writes an
 * initialisation line to the analytics log, and kind 1 logs the GPS state and tells the camera to
 * write or stop writing location. Every other kind first cancels notification 0 if lastErrorCode
 * is set, then builds a message from the sync request's subtype and shows it. The params array is
 * untyped and read by position: the camera is at index 0 and the GPS state or request is at index
 * 1.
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
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity
import text.Strings
import nordatra.CommonUtil
import app.zalbevia.ZalbeVia

/**
 * Fields are public to Java. The length of params is never checked: kind 0 reads one element and
 * the other kinds read two, so a shorter array throws ArrayIndexOutOfBoundsException in run().
 */
class CameraSubEventRunnable(
    @JvmField val params: Array<Any?>,
    @JvmField val subActivity: CameraSubActivity,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Passes kind 2, which falls to the else branch, so runnables made this way always go down the
     * notification-and-message path.
     */
    constructor(subActivity: CameraSubActivity, params: Array<Any?>) : this(params, subActivity, 2)

    override fun run() {
        // kind: 0 = 初期化ログ, 1 = GPS状態, それ以外 = メッセージ表示
        when (kind) {
            0 -> {
                // Hard cast: a params[0] that is not a ZalbeVia throws ClassCastException, while
                // the other branches use safe casts and just skip.
                val camera = params[0] as ZalbeVia
                Logger.AnalyticsLogger.log(
                    subActivity, "handleBleEvent",
                    "[BLE]INITIALIZED:" + camera.deviceName
                )
            }

            1 -> {
                // A value of the wrong type turns into null here, and the branch then does
                // nothing, not even logging.
                val camera = params[0] as? ZalbeVia
                val gpsState = params[1] as? BleGpsState

                // デバカメにGPS情報を送信
                if (camera != null && gpsState != null) {
                    Logger.AnalyticsLogger.log(
                        subActivity, "handleBleEvent",
                        "[BLE]gpsState:" + gpsState
                    )
                    // BLEコネクタが存在するかチェック
                    // また、BLEコネクタが存在していても、GPSをOFFにしている場合は送信しない
                    if (BleGpsState.BLE_GPS_STATE_WANTED == gpsState) {
                        // A missing GpsSend preference returns null, which is not equal to "ON",
                        // so isOn is false. If gpsState is not WANTED, the state is only logged.
                        val isOn = "ON" == PrefsHolder.prefs.getString("GpsSend", null)
                        // GPS is written only when the preference is on, device GPS is enabled
                        // through CommonUtil and the sub activity has a bleConnector.
                        if (isOn && CommonUtil.isGpsEnabled()
                            && subActivity.bleConnector != null
                        ) {
                            camera.writeGpsInformation(
                                AIApplication.lastLocation)
                        } else {
                            // When any one of the three conditions fails, this stops the camera's
                            // GPS writing.
                            camera.stopWriteGpsInformation()
                        }
                    }
                }
            }

            else -> {
                // 通知領域に表示された通知を削除する
                if (subActivity.lastErrorCode != -1) {
                    // Runs whenever lastErrorCode is not -1, no matter whether params later turn
                    // out to hold a valid camera and request.
                    val manager: NotificationManager? = AIApplication.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    manager?.cancel(
                        /* id = */ 0
                    )
                    // Cleared to -1 even when no NotificationManager was obtained, so the cancel
                    // is attempted at most once until lastErrorCode changes again.
                    subActivity.lastErrorCode = -1
                }

                val camera = params[0] as? ZalbeVia
                val request = params[1] as? SyncRequest

                // Remains null in these cases: camera or request is missing, subtype is 0, or
                // Strings.classify gives a value with no branch (3, 4, 5 or anything outside the
                // listed cases).
                var message: String? = null
                if (camera != null && request != null) {
                    // subtype が 0 の場合はメッセージなし
                    val subtype = request.subtype
                    if (subtype != 0) {
                    // The when matches on the classified value, not on the raw subtype.
                    when (Strings.classify(subtype)) {
                    0 -> {
                            // secondaryPath is formatted into msg1_1 with the default locale, and
                            // msg1_2 is then appended as is.
                            message = subActivity.getString(R.string.gl_message_camera_message_msg1_1).format(request.secondaryPath) +
                                    subActivity.getString(R.string.gl_message_camera_message_msg1_2)
                        }

                    1 -> {
                            message = subActivity.getString(R.string.gl_message_camera_message_msg2)
                        }

                    2 -> {
                            // The map returned by queryFaces is indexed by alternatePath. If it is
                            // null, no message is set.
                            val savedCameras = AIApplication.createWifiHelper().queryFaces(request.alternatePath)
                            if (savedCameras != null) {
                                // If there is no entry for alternatePath, or the entry has no
                                // USER_NAME, the gl_new string is used, so msg3 is still shown
                                // with that fallback name.
                                val ssid: String =
                                    savedCameras[request.alternatePath]?.get("USER_NAME") ?: subActivity.getString(R.string.gl_new)
                                message =
                                    subActivity.getString(R.string.gl_message_camera_message_msg3).format(ssid)
                            }
                        }

                        6 -> {
                            // Repeats the case-2 lookup, then formats the same name into both msg7
                            // parts before joining them.
                            val wifiHelper = AIApplication.createWifiHelper()
                            val savedCameras = wifiHelper.queryFaces(request.alternatePath)
                            if (savedCameras != null) {
                                val ssid: String =
                                    savedCameras[request.alternatePath]?.get("USER_NAME") ?: subActivity.getString(R.string.gl_new)
                                message = subActivity.getString(R.string.gl_message_camera_message_msg7_1)
                                    .format(ssid) +
                                        subActivity.getString(R.string.gl_message_camera_message_msg7_2).format(ssid)
                            }
                        }

                    // The branches from here on ignore the request's fields and only concatenate
                    // fixed resources.
                    7 -> {
                            message =
                                (subActivity.getString(R.string.gl_autodelete_additional06) + subActivity.getString(
                                    R.string.gl_autodelete_additional07
                                ))
                        }

                        8 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg11_1) +
                                    subActivity.getString(R.string.gl_message_camera_message_msg11_2))
                        }

                        9 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg12_1) +
                                    subActivity.getString(R.string.gl_message_camera_message_msg12_2))
                        }

                        10 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg13_1) +
                                    subActivity.getString(R.string.gl_message_camera_message_msg13_2))
                        }
                        11 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg14_1) +
                                    subActivity.getString(R.string.gl_message_camera_message_msg14_2))
                        }
                        12 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg15_1) + subActivity.getString(
                                R.string.gl_message_camera_message_msg15_2
                            ))
                        }
                        13 -> {
                            message = subActivity.getString(R.string.gl_message_camera_message_msg16)
                        }
                        14 -> {
                            message = subActivity.getString(R.string.gl_message_camera_message_msg17)
                        }
                        15 -> {
                            message = (subActivity.getString(R.string.gl_autodelete_additional03) + subActivity.getString(
                                R.string.gl_autodelete_additional04
                            ))
                        }
                        16 -> {
                            message = (subActivity.getString(R.string.gl_autodelete_additional05))
                        }
                        17 -> {
                            message = (subActivity.getString(R.string.gl_message_camera_message_msg20))
                        }
                    }
                    }
                }

                // 有効なメッセージかどうかを調べる
                // 有効なら表示する
                if (message != null) {
                    // Any non-null message is handed to Logger.show unchanged, empty strings
                    // included.
                    Logger.show(message)
                }
            }
        }

    }
}

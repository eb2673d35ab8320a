/*
 * Runs one event on the main activity, chosen by eventType, with its inputs passed loosely in
 * params. Type 0 only logs the device name. Type 1 answers a GPS request from the ZalbeVia, either
 * by writing the last known location or by telling it to stop. Every other type first clears the
 * notification with id 0 if activity.lastState is not -1, then builds a message from the
 * SyncRequest subtype and hands it to Logger.notifyMessage. The order of params matters: element 0
 * is the ZalbeVia, and element 1 is the BleGpsState or the SyncRequest.
 */
package app.camera.event

import camera.ble.BleGpsState
import util.Logger
import android.app.NotificationManager
import android.content.Context
import app.queue.SyncRequest
import app.settings.PrefsHolder
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.view.activity.MainActivity
import nordatra.CommonUtil
import app.zalbevia.ZalbeVia

/**
 * eventType picks the branch in run(); params must match that branch, and types other than 0 read
 * two elements.
 */
class MainEventRunnable(
    val params: Array<Any?>,
    val activity: MainActivity,
    val eventType: Int) : Runnable {

    /**
     * Swaps the argument order and fixes eventType to 2, so objects built this way always take the
     * default branch.
     */
    constructor(activity: MainActivity, params: Array<Any?>) : this(params, activity, 2)

    override fun run() {
        when (eventType) {
            // [BLE]INITIALIZED
            0 -> {
                // Unchecked cast: a params[0] that is not a ZalbeVia throws here, unlike the safe
                // casts in the other branches.
                val zalbeVia = params[0] as ZalbeVia
                Logger.i(activity, "handleBleEvent", "[BLE]INITIALIZED:" + zalbeVia.deviceName)
            }
            // [BLE]gpsState
            1 -> {
                // Safe casts: a null or wrongly typed value in either slot turns the whole branch
                // into a no-op, apart from the index itself, which needs at least two elements.
                val zalbeVia = params[0] as? ZalbeVia
                val gpsState = params[1] as? BleGpsState
                if (zalbeVia != null && gpsState != null) {
                    Logger.i(activity, "handleBleEvent", "[BLE]gpsState:$gpsState")

                    // Only the WANTED state leads to an action; any other state is just logged.
                    if (BleGpsState.BLE_GPS_STATE_WANTED == gpsState) {
                        var sendFlg = false
                        // A missing preference reads as null and counts as off, the same as any
                        // value other than "ON".
                        if ("ON" == PrefsHolder.prefs.getString("GpsSend", null)) {
                            val isGpsEnable = CommonUtil.isGpsEnabled()
                            // Sending needs all three conditions: the preference is on,
                            // pespController is non-null, and GPS is enabled.
                            if (null != activity.pespController && isGpsEnable) {
                                // Sends whatever AIApplication.lastLocation holds at this moment.
                                zalbeVia.writeGpsInformation(AIApplication.lastLocation)
                                sendFlg = true
                            }
                        }
                        // sendFlg is still false when any condition failed, so each WANTED request
                        // gets either a write or a stop call.
                        if (!sendFlg) {
                            zalbeVia.stopWriteGpsInformation()
                        }
                    }
                }
            }
            // デフォルト
            else -> {
                // 通知センターのNotificationも除去
                if (activity.lastState != -1) {
                    // Runs before params are checked, so the notification is cleared even when the
                    // event carries bad data; resetting lastState to -1 makes this happen once
                    // until lastState changes again.
                    val notificationManager = AIApplication.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    // If the service lookup gives no NotificationManager, the cancel is skipped,
                    // but lastState is still reset.
                    notificationManager?.cancel(0)
                    activity.lastState = -1
                }

                val zalbeVia: ZalbeVia? = params[0] as? ZalbeVia
                val request: SyncRequest? = params[1] as? SyncRequest
                // Both values must be present and of the right type; otherwise no message is
                // built.
                if (zalbeVia != null && request != null) {
                    // 通知種別ごとに表示するメッセージを組み立てる
                    val msg: String? = when (request.subtype - 1) {
                        // Case labels are the subtype minus one, so subtype 1 lands here. Subtypes
                        // 4 to 6 (cases 3 to 5), and any subtype below 1 or above 18, fall to else
                        // and show nothing.
                        0 -> {
                            // The secondaryPath is put into the first string's placeholder, and
                            // the fixed second line follows after a newline.
                            val messageCamera = activity.getString(R.string.gl_message_camera_message_msg1_1).format(request.secondaryPath)
                            val message2 = activity.getString(R.string.gl_message_camera_message_msg1_2)
                            "$messageCamera\n$message2"
                        }

                        1 -> {
                            activity.getString(R.string.gl_message_camera_message_msg2)
                        }

                        2 -> {
                            // Faces are looked up by alternatePath, and the same value is used as
                            // the map key. A null map gives no message. A missing entry or a
                            // missing USER_NAME falls back to the gl_new text.
                            val map = AIApplication.createWifiHelper().queryFaces(request.alternatePath)
                            if (map != null) {
                                // deviceID 一致するMap取得
                                val name = map[request.alternatePath]?.get("USER_NAME")
                                    ?: activity.getString(R.string.gl_new)

                                val messageCamera: String = activity.getString(R.string.gl_message_camera_message_msg3).format(name)
                                messageCamera
                            } else {
                                null
                            }
                        }

                        // Case 6 (subtype 7) uses the same name lookup as case 2, but formats the
                        // name into two strings.
                        6 -> {
                            val map = AIApplication.createWifiHelper().queryFaces(request.alternatePath)
                            if (map != null) {
                                // deviceID 一致するMap取得
                                val name = map[request.alternatePath]?.get("USER_NAME")
                                    ?: activity.getString(R.string.gl_new)

                                val msg7 = activity.getString(R.string.gl_message_camera_message_msg7_1).format(name)
                                val msg7_2 = activity.getString(R.string.gl_message_camera_message_msg7_2).format(name)
                                // Joined with plus, with no newline, unlike the other two-part
                                // messages.
                                msg7.plus(msg7_2)
                            } else {
                                null
                            }

                        }

                        7 -> {
                            val msg_1 = activity.getString(R.string.gl_autodelete_additional06)
                            val msg_2 = activity.getString(R.string.gl_autodelete_additional07)
                            "$msg_1\n$msg_2"
                        }

                        8 -> {
                            val msg11_1 = activity.getString(R.string.gl_message_camera_message_msg11_1)
                            val msg11_2 = activity.getString(R.string.gl_message_camera_message_msg11_2)
                            "$msg11_1\n$msg11_2"
                        }

                        9 -> {
                            val msg12_1 = activity.getString(R.string.gl_message_camera_message_msg12_1)
                            val msg12_2 = activity.getString(R.string.gl_message_camera_message_msg12_2)
                            "$msg12_1\n$msg12_2"
                        }

                        10 -> {
                            val msg13_1 = activity.getString(R.string.gl_message_camera_message_msg13_1)
                            val msg13_2 = activity.getString(R.string.gl_message_camera_message_msg13_2)
                            "$msg13_1\n$msg13_2"
                        }

                        11 -> {
                            val msg14_1 = activity.getString(R.string.gl_message_camera_message_msg14_1)
                            val msg14_2 = activity.getString(R.string.gl_message_camera_message_msg14_2)
                            "$msg14_1\n$msg14_2"
                        }

                        12 -> {
                            val msg15_1 = activity.getString(R.string.gl_message_camera_message_msg15_1)
                            val msg15_2 = activity.getString(R.string.gl_message_camera_message_msg15_2)
                            "$msg15_1\n$msg15_2"
                        }

                        13 -> {
                            activity.getString(R.string.gl_message_camera_message_msg16)
                        }

                        14 -> {
                            activity.getString(R.string.gl_message_camera_message_msg17)
                        }

                        15 -> {
                            val msg_1 = activity.getString(R.string.gl_autodelete_additional03)
                            val msg_2 = activity.getString(R.string.gl_autodelete_additional04)
                            "$msg_1\n$msg_2"
                        }

                        16 -> {
                            activity.getString(R.string.gl_autodelete_additional05)
                        }

                        // Case 17 (subtype 18) is the highest subtype that produces a message.
                        17 ->
                            activity.getString(R.string.gl_message_camera_message_msg20)

                        else -> null
                    }

                    // Only a non-null message reaches notifyMessage; the else case and a failed
                    // face lookup end silently.
                    msg?.let {
                        Logger.notifyMessage(it)
                    }
                }
            }
        }
    }
}

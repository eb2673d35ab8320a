/*
 * Singleton of static helpers for an Android app: window and status-bar flags, dialog dismissal,
 * opening system settings screens, device feature and location checks, vibration, wiping stored
 * state, inline icon text and grid sizing. Most helpers reach the platform through
 * AIApplication.contextHolder's context, not a passed-in context. The reset methods work in the
 * same order: preferences first, then CameraState, ContentsCache and DiskCache, then a write to
 * the database from createWifiHelper(). The two grid widths are cached in fields by
 * calculateGridWidths, and later calls do not recompute them.
 */
package nordatra

import util.Logger
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.SpannableString
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.cache.DiskCache
import app.dialog.DialogMessage
import app.photo.store.ClearAllTables
import app.photo.store.ShootingEvent
import androidx.fragment.app.FragmentActivity
import app.settings.PrefsHolder
import camera.CameraState
import jp.co.fenrovex.ic.caca.AIApplication
import contents.ContentsCache
import compat.ResourceHelper
import android.text.style.ImageSpan
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

public object CommonUtil {
    /**
     * Column width in pixels for a five-item row; 0 means calculateGridWidths has not filled it
     * yet.
     */
    @JvmField public var itemWidthFive = 0
    @JvmField public var itemWidthFour = 0

    /**
     * Returns false when there is no activity or window, or on API 30+ when the insets controller
     * is null; otherwise applies the change and returns true. API 30+ uses WindowInsetsController
     * and older versions toggle FLAG_FULLSCREEN.
     */
    @JvmStatic
    public fun setStatusBarHidden(activity: Activity?, hidden: Boolean): Boolean {
        val window = activity?.getWindow() ?: return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.getInsetsController() ?: return false
            if (hidden) {
                controller.hide(WindowInsets.Type.statusBars())
            } else {
                controller.show(WindowInsets.Type.statusBars())
            }
        } else {
            if (hidden) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        return true
    }

    /**
     * Looks up a fragment whose tag equals each DialogMessage constant's name and dismisses its
     * Dialog object. Any exception is logged and stops the loop, so later tags are not checked.
     */
    @JvmStatic
    public fun dismissAllDialogs(activity: FragmentActivity): Unit {
        try {
            DialogMessage.values().forEach { dialogMessage ->
                val fragment = activity.supportFragmentManager.findFragmentByTag(dialogMessage.name)
                if (fragment is DialogFragment) {
                    fragment.dialog?.dismiss()
                }
            }
        } catch (throwable: Throwable) {
            Logger.logException(throwable)
        }
    }

    /**
     * Read fresh from the package manager on every access; returns an empty string when the
     * package lookup throws.
     */
    @JvmStatic
    public val versionName: String
        get() {
            var packageInfo: PackageInfo? = null
            val manager = AIApplication.contextHolder.getContext().getPackageManager()
            try {
                packageInfo = manager.getPackageInfo(AIApplication.contextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA)
            } catch (throwable: Throwable) {
                Logger.logException(throwable)
            }
            packageInfo ?: return ""
            return packageInfo.versionName
        }

    /**
     * Returns false for null text. The pattern string goes straight into a regex character class,
     * so for "0-9a-f" the text "beef42" matches. Characters such as ']', '^' or '\' in it change
     * the class. Empty text never matches, because the class must repeat at least once.
     */
    @JvmStatic
    public fun matchesCharSet(text: String?, pattern: String): Boolean {
        return text?.let { it.matchesCharSet(it, pattern) } ?: false
    }

    private fun String.matchesCharSet(input: String, charset: String): Boolean {
        // A new Pattern is compiled on every call; the receiver string is not used, only the input
        // argument.
        return Pattern.compile("^[$charset]+$").matcher(input).matches()
    }

    /**
     * Opens this app's details page in system settings. It starts the activity only when at least
     * one activity resolves the intent, so nothing happens when none can handle it.
     */
    @JvmStatic
    public fun openAppSettings(activity: Activity): Unit {
        val packageName = "package:" + activity.getPackageName()
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(packageName))
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isNotEmpty()) {
            activity.startActivity(intent)
        }
    }

    /**
     * Clears every preference, then writes back a fixed set of defaults, mostly strings such as
     * "ON", "OFF" and "0", plus empty lists. It also removes a few keys again after the clear.
     * Finally it resets the camera state, the in-memory and disk caches, and writes ClearAllTables
     * to the database.
     */
    @JvmStatic
    public fun resetAllInfo(): Unit {
        Logger.debug("CommonUtil", "resetAllInfo", null)
        val prefs = PrefsHolder.instance
        prefs.clear()
        prefs.putList("OwnerSsid", arrayListOf<Any>())
        prefs.putList("AppLaunchTimeList", arrayListOf<Any>())
        prefs.putString("IsSetLanguage", "false")
        prefs.putString("FileSavePath", "")
        prefs.putString("AutomaticShooting", "ON")
        prefs.putString("NormalGreetingMessageTime1", "0")
        prefs.putString("NormalGreetingMessageTime2", "0")
        prefs.putString("NormalGreetingMessageTime3", "0")
        prefs.putString("ShowFrequentMessageTime", "0")
        prefs.putString("ShowBirthdayMessageTime", "0")
        prefs.putList("RecommendedContentsNum", arrayListOf<Any>())
        prefs.remove("RecommendedContentsNumInCamera")
        prefs.putString("ShowMessageHistoryTime", "0")
        prefs.putString("DisplayMode", "date")
        prefs.putString("GpsSend", "OFF")
        prefs.putString("GpsRemove", "ON")
        prefs.putString("AutoControlSetting", "active")
        prefs.putString("EnableVideo", "ON")
        prefs.putString("AutoShootFrequency", "many")
        prefs.putString("SearchRange", "all")
        prefs.putString("ZoomRange", "opticalanddigital")
        prefs.putString("AutomaticShootingSubject", "registered_person")
        prefs.remove("DateOfPespCreated")
        prefs.remove("PespInfoXml")
        prefs.remove("WebNordaTraDebugUrl")
        prefs.putString("AutomaticTracking", "ON")
        CameraState.instance.reset()
        ContentsCache.instance.clear()
        DiskCache.instance.clearAll()
        AIApplication.contextHolder.createWifiHelper().database.write(ClearAllTables.instance)
    }

    /**
     * Writes ShootingEvent to the database and clears ContentsCache; preferences and DiskCache are
     * left as they are.
     */
    @JvmStatic
    public fun resetPartialInfo(): Unit {
        AIApplication.contextHolder.createWifiHelper().database.write(ShootingEvent.instance)
        ContentsCache.instance.clear()
    }

    /**
     * Same wipe as resetAllInfo, but preferences are only cleared and no defaults are written
     * back.
     */
    @JvmStatic
    public fun resetWirelessSettings(): Unit {
        Logger.debug("CommonUtil", "resetInfoWirelessSetting", null)
        PrefsHolder.instance.clear()
        CameraState.instance.reset()
        ContentsCache.instance.clear()
        DiskCache.instance.clearAll()
        AIApplication.contextHolder.createWifiHelper().database.write(ClearAllTables.instance)
    }

    /**
     * Replaces every occurrence of each PhotoDatabaseHelper.icons key in the text with an
     * ImageSpan of the drawable mapped to it. The text itself is unchanged; only spans are added.
     */
    @JvmStatic
    public fun setTextWithIcons(view: TextView, srcStr: String): Unit {
        val spannableString = SpannableString(srcStr)
        PhotoDatabaseHelper.icons.forEach { (key, value) ->
            var startIndex = -1
            // Each search after the first resumes just past the previous match, so back-to-back
            // keys are each found once. The loop ends when indexOf returns -1.
            do {
                startIndex = if (startIndex >= 0) {
                    spannableString.indexOf(key, startIndex + key.length)
                } else {
                    spannableString.indexOf(key)
                }
                if (startIndex >= 0) {
                    val metrics = AIApplication.contextHolder.getContext().getResources().getDisplayMetrics()
                    val drawable = AIApplication.contextHolder.getContext().getDrawable(value)
                    if (drawable != null && metrics != null) {
                        // Sizes are in dp and scaled by display density. For example
                        // "[@attention]" at density 2.0 gives 20*2 = 40, so bounds of 40x40 px.
                        // Keys not listed here get w = h = 0.
                        val w: Int
                        val h: Int
                        if ("[@startup_wifi]" == key || "[@startup_wifi_font_b]" == key || "[@startup_wifi_disable]" == key) {
                            w = 24
                            h = 20
                        } else if ("[@common_favorite_normal_small]" == key || "[@common_favorite_selected_small]" == key) {
                            w = 16
                            h = 16
                        } else if ("[@play_check_merge_guide]" == key || "[@play_check_merge_default_guide]" == key || "[@attention]" == key) {
                            w = 20
                            h = 20
                        } else {
                            h = 0
                            w = 0
                        }
                        drawable.setBounds(0, 0, (w.toFloat() * metrics.density).toInt(), (h.toFloat() * metrics.density).toInt())
                        spannableString.setSpan(ImageSpan(drawable), startIndex, key.length + startIndex, 33)
                    }
                }
            } while (startIndex >= 0)
        }
        view.setText(spannableString)
    }

    /**
     * Fills each cached width only while it is still 0. For example a 1080 px wide screen at
     * density 3.0 gives five-column (1080 - 90 - 72) / 5 = 183.6, stored as 183. It gives
     * four-column (1080 - 90 - 27) / 4 = 240.75, stored as 240.
     */
    @JvmStatic
    public fun calculateGridWidths(resources: Resources): Unit {
        val displayMetrics = resources.getDisplayMetrics() ?: return
        val screenWidth = displayMetrics.widthPixels.toFloat()
        if (itemWidthFive == 0) {
            itemWidthFive = ((screenWidth - displayMetrics.density * 30.0f - displayMetrics.density * 24.0f) / 5.0f).toInt()
        }
        if (itemWidthFour == 0) {
            itemWidthFour = ((screenWidth - displayMetrics.density * 30.0f - displayMetrics.density * 9.0f) / 4.0f).toInt()
        }
    }

    /**
     * A null timestamp means the current time. Locale.ENGLISH keeps day and month names in English
     * whatever the device language, and the time zone is the device default, shown as a numeric
     * offset by "Z".
     */
    @JvmStatic
    public fun formatRfc1123Date(timestamp: Long?): String {
        val currentDate = Date()
        val date = if (timestamp != null) Date(timestamp) else currentDate
        val dateString = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(date)
        return dateString
    }

    // Expects "yyyy:MM:dd <time>"; only the date part is parsed.
    @JvmStatic
    public fun parseDateString(dateString: String): Date? {
        // The input must have exactly one space. The text before it must split on ':' into exactly
        // three parts; anything else returns null.
        val splitParts = dateString.split(" ")
        if (splitParts.size != 2) {
            return null
        }
        val timeParts = splitParts[0].split(":")
        if (timeParts.size != 3) {
            return null
        }
        // Only the date part is rebuilt with '/' separators. The parse uses the default time zone
        // and default lenient SimpleDateFormat, so the result is midnight of that day. Text that
        // cannot be parsed, such as "a:b:c x", returns null.
        val dateFormatString = "${timeParts[0]}/${timeParts[1]}/${timeParts[2]}"
        val dateFormat = try {
            SimpleDateFormat("yyyy/MM/dd")
        } catch (e: IllegalArgumentException) {
            null
        }
        return dateFormat?.let {
            try {
                it.parse(dateFormatString)
            } catch (e: ParseException) {
                null
            }
        }
    }

    @JvmStatic
    public fun hasBleFeature(): Boolean {
        val packageManager = AIApplication.contextHolder.getContext().getPackageManager()
        return if (packageManager != null && packageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
            Logger.debug("CommonUtil", "hasBleFeatures", "[BLE]BLE\u30b5\u30dd\u30fc\u30c8")
            true
        } else {
            Logger.debug("CommonUtil", "hasBleFeatures", "[BLE]BLE\u975e\u30b5\u30dd\u30fc\u30c8")
            false
        }
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, so this is true only when the permission is granted.
     */
    @JvmStatic
    public fun hasPermission(activity: Activity, permission: String): Boolean {
        return ResourceHelper.checkPermission(activity, permission) == 0
    }

    /**
     * Checks only the GPS provider; false if the location service is unavailable.
     */
    @JvmStatic
    public fun isGpsEnabled(): Boolean {
        val service = AIApplication.contextHolder.getContext().getSystemService("location") as? LocationManager
        return service != null && service.isProviderEnabled("gps")
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    @JvmStatic
    public fun isLocationEnabled(): Boolean {
        val service = AIApplication.contextHolder.getContext().getSystemService("location") as? LocationManager
        val isEnabled = service != null && (service.isProviderEnabled("gps") || service.isProviderEnabled("network"))
        Logger.debug("CommonUtil", "isLocationEnabled", "位置情報設定:$isEnabled")
        return isEnabled
    }

    /**
     * Starts Bluetooth settings only when some activity can handle the intent and the device
     * reports BLE support. Returns whether it was started.
     */
    @JvmStatic
    public fun openBluetoothSettings(activity: Activity): Boolean {
        val intent = Intent().apply {
            action = "android.settings.BLUETOOTH_SETTINGS"
        }
        val resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0)
        return if (resolveInfo.isNotEmpty() && hasBleFeature()) {
            activity.startActivity(intent)
            true
        } else {
            false
        }
    }

    /**
     * Starts location settings only if an activity resolves the intent; otherwise it does nothing
     * and reports nothing.
     */
    @JvmStatic
    public fun openLocationSettings(activity: Activity): Unit {
        val intent = Intent().apply {
            action = "android.settings.LOCATION_SOURCE_SETTINGS"
        }
        val resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0)
        if (resolveInfo.isNotEmpty()) {
            activity.startActivity(intent)
        }
    }

    /**
     * One 30 ms pulse at default amplitude. API 31+ takes the default vibrator from
     * VibratorManager; earlier versions use the legacy vibrator service.
     */
    @JvmStatic
    public fun vibrateShort(): Unit {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (AIApplication.contextHolder.getContext().getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
        } else {
            AIApplication.contextHolder.getContext().getSystemService("vibrator") as Vibrator
        }
        val effect = VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(effect)
    }

    /**
     * allowSleep=true lets the screen sleep by clearing FLAG_KEEP_SCREEN_ON, and false keeps the
     * screen on.
     */
    @JvmStatic
    public fun setKeepScreenOn(activity: Activity, allowSleep: Boolean): Unit {
        // Returns without logging or changing flags when the activity has no window.
        activity.getWindow() ?: return
        Logger.debug("CommonUtil", "setSleepSetting", "sleepEnable=$allowSleep")
        val window = activity.getWindow()
        if (allowSleep) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Public mutable state kept on the singleton and exposed to Java as plain static fields. None
     * of CommonUtil's methods above read or write them, and access to them is not synchronized.
     */
    @JvmField public var lastTimestamp: Long = 0
    @JvmField public var counter: Int = 0
    @JvmField public var dialogShown: Boolean = false
    @JvmField public var ready: Boolean = true
    @JvmField public var active: Boolean = false
    @JvmField public var lastValue: String? = null
    @JvmField public var wasEnabled: Boolean = false
    @JvmField public var enabled: Boolean = false
    @JvmField public var mode: Int = 1
    @JvmField public var pending: Boolean = false
    @JvmField public var lastDisplayText: String? = null
    @JvmField public var lastIndex: Int = -1
}

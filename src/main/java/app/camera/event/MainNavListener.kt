/*
 * Handles MainActivity's bottom navigation taps and the result of an activity launched during
 * Wi‑Fi setup. On a result it first checks that Wi‑Fi is on. In BLE mode it then joins the SSID
 * held in setupState; in WiFi mode it marks the connection as waiting and shows a dialog. Missing
 * Wi‑Fi or a missing SSID reports SetupResult.ERROR. On a tap it guards with the activity's
 * launchingSetup flag, picks slide animations from menu positions and navigates within the graph.
 * The camera tab is the exception: it resets shared camera state, starts CameraActivity and
 * finishes this activity.
 */
package app.camera.event

import android.content.Context.WIFI_SERVICE
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.size
import androidx.navigation.NavOptions
import app.wifi.ClosedWifiAccessor
import app.settings.PrefsHolder
import app.wifi.SetupResult
import app.dialog.DialogMessage
import camera.ble2.ActivityTracker
import com.google.android.material.navigation.NavigationBarView
import nordatra.CommonUtil
import camera.ble.WaitingStatus
import util.Logger
import util.StringUtils
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity
import jp.co.fenrovex.ic.caca.view.activity.MainActivity
import camerafragment.ClickableScreenFragment
import camera.settings.CameraSettingsViewModel

class MainNavListener(
    val activity: MainActivity
) : ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

    /***************************************************
     * ActivityResultCallback methods
     ***************************************************/

    override fun onActivityResult(result: ActivityResult) {
        Logger.logEvent(activity, "onActivityResult", null)
        val context = AIApplication.getContext()
        val wifiManager =
            context.applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        // A missing WifiManager counts as Wi‑Fi disabled, because the null-safe comparison gives
        // false.
        val isWifiEnabled = wifiManager?.isWifiEnabled == true
        if (!isWifiEnabled) {
            activity.onSetupResult(SetupResult.ERROR)
            return
        }

        // Connection modes other than "BLE" and "WiFi" do nothing after the Wi‑Fi check.
        if ("BLE" == activity.connectionMode) {
            // setupState pairs an SSID with a password. The password may be null and is passed to
            // connect unchanged.
            val setupState = activity.setupState
            val ssid = setupState?.first
            val password = setupState?.second
            if (ssid.isNullOrEmpty()) {
                activity.onSetupResult(SetupResult.ERROR)
                return
            }
            ClosedWifiAccessor.instance.connect(ssid, password, activity)
            // Status 2 is recorded after the connect request is issued; the log line prints it
            // through StringUtils.
            activity.changingSsidStatus = 2
            Logger.logEvent(activity, "onActivityResult",
                "-> changingSsidStatus is ${StringUtils.intToString(activity.changingSsidStatus)}"
            )

        } else if ("WiFi" == activity.connectionMode) {
            // WiFi mode reads the SSID from preferences rather than from setupState.
            val ssid = PrefsHolder.preferences.getString("WiFiSsid", null)
            if (ssid.isNullOrEmpty()) {
                activity.onSetupResult(SetupResult.ERROR)
                return
            }
            activity.wifiStatus = WaitingStatus.WAITING
            // Only a current fragment of type ClickableScreenFragment is told about the new
            // status; other fragments are skipped.
            val fragment = activity.getCurrentFragment() as? ClickableScreenFragment
            fragment?.onWifiStatusChanged(activity.wifiStatus)
            activity.showDialog(
                DialogMessage.CLOSE_DIRECT_WIFI,
                activity.HomeDialogListener(),
                R.layout.dialog_close_direct_wifi
            )
        }
    }

    /***************************************************
     * NavigationBarView.OnItemSelectedListener methods
     ***************************************************/

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Logger.logEvent(activity, "onNavigationItemSelectedListener", null)

        // Without the Wi‑Fi receiver registered, two taps are refused before the guard flag is
        // touched: reselecting home, and moving from offline settings to settings.
        if (!AIApplication.wifiReceiverRegistered) {
            var current = activity.navController.currentDestination
            if (current != null && item.itemId == current.id) {
                if (item.itemId == R.id.navigation_home) {
                    return false
                }
            }
            current = activity.navController.currentDestination
            if (current != null
                && current.id == R.id.navigation_offline_setting
                && item.itemId == R.id.navigation_setting) {
                return false
            }
        }
        // Blocks overlapping selections. Every path below clears the flag except the camera
        // launch, which finishes the activity.
        if (activity.launchingSetup) {
            return false
        }
        activity.launchingSetup = true
        val current2 = activity.navController.currentDestination
        // Tapping the current destination skips all navigation and falls through to reset the flag
        // and return false.
        if (!(current2 != null && item.itemId == current2.id)) {
            val builder = NavOptions.Builder()
            val menu = activity.binding.bottomNavView.menu
            var checkedIndex = -1
            var checkedItemId = 0
            var targetIndex = -1
            // checkedItemId records the tab shown before the tap; it is passed to CameraActivity
            // as current_tab_id.
            for (index in 0 until menu.size) {
                val menuItem = menu.getItem(index)
                if (menuItem.isChecked) {
                    checkedIndex = index
                    checkedItemId = menuItem.itemId
                }
                if (menuItem == item) {
                    targetIndex = index
                }
            }

            // A target after the checked item slides in from the right; for example, checked at 1
            // and target at 3 gives 2 > 0. The camera tab skips applyFragmentAnim because it
            // leaves this activity instead of navigating.
            if (targetIndex - checkedIndex > 0) {
                builder.setEnterAnim(R.anim.slide_from_right)
                builder.setExitAnim(R.anim.slide_to_left)
                if (item.itemId != R.id.navigation_camera) {
                    activity.applyFragmentAnim(R.anim.slide_to_left)
                }
            } else {
                builder.setEnterAnim(R.anim.slide_from_left)
                builder.setExitAnim(R.anim.slide_to_right)
                if (item.itemId != R.id.navigation_camera) {
                    activity.applyFragmentAnim(R.anim.slide_to_right)
                }
            }
            // Digest and settings get reversed pop animations; every other target pops sliding
            // from the right.
            if (item.itemId != R.id.navigation_digest && item.itemId != R.id.navigation_setting) {
                builder.setPopEnterAnim(R.anim.slide_from_right)
                builder.setPopExitAnim(R.anim.slide_to_left)
            } else {
                builder.setPopEnterAnim(R.anim.slide_from_left)
                builder.setPopExitAnim(R.anim.slide_to_right)
            }
            // Pops the back stack down to home before navigating. Home is removed as well only
            // when it is the target.
            builder.setPopUpTo(R.id.navigation_home, item.itemId == R.id.navigation_home)

            // An unmatched item id, or a camera tap blocked by the condition below, leaves the
            // when, clears the flag and returns false.
            when (item.itemId) {
                R.id.navigation_camera -> {
                    // Offline, the camera cannot be opened from the home screen
                    if (AIApplication.wifiReceiverRegistered
                        || current2 == null
                        || R.id.navigation_home != current2.id) {
                        // The preview is stopped and created is cleared before leaving for
                        // CameraActivity.
                        activity.run {
                            created = false
                            stopPreview()
                        }
                        // The shared CommonUtil fields are reset to fixed values before the camera
                        // screen starts.
                        CommonUtil.enabled = true
                        CommonUtil.mode = 1
                        CommonUtil.lastDisplayText = null
                        CommonUtil.active = false
                        CommonUtil.pending = false
                        CommonUtil.ready = false
                        CameraSettingsViewModel.setCameraMode(activity.viewModel, true, null, 2, null)
                        // Automatic shooting pause is cleared. Its second argument is true only
                        // when the stored AutomaticTracking value is exactly "ON"; a missing value
                        // gives false.
                        val autoTrackingStatus = PrefsHolder.preferences.getString("AutomaticTracking", null)
                        activity.viewModel.setAutomaticShootingPause(
                            false,
                            "ON" == autoTrackingStatus
                        )

                        // The activity is registered with ActivityTracker's listener registry
                        // before it finishes.
                        ActivityTracker.listenerRegistry.addListener(activity)
                        val intent = Intent(activity, CameraActivity::class.java)
                        intent.putExtra("current_tab_id", checkedItemId)
                        intent.putExtra("is_back_camera_activity", false)
                        // launchingSetup is not cleared on this path; the activity finishes right
                        // after starting CameraActivity.
                        activity.startActivity(intent)
                        activity.finish()
                        return true
                    }
                }
                R.id.navigation_home -> {
                    activity.navController.navigate(R.id.action_to_home, null, builder.build())
                    activity.launchingSetup = false
                    return true
                }
                R.id.navigation_photo -> {
                    activity.navController.navigate(R.id.action_to_photo, null, builder.build())
                    activity.launchingSetup = false
                    return true
                }
                R.id.navigation_setting -> {
                    // With the receiver registered, the online settings screen opens; otherwise
                    // the offline settings screen opens.
                    if (AIApplication.wifiReceiverRegistered) {
                        activity.navController.navigate(R.id.action_to_setting, null, builder.build())
                    } else {
                        activity.navController.navigate(R.id.action_to_offline_setting, null, builder.build())
                    }
                    activity.launchingSetup = false
                    return true
                }
                R.id.navigation_digest -> {
                    activity.navController.navigate(R.id.action_to_digest, null, builder.build())
                    activity.launchingSetup = false
                    return true
                }
            }
        }
        // Reached by reselecting the current tab, by a blocked camera tap or by an unmatched item
        // id.
        activity.launchingSetup = false
        return false
    }
}

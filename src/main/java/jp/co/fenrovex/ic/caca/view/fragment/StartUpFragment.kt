/*
 * Drives the startup screen that finds nearby cameras over BLE and pairs with the one the user
 * taps. The flow starts in onViewCreated, which calls checkPermissions. Granted permissions lead
 * to runDetectionSequence, which checks BLE hardware, Bluetooth power and location settings in
 * turn before startBleScan. Each failed check, denied permission or pairing failure opens one
 * dialog instead, and that dialog's buttons are wired in the two inner dialog listeners. Detected
 * cameras flow from onBleEvent into the view model's camera list and on to CameraListAdapter; a
 * tap leads to beginPairing, and BLE events, connection errors and device replies are then posted
 * onto the main-thread handler. Shared state is the selection and loading flag in the view model,
 * the current dialog and its isOpenAppDialog guard, connectbleCameraState, and changingSsidStatus,
 * which the lifecycle callbacks advance on API 29 and later.
 */
package jp.co.fenrovex.ic.caca.view.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.emoji2.text.f_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import drawable.AnimatedCharacterDrawable as SpecAnimationDrawable
import character.CharacterState as AnimationConfig
import camerafragment.BaseFragment
import app.binding.GridBaseBinding
import app.binding.ProgressStateBinding
import app.zalbevia.ZalbeVia
import app.zalbevia.ZalbeViaCallbacks
import camera.ble2.ActivityTracker
import camera.ble2.BleError
import camera.ble2.BleListener
import app.ble.ZalbeViaManager
import camera.ble.BleHelper
import camera.ble.CameraConnectionState as BleState
import camera.ble.CharacteristicKey
import app.ui.click.ActionClickListener
import com.google.android.gms.location.LocationResult
import nordatra.CommonUtil
import repository.RepositoryData
import app.camera.events.DeviceInfoRequester
import app.camera.events.ConnectionEventForwarder
import app.dialog.ConfirmDialogFragment
import app.dialog.DialogMessage
import app.dialog.ListenerParcel
import app.runnables.DispatchRunnable
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import location.gps.GpsLocationTracker
import util.Logger
import util.StringUtils
import app.callback.TaskRunnable
import app.input.CallbackDispatcher
import app.camera.event.CameraEventListener
import app.camera.event.DimensionListener
import app.camera.event.ScreenController
import app.ui.callback.FragmentObserver
import app.ui.callback.StartUpClickListener3 as PermissionRequestListener
import app.ui.callback.StartUpClickListener as StartUpActionListener
import app.ui.callback.StartUpClickListener2 as StartUpNavigationListener
import app.ui.callback.StartUpReadyChecker
import app.ui.callback.StartUpRunnable
import app.ui.callback.StartUpTask
import app.viewmodel.SelectionViewModel
import app.wifi.ClosedWifiAccessor
import app.wifi.SetupCallback
import app.wifi.SetupResult
import app.wifi.StringPair
import app.wifi.WifiEventReceiver

/**
 * Registered as a BLE listener with ActivityTracker from onCreateView until onDestroyView, so
 * onBleEvent calls reach it only while a view exists.
 */
class StartUpFragment : BaseFragment(), CameraEventListener, BleListener, ZalbeVia.ConnectErrorListener, SetupCallback,
    DeviceInfoRequester.SettingsListener, ConnectionEventForwarder.ConnectionEventListener, GpsLocationTracker.GpsLocationListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField val delayMillis: Long = 1000
    /**
     * Delay in milliseconds (30000 ms, or 30 s) before the StartUpTask with index 0, posted by
     * startBleScan, runs. onDestroyView removes that task if it is still pending.
     */
    val SCAN_TIMEOUT_MS: Long = 30000
    @JvmField val retryDelay: Long = 500
    /**
     * Delay in milliseconds before the runnable built in onConnectError runs. It is converted to
     * Long at the post site because postDelayed takes a Long.
     */
    val ERROR_DISPLAY_DELAY: Int = 200
    @JvmField val delayMs: Long = 200

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread in post order,
     * whichever thread the BLE or device callbacks arrive on.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroyView can remove the pending scan-timeout task. It is null when no task is
     * scheduled or after removal.
     */
    @JvmField var scanTimeoutRunnable: Runnable? = null

    /** 表示中のダイアログ */
    @JvmField var sMoveActivityDialog: ConfirmDialogFragment? = null
    /**
     * Created in onCreateView with this fragment as owner. It holds the detected camera list, the
     * loading flag and the selected camera, which the adapter and the pairing methods read.
     */
    lateinit var viewModel: SelectionViewModel
    lateinit var binding: GridBaseBinding
    /**
     * Created in onViewCreated. beginPairing calls notifyDataSetChanged on it so that every row
     * re-reads the selection.
     */
    lateinit var cameraAdapter: CameraListAdapter
    /** ダイアログ表示中フラグ */
    var isOpenAppDialog: Boolean = false
    /**
     * Created once in onViewCreated if null, and cleared in onDestroyView. Its provider receiver
     * is registered in onResume and unregistered in onPause, and it reports to
     * onGpsEnabledChanged.
     */
    var locationMonitor: GpsLocationTracker? = null
    @JvmField var pendingRetryRunnable: Runnable? = null
    /**
     * Set by startBleScan and posted on handler. showGrid removes it from the handler and nulls
     * it, so at most one checker is referenced at a time.
     */
    var readyCheckRunnable: StartUpReadyChecker? = null
    @JvmField var targetSSID: StringPair? = null
    /**
     * Set in onAttach only when the host context implements DimensionListener. onCreateView then
     * reports a size of 0 by 0 to it.
     */
    var dimensionListener: DimensionListener? = null
    /**
     * Last state reported by the BLE flow. startBleScan sets WAITING, onBleEvent sets
     * BUTTON_PUSH_WAITING and BUTTON_PUSHED, and continueStartUp forwards the current value to
     * onBleStatusChanged.
     */
    @JvmField var connectbleCameraState: BleState = BleState.UNCONNECTED
    /** SSID切替の状態値(1〜5)。ログ出力時は StringUtils で名前に変換する */
    @JvmField var changingSsidStatus: Int = 5

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed; the Activity Result API requires this to happen before the fragment is created.
     * Results go to a CallbackDispatcher built with this fragment and index 4.
     */
    @JvmField val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 4) as ActivityResultCallback<ActivityResult>)

    /**
     * Back closes the whole host activity rather than popping this fragment; the caller of this
     * override receives false.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return false
    }

    /**
     * パーミッションが揃っていれば検出開始、不足していれば取得依頼を行う
     */
    fun checkPermissions() {
        val currentAPIVersion = Build.VERSION.SDK_INT
        // On API 31 and later, Bluetooth scan and connect are checked first, then fine location,
        // and each call makes at most one request. onPermissionsResult calls checkPermissions
        // again on a grant. Example: with nothing granted, the first call requests code 2; that
        // grant leads to a second call, which requests code 3; that grant leads to a third call,
        // which reaches runDetectionSequence.
        if (currentAPIVersion >= Build.VERSION_CODES.S) {
            // 31以降はBLUETOOTH_SCANとBLUETOOTH_CONNECT、続いてACCESS_FINE_LOCATIONを確認
            val hasScan = CommonUtil.hasPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN)
            val hasConnect = CommonUtil.hasPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)
            // Both Bluetooth permissions are requested together, even if only one of them is
            // missing.
            if (!hasScan || !hasConnect) {
                val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                requestPermissionsWithGuide(permissions, 2)
                return
            }
            if (!CommonUtil.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                requestPermissionsWithGuide(permissions, 3)
                return
            }
        } else if (!CommonUtil.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 30以前はACCESS_FINE_LOCATIONを取得
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            // O_MR1 is API 27, so code 0 covers API 26 and below and code 1 covers API 27 to 30.
            // The codes select the dialog texts in PermissionDialogListener.
            val requestCode = if (currentAPIVersion < Build.VERSION_CODES.O_MR1) 0 else 1
            requestPermissionsWithGuide(permissions, requestCode)
            return
        }
        // パーミッション取得完了時処理呼び出し
        this.runDetectionSequence()
    }

    /**
     * Shows the guide dialog instead of the system prompt as soon as any one permission in the
     * array needs a rationale; otherwise it asks the system for the whole array. The request code
     * travels with the dialog listener, so the dialog's buttons and any later warning dialog keep
     * the same case.
     */
    fun requestPermissionsWithGuide(permissions: Array<String>, requestCode: Int) {
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                // 取得依頼ダイアログ表示を行う
                sMoveActivityDialog = showDialog(
                    DialogMessage.PERMISSION_GUIDE,
                    PermissionDialogListener(permissions, requestCode),
                    R.layout.dialog_permission_guide,
                    isShowLoadingAnim = false,
                    isAllowDuplicates = false
                )
                // Returning after the first permission that needs a rationale opens at most one
                // guide dialog and makes no system request in the same call.
                return
            }
        }
        // The answer comes back through onPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(requireActivity(), permissions, requestCode)
    }

    /**
     * パーミッション取得依頼・拒否時のダイアログ用リスナ
     */
    inner class PermissionDialogListener(@JvmField var permissionType: Array<String>, @JvmField var requestCode: Int) :
        ListenerParcel(), ConfirmDialogFragment.DialogListener {

        override fun onShown(dialogTag: String, dialogInstance: AlertDialog) {
            // Dialogs are matched on the enum's string form, so the tag passed in must equal
            // toString() of the DialogMessage that was shown.
            when (dialogTag) {
                // 許可依頼時ダイアログ表示
                DialogMessage.PERMISSION_GUIDE.toString() -> {
                    // findViewById returns null when the layout lacks the id, and every use below
                    // is null-safe, so a missing view is skipped rather than causing a failure.
                    val txtDialogPermissionGuideTxtDescription1: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_guide_txt_description_1)
                    val txtDialogPermissionGuideTxtDescription2: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_guide_txt_description_2)
                    val btnDialogPermissionGuideTxtAboveBtn: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_guide_txt_adove_btn)
                    val btnDialogPermissionGuideTxtUnderBtn: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_guide_txt_under_btn)
                    when (requestCode) {
                        0 -> {
                            // ACCESS_FINE_LOCATION API27未満用
                            txtDialogPermissionGuideTxtDescription1?.text = getString(R.string.gl_startup_additional10)
                            txtDialogPermissionGuideTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionGuideTxtAboveBtn?.text = getString(R.string.gl_ok)
                            // The retry button gets the same request code the dialog was opened
                            // with, here 0, so a retry asks for the same permissions.
                            btnDialogPermissionGuideTxtAboveBtn?.setOnClickListener(
                                PermissionRequestListener(this@StartUpFragment, this, 0)
                            )
                            btnDialogPermissionGuideTxtUnderBtn?.text =
                                getString(R.string.gl_startup_to_direct_wifi_connection)
                            // On the guide dialog, the secondary button's navigation index is 10
                            // for code 0 and rises by one per code, up to 13 for code 3.
                            btnDialogPermissionGuideTxtUnderBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 10)
                            )
                        }
                        1 -> {
                            // ACCESS_FINE_LOCATION API27〜30用
                            txtDialogPermissionGuideTxtDescription1?.text = getString(R.string.gl_startup_additional15)
                            txtDialogPermissionGuideTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionGuideTxtAboveBtn?.text = getString(R.string.gl_ok)
                            btnDialogPermissionGuideTxtAboveBtn?.setOnClickListener(
                                PermissionRequestListener(this@StartUpFragment, this, 1)
                            )
                            btnDialogPermissionGuideTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionGuideTxtUnderBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 11)
                            )

                        }
                        2 -> {
                            // BLUETOOTH_SCAN/BLUETOOTH_CONNECT API31以降用
                            txtDialogPermissionGuideTxtDescription1?.text =
                                getString(R.string.gl_location_info_authority_description15)
                            txtDialogPermissionGuideTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionGuideTxtAboveBtn?.text = getString(R.string.gl_ok)
                            btnDialogPermissionGuideTxtAboveBtn?.setOnClickListener(
                                PermissionRequestListener(this@StartUpFragment, this, 2)
                            )
                            btnDialogPermissionGuideTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionGuideTxtUnderBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 12)
                            )
                        }
                        // Code 3 is only reached on API 31 and later, after the Bluetooth
                        // permissions are held. The description text depends on whether coarse
                        // location is already granted.
                        3 -> {
                            // ACCESS_FINE_LOCATION API31以降用
                            if (CommonUtil.hasPermission(
                                    requireActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            ) {
                                txtDialogPermissionGuideTxtDescription1?.text =
                                    getString(R.string.gl_location_info_authority_description16)
                            } else {
                                txtDialogPermissionGuideTxtDescription1?.text =
                                    getString(R.string.gl_location_info_authority_description17)
                            }
                            txtDialogPermissionGuideTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionGuideTxtAboveBtn?.text = getString(R.string.gl_ok)
                            btnDialogPermissionGuideTxtAboveBtn?.setOnClickListener(
                                PermissionRequestListener(this@StartUpFragment, this, 3)
                            )
                            btnDialogPermissionGuideTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionGuideTxtUnderBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 13)
                            )
                        }
                    }
                }
                // 許可拒否時ダイアログ表示
                DialogMessage.PERMISSION_WARNING.toString() -> {
                    // Shown from onPermissionsResult after a denial. It uses the same request
                    // codes as the guide dialog but different listener indices on its buttons.
                    val txtDialogPermissionWarningTxtDescription1: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_warning_txt_description_1)
                    val txtDialogPermissionWarningTxtDescription2: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_warning_txt_description_2)
                    val btnDialogPermissionWarningTxtAboveBtn: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_warning_txt_adove_btn)
                    val btnDialogPermissionWarningTxtUnderBtn: TextView? =
                        dialogInstance.findViewById(R.id.dialog_permission_warning_txt_under_btn)
                    when (requestCode) {
                        0 -> {
                            // ACCESS_FINE_LOCATION API27未満用
                            txtDialogPermissionWarningTxtDescription1?.text = getString(R.string.gl_startup_additional10)
                            // Only code 0 fills the second description line; codes 1 to 3 hide it.
                            txtDialogPermissionWarningTxtDescription2?.text = getString(R.string.gl_startup_additional05)
                            btnDialogPermissionWarningTxtAboveBtn?.text = getString(R.string.gl_startup_additional19)
                            // For code 0, the primary button uses the action listener and the
                            // secondary button the navigation listener. Codes 1 to 3 swap them and
                            // put the navigation listener on the primary button.
                            btnDialogPermissionWarningTxtAboveBtn?.setOnClickListener(
                                StartUpActionListener(this@StartUpFragment, 11)
                            )
                            btnDialogPermissionWarningTxtUnderBtn?.text =
                                getString(R.string.gl_startup_to_direct_wifi_connection)
                            btnDialogPermissionWarningTxtUnderBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 14)
                            )
                        }
                        1 -> {
                            // ACCESS_FINE_LOCATION API27〜30用
                            txtDialogPermissionWarningTxtDescription1?.text = getString(R.string.gl_startup_additional15)
                            txtDialogPermissionWarningTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionWarningTxtAboveBtn?.text = getString(R.string.gl_startup_additional19)
                            btnDialogPermissionWarningTxtAboveBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 7)
                            )
                            btnDialogPermissionWarningTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionWarningTxtUnderBtn?.setOnClickListener(
                                StartUpActionListener(this@StartUpFragment, 8)
                            )
                        }
                        2 -> {
                            // BLUETOOTH_SCAN/BLUETOOTH_CONNECT API31以降用
                            txtDialogPermissionWarningTxtDescription1?.text =
                                getString(R.string.gl_location_info_authority_description15)
                            txtDialogPermissionWarningTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionWarningTxtAboveBtn?.text =
                                getString(R.string.gl_startup_additional19)
                            btnDialogPermissionWarningTxtAboveBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 8)
                            )
                            btnDialogPermissionWarningTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionWarningTxtUnderBtn?.setOnClickListener(
                                StartUpActionListener(this@StartUpFragment, 9)
                            )
                        }
                        3 -> {
                            // ACCESS_FINE_LOCATION API31以降用
                            if (CommonUtil.hasPermission(
                                    requireActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            ) {
                                txtDialogPermissionWarningTxtDescription1?.text =
                                    getString(R.string.gl_location_info_authority_description16)
                            } else {
                                txtDialogPermissionWarningTxtDescription1?.text =
                                    getString(R.string.gl_location_info_authority_description17)
                            }
                            txtDialogPermissionWarningTxtDescription2?.visibility = View.GONE
                            btnDialogPermissionWarningTxtAboveBtn?.text = getString(R.string.gl_startup_additional19)
                            btnDialogPermissionWarningTxtAboveBtn?.setOnClickListener(
                                StartUpNavigationListener(this@StartUpFragment, 9)
                            )
                            btnDialogPermissionWarningTxtUnderBtn?.text =
                                getString(R.string.gl_startup_additional20)
                            btnDialogPermissionWarningTxtUnderBtn?.setOnClickListener(
                                StartUpActionListener(this@StartUpFragment, 10)
                            )
                        }
                    }
                }
            }
        }

        /**
         * Only logs the close. sMoveActivityDialog and isOpenAppDialog are not touched here, so
         * they stay set until clearPending runs.
         */
        override fun onResult(
            dialogTag: String,
            resultCode: Int
        ) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = $resultCode")
        }
    }

    /**
     * AIカメラダイアログ用リスナ
     */
    inner class PairingDialogListener : ListenerParcel(), ConfirmDialogFragment.DialogListener {

        override fun onShown(dialogTag: String, dialogInstance: AlertDialog) {
            Logger.AnalyticsLogger.log(this, "onOpenDialog", "tag = " + dialogTag)
            when (dialogTag) {
                // Opened when the device has no BLE support. Both buttons go to the action
                // listener, with indices 0 and 3.
                DialogMessage.INITIALIZE_BLE_NOT_HAS_FEATURES.toString() -> {
                    val tvDialogBleNotHasFeaturesBtnWifi: TextView? =
                        dialogInstance.findViewById(R.id.dialog_ble_not_has_features_btn_wifi)
                    tvDialogBleNotHasFeaturesBtnWifi?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 0))
                    val tvDialogBleNotHasFeaturesBtnApp: TextView? =
                        dialogInstance.findViewById(R.id.dialog_ble_not_has_features_btn_app)
                    tvDialogBleNotHasFeaturesBtnApp?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 3))
                }
                // Opened when the Bluetooth adapter is off or missing. It has three buttons:
                // navigation 3, action 4 and navigation 4.
                DialogMessage.INITIALIZE_BLE_DISABLE.toString() -> {
                    val description = getString(R.string.gl_startup_additional04)
                    val dialogBleDisableTxtDescription = dialogInstance.findViewById<TextView>(R.id.dialog_ble_disable_txt_description)
                    dialogBleDisableTxtDescription?.text = description
                    val dialogBleDisableTxtAboveBtn = dialogInstance.findViewById<TextView>(R.id.dialog_ble_disable_txt_adove_btn)
                    dialogBleDisableTxtAboveBtn?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 3))
                    val dialogBleDisableTxtCenterBtn = dialogInstance.findViewById<TextView>(R.id.dialog_ble_disable_txt_center_btn)
                    dialogBleDisableTxtCenterBtn?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 4))
                    val dialogBleDisableTxtUnderBtn = dialogInstance.findViewById<TextView>(R.id.dialog_ble_disable_txt_under_btn)
                    dialogBleDisableTxtUnderBtn?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 4))
                }
                DialogMessage.INITIALIZE_LOCATION_DISABLE.toString() -> {
                    val description = getString(R.string.gl_startup_additional08)
                    val dialogLocationDisableTxtDescription = dialogInstance.findViewById<TextView>(R.id.dialog_location_disable_txt_description)
                    dialogLocationDisableTxtDescription?.text = description
                    val dialogLocationDisableTxtAboveBtn = dialogInstance.findViewById<TextView>(R.id.dialog_location_disable_txt_adove_btn)
                    dialogLocationDisableTxtAboveBtn?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 5))
                    val dialogLocationDisableTxtUnderBtn = dialogInstance.findViewById<TextView>(R.id.dialog_location_disable_txt_under_btn)
                    dialogLocationDisableTxtUnderBtn?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 5))
                }
                DialogMessage.INITIALIZE_PAIRING_TIMEOUT_NOT_DETECT.toString() -> {
                    // Runs as the dialog appears. cancelPairing restores the grid and stops the
                    // scan. resetPairingState then sends FAILURE to the selected camera, clears
                    // the selection and both manager camera lists, and restores the idle UI.
                    cancelPairing()
                    resetPairingState(this@StartUpFragment)

                    val description1 = getString(R.string.gl_startup_error_pairing_timeout_description1)
                    val description2 = getString(R.string.gl_startup_error_pairing_timeout_description2)
                    // The two lines are joined with a newline and passed through setTextWithIcons
                    // rather than being set as plain text.
                    val description = "$description1\n$description2"

                    val dialogPairingTimeoutNotDetectTxtDescription =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_timeout_not_detect_error_txt_description)
                    dialogPairingTimeoutNotDetectTxtDescription?.let { it ->
                        CommonUtil.setTextWithIcons(it, description)
                    }

                    val dialogPairingTimeoutNotDetectErrorTxtAboveBtn =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_timeout_not_detect_error_txt_above_btn)

                    val dialogPairingTimeoutNotDetectErrorTxtUnderBtn =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_timeout_not_detect_error_txt_under_btn)

                    dialogPairingTimeoutNotDetectErrorTxtAboveBtn?.setOnClickListener(
                        StartUpActionListener(this@StartUpFragment, 6)
                    )
                    dialogPairingTimeoutNotDetectErrorTxtUnderBtn?.setOnClickListener(
                        StartUpNavigationListener(this@StartUpFragment, 6)
                    )
                }
                // ペアリングタイムアウト(カメラ検出済)
                DialogMessage.INITIALIZE_PAIRING_TIMEOUT_DETECTED.toString() -> {
                    cancelPairing()
                    resetPairingState(this@StartUpFragment)

                    val description = getString(R.string.gl_startup_error_pairing_timeout2_description)
                    val dialogPairingTimeoutDetectedErrorTxtDescription =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_timeout_detected_error_txt_description)
                    dialogPairingTimeoutDetectedErrorTxtDescription?.let { it ->
                        CommonUtil.setTextWithIcons(it, description)
                    }

                    // This layout gets a single wired button, which goes to action index 7.
                    val dialogPairingTimeoutDetectedErrorTxtAboveBtn =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_timeout_detected_error_txt_above_btn)

                    dialogPairingTimeoutDetectedErrorTxtAboveBtn?.setOnClickListener(
                        StartUpActionListener(this@StartUpFragment, 7)
                    )
                }

                // ペアリング異常
                DialogMessage.INITIALIZE_PAIRING_ERROR.toString() -> {
                    cancelPairing()
                    resetPairingState(this@StartUpFragment)

                    val description1 = getString(R.string.gl_startup_pairing_error_2)
                    val description2 = getString(R.string.gl_startup_pairing_error_3)
                    val description3 = getString(R.string.gl_startup_pairing_error_4)
                    // This case sets plain text, unlike the neighbouring cases that go through
                    // setTextWithIcons.
                    val description = "$description1\n$description2\n$description3"
                    val dialogPairingErrorTxtDescription = dialogInstance.findViewById<TextView>(R.id.dialog_pairing_error_txt_description)
                    dialogPairingErrorTxtDescription?.text = description

                    val dialogPairingErrorTxtAboveBtn = dialogInstance.findViewById<TextView>(R.id.dialog_pairing_error_txt_above_btn)
                    val dialogPairingErrorTxtUnderBtn = dialogInstance.findViewById<TextView>(R.id.dialog_pairing_error_txt_under_btn)
                    dialogPairingErrorTxtAboveBtn?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 0))
                    dialogPairingErrorTxtUnderBtn?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 1))
                }
                // ペアリング成立済み
                DialogMessage.INITIALIZE_PAIRED_ERROR.toString() -> {
                    cancelPairing()
                    resetPairingState(this@StartUpFragment)

                    val description1 = getString(R.string.gl_startup_uuid_error2)
                    val description2 = getString(R.string.gl_startup_uuid_error3)
                    val description = "$description1\n$description2"
                    val dialogPairedErrorTxtDescription = dialogInstance.findViewById<TextView>(R.id.dialog_paired_error_txt_description)
                    dialogPairedErrorTxtDescription?.let { it ->
                        CommonUtil.setTextWithIcons(it, description)
                    }

                    val dialogPairedErrorTxtAboveBtn = dialogInstance.findViewById<TextView>(R.id.dialog_paired_error_txt_above_btn)
                    dialogPairedErrorTxtAboveBtn?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 1))
                }
                // 開始ボタン押下待ち状態
                DialogMessage.INITIALIZE_WAIT_BUTTON.toString() -> {
                    // ペアリング待ち画面の表示
                    val dialogPairingPushWaitTxt = dialogInstance.findViewById<TextView>(R.id.dialog_pairing_push_wait_txt)
                    // Both texts go through setTextWithIcons, and only if their views exist in the
                    // layout.
                    dialogPairingPushWaitTxt?.let {
                        val description = getString(R.string.gl_startup_push_button_for_pairing)
                        CommonUtil.setTextWithIcons(it, description)
                    }
                    val dialogPairingPushWaitTxtProgress =
                        dialogInstance.findViewById<TextView>(R.id.dialog_pairing_push_wait_txt_progress)
                    dialogPairingPushWaitTxtProgress?.let {
                        val description = getString(R.string.gl_startup_wait_for_button)
                        CommonUtil.setTextWithIcons(it, description)
                    }
                    // ガイド画像の表示
                    val img = dialogInstance.findViewById<ImageView>(R.id.dialog_pairing_push_wait_img)
                    // The guide image animates only if the resource loads as an AnimationDrawable;
                    // otherwise the image view keeps the drawable from its layout.
                    val startUpDLAnimation = loadDrawable(R.drawable.anim_startup_guide_small)
                    val animDrawableFactory = startUpDLAnimation as? AnimationDrawable
                    animDrawableFactory?.apply {
                        img?.setImageDrawable(animDrawableFactory)
                        animDrawableFactory?.start()
                    }
                    // "キャンセル"のタップ
                    val dialogPairingPushWaitTxtCancel = dialogInstance.findViewById<TextView>(R.id.dialog_pairing_push_wait_txt_cancel)
                    // Cancel goes to action listener index 2. The animation started above is
                    // stopped in onResult when this dialog closes.
                    dialogPairingPushWaitTxtCancel?.setOnClickListener(StartUpActionListener(this@StartUpFragment, 2))
                }

                // BLEペアリング通信ソケット異常
                DialogMessage.INITIALIZE_SOCKET_ERROR.toString() -> {
                    cancelPairing()
                    resetPairingState(this@StartUpFragment)

                    val dialogSocketErrorBtnClose = dialogInstance.findViewById<TextView>(R.id.dialog_socket_error_btn_close)
                    dialogSocketErrorBtnClose?.setOnClickListener(StartUpNavigationListener(this@StartUpFragment, 2))
                }
            }
        }

        override fun onResult(
            dialogTag: String,
            resultCode: Int
        ) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = $resultCode")
            when (dialogTag) {
                DialogMessage.INITIALIZE_WAIT_BUTTON.toString() -> {
                    // Finds the guide image through sMoveActivityDialog, so the animation only
                    // stops while that field still refers to the wait dialog.
                    sMoveActivityDialog?.dialog?.findViewById<ImageView>(R.id.dialog_pairing_push_wait_img)?.also {
                        (it.drawable as? AnimationDrawable)?.stop()
                    }
                }
            }
        }
    }

    /**
     * アダプタ
     *　受け取ったBleCameraを表示してUI実装
     */
    inner class CameraListAdapter : ListAdapter<ZalbeVia, CameraViewHolder>(CameraDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
            val binding = DataBindingUtil.inflate<ProgressStateBinding>(
                LayoutInflater.from(parent.context), R.layout.row_camera, parent, false
            )
            return CameraViewHolder(binding)
        }
        override fun onBindViewHolder(
            holder: CameraViewHolder, position: Int
        ) {
            val title = getItem(position).deviceName

            // Example: with camera A selected and rows A and B, row A gets loading true and error
            // true, and row B gets both false. With nothing selected, every row gets loading false
            // and error true.
            val loading = viewModel.selectedCamera?.let { it == getItem(position) } ?: false
            val error = if (loading) true else viewModel.selectedCamera == null
            // The click handler receives this row's camera and index 8. It is attached to the
            // title text only, not to the whole row.
            val listener = ActionClickListener(this@StartUpFragment, getItem(position), 8)
            holder.binding.actionText.setText(title)
            holder.binding.titleText.setOnClickListener(listener)
            holder.binding.loading = loading
            holder.binding.error = error
            // Applies binding changes at once, so a recycled row shows the right state before it
            // is drawn.
            holder.binding.executePendingBindings()
        }
    }

    inner class CameraViewHolder(val binding: ProgressStateBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    /**
     * Two entries are the same row when both device name and address match, and their contents are
     * compared with ZalbeVia equality. So a changed name yields a remove plus an insert rather
     * than an in-place change.
     */
    class CameraDiffCallback : DiffUtil.ItemCallback<ZalbeVia>() {
        override fun areItemsTheSame(oldItem: ZalbeVia, newItem: ZalbeVia): Boolean {
            return (oldItem.deviceName == newItem.deviceName
                    && oldItem.address == newItem.address)
        }

        override fun areContentsTheSame(oldItem: ZalbeVia, newItem: ZalbeVia): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * BLEスキャンを停止してグリッド表示に戻す
     */
    fun cancelPairing() {
        // Also runs at the start of beginPairing, when the pairing error dialogs are shown, and in
        // onDestroyView. showGrid drops the pending ready check before the scan is stopped.
        showGrid()
        ZalbeViaManager.instance.stopBleScan()
    }

    /**
     * When true at onResume, and the SSID state does not block it, the flag is cleared and
     * checkPermissions runs once more.
     */
    @JvmField var resumeScanPending = false

    /**
     * True only while a pairing attempt is marked as loading; a missing value counts as false.
     */
    override fun isReconnectOnResume(): Boolean = viewModel?.loading?.value ?: false

    /**
     * Order matters: the FAILURE request reads selectedCamera, so it must run before the selection
     * is cleared. A camera already marked as disconnecting is not sent the request. Afterwards the
     * manager's detected and connected lists are emptied and the idle UI is restored.
     */
    fun resetPairingState(fragment: StartUpFragment) {
        fragment.viewModel?.loading?.value = false

        fragment.viewModel?.selectedCamera?.let { selectedCamera ->
            if (!selectedCamera.disconnecting) {
                selectedCamera.characteristicSet?.request(CharacteristicKey.FAILURE, ZalbeViaCallbacks(selectedCamera))
            }
        }

        fragment.viewModel?.selectedCamera = null
        ZalbeViaManager.instance.resetDetectedCameras()
        ZalbeViaManager.instance.resetConnectedCameras()
        fragment.updatePairingUi(false)
    }

    /**
     * Stops any scan and restores the grid, then marks loading and records the selection before
     * redrawing every row. The rows are redrawn in full because their flags depend on the
     * selection, not on the list contents, so the list's item diff would report no change. The
     * fragment is passed as the connection listener, so the outcome returns through its BLE and
     * error callbacks.
     */
    fun beginPairing(fragment: StartUpFragment, camera: ZalbeVia) {
        fragment.cancelPairing()
        fragment.viewModel?.loading?.value = true
        fragment.viewModel?.selectedCamera = camera
        fragment.cameraAdapter?.notifyDataSetChanged()
        fragment.updatePairingUi(true)
        ZalbeViaManager.instance.connectZalbeVia(camera, fragment)
    }

    /**
     * スクリーン情報の制御
     * pairing/grid表示のコントロールをする
     */
    fun showGrid() {
        // Because the checker is removed and nulled here, a later startBleScan posts a fresh one.
        readyCheckRunnable?.let {
            handler.removeCallbacks(it)
            readyCheckRunnable = null
        }
        // The progress bar is hidden and the list shown. startBleScan reverses this right after
        // calling this method.
        binding?.progressBar?.visibility = View.GONE
        with(binding) {
            gridView.visibility = View.VISIBLE
        }
    }

    // BleListener----------------------------------------------
    override fun onBleEvent(
        type: ActivityTracker.BleEvent,
        vararg args: Any?,
    ) {
        Logger.AnalyticsLogger.log(this, "handleBleEvent", "[BLE]event:${type}")
        when (type) {
            ActivityTracker.BleEvent.BLE_CAMERA_DETECTED -> {
                val camera = args[0] as ZalbeVia
                val cameraList: ArrayList<ZalbeVia> = ArrayList()
                // A fresh copy of detectedCameras is assigned each time, so LiveData observers
                // receive a new list instance rather than the manager's own collection.
                cameraList.addAll(ZalbeViaManager.detectedCameras)
                viewModel.cameras.value = cameraList
            }

            ActivityTracker.BleEvent.BLE_CAMERA_INITIALIZED -> {
                val device = args[0] as ZalbeVia
                Logger.AnalyticsLogger.log(
                    this,
                    "handleBleEvent",
                    "[BLE]device:${device.deviceName}"
                )
            }

            ActivityTracker.BleEvent.BLE_CAMERA_PAIRING_START -> {
                // The state is updated at once on the calling thread, while the follow-up task is
                // posted to the main handler.
                this.connectbleCameraState = BleState.BUTTON_PUSH_WAITING
                handler.post(StartUpTask(this, 1))
            }

            ActivityTracker.BleEvent.BLE_CAMERA_PAIRING_BUTTON_PUSHED -> {
                this.connectbleCameraState = BleState.BUTTON_PUSHED
                // The posted runnable with index 0 calls continueStartUp on the main thread.
                handler.post(StartUpRunnable(this, 0))
            }

            else -> {}
        }
    }

    override fun onEvent(data: RepositoryData) {
        Logger.AnalyticsLogger.log(
            this,
            "onReceiveDeviceStatus",
            "data.requestType=" + data.requestType + ", data.statusCode==" + data.statusCode
        )
        // Only logs the data and hands it to the main thread; handling happens in DispatchRunnable
        // with index 12.
        handler.post(DispatchRunnable(data, this, 12))
    }

    override fun onResponse(data: RepositoryData) {
        Logger.AnalyticsLogger.log(
            this,
            "onReceiveDeviceSetting",
            "data.requestType=" + data.requestType + ", data.statusCode==" + data.statusCode
        )
        // Only logs the data and hands it to the main thread; handling happens in TaskRunnable
        // with index 9.
        handler.post(TaskRunnable(data, this, 9))
    }

    /**
     * Checks run in a fixed order: BLE hardware, Bluetooth switched on, location switched on. The
     * first failure shows its dialog and stops the sequence, and startBleScan runs only when all
     * three pass.
     */
    fun runDetectionSequence() {
        if (!CommonUtil.hasBleFeature()) {
            Logger.AnalyticsLogger.log(this, "detectingSequence", "Bluetooth非搭載端末.")
            sMoveActivityDialog = showDialog(
                DialogMessage.INITIALIZE_BLE_NOT_HAS_FEATURES,
                PairingDialogListener(),
                R.layout.dialog_ble_not_has_features,
                isShowLoadingAnim = false,
                isAllowDuplicates = false,
            )
            return
        }

        val mAdapter: BluetoothAdapter? = BleHelper.getBluetoothAdapter()
        // A null adapter counts as off, since the isEnabled != true test covers both null and
        // false.
        if (mAdapter?.isEnabled != true) {
            Logger.AnalyticsLogger.log(this, "detectingSequence", "OSのBluetoothがオフ.")
            sMoveActivityDialog = showDialog(
                DialogMessage.INITIALIZE_BLE_DISABLE,
                PairingDialogListener(),
                R.layout.dialog_ble_disable,
                isShowLoadingAnim = false,
                isAllowDuplicates = false,
            )
            return
        }

        if (!CommonUtil.isLocationEnabled()) {
            Logger.AnalyticsLogger.log(this, "detectingSequence", "OSの位置情報設定がオフ.")
            sMoveActivityDialog = showDialog(
                DialogMessage.INITIALIZE_LOCATION_DISABLE,
                PairingDialogListener(),
                R.layout.dialog_location_disable,
                isShowLoadingAnim = false,
                isAllowDuplicates = false,
            )
            return
        }

        startBleScan()
    }

    /**
     * The only place in this class that clears isOpenAppDialog. Until it runs, showDialog refuses
     * to open new dialogs.
     */
    fun clearPending() {
        sMoveActivityDialog?.dialog?.dismiss()
        sMoveActivityDialog = null
        isOpenAppDialog = false
    }

    /**
     * Posted (StartUpRunnable index 0) once the camera reports that its pairing button was pressed:
     * the wait-for-button dialog is closed and the new state (BUTTON_PUSHED, set by onBleEvent) is
     * reported. The camera then runs its initialize sequence; its result arrives through
     * onSetupResult, onEvent or onConnectError.
     */
    fun continueStartUp() {
        // clearPending runs first so the duplicate guard is reset before any result dialog that
        // follows the button press.
        clearPending()
        onBleStatusChanged(connectbleCameraState)
    }

    private fun startBleScan() {
        Logger.AnalyticsLogger.log(this, "startBleScan", null)
        // Any earlier selection and loading flag are cleared before a new scan, so rows start
        // unselected.
        viewModel?.loading?.value = false
        viewModel?.selectedCamera = null

        // The timeout is posted whether or not a scan actually starts below.
        scanTimeoutRunnable = StartUpTask(this, 0).also {
            handler.postDelayed(it, SCAN_TIMEOUT_MS)
        }

        val connectedCameraList = ZalbeViaManager.connectedCameras
        // A scan starts only when no camera is already connected; otherwise the method only writes
        // a log line.
        if (connectedCameraList.isEmpty()) {
            connectbleCameraState = BleState.WAITING
            onBleStatusChanged(connectbleCameraState)

            ZalbeViaManager.instance.startBleScan()
            val cameraList: ArrayList<ZalbeVia> = ArrayList()
            // An empty list replaces earlier results, so stale cameras disappear from the list.
            viewModel.cameras.value = cameraList

            // showGrid removes the old ready check and hides the progress bar, so the next two
            // lines must come after it to show progress and hide the list. INVISIBLE keeps the
            // list's layout space.
            showGrid()
            binding.progressBar.visibility = View.VISIBLE
            binding.gridView.visibility = View.INVISIBLE

            // The new checker is stored before it runs, so showGrid can remove it later.
            readyCheckRunnable = StartUpReadyChecker(this).apply {
                handler.post(this)
            }
        } else {
            Logger.AnalyticsLogger.log(this, "startBleScan", "connectZalbeViaList is not empty...")
        }
    }

    override fun onBleStatusChanged(state: BleState) {
        Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state=$state")
        // Only CONNECTED leads to a device-information request, with this fragment as the listener
        // for the reply; other states are just logged.
        if (state == BleState.CONNECTED) viewModel.autoShootSettings.requestDeviceInformation(this)
    }
    override fun onConnectError(err: BleError?, zalbeVia: ZalbeVia) {
        Logger.AnalyticsLogger.log(this, "handleSessionComplete", "[BLE]err=$err")
        // The error, this fragment and the camera are passed with index 3 to a runnable that the
        // main handler runs after 200 ms.
        val runnable = f_2(
            err, this, zalbeVia, 3
        )
        handler.postDelayed(runnable, ERROR_DISPLAY_DELAY.toLong())
    }

    /**
     * 許可判断コールバック
     */
    override fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // 許可が降りているかチェック
        var isGranted = false
        // An empty result array, as Android reports for an interrupted request, counts as denied.
        // Otherwise every entry must be 0, the value of PackageManager.PERMISSION_GRANTED.
        isGranted = grantResults.size != 0
        for (result in grantResults) {
            if (result != 0) {
                isGranted = false
                break
            }
        }
        if (isGranted) {
            // A grant goes back through checkPermissions, so the next missing permission group, if
            // any, is requested before detection starts.
            checkPermissions()
        } else {
            // A denial shows the warning dialog with the same permissions and request code, so its
            // texts match the guide dialog for that code.
            sMoveActivityDialog = showDialog(
                DialogMessage.PERMISSION_WARNING,
                PermissionDialogListener(permissions, requestCode),
                R.layout.dialog_permission_warning,
                isShowLoadingAnim = false,
                isAllowDuplicates = false
            )
            return
        }
    }

    /**
     * ダイアログの重複表示を防ぐ
     */
    override fun showDialog(
        dialogType: DialogMessage,
        listener: ConfirmDialogFragment.DialogListener,
        root: Int,
        isShowLoadingAnim: Boolean,
        isAllowDuplicates: Boolean
    ): ConfirmDialogFragment? {
        // ダイアログが重複していた場合は何もしない
        if (isOpenAppDialog) {
            return null
        }

        // The caller's isShowLoadingAnim and isAllowDuplicates values are not forwarded; both are
        // always passed as false. The flag is set only when the base class returns a dialog, so a
        // failed show does not block later dialogs.
        val progressDialog = super.showDialog(dialogType, listener, root, false, false)
        if (progressDialog != null) {
            // ダイアログ表示がされたら、真値にする
            isOpenAppDialog = true
        }

        return progressDialog
    }

    override fun onResume() {
        super.onResume()

        // Any receiver left from before is unregistered first, so registering again does not add a
        // second one. A new WifiEventReceiver then becomes the manager's receiver.
        ZalbeViaManager.instance.unregisterBleReceiver(requireActivity())
        ZalbeViaManager.receiver = WifiEventReceiver(ZalbeViaManager.instance)
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver gets Bluetooth discovery, bond, scan-mode and adapter-state broadcasts
        // until onPause unregisters it.
        requireActivity().registerReceiver(ZalbeViaManager.receiver, filter)

        locationMonitor?.registerProvidersReceiver(requireActivity(), this)

        // On API 29 and later, a state of 1 or 3 skips the pending rescan. On older versions the
        // state is ignored and only resumeScanPending decides.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (changingSsidStatus == 1 || changingSsidStatus == 3) -> {}

            else -> {
                if (resumeScanPending) {
                    resumeScanPending = false
                    checkPermissions()
                }
            }
        }
    }

    override fun onSetupResult(setupResult: SetupResult) {
        Logger.AnalyticsLogger.log(
            this, "onNetworkSetupFinished", "WifiSetupResult = ${setupResult.name}"
        )
        Logger.AnalyticsLogger.log(
            this, "onNetworkSetupFinished", "changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus)
        )
        // The state is reset before the post, so lifecycle callbacks that run afterwards see 5.
        // The result itself is handled on the main thread by DispatchRunnable with index 11.
        changingSsidStatus = 5
        Logger.AnalyticsLogger.log(
            this, "onNetworkSetupFinished", "-> changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus)
        )
        handler.post(
            DispatchRunnable(setupResult, this, 11))
    }

    override fun onPause() {
        super.onPause()

        Logger.AnalyticsLogger.log(this, "onPause", "changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus))

        ZalbeViaManager.instance.unregisterBleReceiver(requireActivity())
        locationMonitor?.unregisterProvidersReceiver(requireActivity())
        // Only 2 moves to 3 here; other values are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (changingSsidStatus == 2) {
                changingSsidStatus = 3
                Logger.AnalyticsLogger.log(this, "onPause", "-> changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        when {
            // State 4 is set only by onStop, so this branch runs when the fragment starts again
            // after being stopped in state 2 or 3.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (changingSsidStatus == 4) -> {
                // 接続が完了しなかったため、ここでネットワーク要求を解除する
                val cm = AIApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkCallBack = ClosedWifiAccessor.networkCallback
                // ret records whether an unregister call was made; it needs both the system
                // service and a stored network callback.
                var ret = false;
                if(cm != null && networkCallBack != null) {
                    cm.unregisterNetworkCallback(networkCallBack)
                    ret = true;
                }
                Logger.AnalyticsLogger.logTagged("ClosedWifiAccessor", "disableWifiNetwork", "ret=" + ret)
                // Reporting ERROR also resets changingSsidStatus to 5 through onSetupResult, so
                // this branch runs at most once per stop.
                onSetupResult(SetupResult.ERROR)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        Logger.AnalyticsLogger.log(this, "onStop", "changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus))

        when {
            // Values other than 2 and 3, and every value below API 29, are left unchanged.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (changingSsidStatus == 2 || changingSsidStatus == 3) -> {
                changingSsidStatus = 4
                Logger.AnalyticsLogger.log(this, "onStop", "-> changingSsidStatus is " + StringUtils.changingSsidStatusName(changingSsidStatus))
            }
            else -> {}
        }
    }

    // Fragment--------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DimensionListener) {
            dimensionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Logger.AnalyticsLogger.log(this, "onCreateView", null)
        // Registers this fragment with ActivityTracker's registry for BLE events; onDestroyView
        // removes it.
        ActivityTracker.listenerRegistry.addListener(this)
        val binding: GridBaseBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_startup, container, false
        )
        this.binding = binding
        // Scoped to this fragment, so the camera list and the selection survive view recreation
        // but not the fragment itself.
        viewModel = ViewModelProvider(this).get(
            SelectionViewModel::class.java
        )
        binding.viewModel = viewModel
        // The binding observes LiveData only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        dimensionListener?.onDimensionChanged(0, 0)

        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Built with the application context rather than the activity.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(AIApplication.instance)
        binding.gridView.setHasFixedSize(true)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.gridView.setLayoutManager(layoutManager)
        cameraAdapter = CameraListAdapter()
        binding.gridView.setAdapter(cameraAdapter)
        // Cameras the view model already holds, for example after the view is recreated, are shown
        // right away.
        if (viewModel?.cameras?.value != null) {
            cameraAdapter?.submitList(viewModel?.cameras?.value)
        }

        Logger.AnalyticsLogger.log(this, "subscribeUi", null)
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed. If that owner is not available, nothing is observed.
        viewLifecycleOwnerLiveData.value?.let {
            viewModel.cameras.observe(
                it, FragmentObserver(this, 3)
            )
        }

        val dl = loadDrawable(R.drawable.anim_startup_guide_large)
        val d = dl as? AnimationDrawable
        d?.apply {
            binding.thumbnailView.setImageDrawable(d)
            d.start()
        }


        // The idle UI is set before checkPermissions, because that call may open a dialog or start
        // scanning at once.
        updatePairingUi(false)
        checkPermissions()

        // Created only once, and created before onResume, which registers its provider receiver.
        if (locationMonitor == null) {
            locationMonitor = GpsLocationTracker(requireActivity(), this)
        }
    }

    override fun onGpsLocation(locationResult: LocationResult) {
    }

    override fun onGpsEnabledChanged(isGpsEnabled: Boolean) {
        Logger.AnalyticsLogger.log(this, "onReceive", "[Location]isGpsEnabled:${isGpsEnabled}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationMonitor = null

        // Both animations are stopped before their drawables are cleared. Then the scan timeout is
        // cancelled, the fragment leaves the BLE listener registry, and cancelPairing stops any
        // scan.
        val drawable = binding.thumbnailView.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
        stopAnimation(binding.startupImgCharacter)

        clearDrawable(binding.thumbnailView)
        clearDrawable(binding.startupImgCharacter)
        scanTimeoutRunnable?.let {
            handler.removeCallbacks(it)
            scanTimeoutRunnable = null
        }
        ActivityTracker.listenerRegistry.removeListener(this)
        cancelPairing()
    }

    /**
     * Pairing disables the subtitle and description, shows the divider, uses the pairing-state
     * description and requests character animation type 16. Idle reverses each of these and uses
     * type 2. On a host that is a ScreenController, the shutter is enabled exactly when isPairing
     * is true.
     */
    fun updatePairingUi(isPairing: Boolean) {
        binding.subtitleView.isEnabled = !isPairing// ペアリング中は無効化
        binding.startupTxtPairingDescription.isEnabled = !isPairing
        if (isPairing) {
            binding.divider.visibility = View.VISIBLE
            binding.startupTxtPairingDescription.let {
                val description = getString(R.string.gl_startup_pairing_description_disable)
                CommonUtil.setTextWithIcons(it, description)
            }
            // playAnimation treats type 16 specially: while it plays, a newly requested animation
            // is queued to start after the current cycle.
            val animationType = AnimationConfig(16)
            playAnimation(binding.startupImgCharacter, animationType)

        } else {
            binding.divider.visibility = View.INVISIBLE
            binding.startupTxtPairingDescription.let {
                val description = getString(R.string.gl_startup_pairing_description)
                CommonUtil.setTextWithIcons(it, description)
            }
            val animationType = AnimationConfig(2)
            playAnimation(binding.startupImgCharacter, animationType)
        }
        with(requireActivity()) {
            if (this is ScreenController) {
                setShutterEnabled(isPairing)
            }
        }
    }

    // アニメーションコントロール
    fun applyAnimation(
        view: ImageView,
        animationConfig: AnimationConfig,
        finishListener: SpecAnimationDrawable.AnimationListener,
    ) {
        // Converts the configured height from dp to pixels; for example, 100 dp at density 2.75
        // gives 275 px. The view's layout params are edited in place, and only when the height
        // differs.
        val heightPx = Math.round(animationConfig.heightDp() * resources.displayMetrics.density)
        if (view.layoutParams.height != heightPx) {
            val params = view.layoutParams
            params.height = heightPx
        }
        // The container height follows the type: type 2 gives 124 dp and type 16 gives 144 dp,
        // which is 372 px and 432 px at density 3.0. Other types leave it unchanged, and this
        // conversion truncates instead of rounding.
        if (animationConfig.type == 2) {
            val displayMetrics = resources.displayMetrics
            val containerParams = binding.frameContainer.layoutParams
            containerParams.height = (displayMetrics.density * 124.0f).toInt()
            binding.frameContainer.layoutParams = containerParams
        } else if (animationConfig.type == 16) {
            val displayMetrics = resources.displayMetrics
            val containerParams = binding.frameContainer.layoutParams
            containerParams.height = (displayMetrics.density * 144.0f).toInt()
            binding.frameContainer.layoutParams = containerParams
        }
        // Only an AnimationDrawable resource is wrapped and started. Any other drawable leaves the
        // view unchanged, and the listener is never called.
        val drawable = loadDrawable(animationResourceOf(animationConfig.type))
        val animation = drawable as? AnimationDrawable
        val specDrawable = animation?.let { SpecAnimationDrawable(it, animationConfig) }
        if (specDrawable != null) {
            // The listener is attached before start, so the end of this run is reported to it.
            specDrawable.listener = finishListener
            view.setImageDrawable(specDrawable)
            specDrawable.start()
        }
    }

    /**
     * Plays config while taking account of what is already running. A running type 16 animation
     * may finish its cycle, with config queued as next. Any other running animation is stopped,
     * and when its exitType is not 1, an animation of that exitType is played first with config
     * following. In every other case config plays at once.
     */
    fun playAnimation(
        view: ImageView,
        config: AnimationConfig,
    ) {
        // One listener serves the whole chain. When a step ends, it stops the drawable and starts
        // data.next, if any, passing itself along so each later step chains the same way.
        val finishListener = object : SpecAnimationDrawable.AnimationListener {
            override fun onAnimationEnd(data: AnimationConfig) {
                Logger.AnalyticsLogger.log(
                    this@StartUpFragment,
                    "onAnimationFinished",
                    "アニメーション終了 " + StringUtils.animationName(data.type),
                )
                stopAnimation(view)
                data.next?.let { next -> applyAnimation(view, next, this) }
            }
        }
        val drawable = view.drawable
        if (drawable is SpecAnimationDrawable) {
            val spec = drawable.state
            if (spec.type == 16) {
                // 再生中のアニメーションを1回で終わらせ、終了後に次のアニメーションを再生する
                if (16 != config.type) {
                    drawable.setOneShot(true)
                    drawable.state.next = config
                }
                return
            }
            // Example: a running drawable whose exitType is 1 is stopped and config starts
            // directly. With any other exitType, an animation of that exitType plays first and
            // config follows when it ends.
            val loopCount = spec.exitType
            stopAnimation(view)
            if (loopCount != 1) {
                val loopConfig =
                    AnimationConfig(drawable.state.exitType)
                loopConfig.next = config
                applyAnimation(view, loopConfig, finishListener)
                return
            }
        }
        applyAnimation(view, config, finishListener)
    }

    /**
     * Stops only drawables wrapped by applyAnimation; a plain AnimationDrawable, such as the
     * thumbnail's, is left running.
     */
    fun stopAnimation(view: ImageView) {
        val drawable = view.drawable
        if (drawable is SpecAnimationDrawable) {
            val s = drawable
            s.stop()
        }
    }
}

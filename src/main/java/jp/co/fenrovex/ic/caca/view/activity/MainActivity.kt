/*
 * Hosts the main screen (a navigation host with a bottom tab bar) and drives the link to a camera
 * over BLE or Wi-Fi, choosing the branch from the "ConnectionMode" preference read once when the
 * activity is built. The usual start path is onStart, then onConnectionReady, then
 * handleInitialTab, then checkPermissions, then detectingSequence and resumeView. From there it
 * either reconnects a held BLE camera through connectZalbeVia or starts a fresh scan or Wi-Fi join
 * in startConnectSequence. Callbacks from BLE, Wi-Fi setup, polling and device queries are
 * re-posted to mainHandler as small runnables picked by an integer code, so their handling runs on
 * the main looper. Failures open ConfirmDialogFragment dialogs; HomeDialogListener and
 * PermissionDialogListener reset connection state and wire the buttons. State is shared with
 * static fields on AIApplication, and onStop delays the disconnect by 3 s so that a quick return
 * through onStart can cancel it.
 */
package jp.co.fenrovex.ic.caca.view.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.ble.ZalbeViaManager
import app.zalbevia.ZalbeVia
import camera.ble2.ActivityTracker
import camera.ble2.BleError
import camera.ble2.BleListener
import camera.CameraState
import com.google.android.gms.location.LocationResult
import app.callback.TaskRunnable
import app.callback.ViewHelper
import camera.ble.BleHelper
import camera.ble.CameraConnectionState as BleStatus
import camera.ble.WaitingStatus
import app.binding.MainBaseBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.DialogMessage as DialogTag
import app.dialog.ListenerParcel
import app.camera.events.ConnectionEventForwarder
import app.camera.events.DeviceInfoRequester
import app.camera.events.PollingController
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.R
import jp.co.fenrovex.ic.caca.model.location.LocationAccessService
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment
import util.Logger
import util.StringUtils
import app.camera.event.ActivityUpdateTask
import app.camera.event.DialogClickListener
import app.camera.event.DimensionListener
import app.runnables.DispatchRunnable
import app.camera.event.HomeConnectTask
import app.camera.event.HomeTask
import app.camera.event.MainBottomClickListener
import app.camera.event.MainClickListener
import app.camera.event.MainNavListener
import app.camera.event.NavDestinationListener
import app.camera.event.PollingEventTask
import app.camera.event.ScreenController
import app.camera.event.SessionCompleteRunnable
import app.camera.event.SettingsDialogClickListener
import main.ShowRecommendedDirections
import app.camera.event.CameraEventListener
import main.ViewBackHandlerClick
import location.gps.GpsLocationTracker as PespController
import app.settings.PrefsHolder
import repository.RepositoryData
import camerafragment.BaseFragment as CameraFragment
import camerafragment.ClickableScreenFragment
import e4.AppSessionManager
import app.camera.event.MainEventRunnable
import nordatra.CommonUtil
import nordatra.ClickActionListener
import viewmodel.MainViewModel
import app.wifi.ClosedWifiAccessor
import app.wifi.SetupCallback
import app.wifi.SetupResult
import app.wifi.WifiSetupManager
import app.wifi.WifiAccessTask as WifiSetupTask
import java.util.Timer

/**
 * Each listener interface here is served by the activity itself; most callbacks do no work inline
 * and only post a task to mainHandler that carries this activity back.
 */
class MainActivity : AppCompatActivity(), DimensionListener,
    PollingController.PollingListener, ZalbeVia.ConnectErrorListener, BleListener,
    SetupCallback, ConnectionEventForwarder.ConnectionEventListener, DeviceInfoRequester.SettingsListener,
    ScreenController, PespController.GpsLocationListener {

    lateinit var viewModel: MainViewModel
    lateinit var binding: MainBaseBinding
    lateinit var navController: NavController
    /**
     * BLE camera currently being connected; onCreate restores it from
     * AIApplication.connectedCamera, and releaseBleConnection disconnects it and clears both
     * copies.
     */
    @JvmField var connectedCamera: ZalbeVia? = null
    /**
     * Camera that receives GPS writes; when it is non-null, resumeView reconnects to it through
     * connectZalbeVia instead of starting a new scan.
     */
    @JvmField var locationCamera: ZalbeVia? = null
    /**
     * Set by detectingSequence; stopConnection returns right after dismissing dialogs until this
     * is true, so a teardown before the first detection skips the session reset.
     */
    var detectingStarted = false
    /**
     * Set when the activity is going away (onDestroy, or back pressed on HomeFragment); it stops
     * stopConnection from calling resumeView and stops onStop from scheduling the delayed
     * disconnect.
     */
    @JvmField var finishing = false
    /**
     * Watchdog that re-posts itself every retryIntervalMs during a BLE search; null means no
     * watchdog is running, and startConnectSequence creates one only in that case.
     */
    var connectTimeoutTask: Runnable? = null
    /**
     * Time the current BLE search watchdog started; the watchdog's elapsed time is measured
     * against it.
     */
    var bleSearchStartTime = 0L
    /**
     * Ensures the 30 s BLE warning is raised once per search; it is reset only when a new scan
     * starts with no connectedCamera.
     */
    var warningShown = false
    @JvmField var connectAborted = false
    /**
     * True after stopConnectCamera and false again once resumeView runs.
     */
    @JvmField var connectStopped = false
    /**
     * Wi-Fi join progress task posted by the pre-Q branch of startConnectSequence; any earlier one
     * is removed before a new one is posted.
     */
    var wifiConnectTask: Runnable? = null
    var wifiConnectStartTime = 0L
    @JvmField var pespController: PespController? = null
    @JvmField var pendingTask: Runnable? = null
    var wifiSetupTask: WifiSetupTask? = null
    /**
     * Lifecycle marker: 1 after onStop and 2 after onConnectionReady, starting at 0.
     * onConnectionReady treats "was 1" as "returning from background" and uses it to force the
     * home tab.
     */
    var activityStatus = 0
    @JvmField var setupResult: SetupResult? = null
    var timer: Timer? = null
    /**
     * Delayed disconnect (HomeTask code 2) posted 3000 ms after onStop; onStart, onDestroy and any
     * repeat onStop remove it first, so at most one is ever pending.
     */
    @JvmField var disconnectTask: HomeTask? = null
    /**
     * When set, the next onStart dismisses every dialog; onStart always clears it again.
     */
    @JvmField var dismissDialogsPending = false
    /**
     * Written by goToSetupScreen and setZoomEnabled and read back by isShutterEnabled.
     */
    var launchingSetup = false
    /**
     * True between onStart and onStop. GPS is written by onGpsLocation only while this is false,
     * and a BLE watchdog is started only while it is true.
     */
    @JvmField var inForeground = false
    @JvmField var active = true
    /**
     * Watchdog thresholds in milliseconds: a warning after 30000, an error dialog after 60000, and
     * a check every 300.
     */
    val warningDelayMs = 30000
    val connectTimeoutMs = 60000
    val retryIntervalMs = 300
    val shortTimeoutMs = 5000
    val pollDelayMs = 200
    @JvmField val longTimeoutMs = 10000
    /**
     * Delay in milliseconds before connectZalbeVia's posted connect task runs.
     */
    val switchDelayMs = 200
    /**
     * Handler on the main looper; every re-posted callback and every timer in this class runs
     * through it, so they all run in order on one thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var bleStatus = BleStatus.UNCONNECTED
    @JvmField var wifiStatus = WaitingStatus.UNCONNECTED
    /**
     * Read once at construction; the code compares it with "BLE" and "WiFi", and with any other
     * value, or null, both branches are skipped everywhere.
     */
    @JvmField val connectionMode: String? = PrefsHolder.prefs.getString("ConnectionMode", null)
    @JvmField var created = true
    /**
     * Reset to -1 by stopConnection.
     */
    @JvmField var lastState = -1
    /**
     * Codes seen in this class: 1 when a held BLE camera connect or the Wi-Fi panel starts, 2
     * moving to 3 in onPause and 2 or 3 moving to 4 in onStop (API 29+ only), and 5 after connect
     * or socket errors. Value 4 makes onConnectionReady report a Wi-Fi setup error.
     */
    @JvmField var changingSsidStatus = 5 // Wi-Fi切り替え状態
    /** SSID and password of the camera network being switched to; read back after the Wi-Fi panel closes. */
    @JvmField var setupState: app.wifi.StringPair? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the Wi-Fi panel result goes to its own MainNavListener
     * instance.
     */
    @JvmField val wifiSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainNavListener(this))

    /**
     * Attached to navController in onCreate to follow destination changes.
     */
    val navDestinationListener = NavDestinationListener(this)
    /**
     * Separate MainNavListener instance used as the bottom bar's item-selection listener.
     */
    val bottomNavListener = MainNavListener(this)

    /**
     * Writes AIApplication.lastLocation to the location camera, and only while the activity is in
     * the background; in the foreground the update is dropped.
     */
    override fun onGpsLocation(locationResult: LocationResult) {
        if (!inForeground) {
            locationCamera?.writeGpsInformation(AIApplication.lastLocation)
        }
    }

    /**
     * Shows or hides the progressContainer overlay; isFlashEnabled reports this same visibility
     * back.
     */
    override fun setLiveViewVisible(visible: Boolean) {
        binding.progressContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides the two overlays that catch taps over the top area and the bottom bar.
     */
    override fun setMenuVisible(visible: Boolean) {
        binding.topInoperableArea.visibility = if (visible) View.VISIBLE else View.GONE
        binding.bottomNavShadow.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * setting is a View visibility constant applied to the bottom bar and its separator; animation
     * is an anim resource id, and 0 means change without animating.
     */
    override fun onDimensionChanged(setting: Int, animation: Int) {
        val bottomNavView = binding.bottomNavView
        if (animation != 0) {
            bottomNavView.startAnimation(AnimationUtils.loadAnimation(this, animation))
        }
        bottomNavView.visibility = setting
        binding.separatorView.visibility = setting
    }

    /**
     * Stops polling at most once. The check and the update of isPolling are synchronized on the
     * view model, so this pairs atomically with startPolling, and a second call only logs.
     */
    override fun stopPreview() {
        val model = viewModel
        Logger.instance.log(model, "stopPolling", null)
        synchronized(model) {
            if (!model.isPolling) {
                Logger.instance.log(model, "stopPolling", "Already polling stopped")
            } else {
                model.pollingController.removeListener(this)
                model.pollingController.stopPolling()
                model.isPolling = false
            }
        }
    }

    /**
     * Registers this activity as the polling listener and starts polling unless the view model
     * already marks polling as active.
     */
    override fun startPolling() {
        val model = viewModel
        Logger.instance.log(model, "startPolling", null)
        synchronized(model) {
            if (model.isPolling) {
                Logger.instance.log(model, "startPolling", "Already polling")
            } else {
                model.pollingController.addListener(this)
                model.pollingController.startPolling()
                model.isPolling = true
            }
        }
    }

    /**
     * Resets the remembered tab to home, selects it, and shows the bottom bar without animation.
     */
    override fun startPreview() {
        CommonUtil.lastIndex = R.id.navigation_home
        binding.bottomNavView.selectedItemId = R.id.navigation_home
        onDimensionChanged(View.VISIBLE, 0)
    }

    override fun setZoomEnabled(value: Boolean) {
        launchingSetup = value
    }

    override fun isFlashEnabled(): Boolean {
        return binding.progressContainer.visibility == View.VISIBLE
    }

    override fun isShutterEnabled(): Boolean {
        return launchingSetup
    }

    override fun isPreviewing(): Boolean {
        return inForeground
    }

    /**
     * The argument is not read; each tab's enabled state is worked out again from the global
     * state. Camera and photo need Wi-Fi registered, version == 1, secure mode off and a non-empty
     * storage list; settings needs notifications enabled and the same version and secure-mode
     * check; home is always enabled. With version 2, every tab except home is disabled.
     */
    override fun setShutterEnabled(enabled: Boolean) {
        val showUpDownCheck = (AIApplication.preferenceState.version == 1
                && !AIApplication.preferenceState.useSecureMode)

        val navMenu = binding.bottomNavView.menu
        for (i in 0 until navMenu.size()) {
            val item = navMenu.getItem(i)
            val id = item.itemId
            if (id == R.id.navigation_camera || id == R.id.navigation_photo) {
                item.isEnabled = AIApplication.wifiReceiverRegistered
                        && showUpDownCheck && !CameraState.storageInfoList.isNullOrEmpty()
            } else if (id == R.id.navigation_home) {
                item.isEnabled = true
            } else if (id == R.id.navigation_setting) {
                item.isEnabled = AIApplication.preferenceState.isNotificationsEnabled
                        && showUpDownCheck
            }
        }
    }

    // 設定画面へ戻る
    fun goToSetupScreen() {
        // created is cleared so that onDestroy skips its own teardown; the connection is released
        // here instead.
        launchingSetup = true
        created = false
        // In BLE mode the BLE listener is removed, the location foreground service is stopped, and
        // the service flag is cleared so that a later onCreate starts the service again.
        if ("BLE" == connectionMode) {
            ActivityTracker.listenerRegistry.removeListener(this)
            AIApplication.contextHolder.context.stopService(
                Intent(
                    AIApplication.contextHolder.context,
                    LocationAccessService::class.java
                )
            )
            CommonUtil.dialogShown = false
            releaseBleConnection(true)
            WifiSetupManager.INSTANCE.cancelSetup()
        } else if ("WiFi" == connectionMode) {
            WifiSetupManager.INSTANCE.cancelSetup()
        }
        // Returns to LaunchActivity, which is told through the "launchScreen" extra to show the
        // setup screen; this activity then finishes.
        val intent = Intent(this, LaunchActivity::class.java)
        intent.putExtra("launchScreen", "show_setup_screen")
        startActivity(intent)
        finish()
    }

    /**
     * Builds the message by formatting the first string resource with name and appending the
     * second resource unchanged.
     */
    fun buildErrorMessage(name: String): String {
        val format = getString(R.string.gl_message_error_message_err_webcamera_1)
        val message = String.format(format, name)
        val suffix = getString(R.string.gl_message_error_message_err_webcamera_2)
        return message + suffix
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.instance.log(this, "onCreate", null)

        // Computes shared grid widths from resources before any fragment lays out.
        CommonUtil.calculateGridWidths(resources)

        // PESP
        pespController = PespController(this, this)
        pespController!!.registerProvidersReceiver(this, this)

        if ("BLE" == connectionMode) {
            ActivityTracker.listenerRegistry.addListener(this)

            // dialogShown is used here as a "location service started" flag, so the foreground
            // service starts once until goToSetupScreen or onDestroy clears the flag.
            if (!CommonUtil.dialogShown) {
                Logger.instance.log(this, "onCreate", "フォアグラウンドサービス起動.")
                AIApplication.contextHolder.context.startForegroundService(
                    Intent(
                        AIApplication.contextHolder.context,
                        LocationAccessService::class.java
                    )
                )
                CommonUtil.dialogShown = true
            }

            // アプリ状態をリストア
            if (AIApplication.connectedCamera == null && AIApplication.locationCamera == null) {
                releaseBleConnection(true)
            } else {
                val camera = AIApplication.connectedCamera
                connectedCamera = camera
                if (camera != null) {
                    camera.connectListener = this
                }
                locationCamera = AIApplication.locationCamera
            }
        }
        created = true

        // The layout must be set before findNavController can find the nav host view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding.updateViewModel()
        binding.lifecycleOwner = this

        navController = findNavController(R.id.main_fragment_nav_host)

        //画面遷移リスナー
        navController.addOnDestinationChangedListener(navDestinationListener)
        binding.bottomNavView.selectedItemId = R.id.navigation_home
        binding.bottomNavView.setOnItemSelectedListener(bottomNavListener)

        binding.progressContainer.setOnClickListener(MainClickListener(this, 0))
        binding.bottomNavShadow.setOnClickListener(MainBottomClickListener(this, 0))
        binding.topInoperableArea.setOnClickListener(MainClickListener(this, 1))

        // The requested start tab is stored in the view model; onConnectionReady reads it once and
        // then sets it back to 0.
        val intent = intent
        if (intent != null) {
            viewModel.currentTabId = intent.getIntExtra("current_tab_id", 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.instance.log(this, "onDestroy", null)
        if ("BLE" == connectionMode) {
            ActivityTracker.listenerRegistry.removeListener(this)
            // Cleanup runs only when this instance finished onCreate. goToSetupScreen clears created
            // because it has already released the connection itself.
            if (created) {
                //遅延切断タイマーキャンセル
                if (disconnectTask != null) {
                    mainHandler.removeCallbacks(disconnectTask!!)
                    disconnectTask = null
                }
                finishing = true
                stopConnection()
                releaseBleConnection(true)
                WifiSetupManager.INSTANCE.cancelSetup()
                AIApplication.contextHolder.context.stopService(
                    Intent(
                        AIApplication.contextHolder.context,
                        LocationAccessService::class.java
                    )
                )
                CommonUtil.dialogShown = false

                val notificationManager =
                    AIApplication.contextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.cancel(0)
            }
        } else if ("WiFi" == connectionMode && created) {
            //遅延切断タイマーキャンセル
            if (disconnectTask != null) {
                mainHandler.removeCallbacks(disconnectTask!!)
                disconnectTask = null
            }
            finishing = true
            stopConnection()
            WifiSetupManager.INSTANCE.cancelSetup()

            val notificationManager =
                AIApplication.contextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.cancel(0)
        }

        // The GPS receiver is unregistered in both modes, and also when created is false.
        if (pespController != null) {
            pespController!!.unregisterProvidersReceiver(this)
        }
        pespController = null
    }

    override fun onPause() {
        super.onPause()
        Logger.instance.log(
            this, "onPause",
            "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
        )
        // While the application marks a Wi-Fi connect from firmware, lifecycle tracking of the
        // SSID switch is skipped.
        if (AIApplication.isWifiConnectFromFw) {
            return
        }
        // On API 29+ a switch in state 2 moves to 3 once the activity is paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && changingSsidStatus == 2
        ) {
            changingSsidStatus = 3
            Logger.instance.log(
                this, "onPause",
                "-> changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.instance.log(
            this, "onResume",
            "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
        )
    }

    override fun onStart() {
        super.onStart()

        Logger.instance.log(
            this, "onStart",
            "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
        )
        // Set before onConnectionReady runs, which lets startConnectSequence start a BLE watchdog.
        inForeground = true

        val isWifiConnected = AIApplication.wifiReceiverRegistered
        var timerCancelled = false
        var wasDisconnecting = false
        // Returning within 3 s of onStop cancels the pending disconnect. If Wi-Fi is still
        // registered, wasDisconnecting becomes true so that onConnectionReady skips the reconnect
        // sequence.
        if (disconnectTask != null) {
            mainHandler.removeCallbacks(disconnectTask!!)
            disconnectTask = null
            Logger.instance.log(this, "onStart", "切断遅延タイマー:キャンセル.")

            timerCancelled = true
            if (isWifiConnected) {
                wasDisconnecting = true
            }
        }

        // In secure mode dialogs are dismissed only when dismissDialogsPending is set. Otherwise
        // they are also dismissed when the disconnect timer was cancelled but the camera is no
        // longer connected.
        if (AIApplication.preferenceState.useSecureMode) {
            if (dismissDialogsPending) {
                Logger.instance.log(this, "onStart", "dismissAllDialog ファームアップ中、切断遅延タイムアウト")
                CommonUtil.dismissAllDialogs(this)
            }
        } else if (dismissDialogsPending) {
            Logger.instance.log(this, "onStart", "dismissAllDialog 切断遅延タイムアウト")
            CommonUtil.dismissAllDialogs(this)
        } else if (timerCancelled && !isWifiConnected) {
            Logger.instance.log(this, "onStart", "dismissAllDialog 切断遅延タイマー稼働中、カメラ未接続")
            CommonUtil.dismissAllDialogs(this)
        }
        dismissDialogsPending = false

        // Example: timer cancelled with Wi-Fi registered gives onConnectionReady(true, false),
        // which only handles the pending tab and returns; with no timer it gets (false, false) and
        // runs handleInitialTab.
        if (!AIApplication.preferenceState.useSecureMode
            && AIApplication.preferenceState.isNotificationsEnabled
        ) {
            onConnectionReady(wasDisconnecting, false)
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.instance.log(
            this, "onStop",
            "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
        )
        inForeground = false

        // The app session is released and activityStatus is set to 1 so that the next
        // onConnectionReady knows it is coming back from background.
        AppSessionManager.INSTANCE.release()
        activityStatus = 1
        if (AIApplication.isWifiConnectFromFw) {
            return
        }
        // On API 29+, leaving the activity during a switch (state 2 or 3, e.g. for the Wi-Fi
        // panel) moves it to 4 and keeps the connection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && (changingSsidStatus == 2 || changingSsidStatus == 3)
        ) {
            changingSsidStatus = 4
            Logger.instance.log(
                this, "onStop",
                "-> changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
            )
            return
        }
        // A live connection, or secure mode, is given 3000 ms before HomeTask code 2 runs; in any
        // other case the connection is stopped at once.
        if (created && !finishing
            && (AIApplication.wifiReceiverRegistered
                    || AIApplication.preferenceState.useSecureMode)
        ) {
            if (disconnectTask != null) {
                mainHandler.removeCallbacks(disconnectTask!!)
                disconnectTask = null
            }
            disconnectTask = HomeTask(this, 2)
            mainHandler.postDelayed(disconnectTask!!, 3000L)
            Logger.instance.log(this, "onStop", "切断遅延タイマー:開始.")
        } else {
            stopConnection()
        }
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Stores the top of the visible window frame in CommonUtil.counter each time focus
        // changes.
        val r = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(r)
        CommonUtil.counter = r.top
    }

    /**
     * The result is kept in setupResult and HomeConnectTask code 1 handles it on the main looper.
     */
    override fun onSetupResult(setupResult: SetupResult) {
        Logger.instance.log(
            this, "onNetworkSetupFinished",
            "WifiSetupResult = " + setupResult.name + ", activityStatus: " + ViewHelper.scrollActionName(
                activityStatus
            )
        )
        this.setupResult = setupResult
        Logger.instance.log(this, "networkSetupFinish", "WifiSetupResult = ${this.setupResult}")
        mainHandler.post(HomeConnectTask(this, 1))
    }

    // BLEイベントを処理する
    override fun onBleEvent(task: ActivityTracker.BleEvent, vararg extraParam: Any?) {
        Logger.instance.log(this, "handleBleEvent", "[BLE]event:$task")

        // Routing uses the event's ordinal, so reordering the BleEvent enum changes which task
        // runs. Ordinals 0, 3, 4, 5, 7, 18, 20 and 21 are handled and all others are ignored.
        when (task.ordinal) {
            0 -> handleDetectedZalbeVia(extraParam[0])
            3 -> mainHandler.post(HomeTask(this, 0))
            4 -> mainHandler.post(HomeConnectTask(this, 0))
            5 -> mainHandler.post(HomeTask(this, 1))
            // The varargs are copied into a new array before being handed to the posted task.
            7 -> mainHandler.post(MainEventRunnable(arrayOf(*extraParam), this, 0))
            18 -> mainHandler.post(MainEventRunnable(arrayOf(*extraParam), this, 1))
            20 -> mainHandler.post(DispatchRunnable(extraParam, this, 4))
            21 -> mainHandler.post(MainEventRunnable(this, arrayOf(*extraParam)))
            else -> {}
        }
    }

    // 検出したBLEカメラへの接続を開始する
    private fun handleDetectedZalbeVia(camera: Any?) {
        // The first extra parameter must be a ZalbeVia, or the cast throws.
        val zalbeVia = camera as ZalbeVia
        Logger.instance.log(this, "handleBleEvent", "[BLE]DETECTED:" + zalbeVia.deviceName)
        // A detected device that fails the initiator match is ignored and the scan keeps running.
        // A match stops the scan; a bonded camera is then connected, and an unbonded one is
        // reported through HomeTask code 3.
        if (zalbeVia.isInitiatorMatch()) {
            ZalbeViaManager.instance.stopBleScan()
            if (zalbeVia.isBonded()) {
                connectedCamera = zalbeVia
                ZalbeViaManager.instance.connectZalbeVia(zalbeVia, this)
                mainHandler.post(HomeConnectTask(this, 2))
            } else {
                Logger.instance.log(
                    this, "handleDetectedZalbeVia",
                    "HOME_BLE_CONNECT_ERROR - 未ペアリング状態となっておりボンディングが失敗"
                )
                mainHandler.post(HomeTask(this, 3))
            }
        }
    }

    // 必要なパーミッションを確認し、検出シーケンスを開始する
    fun checkPermissions() {
        // Permissions are checked one group at a time. Every grant comes back through
        // onRequestPermissionsResult and re-enters this method, so the next missing group is asked
        // for, until all pass and detectingSequence runs.
        val sdkInt = Build.VERSION.SDK_INT
        // API 31+: first Bluetooth scan and connect (request code 2), then fine location (request
        // code 3).
        if (sdkInt >= Build.VERSION_CODES.S) {
            val hasScanPermission = CommonUtil.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)
            val hasConnectPermission =
                CommonUtil.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            if (!hasScanPermission || !hasConnectPermission) {
                requestPermissionsIfNeeded(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    2
                )
                return
            }
            if (!CommonUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissionsIfNeeded(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    3
                )
                return
            }
        } else if (!CommonUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Below API 27 the code is 0 and the request is made only in BLE mode. Example: API 26
            // in Wi-Fi mode without location goes straight on to detectingSequence; API 30 always
            // asks with code 1.
            val requestCode = if (sdkInt < Build.VERSION_CODES.O_MR1) 0 else 1
            if (requestCode != 0) {
                requestPermissionsIfNeeded(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    requestCode
                )
                return
            }
            if ("BLE" == connectionMode) {
                requestPermissionsIfNeeded(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    requestCode
                )
                return
            }
        }
        detectingSequence()
    }

    /**
     * Forwards to onConnectionReady with ready = false and the argument as pending.
     */
    override fun setFlashEnabled(ready: Boolean) {
        onConnectionReady(false, ready)
    }

    /**
     * When c is true the home tab is forced, then the permission and detection chain starts.
     */
    fun handleInitialTab(c: Boolean) {
        // 現在のタブを強制的にホームタブへ戻す
        if (c) {
            binding.bottomNavView.selectedItemId = R.id.navigation_home
            onDimensionChanged(View.VISIBLE, 0)
        }
        checkPermissions()
    }

    // タブのアイコンをチェック状態にする
    fun checkMenuItem(itemId: Int) {
        val menu = binding.bottomNavView.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.itemId == itemId) {
                item.isChecked = true
            }
        }
    }

    /**
     * Hands the polled data and value sets to PollingEventTask on the main looper.
     */
    override fun onPollingUpdate(
        data: RepositoryData, preValues: List<String>, currValues: Map<String, Any?>
    ) {
        Logger.instance.log(this, "onCameraEvent", null)
        mainHandler.post(
            PollingEventTask(
                data,
                this,
                preValues,
                currValues
            )
        )
    }

    override fun onEvent(data: RepositoryData) {
        Logger.instance.log(this, "onReceiveDeviceStatus", null)
        // Device status goes to DispatchRunnable code 5.
        mainHandler.post(DispatchRunnable(data, this, 5))
    }

    override fun onBackPressed() {
        Logger.instance.log(this, "onBackPressed", null)

        // Fragments that do not implement CameraEventListener always get the standard back
        // behaviour.
        val fragment = getCurrentFragment()
        if (fragment is CameraEventListener) {
            val allowBack = fragment.onBackPressed()
            if (!allowBack) {
                // falseが返ってきた場合はここで処理を終了し、本来の戻る動作をさせない
                return
            }
            // HomeFragmentだった時のみ終了フラグを立てる
            if (fragment is HomeFragment) {
                finishing = true
            }
        }

        // 標準の戻る処理を実行
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is only logged and not stored, so getIntent() still returns the intent
        // from launch.
        Logger.instance.log(this, "onNewIntent", null)
    }

    override fun onConnectError(error: BleError?, zalbeVia: ZalbeVia) {
        // Connect errors go to SessionCompleteRunnable code 1 together with the failing camera.
        mainHandler.post(SessionCompleteRunnable(error, this, zalbeVia, 1))
    }

    override fun onGpsEnabledChanged(isGpsEnabled: Boolean) {
        Logger.instance.log(this, "onReceive", "[Location]isGpsEnabled:$isGpsEnabled")
        // Turning GPS on pushes the last known location to the location camera; turning it off
        // stops its GPS writes. Nothing happens when no location camera is held.
        if (isGpsEnabled) {
            locationCamera?.writeGpsInformation(AIApplication.lastLocation)
        } else {
            locationCamera?.stopWriteGpsInformation()
        }
    }

    fun requestPermissionsIfNeeded(permissions: Array<String>, requestCode: Int) {
        // If any permission in the group needs a rationale, the guide dialog is shown for the
        // whole group and the system request is not made; otherwise all are requested together.
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showDialog(
                    DialogTag.PERMISSION_GUIDE,
                    PermissionDialogListener(permissions, requestCode),
                    R.layout.dialog_permission_guide
                )
                return
            }
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which the platform returns when the request is interrupted,
        // counts as a denial.
        var permissionGranted = !(grantResults.size == 0)
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
                break
            }
        }
        // A full grant re-runs checkPermissions for the next group; any denial shows the warning
        // dialog for the same request code.
        if (permissionGranted) {
            //再度パーミッションを確認
            checkPermissions()
        } else {
            showDialog(
                DialogTag.PERMISSION_WARNING,
                PermissionDialogListener(permissions, requestCode),
                R.layout.dialog_permission_warning
            )
        }
    }

    /**
     * Sets up the contents of dialogs shown with this listener. Each case matches a DialogTag
     * name, because showDialog uses that name as the fragment tag.
     */
    inner class HomeDialogListener : ListenerParcel(), ConfirmDialogFragment.DialogListener {
        override fun onShown(tag: String?, dialog: AlertDialog) {
            Logger.instance.log(this, "onOpenDialog", "tag = $tag")

            // Any such dialog stops the BLE search watchdog, so the 60 s timeout cannot open a
            // second error dialog over this one.
            val runnable = connectTimeoutTask
            if (runnable != null) {
                mainHandler.removeCallbacks(runnable)
                connectTimeoutTask = null
            }

            var textView: TextView?
            when (tag) {
                "INITIALIZE_BLE_DISABLE" -> {
                    textView = dialog.findViewById<TextView>(R.id.dialog_ble_disable_txt_description)
                    textView?.text = getString(R.string.gl_startup_additional04)
                    textView = dialog.findViewById<TextView>(R.id.dialog_ble_disable_txt_adove_btn)
                    textView?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 0))
                    textView = dialog.findViewById<TextView>(R.id.dialog_ble_disable_txt_center_btn)
                    textView?.visibility = View.GONE
                    textView = dialog.findViewById<TextView>(R.id.dialog_ble_disable_txt_under_btn)
                    textView?.text = getString(R.string.gl_startup_additional20)
                    textView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 1))
                }

                "INITIALIZE_LOCATION_DISABLE" -> {
                    textView = dialog.findViewById<TextView>(R.id.dialog_location_disable_txt_description)
                    textView?.text = getString(R.string.gl_startup_additional08)
                    textView = dialog.findViewById<TextView>(R.id.dialog_location_disable_txt_adove_btn)
                    textView?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 2))
                    textView = dialog.findViewById<TextView>(R.id.dialog_location_disable_txt_under_btn)
                    textView?.text = getString(R.string.gl_startup_additional20)
                    textView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 2))
                }

                "HOME_BLE_CONNECT_ERROR" -> {
                    Logger.instance.log(this, "onOpenDialog", "HOME_BLE_CONNECT_ERROR - BLE接続失敗")
                    changingSsidStatus = 5
                    Logger.instance.log(
                        this, "onOpenDialog",
                        "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
                    )
                    releaseBleConnection(true)
                    WifiSetupManager.INSTANCE.cancelSetup()
                    bleStatus = BleStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onBleStatusChanged(bleStatus)
                    }

                    // The first line of the message depends on whether an infrastructure
                    // connection is recorded; the second line is always the same.
                    val reference = if (PrefsHolder.INSTANCE.isInfrastructureConnected()) {
                        getString(R.string.gl_home_connect_error_4)
                    } else {
                        getString(R.string.gl_nordatra_additional_27)
                    }
                    val message2 = getString(R.string.gl_home_connect_error_3)
                    val message = "$reference\n$message2"

                    val messageView = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_txt_description)
                    messageView?.text = message

                    val closeButton = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_btn_close)
                    val clearButton = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_btn_clear)
                    closeButton?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 3))
                    clearButton?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 3))
                }

                "HOME_CONNECT_INFO_CLEAR" -> {
                    textView = dialog.findViewById<TextView>(R.id.dialog_home_connect_info_clear_btn_close)
                    textView?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 4))
                }

                "HOME_WIFI_CONNECT_ERROR" -> {
                    changingSsidStatus = 5
                    Logger.instance.log(
                        this, "onOpenDialog",
                        "HOME_WIFI_CONNECT_ERROR - changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
                    )
                    WifiSetupManager.INSTANCE.cancelSetup()
                    wifiStatus = WaitingStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }

                    val reference = if (PrefsHolder.INSTANCE.isInfrastructureConnected()) {
                        getString(R.string.gl_home_connect_error_4)
                    } else {
                        getString(R.string.gl_nordatra_additional_27)
                    }
                    val message2 = getString(R.string.gl_home_connect_error_3)
                    val message = "$reference\n$message2"

                    val messageView = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_txt_description)
                    messageView?.text = message

                    val closeButton = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_btn_close)
                    val clearButton = dialog.findViewById<TextView>(R.id.dialog_home_connect_error_btn_clear)
                    closeButton?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 4))
                    clearButton?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 5))
                }

                "WIFI_ERROR_SERIAL_NUMBER" -> {
                    // Serial-number and UUID errors share this body: cancel setup, reset the view
                    // model, show UNCONNECTED, and set the text with icons; they differ only in
                    // title and next-button listener.
                    WifiSetupManager.INSTANCE.cancelSetup()
                    viewModel.reset()

                    wifiStatus = WaitingStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }

                    val titleView = dialog.findViewById<TextView>(R.id.dialog_home_message_txt_title)
                    titleView?.text = getString(R.string.gl_startup_wifi_serial_number_error1)

                    val contentView = dialog.findViewById<TextView>(R.id.dialog_home_message_txt_description)
                    val msgPart1 = getString(R.string.gl_startup_uuid_error2)
                    val msgPart2 = getString(R.string.gl_startup_uuid_error3)
                    val message = "$msgPart1\n$msgPart2"

                    if (contentView != null) {
                        CommonUtil.setTextWithIcons(contentView, message)
                    }

                    textView = dialog.findViewById<TextView>(R.id.dialog_home_message_btn_next)
                    textView?.text = getString(R.string.gl_startup_to_first)
                    textView?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 5))
                }

                "WIFI_ERROR_UUID" -> {
                    WifiSetupManager.INSTANCE.cancelSetup()
                    viewModel.reset()

                    wifiStatus = WaitingStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }

                    val titleView = dialog.findViewById<TextView>(R.id.dialog_home_message_txt_title)
                    titleView?.text = getString(R.string.gl_startup_uuid_error_wifi)

                    val contentView = dialog.findViewById<TextView>(R.id.dialog_home_message_txt_description)
                    val msgPart1 = getString(R.string.gl_startup_uuid_error2)
                    val msgPart2 = getString(R.string.gl_startup_uuid_error3)
                    val message = "$msgPart1\n$msgPart2"

                    if (contentView != null) {
                        CommonUtil.setTextWithIcons(contentView, message)
                    }

                    textView = dialog.findViewById<TextView>(R.id.dialog_home_message_btn_next)
                    textView?.text = getString(R.string.gl_startup_to_first)
                    textView?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 0))
                }

                "NEED_APP_UPDATE_ERROR" -> {
                    // The app-update dialog resets whichever link the current mode uses, then
                    // cancels Wi-Fi setup in both modes.
                    if ("BLE" == connectionMode) {
                        releaseBleConnection(true)
                        bleStatus = BleStatus.UNCONNECTED
                        val mainFragment = getCurrentFragment()
                        if (mainFragment is ClickableScreenFragment) {
                            mainFragment.onBleStatusChanged(bleStatus)
                        }
                    } else {
                        wifiStatus = WaitingStatus.UNCONNECTED
                        val mainFragment = getCurrentFragment()
                        if (mainFragment is ClickableScreenFragment) {
                            mainFragment.onWifiStatusChanged(wifiStatus)
                        }
                    }

                    WifiSetupManager.INSTANCE.cancelSetup()
                    textView = dialog.findViewById<TextView>(R.id.dialog_need_app_update_txt_close_btn)
                    textView?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 1))
                }

                "CLOSE_DIRECT_WIFI" -> {
                    textView = dialog.findViewById<TextView>(R.id.dialog_close_direct_wifi_txt_description)
                    val message = getString(R.string.gl_home_wifi_request_power_2)
                    textView?.let {
                        CommonUtil.setTextWithIcons(it, message)
                    }

                    textView = dialog.findViewById<TextView>(R.id.dialog_close_direct_wifi_txt_ok_btn)
                    textView?.setOnClickListener(
                        ClickActionListener(
                            dialog,
                            this@MainActivity,
                            this@HomeDialogListener,
                            1
                        )
                    )
                }

                "HOME_BLE_SOCKET_ERROR" -> {
                    Logger.instance.log(this, "onOpenDialog", "HOME_BLE_SOCKET_ERROR - BLE接続失敗")
                    changingSsidStatus = 5
                    Logger.instance.log(
                        this, "onOpenDialog",
                        "changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
                    )
                    releaseBleConnection(true)
                    WifiSetupManager.INSTANCE.cancelSetup()
                    bleStatus = BleStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onBleStatusChanged(bleStatus)
                    }
                    textView = dialog.findViewById<TextView>(R.id.dialog_socket_error_btn_close)
                    textView?.setOnClickListener(DialogClickListener(dialog, this@MainActivity, 2))
                }

                "HOME_WIFI_SOCKET_ERROR" -> {
                    changingSsidStatus = 5
                    Logger.instance.log(
                        this, "onOpenDialog",
                        "HOME_WIFI_SOCKET_ERROR - changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
                    )
                    WifiSetupManager.INSTANCE.cancelSetup()
                    wifiStatus = WaitingStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }
                    textView = dialog.findViewById<TextView>(R.id.dialog_socket_error_btn_close)
                    textView?.setOnClickListener(SettingsDialogClickListener(dialog, this@MainActivity, 1))
                }
            }
        }

        /**
         * Closing is only logged; the button listeners wired above do the work.
         */
        override fun onResult(tag: String?, resultCode: Int) {
            Logger.instance.log(this, "onCloseDialog", "result = $resultCode")
        }
    }

    /**
     * Builds the permission guide or warning dialog for one request code from checkPermissions: 0
     * and 1 for location before API 31, 2 for Bluetooth, 3 for fine location on API 31+. The array
     * and code are kept so that the buttons can repeat the request.
     */
    inner class PermissionDialogListener(
        @JvmField var permissions: Array<String>,
        @JvmField var requestCode: Int
    ) : ListenerParcel(), ConfirmDialogFragment.DialogListener {
        override fun onShown(tag: String?, dialog: AlertDialog) {
            if ("PERMISSION_GUIDE" == tag) {
                val commentTextView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_guide_txt_description_1)
                val text2TextView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_guide_txt_description_2)
                val setupBtnView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_guide_txt_adove_btn)
                val cancelBtnView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_guide_txt_under_btn)
                // In the guide dialog, OK goes to ViewBackHandlerClick with the same code, and
                // cancel goes to MainBottomClickListener codes 3 to 6.
                when (requestCode) {
                    0 -> {
                        commentTextView?.text = getString(R.string.gl_startup_additional10)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_ok)
                        setupBtnView?.setOnClickListener(
                            ViewBackHandlerClick(dialog, this@MainActivity, this@PermissionDialogListener, 0)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 3))
                    }

                    1 -> {
                        commentTextView?.text = getString(R.string.gl_startup_additional15)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_ok)
                        setupBtnView?.setOnClickListener(
                            ViewBackHandlerClick(dialog, this@MainActivity, this@PermissionDialogListener, 1)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 4))
                    }

                    2 -> {
                        commentTextView?.text =
                            getString(R.string.gl_location_info_authority_description15)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_ok)
                        setupBtnView?.setOnClickListener(
                            ViewBackHandlerClick(dialog, this@MainActivity, this@PermissionDialogListener, 2)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 5))
                    }

                    3 -> {
                        // The wording depends on whether coarse location is already granted, i.e.
                        // whether the user allowed only approximate location.
                        if (CommonUtil.hasPermission(this@MainActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            commentTextView?.text =
                                getString(R.string.gl_location_info_authority_description16)
                        } else {
                            commentTextView?.text =
                                getString(R.string.gl_location_info_authority_description17)
                        }
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_ok)
                        setupBtnView?.setOnClickListener(
                            ViewBackHandlerClick(dialog, this@MainActivity, this@PermissionDialogListener, 3)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 6))
                    }

                    else -> return
                }
            } else if ("PERMISSION_WARNING" == tag) {
                val commentTextView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_warning_txt_description_1)
                val text2TextView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_warning_txt_description_2)
                val setupBtnView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_warning_txt_adove_btn)
                val cancelBtnView =
                    dialog.findViewById<TextView>(R.id.dialog_permission_warning_txt_under_btn)
                // In the warning dialog the top button uses SettingsDialogClickListener code 6 for
                // request 0 and DialogClickListener codes 6 to 8 otherwise; cancel uses
                // MainBottomClickListener code 7 for request 0 and MainClickListener codes 2 to 4
                // otherwise.
                when (requestCode) {
                    0 -> {
                        commentTextView?.text = getString(R.string.gl_startup_additional10)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_startup_additional19)
                        setupBtnView?.setOnClickListener(
                            SettingsDialogClickListener(dialog, this@MainActivity, 6)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainBottomClickListener(this@MainActivity, 7))
                    }

                    1 -> {
                        commentTextView?.text = getString(R.string.gl_startup_additional15)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_startup_additional19)
                        setupBtnView?.setOnClickListener(
                            DialogClickListener(dialog, this@MainActivity, 6)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainClickListener(this@MainActivity, 2))
                    }

                    2 -> {
                        commentTextView?.text =
                            getString(R.string.gl_location_info_authority_description15)
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_startup_additional19)
                        setupBtnView?.setOnClickListener(
                            DialogClickListener(dialog, this@MainActivity, 7)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainClickListener(this@MainActivity, 3))
                    }

                    3 -> {
                        if (CommonUtil.hasPermission(this@MainActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            commentTextView?.text =
                                getString(R.string.gl_location_info_authority_description16)
                        } else {
                            commentTextView?.text =
                                getString(R.string.gl_location_info_authority_description17)
                        }
                        text2TextView?.visibility = View.GONE
                        setupBtnView?.text = getString(R.string.gl_startup_additional19)
                        setupBtnView?.setOnClickListener(
                            DialogClickListener(dialog, this@MainActivity, 8)
                        )
                        cancelBtnView?.text = getString(R.string.gl_startup_additional20)
                        cancelBtnView?.setOnClickListener(MainClickListener(this@MainActivity, 4))
                    }

                    else -> return
                }
            }
        }

        override fun onResult(tag: String?, resultCode: Int) {
            Logger.instance.log(this, "onCloseDialog", "result = $resultCode")
        }
    }

    override fun onResponse(data: RepositoryData) {
        // Device-info responses go to TaskRunnable code 3.
        mainHandler.post(TaskRunnable(data, this, 3))
    }

    /**
     * ready means the connection is still up and no reconnect is needed; pending asks for the
     * information step before a reconnect. bleState records whether this call comes straight after
     * onStop.
     */
    fun onConnectionReady(ready: Boolean, pending: Boolean) {
        val bleState = activityStatus == 1
        activityStatus = 2

        // A firmware-initiated Wi-Fi connect consumes this call once: the flag is cleared and
        // nothing else runs.
        if (AIApplication.isWifiConnectFromFw) {
            AIApplication.isWifiConnectFromFw = false
            return
        }

        // On API 29+, state 4 means the user came back after leaving during an SSID switch; the
        // camera network callback is unregistered and the attempt ends as SetupResult.ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && changingSsidStatus == 4
        ) {
            val cm: ConnectivityManager? =
                AIApplication.contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var ret = true
            val callback = ClosedWifiAccessor.networkCallback
            if (cm != null && callback != null) {
                cm.unregisterNetworkCallback(callback)
            } else {
                ret = false
            }
            Logger.instance.logTag("ClosedWifiAccessor", "disableWifiNetwork", "ret=$ret")
            onSetupResult(SetupResult.ERROR)
            return
        }

        // The requested tab is always consumed here, so if Wi-Fi is not registered on the first
        // call, the request is dropped without any navigation.
        val currentTabId = viewModel.currentTabId
        viewModel.currentTabId = 0

        // 起動時に指定されたタブへ一度だけ遷移する
        if (!viewModel.tabHandled && currentTabId != 0) {
            viewModel.tabHandled = true

            var actionId = 0
            if (AIApplication.wifiReceiverRegistered) {
                actionId = when (currentTabId) {
                    R.id.navigation_digest -> R.id.action_to_digest
                    R.id.navigation_photo -> R.id.action_to_photo
                    R.id.navigation_setting -> R.id.action_to_setting
                    else -> 0
                }
            }

            // Example: current_tab_id = navigation_photo with Wi-Fi registered leads to
            // action_to_photo, popping back to home with slide_from_right/slide_to_left pop
            // animations. Digest and setting use the left-slide pair instead, and the outgoing
            // fragment leaves with no_anim.
            if (actionId != 0) {
                val builder = NavOptions.Builder().setPopUpTo(R.id.navigation_home, false)
                if (currentTabId != R.id.navigation_digest && currentTabId != R.id.navigation_setting) {
                    builder.setPopEnterAnim(R.anim.slide_from_right).setPopExitAnim(R.anim.slide_to_left)
                } else {
                    builder.setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right)
                }
                applyFragmentAnim(R.anim.no_anim)
                navController.navigate(actionId, null, builder.build())
            }
        }

        if (ready) {
            return
        }

        // Offline with pending set: the information step runs only with analytics consent and
        // stored info XML, on a new thread whose callback posts ActivityUpdateTask back to the
        // main looper. Without consent or XML the callback runs at once.
        if (!AIApplication.wifiReceiverRegistered && pending) {
            val tracer = viewModel.tracer
            val callback: () -> Unit = {
                mainHandler.post(ActivityUpdateTask(this, bleState))
            }
            val prefs = PrefsHolder.prefs
            if (prefs.getString("AgreeAnalytics", null) != "true") {
                Logger.instance.log(tracer, "PESPに同意していない", null)
            } else if (prefs.getString("PespInfoXml", null) != null) {
                Thread(TaskRunnable(tracer, callback, 2)).start()
                return
            }
            callback()
        } else {
            // All other cases restart the connect chain through handleInitialTab.
            handleInitialTab(bleState)
        }
    }

    override fun resumeView() {
        // Nothing is started when notifications are disabled and a USB product id is stored, or
        // when secure mode is on.
        if (!AIApplication.preferenceState.isNotificationsEnabled
            && PrefsHolder.INSTANCE.getString("UsbProductId") != null
        ) return
        if (AIApplication.preferenceState.useSecureMode) {
            return
        }
        // Clears the stopped flag and both overlays before a new attempt.
        connectStopped = false
        setLiveViewVisible(false)
        setMenuVisible(false)

        // In BLE mode a held location camera is reconnected directly; with no held camera, or in
        // Wi-Fi mode, a full sequence starts, and any other mode does nothing.
        if ("BLE" == connectionMode) {
            val lastCamera = locationCamera
            if (lastCamera != null) {
                connectZalbeVia(lastCamera)
                return
            }
        } else if ("WiFi" != connectionMode) {
            return
        }

        startConnectSequence()
    }

    override fun closeMenu() {
        // lastIndex of -1 means no remembered tab, so home is shown.
        val lastIndex = CommonUtil.lastIndex
        if (lastIndex == -1) {
            startPreview()
        } else {
            binding.bottomNavView.selectedItemId = lastIndex
            onDimensionChanged(View.VISIBLE, 0)
        }
    }

    // 保持しているBLEカメラへ遅延して接続する
    fun connectZalbeVia(camera: ZalbeVia) {
        // Marks a switch in progress, stops any running search watchdog, and posts
        // DispatchRunnable code 6 after 200 ms to do the connect.
        changingSsidStatus = 1
        val runnable = connectTimeoutTask
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
            connectTimeoutTask = null
        }
        mainHandler.postDelayed(DispatchRunnable(this, camera, 6), switchDelayMs.toLong())
    }

    fun stopConnection() {
        // Resets the version to 1 and secure mode off, releases the session and closes dialogs
        // even when detection never started.
        AIApplication.preferenceState.version = 1
        AIApplication.preferenceState.useSecureMode = false
        AppSessionManager.INSTANCE.release()
        CommonUtil.dismissAllDialogs(this)

        if (!detectingStarted) return
        // Polling is stopped only by an instance whose onCreate completed.
        if (created) {
            stopPreview()
        }

        lastState = -1

        var isSsidMatched = false
        // The session is reset only when the phone is on a stored owner SSID or the SSID reads
        // "<unknown ssid>", which the platform reports when it withholds the SSID. An empty owner
        // list never matches.
        for (ownerSsid in PrefsHolder.INSTANCE.getStringList("OwnerSsid")) {
            val ssid = WifiSetupManager.INSTANCE.getConnectedSsid()
            if ((ownerSsid == ssid) ||
                ("<unknown ssid>" == ssid)
            ) {
                isSsidMatched = true
                break
            }
        }

        // In BLE mode the link is dropped and, unless the activity is finishing, resumeView starts
        // reconnecting at once.
        if ("BLE" == connectionMode) {
            if (created) {
                AIApplication.wifiReceiverRegistered = false
                if (isSsidMatched) {
                    viewModel.cameraSession.reset()
                    viewModel.reset()
                }

                releaseBleConnection(true)

                if (!finishing) resumeView()
            }
        } else if ("WiFi" == connectionMode && created) {
            AIApplication.wifiReceiverRegistered = false
            if (isSsidMatched) {
                viewModel.cameraSession.reset()
                viewModel.reset()
            }
        }

        // Timer and Wi-Fi setup are cancelled in every mode once detection had started.
        timer?.cancel()
        timer = null
        WifiSetupManager.INSTANCE.cancelSetup()
    }

    fun showDialog(tag: DialogTag, listener: ConfirmDialogFragment.DialogListener, layout: Int) {
        val name = tag.name
        // At most one dialog per tag: while a dialog with the same tag name is attached, the call
        // does nothing.
        if (supportFragmentManager.findFragmentByTag(name) == null) {
            val dialog = ConfirmDialogFragment(listener, null, null, null, null, layout, false, false, true)
            dialog.show(supportFragmentManager, name)
        }
    }

    fun startConnectSequence() {
        val wifiStatus1 = WaitingStatus.WAITING
        Logger.instance.log(
            this, "startConnectSequence",
            "changingSsidStatus is " + StringUtils.intToString(
                changingSsidStatus
            )
        )
        // Already on the camera's Wi-Fi: camera state 4 shows the app-update dialog, state 3
        // resets and shows UNCONNECTED, and any other state starts polling.
        if (AIApplication.wifiReceiverRegistered) {
            val state = CameraState.state
            if (state == 4) {
                showDialog(
                    DialogTag.NEED_APP_UPDATE_ERROR,
                    HomeDialogListener(),
                    R.layout.dialog_need_app_update
                )
                return
            }
            if (state == 3) {
                viewModel.reset()
                setShutterEnabled(false)
                //画面に接続状態を通知済みだが、接続していないため未接続状態に設定
                if ("BLE" == connectionMode) {
                    bleStatus = BleStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onBleStatusChanged(bleStatus)
                    }
                } else if ("WiFi" == connectionMode) {
                    wifiStatus = WaitingStatus.UNCONNECTED
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }
                }
                return
            }
            startPolling()
        } else if ("BLE" == connectionMode) {
            // The watchdog starts only in the foreground and only if none is running, so repeated
            // calls do not stack timers.
            if (inForeground && connectTimeoutTask == null) {
                bleSearchStartTime = System.currentTimeMillis()

                connectTimeoutTask = object : Runnable {
                    override fun run() {
                        val currentTime = System.currentTimeMillis()
                        val elapsedTime = currentTime - bleSearchStartTime

                        // Checked every 300 ms. Example: at 30.3 s elapsed the status becomes
                        // WARNING once; the first check past 60 s clears the task and opens the
                        // connect error dialog, and with the task cleared it no longer re-posts
                        // itself.
                        if (elapsedTime > connectTimeoutMs) {
                            // タイムアウト（エラー）
                            connectTimeoutTask = null

                            Logger.instance.log(
                                this, "startConnectSequence",
                                "HOME_BLE_CONNECT_ERROR - BLE検索のタイムアウト(60秒)"
                            )
                            showDialog(
                                DialogTag.HOME_BLE_CONNECT_ERROR,
                                HomeDialogListener(),
                                R.layout.dialog_home_connect_error
                            )
                        } else if (elapsedTime > warningDelayMs && !warningShown) {
                            // 一定時間経過（ワーニング）
                            warningShown = true
                            bleStatus = BleStatus.WARNING
                            val mainFragment = getCurrentFragment()
                            if (mainFragment is ClickableScreenFragment) {
                                mainFragment.onBleStatusChanged(bleStatus)
                            }
                        }

                        // まだタスクが削除されていなければ、一定間隔後に再チェック
                        if (connectTimeoutTask != null) {
                            mainHandler.postDelayed(
                                this,
                                retryIntervalMs.toLong()
                            )
                        }
                    }
                }

                mainHandler.post(connectTimeoutTask!!)
                connectAborted = false
                bleStatus = BleStatus.WAITING
                val mainFragment = getCurrentFragment()
                if (mainFragment is ClickableScreenFragment) {
                    mainFragment.onBleStatusChanged(bleStatus)
                }
            }
            // A new scan is started only when no camera is being connected; it is stopped first so
            // the scan starts afresh, and GPS updates are started with it.
            if (connectedCamera == null) {
                warningShown = false
                ZalbeViaManager.instance.stopBleScan()
                ZalbeViaManager.instance.startBleScan()
                val controller = pespController
                if (controller != null) {
                    controller.startLocationUpdates()
                }
            }
        } else if ("WiFi" == connectionMode) {
            val prefs = PrefsHolder.prefs
            val wifiSsid = prefs.getString("WiFiSsid", null)
            val wifiPassword = prefs.getString("WiFiPassword", null)

            // On API 29+ the app does not join the network itself. With Wi-Fi off, any old camera
            // network callback is removed and the system Wi-Fi panel opens through
            // wifiSettingsLauncher, with the switch state set to 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val wifiManager =
                    AIApplication.contextHolder.context.applicationContext.getSystemService(
                        Context.WIFI_SERVICE
                    ) as? WifiManager

                if (wifiManager == null || !wifiManager.isWifiEnabled) {
                    val cm =
                        AIApplication.contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    var disableWifiNetwork = false
                    if (cm != null) {
                        val callback = ClosedWifiAccessor.networkCallback
                        if (callback != null) {
                            cm.unregisterNetworkCallback(callback)
                            disableWifiNetwork = true
                        }
                    }
                    Logger.instance.logTag(
                        "ClosedWifiAccessor",
                        "disableWifiNetwork",
                        "ret=$disableWifiNetwork"
                    )

                    val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
                    wifiSettingsLauncher.launch(panelIntent)
                    changingSsidStatus = 1
                    Logger.instance.log(
                        this,
                        "startConnectSequence",
                        "-> changingSsidStatus is " + StringUtils.intToString(changingSsidStatus)
                    )
                    wifiStatus = wifiStatus1
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }
                } else if (wifiSsid.isNullOrEmpty()) {
                    onSetupResult(SetupResult.ERROR)
                } else {
                    // Wi-Fi is on and an SSID is stored: the fragment shows WAITING and the direct
                    // Wi-Fi dialog asks the user to act.
                    wifiStatus = wifiStatus1
                    val mainFragment = getCurrentFragment()
                    if (mainFragment is ClickableScreenFragment) {
                        mainFragment.onWifiStatusChanged(wifiStatus)
                    }
                    showDialog(
                        DialogTag.CLOSE_DIRECT_WIFI,
                        HomeDialogListener(),
                        R.layout.dialog_close_direct_wifi
                    )
                }
            } else {
                // Before API 29 the setup manager joins the stored SSID with the stored password
                // and reports back through onSetupResult.
                WifiSetupManager.INSTANCE.startSetup(wifiSsid, wifiPassword, this)
                wifiStatus = wifiStatus1

                val mainFragment = getCurrentFragment()
                if (mainFragment is ClickableScreenFragment) {
                    mainFragment.onWifiStatusChanged(wifiStatus)
                }
                viewModel.autoShootSettings.register(this)

                // Any earlier progress task is removed, the start time is reset, and a new
                // ShowRecommendedDirections task is posted at once.
                if (wifiConnectTask != null) {
                    mainHandler.removeCallbacks(wifiConnectTask!!)
                    wifiConnectTask = null
                }
                wifiConnectStartTime = System.currentTimeMillis()
                wifiConnectTask = ShowRecommendedDirections(this)
                mainHandler.post(wifiConnectTask!!)
            }
        }
    }

    /**
     * Unlike stopConnection, this keeps session and view-model state and only halts polling, BLE,
     * the timer and Wi-Fi setup.
     */
    fun stopConnectCamera() {
        Logger.instance.log(this, "stopConnectCamera", "接続処理停止")
        connectStopped = true
        stopPreview()
        releaseBleConnection(true)
        timer?.cancel()
        timer = null
        WifiSetupManager.INSTANCE.cancelSetup()
    }

    /**
     * Does something only in BLE mode. With isTimeoutCleared false the search watchdog is kept;
     * every call in this class passes true.
     */
    fun releaseBleConnection(isTimeoutCleared: Boolean) {
        if ("BLE" == connectionMode) {
            // タイムアウトタスクを削除
            if (isTimeoutCleared && connectTimeoutTask != null) {
                mainHandler.removeCallbacks(connectTimeoutTask!!)
                connectTimeoutTask = null
            }

            // PESPを停止
            if (pespController != null) {
                pespController!!.stopLocationUpdates()
            }

            // The scan is stopped before disconnecting. Both the application and activity
            // references are cleared, so onCreate's restore sees no camera, and the manager's
            // detected and connected lists are reset.
            ZalbeViaManager.instance.stopBleScan()
            if (connectedCamera != null) {
                connectedCamera!!.disconnect()
            }
            // アプリケーションに設定された内容を解除
            AIApplication.connectedCamera = null
            AIApplication.locationCamera = null
            connectedCamera = null
            locationCamera = null
            //今までの状態をリフレッシュ
            ZalbeViaManager.instance.resetConnectedCameras()
            ZalbeViaManager.instance.resetDetectedCameras()
        }
    }

    //シーケンス start
    fun detectingSequence() {
        // Marks detection as started, which lets stopConnection do its full teardown from now on.
        detectingStarted = true
        if ("BLE" == connectionMode) {
            // In BLE mode, a missing or disabled Bluetooth adapter opens the Bluetooth-off dialog
            // and stops here.
            val bluetoothAdapter = BleHelper.getBluetoothAdapter()
            if ((bluetoothAdapter == null) || !bluetoothAdapter.isEnabled) {
                Logger.instance.log(this, "detectingSequence", "OSのBluetoothがオフ.")
                showDialog(
                    DialogTag.INITIALIZE_BLE_DISABLE,
                    HomeDialogListener(),
                    R.layout.dialog_ble_disable
                )
                return
            }
        }
        // With location services on, resumeView continues; otherwise the location-off dialog is
        // shown.
        if (CommonUtil.isLocationEnabled()) {
            resumeView()
            return
        }
        Logger.instance.log(this, "detectingSequence", "OSの位置情報設定がオフ.")
        showDialog(
            DialogTag.INITIALIZE_LOCATION_DISABLE,
            HomeDialogListener(),
            R.layout.dialog_location_disable
        )
    }

    // 表示中の画面に遷移アニメーションを設定する
    fun applyFragmentAnim(anim: Int) {
        // Sets the exit animation of the displayed fragment; without one, nothing is changed.
        val mainFragment = getCurrentFragment()
        if (mainFragment != null) {
            mainFragment.changeExitAnim = anim
        }
    }

    /**
     * Finds the NavHostFragment by its container id, then the visible child in its child manager
     * under the same id. Returns null if either is missing or the child is not a CameraFragment.
     */
    fun getCurrentFragment(): CameraFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_nav_host)
        if (fragment != null && fragment is NavHostFragment) {
            val child = fragment.childFragmentManager.findFragmentById(R.id.main_fragment_nav_host)
            if (child != null && child is CameraFragment) {
                return child
            }
        }
        return null
    }

    companion object {
        @JvmField
        val defaultCode: Int = 0
    }
}

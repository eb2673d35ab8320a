/*
 * Turns system and self-scheduled broadcasts into steps of the Wi-Fi setup or of camera pairing.
 * In Wi-Fi mode the setup timeout alarm reports a TIMEOUT result and marks state 5, while Wi-Fi
 * state broadcasts start the RetryConnectTask timer, refresh WifiSetupManager.connected, launch
 * WifiAccessTask once Wi-Fi comes on during state 2, and notify the listener when the connected
 * flag flips. In bond mode, a bond change of the first connected camera restarts its pairing
 * sequence when it becomes bonded after service discovery.
 */
package app.wifi;

import camera.ble.BleHelper;
import util.Logger;
import util.StringUtils;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;

import app.ble.ZalbeViaManager;
import app.zalbevia.ZalbeVia;
import app.work.executor.OperationExecutor;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Timer;

/**
 * One receiver class serves two sources, chosen by the constructor: the no-argument one handles
 * Wi-Fi setup, the ZalbeViaManager one handles bond changes.
 */
public final class WifiEventReceiver extends BroadcastReceiver {
    /** 0: Wi-Fi setup events, 1: Bluetooth bond events. */
    public final int mode;
    /**
     * The singleton of the manager the mode works on; onReceive casts it to that type.
     */
    public final Object target;

    public WifiEventReceiver(ZalbeViaManager zalbeViaManager) {
        this.mode = 1;
        this.target = ZalbeViaManager.instance;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        boolean changed = false;
        switch (mode) {
            case 0: {
                WifiSetupManager setupManager = (WifiSetupManager) target;
                String action = intent.getAction();
                if (action != null) {
                    // Sent by the alarm that startSetup arms 60 seconds ahead; finishSetup and
                    // cancelSetup cancel that alarm.
                    if (Intrinsics.areEqual(action, "AICam.WIFI_SETUP_TIMEOUT")) {
                        Logger.AnalyticsLogger.log(setupManager, "[WiFiSetup]notifyNetworkSetupTimeout",
                                "setupState:" + StringUtils.stateName(WifiSetupManager.setupState));
                        setupManager.cancelTimeout();
                        // Clearing pendingConfig before the callback makes any RetryConnectTask
                        // tick still running only stop its timer instead of retrying.
                        WifiSetupManager.pendingConfig = null;
                        setupManager.cancelRetryTimer();
                        SetupCallback setupCallback = WifiSetupManager.callback;
                        if (setupCallback != null) {
                            // State 2 means Wi-Fi was still being switched on; any other state is
                            // reported as a connecting timeout.
                            setupCallback.onSetupResult(WifiSetupManager.setupState == 2
                                    ? SetupResult.TIMEOUT_WIFI_ENABLING : SetupResult.TIMEOUT_CONNECTING);
                        }
                        // With the callback gone, a later finishSetup reports nothing.
                        WifiSetupManager.callback = null;
                        WifiSetupManager.setupState = 5;
                    } else {
                        try {
                            // AICam.WIFI_STATE_CHANGED_ACTION is the recheck that
                            // updateConnectedState schedules 1.5 seconds ahead while the
                            // connection is incomplete, so this branch repeats in that case.
                            if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")
                                    || action.equals("android.net.wifi.STATE_CHANGE")
                                    || action.equals("AICam.WIFI_STATE_CHANGED_ACTION")) {
                                // Starts the retry timer only while a setup is pending with a
                                // callback and no timer runs, so repeated broadcasts do not stack
                                // timers; the first tick runs at once, then every 3000 ms.
                                if (WifiSetupManager.pendingConfig != null && WifiSetupManager.callback != null
                                        && WifiSetupManager.retryTimer == null) {
                                    setupManager.cancelRetryTimer();
                                    Logger.AnalyticsLogger.log(setupManager, "startConnectRetryTimer", "再接続タイマーの開始");
                                    Timer timer = new Timer();
                                    WifiSetupManager.retryTimer = timer;
                                    timer.schedule(new RetryConnectTask(), 0L, 3000L);
                                }
                                changed = setupManager.updateConnectedState();
                            }
                            // Wi-Fi has just been switched on while waiting for it: register the network now
                            if (Intrinsics.areEqual(action, "android.net.wifi.WIFI_STATE_CHANGED")
                                    && intent.getIntExtra("wifi_state", 4) == 3 && WifiSetupManager.setupState == 2) {
                                // Reached when wifi_state is 3, WIFI_STATE_ENABLED, during state
                                // 2; a missing extra reads as 4, WIFI_STATE_UNKNOWN, and does not
                                // enter.
                                Logger.AnalyticsLogger.log(setupManager, "onReceive", "Wifi接続完了");
                                WifiConfiguration wifiConfiguration = WifiSetupManager.pendingConfig;
                                if (wifiConfiguration != null) {
                                    // Moving to state 3 before launching means a second enabled
                                    // broadcast finds state 3 and starts no further task.
                                    WifiSetupManager.setupState = 3;
                                    WifiAccessTask wifiAccessTask = new WifiAccessTask(wifiConfiguration);
                                    WifiSetupManager.accessTask = wifiAccessTask;
                                    // The future is kept so cancelSetup can cancel the task while
                                    // it runs.
                                    WifiSetupManager.accessFuture = OperationExecutor.instance.addOperation("WifiAccessor", wifiAccessTask);
                                }
                            }
                            if (changed) {
                                SetupListener setupListener = WifiSetupManager.listener;
                                if (setupListener != null) {
                                    setupListener.onConnectionChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from the Wi-Fi calls is logged and dropped, so the
                            // broadcast handling itself does not fail.
                            Logger.AnalyticsLogger.logException(e);
                        }
                    }
                }
                return;
            }
            default: {
                ZalbeViaManager cameraManager = (ZalbeViaManager) target;
                String action = intent.getAction();
                if (action != null) {
                    Logger logger = Logger.AnalyticsLogger;
                    logger.log(cameraManager, "onReceive", "action = " + action);
                    if (Intrinsics.areEqual("android.bluetooth.device.action.BOND_STATE_CHANGED", action)) {
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        ArrayList cameras = ZalbeViaManager.connectedCameras;
                        // Only the first entry of connectedCameras is matched, by Bluetooth
                        // address.
                        if (!cameras.isEmpty() && bluetoothDevice != null) {
                            ZalbeVia camera = (ZalbeVia) cameras.get(0);
                            if (Intrinsics.areEqual(camera.device.getAddress(), bluetoothDevice.getAddress())) {
                                int bondState = bluetoothDevice.getBondState();
                                // 12 = BluetoothDevice.BOND_BONDED
                                if (bondState == 12 && camera.servicesDiscovered) {
                                    camera.servicesDiscovered = false;
                                    camera.startPairingSequence();
                                }
                                // Every bond change of the matching camera is logged, bonded or
                                // not.
                                logger.log(camera, "changeBondStatus",
                                        "[BLE]" + BleHelper.bondStateName(bondState) + '：'
                                                + bluetoothDevice.getName() + '(' + bluetoothDevice.getAddress() + ')');
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public WifiEventReceiver() {
        this.mode = 0;
        this.target = WifiSetupManager.INSTANCE;
    }
}

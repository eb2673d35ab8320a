/*
 * Handles the response to the final request of a connection. It marks the camera as disconnecting,
 * broadcasts BLE_CAMERA_INITIALIZED to the registered BleListeners, then reports BleHelper.SUCCESS
 * for the peer through the camera's connect listener. ZalbeViaCallbacks creates it after a
 * successful handover; the status and bytes of the response are ignored.
 */
package app.zalbevia;

import camera.ble.BleHelper;
import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;
import util.Logger;

import app.camera.ble.BleCommand;

import java.util.ConcurrentModificationException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InitializedCallback implements BleCommand.CommandCallback {

    public final ZalbeVia camera;
    public final ZalbeVia peer;

    public InitializedCallback(ZalbeVia zalbeVia, ZalbeVia zalbeVia2) {
        this.camera = zalbeVia;
        this.peer = zalbeVia2;
    }

    @Override
    public final void onResponse(int status, byte[] bytes) {
        // Set before the broadcast, so a handover result for this camera that arrives later is
        // dropped by ZalbeViaCallbacks.onHandOverResult.
        this.camera.disconnecting = true;
        ActivityTracker activityTracker = ActivityTracker.INSTANCE;
        CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.listenerRegistry.listeners;
        try {
            for (BleListener listener : listeners) {
                listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_INITIALIZED, this.camera);
            }
        } catch (ConcurrentModificationException e) {
            Logger.AnalyticsLogger.logException(e);
        }
        ZalbeVia.ConnectErrorListener connectListener = this.camera.connectListener;
        if (connectListener != null) {
            BleError defaultCode = BleHelper.SUCCESS;
            // The outcome is reported through onConnectError with BleHelper.SUCCESS, naming
            // the peer camera rather than this one.
            connectListener.onConnectError(BleHelper.SUCCESS, this.peer);
        }
    }
}

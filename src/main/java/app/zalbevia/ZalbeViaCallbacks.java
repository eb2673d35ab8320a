/*
 * Drives the pairing steps that follow PairingStartCallback for one camera. onCommandResult reacts
 * to the pairing button: when pushed it broadcasts BLE_CAMERA_PAIRING_BUTTON_PUSHED and starts the
 * initialize sequence, otherwise it broadcasts the unpushed event and reports a connect error.
 * onHandOverResult, unless the camera is already disconnecting, reports a failed handover as a
 * connect error or, on success, requests CharacteristicKey.SUCCESS with an InitializedCallback
 * that completes the connection. onResponse disconnects the camera.
 */
package app.zalbevia;

import camera.ble.BleHelper;
import camera.ble.CharacteristicKey;
import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;
import util.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.camera.ble.BleCommand;
import app.camera.ble.CharacteristicSet;
import app.camera.ble.WapHandoverController;

import java.util.ConcurrentModificationException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZalbeViaCallbacks implements BleCommand.CommandCallback, WapHandoverController.HandoverListener, CharacteristicSet.CommandCallback {

    public final ZalbeVia camera;

    public ZalbeViaCallbacks(ZalbeVia zalbeVia) {
        this.camera = zalbeVia;
    }

    @Override
    public void onCommandResult(ZalbeVia zalbeVia, boolean pushed) {
        BleError defaultCode = BleHelper.SUCCESS;
        Intrinsics.checkNotNullParameter(zalbeVia, "zalbeVia");
        // The flag comes from the camera's pairing-button result; the two branches differ only in
        // the event sent and the follow-up step.
        if (pushed) {
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.listenerRegistry.listeners;
            try {
                for (BleListener listener : listeners) {
                    listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_PAIRING_BUTTON_PUSHED, this.camera);
                }
            } catch (ConcurrentModificationException e) {
                Logger.AnalyticsLogger.logException(e);
            }
            this.camera.startInitializeSequence();
        } else {
            ActivityTracker activityTracker2 = ActivityTracker.INSTANCE;
            CopyOnWriteArrayList<BleListener> listeners2 = ActivityTracker.listenerRegistry.listeners;
            try {
                for (BleListener listener : listeners2) {
                    listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_PAIRING_BUTTON_UNPUSHED, this.camera);
                }
            } catch (ConcurrentModificationException e) {
                Logger.AnalyticsLogger.logException(e);
            }
            // Status 0 is passed because no command status exists here; the fixed error code alone
            // marks the unpushed button.
            this.camera.notifyConnectError(new BleError(268436483), 0);
        }
    }

    @Override
    public void onHandOverResult(BleError bleError, ZalbeVia zalbeVia, Object obj) {
        Intrinsics.checkNotNullParameter(bleError, "error");
        Intrinsics.checkNotNullParameter(zalbeVia, "zalbeVia");
        Intrinsics.checkNotNullParameter(obj, "argVal");
        ZalbeVia camera = this.camera;
        // InitializedCallback sets disconnecting, so after initialization any further handover
        // result is ignored.
        if (!camera.disconnecting) {
            // Any error other than SUCCESS ends the handover with a connect error, and no request
            // is sent.
            if (!Intrinsics.areEqual(bleError, BleHelper.SUCCESS)) {
                camera.notifyConnectError(bleError, 0);
                return;
            }
            CharacteristicSet characteristicSet = camera.characteristicSet;
            if (characteristicSet != null) {
                // The handover's zalbeVia becomes the peer that InitializedCallback names when it
                // reports success.
                characteristicSet.request(CharacteristicKey.SUCCESS, new InitializedCallback(camera, zalbeVia));
            }
        }
    }

    @Override
    public void onResponse(int status, byte[] bytes) {
        // Any response ends the connection, whatever its status or bytes.
        this.camera.disconnect();
    }
}

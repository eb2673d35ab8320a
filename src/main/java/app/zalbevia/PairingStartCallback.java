/*
 * Handles the camera's reply to the pairing start request. On status 0 it queues a command of type
 * 5 with no data on the paired-control characteristic, routes later responses of the
 * characteristic set to a new ZalbeViaCallbacks, and broadcasts BLE_CAMERA_PAIRING_START. Any
 * other status is reported as a connect error carrying that status. If there is no characteristic
 * set or no paired-control characteristic, a success reply does nothing.
 */
package app.zalbevia;

import android.bluetooth.BluetoothGattCharacteristic;

import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;
import util.Logger;

import app.camera.ble.BleCommand;
import app.camera.ble.CharacteristicSet;

import java.util.ConcurrentModificationException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PairingStartCallback implements BleCommand.CommandCallback {

    public final ZalbeVia camera;

    public PairingStartCallback(ZalbeVia zalbeVia) {
        this.camera = zalbeVia;
    }

    @Override
    public final void onResponse(int status, byte[] bytes) {
        if (status == 0) {
            ZalbeVia zalbeVia = this.camera;
            CharacteristicSet characteristicSet = zalbeVia.characteristicSet;
            // Null here means nothing is queued, no callback is swapped and no event is sent.
            BluetoothGattCharacteristic pairingCharacteristic = characteristicSet != null ? characteristicSet.pairedControlCharacteristic : null;
            if (pairingCharacteristic != null) {
                BleCommand bleCommand = new BleCommand(pairingCharacteristic, null);
                bleCommand.type = 5;
                zalbeVia.enqueueCommand(bleCommand);
                // The characteristic set is read from the camera again before the callback is
                // replaced.
                ZalbeVia zalbeVia2 = this.camera;
                CharacteristicSet characteristicSet2 = zalbeVia2.characteristicSet;
                if (characteristicSet2 != null) {
                    // Later responses on the characteristic set go to ZalbeViaCallbacks, which
                    // handles the pairing button and the handover.
                    characteristicSet2.callback = new ZalbeViaCallbacks(zalbeVia2);
                }
                ActivityTracker activityTracker = ActivityTracker.INSTANCE;
                CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.listenerRegistry.listeners;
                try {
                    for (BleListener listener : listeners) {
                        listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_PAIRING_START, this.camera);
                    }
                } catch (ConcurrentModificationException e) {
                    Logger.AnalyticsLogger.logException(e);
                }
            }
        } else {
            // The fixed error code is passed together with the non-zero status, so the listener
            // learns both what failed and how the camera answered.
            this.camera.notifyConnectError(new BleError(268436482), status);
        }
    }
}

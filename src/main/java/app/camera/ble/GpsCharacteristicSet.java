/*
 * Tracks the camera's GPS request state and holds the characteristics and fixed settings used for
 * location writes. updateFromCharacteristic reads the first byte of a status value and moves
 * gpsState to unwanted, wanted or setup. callback is the listener to which GpsWriteCallback and
 * GpsStopCallback report write results.
 */
package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.zalbevia.ZalbeVia;

import camera.ble.BleGpsState;

import camera.ble2.BleError;
import kotlin.jvm.internal.Intrinsics;

public final class GpsCharacteristicSet {
   public final ZalbeVia camera;
   public final int chunkSize;
   public final int codeSetup;
   public final int codeUnwanted;
   public final int codeWanted;
   /**
    * May be null; both result callbacks then drop the result.
    */
   public GpsCharacteristicSet.GpsCallback callback;
   public final int stopCommand;
   public BleGpsState gpsState;
   public BluetoothGattCharacteristic statusCharacteristic;
   public BluetoothGattCharacteristic writeCharacteristic;
   public BluetoothGattCharacteristic notifyCharacteristic;
   public final int writeCommand;

   public GpsCharacteristicSet(ZalbeVia inCamera) {
      Intrinsics.checkNotNullParameter(inCamera, "inCamera");
      this.camera = inCamera;
      // Fixed settings: 20-byte packets, codes 1 to 3 for the states below, and the command bytes
      // 3 (write a location) and 4 (stop writing).
      this.chunkSize = 20;
      this.codeUnwanted = 1;
      this.codeWanted = 2;
      this.codeSetup = 3;
      // Stays unknown until a recognised status byte arrives.
      this.gpsState = BleGpsState.BLE_GPS_STATE_UNKNOWN;
      this.writeCommand = 3;
      this.stopCommand = 4;
   }

   public final void updateFromCharacteristic(BluetoothGattCharacteristic characteristic) {
      // An empty value throws ArrayIndexOutOfBoundsException. Example: a byte of 2 sets WANTED,
      // and a later byte of 9 leaves it WANTED.
      byte code = characteristic.getValue()[0];
      BleGpsState state;
      if (code == (byte)this.codeUnwanted) {
         state = BleGpsState.BLE_GPS_STATE_UNWANTED;
      } else if (code == (byte)this.codeWanted) {
         state = BleGpsState.BLE_GPS_STATE_WANTED;
      } else {
         if (code != (byte)this.codeSetup) {
            // Unrecognised codes keep the previous state, unlike
            // CharacteristicSet.updatePowerState, which resets to unknown.
            return;
         }

         state = BleGpsState.BLE_GPS_STATE_SETUP;
      }

      this.gpsState = state;
   }

   public interface GpsCallback {
      void onResult(BleError error, ZalbeVia camera, Object data);
   }
}

/*
 * Holds one queued GATT operation: the target characteristic, an optional result callback, and the
 * flags, type and data that the write queue reads.
 */
package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public final class BleCommand {
   public BleCommand.CommandCallback callback;
   public BluetoothGattCharacteristic characteristic;
   public byte[] data;
   public boolean notifyEnabled;
   public int type;

   /**
    * Without a callback, notifyEnabled is set to true; the callback constructor leaves it false,
    * and neither constructor sets data.
    */
   public BleCommand(BluetoothGattCharacteristic characteristic) {
      this.callback = null;
      this.type = 0;
      this.characteristic = characteristic;
      this.notifyEnabled = true;
   }

   public BleCommand(BluetoothGattCharacteristic characteristic, BleCommand.CommandCallback callback) {
      this.callback = null;
      this.type = 0;
      this.callback = callback;
      this.characteristic = characteristic;
   }

   public interface CommandCallback {
      void onResponse(int status, byte[] data);
   }
}

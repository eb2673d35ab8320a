/*
 * Forwards a write result to the owner's GpsCallback as a BleError built from the status, with the
 * camera and the raw response bytes; does nothing when no callback is set.
 */
package app.camera.ble;

import camera.ble2.BleError;

public final class GpsWriteCallback implements BleCommand.CommandCallback {
   public final GpsCharacteristicSet owner;

   @Override
   public final void onResponse(int status, byte[] data) {
      GpsCharacteristicSet.GpsCallback callback = this.owner.callback;
      if (callback != null) {
         callback.onResult(new BleError(status), this.owner.camera, data);
      }

   }

   public GpsWriteCallback(GpsCharacteristicSet owner) {
      this.owner = owner;
   }
}

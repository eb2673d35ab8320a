/*
 * On status 0 it only writes a masked debug line; it stores no value and sets no readFlags bit, so
 * the completion check never waits on it.
 */
package app.camera.ble;

import util.Logger;

public final class WapTimeCallback implements BleCommand.CommandCallback {
   public final WapHandoverController owner;

   @Override
   public final void onResponse(int status, byte[] data) {
      if (status == 0) {
         Logger.INSTANCE.d(this, "readWifiHandOverParam", "[BLE]handOverCamPassword:****");
      }

   }

   public WapTimeCallback(WapHandoverController owner) {
      this.owner = owner;
   }
}

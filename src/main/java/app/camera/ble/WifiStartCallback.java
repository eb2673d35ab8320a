/*
 * Handles the reply to the hand-over start command by updating the owner's handOverState and, on
 * failure, telling its handOverCallback.
 */
package app.camera.ble;

import camera.ble.BleHelper;

public final class WifiStartCallback implements BleCommand.CommandCallback {
   public final WapHandoverController owner;

   @Override
   public final void onResponse(int status, byte[] data) {
      // Status 0 moves the state to 1, the started value; no listener is told of a success here.
      if (status == 0) {
         this.owner.handOverState = this.owner.ssidFlag;
      }

      WapHandoverController.HandoverListener callback = this.owner.handOverCallback;
      // Only failures reach the listener, as ALREADY_CONNECTING with the state left unchanged.
      if (callback != null && status != 0) {
         callback.onHandOverResult(BleHelper.ALREADY_CONNECTING, this.owner.camera, this.owner.handOverState);
      }

   }

   public WifiStartCallback(WapHandoverController owner) {
      this.owner = owner;
   }
}

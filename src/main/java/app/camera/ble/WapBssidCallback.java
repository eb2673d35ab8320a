/*
 * Handles the response to one hand-over parameter read. On status 0 it decodes the bytes as
 * US-ASCII, trims them and stores the result as the owner's cameraPassword, then sets the password
 * bit in readFlags and asks the owner whether all parameters are now in. A nonzero status is
 * ignored, so the password bit stays clear and this read cannot make the hand-over ready.
 */
package app.camera.ble;

import util.Logger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;

public final class WapBssidCallback implements BleCommand.CommandCallback {
   public final WapHandoverController owner;

   @Override
   public final void onResponse(int status, byte[] data) {
      if (status == 0) {
         WapHandoverController controller = this.owner;
         Charset charset = StandardCharsets.US_ASCII;
         Intrinsics.checkNotNullExpressionValue(charset, "US_ASCII");
         controller.cameraPassword = new String(data, charset);
         controller = this.owner;
         String value = controller.cameraPassword;
         int end = value.length() - 1;
         int start = 0;
         boolean startFound = false;

         // trims leading and trailing characters up to ' '
         while(start <= end) {
            int index;
            if (!startFound) {
               index = start;
            } else {
               index = end;
            }

            int blank;
            if (Intrinsics.compare(value.charAt(index), 32) <= 0) {
               blank = 1;
            } else {
               blank = 0;
            }

            if (!startFound) {
               if (blank == 0) {
                  startFound = true;
               } else {
                  ++start;
               }
            } else {
               if (blank == 0) {
                  break;
               }

               --end;
            }
         }

         // Example: " abc\r\n" ends with start 1 and end 3, giving "abc"; an empty or all-blank
         // response leaves an empty string but still sets the bit.
         value = value.subSequence(start, end + 1).toString();
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         controller.cameraPassword = value;

         Logger.INSTANCE.d(this, "readWifiHandOverParam", "[BLE]cameraConnectPass:****");
         controller = this.owner;
         controller.readFlags |= controller.passwordFlagMask;
         WapHandoverController.checkCompleteReadWifiHandOverParam(controller);
      }

   }

   public WapBssidCallback(WapHandoverController owner) {
      this.owner = owner;
   }
}

package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.zalbevia.ZalbeVia;
import kotlin.jvm.internal.Intrinsics;

public final class AicInfoController {
   public final ZalbeVia camera;
   public BluetoothGattCharacteristic infoCharacteristic;
   public final int bitCount;
   public final int bitPos12;
   public final int bitPos14;
   public final int bitPos7;
   public final int bitPos8;
   public final int bitPos4;
   public final int bitPos5;
   public final int bitPos6;
   public final int bitPos2;
   public final int bitPos13;
   public final int bitPos11;
   public final int bitPos10;
   public final int bitPos9;
   public final int bitPos3;
   public BluetoothGattCharacteristic infoNotifyCharacteristic;
   public int infoState;
   public final int payloadLength;
   public final int payloadOffset;

   public AicInfoController(ZalbeVia inCamera) {
      Intrinsics.checkNotNullParameter(inCamera, "inCamera");
      this.camera = inCamera;
      // A notification holds a response byte, then the 2-byte info type, then its data.
      this.payloadOffset = 1;
      this.payloadLength = 2;
      this.bitCount = 136;
      // Error N (2 to 14) is flagged by bit N - 1 of the error data; error 1 by bit 0.
      this.bitPos2 = 1;
      this.bitPos3 = 2;
      this.bitPos4 = 3;
      this.bitPos5 = 4;
      this.bitPos6 = 5;
      this.bitPos7 = 6;
      this.bitPos8 = 7;
      this.bitPos9 = 8;
      this.bitPos10 = 9;
      this.bitPos11 = 10;
      this.bitPos12 = 11;
      this.bitPos13 = 12;
      this.bitPos14 = 13;
      // 1 until the info characteristic is read; 2 once the camera reports it ready.
      this.infoState = 1;
   }

   public static enum AicInfoType {
      /**
       * Each payload is two bytes. The array is exposed through a public field, so changing it
       * alters the payload for every use.
       */
      ERROR_STATUS(new byte[]{0, 0}),
      COMMUNICATION(new byte[]{0, 1});

      public byte[] payload;

      private AicInfoType(byte[] payload) {
         this.payload = payload;
      }
   }
}

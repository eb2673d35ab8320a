package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.zalbevia.ZalbeVia;
import kotlin.jvm.internal.Intrinsics;

public final class AicInfoController {
   public final ZalbeVia camera;
   public BluetoothGattCharacteristic commandCharacteristic;
   public final int headerCode;
   public final int opError;
   public final int opLimit;
   public final int opMode;
   public final int opName;
   public final int opNotify;
   public final int opPair;
   public final int opPower;
   public final int opRead;
   public final int opReset;
   public final int opStatus;
   public final int opType;
   public final int opUuid;
   public final int opWrite;
   public BluetoothGattCharacteristic statusCharacteristic;
   public int state;
   public final int stateBusy;
   public final int stateIdle;

   public AicInfoController(ZalbeVia inCamera) {
      Intrinsics.checkNotNullParameter(inCamera, "inCamera");
      this.camera = inCamera;
      // Only these two states are defined, and state starts idle.
      this.stateIdle = 1;
      this.stateBusy = 2;
      this.headerCode = 136;
      // Op codes run 1 to 13 with no gaps. headerCode 136 is separate from them.
      this.opRead = 1;
      this.opWrite = 2;
      this.opNotify = 3;
      this.opPair = 4;
      this.opPower = 5;
      this.opMode = 6;
      this.opName = 7;
      this.opUuid = 8;
      this.opType = 9;
      this.opStatus = 10;
      this.opError = 11;
      this.opReset = 12;
      this.opLimit = 13;
      this.state = this.stateIdle;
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

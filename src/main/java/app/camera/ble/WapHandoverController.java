/*
 * Holds the state of a BLE-to-Wi-Fi hand-over with one camera: the characteristics used, the
 * parameters read so far, a bit set of which parameters are in, and the listener told of the
 * outcome. sendCommand writes a one-byte command to commandCharacteristic through
 * camera.queueWrite. Each parameter read callback stores its value, ORs its bit into readFlags and
 * calls checkCompleteReadWifiHandOverParam. Once the SSID, password, IP address and BSSID bits are
 * all set, that check marks the hand-over ready and notifies every registered BleListener, then
 * handOverCallback. Replies to the start command change handOverState through WifiStartCallback.
 */
package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.zalbevia.ZalbeVia;

import camera.ble.BleHelper;

import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;

import util.Logger;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class WapHandoverController {
   public final ZalbeVia camera;
   public int handOverState;
   /**
    * Distinct from handOverCallback, which is the listener that the completion check and
    * WifiStartCallback call.
    */
   public WapHandoverController.HandoverListener handoverListener;
   public String ipAddress;
   public WapHandoverController.HandoverListener handOverCallback;
   public final int baseOffset;
   public final byte cpResponseCode;
   public BluetoothGattCharacteristic commandCharacteristic;
   public String cameraPassword;
   public String cameraSsid;
   public final int completeFlag;
   public String bssid;
   public byte[] startCommandBytes;
   public BluetoothGattCharacteristic ssidCharacteristic;
   public BluetoothGattCharacteristic resultCharacteristic;
   public final int readyFlag;
   public final int rejectedState;
   public final int timeFlag;
   public byte[] requestApConfigBytes;
   public byte[] notifyStatusBytes;
   public BluetoothGattCharacteristic passwordCharacteristic;
   public final int prefixLength;
   public String waitTime;
   public final int ssidFlag;
   public final int ssidFlagMask;
   public final int ipFlag;
   public byte[] stopCommandBytes;
   public BluetoothGattCharacteristic handOverCharacteristic;
   /**
    * Bits are only ORed in by the read callbacks, so a repeated read leaves the value unchanged;
    * once all four required bits are set, every further check call notifies the listeners again.
    */
   public int readFlags;
   public final int passwordFlagMask;
   public final int bssidFlag;

   // reports the hand-over as ready once all four parameters have been read
   public static final void checkCompleteReadWifiHandOverParam(WapHandoverController controller) {
      Logger logger = Logger.INSTANCE;
      logger.d(controller, "checkCompleteReadWifiHandOverParam", "[BLE]checkCompleteReadWifiHandOverParam");
      // Each parameter owns one bit: SSID 0x1, password 0x10, IP address 0x100, BSSID 0x1000. With
      // SSID and password read, flags is 17, and the check fails until the IP and BSSID bits from
      // the control point notification are also set. The wait time bit is not required.
      int flags = controller.readFlags;
      boolean ssidRead = (flags & controller.ssidFlagMask) == controller.ssidFlagMask;
      boolean passwordRead = (flags & controller.passwordFlagMask) == controller.passwordFlagMask;
      boolean ipRead = (flags & controller.ipFlag) == controller.ipFlag;
      if (ssidRead && passwordRead && ipRead && (flags & controller.bssidFlag) == controller.bssidFlag) {
         logger.d(controller, "checkCompleteReadWifiHandOverParam",
          "[BLE]BLE->Wifi\u30cf\u30f3\u30c9\u30aa\u30fc\u30d0\u30fc\u306e\u6e96\u5099\u5b8c\u4e86");
         controller.handOverState = controller.readyFlag;
         // The listeners are iterated over a copy-on-write list, so registrations made during the
         // loop do not affect it.
         CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.registry.listeners;

         // A ConcurrentModificationException thrown by a listener ends the loop, so later
         // listeners are skipped, but it is only logged and handOverCallback is still called.
         try {
            for(BleListener listener : listeners) {
               listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_WIFI_HANDOVER_READY, controller.camera);
            }
         } catch (ConcurrentModificationException e) {
            Logger.INSTANCE.e(e);
         }

         WapHandoverController.HandoverListener callback = controller.handOverCallback;
         if (callback != null) {
            callback.onHandOverResult(BleHelper.SUCCESS, controller.camera, controller.handOverState);
         }
      }
   }

   public WapHandoverController(ZalbeVia inCamera) {
      Intrinsics.checkNotNullParameter(inCamera, "inCamera");
      this.camera = inCamera;
      // handOverState values: 0 initially, 1 after a successful start, 2 once ready, 3 once the
      // camera accepts the start, 4 if it refuses it.
      // A control point notification starts with this response code; its TLV data starts at
      // baseOffset + prefixLength.
      this.cpResponseCode = 16;
      this.baseOffset = 1;
      this.prefixLength = 1;
      this.ipAddress = "";
      this.cameraSsid = "";
      this.cameraPassword = "";
      this.bssid = "";
      this.waitTime = "";
      this.ssidFlag = 1;
      this.readyFlag = 2;
      this.completeFlag = 3;
      // A start the camera refused.
      this.rejectedState = 4;
      this.handOverState = 0;
      // ssidFlagMask and ssidFlag share the value 1 but differ in use: the mask is a readFlags
      // bit, while ssidFlag is the started value of handOverState.
      this.ssidFlagMask = 1;
      this.passwordFlagMask = 16;
      this.ipFlag = 256;
      this.bssidFlag = 4096;
      this.timeFlag = 65536;
      this.readFlags = 0;
      // Each command payload is built once here, and the same array is passed on every write.
      this.startCommandBytes = new byte[]{WapHandoverController.HandOverCommand.START.code};
      this.stopCommandBytes = new byte[]{WapHandoverController.HandOverCommand.STOP.code};
      this.notifyStatusBytes = new byte[]{WapHandoverController.HandOverCommand.NOTIFY_STATUS.code};
      this.requestApConfigBytes = new byte[]{WapHandoverController.HandOverCommand.REQUEST_AP_CONFIG.code};
   }

   public final boolean sendCommand(WapHandoverController.HandOverCommand command, BleCommand.CommandCallback callback) {
      BluetoothGattCharacteristic characteristic = this.commandCharacteristic;
      // Returns false without queuing when the command characteristic has not been set.
      if (characteristic == null) {
         return false;
      }

      byte[] payload = null;
      // GET_RESPONCE_DATA, ordinal 4, has no case, so payload stays null and the method returns
      // false without writing.
      switch(command.ordinal()) {
      case 0:
         payload = this.startCommandBytes;
         break;
      case 1:
         payload = this.stopCommandBytes;
         break;
      case 2:
         payload = this.notifyStatusBytes;
         break;
      case 3:
         payload = this.requestApConfigBytes;
         break;
      }

      return payload != null ? this.camera.queueWrite(new BleCommand(characteristic, callback), payload) : false;
   }

   public static enum HandOverCommand {
      START((byte)1),
      STOP((byte)2),
      NOTIFY_STATUS((byte)3),
      REQUEST_AP_CONFIG((byte)10),
      GET_RESPONCE_DATA((byte)127);

      /**
       * Maps each code, boxed as a Byte, to its constant in declaration order; a lookup needs a
       * Byte key, so get((byte)10) returns REQUEST_AP_CONFIG while an Integer 10 finds nothing.
       */
      public static final LinkedHashMap CODE_MAP = new LinkedHashMap();
      public byte code;

      static {
         for(WapHandoverController.HandOverCommand command : values()) {
            CODE_MAP.put(command.code, command);
         }

      }

      private HandOverCommand(byte code) {
         this.code = code;
      }
   }

   public interface HandoverListener {
      void onHandOverResult(BleError error, ZalbeVia camera, Object result);
   }

   public static final class TlvEntry {
      public static final WapHandoverController.TlvEntry.TlvParser parser = new WapHandoverController.TlvEntry.TlvParser();
      public byte[] data;
      public byte tag;

      /**
       * Keeps length bytes of data starting at index 2: with data {x, y, a, b, c, d} and length 3,
       * the entry holds {a, b, c}. When length + 2 exceeds data.length the copy is padded with
       * zeros, a negative length throws IllegalArgumentException, and data shorter than 2 bytes
       * throws ArrayIndexOutOfBoundsException. The tag comes from the argument, not from data.
       */
      public TlvEntry(int length, byte tag, byte[] data) {
         this.data = new byte[]{0};
         this.tag = tag;
         byte[] copied = Arrays.copyOfRange(data, 2, length + 2);
         Intrinsics.checkNotNullExpressionValue(copied, "copyOfRange(data, offset, length + offset)");
         this.data = copied;
      }

      public static final class TlvParser {
      }
   }
}

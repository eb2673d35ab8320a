/*
 * Builds the pairing writes for the camera's paired control characteristic and tracks the camera's
 * power state. request picks a payload by key, wraps the characteristic and the caller's callback
 * in a BleCommand, and returns what camera.queueWrite reports. updatePowerState turns the first
 * byte of a power characteristic value into a PowerState. The fixed one- and two-byte payloads are
 * built once in the constructor and the same arrays are sent each time.
 */
package app.camera.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import app.zalbevia.ZalbeVia;

import app.settings.PrefsHolder;

import camera.ble.BleHelper;
import camera.ble.CharacteristicKey;
import camera.ble.PowerState;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class CharacteristicSet {
   public final ZalbeVia camera;
   public final int commandTypeUuid;
   public final int commandVersion;
   /**
    * Separate from the BleCommand.CommandCallback passed to request; request does not read this
    * field.
    */
   public CharacteristicSet.CommandCallback callback;
   public BluetoothGattCharacteristic powerStateCharacteristic;
   public BluetoothGattCharacteristic sessionCharacteristicA;
   public BluetoothGattCharacteristic sessionCharacteristicB;
   public BluetoothGattCharacteristic pairedControlCharacteristic;
   public PowerState powerState;
   public byte[] failureBytes;
   public byte[] successBytes;
   public byte[] typeBytes;

   public CharacteristicSet(ZalbeVia inCamera) {
      Intrinsics.checkNotNullParameter(inCamera, "inCamera");
      this.camera = inCamera;
      this.commandVersion = 1;
      this.commandTypeUuid = 2;
      // Stays UNKNOWN until updatePowerState reads a byte.
      this.powerState = PowerState.BLE_CAMERA_UNKNOWN;
      // CharacteristicKey.SUCCESS
      this.successBytes = new byte[]{1};
      // CharacteristicKey.FAILURE
      this.failureBytes = new byte[]{2};
      // CharacteristicKey.TYPE followed by its value
      this.typeBytes = new byte[]{5, 2};
   }

   public final boolean request(CharacteristicKey key, BleCommand.CommandCallback callback) {
      BluetoothGattCharacteristic characteristic = this.pairedControlCharacteristic;
      // Returns false without queuing until pairedControlCharacteristic is set.
      if (characteristic == null) {
         return false;
      } else {
         // Keys map by ordinal: 0 success, 1 failure, 2 initiator UUID, 3 nickname, 4 type; any
         // other ordinal throws NoWhenBranchMatchedException.
         byte[] payload;
         switch(key.ordinal()) {
         case 0:
            payload = this.successBytes;
            break;
         case 1:
            payload = this.failureBytes;
            break;
         case 2:
            String initiatorUuid = PrefsHolder.INSTANCE.getInitiatorUuid().toString();
            UUID uuid = UUID.fromString(initiatorUuid);
            // The UUID is laid out as 16 big-endian bytes, most significant half first, then
            // passed to BleHelper.reverseBytes before it goes after the tag, giving a 17-byte
            // payload.
            ByteBuffer uuidBuffer = ByteBuffer.wrap(new byte[16]);
            uuidBuffer.putLong(uuid.getMostSignificantBits());
            uuidBuffer.putLong(uuid.getLeastSignificantBits());
            byte[] uuidBytes = uuidBuffer.array();
            BleHelper.reverseBytes(uuidBytes);
            ByteBuffer uuidCommand = ByteBuffer.allocate(uuidBytes.length + 1);
            // CharacteristicKey.UUID
            uuidCommand.put(new byte[]{3});
            uuidCommand.put(uuidBytes);
            payload = uuidCommand.array();
            break;
         case 3:
            String nickName = this.camera.model;
            Charset charset = StandardCharsets.US_ASCII;
            Intrinsics.checkNotNullExpressionValue(charset, "US_ASCII");
            // Characters outside US-ASCII are encoded as '?'.
            byte[] nameBytes = nickName.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(nameBytes, "this as java.lang.String).getBytes(charset)");
            // A name longer than 16 bytes is cut to its first 16, so a 20-character model gives a
            // 17-byte payload (tag 4 plus 16 name bytes), and an empty model gives the tag alone.
            if (nameBytes.length > 16) {
               nameBytes = ArraysKt.copyOfRange(nameBytes, 0, 16);
            }

            ByteBuffer nameCommand = ByteBuffer.allocate(nameBytes.length + 1);
            // CharacteristicKey.NICK_NAME
            nameCommand.put(new byte[]{4});
            nameCommand.put(nameBytes);
            payload = nameCommand.array();
            Intrinsics.checkNotNullExpressionValue(payload, "command.array()");
            break;
         case 4:
            payload = this.typeBytes;
            break;
         default:
            throw new kotlin.NoWhenBranchMatchedException();
         }

         return this.camera.queueWrite(new BleCommand(characteristic, callback), payload);
      }
   }

   public final void updatePowerState(BluetoothGattCharacteristic characteristic) {
      // Only the first byte is read; an empty value throws ArrayIndexOutOfBoundsException.
      byte code = characteristic.getValue()[0];
      PowerState state;
      if (code == (byte)0) {
         state = PowerState.BLE_CAMERA_AUTO_POWER_OFF;
      } else if (code == (byte)this.commandVersion) {
         state = PowerState.BLE_CAMERA_POWER_ON;
      } else if (code == (byte)this.commandTypeUuid) {
         state = PowerState.BLE_CAMERA_POWER_SW_OFF;
      } else {
         // Any other byte, such as 3, resets the state to unknown rather than keeping the last
         // one.
         state = PowerState.BLE_CAMERA_UNKNOWN;
      }

      this.powerState = state;
   }

   public interface CommandCallback {
      void onCommandResult(ZalbeVia camera, boolean result);
   }
}

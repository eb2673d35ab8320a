/*
 * Discovers cameras from BLE advertisements, connects to one of them over GATT, and turns its
 * notifications and reads into listener events. Scanning fills detectedCameras through
 * ScanResultCallback. connectZalbeVia opens a GATT link, and the shared GattEventCallback receives
 * every GATT event. On connection that callback moves the camera into connectedCameras and clears
 * both lists, so only that camera stays. Each GATT handler finds its camera with findCameraByGatt,
 * then maps or decodes characteristics and notifies ActivityTracker listeners. Read, write and
 * descriptor handlers end with onCommandFinished. All state sits in static fields shared by the
 * scan and GATT callbacks.
 */
package app.ble;

import camera.ble.BleHelper;

import camera.ble.CommandType;

import camera.ble.PowerState;

import util.Logger;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import jp.co.fenrovex.ic.caca.AIApplication;

import app.zalbevia.ZalbeVia;

import app.queue.RequestRegistry;

import app.queue.SyncRequest;

import app.wifi.WifiEventReceiver;

import nordatra.CommonUtil;

import app.camera.ble.AicInfoController;
import app.camera.ble.BleCommand;
import app.camera.ble.CharacteristicSet;
import app.camera.ble.GpsCharacteristicSet;
import app.camera.ble.WapBssidCallback;
import app.camera.ble.WapHandoverController;
import app.camera.ble.WapReadCallback;
import app.camera.ble.WapTimeCallback;

import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;

/**
 * Every field is static, so instance is only a handle for the non-static helpers; the nested
 * callbacks reach those helpers through ZalbeViaManager.instance.
 */
public final class ZalbeViaManager {
    /**
     * unregisterBleReceiver unregisters this receiver from the given activity and then sets the
     * field to null, even when unregistering fails.
     */
    public static WifiEventReceiver receiver;
    /**
     * Set to true by stopBleScan before the scanner is stopped and to false once startScan
     * returns. While it is true, onScanResult drops every result, so results still in flight after
     * a stop cannot add cameras.
     */
    public static boolean scanStopped;
    /**
     * Doubles as the "scan running" marker. startBleScan does nothing while it is non-null, and
     * stopBleScan hands it to stopScan and then clears it so a new scan can start.
     */
    public static ScanResultCallback scanCallback;
    public static final ZalbeViaManager instance = new ZalbeViaManager();
    /**
     * One callback object serves every connectGatt call. Each handler must therefore route by its
     * BluetoothGatt argument through findCameraByGatt instead of keeping per-camera state here.
     */
    public static final GattEventCallback gattCallback = new GattEventCallback();

    /**
     * Cameras seen during the current scan, with at most one per address because onScanResult
     * checks findCameraByAddress before adding. The list is cleared when a scan starts and when a
     * connection completes.
     */
    public static final ArrayList<ZalbeVia> detectedCameras = new ArrayList<>();
    /**
     * onConnectionStateChange clears this list before adding the newly connected camera, so that
     * path leaves at most one entry. The list is cleared again after a disconnect.
     */
    public static final ArrayList<ZalbeVia> connectedCameras = new ArrayList<>();

    /**
     * Linear search that returns the first camera with an equal address. It returns null on an
     * empty list or when nothing matches. Objects.equals lets a null address match a camera whose
     * address is also null.
     */
    public final ZalbeVia findCameraByAddress(
            String address,
            List<ZalbeVia> cameraList) {
        for (ZalbeVia camera : cameraList) {
            if (Objects.equals(camera.address, address)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Called on every new connection before the camera is added, and after a disconnect, so
     * connectedCameras never keeps a stale camera across connections.
     */
    public final void resetConnectedCameras() {
        Logger.AnalyticsLogger.log(
                this, "resetConnectZalbeVia", "[BLE]reset ConnectZalbeVia List");
        connectedCameras.clear();
    }

    /**
     * Called at scan start and when a connection completes. After it runs, the next advertisement
     * from a camera counts as a new detection and raises BLE_CAMERA_DETECTED again.
     */
    public final void resetDetectedCameras() {
        Logger.AnalyticsLogger.log(
                this, "resetDetectZalbeVia", "[BLE]reset DetectZalbeVia List");
        detectedCameras.clear();
    }

    /**
     * Starts an asynchronous GATT connection. A SUCCESS result only means connectGatt was issued;
     * the real outcome arrives later in GattEventCallback.onConnectionStateChange. The listener is
     * stored on the camera before the adapter and state checks, so it is set even when an adapter
     * or connecting error is returned.
     */
    public final BleError connectZalbeVia(
            ZalbeVia zalbeVia,
            ZalbeVia.ConnectErrorListener receiverInterface) {
        BleError errorResult = BleHelper.SUCCESS;
        BleError result = BleHelper.SUCCESS;
        // Without the BLE feature the method returns before touching the camera, so its previous
        // connectListener stays in place.
        if (!CommonUtil.hasBleFeature()) {
            errorResult = BleHelper.BLE_UNAVAILABLE;
            return errorResult;
        }
        zalbeVia.connectListener = receiverInterface;
        BluetoothAdapter bluetoothAdapter = BleHelper.getBluetoothAdapter();
        BluetoothDevice bluetoothDevice;
        if (bluetoothAdapter == null) {
            Logger.AnalyticsLogger.log(
                    this,
                    "connectZalbeVia",
                    "[BLE]Error: BluetoothAdapter not initialized or unspecified address.");
            errorResult = BleHelper.ADAPTER_NOT_READY;
            return errorResult;
        }

        // getConnectionState with profile 7 (BluetoothProfile.GATT) asks the system about this
        // device's GATT link. A camera without a BluetoothManager gets -1, which skips the
        // connecting check below.
        BluetoothManager bluetoothManager = zalbeVia.bluetoothManager;
        int connectionState;
        if (bluetoothManager != null) {
            connectionState = bluetoothManager.getConnectionState(zalbeVia.device, 7);
        } else {
            connectionState = -1;
        }

        // 1 is BluetoothProfile.STATE_CONNECTING. A second connect attempt while one is pending is
        // refused rather than opening another GATT client.
        if (connectionState == 1) {
            Logger.AnalyticsLogger.log(
                    this,
                    "connectZalbeVia",
                    "[BLE]Error: Now Ble Device Connecting.");
            errorResult = BleHelper.ALREADY_CONNECTING;
            return errorResult;
        }

        // The device is resolved again from the stored address. Only a device whose name the
        // system knows is connected to.
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(zalbeVia.address);
        if (bluetoothDevice != null && bluetoothDevice.getName() != null) {
            Logger.AnalyticsLogger.log(
                    this,
                    "connectZalbeVia",
                    "[BLE]Connect BLE Device BoundState: " + BleHelper.bondStateName(bluetoothDevice.getBondState()) + '=' + bluetoothDevice.getBondState());
            Logger.AnalyticsLogger.log(
                    this,
                    "startConnectGatt",
                    "[BLE]BLE Device Connection Start:" + bluetoothDevice.getName());
            // autoConnect false requests a direct connection. The returned BluetoothGatt is stored
            // on the camera so findCameraByGatt can match later callbacks, which all arrive at the
            // shared gattCallback.
            zalbeVia.gatt =
                    bluetoothDevice.connectGatt(
                            AIApplication.contextHolder.getContext(), false, gattCallback);
            return result;
        } else {
            Logger.AnalyticsLogger.log(
                    this,
                    "connectZalbeVia",
                    "[BLE]Error: Device not found. Unable to connect.");
        }
        errorResult = BleHelper.ALREADY_CONNECTING;
        return errorResult;
    }

    /**
     * Starts a filtered scan only when the adapter exists and is enabled and no scan is already
     * running. Detected cameras are cleared first, so each scan session reports every camera as
     * newly detected.
     */
    public final void startBleScan() {
        if (!CommonUtil.hasBleFeature()) {
            return;
        }
        BluetoothAdapter bluetoothAdapter = BleHelper.getBluetoothAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && scanCallback == null) {
            resetDetectedCameras();
            scanCallback = new ScanResultCallback();
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                try {
                    ArrayList<ScanFilter> scanFilterList = new ArrayList<>();
                    // Only advertisements that list this service UUID reach the callback. The same
                    // UUID identifies the session service after connection, in
                    // onServicesDiscovered and onCharacteristicChanged.
                    ScanFilter scanFilter = new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("00010000-0000-1000-0000-d8492fffa821"))
                            .build();
                    scanFilterList.add(scanFilter);

                    // Scan mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY, the most frequent
                    // scanning mode the platform offers.
                    ScanSettings scanSettings =
                            new ScanSettings.Builder().setScanMode(2).build();

                    bluetoothLeScanner.startScan(
                            scanFilterList, scanSettings, scanCallback);
                    // Cleared only after startScan returned without throwing. A failed start
                    // leaves scanStopped unchanged, so results are not accepted because of it.
                    scanStopped = false;
                    Logger.AnalyticsLogger.log(
                            this,
                            "startBleScan",
                            "[BLE]Advertise受信開始");
                } catch (IllegalArgumentException iae) {
                    // An IllegalArgumentException from building the filter or from startScan is
                    // logged and swallowed; callers get no error signal.
                    Logger.AnalyticsLogger.logException(iae);
                }
            }
        }
    }

    /**
     * scanStopped is set before the adapter checks so that results are ignored even when the
     * adapter is off and stopScan cannot be called. scanCallback is cleared only after stopScan,
     * which lets startBleScan run again.
     */
    public final void stopBleScan() {
        if (!CommonUtil.hasBleFeature()) {
            return;
        }
        scanStopped = true;
        BluetoothAdapter bluetoothAdapter = BleHelper.getBluetoothAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            ScanResultCallback scanResultCallback = scanCallback;
            if (scanResultCallback != null) {
                bluetoothLeScanner.stopScan(scanResultCallback);
                scanCallback = null;
                Logger.AnalyticsLogger.log(
                        this,
                        "stopBleScan",
                        "[BLE]Advertise受信停止");
            }
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
     * registered there. That case is only logged. The field is cleared on every path, so a second
     * call does nothing.
     */
    public final void unregisterBleReceiver(Activity activity) {
        try {
            WifiEventReceiver wifiEventReceiver = receiver;
            if (wifiEventReceiver != null) {
                activity.unregisterReceiver(wifiEventReceiver);
            }
        } catch (IllegalArgumentException iae) {
            Logger.AnalyticsLogger.log(
                    this,
                    "unregisterBleBroadcastReceiver",
                    "[BLE]IllegalArgumentException");
        }
        receiver = null;
    }

    public static final class ScanResultCallback extends ScanCallback {
        /**
         * Parses the manufacturer data of each advertisement. A camera with a new address is added
         * to detectedCameras and reported as BLE_CAMERA_DETECTED. A known camera is reported as
         * BLE_CAMERA_ADV_CHANGED only when its pairing mode or power state changed.
         */
        @Override // android.bluetooth.le.ScanCallback
        public final void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (ZalbeViaManager.scanStopped) {
                return;
            }
            if (result != null) {
                ScanRecord scanRecord = result.getScanRecord();
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                if (scanRecord != null && device != null) {

                    String deviceName = scanRecord.getDeviceName();
                    Logger.AnalyticsLogger.log(
                            this,
                            "onScanResult",
                            "[BLE]rssi:[" + rssi + "] address:[" + device.getAddress() + "] name:" + deviceName);

                    // getManufacturerSpecificData returns null when the advertisement carries no
                    // data under this manufacturer id. Other devices that pass the service filter
                    // are therefore skipped without an error log.
                    byte[] manufacturerSpecificData = scanRecord.getManufacturerSpecificData(425);
                    if (manufacturerSpecificData != null) {
                        ZalbeViaManager manager = ZalbeViaManager.instance;
                        PowerState swOffState = PowerState.BLE_CAMERA_POWER_SW_OFF;
                        PowerState powerOnState = PowerState.BLE_CAMERA_POWER_ON;
                        PowerState autoPowerOffState = PowerState.BLE_CAMERA_AUTO_POWER_OFF;

                        // Payload layout as read here: byte 0 is the organize value. When it is 1,
                        // bytes 1-2 hold a short, and a 19-byte payload also carries the UUID in
                        // bytes 3-18 (1 + 2 + 16 = 19). Both fields go through BleHelper.flipBytes
                        // before ByteBuffer reads them big-endian.
                        byte[] bArr2 = new byte[1];
                        System.arraycopy(manufacturerSpecificData, 0, bArr2, 0, 1);
                        byte b = bArr2[0];
                        short s;
                        UUID uuid;
                        // 1 when the advertisement carries an organize id and a full UUID, else 0
                        int advertiseType;
                        // An organize value other than 1, or a value of 1 with any length but 19,
                        // leaves advertiseType 0. Such an advertisement is then ignored entirely.
                        if (b == 1) {
                            byte[] bArr3 = new byte[2];
                            System.arraycopy(manufacturerSpecificData, 1, bArr3, 0, 2);
                            BleHelper.flipBytes(bArr3);
                            s = ByteBuffer.wrap(bArr3).getShort();
                            if (manufacturerSpecificData.length == 19) {
                                byte[] bArr4 = new byte[16];
                                System.arraycopy(manufacturerSpecificData, 3, bArr4, 0, 16);
                                BleHelper.flipBytes(bArr4);
                                ByteBuffer uuidBuffer = ByteBuffer.wrap(bArr4);
                                // The UUID is built from the two 8-byte halves of the flipped
                                // buffer, with the most significant bits taken from offset 0.
                                uuid = new UUID(uuidBuffer.getLong(0), uuidBuffer.getLong(8));
                                advertiseType = 1;
                            } else {
                                advertiseType = 0;
                                uuid = null;
                            }
                        } else {
                            advertiseType = 0;
                            uuid = null;
                            s = 0;
                        }
                        // Only advertiseType 1 enters this block. Inside it, the power-state
                        // choice below therefore always resolves to BLE_CAMERA_POWER_ON.
                        if (advertiseType != 0) {
                            Logger.AnalyticsLogger.log(
                                    manager,
                                    "handleDeviceScanResult",
                                    "<< ================ Acme BLE Camera: DeviceName = " + device.getName());
                            // Both values are formatted as zero-padded hex for the log only. For
                            // example, b = 1 gives "0x01 " and s = 0x1234 gives "0x1234 ".
                            String organize = String.format("0x%02x ", b);
                            String usbId = String.format("0x%04x ", s);
                            Logger.AnalyticsLogger.log(
                                    manager,
                                    "handleDeviceScanResult",
                                    "Discoverd Acme Camera valid:" + (advertiseType != 0) + ", organize: " + organize
                                            + ", usbId: " + usbId + ", uuid: " + uuid + "]");
                            String address = device.getAddress();
                            // A new address creates a camera, sets its UUID and power state, adds
                            // it to detectedCameras and only then notifies listeners. A listener
                            // can therefore already find the camera by address when the event
                            // arrives.
                            if (manager.findCameraByAddress(address, detectedCameras) == null) {
                                ZalbeVia camera = new ZalbeVia(device);
                                camera.uuid = uuid;
                                camera.pairingMode = false;
                                PowerState newState = swOffState;
                                if (advertiseType == 0) {
                                    newState = autoPowerOffState;
                                } else if (advertiseType == 1) {
                                    newState = powerOnState;
                                }
                                if (advertiseType == 0 || advertiseType == 1 || advertiseType == 2) {
                                    // The advertised power state is stored only while the camera
                                    // is not connected. Once it is connected,
                                    // characteristicSet.powerState is the state that counts.
                                    if (!camera.isConnected()) {
                                        camera.powerState = newState;
                                    }
                                }
                                detectedCameras.add(camera);
                                // A listener that changes the registry during dispatch ends the
                                // loop with ConcurrentModificationException. The exception is
                                // logged, and the remaining listeners miss this event. Every
                                // dispatch loop below uses the same pattern.
                                try {
                                    for (BleListener listener : ActivityTracker.registry.listeners) {
                                        listener.onBleEvent(
                                                ActivityTracker.BleEvent.BLE_CAMERA_DETECTED,
                                                camera);
                                    }
                                } catch (ConcurrentModificationException e) {
                                    Logger.AnalyticsLogger.logException(e);
                                }
                            } else {
                                String existingAddress = device.getAddress();
                                ZalbeVia camera = manager.findCameraByAddress(existingAddress, detectedCameras);
                                if (camera == null) {
                                    return;
                                }
                                // Snapshot taken before the update. Pairing mode counts only for a
                                // camera that is not connected; a connected camera always reads as
                                // false. The comparison after the update applies the same rule, so
                                // the two values are comparable.
                                boolean oldPairingMode = !camera.isConnected() ? camera.pairingMode : false;
                                PowerState unknownState = PowerState.BLE_CAMERA_UNKNOWN;
                                // The old power state comes from characteristicSet while connected
                                // (UNKNOWN when there is none) and from the advertised state
                                // otherwise, mirroring how currentState is read below.
                                PowerState oldState;
                                if (camera.isConnected()) {
                                    CharacteristicSet characteristicSet = camera.characteristicSet;
                                    oldState = characteristicSet != null ? characteristicSet.powerState : unknownState;
                                } else {
                                    oldState = camera.powerState;
                                }
                                camera.pairingMode = false;
                                PowerState newState = swOffState;
                                if (advertiseType == 0) {
                                    newState = autoPowerOffState;
                                } else if (advertiseType == 1) {
                                    newState = powerOnState;
                                }
                                if (advertiseType == 0 || advertiseType == 1 || advertiseType == 2) {
                                    if (!camera.isConnected()) {
                                        camera.powerState = newState;
                                    }
                                }
                                // The event is suppressed only when neither pairing mode nor power
                                // state changed. For example, a camera stored as
                                // BLE_CAMERA_AUTO_POWER_OFF that now advertises a UUID becomes
                                // POWER_ON, so BLE_CAMERA_ADV_CHANGED fires. A repeat
                                // advertisement then finds POWER_ON both times and returns
                                // silently.
                                if (oldPairingMode == (!camera.isConnected() ? camera.pairingMode : false)) {
                                    PowerState currentState = unknownState;
                                    if (camera.isConnected()) {
                                        CharacteristicSet characteristicSet = camera.characteristicSet;
                                        if (characteristicSet != null) {
                                            currentState = characteristicSet.powerState;
                                        }
                                    } else {
                                        currentState = camera.powerState;
                                    }
                                    if (oldState == currentState) {
                                        return;
                                    }
                                }
                                try {
                                    for (BleListener listener : ActivityTracker.registry.listeners) {
                                        listener.onBleEvent(
                                                ActivityTracker.BleEvent.BLE_CAMERA_ADV_CHANGED,
                                                manager,
                                                camera);
                                    }
                                } catch (ConcurrentModificationException e) {
                                    Logger.AnalyticsLogger.logException(e);
                                }
                            }
                        }
                    }
                    return;
                }
            }
            // Reached only when the result, its scan record or its device is null. Any record that
            // has a device returns earlier, whether or not it came from a camera.
            Logger.AnalyticsLogger.log(
                    this,
                    "onScanResult",
                    "[BLE][エラー]Advertise取得値不正");
        }
    }

    /**
     * Checks connectedCameras when it has entries and detectedCameras otherwise, matching the
     * stored BluetoothGatt reference. Until a connection completes the camera is still in
     * detectedCameras, which is why that list is the fallback. The loop does not stop at the first
     * match, so the last matching camera wins. When the result is null, every handler does
     * nothing.
     */
    public static final ZalbeVia findCameraByGatt(BluetoothGatt gatt) {
        ZalbeVia zalbeVia = null;
        if (connectedCameras == null || connectedCameras.isEmpty()) {
            if (detectedCameras != null && !detectedCameras.isEmpty()) {
                for (ZalbeVia camera : detectedCameras) {
                    if (Objects.equals(gatt, camera.gatt)) {
                        zalbeVia = camera;
                    }
                }
            }
        } else {
            for (ZalbeVia camera : connectedCameras) {
                if (Objects.equals(gatt, camera.gatt)) {
                    zalbeVia = camera;
                }
            }
        }
        return zalbeVia;
    }

    /**
     * Every handler first maps the BluetoothGatt to a camera and ignores events for unknown ones.
     * Read, write and descriptor-write results then call onCommandFinished on the camera, which
     * its command handling relies on to move on.
     */
    public static final class GattEventCallback extends BluetoothGattCallback {
        /**
         * Dispatches on the notifying characteristic's service UUID. Each service block checks
         * that the camera has the matching controller and that the characteristic is the one
         * recorded at discovery, then updates that controller and notifies listeners. No command
         * is finished here.
         */
        @Override
        public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onCharacteristicChanged",
                    "[BLE]onCharacteristicChanged");
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                byte[] charValue = characteristic.getValue();
                String charValueHex = BleHelper.bytesToHex(charValue);
                Logger.AnalyticsLogger.log(
                        activeCamera,
                        "handleCharacteristicChanged",
                        "[BLE]onNotify: " + activeCamera.withFieldName(characteristic.getUuid().toString()) + " Val:" + charValueHex);

                if (Objects.equals("00010000-0000-1000-0000-d8492fffa821", characteristic.getService().getUuid().toString())) {
                    final CharacteristicSet characteristicSet = activeCamera.characteristicSet;
                    if (characteristicSet != null) {
                        // The pending paired callback is one-shot. It receives isPaired true when
                        // the first response byte is 2 and false otherwise, and is then cleared,
                        // so a later notification with no request waiting is ignored.
                        if (Objects.equals("00010006-0000-1000-0000-d8492fffa821", characteristic.getUuid().toString())) {
                            Logger.AnalyticsLogger.log(
                                    characteristicSet,
                                    "handleNotification",
                                    "[BLE]uuid:BLE_UUID_SCS_PAIRED_CP");
                            final CharacteristicSet.CommandCallback firmwareCheckCallback =
                                    characteristicSet.callback;
                            if (firmwareCheckCallback != null) {
                                byte[] resCP = characteristic.getValue();
                                boolean isPaired = true;
                                CommandType okResult = CommandType.OK;
                                if (resCP[0] != 2) {
                                    CommandType ngResult = CommandType.NG;
                                    isPaired = false;
                                }
                                BleError error = BleHelper.SUCCESS;
                                BleError error2 = BleHelper.SUCCESS;
                                firmwareCheckCallback.onCommandResult(characteristicSet.camera, isPaired);
                                characteristicSet.callback = null;
                            }
                        } else if (Objects.equals("00010005-0000-1000-0000-d8492fffa821", characteristic.getUuid().toString())) {
                            Logger.AnalyticsLogger.log(
                                    characteristicSet,
                                    "handleNotification",
                                    "[BLE]uuid:BLE_UUID_SCS_CAM_PW_STATE");
                            // Only the power-state characteristic object stored during service
                            // discovery is accepted. updatePowerState runs first so that listeners
                            // receive the freshly decoded characteristicSet.powerState.
                            if (Objects.equals(
                                    characteristicSet.powerStateCharacteristic, characteristic)) {
                                characteristicSet.updatePowerState(characteristic);
                                try {
                                    for (BleListener listener : ActivityTracker.registry.listeners) {
                                        listener.onBleEvent(
                                                ActivityTracker.BleEvent.BLE_CAMERA_SESSION_POWER_STATUS_CHANGED,
                                                characteristicSet.camera,
                                                characteristicSet.powerState);
                                    }
                                } catch (ConcurrentModificationException e) {
                                    Logger.AnalyticsLogger.logException(e);
                                }
                            }
                        }
                    }
                }
                if (Objects.equals("00020000-0000-1000-0000-d8492fffa821", characteristic.getService().getUuid().toString())) {
                    final WapHandoverController wapHandoverController = activeCamera.wifiCharacteristics;
                    if (wapHandoverController != null) {
                        if (Objects.equals("00020002-0000-1000-0000-d8492fffa821", characteristic.getUuid().toString())) {
                            Logger.AnalyticsLogger.log(
                                    wapHandoverController,
                                    "handleNotification",
                                    "[BLE]uuid:BLE_UUID_WAP_CP");
                            byte[] resCP = characteristic.getValue();
                            // The first byte is compared against cpResponseCode only to write a
                            // log line. Parsing continues whatever its value.
                            if (resCP[0] == wapHandoverController.cpResponseCode) {
                                Logger.AnalyticsLogger.log(
                                        wapHandoverController,
                                        "handleNotification",
                                        "[BLE]Receive WAP CP Response");
                            }
                            // The TLV region starts after baseOffset + prefixLength bytes. For
                            // example, if those sum to 2 and the value is 10 bytes long,
                            // base_data_length is 8 and bytes 2-9 are copied.
                            int tlvdate_length = resCP.length;
                            int tlvStart = wapHandoverController.baseOffset + wapHandoverController.prefixLength;
                            int base_data_length = tlvdate_length - tlvStart;
                            byte[] bytes = new byte[base_data_length];
                            System.arraycopy(
                                    resCP,
                                    tlvStart,
                                    bytes,
                                    0,
                                    base_data_length);
                            WapHandoverController.TlvEntry.TlvParser tlvParser =
                                    WapHandoverController.TlvEntry.parser;
                            ArrayList<WapHandoverController.TlvEntry> tlvList = new ArrayList<>();
                            int index = 0;
                            // Each TLV entry is a tag byte, one length byte and len value bytes,
                            // and index advances by len + 2. Example: 10 04 C0 A8 00 01 02 06
                            // gives tag 16, len 4, tlvEnd 6 and data bytes 0-5, and the next entry
                            // starts at 6. A truncated header or value ends the loop, and the
                            // entries parsed so far are kept.
                            while (index < base_data_length) {
                                byte tag = bytes[index + 0];
                                int lenIndex = index + 1;
                                if (lenIndex >= base_data_length) {
                                    Logger.AnalyticsLogger.log(
                                            tlvParser,
                                            "parseTLV",
                                            "[BLE]ERROR Tlv Data: Invalid base data length");
                                    break;
                                }
                                // Masking with 0xFF reads length bytes 0x80-0xFF as 128-255 rather
                                // than as negative values, which would move tlvEnd backwards.
                                int len = bytes[lenIndex] & 0xFF;
                                int tlvEnd = lenIndex + 1 + len;
                                if (base_data_length < tlvEnd) {
                                    Logger.AnalyticsLogger.log(
                                            tlvParser,
                                            "parseTLV",
                                            "[BLE]ERROR Tlv Data: Invalid base data length");
                                    break;
                                }
                                // The entry keeps the tag and length bytes in front of its value
                                byte[] data = Arrays.copyOfRange(bytes, index, tlvEnd);
                                tlvList.add(new WapHandoverController.TlvEntry(len, tag, data));
                                len += 2;
                                index += len;
                            }

                            byte[] reversedIpData = null;
                            byte[] reversedBssidData = null;
                            byte[] reversedTimeData = null;
                            // When a tag repeats, the later entry overwrites the earlier one. The
                            // IP and BSSID arrays are flipped in place before they are formatted;
                            // the time entry is used as parsed.
                            for (WapHandoverController.TlvEntry tlvEntry : tlvList) {
                                if (tlvEntry.tag == 16) {
                                    reversedIpData = tlvEntry.data;
                                    BleHelper.flipBytes(reversedIpData);
                                } else if (tlvEntry.tag == 2) {
                                    reversedBssidData = tlvEntry.data;
                                    BleHelper.flipBytes(reversedBssidData);
                                } else if (tlvEntry.tag == 48) {
                                    reversedTimeData = tlvEntry.data;
                                }
                            }
                            // readFlags is rebuilt for every notification and holds a bit only for
                            // the fields decoded now. For example, a notification carrying only IP
                            // and BSSID entries leaves ipFlag | bssidFlag.
                            wapHandoverController.readFlags = 0;
                            if (reversedIpData != null && reversedIpData.length >= 4) {
                                wapHandoverController.ipAddress = String.format("%d.%d.%d.%d",
                                        Integer.valueOf(reversedIpData[0] & 255),
                                        Integer.valueOf(reversedIpData[1] & 255),
                                        Integer.valueOf(reversedIpData[2] & 255),
                                        Integer.valueOf(reversedIpData[3] & 255));
                                wapHandoverController.readFlags |= wapHandoverController.ipFlag;
                                Logger.AnalyticsLogger.log(
                                        wapHandoverController,
                                        "handleNotification",
                                        "[BLE]handOverCamIpAddress:" + wapHandoverController.ipAddress);
                            }
                            if (reversedBssidData != null && reversedBssidData.length >= 6) {
                                // Formats six bytes as upper-case hex pairs separated by colons,
                                // such as "AA:BB:CC:00:11:22". Entries shorter than six bytes are
                                // skipped and leave bssid unchanged.
                                wapHandoverController.bssid = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                                        Byte.valueOf((byte) (reversedBssidData[0] & 255)),
                                        Byte.valueOf((byte) (reversedBssidData[1] & 255)),
                                        Byte.valueOf((byte) (reversedBssidData[2] & 255)),
                                        Byte.valueOf((byte) (reversedBssidData[3] & 255)),
                                        Byte.valueOf((byte) (reversedBssidData[4] & 255)),
                                        Byte.valueOf((byte) (reversedBssidData[5] & 255)));
                                wapHandoverController.readFlags |= wapHandoverController.bssidFlag;
                                Logger.AnalyticsLogger.log(
                                        wapHandoverController,
                                        "handleNotification",
                                        "[BLE]handOverCamBSSID:" + wapHandoverController.bssid);
                            }
                            if (reversedTimeData != null && reversedTimeData.length >= 1) {
                                // The literal "00" is appended to the decimal value of the first
                                // byte, so a byte of 5 becomes "500".
                                wapHandoverController.waitTime = String.format("%d00",
                                        Byte.valueOf((byte) (reversedTimeData[0] & 255)));
                                wapHandoverController.readFlags |= wapHandoverController.timeFlag;
                                Logger.AnalyticsLogger.log(
                                        wapHandoverController,
                                        "handleNotification",
                                        "[BLE]handOverCamWTIME:" + wapHandoverController.waitTime);
                            }

                            // After decoding, reads of three characteristics are queued on the
                            // camera, each with a callback that holds the controller. A read is
                            // skipped when its characteristic was not found during service
                            // discovery.
                            BluetoothGattCharacteristic ipCharacteristic = wapHandoverController.ssidCharacteristic;
                            if (ipCharacteristic != null) {
                                ZalbeVia camera = wapHandoverController.camera;
                                WapReadCallback wapReadCallback =
                                        new WapReadCallback(wapHandoverController);
                                camera.queueRead(new BleCommand(ipCharacteristic, wapReadCallback));
                            }
                            BluetoothGattCharacteristic bssidCharacteristic = wapHandoverController.passwordCharacteristic;
                            if (bssidCharacteristic != null) {
                                ZalbeVia camera = wapHandoverController.camera;
                                WapBssidCallback wapBssidCallback =
                                        new WapBssidCallback(wapHandoverController);
                                camera.queueRead(new BleCommand(bssidCharacteristic, wapBssidCallback));
                            }
                            BluetoothGattCharacteristic timeCharacteristic = wapHandoverController.handOverCharacteristic;
                            if (timeCharacteristic != null) {
                                ZalbeVia camera = wapHandoverController.camera;
                                WapTimeCallback wapTimeCallback =
                                        new WapTimeCallback(wapHandoverController);
                                camera.queueRead(new BleCommand(timeCharacteristic, wapTimeCallback));
                            }
                        } else if (Objects.equals(
                                "00020003-0000-1000-0000-d8492fffa821",
                                characteristic.getUuid().toString())) {
                            Logger.AnalyticsLogger.log(
                                    wapHandoverController,
                                    "handleNotification",
                                    "[BLE]uuid:BLE_UUID_WAP_STATUS");
                            // Byte 0 is the status code and is only logged. Byte 1 is the subcode
                            // that selects the action.
                            byte[] resState = characteristic.getValue();
                            byte code = resState[0];
                            byte subcode = resState[1];
                            Logger.AnalyticsLogger.log(
                                    wapHandoverController,
                                    "handleNotification",
                                    "[BLE]" + String.format("(C->M) Notify WAP STATUS: Code=%d SubCode=%d",
                                            code, subcode));
                            // Subcode handling: 1 and any subcode above 9 (or 0) do nothing, 2
                            // raises a handover request event, 3 means the handover was accepted,
                            // and 4-9 mean it was rejected.
                            if (subcode != 1) {
                                if (subcode == 3) {
                                    Logger.AnalyticsLogger.log(
                                            wapHandoverController,
                                            "handleNotification",
                                            "[BLE]" + String.format(
                                                    "(C->M) ハンドオーバー開始:OK（WAP_SUB_CODE_START_ACCEPTED SubCode=%d",
                                                    subcode));
                                    // handOverState is set before the listeners and the handover
                                    // listener run, so both see the accepted state. The handover
                                    // listener always receives SUCCESS on this path.
                                    wapHandoverController.handOverState = wapHandoverController.completeFlag;
                                    try {
                                        for (BleListener listener : ActivityTracker.registry.listeners) {
                                            listener.onBleEvent(
                                                    ActivityTracker.BleEvent.BLE_DEVICE_SETTING_STATE,
                                                    wapHandoverController.camera);
                                        }
                                    } catch (ConcurrentModificationException e) {
                                        Logger.AnalyticsLogger.logException(e);
                                    }
                                    WapHandoverController.HandoverListener handoverListener =
                                            wapHandoverController.handoverListener;
                                    if (handoverListener != null) {
                                        BleError error = BleHelper.SUCCESS;
                                        BleError error2 = BleHelper.SUCCESS;
                                        handoverListener.onHandOverResult(
                                                error2,
                                                wapHandoverController.camera,
                                                wapHandoverController.handOverState);
                                    }
                                } else if (subcode != 4 && subcode != 5 && subcode != 6
                                        && subcode != 7 && subcode != 8 && subcode != 9) {
                                    if (subcode == 2) {
                                        Logger.AnalyticsLogger.log(
                                                wapHandoverController,
                                                "handleNotification",
                                                "[BLE]stateSubCode:CONNECTION_REQUESTED");
                                        try {
                                            for (BleListener listener : ActivityTracker.registry.listeners) {
                                                listener.onBleEvent(
                                                        ActivityTracker.BleEvent.BLE_CAMERA_WIFI_HANDOVER_REQUEST,
                                                        wapHandoverController.camera);
                                            }
                                        } catch (ConcurrentModificationException e) {
                                            Logger.AnalyticsLogger.logException(e);
                                        }
                                    }
                                } else {
                                    // Subcodes 4 to 9: the camera rejected the handover
                                    Logger.AnalyticsLogger.log(
                                            wapHandoverController,
                                            "handleNotification",
                                            "[BLE]" + String.format(
                                                    "(C->M) ハンドオーバー開始:NG（WAP_SUB_CODE_START_REJECTED SubCode=%d",
                                                    subcode));
                                    // handOverState is set to rejectedState before anything is
                                    // notified. Each subcode from 4 to 9 then maps to its own
                                    // BleError code, which is passed to the handover listener.
                                    wapHandoverController.handOverState = wapHandoverController.rejectedState;
                                    try {
                                        for (BleListener listener : ActivityTracker.registry.listeners) {
                                            listener.onBleEvent(
                                                    ActivityTracker.BleEvent.BLE_CAMERA_WIFI_HANDOVER_CANCEL,
                                                    wapHandoverController.camera);
                                        }
                                    } catch (ConcurrentModificationException e) {
                                        Logger.AnalyticsLogger.logException(e);
                                    }
                                    WapHandoverController.HandoverListener handoverListener2 =
                                            wapHandoverController.handoverListener;
                                    if (handoverListener2 != null) {
                                        BleError bleError;
                                        if (subcode == 4) {
                                            bleError = new BleError(268436481);
                                        } else if (subcode == 5) {
                                            bleError = new BleError(268436486);
                                        } else if (subcode == 6) {
                                            bleError = new BleError(268436487);
                                        } else if (subcode == 7) {
                                            bleError = new BleError(268436488);
                                        } else if (subcode == 8) {
                                            bleError = new BleError(268436489);
                                        } else if (subcode == 9) {
                                            bleError = new BleError(268436496);
                                        } else {
                                            bleError = null;
                                        }
                                        if (bleError != null) {
                                            handoverListener2.onHandOverResult(
                                                    bleError,
                                                    wapHandoverController.camera,
                                                    wapHandoverController.handOverState);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (Objects.equals("00040000-0000-1000-0000-d8492fffa821", characteristic.getService().getUuid().toString())) {
                    // Only notifications from the recorded notifyCharacteristic are accepted.
                    // gpsState is refreshed from the value before listeners receive it.
                    final GpsCharacteristicSet gpsCharacteristicSet = activeCamera.gpsCharacteristics;
                    if (gpsCharacteristicSet != null && Objects.equals(
                            gpsCharacteristicSet.notifyCharacteristic, characteristic)) {
                        gpsCharacteristicSet.updateFromCharacteristic(characteristic);
                        try {
                            for (BleListener listener : ActivityTracker.registry.listeners) {
                                listener.onBleEvent(
                                        ActivityTracker.BleEvent.BLE_CAMERA_GPS_STATUS,
                                        gpsCharacteristicSet.camera,
                                        gpsCharacteristicSet.gpsState);
                            }
                        } catch (ConcurrentModificationException e) {
                            Logger.AnalyticsLogger.logException(e);
                        }
                    }
                }
                if (Objects.equals("00060000-0000-1000-0000-d8492fffa821", characteristic.getService().getUuid().toString())) {
                    final AicInfoController aicInfoController = activeCamera.cameraSettings;
                    if (aicInfoController != null && Objects.equals(
                            aicInfoController.infoNotifyCharacteristic, characteristic)) {
                        Logger.AnalyticsLogger.log(
                                aicInfoController,
                                "handleNotification",
                                "[BLE]uuid:BLE_UUID_AIC_INFO");
                        byte[] resCP = characteristic.getValue();
                        // The first byte is compared against 1 only for logging. Decoding below
                        // does not depend on it.
                        if (resCP[0] == 1) {
                            Logger.AnalyticsLogger.log(
                                    aicInfoController,
                                    "handleNotification",
                                    "[BLE]Receive AIC INFO Response");
                        }
                        // The type id is payloadLength bytes starting at payloadOffset. It is
                        // flipped and compared with the known ERROR_STATUS and COMMUNICATION
                        // payloads; any other type is ignored.
                        byte[] uuidBytes = new byte[aicInfoController.payloadLength];
                        System.arraycopy(resCP, aicInfoController.payloadOffset, uuidBytes, 0, aicInfoController.payloadLength);
                        BleHelper.flipBytes(uuidBytes);
                        if (Arrays.equals(AicInfoController.AicInfoType.ERROR_STATUS.payload, uuidBytes)) {
                            Logger.AnalyticsLogger.log(
                                    aicInfoController,
                                    "handleNotification",
                                    "[BLE]Receive AIC INFO:ERROR_STATUS");
                            // Everything after the type id is the error bitmap. A value that ends
                            // right after the type id yields an empty bitmap and so an empty error
                            // list.
                            byte[] errorBitArray = new byte[resCP.length - (aicInfoController.payloadOffset + aicInfoController.payloadLength)];
                            System.arraycopy(resCP, aicInfoController.payloadOffset + aicInfoController.payloadLength, errorBitArray, 0, errorBitArray.length);
                            BitSet errorBitSet = new BitSet(aicInfoController.bitCount);
                            int length = errorBitArray.length;
                            // Bits are numbered from the least significant bit of each byte, bytes
                            // in order: bit i2 of byte i becomes bit i*8+i2. For example, bytes 05
                            // 01 set bits 0, 2 and 8. BitSet grows as needed, so bitCount is only
                            // its initial size.
                            for (int i = 0; i < length; i++) {
                                for (int i2 = 0; i2 < 8; i2++) {
                                    if ((errorBitArray[i] & (1 << i2)) == (1 << i2)) {
                                        errorBitSet.set((i * 8) + i2);
                                    }
                                }
                            }
                            List<Integer> errorList = new ArrayList<>();
                            // Error 1 always comes from bit 0, while errors 2-14 come from the bit
                            // positions configured on the controller. The list stays in ascending
                            // error-number order.
                            if (errorBitSet.get(0)) {
                                errorList.add(1);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos2)) {
                                errorList.add(2);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos3)) {
                                errorList.add(3);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos4)) {
                                errorList.add(4);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos5)) {
                                errorList.add(5);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos6)) {
                                errorList.add(6);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos7)) {
                                errorList.add(7);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos8)) {
                                errorList.add(8);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos9)) {
                                errorList.add(9);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos10)) {
                                errorList.add(10);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos11)) {
                                errorList.add(11);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos12)) {
                                errorList.add(12);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos13)) {
                                errorList.add(13);
                            }
                            if (errorBitSet.get(aicInfoController.bitPos14)) {
                                errorList.add(14);
                            }
                            // Pick the error whose mapped priority code is the lowest
                            int minIndex = -1;
                            // The first listed error is taken. A later error replaces it only when
                            // its mapped code is not -1 and is strictly lower. With errors [3, 5]
                            // mapped to 20 and 10, the result is 5. An empty list sends -1 to
                            // listeners. If the first error maps to -1, it is always kept.
                            if (!errorList.isEmpty()) {
                                for (Integer obj : errorList) {
                                    int currentErrorCode = obj.intValue();
                                    if (minIndex != -1) {
                                        RequestRegistry registry = RequestRegistry.INSTANCE;
                                        int minPriority = registry.mapTypeToCode(minIndex);
                                        int currentPriority = registry.mapTypeToCode(currentErrorCode);
                                        if (currentPriority == -1 || currentPriority >= minPriority) {
                                            continue;
                                        }
                                    }
                                    minIndex = currentErrorCode;
                                }
                            }
                            try {
                                for (BleListener listener : ActivityTracker.registry.listeners) {
                                    listener.onBleEvent(
                                            ActivityTracker.BleEvent.BLE_CAMERA_AIC_INFO_ERROR,
                                            aicInfoController.camera,
                                            minIndex);
                                }
                            } catch (ConcurrentModificationException e) {
                                Logger.AnalyticsLogger.logException(e);
                            }
                            return;
                        } else if (!Arrays.equals(AicInfoController.AicInfoType.COMMUNICATION.payload, uuidBytes)) {
                            return;
                        } else {
                            Logger.AnalyticsLogger.log(
                                    aicInfoController,
                                    "handleNotification",
                                    "[BLE]Receive AIC INFO:COMMUNICATION");
                            // COMMUNICATION layout: bytes 4-7 hold the event type, bytes 8-11 a
                            // timestamp in seconds, and from byte 12 an optional argument. Each
                            // field is flipped and then read big-endian as a signed value.
                            byte[] eventTypeArray = new byte[4];
                            System.arraycopy(resCP, 4, eventTypeArray, 0, 4);
                            BleHelper.flipBytes(eventTypeArray);
                            int eventType = ByteBuffer.wrap(eventTypeArray).getInt();
                            byte[] timestampArray = new byte[4];
                            System.arraycopy(resCP, 8, timestampArray, 0, 4);
                            BleHelper.flipBytes(timestampArray);
                            int timestamp = ByteBuffer.wrap(timestampArray).getInt();
                            SyncRequest syncData;
                            // Types 1, 3 and 7 carry a formatted argument. Types 2 and 12-15 pass
                            // an empty detail, and types 8, 11 and 16-20 use the overload without
                            // one. Any other type leaves syncData null, and no event is sent.
                            if (eventType == 1) {
                                byte[] errorCodeArray = new byte[4];
                                System.arraycopy(resCP, 12, errorCodeArray, 0, 4);
                                BleHelper.flipBytes(errorCodeArray);
                                int errorCode = ByteBuffer.wrap(errorCodeArray).getInt();
                                String eCode = "E" + String.format("%03d", errorCode);
                                // The timestamp is cast to long before multiplying by 1000, so
                                // 3,000,000 seconds becomes 3,000,000,000 ms instead of
                                // overflowing int. The error code is padded to three digits, so 7
                                // becomes "E007".
                                syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), eCode));
                            } else {
                                if (eventType == 2) {
                                    syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), ""));
                                } else {
                                    if (eventType == 3) {
                                        // Types 3 and 7 read a signed 2-byte value at offset 12
                                        // and pad it to four digits, so 12 becomes "0012".
                                        byte[] settingTypeArray = new byte[2];
                                        System.arraycopy(resCP, 12, settingTypeArray, 0, 2);
                                        BleHelper.flipBytes(settingTypeArray);
                                        int settingType = ByteBuffer.wrap(settingTypeArray).getShort();
                                        syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), String.format("%04d", Integer.valueOf(settingType))));
                                    } else {
                                        if (eventType == 7) {
                                            byte[] settingTypeArray = new byte[2];
                                            System.arraycopy(resCP, 12, settingTypeArray, 0, 2);
                                            BleHelper.flipBytes(settingTypeArray);
                                            int count = ByteBuffer.wrap(settingTypeArray).getShort();
                                            syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), String.format("%04d", Integer.valueOf(count))));
                                        } else {
                                            if (eventType == 8) {
                                                syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                            } else {
                                                if (eventType == 11) {
                                                    syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                } else {
                                                    if (eventType == 12) {
                                                        syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), ""));
                                                    } else {
                                                        if (eventType == 13) {
                                                            syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), ""));
                                                        } else {
                                                            if (eventType == 14) {
                                                                syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), ""));
                                                            } else {
                                                                if (eventType == 15) {
                                                                    syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000), ""));
                                                                } else {
                                                                    if (eventType == 16) {
                                                                        syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                                    } else {
                                                                        if (eventType == 17) {
                                                                            syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                                        } else {
                                                                            if (eventType == 18) {
                                                                                syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                                            } else {
                                                                                if (eventType == 19) {
                                                                                    syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                                                } else {
                                                                                    syncData = null;
                                                                                    if (eventType == 20) {
                                                                                        syncData = new SyncRequest(1, Logger.createEventDetail(eventType, CommonUtil.formatRfc1123Date((long) timestamp * 1000)));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Listeners receive one SyncRequest per notification, and only for a
                            // recognised event type.
                            if (syncData != null) {
                                try {
                                    for (BleListener listener : ActivityTracker.registry.listeners) {
                                        listener.onBleEvent(
                                                ActivityTracker.BleEvent.BLE_CAMERA_AIC_INFO_COMMUNICATE,
                                                aicInfoController.camera,
                                                syncData);
                                    }
                                } catch (ConcurrentModificationException e) {
                                    Logger.AnalyticsLogger.logException(e);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Decodes a read only when status is 0 (BluetoothGatt.GATT_SUCCESS), and notifies
         * listeners only then. onCommandFinished still runs for every status, so the camera moves
         * on after a failed read too.
         */
        @Override
        public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onCharacteristicRead",
                    "[BLE]onCharacteristicRead status: " + status);
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                // The pending timeout is removed from the camera's handler before anything else,
                // so it cannot fire for a command whose answer has already arrived.
                androidx.activity.g_2 timeoutTask = activeCamera.timeoutTask;
                if (timeoutTask != null) {
                    activeCamera.handler.removeCallbacks(timeoutTask);
                    activeCamera.timeoutTask = null;
                }
                if (status == 0) {
                    byte[] charValue = characteristic.getValue();
                    String charValueHex = BleHelper.bytesToHex(charValue);
                    Logger.AnalyticsLogger.log(
                            activeCamera,
                            "handleCharacteristicRead",
                            "[BLE]> Res Read:" + activeCamera.withFieldName(characteristic.getUuid().toString()) + " Status:" + status + " Val:" + charValueHex);
                    String uuid = characteristic.getUuid().toString();
                    switch (uuid) {
                        // A first byte of 0 sets infoState to 1 and a first byte of 1 sets it to
                        // 2; other values leave it unchanged. Any state other than 2 after this
                        // read, including no controller at all, is reported to the camera as a
                        // connect error.
                        case "00060001-0000-1000-0000-d8492fffa821": {
                            final AicInfoController aicInfoController = activeCamera.cameraSettings;
                            if (aicInfoController != null && Objects.equals(
                                    "00060001-0000-1000-0000-d8492fffa821",
                                    characteristic.getUuid().toString())) {
                                byte value = characteristic.getValue()[0];
                                if (value == 0) {
                                    aicInfoController.infoState = 1;
                                } else if (value == 1) {
                                    aicInfoController.infoState = 2;
                                }
                            }
                            AicInfoController aicInfoController2 = activeCamera.cameraSettings;
                            if ((aicInfoController2 != null ? aicInfoController2.infoState : 0) != 2) {
                                activeCamera.notifyConnectError(new BleError(268436482), status);
                            }
                            break;
                        }
                        // Any power state other than BLE_CAMERA_POWER_ON after this read,
                        // including a missing characteristicSet, is reported as a connect error.
                        // The status passed along is always 0 in this branch, because decoding
                        // runs only on success.
                        case "00010005-0000-1000-0000-d8492fffa821": {
                            final CharacteristicSet characteristicSet = activeCamera.characteristicSet;
                            if (characteristicSet != null && Objects.equals(
                                    "00010005-0000-1000-0000-d8492fffa821",
                                    characteristic.getUuid().toString())) {
                                Logger.AnalyticsLogger.log(
                                        characteristicSet,
                                        "handleRead",
                                        "[BLE]uuid:BLE_UUID_SCS_CAM_PW_STATE");
                                characteristicSet.updatePowerState(characteristic);
                            }
                            CharacteristicSet characteristicSet2 = activeCamera.characteristicSet;
                            if ((characteristicSet2 != null ? characteristicSet2.powerState : null) != PowerState.BLE_CAMERA_POWER_ON) {
                                activeCamera.notifyConnectError(new BleError(268436482), status);
                            }
                            break;
                        }
                        // For the GPS notify characteristic, the read value goes through the same
                        // updateFromCharacteristic call as its notifications. No listener event is
                        // sent from here.
                        case "00040001-0000-1000-0000-d8492fffa821":
                        case "00040003-0000-1000-0000-d8492fffa821": {
                            final GpsCharacteristicSet gpsCharacteristicSet = activeCamera.gpsCharacteristics;
                            if (gpsCharacteristicSet != null) {
                                if (Objects.equals("00040001-0000-1000-0000-d8492fffa821", characteristic.getUuid().toString())) {
                                    byte gpsStatus = characteristic.getValue()[0];
                                } else if (Objects.equals(
                                        "00040003-0000-1000-0000-d8492fffa821",
                                        characteristic.getUuid().toString())) {
                                    gpsCharacteristicSet.updateFromCharacteristic(characteristic);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    Logger.AnalyticsLogger.log(
                            activeCamera,
                            "handleCharacteristicRead",
                            "[BLE]" + String.format("> Res Read:%s Status(%d:%s)", activeCamera.withFieldName(characteristic.getUuid().toString()), Integer.valueOf(status), activeCamera.gattStatusName(status)));
                }
                // BLE_CAMERA_CHAR_READ carries the BluetoothGatt rather than the value, so
                // listeners can only tell that some read succeeded.
                if (status == 0) {
                    try {
                        for (BleListener listener : ActivityTracker.registry.listeners) {
                            listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_CHAR_READ, activeCamera, bluetoothGatt);
                        }
                    } catch (ConcurrentModificationException e) {
                        Logger.AnalyticsLogger.logException(e);
                    }
                }
                // Passing the characteristic and status lets the camera finish whichever queued
                // read this response belongs to, whether it succeeded or failed.
                activeCamera.onCommandFinished(characteristic, status);
            }
        }

        /**
         * Unlike reads, listeners here are notified for every status before the result is logged.
         * onCommandFinished then completes the queued write.
         */
        @Override
        public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onCharacteristicWrite",
                    "[BLE]onCharacteristicWrite status: " + status);
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                try {
                    for (BleListener listener : ActivityTracker.registry.listeners) {
                        listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_CHAR_WRITTEN, activeCamera, bluetoothGatt);
                    }
                } catch (ConcurrentModificationException e) {
                    Logger.AnalyticsLogger.logException(e);
                }
                Logger.AnalyticsLogger.log(
                        activeCamera,
                        "handleCharacteristicWrite",
                        "[BLE]" + String.format("> Res Write:%s Status(%d:%s)", activeCamera.withFieldName(characteristic.getUuid().toString()), Integer.valueOf(status), activeCamera.gattStatusName(status)));
                activeCamera.onCommandFinished(characteristic, status);
            }
        }

        /**
         * i is the GATT status and i2 the new state (0 disconnected, 2 connected). A connect is
         * handled only for a camera still in detectedCameras. Intermediate states, and connects
         * from addresses that were not detected, are ignored.
         */
        @Override
        public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int i2) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onConnectionStateChange",
                    "[BLE]onConnectionStateChange Status:" + i + ", newState:" + i2);
            ZalbeViaManager manager = ZalbeViaManager.instance;
            if (i2 != 0) {
                if (i2 == 2 && manager.findCameraByAddress(bluetoothGatt.getDevice().getAddress(), detectedCameras) != null) {
                    String address = bluetoothGatt.getDevice().getAddress();
                    ZalbeVia zalbeVia = manager.findCameraByAddress(address, detectedCameras);
                    // The camera is looked up before detectedCameras is cleared so it survives the
                    // reset. From here on, findCameraByGatt finds it in connectedCameras, the only
                    // camera in either list.
                    manager.resetDetectedCameras();
                    if (zalbeVia != null) {
                        manager.resetConnectedCameras();
                        connectedCameras.add(zalbeVia);
                        zalbeVia.handleConnectionStateChange(bluetoothGatt, i, i2);
                        return;
                    }
                    return;
                }
                return;
            }
            // The GATT client is closed first. The camera lookup still works afterwards because
            // camera.gatt holds this same object until it is set to null on the next line, which
            // lets a later connectZalbeVia store a fresh one.
            bluetoothGatt.close();
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                activeCamera.gatt = null;
                activeCamera.handleConnectionStateChange(bluetoothGatt, i, i2);
                manager.resetConnectedCameras();
            }
        }

        @Override
        public final void onMtuChanged(BluetoothGatt bluetoothGatt, int i, int i2) {
        }

        /**
         * Maps the characteristics of each known service onto the camera's controller objects.
         * getCharacteristic returns null for a characteristic the service lacks, and the handlers
         * above check for null. A service whose controller is missing on the camera is skipped.
         */
        @Override
        public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onServicesDiscovered",
                    "[BLE]onServicesDiscovered status: " + status);
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();

                for (BluetoothGattService service : bluetoothGattServices) {
                    if (service != null) {
                        if (service.getUuid().compareTo(UUID.fromString("00010000-0000-1000-0000-d8492fffa821")) == 0) {
                            final CharacteristicSet characteristicSet = activeCamera.characteristicSet;
                            if (characteristicSet != null) {
                                Logger.AnalyticsLogger.log(
                                        characteristicSet,
                                        "setSessionCharacteristics",
                                        "[BLE]setSessionCharacteristics");
                                // These stored objects are what the notification handlers compare
                                // against with Objects.equals. A characteristic notifying before
                                // discovery has recorded it is therefore ignored.
                                characteristicSet.powerStateCharacteristic = service.getCharacteristic(UUID.fromString("00010005-0000-1000-0000-d8492fffa821"));
                                characteristicSet.sessionCharacteristicA = service.getCharacteristic(UUID.fromString("0001000a-0000-1000-0000-d8492fffa821"));
                                characteristicSet.sessionCharacteristicB = service.getCharacteristic(UUID.fromString("0001000b-0000-1000-0000-d8492fffa821"));
                                characteristicSet.pairedControlCharacteristic = service.getCharacteristic(UUID.fromString("00010006-0000-1000-0000-d8492fffa821"));
                            }
                        }
                        if (service.getUuid().compareTo(UUID.fromString("00020000-0000-1000-0000-d8492fffa821")) == 0) {
                            WapHandoverController wapHandoverController = activeCamera.wifiCharacteristics;
                            if (wapHandoverController != null) {
                                service.getCharacteristic(UUID.fromString("00020001-0000-1000-0000-d8492fffa821"));
                                wapHandoverController.commandCharacteristic = service.getCharacteristic(UUID.fromString("00020002-0000-1000-0000-d8492fffa821"));
                                wapHandoverController.resultCharacteristic = service.getCharacteristic(UUID.fromString("00020003-0000-1000-0000-d8492fffa821"));
                                wapHandoverController.ssidCharacteristic = service.getCharacteristic(UUID.fromString("00020004-0000-1000-0000-d8492fffa821"));
                                wapHandoverController.handOverCharacteristic = service.getCharacteristic(UUID.fromString("00020005-0000-1000-0000-d8492fffa821"));
                                wapHandoverController.passwordCharacteristic = service.getCharacteristic(UUID.fromString("00020006-0000-1000-0000-d8492fffa821"));
                            }
                        }
                        if (service.getUuid().compareTo(UUID.fromString("00040000-0000-1000-0000-d8492fffa821")) == 0) {
                            final GpsCharacteristicSet gpsCharacteristicSet = activeCamera.gpsCharacteristics;
                            if (gpsCharacteristicSet != null) {
                                Logger.AnalyticsLogger.log(
                                        gpsCharacteristicSet,
                                        "setGpsCharacteristics",
                                        "[BLE]setGpsCharacteristics");
                                gpsCharacteristicSet.statusCharacteristic = service.getCharacteristic(UUID.fromString("00040001-0000-1000-0000-d8492fffa821"));
                                gpsCharacteristicSet.notifyCharacteristic = service.getCharacteristic(UUID.fromString("00040003-0000-1000-0000-d8492fffa821"));
                                gpsCharacteristicSet.writeCharacteristic = service.getCharacteristic(UUID.fromString("00040002-0000-1000-0000-d8492fffa821"));
                            }
                        }
                        if (service.getUuid().compareTo(UUID.fromString("00060000-0000-1000-0000-d8492fffa821")) == 0) {
                            final AicInfoController aicInfoController = activeCamera.cameraSettings;
                            if (aicInfoController != null) {
                                Logger.AnalyticsLogger.log(
                                        aicInfoController,
                                        "setAicamCharacteristics",
                                        "[BLE]setAicamCharacteristics");
                                aicInfoController.infoCharacteristic = service.getCharacteristic(UUID.fromString("00060001-0000-1000-0000-d8492fffa821"));
                                aicInfoController.infoNotifyCharacteristic = service.getCharacteristic(UUID.fromString("00060003-0000-1000-0000-d8492fffa821"));
                            }
                        }
                    }
                }


                // Queued commands are dropped and busy is cleared together under the camera's
                // monitor, so code that locks the camera sees both changes at once. Bonding or
                // pairing then starts from an empty queue.
                synchronized (activeCamera) {
                    activeCamera.requestCommandList.clear();
                    activeCamera.busy = false;
                }

                // Bond state 10 is BluetoothDevice.BOND_NONE. An unbonded device waits 500 ms,
                // which blocks this callback thread, then starts bonding, marks its services as
                // discovered and returns without pairing. A bonded or bonding device goes straight
                // to startPairingSequence.
                if (activeCamera.device.getBondState() == 10) {
                    if (activeCamera.device.getBondState() == 10) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            Logger.AnalyticsLogger.logException(e);
                        }
                        activeCamera.device.createBond();
                        activeCamera.servicesDiscovered = true;
                        Logger.AnalyticsLogger.log(
                                activeCamera,
                                "startBondSequence",
                                "[BLE]<<<<<  CreateBond Start Pairing:" + activeCamera.device.getName() + " >>>>>");
                        return;
                    }
                    return;
                }

                activeCamera.startPairingSequence();
            }
        }

        /**
         * Status 5 is BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION. It is logged only when the
         * device is bonded. Every status still finishes the pending command with a null
         * characteristic, so descriptor writes complete their queued commands too.
         */
        @Override
        public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.AnalyticsLogger.log(
                    this,
                    "onDescriptorWrite",
                    "[BLE]onDescriptorWrite status: " + status);
            ZalbeVia activeCamera = findCameraByGatt(bluetoothGatt);
            if (activeCamera != null) {
                if (status == 5 && bluetoothGatt.getDevice().getBondState() != 10) {
                    Logger.AnalyticsLogger.log(
                            activeCamera,
                            "handleDescriptorWrite",
                            "[BLE]The phone is trying to read from paired device without encryption. Android Bug?");
                }

                activeCamera.onCommandFinished(null, status);
            }
        }
    }
}

/*
 * Manages one Bluetooth LE camera over a GATT client. It tracks connection state, runs a pairing
 * or initialize handshake, and drives Wi-Fi hand-over and GPS location writes through four helper
 * sets built in the constructor, each given this camera. Queued reads, writes and notification
 * setups run through a single FIFO command list: queueRead, queueWrite and enqueueCommand append;
 * runNextCommand starts the head and marks the queue busy; onCommandFinished passes the result to
 * the head's callback, removes it and starts the next. The busy flag and the list change only
 * under this object's lock, so one queued operation is in flight at a time. Connection changes go
 * to ActivityTracker listeners, and failures go to connectListener, which is cleared after one
 * report.
 */
package app.zalbevia;

import camera.ble.BleGpsState;
import camera.ble.BleHelper;
import camera.ble.CharacteristicKey;
import camera.ble.CommandType;
import camera.ble.PowerState;

import util.Logger;
import util.StringUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.g_2;

import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.PrefsHolder;

import text.Strings;


import app.camera.ble.AicInfoController;
import app.camera.ble.BleCommand;
import app.camera.ble.CharacteristicSet;
import app.camera.ble.GpsCharacteristicSet;
import app.camera.ble.GpsStopCallback;
import app.camera.ble.GpsWriteCallback;
import app.camera.ble.WapHandoverController;
import app.camera.ble.WifiStartCallback;

public final class ZalbeVia {
    /**
     * Compared with the camera uuid string by isPairedCamera, and one of the three final String
     * fields that withFieldName can match.
     */
    public final String defaultUuid = "00000000-0000-0000-0000-000000000000";
    public final String defaultShortUuid = "0000-0000";
    /**
     * Descriptor UUID that runNextCommand writes to turn a characteristic's notifications or
     * indications on.
     */
    public final String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Delay in milliseconds before the timeout task posted after each characteristic read runs.
     */
    public final int timeoutMillis = 5000;
    /**
     * Bound to the main looper, so the read timeout task runs on the main thread whatever thread
     * started the read.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A null manager makes isConnected report -1 as the connection state, and so false.
     */
    public BluetoothManager bluetoothManager = BleHelper.getBluetoothManager();
    /**
     * When null, every read, write and notification path logs that the adapter is not initialized
     * and fails.
     */
    public BluetoothAdapter bluetoothAdapter = BleHelper.getBluetoothAdapter();
    /**
     * Null when no connection is held, including right after disconnect(); each GATT operation and
     * isConnected checks it first.
     */
    public BluetoothGatt gatt;
    /**
     * When true, a disconnect counts as requested: handleConnectionStateChange broadcasts it
     * instead of reporting an error, notifyConnectError skips the FAILURE request, and
     * isPairedCamera is false while the link is up.
     */
    public boolean disconnecting;
    public BluetoothDevice device;
    public String address = "";
    public String deviceName = "";
    /**
     * Sent in the pairing request, cut to 16 US-ASCII bytes.
     */
    public String model = Build.MODEL;
    /**
     * Camera UUID; while it is null, isPairedCamera returns false.
     */
    public UUID uuid;
    public PowerState powerState = PowerState.BLE_CAMERA_POWER_ON;
    public boolean servicesDiscovered;
    /** Cleared on every advertisement the scan callback handles for this camera. */
    public boolean pairingMode;
    public boolean initialized;
    /**
     * Each assignment gets at most one report: notifyConnectError and a requested disconnect both
     * clear it.
     */
    public ConnectErrorListener connectListener;
    /**
     * True from when claimNextCommand hands out the head command until onCommandFinished runs;
     * read and written only under this object's lock.
     */
    public boolean busy;
    /**
     * Pending read timeout task; runNextCommand cancels and replaces it before each read, so at
     * most one is posted.
     */
    public g_2 timeoutTask;
    /**
     * Pending commands in FIFO order; the head is the one running or about to run. Every access in
     * this class is synchronized on this object.
     */
    public final ArrayList<BleCommand> requestCommandList;
    public CharacteristicSet characteristicSet;
    public WapHandoverController wifiCharacteristics;
    /**
     * Set by startWifiHandOver and cleared once it has received a result.
     */
    public WifiHandOverListener wifiListener;
    public GpsCharacteristicSet gpsCharacteristics;
    public AicInfoController cameraSettings;

    /**
     * Copies address and name from the device, so a device with no name leaves deviceName null,
     * then builds the four helper sets.
     */
    public ZalbeVia(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
        String address = bluetoothDevice.getAddress();
        this.address = address;
        String name = bluetoothDevice.getName();
        this.deviceName = name;
        this.characteristicSet = new CharacteristicSet(this);
        this.wifiCharacteristics = new WapHandoverController(this);
        this.gpsCharacteristics = new GpsCharacteristicSet(this);
        this.cameraSettings = new AicInfoController(this);
        this.requestCommandList = new ArrayList<>();
    }

    /**
     * Asks the current GATT connection to disconnect and drops the reference at once, returning
     * true when there was one. It does not touch disconnecting, so unless a caller has set it, the
     * resulting state change goes to notifyConnectError. With gatt null, isConnected and every
     * queued operation fail from this point on.
     */
    public final boolean disconnect() {
        BluetoothGatt bluetoothGatt;
        boolean z = false;
        if (this.gatt != null) {
            bluetoothGatt = this.gatt;
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
            }
            this.gatt = null;
            z = true;
        }
        return z;
    }

    /**
     * Maps a GATT status code to its BluetoothGatt constant name; a code not listed, such as 137,
     * gives an empty string.
     */
    public final String gattStatusName(int i) {
        switch (i) {
            case 2:
                return "GATT_READ_NOT_PERMITTED";
            case 3:
                return "GATT_WRITE_NOT_PERMITTED";
            case 5:
                return "GATT_INSUFFICIENT_AUTHENTICATION";
            case 6:
                return "GATT_REQUEST_NOT_SUPPORTED";
            case 7:
                return "GATT_INVALID_OFFSET";
            case 0:
                return "GATT_SUCCESS";
            case 15:
                return "GATT_INSUFFICIENT_ENCRYPTION";
            case 257:
                return "GATT_FAILURE";
            default:
                return "";
        }
    }

    /**
     * Handles only BluetoothProfile.STATE_DISCONNECTED (0) and STATE_CONNECTED (2); the connecting
     * and disconnecting states fall through with no effect.
     */
    public final void handleConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        if (newState == 0) {
            Logger.AnalyticsLogger.log(this, "handleConnectionStateChange", StringUtils.newBuilder("[BLE]\u5207\u65ad\uff1aDisconnected from GATT server. = ").append(bluetoothGatt.getDevice().getName()).toString());
            // A disconnect that was not requested is reported as a connect error carrying the GATT
            // status, and listeners are not told.
            if (!this.disconnecting) {
                notifyConnectError(new BleError(268436485), status);
                return;
            }
            // On a requested disconnect the connect listener is dropped first, so no error can
            // reach it, and then each registered listener gets BLE_CAMERA_DISCONNECTED.
            this.connectListener = null;
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.listenerRegistry.listeners;
            try {
                for (BleListener listener : listeners) {
                    listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_DISCONNECTED, this);
                }
            } catch (ConcurrentModificationException e) {
                Logger.AnalyticsLogger.logException(e);
            }
        } else if (newState == 2) {
            Logger analyticsLogger = Logger.AnalyticsLogger;
            analyticsLogger.log(this, "handleConnectionStateChange", StringUtils.newBuilder("[BLE]\u63a5\u7d9a\uff1aConnected to GATT server. = ").append(bluetoothGatt.getDevice().getName()).toString());
            // Service discovery is requested before listeners hear of the connection; the logged
            // boolean only says whether discovery started.
            analyticsLogger.log(this, "handleConnectionStateChange", "[BLE]Attempting to start service discovery:" + bluetoothGatt.discoverServices());
            ActivityTracker activityTracker = ActivityTracker.INSTANCE;
            CopyOnWriteArrayList<BleListener> listeners = ActivityTracker.listenerRegistry.listeners;
            try {
                for (BleListener listener : listeners) {
                    listener.onBleEvent(ActivityTracker.BleEvent.BLE_CAMERA_CONNECTED, this);
                }
            } catch (ConcurrentModificationException e2) {
                Logger.AnalyticsLogger.logException(e2);
            }
        }
    }

    /**
     * Reads sessionCharacteristicB first and queues the rest of the setup only when that read succeeds
     * and its first byte is 7. Any other result is reported as a connect error with the GATT
     * status.
     */
    public final void startInitializeSequence() {
        Logger.AnalyticsLogger.log(this, "startInitializeSequence", "[BLE]startInitializeSequence:Camera ----------------- >> ");
        CharacteristicSet characteristicSet = this.characteristicSet;
        // With no sessionCharacteristicB, nothing is queued and no error is reported, so the
        // sequence simply does not run.
        BluetoothGattCharacteristic bluetoothGattCharacteristic2 = characteristicSet != null ? characteristicSet.sessionCharacteristicB : null;
        if (bluetoothGattCharacteristic2 != null) {
            // The response arrives through onCommandFinished while this read is still the queue
            // head, so the commands added inside the callback do not start on enqueue;
            // onCommandFinished starts them after it removes this read.
            queueRead(new BleCommand(bluetoothGattCharacteristic2, new BleCommand.CommandCallback() {
                @Override
                public final void onResponse(int i, byte[] bArr) {
                    if (i == 0 && bArr[0] == 7) {
                        ZalbeVia zalbeVia = ZalbeVia.this;
                        CharacteristicSet characteristicSet = zalbeVia.characteristicSet;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristicSet != null ? characteristicSet.powerStateCharacteristic : null;
                        // powerStateCharacteristic is read once and then subscribed with a
                        // notification (type 4). Everything below is queued behind it in the order
                        // written and runs one command at a time.
                        if (bluetoothGattCharacteristic != null) {
                            zalbeVia.queueRead(new BleCommand(bluetoothGattCharacteristic, null));
                            BleCommand bleCommand = new BleCommand(bluetoothGattCharacteristic);
                            bleCommand.type = 4;
                            zalbeVia.enqueueCommand(bleCommand);
                        }
                        // Type 5 turns on an indication and type 4 a notification; runNextCommand
                        // carries out both.
                        WapHandoverController wapHandoverController = zalbeVia.wifiCharacteristics;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic3 = wapHandoverController != null ? wapHandoverController.resultCharacteristic : null;
                        if (bluetoothGattCharacteristic3 != null) {
                            BleCommand bleCommand2 = new BleCommand(bluetoothGattCharacteristic3, null);
                            bleCommand2.type = 5;
                            zalbeVia.enqueueCommand(bleCommand2);
                        }
                        WapHandoverController wapHandoverController2 = zalbeVia.wifiCharacteristics;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic4 = wapHandoverController2 != null ? wapHandoverController2.commandCharacteristic : null;
                        if (bluetoothGattCharacteristic4 != null) {
                            BleCommand bleCommand3 = new BleCommand(bluetoothGattCharacteristic4, null);
                            bleCommand3.type = 4;
                            zalbeVia.enqueueCommand(bleCommand3);
                        }
                        AicInfoController aicInfoController = zalbeVia.cameraSettings;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic5 = aicInfoController != null ? aicInfoController.infoCharacteristic : null;
                        // queueRead skips a characteristic without the read property and returns
                        // false, and the result is not checked here, so a missing read is silent.
                        if (bluetoothGattCharacteristic5 != null) {
                            zalbeVia.queueRead(new BleCommand(bluetoothGattCharacteristic5, null));
                        }
                        AicInfoController aicInfoController2 = zalbeVia.cameraSettings;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic6 = aicInfoController2 != null ? aicInfoController2.infoNotifyCharacteristic : null;
                        if (bluetoothGattCharacteristic6 != null) {
                            BleCommand bleCommand4 = new BleCommand(bluetoothGattCharacteristic6, null);
                            bleCommand4.type = 5;
                            zalbeVia.enqueueCommand(bleCommand4);
                        }
                        GpsCharacteristicSet gpsCharacteristicSet = zalbeVia.gpsCharacteristics;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic7 = gpsCharacteristicSet != null ? gpsCharacteristicSet.statusCharacteristic : null;
                        if (bluetoothGattCharacteristic7 != null) {
                            zalbeVia.queueRead(new BleCommand(bluetoothGattCharacteristic7, null));
                        }
                        GpsCharacteristicSet gpsCharacteristicSet2 = zalbeVia.gpsCharacteristics;
                        BluetoothGattCharacteristic bluetoothGattCharacteristic8 = gpsCharacteristicSet2 != null ? gpsCharacteristicSet2.notifyCharacteristic : null;
                        // The GPS notify characteristic is read first, and its indication is then
                        // enabled behind that read in the queue.
                        if (bluetoothGattCharacteristic8 != null) {
                            zalbeVia.queueRead(new BleCommand(bluetoothGattCharacteristic8, null));
                            BleCommand bleCommand5 = new BleCommand(bluetoothGattCharacteristic8, null);
                            bleCommand5.type = 5;
                            zalbeVia.enqueueCommand(bleCommand5);
                        }
                        ZalbeVia zalbeVia2 = ZalbeVia.this;
                        // UUID, NICK_NAME and TYPE are requested only while isPairedCamera holds,
                        // that is while the camera uuid still equals a default value and no
                        // requested disconnect is under way on a live link.
                        if (zalbeVia2.isPairedCamera()) {
                            CharacteristicSet characteristicSet2 = zalbeVia2.characteristicSet;
                            if (characteristicSet2 != null) {
                                characteristicSet2.request(CharacteristicKey.UUID, null);
                            }
                            CharacteristicSet characteristicSet3 = zalbeVia2.characteristicSet;
                            if (characteristicSet3 != null) {
                                characteristicSet3.request(CharacteristicKey.NICK_NAME, null);
                            }
                            CharacteristicSet characteristicSet4 = zalbeVia2.characteristicSet;
                            if (characteristicSet4 != null) {
                                characteristicSet4.request(CharacteristicKey.TYPE, null);
                            }
                        }
                        // handOverCallback is replaced with a new ZalbeViaCallbacks for this
                        // camera before REQUEST_AP_CONFIG is sent.
                        WapHandoverController wapHandoverController3 = zalbeVia2.wifiCharacteristics;
                        if (wapHandoverController3 != null) {
                            wapHandoverController3.handOverCallback = new ZalbeViaCallbacks(zalbeVia2);
                            wapHandoverController3.sendCommand(WapHandoverController.HandOverCommand.REQUEST_AP_CONFIG, new WifiStartCallback(wapHandoverController3));
                        }
                    } else {
                        ZalbeVia.this.notifyConnectError(new BleError(268436482), i);
                    }
                }
            }));
        }
    }

    /**
     * Starts a Wi-Fi hand-over and returns whether the START command was sent. It needs a non-null
     * adapter and gatt (otherwise it logs and returns false) and a live link (otherwise it returns
     * false with no log). The listener gets at most one result, because the wrapper passes the
     * result on and then clears wifiListener; a later result with no new start is dropped.
     */
    public final boolean startWifiHandOver(WifiHandOverListener wifiHandOverListener) {
        Logger analyticsLogger = Logger.AnalyticsLogger;
        analyticsLogger.log(this, "startWifiHandOver", "[BLE]APP->SDK\uff1a Wifi\u30cf\u30f3\u30c9\u30aa\u30fc\u30d0\u30fc\u958b\u59cb\uff08CameraAp Start\uff09");
        BluetoothAdapter adapter = this.bluetoothAdapter;
        boolean z = false;
        if (adapter != null && this.gatt != null) {
            if (isConnected()) {
                // Stored before the controller is checked, so it stays set even when no command is
                // sent.
                this.wifiListener = wifiHandOverListener;
                WapHandoverController wapHandoverController = this.wifiCharacteristics;
                Boolean sendCommand;
                if (wapHandoverController != null) {
                    WapHandoverController.HandoverListener handoverListener = new WapHandoverController.HandoverListener() {
                        @Override
                        public final void onHandOverResult(BleError bleError, ZalbeVia zalbeVia, Object obj) {
                            WifiHandOverListener wifiHandOverListener = ZalbeVia.this.wifiListener;
                            if (wifiHandOverListener != null) {
                                wifiHandOverListener.onWifiHandOverResult(bleError, obj);
                                ZalbeVia.this.wifiListener = null;
                            }
                        }
                    };
                    analyticsLogger.log(wapHandoverController, "startWifiHandOver", "[BLE]APP->SDK\uff1a Wifi\u30cf\u30f3\u30c9\u30aa\u30fc\u30d0\u30fc\u958b\u59cb\uff08CameraAp Start\uff09");
                    wapHandoverController.handoverListener = handoverListener;
                    // A hand-over state other than readyFlag is only logged; START is still sent.
                    if (wapHandoverController.handOverState != wapHandoverController.readyFlag) {
                        StringBuilder builder = StringUtils.newBuilder("[BLE]");
                        String format = String.format("ERROR!! startWifiHandOver: NOT:WIFI_HANDOVER_STATE_READY: state:%d", Arrays.copyOf(new Object[]{Integer.valueOf(wapHandoverController.handOverState)}, 1));
                        analyticsLogger.log(wapHandoverController, "startWifiHandOver", builder.append(format).toString());
                    }
                    sendCommand = wapHandoverController.sendCommand(WapHandoverController.HandOverCommand.START, new NoopReadCallback());
                } else {
                    sendCommand = null;
                }
                // sendCommand is null only when the controller is missing, which gives false.
                if (sendCommand != null) {
                    z = sendCommand;
                }
            }
            return z;
        }
        analyticsLogger.log(this, "startWifiHandOver", "[BLE]BluetoothAdapter not initialized");
        return false;
    }

    /**
     * Queues a one-byte write of the set's stopCommand to the GPS write characteristic and returns
     * whether it was queued. The result is false when the adapter or gatt is missing, the link is
     * down, the characteristic is absent, the GPS state is not BLE_GPS_STATE_WANTED, or the
     * characteristic has no write property.
     */
    public final boolean stopWriteGpsInformation() {
        Logger analyticsLogger = Logger.AnalyticsLogger;
        analyticsLogger.log(this, "stopWriteGpsInformation", "[BLE]GPS\u60c5\u5831\u306e\u66f8\u304d\u8fbc\u307f\u505c\u6b62.");
        BluetoothAdapter adapter = this.bluetoothAdapter;
        boolean z = false;
        if (adapter != null && this.gatt != null) {
            if (isConnected()) {
                GpsCharacteristicSet gpsCharacteristicSet = this.gpsCharacteristics;
                Boolean result;
                if (gpsCharacteristicSet != null) {
                    StopGpsCallback stopGpsCallback = new StopGpsCallback();
                    BluetoothGattCharacteristic characteristic = gpsCharacteristicSet.writeCharacteristic;
                    boolean written;
                    if (characteristic == null || gpsCharacteristicSet.gpsState != BleGpsState.BLE_GPS_STATE_WANTED) {
                        written = false;
                    } else {
                        byte[] value = {(byte) gpsCharacteristicSet.stopCommand};
                        // StopGpsCallback is kept in the set's callback field, replacing any
                        // earlier one, while the queue's response goes to the GpsStopCallback
                        // built on the set.
                        gpsCharacteristicSet.callback = stopGpsCallback;
                        written = gpsCharacteristicSet.camera.queueWrite(new BleCommand(characteristic, new GpsStopCallback(gpsCharacteristicSet)), value);
                    }
                    result = written;
                } else {
                    result = null;
                }
                if (result != null) {
                    z = result;
                }
            }
            return z;
        }
        analyticsLogger.log(this, "stopWriteGpsInformation", "[BLE]BluetoothAdapter not initialized");
        return false;
    }

    /**
     * Encodes a location as a packet of chunkSize bytes and queues it as a write to the GPS write
     * characteristic, returning whether it was queued. The checks run in this order: a GpsSend
     * preference of OFF (logged), a missing adapter or gatt (logged), a null location (logged), a
     * link that is down, and then the same characteristic and BLE_GPS_STATE_WANTED conditions as
     * stopWriteGpsInformation.
     */
    public final boolean writeGpsInformation(Location location) {
        Logger analyticsLogger = Logger.AnalyticsLogger;
        analyticsLogger.log(this, "writeGpsInformation", "[BLE]GPS情報の書き込み開始.");
        PrefsHolder appPreference = PrefsHolder.INSTANCE;
        SharedPreferences sharedPreferences = PrefsHolder.preferences;
        Boolean result = null;
        String message;
        // Objects.equals keeps a missing preference (null) from matching, so only the exact string
        // OFF turns sending off; an absent value counts as on.
        if (Objects.equals("OFF", sharedPreferences.getString("GpsSend", null))) {
            message = "[BLE]スマホGPS通知がOFF.";
        } else {
            if (this.bluetoothAdapter == null || this.gatt == null) {
                analyticsLogger.log(this, "writeGpsInformation", "[BLE]BluetoothAdapter not initialized");
                return false;
            }
            if (location != null) {
                if (isConnected()) {
                    GpsCharacteristicSet gpsCharacteristicSet = this.gpsCharacteristics;
                    if (gpsCharacteristicSet != null) {
                        WriteGpsCallback writeGpsCallback = new WriteGpsCallback();
                        BluetoothGattCharacteristic characteristic = gpsCharacteristicSet.writeCharacteristic;
                        boolean written;
                        if (characteristic == null || gpsCharacteristicSet.gpsState != BleGpsState.BLE_GPS_STATE_WANTED) {
                            written = false;
                        } else {
                            // Reference characters: 'N'/'S', 'E'/'W', '+'/'-' (' ' while the altitude is unknown)
                            int altitudeRef = 32;
                            // Coordinates are cast to float, which keeps about seven significant
                            // digits, and are sent as magnitudes with the sign in the reference
                            // byte: a latitude of -35.25 is sent as 35.25 with 'S'.
                            float latitude = (float) location.getLatitude();
                            float altitude = 0.0F;
                            int latitudeRef;
                            if (latitude < 0.0F) {
                                latitude = -latitude;
                                latitudeRef = 83;
                            } else {
                                latitudeRef = 78;
                            }
                            float longitude = (float) location.getLongitude();
                            int longitudeRef;
                            if (longitude < 0.0F) {
                                longitude = -longitude;
                                longitudeRef = 87;
                            } else {
                                longitudeRef = 69;
                            }
                            // A NaN altitude leaves the value 0 with reference ' '; an altitude of
                            // -12.5 m is sent as 12.5 with '-', and 30 m as 30 with '+'.
                            float rawAltitude = (float) location.getAltitude();
                            if (!Float.isNaN(rawAltitude)) {
                                if (rawAltitude < 0.0F) {
                                    altitude = -rawAltitude;
                                    altitudeRef = 45;
                                } else {
                                    altitudeRef = 43;
                                    altitude = rawAltitude;
                                }
                            }
                            // getTime() is in milliseconds since the epoch. Dividing by 1000 and
                            // rounding with mode 4 (ROUND_HALF_UP) gives whole seconds: 1500 ms
                            // becomes 2 and 1499 ms becomes 1.
                            double seconds = (double) location.getTime() / 1000;
                            int timestamp = new BigDecimal(seconds).setScale(0, 4).intValue();
                            // The 19-byte payload is laid out as latitude ref (1), latitude (4),
                            // longitude ref (1), longitude (4), altitude ref (1), altitude (4),
                            // timestamp (4).
                            ByteBuffer value = ByteBuffer.allocate(19);
                            ByteBuffer latitudeRefBuffer = ByteBuffer.allocate(1);
                            latitudeRefBuffer.put((byte) latitudeRef);
                            byte[] latitudeRefBytes = latitudeRefBuffer.array();
                            // ByteBuffer writes big-endian, so reversing each field's bytes puts
                            // the float and int values in little-endian order; on the one-byte
                            // reference fields the reversal changes nothing.
                            BleHelper.reverseBytes(latitudeRefBytes);
                            value.put(latitudeRefBytes);
                            ByteBuffer latitudeBuffer = ByteBuffer.allocate(4);
                            latitudeBuffer.putFloat(latitude);
                            byte[] latitudeBytes = latitudeBuffer.array();
                            BleHelper.reverseBytes(latitudeBytes);
                            value.put(latitudeBytes);
                            ByteBuffer longitudeRefBuffer = ByteBuffer.allocate(1);
                            longitudeRefBuffer.put((byte) longitudeRef);
                            byte[] longitudeRefBytes = longitudeRefBuffer.array();
                            BleHelper.reverseBytes(longitudeRefBytes);
                            value.put(longitudeRefBytes);
                            ByteBuffer longitudeBuffer = ByteBuffer.allocate(4);
                            longitudeBuffer.putFloat(longitude);
                            byte[] longitudeBytes = longitudeBuffer.array();
                            BleHelper.reverseBytes(longitudeBytes);
                            value.put(longitudeBytes);
                            ByteBuffer altitudeRefBuffer = ByteBuffer.allocate(1);
                            altitudeRefBuffer.put((byte) altitudeRef);
                            byte[] altitudeRefBytes = altitudeRefBuffer.array();
                            BleHelper.reverseBytes(altitudeRefBytes);
                            value.put(altitudeRefBytes);
                            ByteBuffer altitudeBuffer = ByteBuffer.allocate(4);
                            altitudeBuffer.putFloat(altitude);
                            byte[] altitudeBytes = altitudeBuffer.array();
                            BleHelper.reverseBytes(altitudeBytes);
                            value.put(altitudeBytes);
                            ByteBuffer timestampBuffer = ByteBuffer.allocate(4);
                            // The timestamp is sent as a signed 32-bit count of seconds.
                            timestampBuffer.putInt(timestamp);
                            byte[] timestampBytes = timestampBuffer.array();
                            BleHelper.reverseBytes(timestampBytes);
                            value.put(timestampBytes);
                            byte[] payload = value.array();
                            // The packet is the command byte followed by the payload
                            ByteBuffer packet = ByteBuffer.allocate(gpsCharacteristicSet.chunkSize);
                            // The packet is written only when chunkSize is exactly 20, that is 19
                            // payload bytes plus the command byte.
                            if (payload.length == gpsCharacteristicSet.chunkSize - 1) {
                                packet.put(new byte[]{(byte) gpsCharacteristicSet.writeCommand});
                                packet.put(payload);
                                // The WriteGpsCallback replaces the set's callback only when the
                                // packet is actually built and queued.
                                gpsCharacteristicSet.callback = writeGpsCallback;
                                ZalbeVia zalbeVia = gpsCharacteristicSet.camera;
                                BleCommand bleCommand = new BleCommand(characteristic, new GpsWriteCallback(gpsCharacteristicSet));
                                byte[] packetBytes = packet.array();
                                written = zalbeVia.queueWrite(bleCommand, packetBytes);
                            } else {
                                written = false;
                            }
                        }
                        result = written;
                    }
                    // result stays null when gpsCharacteristics is missing, which gives false with
                    // no log.
                    if (result != null) {
                        return result;
                    }
                }
                // A link that is down also returns false with no log.
                return false;
            }
            message = "[BLE]位置情報が取得不可.";
        }
        analyticsLogger.log(this, "writeGpsInformation", message);
        return false;
    }

    /**
     * Reports a connection failure. Unless a disconnect was requested, it asks the characteristic
     * set for FAILURE with a callback that ignores the reply. It then hands bleError to
     * connectListener and clears that listener, so after several errors only the first reaches it.
     */
    public final void notifyConnectError(BleError bleError, int gattStatus) {
        Logger.AnalyticsLogger.log(this, "notifyConnectCameraError", null);
        if (!this.disconnecting) {
            CharacteristicSet characteristicSet = this.characteristicSet;
            if (characteristicSet != null) {
                characteristicSet.request(CharacteristicKey.FAILURE, new NoopReadCallback());
            }
        }
        ConnectErrorListener connectErrorListener = this.connectListener;
        if (connectErrorListener != null) {
            connectErrorListener.onConnectError(bleError, this);
            this.connectListener = null;
        }
    }

    /**
     * Compares four characters of the app's initiator UUID string, indices 32 to 35, with four of
     * the camera's uuid string: indices 5 to 8 when that string is 9 characters long, otherwise 32
     * to 35. For example, an initiator ending in 1a2b matches a camera uuid ending in 1a2b; the
     * comparison is case-sensitive.
     */
    public final boolean isInitiatorMatch() {
        String uuid = PrefsHolder.INSTANCE.getInitiatorUuid().toString();
        String cameraUuid = String.valueOf(this.uuid);
        int length = cameraUuid.length();
        String substring = uuid.substring(32, 36);
        String substring2 = length == 9 ? cameraUuid.substring(5, 9) : cameraUuid.substring(32, 36);
        return Objects.equals(substring, substring2);
    }

    /**
     * Returns true when the camera uuid string equals defaultUuid (36-character form) or
     * defaultShortUuid (9-character form), unless the link is up and a disconnect has been
     * requested. A null uuid or a string of any other length gives false.
     */
    public final boolean isPairedCamera() {
        UUID uuid = this.uuid;
        boolean isDefaultUuid;
        if (uuid != null) {
            if (String.valueOf(uuid).length() == 36) {
                isDefaultUuid = Objects.equals(String.valueOf(this.uuid), defaultUuid);
            } else if (String.valueOf(this.uuid).length() != 9) {
                isDefaultUuid = false;
            } else {
                UUID shortUuid = this.uuid;
                isDefaultUuid = Objects.equals(shortUuid != null ? shortUuid.toString() : null, defaultShortUuid);
            }
        } else {
            isDefaultUuid = false;
        }
        return (!isConnected() || !this.disconnecting) && isDefaultUuid;
    }

    /**
     * True only when gatt is held and BluetoothManager reports STATE_CONNECTED (2) for the device
     * on the GATT profile (7); a missing manager maps to -1 and so to false.
     */
    public final boolean isConnected() {
        boolean z = false;
        if (this.gatt != null) {
            BluetoothManager bluetoothManager = this.bluetoothManager;
            if ((bluetoothManager == null ? -1 : bluetoothManager.getConnectionState(this.device, 7)) == 2) {
                z = true;
            }
        }
        return z;
    }

    /**
     * 12 is BluetoothDevice.BOND_BONDED, so a bond still in progress counts as not bonded.
     */
    public final boolean isBonded() {
        return this.device.getBondState() == 12;
    }

    /**
     * Sends a write to pairedControlCharacteristic only when it exists and the camera still has the default
     * UUID. Otherwise it goes straight to the initialize sequence.
     */
    public final void startPairingSequence() {
        CharacteristicSet characteristicSet = this.characteristicSet;
        if (((characteristicSet != null ? characteristicSet.pairedControlCharacteristic : null) != null) && isPairedCamera()) {
            Logger.AnalyticsLogger.log(this, "startPairingSequence", "[BLE]startPairingSequence:Camera ----------------- >> ");
            CharacteristicSet characteristicSet2 = this.characteristicSet;
            if (characteristicSet2 != null) {
                CommandType commandType = CommandType.REQUEST;
                PairingStartCallback pairingWriteCallback = new PairingStartCallback(this);
                BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristicSet2.pairedControlCharacteristic;
                if (bluetoothGattCharacteristic != null) {
                    byte[] bArr = null;
                    if (commandType == CommandType.REQUEST) {
                        // The payload is byte 1 followed by Build.MODEL in US-ASCII, cut to 16
                        // bytes, with characters outside ASCII encoded as '?'. A 7-character model
                        // gives an 8-byte payload, and a 20-character model gives 17 bytes.
                        String model = characteristicSet2.camera.model;
                        Charset charset = StandardCharsets.US_ASCII;
                        byte[] bytes = model.getBytes(charset);
                        if (bytes.length > 16) {
                            bytes = ArraysKt.copyOfRange(bytes, 0, 16);
                        }
                        ByteBuffer allocate = ByteBuffer.allocate(bytes.length + 1);
                        allocate.put(new byte[]{1});
                        allocate.put(bytes);
                        byte[] array = allocate.array();
                        bArr = array;
                    }
                    if (bArr != null) {
                        // queueWrite's result is ignored: if the characteristic has no write
                        // property, nothing is queued and PairingStartCallback is never called.
                        characteristicSet2.camera.queueWrite(new BleCommand(bluetoothGattCharacteristic, pairingWriteCallback), bArr);
                    }
                }
            }
        } else {
            startInitializeSequence();
        }
    }

    /**
     * Queues the command as a read (type 1) only if the characteristic has PROPERTY_READ (2);
     * otherwise it returns false and the command's callback never runs.
     */
    public final boolean queueRead(BleCommand bleCommand) {
        boolean z = false;
        if ((bleCommand.characteristic.getProperties() & 2) != 0) {
            bleCommand.type = 1;
            enqueueCommand(bleCommand);
            z = true;
        }
        return z;
    }

    /**
     * Queues the command as a write (type 2) with bArr as its data when the characteristic has
     * PROPERTY_WRITE_NO_RESPONSE (4) or PROPERTY_WRITE (8); otherwise it returns false and queues
     * nothing.
     */
    public final boolean queueWrite(BleCommand bleCommand, byte[] bArr) {
        boolean z = false;
        if ((bleCommand.characteristic.getProperties() & 12) != 0) {
            bleCommand.type = 2;
            bleCommand.data = bArr;
            enqueueCommand(bleCommand);
            z = true;
        }
        return z;
    }

    /**
     * Starts a write of the value already set on the characteristic and returns the GATT call's
     * result, which only says whether the write was started. The value is logged as hex, and the
     * UUID is named through withFieldName. With no adapter or gatt it logs and returns false.
     */
    public final boolean writeCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (this.bluetoothAdapter != null && bluetoothGatt != null) {
            boolean writeCharacteristic = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            byte[] value = bluetoothGattCharacteristic.getValue();
            String hex = BleHelper.bytesToHex(value);
            Logger analyticsLogger = Logger.AnalyticsLogger;
            StringBuilder builder = StringUtils.newBuilder("[BLE]< Write Char:");
            analyticsLogger.log(this, "writeCharacteristic", Strings.withLabel(builder.append(withFieldName(bluetoothGattCharacteristic.getUuid().toString())).append(" Result:").append(writeCharacteristic), " Val:", hex));
            return writeCharacteristic;
        }
        Logger.AnalyticsLogger.log(this, "writeCharacteristic", "[BLE]BluetoothAdapter not initialized");
        return false;
    }

    /**
     * Completes the queue head: its callback gets the status and value, the head is removed, busy
     * is cleared and the next command is started. The characteristic passed in is used only for
     * its value and is not matched against the head command. Returns what runNextCommand returns.
     */
    public final boolean onCommandFinished(BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
        BleCommand bleCommand;
        synchronized (this) {
            bleCommand = null;
            if (!this.requestCommandList.isEmpty()) {
                bleCommand = this.requestCommandList.get(0);
            }
        }
        if (bleCommand != null) {
            // 137 is GATT busy: keep the command queued and run it again
            if (i == 137) {
                try {
                    // The wait blocks the calling thread for 500 ms; the head command stays in
                    // place, so runNextCommand below starts it again.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    Logger.AnalyticsLogger.logException(e);
                }
            } else {
                // With no characteristic or no value, the callback gets 10 zero bytes.
                byte[] value = new byte[10];
                if ((bluetoothGattCharacteristic != null ? bluetoothGattCharacteristic.getValue() : null) != null) {
                    value = bluetoothGattCharacteristic.getValue();
                }
                // The callback runs before removal and outside the lock, so any commands it
                // enqueues see a non-empty list and wait for the runNextCommand call below instead
                // of starting themselves.
                BleCommand.CommandCallback commandCallback = bleCommand.callback;
                if (commandCallback != null) {
                    commandCallback.onResponse(i, value);
                }
                synchronized (this) {
                    this.requestCommandList.remove(bleCommand);
                }
            }
        }
        // busy is cleared even when the queue was empty; runNextCommand then finds nothing and
        // returns false.
        synchronized (this) {
            this.busy = false;
        }
        return runNextCommand();
    }

    /**
     * Only the call that takes the queue from empty to one command starts it; later commands start
     * from onCommandFinished. The size is read under the lock.
     */
    public final void enqueueCommand(BleCommand bleCommand) {
        boolean start;
        synchronized (this) {
            this.requestCommandList.add(bleCommand);
            start = this.requestCommandList.size() == 1;
        }
        // runNextCommand runs outside the lock; claimNextCommand's busy check stops a second
        // caller from starting the head again.
        if (start) {
            runNextCommand();
        }
    }

    // Returns the head command and marks the queue busy, or null when empty or already busy.
    private synchronized BleCommand claimNextCommand() {
        if (this.requestCommandList.isEmpty() || this.busy) {
            return null;
        }
        this.busy = true;
        return this.requestCommandList.get(0);
    }

    /**
     * Starts the head command by type: 1 read, 2 write with response, 3 write without response, 4
     * enable notification, 5 enable indication; any other type fails. It returns whether the GATT
     * operation started, and false when the queue is empty or busy. For types 1, 2, 4 and 5 the
     * command stays at the head with busy set until onCommandFinished is called, while type 3
     * finishes itself at once.
     */
    public final boolean runNextCommand() {
        BleCommand bleCommand = claimNextCommand();
        if (bleCommand != null) {
            boolean z = true;
            int type = bleCommand.type;
            if (type != 1) {
                if (type == 2) {
                    byte[] data = bleCommand.data;
                    if (data != null) {
                        bleCommand.characteristic.setValue(data);
                    }
                    // Write type 2 is WRITE_TYPE_DEFAULT, which asks the camera for a response.
                    bleCommand.characteristic.setWriteType(2);
                    z = writeCharacteristic(bleCommand.characteristic);
                } else if (type == 3) {
                    byte[] data = bleCommand.data;
                    if (data != null) {
                        bleCommand.characteristic.setValue(data);
                    }
                    // Write type 1 is WRITE_TYPE_NO_RESPONSE, so no completion follows.
                    // onCommandFinished is called here with 0 on success or 257 (GATT_FAILURE),
                    // and that call starts the next command from within this one.
                    bleCommand.characteristic.setWriteType(1);
                    z = writeCharacteristic(bleCommand.characteristic);
                    onCommandFinished(bleCommand.characteristic, z ? 0 : 257);
                } else if (type != 4) {
                    if (type == 5) {
                        BluetoothGattCharacteristic characteristic = bleCommand.characteristic;
                        Logger logger = Logger.AnalyticsLogger;
                        StringBuilder builder = StringUtils.newBuilder("[BLE]< Set Indication:");
                        logger.log(this, "setCharacteristicIndication", builder.append(withFieldName(characteristic.getUuid().toString())).toString());
                        BluetoothGatt bluetoothGatt = this.gatt;
                        if (this.bluetoothAdapter != null && bluetoothGatt != null) {
                            // For indications, both registering the notification and writing
                            // the descriptor must succeed.
                            z = bluetoothGatt.setCharacteristicNotification(characteristic, true);
                            // The client configuration descriptor is looked up by
                            // clientConfigUuid; a characteristic without it cannot be enabled, and
                            // this start fails.
                            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(clientConfigUuid));
                            boolean writeDescriptor;
                            if (descriptor != null) {
                                // ENABLE_INDICATION_VALUE asks for updates the phone acknowledges;
                                // the type 4 branch writes ENABLE_NOTIFICATION_VALUE instead.
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                writeDescriptor = bluetoothGatt.writeDescriptor(descriptor);
                            } else {
                                writeDescriptor = false;
                            }
                            logger.log(this, "setCharacteristicIndication", "[BLE]setCharacteristicNotification registered:" + z + " descWrite:" + writeDescriptor);
                            if (!writeDescriptor) {
                                z = false;
                            }
                        } else {
                            logger.log(this, "readCharacteristic", "[BLE]BluetoothAdapter not initialized");
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                } else {
                    BluetoothGattCharacteristic characteristic = bleCommand.characteristic;
                    Logger logger = Logger.AnalyticsLogger;
                    StringBuilder builder = StringUtils.newBuilder("[BLE]< Set Notifiy:");
                    logger.log(this, "setCharacteristicNotification", builder.append(withFieldName(characteristic.getUuid().toString())).toString());
                    BluetoothGatt bluetoothGatt = this.gatt;
                    if (this.bluetoothAdapter != null && bluetoothGatt != null) {
                        boolean characteristicNotification = bluetoothGatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(clientConfigUuid));
                        boolean writeDescriptor;
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            writeDescriptor = bluetoothGatt.writeDescriptor(descriptor);
                        } else {
                            writeDescriptor = false;
                        }
                        logger.log(this, "setCharacteristicNotification", "[BLE]setCharacteristicNotification registered:" + characteristicNotification + " descWrite:" + writeDescriptor);
                        if (!characteristicNotification || !writeDescriptor) {
                            z = false;
                        }
                    } else {
                        logger.log(this, "readCharacteristic", "[BLE]BluetoothAdapter not initialized");
                        z = false;
                    }
                }
            } else {
                BluetoothGattCharacteristic characteristic = bleCommand.characteristic;
                BluetoothGatt bluetoothGatt = this.gatt;
                if (this.bluetoothAdapter != null && bluetoothGatt != null) {
                    // readCharacteristic only reports whether the read started; the value arrives
                    // later, and the queue waits for onCommandFinished.
                    z = bluetoothGatt.readCharacteristic(characteristic);
                    Logger logger = Logger.AnalyticsLogger;
                    StringBuilder builder = StringUtils.newBuilder("[BLE]< Read Char:");
                    logger.log(this, "readCharacteristic", builder.append(withFieldName(characteristic.getUuid().toString())).append(" Result:").append(z).toString());
                    // Any pending timeout is cancelled before a new g_2 task is posted on the
                    // main-thread handler for timeoutMillis (5000 ms). The task is posted even
                    // when the read did not start.
                    g_2 g_2Var = this.timeoutTask;
                    if (g_2Var != null) {
                        this.handler.removeCallbacks(g_2Var);
                        this.timeoutTask = null;
                    }
                    g_2 g_2Var2 = this.timeoutTask = new g_2(this, 6);
                    this.handler.postDelayed(g_2Var2, timeoutMillis);
                } else {
                    Logger.AnalyticsLogger.log(this, "readCharacteristic", "[BLE]BluetoothAdapter not initialized");
                    z = false;
                }
            }
            // With notifyEnabled set, a failed start is finished at once with status 0, so the
            // queue does not stall.
            if (bleCommand.notifyEnabled && !z) {
                onCommandFinished(null, 0);
            }
            // Without notifyEnabled, a failed start is reported only by this return value; busy
            // stays set and the command stays at the head.
            return z;
        }
        return false;
    }

    // Replaces a string equal to one of this class's static or final String fields with "fieldName(first 8 chars)"
    public final String withFieldName(String str) {
        for (Field field : ZalbeVia.class.getDeclaredFields()) {
            // 0x18 is Modifier.STATIC | Modifier.FINAL, so a String field with either modifier is
            // checked; in this class that means defaultUuid, defaultShortUuid and
            // clientConfigUuid.
            if (((field.getModifiers() & 0x18) != 0) && Objects.equals(String.class, field.getType())) {
                String str2 = "";
                try {
                    Object obj = field.get(this);
                    if (obj instanceof String) {
                        str2 = (String) obj;
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Logger.AnalyticsLogger.logException(e);
                }
                // For example, the clientConfigUuid value comes back as
                // clientConfigUuid(00002902); a string that matches no field is returned
                // unchanged.
                if (Objects.equals(str, str2)) {
                    String name = field.getName();
                    String substring = str.substring(0, 8);
                    return name + "(" + substring + ")";
                }
            }
        }
        return str;
    }

    /**
     * Receives a connection failure; notifyConnectError calls it at most once for each assignment
     * of connectListener.
     */
    public interface ConnectErrorListener {
        void onConnectError(BleError error, ZalbeVia zalbeVia);
    }

    /**
     * Receives the result of a hand-over started by startWifiHandOver; argVal is the controller's
     * result object, passed through unchanged.
     */
    public interface WifiHandOverListener {
        void onWifiHandOverResult(BleError error, Object argVal);
    }
}

package camera.ble;

import camera.ble2.BleError;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.AIApplication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * BLEヘルパークラス
 */
public final class BleHelper {

    // エラーコード　初期値
    public static final BleError SUCCESS = new BleError();
    // エラーコード: the device has no BLE
    public static final BleError BLE_UNAVAILABLE = new BleError(268435457);
    // エラーコード: a connection or hand-over is already under way, or cannot start
    public static final BleError ALREADY_CONNECTING = new BleError(268435473);
    // エラーコード: the Bluetooth adapter is not available yet
    public static final BleError ADAPTER_NOT_READY = new BleError(7);

    /**
     * バイト列を文字列に変換
     * @param bytes バイト列
     * @return 変換済み文字列
     */
    public static final String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits and a space, so {0x0A, (byte) 0xFF} gives "0a
        // ff " with a trailing space. An empty array gives "" and a null array throws.
        String str = "";
        for (byte b : bytes) {
            StringBuilder append = StringUtils.newStringBuilder(str).append(String.format("%02x ", b));
            str = append.toString();
        }
        return str;
    }

    /**
     * 低位高位入替
     *
     * @param data データ
     * @return 入替後のデータ
     */
    public static final byte[] reverseBytes(byte[] data) {
        // Reverses in place and returns the same array, so the caller's array changes too: {1, 2,
        // 3} becomes {3, 2, 1}.
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte temp = data[i];
            data[i] = data[j];
            data[j] = temp;
        }
        return data;
    }

    /**
     * Same as {@link #reverseBytes}: reverses the array in place and returns it.
     */
    public static final byte[] flipBytes(byte[] data) {
        return reverseBytes(data);
    }

    /**
     * ペアリング状態取得
     * @param state ペアリング状態
     * @return ペアリング状態ラベル
     */
    public static final String bondStateName(int state) {
        // Any state other than the three bond constants keeps this default label.
        String stateLabel = "\u30da\u30a2\u30ea\u30f3\u30b0\u72b6\u614b\u4e0d\u660e";
        switch (state) {
            case BluetoothDevice.BOND_BONDED:
                stateLabel = "\u30da\u30a2\u30ea\u30f3\u30b0\u6e08\u307f";
                break;
            case BluetoothDevice.BOND_BONDING:
                stateLabel = "\u30da\u30a2\u30ea\u30f3\u30b0\u4e2d";
                break;
            case BluetoothDevice.BOND_NONE:
                stateLabel = "\u30da\u30a2\u30ea\u30f3\u30b0\u7121\u3057";
                break;
        }
        return stateLabel;
    }

    /**
     * BLEアダプターを取得
     *
     * @return BLEアダプター
     */
    public static final BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = getBluetoothManager();
        // Null when there is no manager or it has no adapter.
        BluetoothAdapter bluetoothAdapter = manager != null ? manager.getAdapter() : null;

        // 取得できた場合はシステムサービスから取り直す
        if (bluetoothAdapter != null) {
            // The adapter returned comes from this second lookup, not from manager.
            Context applicationContext = AIApplication.contextHolder.getContext();
            Object systemService = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothManager bm = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
            bluetoothAdapter = bm != null ? bm.getAdapter() : null;
        }

        return bluetoothAdapter;
    }

    /**
     * BLE管理インスタンスを取得
     *
     * @return BLE管理インスタンス
     */
    public static final BluetoothManager getBluetoothManager() {
        // Needs AIApplication.contextHolder to hold a context. Returns null when the service is
        // absent or of another type.
        Context applicationContext = AIApplication.contextHolder.getContext();

        Object systemService = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
    }
}

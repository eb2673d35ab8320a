/*
 * Holds one process-wide registry of BLE listeners and the set of event kinds they receive.
 * Callers add a BleListener to the static registry, and addListener keeps at most one listener per
 * concrete class. Each BleEvent value is what BleListener.onBleEvent takes as its first argument.
 * The registry's list is copy-on-write, so it can be read while listeners are added or removed.
 */
package camera.ble2;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = null;

    public static final ListenerRegistry listenerRegistry = new ListenerRegistry();
    /** The same registry as {@link #listenerRegistry}. */
    public static final ListenerRegistry registry = listenerRegistry;

    public static final class ListenerRegistry {
        /**
         * Copy-on-write lets addListener remove entries while its for-each loop walks a snapshot,
         * without a ConcurrentModificationException.
         */
        public CopyOnWriteArrayList<BleListener> listeners;

        public ListenerRegistry() {
            listeners = new CopyOnWriteArrayList<>();
        }

        public final void addListener(BleListener eventListener) {
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            CopyOnWriteArrayList<BleListener> list = this.listeners;
            // 同じクラスのリスナーは置き換える
            for (BleListener it : list) {
                // Matches the exact runtime class, so a subclass instance is not replaced. Adding
                // a second instance of class A removes the first and appends the new one at the
                // end of the list.
                if (Intrinsics.areEqual(it.getClass(), eventListener.getClass())) {
                    this.listeners.remove(it);
                }
            }
            this.listeners.add(eventListener);
        }

        public final void removeListener(BleListener eventListener) {
            Intrinsics.checkNotNullParameter(eventListener, "eventListener");
            this.listeners.remove(eventListener);
        }
    }

    public enum BleEvent {
        BLE_CAMERA_DETECTED,
        BLE_CAMERA_CONNECT_STARTED,
        BLE_CAMERA_CONNECTED,
        BLE_CAMERA_DISCONNECTED,
        BLE_CAMERA_PAIRING_START,
        BLE_CAMERA_PAIRING_BUTTON_PUSHED,
        BLE_CAMERA_PAIRING_BUTTON_UNPUSHED,
        BLE_CAMERA_INITIALIZED,
        BLE_CAMERA_CHAR_WRITTEN,
        BLE_CAMERA_CHAR_READ,
        BLE_CAMERA_SCAN,
        BLE_CAMERA_ADV_CHANGED,
        BLE_CAMERA_SESSION_POWER_STATUS_CHANGED,
        BLE_CAMERA_SESSION_BATTERY_LEVEL_CHANGED,
        BLE_CAMERA_WIFI_HANDOVER_READY,
        BLE_CAMERA_WIFI_HANDOVER_STARTED,
        BLE_CAMERA_WIFI_HANDOVER_CANCEL,
        BLE_CAMERA_WIFI_HANDOVER_REQUEST,
        BLE_CAMERA_GPS_STATUS,
        BLE_DEVICE_SETTING_STATE,
        BLE_CAMERA_AIC_INFO_ERROR,
        BLE_CAMERA_AIC_INFO_COMMUNICATE
    }
}

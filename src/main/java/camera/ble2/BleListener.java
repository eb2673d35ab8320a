package camera.ble2;

import java.util.EventListener;

/**
 * Registered through ActivityTracker.ListenerRegistry, which holds one listener per class.
 */
public interface BleListener extends EventListener {

    /**
     * ActivityTrackerイベント通知処理
     *
     * @param event         イベント種別
     * @param eventValues   イベントの発生に伴い他に通知すべきイベント固有値
     */
     void onBleEvent(ActivityTracker.BleEvent event, Object... eventValues);
}

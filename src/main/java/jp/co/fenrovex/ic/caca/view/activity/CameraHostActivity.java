/*
 * Holds the lifecycle both camera screens share: onStart marks the screen shown and starts
 * polling, onStop only clears the mark, and onDestroy stops polling and removes the BLE listener
 * and location updates. Subclasses must assign viewModel in onCreate, before onStart runs, and
 * call startBleLink themselves. The polling flag lives in MainViewModel and is guarded by its
 * lock.
 */
package jp.co.fenrovex.ic.caca.view.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationResult;

import app.ble.ZalbeViaManager;
import app.camera.events.PollingController;
import app.settings.PrefsHolder;
import app.zalbevia.ZalbeVia;
import camera.ble2.ActivityTracker;
import camera.ble2.BleListener;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import location.gps.GpsLocationTracker;
import util.Logger;
import viewmodel.MainViewModel;

/**
 * What the camera screen and the screen opened over it share: the event polling of the connected
 * camera while they are shown, and in BLE mode the BLE link and the phone's location for the camera.
 */
public abstract class CameraHostActivity extends AppCompatActivity implements BleListener,
        PollingController.PollingListener, GpsLocationTracker.GpsLocationListener {

    /** Default value of the index arguments the event runnables take. */
    public static final int DEFAULT_INDEX = 0;

    /** Owns the event polling; currentTabId is the main tab to return to. */
    public MainViewModel viewModel;
    /** True from onStart to onStop; camera messages are notified only while it is false. */
    public boolean started;
    /** Location updates sent to the camera in BLE mode; null in Wi-Fi mode and after onDestroy. */
    public GpsLocationTracker bleConnector;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once per activity; every BLE branch compares it to "BLE", so any other value, or none,
     * skips all BLE work.
     */
    public final String connectionMode = PrefsHolder.prefs.getString("ConnectionMode", null);

    /** In BLE mode: listens to the BLE events and starts the location updates for the camera. */
    protected void startBleLink() {
        if ("BLE".equals(connectionMode)) {
            ActivityTracker.listenerRegistry.addListener(this);
            bleConnector = new GpsLocationTracker(this, this);
            bleConnector.registerProvidersReceiver(this, this);
            bleConnector.startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.instance.log(this, "onStart", null);
        started = true;
        // Called on every onStart but never undone in onStop; the polling flag turns repeat calls
        // into no-ops, and only onDestroy stops it.
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.instance.log(this, "onStop", null);
        // Cleared so onGpsLocation starts writing locations to the camera while the screen is
        // hidden.
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.instance.log(this, "onDestroy", null);
        // Polling stops here rather than in onStop, so it keeps running while another activity
        // covers this one.
        stopPreview();
        if ("BLE".equals(connectionMode)) {
            ActivityTracker.listenerRegistry.removeListener(this);
        }
        // Read into a local so stop and unregister act on one tracker; the field is cleared
        // afterwards.
        GpsLocationTracker connector = bleConnector;
        if (connector != null) {
            connector.stopLocationUpdates();
            connector.unregisterProvidersReceiver(this);
        }
        bleConnector = null;
    }

    public String buildErrorMessage(String name) {
        // The name fills the format argument of the first string, and the second string is
        // appended as it is.
        String message = String.format(getString(R.string.gl_message_error_message_err_webcamera_1), name);
        return message + getString(R.string.gl_message_error_message_err_webcamera_2);
    }

    /** Starts the event polling with this activity as listener, at most once. */
    public void startPolling() {
        MainViewModel model = viewModel;
        Logger.instance.log(model, "startPolling", null);
        // The view model is the lock, so start and stop from different threads see one isPolling
        // value and the listener is never added twice.
        synchronized (model) {
            if (model.isPolling) {
                Logger.instance.log(model, "startPolling", "Already polling");
            } else {
                // Added before polling starts, the reverse of the order in stopPreview.
                model.pollingController.addListener(this);
                model.pollingController.startPolling();
                model.isPolling = true;
            }
        }
    }

    /** Stops the event polling; the counterpart of {@link #startPolling()}. */
    public void stopPreview() {
        MainViewModel model = viewModel;
        // Null when the activity is destroyed before a subclass assigned it.
        if (model == null) {
            return;
        }
        Logger.instance.log(model, "stopPolling", null);
        synchronized (model) {
            if (!model.isPolling) {
                Logger.instance.log(model, "stopPolling", "Already polling stopped");
            } else {
                model.pollingController.removeListener(this);
                model.pollingController.stopPolling();
                model.isPolling = false;
            }
        }
    }

    /** Drops the BLE link and the cameras found so far (BLE mode only). */
    public void resetBle() {
        if (!"BLE".equals(connectionMode)) {
            return;
        }
        ZalbeViaManager manager = ZalbeViaManager.instance;
        manager.stopBleScan();
        ZalbeVia camera = AIApplication.connectedCamera;
        if (camera != null) {
            camera.disconnect();
        }
        // Both app-wide camera references are cleared, so the GPS callbacks stop writing to the
        // camera.
        AIApplication.connectedCamera = null;
        AIApplication.locationCamera = null;
        manager.resetConnectedCameras();
        manager.resetDetectedCameras();
    }

    /** Looks for the camera again after the link was dropped (BLE mode only). */
    public void resumeView() {
        // No scan while a camera is still connected.
        if (!"BLE".equals(connectionMode) || AIApplication.connectedCamera != null) {
            return;
        }
        ZalbeViaManager manager = ZalbeViaManager.instance;
        // A running scan is stopped first, so each call begins a fresh one.
        manager.stopBleScan();
        manager.startBleScan();
    }

    @Override
    public void onGpsEnabledChanged(boolean enabled) {
        Logger.instance.log(this, "onReceive", "[Location]isGpsEnabled:" + enabled);
        ZalbeVia camera = AIApplication.locationCamera;
        if (camera == null) {
            return;
        }
        if (enabled) {
            // Switching GPS on resends the last known location at once, shown or not, unlike
            // onGpsLocation.
            camera.writeGpsInformation(AIApplication.lastLocation);
        } else {
            camera.stopWriteGpsInformation();
        }
    }

    @Override
    public void onGpsLocation(LocationResult locationResult) {
        // As on the main screen, the location is written only while the screen is not shown.
        ZalbeVia camera = AIApplication.locationCamera;
        // started is true while shown, so locations go out only between onStop and the next
        // onStart.
        if (!started && camera != null) {
            camera.writeGpsInformation(AIApplication.lastLocation);
        }
    }
}

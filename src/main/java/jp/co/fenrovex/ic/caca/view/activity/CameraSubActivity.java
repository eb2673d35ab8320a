package jp.co.fenrovex.ic.caca.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.Map;

import app.binding.SimpleConstraintBinding;
import app.ble.ZalbeViaManager;
import app.camera.event.CameraSubEventRunnable;
import app.camera.event.CommandRunnable;
import app.camera.event.SubCameraTimeoutRunnable;
import app.camera.events.PollingController;
import app.runnables.DispatchRunnable;
import app.settings.PrefsHolder;
import app.zalbevia.ZalbeVia;
import camera.ble2.ActivityTracker;
import camera.ble2.BleListener;
import camerafragment.BaseFragment;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import location.gps.GpsLocationTracker;
import repository.RepositoryData;
import util.Logger;
import viewmodel.MainViewModel;

/**
 * A screen opened over the camera screen (a photo or a video of the camera). It keeps the event
 * polling running while it is shown and the BLE link (GPS for the camera, camera messages) in BLE
 * mode. Leaving the app starts a 3000 ms delayed disconnect (SubCameraTimeoutRunnable 1), which
 * onStart cancels when the user comes back in time. Closing it returns to the screen below.
 */
public class CameraSubActivity extends AppCompatActivity implements BleListener,
        PollingController.PollingListener, GpsLocationTracker.GpsLocationListener {

    /** Default value of the index arguments the event runnables take. */
    public static final int DEFAULT_INDEX = 0;

    public SimpleConstraintBinding binding;
    /** Owns the event polling; currentTabId is the main tab to return to. */
    public MainViewModel viewModel;
    /** True from onStart to onStop; camera messages are notified only while it is false. */
    public boolean started;
    /** Last camera error code shown as a message, -1 for none. */
    public int lastErrorCode = -1;
    /** Location updates sent to the camera in BLE mode; null in Wi-Fi mode and after onDestroy. */
    public GpsLocationTracker bleConnector;
    /** Pending delayed disconnect posted in onStop, or null. */
    public Runnable disconnectDelayTimer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String connectionMode = PrefsHolder.prefs.getString("ConnectionMode", null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.instance.log(this, "onCreate", null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_sub);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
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
        Runnable timer = disconnectDelayTimer;
        if (timer != null) {
            mainHandler.removeCallbacks(timer);
            disconnectDelayTimer = null;
            Logger.instance.log(this, "onStart", "切断遅延タイマー:キャンセル.");
        }
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.instance.log(this, "onStop", null);
        started = false;
        if (!isFinishing() && disconnectDelayTimer == null) {
            disconnectDelayTimer = new SubCameraTimeoutRunnable(this, 1);
            mainHandler.postDelayed(disconnectDelayTimer, 3000L);
            Logger.instance.log(this, "onStop", "切断遅延タイマー:開始.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.instance.log(this, "onDestroy", null);
        Runnable timer = disconnectDelayTimer;
        if (timer != null) {
            mainHandler.removeCallbacks(timer);
            disconnectDelayTimer = null;
        }
        stopPreview();
        if ("BLE".equals(connectionMode)) {
            ActivityTracker.listenerRegistry.removeListener(this);
        }
        GpsLocationTracker connector = bleConnector;
        if (connector != null) {
            connector.stopLocationUpdates();
            connector.unregisterProvidersReceiver(this);
        }
        bleConnector = null;
    }

    /** Closes this screen and goes back to the one below. */
    public void finishToParent() {
        Logger.instance.log(this, "finishToParent", null);
        finish();
    }

    /** The close button of the photo screen. */
    public void closeMyPhoto() {
        finishToParent();
    }

    /** Back on the photo screen. */
    public void handleBackNavigation() {
        finishToParent();
    }

    public String buildErrorMessage(String name) {
        String message = String.format(getString(R.string.gl_message_error_message_err_webcamera_1), name);
        return message + getString(R.string.gl_message_error_message_err_webcamera_2);
    }

    /** The screen shown in this activity, or null when none is attached. */
    public BaseFragment getCameraFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    /** Starts the event polling with this activity as listener, at most once. */
    public void startPolling() {
        MainViewModel model = viewModel;
        Logger.instance.log(model, "startPolling", null);
        synchronized (model) {
            if (model.isPolling) {
                Logger.instance.log(model, "startPolling", "Already polling");
            } else {
                model.pollingController.addListener(this);
                model.pollingController.startPolling();
                model.isPolling = true;
            }
        }
    }

    /** Stops the event polling; the counterpart of {@link #startPolling()}. */
    public void stopPreview() {
        MainViewModel model = viewModel;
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
        AIApplication.connectedCamera = null;
        AIApplication.locationCamera = null;
        manager.resetConnectedCameras();
        manager.resetDetectedCameras();
    }

    /** Looks for the camera again after the link was dropped (BLE mode only). */
    public void resumeView() {
        if (!"BLE".equals(connectionMode) || AIApplication.connectedCamera != null) {
            return;
        }
        ZalbeViaManager manager = ZalbeViaManager.instance;
        manager.stopBleScan();
        manager.startBleScan();
    }

    @Override
    public void onPollingUpdate(RepositoryData data, List<String> ids, Map<String, ?> resultMap) {
        Logger.instance.log(this, "onCameraEvent", null);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) resultMap;
        mainHandler.post(new CommandRunnable(data, this, ids, values, 1));
    }

    @Override
    public void onBleEvent(ActivityTracker.BleEvent event, Object... eventValues) {
        Logger.instance.log(this, "handleBleEvent", "[BLE]event:" + event);
        switch (event) {
            case BLE_CAMERA_DISCONNECTED:
                // Looked for again only while the screen is not shown (SubCameraTimeoutRunnable 0).
                mainHandler.post(new SubCameraTimeoutRunnable(this, 0));
                break;
            case BLE_CAMERA_INITIALIZED:
                mainHandler.post(new CameraSubEventRunnable(eventValues, this, 0));
                break;
            case BLE_CAMERA_GPS_STATUS:
                mainHandler.post(new CameraSubEventRunnable(eventValues, this, 1));
                break;
            case BLE_CAMERA_AIC_INFO_ERROR:
                mainHandler.post(new DispatchRunnable(eventValues, this, 3));
                break;
            case BLE_CAMERA_AIC_INFO_COMMUNICATE:
                mainHandler.post(new CameraSubEventRunnable(this, eventValues));
                break;
            default:
                break;
        }
    }

    @Override
    public void onGpsEnabledChanged(boolean enabled) {
        Logger.instance.log(this, "onReceive", "[Location]isGpsEnabled:" + enabled);
        ZalbeVia camera = AIApplication.locationCamera;
        if (camera == null) {
            return;
        }
        if (enabled) {
            camera.writeGpsInformation(AIApplication.lastLocation);
        } else {
            camera.stopWriteGpsInformation();
        }
    }

    @Override
    public void onGpsLocation(LocationResult locationResult) {
        // As on the other screens, the location is written only while the screen is not shown.
        ZalbeVia camera = AIApplication.locationCamera;
        if (!started && camera != null) {
            camera.writeGpsInformation(AIApplication.lastLocation);
        }
    }
}

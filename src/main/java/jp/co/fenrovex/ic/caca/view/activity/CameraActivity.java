package jp.co.fenrovex.ic.caca.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.Map;

import app.binding.BasicLayoutBinding;
import app.ble.ZalbeViaManager;
import app.camera.event.CameraEventRunnable;
import app.camera.event.CommandRunnable;
import app.camera.event.SessionCompleteRunnable;
import app.camera.events.PollingController;
import app.runnables.DispatchRunnable;
import app.settings.PrefsHolder;
import app.zalbevia.ZalbeVia;
import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camera.ble2.BleListener;
import camerafragment.BaseFragment;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import location.gps.GpsLocationTracker;
import repository.RepositoryData;
import util.Logger;
import viewmodel.MainViewModel;

/**
 * The camera (remote shooting) screen. MainActivity starts it from the camera tab and finishes
 * itself; this activity hosts the CameraFragment, keeps the event polling of the connected camera
 * running while it is shown, keeps the BLE link (GPS for the camera, camera messages, connect
 * errors) in BLE mode, and opens MainActivity again when it finishes, on the tab it was left from
 * (the photo tab when a thumbnail was tapped, home when the camera went away).
 */
public class CameraActivity extends AppCompatActivity implements BleListener,
        PollingController.PollingListener, ZalbeVia.ConnectErrorListener,
        GpsLocationTracker.GpsLocationListener {

    /** Default value of the index arguments the event runnables take. */
    public static final int DEFAULT_INDEX = 0;

    /** Tag of the hosted camera fragment. */
    private static final String CAMERA_FRAGMENT_TAG = "camera_fragment";

    public BasicLayoutBinding binding;
    /** Owns the event polling; currentTabId is the main tab to return to. */
    public MainViewModel viewModel;
    /** True from onStart to onStop; camera messages are notified only while it is false. */
    public boolean started;
    /** Last camera error code shown as a message, -1 for none. */
    public int tabIdCache = -1;
    /** Location updates sent to the camera in BLE mode; null in Wi-Fi mode and after onDestroy. */
    public GpsLocationTracker bleConnector;
    /** Set by the thumbnail button before finish(), so MainActivity opens the photo tab. */
    public boolean isThumbnailTapped;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String connectionMode = PrefsHolder.prefs.getString("ConnectionMode", null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.instance.log(this, "onCreate", null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            viewModel.currentTabId = intent.getIntExtra("current_tab_id", 0);
        }

        // The layout has no container of its own, so the fragment is placed in the root view.
        View root = binding.getRoot();
        if (root.getId() == View.NO_ID) {
            root.setId(View.generateViewId());
        }
        if (getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(root.getId(), new CameraFragment(), CAMERA_FRAGMENT_TAG)
                    .commit();
        }

        if ("BLE".equals(connectionMode)) {
            ActivityTracker.listenerRegistry.addListener(this);
            ZalbeVia camera = AIApplication.connectedCamera;
            if (camera != null) {
                camera.connectListener = this;
            }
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
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.instance.log(this, "onStop", null);
        started = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.instance.log(this, "onDestroy", null);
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

    /** Leaves the camera screen for MainActivity, on the tab chosen while this screen was shown. */
    @Override
    public void finish() {
        Logger.instance.log(this, "finish", "isThumbnailTapped = " + isThumbnailTapped);
        Intent intent = new Intent(this, MainActivity.class);
        int tabId = isThumbnailTapped ? R.id.navigation_photo : viewModel.currentTabId;
        intent.putExtra("current_tab_id", tabId);
        startActivity(intent);
        super.finish();
    }

    public String buildErrorMessage(String name) {
        String message = String.format(getString(R.string.gl_message_error_message_err_webcamera_1), name);
        return message + getString(R.string.gl_message_error_message_err_webcamera_2);
    }

    /** The hosted camera screen, or null before it is attached. */
    public BaseFragment getCameraFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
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
        mainHandler.post(new CommandRunnable(data, this, ids, values, 0));
    }

    @Override
    public void onBleEvent(ActivityTracker.BleEvent event, Object... eventValues) {
        Logger.instance.log(this, "handleBleEvent", "[BLE]event:" + event);
        switch (event) {
            case BLE_CAMERA_DETECTED: {
                ZalbeVia camera = (ZalbeVia) eventValues[0];
                // Only the registered camera is taken; an unbonded one is reported as an error.
                if (camera.isInitiatorMatch()) {
                    ZalbeViaManager.instance.stopBleScan();
                    if (camera.isBonded()) {
                        AIApplication.connectedCamera = camera;
                        ZalbeViaManager.instance.connectZalbeVia(camera, this);
                    } else {
                        Logger.instance.log(this, "handleBleEvent", "[BLE]not bonded:" + camera.deviceName);
                    }
                }
                break;
            }
            case BLE_CAMERA_DISCONNECTED:
                // The link is dropped and the camera is looked for again.
                mainHandler.post(() -> {
                    resetBle();
                    resumeView();
                });
                break;
            case BLE_CAMERA_INITIALIZED:
                mainHandler.post(new CameraEventRunnable(eventValues, this, 0));
                break;
            case BLE_CAMERA_GPS_STATUS:
                mainHandler.post(new CameraEventRunnable(eventValues, this, 1));
                break;
            case BLE_CAMERA_AIC_INFO_ERROR:
                mainHandler.post(new DispatchRunnable(eventValues, this, 2));
                break;
            case BLE_CAMERA_AIC_INFO_COMMUNICATE:
                mainHandler.post(new CameraEventRunnable(this, eventValues));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectError(BleError error, ZalbeVia zalbeVia) {
        mainHandler.post(new SessionCompleteRunnable(error, this, zalbeVia, 0));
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
        // As on the main screen, the location is written only while the screen is not shown.
        ZalbeVia camera = AIApplication.locationCamera;
        if (!started && camera != null) {
            camera.writeGpsInformation(AIApplication.lastLocation);
        }
    }
}

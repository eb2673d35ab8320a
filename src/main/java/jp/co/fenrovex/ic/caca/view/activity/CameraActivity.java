/*
 * Runs the camera screen on top of the shared host. onCreate reads the tab to return to, adds the
 * camera fragment once and starts the BLE link. Every polling update and BLE event is handled by
 * posting a runnable to mainHandler instead of acting inside the callback. finish opens
 * MainActivity on the chosen tab.
 */
package jp.co.fenrovex.ic.caca.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Map;

import app.binding.BasicLayoutBinding;
import app.ble.ZalbeViaManager;
import app.camera.event.CameraEventRunnable;
import app.camera.event.CommandRunnable;
import app.camera.event.SessionCompleteRunnable;
import app.runnables.DispatchRunnable;
import app.zalbevia.ZalbeVia;
import camera.ble2.ActivityTracker;
import camera.ble2.BleError;
import camerafragment.BaseFragment;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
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
public class CameraActivity extends CameraHostActivity implements ZalbeVia.ConnectErrorListener {

    /** Tag of the hosted camera fragment. */
    private static final String CAMERA_FRAGMENT_TAG = "camera_fragment";

    public BasicLayoutBinding binding;
    /** Last camera error code shown as a message, -1 for none. */
    public int tabIdCache = -1;
    /** Set by the thumbnail button before finish(), so MainActivity opens the photo tab. */
    public boolean isThumbnailTapped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.instance.log(this, "onCreate", null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);
        binding.setLifecycleOwner(this);
        // Scoped to this activity, so the MainViewModel and its polling flag survive configuration
        // changes but are not shared with other activities.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra the tab is 0; finish writes the same key back.
            viewModel.currentTabId = intent.getIntExtra("current_tab_id", 0);
        }

        // The layout has no container of its own, so the fragment is placed in the root view.
        View root = binding.getRoot();
        // A container needs an id, so one is generated when the layout root has none.
        if (root.getId() == View.NO_ID) {
            root.setId(View.generateViewId());
        }
        // After a recreation the manager restores the fragment, so a new one is added only when
        // none carries the tag.
        if (getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(root.getId(), new CameraFragment(), CAMERA_FRAGMENT_TAG)
                    .commit();
        }

        // Only an already connected camera gets this activity as connect-error listener here; a
        // camera found later is connected with this activity passed to connectZalbeVia.
        if ("BLE".equals(connectionMode)) {
            ZalbeVia camera = AIApplication.connectedCamera;
            if (camera != null) {
                camera.connectListener = this;
            }
        }
        startBleLink();
    }

    /** Leaves the camera screen for MainActivity, on the tab chosen while this screen was shown. */
    @Override
    public void finish() {
        Logger.instance.log(this, "finish", "isThumbnailTapped = " + isThumbnailTapped);
        Intent intent = new Intent(this, MainActivity.class);
        // A thumbnail tap overrides the tab that came in with the intent.
        int tabId = isThumbnailTapped ? R.id.navigation_photo : viewModel.currentTabId;
        intent.putExtra("current_tab_id", tabId);
        // MainActivity is started before the activity finishes, so every way out of this screen,
        // back included, opens it.
        startActivity(intent);
        super.finish();
    }

    /** The hosted camera screen, or null before it is attached. */
    public BaseFragment getCameraFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CAMERA_FRAGMENT_TAG);
        // Null both when no fragment has the tag and when it is not a BaseFragment.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public void onPollingUpdate(RepositoryData data, List<String> ids, Map<String, ?> resultMap) {
        Logger.instance.log(this, "onCameraEvent", null);
        // The values arrive untyped and are taken as strings without a check, so a non-string
        // value fails only where it is read.
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) resultMap;
        // CameraSubActivity posts the same runnable with 1 in place of 0.
        mainHandler.post(new CommandRunnable(data, this, ids, values, 0));
    }

    @Override
    public void onBleEvent(ActivityTracker.BleEvent event, Object... eventValues) {
        Logger.instance.log(this, "handleBleEvent", "[BLE]event:" + event);
        switch (event) {
            case BLE_CAMERA_DETECTED: {
                // The first event value is taken as the found camera; any other type fails the
                // cast.
                ZalbeVia camera = (ZalbeVia) eventValues[0];
                // Only the registered camera is taken; an unbonded one is reported as an error.
                if (camera.isInitiatorMatch()) {
                    // Scanning stops for any matching camera, even an unbonded one, so an unbonded
                    // camera ends the search until the link is reset.
                    ZalbeViaManager.instance.stopBleScan();
                    if (camera.isBonded()) {
                        // Stored app-wide before connecting; resumeView sees it and starts no new
                        // scan.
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
                    // resetBle clears connectedCamera first, so resumeView finds it null and scans
                    // again.
                    resetBle();
                    resumeView();
                });
                break;
            case BLE_CAMERA_INITIALIZED:
                // Initialization and GPS status both hand the raw event values to
                // CameraEventRunnable, told apart by the last argument.
                mainHandler.post(new CameraEventRunnable(eventValues, this, 0));
                break;
            case BLE_CAMERA_GPS_STATUS:
                mainHandler.post(new CameraEventRunnable(eventValues, this, 1));
                break;
            case BLE_CAMERA_AIC_INFO_ERROR:
                // CameraSubActivity passes 3 for the same event.
                mainHandler.post(new DispatchRunnable(eventValues, this, 2));
                break;
            case BLE_CAMERA_AIC_INFO_COMMUNICATE:
                mainHandler.post(new CameraEventRunnable(this, eventValues));
                break;
            // Every other BLE event is ignored on this screen.
            default:
                break;
        }
    }

    @Override
    public void onConnectError(BleError error, ZalbeVia zalbeVia) {
        // Posted to the main thread like the BLE events.
        mainHandler.post(new SessionCompleteRunnable(error, this, zalbeVia, 0));
    }
}

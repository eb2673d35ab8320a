/*
 * Reuses the host's polling and BLE link but posts its own runnables, and adds a disconnect timer:
 * onStop arms it only when the screen is hidden without finishing, onStart and onDestroy disarm
 * it, and a null field means none is pending. It adds no fragment itself; getCameraFragment takes
 * the first BaseFragment the manager holds.
 */
package jp.co.fenrovex.ic.caca.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Map;

import app.binding.SimpleConstraintBinding;
import app.camera.event.CameraSubEventRunnable;
import app.camera.event.CommandRunnable;
import app.camera.event.SubCameraTimeoutRunnable;
import app.runnables.DispatchRunnable;
import camera.ble2.ActivityTracker;
import camerafragment.BaseFragment;
import jp.co.fenrovex.ic.caca.R;
import repository.RepositoryData;
import util.Logger;
import viewmodel.MainViewModel;

/**
 * A screen opened over the camera screen (a photo or a video of the camera). It keeps the event
 * polling running while it is shown and the BLE link (GPS for the camera, camera messages) in BLE
 * mode. Leaving the app starts a 3000 ms delayed disconnect (SubCameraTimeoutRunnable 1), which
 * onStart cancels when the user comes back in time. Closing it returns to the screen below.
 */
public class CameraSubActivity extends CameraHostActivity {

    public SimpleConstraintBinding binding;
    /** Last camera error code shown as a message, -1 for none. */
    public int lastErrorCode = -1;
    /** Pending delayed disconnect posted in onStop, or null. */
    public Runnable disconnectDelayTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.instance.log(this, "onCreate", null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_sub);
        binding.setLifecycleOwner(this);
        // Scoped to this activity, so this screen has its own MainViewModel instance.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        startBleLink();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The host's onStart has already run, then any pending timer is removed, so returning
        // within 3000 ms means it never runs.
        Runnable timer = disconnectDelayTimer;
        if (timer != null) {
            mainHandler.removeCallbacks(timer);
            disconnectDelayTimer = null;
            Logger.instance.log(this, "onStart", "切断遅延タイマー:キャンセル.");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No timer while finishing, since onDestroy follows, and none while one is pending, so
        // repeated onStop calls never stack timers.
        if (!isFinishing() && disconnectDelayTimer == null) {
            disconnectDelayTimer = new SubCameraTimeoutRunnable(this, 1);
            mainHandler.postDelayed(disconnectDelayTimer, 3000L);
            Logger.instance.log(this, "onStop", "切断遅延タイマー:開始.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable timer = disconnectDelayTimer;
        if (timer != null) {
            // Removed so the delayed runnable never runs after the activity is destroyed.
            mainHandler.removeCallbacks(timer);
            disconnectDelayTimer = null;
        }
    }

    /** Closes this screen and goes back to the one below. */
    public void finishToParent() {
        Logger.instance.log(this, "finishToParent", null);
        // finish is not overridden here, so unlike the camera screen nothing new is started.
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

    /** The screen shown in this activity, or null when none is attached. */
    public BaseFragment getCameraFragment() {
        // The first BaseFragment in the manager's list wins; with none the loop ends and null is
        // returned.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onPollingUpdate(RepositoryData data, List<String> ids, Map<String, ?> resultMap) {
        Logger.instance.log(this, "onCameraEvent", null);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) resultMap;
        // The camera screen posts the same runnable with 0 in place of 1.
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
                // The camera screen passes 2 for the same event.
                mainHandler.post(new DispatchRunnable(eventValues, this, 3));
                break;
            case BLE_CAMERA_AIC_INFO_COMMUNICATE:
                mainHandler.post(new CameraSubEventRunnable(this, eventValues));
                break;
            // BLE_CAMERA_DETECTED is not handled here, so this screen never connects a newly found
            // camera itself.
            default:
                break;
        }
    }
}

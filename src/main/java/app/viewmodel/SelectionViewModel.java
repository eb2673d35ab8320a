package app.viewmodel;

import java.util.List;

import app.zalbevia.ZalbeVia;
import camera.settings.CameraSettingsViewModel;

/**
 * Holds the camera list and the chosen camera; selection mode starts as false.
 */
public final class SelectionViewModel extends CameraSettingsViewModel {
    public final androidx.lifecycle.MutableLiveData<Boolean> selectionMode;
    public final androidx.lifecycle.MutableLiveData<List<ZalbeVia>> cameraList;
    public ZalbeVia selectedCamera;

    public SelectionViewModel() {
        this.selectionMode = new androidx.lifecycle.MutableLiveData<>();
        this.cameraList = new androidx.lifecycle.MutableLiveData<>();
        this.selectionMode.setValue(false);
    }
}

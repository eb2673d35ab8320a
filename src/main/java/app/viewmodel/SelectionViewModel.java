package app.viewmodel;

import java.util.List;

import app.zalbevia.ZalbeVia;
import camera.settings.CameraSettingsViewModel;

/**
 * Holds the camera list, the chosen camera and the pairing (loading) flag, which starts as false.
 */
public final class SelectionViewModel extends CameraSettingsViewModel {
    public final androidx.lifecycle.MutableLiveData<Boolean> loading;
    public final androidx.lifecycle.MutableLiveData<List<ZalbeVia>> cameras;
    public ZalbeVia selectedCamera;

    public SelectionViewModel() {
        this.loading = new androidx.lifecycle.MutableLiveData<>();
        this.cameras = new androidx.lifecycle.MutableLiveData<>();
        this.loading.setValue(false);
    }
}

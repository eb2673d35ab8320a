/*
 * Binds the camera live-view layout to a ShootViewModel and keeps the thumbnail image in step with
 * the view model's displayLiveData. The constructor maps views found by id or by binding tag into
 * a 49-slot array, hands them to the superclass, then schedules a first binding. setViewModel,
 * invalidateAll and LiveData change callbacks each set bits in mDirtyFlags. executeBindings later
 * takes and clears those bits, re-registers the observer and passes the current ContentsItem to
 * BindingAdapters.setContentsImage. All dirty-flag updates synchronize on the binding object
 * itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.DetectLiveView;
import jp.co.fenrovex.ic.caca.view.widget.DetectVideoCandidateView;
import jp.co.fenrovex.ic.caca.view.widget.JoystickView;
import jp.co.fenrovex.ic.caca.view.widget.OutlineTextView;
import jp.co.fenrovex.ic.caca.view.widget.ZoomBarView;
import contents.ContentsItem;
import adapter.BindingAdapters;
import app.viewmodel.ShootViewModel;

/**
 * Only cameraImgThumbnail is updated by executeBindings; the other views passed to the superclass
 * get no binding logic here.
 */
public final class CameraLiveViewBinding extends CameraViewBinding {
    /**
     * Maps each layout view id to its slot in the bindings array; slots 2 through 48 are filled by
     * id, while slots 0 and 1 are not listed and are found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    // bit 0: selected item changed, bit 1: view model set, bit 2: full invalidation
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The slot numbers here must match the indices the private constructor reads; for example,
        // camera_battery goes to slot 25, which is cast to View and passed first after the root
        // view.
        sparseIntArray.put(R.id.camera_base_area, 2);
        sparseIntArray.put(R.id.camera_top_bar_area, 3);
        sparseIntArray.put(R.id.camera_container_live_view, 4);
        sparseIntArray.put(R.id.camera_middle_bar_area, 5);
        sparseIntArray.put(R.id.camera_operation_area, 6);
        sparseIntArray.put(R.id.camera_operation_area_half_1, 7);
        sparseIntArray.put(R.id.camera_operation_area_half_2, 8);
        sparseIntArray.put(R.id.camera_detect_live_view, 9);
        sparseIntArray.put(R.id.camera_detect_video_candidate_view, 10);
        sparseIntArray.put(R.id.camera_detect_live_view_left_gradation, 11);
        sparseIntArray.put(R.id.camera_detect_live_view_center_gradation, 12);
        sparseIntArray.put(R.id.camera_detect_live_view_rigth_gradation, 13);
        sparseIntArray.put(R.id.camera_txt_record_time, 14);
        sparseIntArray.put(R.id.camera_video_zoom_bar_outline_txt_view, 15);
        sparseIntArray.put(R.id.camera_video_zoom_bar_view, 16);
        sparseIntArray.put(R.id.camera_picture_zoom_bar_outline_txt_view, 17);
        sparseIntArray.put(R.id.camera_picture_zoom_bar_view, 18);
        sparseIntArray.put(R.id.camera_overlay_exposure_area, 19);
        sparseIntArray.put(R.id.camera_img_exposure_compensation_minus, 20);
        sparseIntArray.put(R.id.camera_img_exposure_compensation_icon, 21);
        sparseIntArray.put(R.id.camera_txt_exposure_compensation_description, 22);
        sparseIntArray.put(R.id.camera_img_exposure_compensation_plus, 23);
        sparseIntArray.put(R.id.camera_btn_top_bar_clear_icon, 24);
        sparseIntArray.put(R.id.camera_battery, 25);
        sparseIntArray.put(R.id.camera_txt_number, 26);
        sparseIntArray.put(R.id.camera_txt_remaining_shooting_time, 27);
        sparseIntArray.put(R.id.camera_img_pan_zoom, 28);
        sparseIntArray.put(R.id.camera_live_view_negative, 29);
        sparseIntArray.put(R.id.camera_thumbnail_pressed, 30);
        sparseIntArray.put(R.id.camera_txt_video, 31);
        sparseIntArray.put(R.id.camera_txt_picture, 32);
        sparseIntArray.put(R.id.camera_btn_reset, 33);
        sparseIntArray.put(R.id.camera_operation_center_area, 34);
        sparseIntArray.put(R.id.camera_joystick_background, 35);
        sparseIntArray.put(R.id.camera_seek_zoom_bar_area, 36);
        sparseIntArray.put(R.id.camera_img_seek_zoom_bar, 37);
        sparseIntArray.put(R.id.camera_seek_zoom_bar, 38);
        sparseIntArray.put(R.id.camera_seek_zoom_bar_space, 39);
        sparseIntArray.put(R.id.camera_wide, 40);
        sparseIntArray.put(R.id.camera_txt_zoom, 41);
        sparseIntArray.put(R.id.camera_telephoto, 42);
        sparseIntArray.put(R.id.camera_txt_auto_tracking, 43);
        sparseIntArray.put(R.id.camera_container_sw_auto_tracking, 44);
        sparseIntArray.put(R.id.camera_sw_auto_tracking, 45);
        sparseIntArray.put(R.id.camera_shutter, 46);
        sparseIntArray.put(R.id.camera_record_start, 47);
        sparseIntArray.put(R.id.camera_record_stop, 48);
    }

    public CameraLiveViewBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and returns 49 slots, indices 0 to 48, which covers the
        // highest slot listed in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 49, null, sViewsWithIds));
    }

    private CameraLiveViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must agree with the widget type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, view, (View) bindings[25], (ImageView) bindings[33], null, null, (ImageView) bindings[24], (ConstraintLayout) bindings[0], (View) bindings[4], (FrameLayout) bindings[44], (DetectLiveView) bindings[9], (View) bindings[11], (View) bindings[13], (DetectVideoCandidateView) bindings[10], (ImageView) bindings[21], (ImageView) bindings[20], (ImageView) bindings[23], (ImageView) bindings[28], (View) bindings[37], (ImageView) bindings[1], (JoystickView) bindings[35], (View) bindings[6], null, (LinearLayout) bindings[19], null, null, (OutlineTextView) bindings[17], (ZoomBarView) bindings[18], (ImageView) bindings[47], (ImageView) bindings[48], (AppCompatSeekBar) bindings[38], (ImageView) bindings[46], (SwitchCompat) bindings[45], (View) bindings[30], (TextView) bindings[22], null, (TextView) bindings[26], (TextView) bindings[32], (TextView) bindings[14], (TextView) bindings[27], (TextView) bindings[31], (OutlineTextView) bindings[15], (ZoomBarView) bindings[16]);
        // -1 marks every bit dirty; invalidateAll below then replaces it with the
        // full-invalidation value 4.
        this.mDirtyFlags = -1L;
        // Clears the layout tags on these two views once mapping has located them.
        this.topBarLayout.setTag(null);
        this.cameraImgThumbnail.setTag(null);
        // Stores the binding on the root view under R.id.dataBinding so it can be looked up from
        // that view later.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first executeBindings, so the thumbnail is set even before setViewModel is
        // called; with no view model, the adapter receives null.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // Take and clear the flags together: a change that arrives while the bindings run sets
        // fresh bits and leads to another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ShootViewModel shootViewModel = this.mViewModel;
        ContentsItem value = null;
        // Mask 7 covers all three dirty bits. For example, after setViewModel the flags are 2, and
        // 2 & 7 = 2, so the observer is re-registered on the new view model's displayLiveData
        // under local field id 0.
        if ((dirtyFlags & 7) != 0) {
            // With no view model the LiveData is null, value stays null, and that null is what
            // reaches the thumbnail adapter.
            LiveData selectedItem = shootViewModel != null ? shootViewModel.displayLiveData : null;
            updateLiveDataRegistration(0, selectedItem);
            if (selectedItem != null) {
                value = (ContentsItem) selectedItem.getValue();
            }
        }
        // Same mask as above, so the image is reset on any dirty bit, including bit 0 raised by a
        // LiveData change.
        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.setContentsImage(this.cameraImgThumbnail, value);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including the state left by the constructor.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the value 4 alone already passes mask 7 in executeBindings,
            // so earlier bits need not be kept.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the displayLiveData registration made in executeBindings, is
        // observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelSelectedItem((MediatorLiveData) object, fieldId);
    }

    @Override // app.binding.CameraViewBinding
    public final void setViewModel(ShootViewModel shootViewModel) {
        // The field is written outside the lock; only the flag update below is synchronized.
        this.mViewModel = shootViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    private boolean onChangeViewModelSelectedItem(MediatorLiveData selectedItem, int fieldId) {
        // Only field id 0 counts as a change; returning true there tells ViewDataBinding to
        // schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 alone is enough for executeBindings to re-read the value and refresh the
            // thumbnail.
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}

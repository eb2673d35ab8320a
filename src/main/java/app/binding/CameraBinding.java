/*
 * Binds the camera screen layout to a ShootViewModel, of which only the displayLiveData contents
 * drive a view, the thumbnail image. setViewModel and a new LiveData value each set a bit in
 * mDirtyFlags. executeBindings snapshots and clears the bits, registers the LiveData observer in
 * slot 0 again and passes the current contents item to setContentsImage. Bit 1 marks a new
 * LiveData value, bit 2 a new view model and bit 4 a full refresh, and executeBindings tests all
 * three at once with mask 7.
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

import adapter.BindingAdapters;
import contents.ContentsItem;
import app.viewmodel.ShootViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.DetectLiveView;
import jp.co.fenrovex.ic.caca.view.widget.DetectVideoCandidateView;
import jp.co.fenrovex.ic.caca.view.widget.JoystickView;
import jp.co.fenrovex.ic.caca.view.widget.OutlineTextView;
import jp.co.fenrovex.ic.caca.view.widget.ZoomBarView;

public final class CameraBinding extends CameraViewBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * All bits are set at creation; the constructor's invalidateAll narrows this to bit 4.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slots 2 to 55 go to these ids, leaving slots 0 and 1 of the 56-slot array, which the
        // constructor casts to a ConstraintLayout and an ImageView.
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(R.id.camera_base_area, 2);
        sparse.put(R.id.camera_container_live_view, 3);
        sparse.put(R.id.camera_window_area, 4);
        sparse.put(R.id.camera_detect_live_view, 5);
        sparse.put(R.id.camera_detect_video_candidate_view, 6);
        sparse.put(R.id.camera_detect_live_view_left_gradation, 7);
        sparse.put(R.id.camera_detect_live_view_center_gradation, 8);
        sparse.put(R.id.camera_detect_live_view_rigth_gradation, 9);
        sparse.put(R.id.camera_operation_area, 10);
        sparse.put(R.id.camera_operation_area_half_1, 11);
        sparse.put(R.id.camera_operation_area_half_2, 12);
        sparse.put(R.id.camera_txt_record_time, 13);
        sparse.put(R.id.camera_video_zoom_bar_outline_txt_view, 14);
        sparse.put(R.id.camera_video_zoom_bar_view, 15);
        sparse.put(R.id.camera_picture_zoom_bar_outline_txt_view, 16);
        sparse.put(R.id.camera_picture_zoom_bar_view, 17);
        sparse.put(R.id.camera_overlay_area, 18);
        sparse.put(R.id.camera_overlay_mode_area, 19);
        sparse.put(R.id.camera_txt_video, 20);
        sparse.put(R.id.camera_txt_picture, 21);
        sparse.put(R.id.camera_overlay_exposure_space_area, 22);
        sparse.put(R.id.camera_overlay_exposure_area, 23);
        sparse.put(R.id.camera_img_exposure_compensation_minus, 24);
        sparse.put(R.id.camera_img_exposure_compensation_icon, 25);
        sparse.put(R.id.camera_txt_exposure_compensation_description, 26);
        sparse.put(R.id.camera_img_exposure_compensation_plus, 27);
        sparse.put(R.id.camera_txt_exposure_compensation_end_space, 28);
        sparse.put(R.id.camera_img_pan_zoom, 29);
        sparse.put(R.id.camera_btn_top_bar_clear_icon, 30);
        sparse.put(R.id.camera_battery, 31);
        sparse.put(R.id.camera_txt_number, 32);
        sparse.put(R.id.camera_txt_remaining_shooting_time, 33);
        sparse.put(R.id.camera_joystick_negative_top, 34);
        sparse.put(R.id.camera_joystick_negative_top_start, 35);
        sparse.put(R.id.camera_joystick_negative_bottom_start, 36);
        sparse.put(R.id.camera_joystick_negative_top_end, 37);
        sparse.put(R.id.camera_joystick_negative_bottom_end, 38);
        sparse.put(R.id.camera_joystick_background, 39);
        sparse.put(R.id.camera_seek_zoom_bar_area, 40);
        sparse.put(R.id.camera_img_seek_zoom_bar, 41);
        sparse.put(R.id.camera_seek_zoom_bar, 42);
        sparse.put(R.id.camera_seek_zoom_bar_space, 43);
        sparse.put(R.id.camera_wide, 44);
        sparse.put(R.id.camera_txt_zoom, 45);
        sparse.put(R.id.camera_telephoto, 46);
        sparse.put(R.id.camera_thumbnail_pressed, 47);
        sparse.put(R.id.camera_btn_reset_glay, 48);
        sparse.put(R.id.camera_btn_reset_transparent, 49);
        sparse.put(R.id.camera_txt_auto_tracking, 50);
        sparse.put(R.id.camera_container_sw_auto_tracking, 51);
        sparse.put(R.id.camera_sw_auto_tracking, 52);
        sparse.put(R.id.camera_shutter, 53);
        sparse.put(R.id.camera_record_start, 54);
        sparse.put(R.id.camera_record_stop, 55);
    }

    public CameraBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 56, null, viewsWithIds));
    }

    // Receives the views mapped from the layout and hands them to the base binding.
    private CameraBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to the view type the base constructor expects, so a layout holding a
        // different view type at a slot fails here with a ClassCastException.
        super(bindingComponent, view, (View) bindings[31], null, (ImageView) bindings[48], (ImageView) bindings[49],
                (ImageView) bindings[30], (ConstraintLayout) bindings[0], (View) bindings[3], (FrameLayout) bindings[51],
                (DetectLiveView) bindings[5], (View) bindings[7], (View) bindings[9],
                (DetectVideoCandidateView) bindings[6], (ImageView) bindings[25], (ImageView) bindings[24],
                (ImageView) bindings[27], (ImageView) bindings[29], (View) bindings[41], (ImageView) bindings[1],
                (JoystickView) bindings[39], (View) bindings[10], (View) bindings[18], (LinearLayout) bindings[23],
                (LinearLayout) bindings[22], (LinearLayout) bindings[19], (OutlineTextView) bindings[16],
                (ZoomBarView) bindings[17], (ImageView) bindings[54], (ImageView) bindings[55],
                (AppCompatSeekBar) bindings[42], (ImageView) bindings[53], (SwitchCompat) bindings[52],
                (View) bindings[47], (TextView) bindings[26], (View) bindings[28], (TextView) bindings[32],
                (TextView) bindings[21], (TextView) bindings[13], (TextView) bindings[33], (TextView) bindings[20],
                (OutlineTextView) bindings[14], (ZoomBarView) bindings[15]);
        // With the tags cleared and the binding stored under R.id.dataBinding on the root,
        // invalidateAll schedules the first full pass.
        this.topBarLayout.setTag(null);
        this.cameraImgThumbnail.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and resetting under the lock means a bit set by another thread after this point
        // is kept for the next pass instead of lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ShootViewModel shootViewModel = this.mViewModel;
        // Mask 7 covers bits 1, 2 and 4, so any pending change rereads the contents, for example
        // flags 1 after a new LiveData value or 2 after setViewModel.
        long viewModelFlags = 7 & dirtyFlags;
        ContentsItem contentsItem = null;
        if (viewModelFlags != 0) {
            // A null view model yields a null LiveData, which leaves slot 0 observing nothing and
            // passes null to setContentsImage.
            LiveData<ContentsItem> liveData = shootViewModel != null ? shootViewModel.displayLiveData : null;
            // Registering on each pass moves the observer to the current view model's LiveData, so
            // a replaced view model no longer updates the thumbnail.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                contentsItem = liveData.getValue();
            }
        }
        // The image is set only after the value is read, and only when one of the three bits was
        // pending.
        if (viewModelFlags != 0) {
            BindingAdapters.setContentsImage(this.cameraImgThumbnail, contentsItem);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone suffices because mask 7 includes it; it replaces any other pending bits.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only field 0 of slot 0, the displayLiveData registered in executeBindings, is acted on:
        // it sets bit 1 and returns true, while other changes return false.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setViewModel(ShootViewModel shootViewModel) {
        this.mViewModel = shootViewModel;
        synchronized (this) {
            // Bit 2 is set under the lock before requestRebind, so the scheduled pass sees the new
            // view model.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}

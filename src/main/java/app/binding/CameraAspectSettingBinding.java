/*
 * Binds a settings screen layout with a back icon, a root container and a list, but binds no data:
 * executeBindings only clears mDirtyFlags, and onFieldChange ignores every change because nothing
 * is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class CameraAspectSettingBinding extends RecyclerLayoutBinding {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slots 1 to 6 of the seven-slot array go to these ids; slot 0 is the root, whose tag the
        // constructor clears.
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(R.id.setting_camera_aspect_container_top_bar, 1);
        sparse.put(R.id.main_bottom_nav_shadow, 2);
        sparse.put(R.id.setting_camera_aspect_btn_top_bar_up_icon, 3);
        sparse.put(R.id.setting_camera_aspect_txt_top_title, 4);
        sparse.put(R.id.setting_camera_aspect_right_view, 5);
        sparse.put(R.id.setting_camera_aspect_container_setting_list, 6);
    }

    public CameraAspectSettingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewsWithIds));
    }

    // Receives the views mapped from the layout and hands them to the base binding.
    private CameraAspectSettingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (RecyclerView) bindings[6]);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass; it still matters because hasPendingBindings reads
        // them.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // Bit 2 stands for a full refresh; with no views to update, it only makes
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void setVariables() {
    }
}

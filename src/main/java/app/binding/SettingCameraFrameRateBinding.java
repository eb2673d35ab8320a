/*
 * Binds a camera frame-rate settings layout that has no data expressions: it looks up its views
 * once and hands four of them to RecyclerScreenBaseBinding. Its dirty-flag cycle is the minimum
 * the library needs. invalidateAll sets one bit and requests a rebind, hasPendingBindings reports
 * it, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class SettingCameraFrameRateBinding extends RecyclerScreenBaseBinding {

    /**
     * Slot numbers for the untagged views; slot 0 is the root layout, found through its binding
     * tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.setting_camera_frame_rate_container_top_bar, 1);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 2);
        sparseIntArray.put(R.id.setting_camera_frame_rate_btn_top_bar_up_icon, 3);
        sparseIntArray.put(R.id.setting_camera_frame_rate_txt_top_title, 4);
        sparseIntArray.put(R.id.setting_camera_frame_rate_right_view, 5);
        sparseIntArray.put(R.id.setting_camera_frame_rate_description, 6);
        sparseIntArray.put(R.id.setting_camera_frame_rate_container_setting_list, 7);
    }
    public long mDirtyFlags;
    public SettingCameraFrameRateBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, matching the largest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SettingCameraFrameRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 3, 0, 7 and 6 in the order the base constructor expects; changing a slot
        // number changes which view the matching base field refers to.
        super(bindingComponent, root
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[6]);
        this.mDirtyFlags = -1L;
        // Clears the root's binding tag, which was only needed to find it during mapping.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the single bit this binding uses; any non-zero value makes
                // hasPendingBindings return true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }
    @Override
    public final void bindVariables() {
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

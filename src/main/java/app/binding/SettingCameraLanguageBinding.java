/*
 * Binds a camera language settings layout with no data expressions: it finds its seven views once
 * and passes three of them to the base. Its dirty-flag cycle only sets and clears one bit. refresh
 * is implemented as a no-op, so calling it changes nothing on screen.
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

public final class SettingCameraLanguageBinding extends SettingCameraLanguageBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.setting_camera_language_container_top_bar, 1);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 2);
        sparseIntArray.put(R.id.setting_camera_language_btn_top_bar_up_icon, 3);
        sparseIntArray.put(R.id.setting_camera_language_txt_top_title, 4);
        sparseIntArray.put(R.id.setting_camera_language_right_view, 5);
        sparseIntArray.put(R.id.setting_camera_language_container_setting_list, 6);
    }
    public long mDirtyFlags;
    public SettingCameraLanguageBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6; slot 0 is the root, found through its binding tag, and the rest
        // come through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private SettingCameraLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the icon, slot 0 the root layout and slot 6 the list, in the base
        // constructor's order.
        super(bindingComponent, root
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[6]);
        // Overwritten by invalidateAll below, which leaves only bit 0x2 set.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only one this binding sets; executeBindings resets it to zero.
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
        return false;
    }
    @Override
    public final void refresh() {
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

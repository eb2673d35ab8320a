/*
 * Binds a regulatory information layout that has no data expressions, handing the up icon and root
 * layout to SettingRegulatoryBaseBinding. Its dirty flags follow the bare cycle: set on
 * invalidation, reported while non-zero, and cleared on execution. refresh does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class SettingOtherRegulatoryBinding extends SettingRegulatoryBaseBinding {

    /**
     * Slot numbers for views without binding tags; the root layout takes slot 0 through its tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.setting_other_regulatory_container_top_bar, 1);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 2);
        sparseIntArray.put(R.id.setting_other_regulatory_btn_top_bar_up_icon, 3);
        sparseIntArray.put(R.id.setting_other_regulatory_txt_top_title, 4);
        sparseIntArray.put(R.id.setting_other_regulatory_right_view, 5);
        sparseIntArray.put(R.id.setting_other_license_scroll, 6);
        sparseIntArray.put(R.id.license_txt_body, 7);
    }
    public long mDirtyFlags;
    public SettingOtherRegulatoryBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7 of the map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SettingOtherRegulatoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the icon and slot 0 the root layout.
        super(bindingComponent, root
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]);
        // Replaced at once by the single bit set in invalidateAll.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings resets
                // it.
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
        // With no observed fields, field changes never request a rebind.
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

/*
 * Binds a license text layout with no data expressions, passing the body text, the up icon and the
 * root layout to ImageTextBaseBinding. It sets a single dirty bit on invalidation and clears it on
 * execution. A rebind therefore only resets the pending state and never alters the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class SettingOtherLicenseBinding extends ImageTextBaseBinding {

    /**
     * Slot 7 holds the license body text and slot 3 the up icon; slot 0 is left for the tagged
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.setting_other_license_container_top_bar, 1);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 2);
        sparseIntArray.put(R.id.setting_other_license_btn_top_bar_up_icon, 3);
        sparseIntArray.put(R.id.setting_other_license_txt_top_title, 4);
        sparseIntArray.put(R.id.setting_other_license_right_view, 5);
        sparseIntArray.put(R.id.setting_other_license_scroll, 6);
        sparseIntArray.put(R.id.license_txt_body1, 7);
    }
    public long mDirtyFlags;
    public SettingOtherLicenseBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, cover every index in sViewsWithIds plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SettingOtherLicenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is body text, icon, root layout, as the base constructor takes them; changing
        // a slot number here changes which view each base field refers to.
        super(bindingComponent, root
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Only the root carries a binding tag, and it is cleared once the view is found.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // No observed fields exist, so every field change is rejected and causes no rebind.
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

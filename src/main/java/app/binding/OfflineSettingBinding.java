/*
 * Binding for the offline setting screen. The constructor looks up its eleven views through an
 * id-to-slot map, hands the root and the manual and other containers to its base, and registers
 * itself on the root view. With no variables, executeBindings only clears the dirty flags and
 * setViewModel does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class OfflineSettingBinding extends BaseFrameBinding {
    /**
     * Ten ids map to slots 1 through 10; slot 0 holds the root.
     */
    public static final SparseIntArray viewIdIndices;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndices = sparseIntArray;
        sparseIntArray.put(R.id.offline_setting_container_top_bar, 1);
        viewIdIndices.put(R.id.main_bottom_nav_shadow, 2);
        viewIdIndices.put(R.id.offline_setting_txt_top_title, 3);
        viewIdIndices.put(R.id.offline_setting_scroll, 4);
        viewIdIndices.put(R.id.offline_setting_container_manual, 5);
        viewIdIndices.put(R.id.offline_setting_txt_manual, 6);
        viewIdIndices.put(R.id.offline_setting_img_manual, 7);
        viewIdIndices.put(R.id.offline_setting_container_other, 8);
        viewIdIndices.put(R.id.offline_setting_txt_other, 9);
        viewIdIndices.put(R.id.offline_setting_img_other, 10);
    }

    public OfflineSettingBinding(DataBindingComponent dataBindingComponent, View view) {
        // The slot count 11 must stay one above the highest slot in viewIdIndices, so every mapped
        // view has a place in the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, null, viewIdIndices));
    }

    private OfflineSettingBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The base keeps slot 0 as the root, and slots 5 and 8, the manual and other containers,
        // as FrameLayouts. A change of view type at any slot, including the local casts below,
        // makes its cast throw ClassCastException.
        super(dataBindingComponent, view, (ConstraintLayout) views[0], (FrameLayout) views[5], (FrameLayout)
            views[8]);
        View view2 = (View) views[2];
        View view3 = (View) views[1];
        ImageView imageView = (ImageView) views[7];
        ImageView imageView2 = (ImageView) views[10];
        ScrollView scrollView = (ScrollView) views[4];
        TextView textView = (TextView) views[6];
        TextView textView2 = (TextView) views[9];
        TextView textView3 = (TextView) views[3];
        this.rootLayout.setTag(null);
        // Lets the library find this binding from the root view through the dataBinding tag id.
        view.setTag(R.id.dataBinding, this);
        // Sets a nonzero dirty value and schedules a rebind, so the binding starts with pending
        // work.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel() {
    }
}

/*
 * Binds a manual screen with a top bar, a WidgetManualImageView and previous and next controls,
 * with no bound expressions. The public constructor maps ten slots through VIEW_IDS, and the
 * private one hands six of them to ManualZoomBinding, tags the root with this binding and calls
 * invalidateAll. executeBindings only clears the dirty flags, and onBindingReady does nothing.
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
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetManualImageView;

public final class SettingManualBinding extends ManualZoomBinding {

    /**
     * Fills slots 1 to 9 of the mapped array; slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        VIEW_IDS.put(R.id.setting_manual_container_top_bar, 1);
        VIEW_IDS.put(R.id.main_bottom_nav_shadow, 2);
        VIEW_IDS.put(R.id.setting_manual_btn_top_bar_up_icon, 3);
        VIEW_IDS.put(R.id.setting_manual_txt_top_title, 4);
        VIEW_IDS.put(R.id.setting_manual_right_view, 5);
        VIEW_IDS.put(R.id.setting_manual_display_img, 6);
        VIEW_IDS.put(R.id.setting_manual_container_bottom_bar, 7);
        VIEW_IDS.put(R.id.setting_manual_previous_btn, 8);
        VIEW_IDS.put(R.id.setting_manual_next_btn, 9);
    }

    public SettingManualBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private SettingManualBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order: the up icon from slot 3, the root from 0, the image from 6, the next
        // and previous controls from 9 and 8, and the title from 4; a view of another type in a
        // slot makes the cast throw ClassCastException.
        super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (WidgetManualImageView) bindings[6], (TextView) bindings[9], (TextView) bindings[8],
                (TextView) bindings[4]);
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onBindingReady() {}
}

/*
 * Binding for a settings initialization screen that carries no data. It maps thirteen views and
 * hands six of them to SettingItemsBinding. invalidateAll sets bit 2 and asks for a rebind, and
 * executeBindings only clears the flags, so hasPendingBindings turns false after the first pass
 * without any view being changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class SettingInitializationBinding extends SettingItemsBinding {

    /**
     * Maps view ids to slots 1 to 12 of the array from mapBindings. Slot 0, the root, has no entry
     * and is found from its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_initialization_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.setting_initialization_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.setting_initialization_txt_top_title, 4);
        sViewsWithIds.put(R.id.setting_initialization_right_view, 5);
        sViewsWithIds.put(R.id.setting_initialization_scroll, 6);
        sViewsWithIds.put(R.id.setting_initialization_communication, 7);
        sViewsWithIds.put(R.id.setting_initialization_txt_title_communication, 8);
        sViewsWithIds.put(R.id.setting_initialization_all, 9);
        sViewsWithIds.put(R.id.setting_initialization_txt_title_all, 10);
        sViewsWithIds.put(R.id.setting_card_format, 11);
        sViewsWithIds.put(R.id.setting_card_format_txt_title, 12);
    }

    public SettingInitializationBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds));
    }

    private SettingInitializationBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Passed in the parent constructor's parameter order, which takes slots 0, 11, 12, 9, 3
        // and 7 in that sequence.
        super(component, view, (ConstraintLayout) bindings[0], (LinearLayout) bindings[11],
                (TextView) bindings[12], (LinearLayout) bindings[9], (ImageView) bindings[3],
                (LinearLayout) bindings[7]);
        this.mDirtyFlags = -1L;
        this.root.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object,
                                       int fieldId) {

        // No field is observed, so changes never mark this binding dirty.
        return false;
    }

    /**
     * An empty override, so a call to refreshBindings leaves the views as they are.
     */
    @Override
    public final void refreshBindings() {}
}

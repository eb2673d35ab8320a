/*
 * Binding for the camera sound setting screen. It locates the screen's views once at construction
 * and passes the up icon, root, settings list and description to its base. With no variables, a
 * rebind only clears the dirty flags, so hasPendingBindings reports true from construction until
 * the first executeBindings.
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

public final class CameraSoundSettingBinding extends BaseListBinding {
    /**
     * Maps view ids to slots of the views array, 1 through 7; slot 0 holds the root and needs no
     * entry here.
     */
    public static final SparseIntArray viewIdIndices;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndices = sparseIntArray;
        sparseIntArray.put(R.id.setting_camera_sound_container_top_bar, 1);
        viewIdIndices.put(R.id.main_bottom_nav_shadow, 2);
        viewIdIndices.put(R.id.setting_camera_sound_btn_top_bar_up_icon, 3);
        viewIdIndices.put(R.id.setting_camera_sound_txt_top_title, 4);
        viewIdIndices.put(R.id.setting_camera_sound_right_view, 5);
        viewIdIndices.put(R.id.setting_camera_sound_description, 6);
        viewIdIndices.put(R.id.setting_camera_sound_container_setting_list, 7);
    }

    public CameraSoundSettingBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: the root plus the seven ids registered above. The count must stay above the
        // highest mapped slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIdIndices));
    }

    private CameraSoundSettingBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The base keeps slot 3 as the up icon, 0 as the root, 7 as the list and 6 as the
        // description. Every cast here and below throws ClassCastException if the layout's view at
        // that slot changes type.
        super(dataBindingComponent, view, (ImageView) views[3], (ConstraintLayout) views[0], (RecyclerView) views[7], (TextView) views[6]);
        View view2 = (View) views[2];
        View view3 = (View) views[1];
        TextView textView = (TextView) views[4];
        View view4 = (View) views[5];
        // Clears the root's tag before this binding is registered on the view.
        this.containerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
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
            // Any nonzero value makes hasPendingBindings true; executeBindings sets it back to 0.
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

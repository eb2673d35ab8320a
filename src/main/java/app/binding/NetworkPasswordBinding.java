package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.co.fenrovex.ic.caca.R;

/**
 * This binding has no included layouts and no observed fields. Its dirty state is a single flag
 * that only invalidateAll() and executeBindings() change.
 */
public final class NetworkPasswordBinding extends NameEditBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        // Slots 1 to 6 hold the named views and slot 0 is the root, which gives the count of 7
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_network_password_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.setting_network_password_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.setting_network_password_txt_top_title, 4);
        sViewsWithIds.put(R.id.setting_network_password_right_view, 5);
        sViewsWithIds.put(R.id.setting_network_password_edit, 6);
    }

    public NetworkPasswordBinding(DataBindingComponent bindingComponent, View view) {
        // Passing null means there are no included layouts. 7 must stay one more than the highest
        // slot in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private NetworkPasswordBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Only slots 0, 3 and 6 are kept. The other views are looked up only to fill the array.
        super(bindingComponent, view, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (EditText) bindings[6]);
        // -1 leaves hasPendingBindings() true until executeBindings() has cleared it.
        this.dirtyFlags = -1;
        this.nameEditInputArea.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Marks all bindings as dirty and requests a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit this binding uses. Any non-zero value makes hasPendingBindings() report dirty.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    /**
     * @return true if the Binding has been invalidated and requires a rebind.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change report never marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // This clears the flag and nothing more. No views are updated by this binding.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void requestUpdate() {}
}

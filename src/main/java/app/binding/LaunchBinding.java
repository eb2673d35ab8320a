/*
 * Binds a launch layout made of a ConstraintLayout root, a shadow view and a BottomNavigationView,
 * with no bound expressions. The public constructor maps the views into a three-slot array. The
 * private one casts the slots for NavBarBinding, tags the root with this binding and calls
 * invalidateAll; executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.fenrovex.ic.caca.R;

public final class LaunchBinding extends NavBarBinding {

    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set; invalidateAll replaces it with the single bit 0x2 before the
     * constructor returns.
     */
    public long mDirtyFlags = -1L;
    static {
        VIEW_IDS.put(R.id.launch_bottom_nav_shadow, 1);
        VIEW_IDS.put(R.id.launch_bottom_nav_view, 2);
    }

    public LaunchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private LaunchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (View) bindings[1]
                , (BottomNavigationView) bindings[2]
                );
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
    public final void executeUi() {}
}

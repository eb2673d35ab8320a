/*
 * Concrete binding for a layout whose only bound view is its root ConstraintLayout; with no
 * variables, executeBindings just clears the dirty flags.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class BasicLayoutBinding extends SingleLayoutBinding {
    public long mDirtyFlags = -1L;

    public BasicLayoutBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a one-slot array whose slot 0 holds the root; the cast throws
        // ClassCastException if the layout's root has another type.
        super(dataBindingComponent, view, (ConstraintLayout) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.root.setTag(null);
        // Stores this binding on the root view under the dataBinding id so the library can find it
        // from the view.
        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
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
    public final void refreshBindings() {
    }
}

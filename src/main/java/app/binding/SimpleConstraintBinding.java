/*
 * Data-free binding for a layout with only a root ConstraintLayout. The constructor maps one slot,
 * takes it as the root and schedules a first pass. executeBindings just clears dirtyFlags, so
 * hasPendingBindings becomes false.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class SimpleConstraintBinding extends SingleConstraintBinding {

    public long dirtyFlags;

    public SimpleConstraintBinding(DataBindingComponent component, View view) {

        // mapBindings is evaluated as the super call's argument, and its slot 0 result becomes the
        // root.
        super(component, view,
                (ConstraintLayout) ViewDataBinding.mapBindings(component,
                        view, 1, null, null)[0]);

        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 replaces the -1 from the constructor until executeBindings resets it to zero.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object val,
                                       int fieldNumber) {

        return false;
    }

    @Override
    public final void onBindingReady() {}
}

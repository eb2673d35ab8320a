/*
 * Abstract base for bindings whose only exposed view is a root ConstraintLayout; subclasses supply
 * refreshBindings and the binding lifecycle.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    public SingleLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        // No observable local fields are registered.
        super(obj, view, 0);
        this.root = constraintLayout;
    }

    public abstract void refreshBindings();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

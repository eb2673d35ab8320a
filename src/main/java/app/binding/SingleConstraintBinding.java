/*
 * Abstract binding base that only keeps the root ConstraintLayout. Passing 0 to ViewDataBinding
 * tracks no observable fields, and subclasses supply onBindingReady and the binding logic.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SingleConstraintBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public SingleConstraintBinding(Object component, View view, ConstraintLayout rootLayout) {
        super(component, view, 0);
        this.rootLayout = rootLayout;
    }

    public abstract void onBindingReady();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

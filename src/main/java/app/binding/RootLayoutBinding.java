/*
 * Holds only the root container of a layout; subclasses supply it and implement setVariables.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        // Zero observable slots are declared, so nothing here is watched for changes.
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

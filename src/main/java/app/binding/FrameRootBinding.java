/*
 * Abstract binding base for a layout whose only bound view is a FrameLayout, kept in frameRoot.
 * The 0 passed to ViewDataBinding tracks no observable fields, and subclasses supply
 * onBindingReady.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameRootBinding extends ViewDataBinding {

    public final FrameLayout frameRoot;

    public FrameRootBinding(Object component, View view, FrameLayout frameRoot) {
        super(component, view, 0);
        this.frameRoot = frameRoot;
    }

    public abstract void onBindingReady();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

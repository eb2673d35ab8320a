/*
 * Holds a final reference to a layout's root LinearLayout, set once by a subclass; unlike the
 * other bases here it declares no bindVariables, and it rejects every layout variable.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WalkthroughTextBaseBinding extends ViewDataBinding {
	public final LinearLayout contentLayout;

	public WalkthroughTextBaseBinding(final Object bindingComponent,
										 final View root,
										 final LinearLayout contentLayout) {
		super(bindingComponent, root, 0);
		this.contentLayout = contentLayout;
	}

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

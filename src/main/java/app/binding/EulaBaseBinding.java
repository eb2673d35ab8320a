/*
 * Holds final references to a layout's root constraint layout and two text views, passed in once
 * by a subclass constructor; it observes no fields, turns away every layout variable and leaves
 * bindVariables to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EulaBaseBinding extends ViewDataBinding {
	public final ConstraintLayout rootLayout;
	public final TextView firstText;
	public final TextView secondText;

	public EulaBaseBinding(final Object bindingComponent, final View root, final ConstraintLayout rootLayout, final TextView firstText, final TextView secondText) {
		super(bindingComponent, root, 0);
		this.rootLayout = rootLayout;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

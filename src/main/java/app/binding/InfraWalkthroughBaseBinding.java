/*
 * Holds final references to a title text, the root constraint layout and a ViewPager, set once by
 * a subclass constructor. No observed fields are registered and every variable is rejected, so a
 * subclass only has to manage its own dirty state and bindVariables.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class InfraWalkthroughBaseBinding extends ViewDataBinding {
	public final TextView titleText;
	public final ConstraintLayout rootLayout;
	public final ViewPager viewPager;

	public InfraWalkthroughBaseBinding(final Object bindingComponent, final View root, final TextView titleText, final ConstraintLayout rootLayout, final ViewPager viewPager) {
		super(bindingComponent, root, 0);
		this.titleText = titleText;
		this.rootLayout = rootLayout;
		this.viewPager = viewPager;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

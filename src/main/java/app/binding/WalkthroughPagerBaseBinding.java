/*
 * Keeps the walkthrough layout's views for a generated subclass, which hands them to the
 * constructor once after inflation. No observable fields are registered and no variable is
 * accepted, so page content and indicator states are set from outside through these fields rather
 * than by data binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Base for the walkthrough screen: the skip and start buttons, the root layout, the four
 * page indicator images and the page pager.
 */
public abstract class WalkthroughPagerBaseBinding extends ViewDataBinding {
	public final TextView skipButton;
	public final TextView startButton;
	public final ConstraintLayout rootLayout;
	public final ImageView indicator1;
	public final ImageView indicator2;
	public final ImageView indicator3;
	public final ImageView indicator4;
	public final ViewPager viewPager;

	/**
	 * The two buttons and the four indicators each share a type, so swapped arguments still
	 * compile; the order is skip, start, root, indicators 1 to 4, then the pager.
	 */
	public WalkthroughPagerBaseBinding(final Object bindingComponent, final View root, final TextView skipButton, final TextView startButton,
			final ConstraintLayout rootLayout, final ImageView indicator1, final ImageView indicator2, final ImageView indicator3,
			final ImageView indicator4, final ViewPager viewPager) {
		// No observable fields are registered.
		super(bindingComponent, root, 0);
		this.skipButton = skipButton;
		this.startButton = startButton;
		this.rootLayout = rootLayout;
		this.indicator1 = indicator1;
		this.indicator2 = indicator2;
		this.indicator3 = indicator3;
		this.indicator4 = indicator4;
		this.viewPager = viewPager;
	}

	/**
	 * Subclass hook with no arguments, matching a layout that has no variables.
	 */
	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

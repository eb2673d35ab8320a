/*
 * Gives the voice command screen typed access to its views. A generated subclass finds them in the
 * inflated root and hands them to this constructor, which keeps them in final fields. No
 * observable fields are tracked and no variable is accepted, so nothing here is bound by data.
 * Code using the binding works with the views directly through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the voice command settings screen: the up icon, the root layout and, for each of the
 * four commands, its title text, its worldwide description and its EU (CEL) description.
 */
public abstract class VoiceCommandBindingBase extends ViewDataBinding {
	public final ImageView upIcon;
	public final ConstraintLayout rootLayout;
	public final TextView command1Text;
	public final TextView command1WwView;
	public final TextView command1CelView;
	public final TextView command2Text;
	public final TextView command2WwView;
	public final TextView command2CelView;
	public final TextView command3Text;
	public final TextView command3WwView;
	public final TextView command3CelView;
	public final TextView command4Text;
	public final TextView command4WwView;
	public final TextView command4CelView;

	/**
	 * All fourteen views share two types, so arguments in the wrong order still compile. The
	 * subclass has to pass the up icon, the root, then the title, worldwide and EU views for
	 * commands 1 to 4 in turn.
	 */
	public VoiceCommandBindingBase(final Object bindingComponent, final View root, final ImageView upIcon, final ConstraintLayout rootLayout,
			final TextView command1Text, final TextView command1WwView, final TextView command1CelView,
			final TextView command2Text, final TextView command2WwView, final TextView command2CelView,
			final TextView command3Text, final TextView command3WwView, final TextView command3CelView,
			final TextView command4Text, final TextView command4WwView, final TextView command4CelView) {
		// No observable fields are registered.
		super(bindingComponent, root, 0);
		this.upIcon = upIcon;
		this.rootLayout = rootLayout;
		this.command1Text = command1Text;
		this.command1WwView = command1WwView;
		this.command1CelView = command1CelView;
		this.command2Text = command2Text;
		this.command2WwView = command2WwView;
		this.command2CelView = command2CelView;
		this.command3Text = command3Text;
		this.command3WwView = command3WwView;
		this.command3CelView = command3CelView;
		this.command4Text = command4Text;
		this.command4WwView = command4WwView;
		this.command4CelView = command4CelView;
	}

	/**
	 * The layout declares no view model, so implementations only have nothing to bind.
	 */
	public abstract void setViewModel();

	/**
	 * Returning false tells the data binding runtime that no variable id is used here.
	 */
	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

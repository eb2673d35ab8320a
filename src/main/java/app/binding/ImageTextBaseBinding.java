/*
 * Holds final references to a text view, an image view and the root constraint layout of one
 * layout, set once by a subclass constructor. It registers no observed fields, rejects every
 * layout variable and leaves bindVariables for the subclass to define.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
	public final TextView textView;
	public final ImageView imageView;
	public final ConstraintLayout rootLayout;

	public ImageTextBaseBinding(final Object bindingComponent, final View root, final TextView textView, final ImageView imageView, final ConstraintLayout rootLayout) {
		super(bindingComponent, root, 0);
		this.textView = textView;
		this.imageView = imageView;
		this.rootLayout = rootLayout;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

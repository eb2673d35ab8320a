/*
 * Holds final references to an image, the root constraint layout, a RecyclerView and a title text,
 * with the same fields and constructor shape as CustomCommunicationBaseBinding. A subclass
 * constructor supplies the views once. No observed fields are registered, every layout variable is
 * rejected, and bindVariables is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScreenBaseBinding extends ViewDataBinding {
	public final ImageView imageView;
	public final ConstraintLayout rootLayout;
	public final RecyclerView recyclerView;
	public final TextView titleText;

	public RecyclerScreenBaseBinding(final Object bindingComponent, final View root, final ImageView imageView, final ConstraintLayout rootLayout, final RecyclerView recyclerView, final TextView titleText) {
		super(bindingComponent, root, 0);
		this.imageView = imageView;
		this.rootLayout = rootLayout;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
	}

	public abstract void bindVariables();

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// The layout has no variable that the generic setter knows.
		return false;
	}
}

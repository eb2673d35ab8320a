/*
 * Holds final references to four views of one layout: an image, the root constraint layout, a list
 * and a title text. A subclass constructor casts them from its mapped view array and passes them
 * in once. No layout variable is accepted, and the subclass decides what bindVariables does.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CustomCommunicationBaseBinding extends ViewDataBinding {
	public final ImageView imageView;
	public final ConstraintLayout rootLayout;
	public final RecyclerView recyclerView;
	public final TextView titleText;

	/**
	 * The 0 tells ViewDataBinding there are no observed fields to register.
	 */
	public CustomCommunicationBaseBinding(final Object bindingComponent, final View root, final ImageView imageView, final ConstraintLayout rootLayout, final RecyclerView recyclerView, final TextView titleText) {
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

/*
 * Holds an ImageView, a container layout, a RecyclerView and a title text of a list screen as
 * final fields. Zero observed local fields go to ViewDataBinding, and the no-argument setViewModel
 * carries no data. Filling the RecyclerView and the title is left to whoever holds these
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListBinding extends ViewDataBinding {
   public final ImageView imageView;
   public final ConstraintLayout containerLayout;
   public final RecyclerView recyclerView;
   public final TextView titleText;

   public BaseListBinding(Object _bindingComponent, View _root, ImageView imageView, ConstraintLayout containerLayout, RecyclerView recyclerView, TextView titleText) {
      super(_bindingComponent, _root, 0);
      this.imageView = imageView;
      this.containerLayout = containerLayout;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
   }

   public abstract void setViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

/*
 * Holds a ConstraintLayout with a start and an end FrameLayout as final fields, for a subclass to
 * fill. Zero observed local fields are passed on and setViewModel takes no argument, so no data is
 * bound into these views here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
   public final FrameLayout endFrame;
   public final ConstraintLayout rootLayout;
   public final FrameLayout startFrame;

   public BaseFrameBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, FrameLayout startFrame, FrameLayout endFrame) {
      super(_bindingComponent, _root, 0);
      this.rootLayout = rootLayout;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public abstract void setViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

/*
 * Holds the root layout, the mode RecyclerView, the description text and the up icon of a
 * shooting-mode settings screen as final fields. Zero observed local fields are passed on and
 * setViewModel takes no argument. List contents and texts are therefore set outside the binding,
 * through these references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseShootingModeBinding extends ViewDataBinding {
   public final ConstraintLayout rootLayout;
   public final RecyclerView shootingModeList;
   public final TextView descriptionText;
   public final ImageView upIcon;

   public BaseShootingModeBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, RecyclerView shootingModeList, TextView descriptionText, ImageView upIcon) {
      super(_bindingComponent, _root, 0);
      this.rootLayout = rootLayout;
      this.shootingModeList = shootingModeList;
      this.descriptionText = descriptionText;
      this.upIcon = upIcon;
   }

   public abstract void setViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

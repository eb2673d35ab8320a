/*
 * Holds the views of a date list row as final fields, with the checked, editing and item values as
 * plain fields. A subclass fills these through the abstract setters and turns them into view
 * updates. Zero observed local fields are passed on, so the row changes only when a setter is
 * called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.DateInfo;

public abstract class BaseDateItemBinding extends ViewDataBinding {
   public final ImageView checkIcon;
   public boolean checked;
   public boolean editing;
   public final Space editSpace;
   public DateInfo item;
   public final LinearLayout rootLayout;
   public final Space viewSpace;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * editSpace and viewSpace are both Space views, and a subclass shows them by opposite editing
    * states.
    */
   public BaseDateItemBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, ImageView checkIcon, Space editSpace, Space viewSpace, TextView titleText, TextView subtitleText) {
      super(_bindingComponent, _root, 0);
      this.rootLayout = rootLayout;
      this.checkIcon = checkIcon;
      this.editSpace = editSpace;
      this.viewSpace = viewSpace;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   public abstract void setChecked(boolean checked);

   public abstract void setEditing(boolean editing);

   public abstract void setItem(DateInfo item);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

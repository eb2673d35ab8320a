/*
 * Holds the up icon, the container layout and the nickname EditText as final fields. No observable
 * is tracked and setViewModel takes no argument, so the nickname is read or written through
 * nicknameEdit directly.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseNicknameBinding extends ViewDataBinding {
   public final ConstraintLayout containerLayout;
   public final EditText nicknameEdit;
   public final ImageView upIcon;

   public BaseNicknameBinding(Object _bindingComponent, View _root, ImageView upIcon, ConstraintLayout containerLayout, EditText nicknameEdit) {
      super(_bindingComponent, _root, 0);
      this.upIcon = upIcon;
      this.containerLayout = containerLayout;
      this.nicknameEdit = nicknameEdit;
   }

   public abstract void setViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

/*
 * Holds a clear icon, an input field and a root container for a text input layout; subclasses
 * supply the views and implement setVariables.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextLayoutBinding extends ViewDataBinding {
    public final ImageView clearIcon;
    public final EditText inputText;
    public final ConstraintLayout rootLayout;

    public EditTextLayoutBinding(Object obj, View view, ImageView imageView, ConstraintLayout constraintLayout, EditText editText) {
        // The third argument declares zero observable slots, so this base tracks no LiveData or
        // observable fields.
        super(obj, view, 0);
        this.clearIcon = imageView;
        this.rootLayout = constraintLayout;
        this.inputText = editText;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

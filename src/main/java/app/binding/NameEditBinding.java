/*
 * Holds typed references to the icon, input area and EditText of a name-editing layout, with no
 * observed local fields and no data variables; a subclass must supply requestUpdate, and
 * setVariable refuses every id.
 */
package app.binding;

import android.view.View;

public abstract class NameEditBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView iconImage;
    public final androidx.constraintlayout.widget.ConstraintLayout nameEditInputArea;
    public final android.widget.EditText nameEditInputText;

    public NameEditBinding(Object bindingComponent
        , View root
        , android.widget.ImageView iconImage0
        , androidx.constraintlayout.widget.ConstraintLayout nameEditInputArea0, android.widget.EditText nameEditInputText0) {
        // Zero observed local fields, so this binding registers no observables.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage0;
        this.nameEditInputArea = nameEditInputArea0;
        this.nameEditInputText = nameEditInputText0;
    }
    public abstract void requestUpdate();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

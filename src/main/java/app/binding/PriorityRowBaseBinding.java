/*
 * Abstract data binding base for a row with a priority image, a circular user image, a name text
 * and a linear root layout. These are kept as public fields set once in the constructor, and no
 * setVariables method is declared.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public abstract class PriorityRowBaseBinding extends ViewDataBinding {

    public final ImageView priorityImage;
    public final CircleImageView userImage;

    public final TextView nameText;

    public final LinearLayout rootLayout;

    public PriorityRowBaseBinding(Object _bindingComponent, View _root, ImageView priorityImage,
            CircleImageView userImage, TextView nameText, LinearLayout rootLayout) {
        // The 0 means no local observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.priorityImage = priorityImage;
        this.userImage = userImage;
        this.nameText = nameText;
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

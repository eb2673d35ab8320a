/*
 * Declares the icon, bubble container and text handles of a message row, fixed once a subclass
 * passes them in, plus a selected flag and an abstract setSelected for subclasses to define.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageBaseBinding extends ViewDataBinding 
{
    public final ImageView iconView;

    public final LinearLayout bubbleContainer;

    public final TextView textView;

    /**
     * A plain public field: writing it directly marks nothing dirty and requests no rebind.
     */
    public boolean selected;

    public MessageBaseBinding(Object bindingComponent, View root, 
            ImageView iconView, LinearLayout bubbleContainer, 
            TextView textView) 
    {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.bubbleContainer = bubbleContainer;
        this.textView = textView;
    }

    public abstract void setSelected(boolean selected);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

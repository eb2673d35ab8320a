package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a settings row with an icon, a label and three rows.
 */
public abstract class SettingItemsBinding extends ViewDataBinding {
    public final LinearLayout icon;
    public final TextView label;
    public final ConstraintLayout root;
    public final LinearLayout rowOne;
    public final ImageView rowThree;
    public final LinearLayout rowTwo;

    /**
     * Parameters come in the order the layout's ids sort: card format row, its title, reset-all row,
     * up arrow, communication row.
     */
    public SettingItemsBinding(Object obj, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, ImageView imageView, LinearLayout linearLayout3) {
        // Zero means no observable fields are tracked.
        super(obj, view, 0);
        this.root = constraintLayout;
        this.rowOne = linearLayout2;
        this.label = textView;
        this.rowTwo = linearLayout;
        this.icon = linearLayout3;
        this.rowThree = imageView;
    }

    public abstract void refreshBindings();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

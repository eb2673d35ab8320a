/*
 * Abstract data binding base that holds an image view, a root layout and five text views as public
 * fields for a subclass to fill, and declares setVariables for that subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InfoBaseBinding extends ViewDataBinding {

    public final ImageView firstButton;
    public final ConstraintLayout rootLayout;

    public final TextView secondButton;
    public final TextView retryButton;

    public final TextView descriptionText;

    public final TextView titleText;

    public final TextView navigateButton;

    /**
     * Parameter names do not match field names. In order, iconImage goes to firstButton, labelText
     * to descriptionText, valueText to navigateButton, detailText to secondButton, statusText to
     * titleText and footerText to retryButton.
     */
    public InfoBaseBinding(Object _bindingComponent, View _root, ImageView iconImage,
            ConstraintLayout rootLayout, TextView labelText, TextView valueText, TextView detailText,
            TextView statusText, TextView footerText) {
        super(_bindingComponent, _root, 0);
        this.firstButton = iconImage;
        this.rootLayout = rootLayout;
        this.descriptionText = labelText;
        this.navigateButton = valueText;
        this.secondButton = detailText;
        this.titleText = statusText;
        this.retryButton = footerText;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

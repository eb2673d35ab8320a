/*
 * Abstract binding base for a manual zoom screen that keeps an icon, the root ConstraintLayout, a
 * WidgetManualImageView and three text views. The 0 given to ViewDataBinding means no observable
 * fields are tracked, and subclasses must define onBindingReady.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetManualImageView;

public abstract class ManualZoomBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final ConstraintLayout rootLayout;

    public final WidgetManualImageView manualImageView;

    public final TextView titleText;

    public final TextView descriptionText;

    public final TextView countText;

    public ManualZoomBinding(Object component, View view, ImageView iconView, ConstraintLayout rootLayout, WidgetManualImageView manualImageView, TextView titleText, TextView descriptionText, TextView countText) {
        super(component, view, 0);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.manualImageView = manualImageView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.countText = countText;
    }

    public abstract void onBindingReady();

    /**
     * Always false, so no variable can be set by id and a subclass needs its own setter.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

/*
 * Holds the three agree-analytics views that callers use directly: the slot-0 ConstraintLayout and
 * the agree and disagree TextViews, set once by a subclass constructor and final after that.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AgreeAnalyticsBindingBase extends ViewDataBinding {

    public final ConstraintLayout containerTopBar;
    public final TextView txtAgree;
    public final TextView txtDisagree;

    public AgreeAnalyticsBindingBase(final Object o, final View view, final ConstraintLayout containerTopBar,
                                     final TextView txtAgree, final TextView txtDisagree) {
        // The 0 tells ViewDataBinding this binding has no observable local fields to watch.
        super(o, view, 0);
        this.containerTopBar = containerTopBar;
        this.txtAgree = txtAgree;
        this.txtDisagree = txtDisagree;
    }

    public abstract void updateViews();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

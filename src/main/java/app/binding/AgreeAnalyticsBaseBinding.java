/*
 * Abstract data binding base for the analytics agreement screen. It holds the up icon, root layout
 * and agree and disagree texts that a concrete subclass pulls from its mapped views, and declares
 * setVariables for subclasses to implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AgreeAnalyticsBaseBinding extends ViewDataBinding {

    public final ImageView upIcon;

    public final ConstraintLayout root;

    public final TextView agreeText;
    public final TextView disagreeText;

    public AgreeAnalyticsBaseBinding(Object _bindingComponent, View _root, ImageView upIcon, ConstraintLayout root,
            TextView agreeText, TextView disagreeText) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(_bindingComponent, _root, 0);
        this.upIcon = upIcon;
        this.root = root;
        this.agreeText = agreeText;
        this.disagreeText = disagreeText;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

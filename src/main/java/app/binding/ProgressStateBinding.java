/*
 * Exposes a progress bar, three text views and loading and error flags, with the flag setters left
 * to subclasses. The getters return only mLoading and mError, so a setter implementation must
 * store into those fields for the getters to reflect it.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressStateBinding extends ViewDataBinding {
    public boolean mLoading;
    public boolean mError;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView actionText;

    public ProgressStateBinding(Object bindingComponent, View root,
            ProgressBar progressBar, TextView titleText,
            TextView subtitleText, TextView actionText) {
        // No observable fields are registered; the two flags are plain fields.
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    public abstract void setLoading(boolean Loading);

    public abstract void setError(boolean Error);

    public boolean getLoading() {
        return mLoading;
    }

    public boolean getError() {
        return mError;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

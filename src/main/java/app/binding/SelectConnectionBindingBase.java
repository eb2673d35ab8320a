package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the connection choice screen, exposing the top bar and the texts for each
 * connection option and navigation.
 */
public abstract class SelectConnectionBindingBase extends ViewDataBinding {

    public final ConstraintLayout containerTopBar;
    public final TextView txtBleHandover;
    public final TextView txtHome;
    public final TextView txtTopTitle;
    public final TextView txtWalkthrough;
    public final TextView txtWifi;

    public SelectConnectionBindingBase(final Object o, final View view, final ConstraintLayout containerTopBar,
                                       final TextView txtBleHandover, final TextView txtHome, final TextView txtTopTitle,
                                       final TextView txtWalkthrough, final TextView txtWifi) {
        // Zero observed local fields.
        super(o, view, 0);
        this.containerTopBar = containerTopBar;
        // The views come in the order the layout's ids sort (BLE hand-over, home, initialize
        // communication, walkthrough, Wi-Fi); each field takes the view of the job its listener does.
        this.txtBleHandover = txtHome;
        this.txtHome = txtWalkthrough;
        this.txtTopTitle = txtBleHandover;
        this.txtWalkthrough = txtWifi;
        this.txtWifi = txtTopTitle;
    }

    /**
     * Implemented by the generated subclass.
     */
    public abstract void updateViews();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

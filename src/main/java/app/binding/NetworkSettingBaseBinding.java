/*
 * Holds the views of the network settings layout for a generated subclass, which finds them in the
 * inflated root and passes them up. The super call with 0 registers no observable fields, so no
 * data change causes a rebind. The view model is only stored and setVariable accepts nothing, so
 * the screen works through the public view fields and the subclass's executeUi.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ExposureState;

/**
 * Base binding for the camera network settings screen (fragment_setting_network): the up button,
 * the SSID, channel and password entries and the texts showing the SSID, the name and the channel.
 */
public abstract class NetworkSettingBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backButton;
    public final LinearLayout channelButton;
    public final LinearLayout passwordButton;
    public final LinearLayout ssidButton;
    public final TextView channelText;
    public final TextView nameText;
    public final TextView ssidText;

    /** The layout's viewModel variable; no expression of the layout reads it. */
    public ExposureState mViewModel;

    /**
     * Parameter order is fixed by the subclass call: root, up button, the channel, password and
     * SSID entries, then the channel, name and SSID texts.
     */
    public NetworkSettingBaseBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ImageView backButton, LinearLayout channelButton, LinearLayout passwordButton,
            LinearLayout ssidButton, TextView channelText, TextView nameText, TextView ssidText) {
        // No observed fields.
        super(bindingComponent, root, 0);
        // The view fields are final and set only here; they refer to this inflated layout's views
        // for the binding's whole life.
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.channelButton = channelButton;
        this.passwordButton = passwordButton;
        this.ssidButton = ssidButton;
        this.channelText = channelText;
        this.nameText = nameText;
        this.ssidText = ssidText;
    }

    /**
     * Only stores the reference; no rebind is requested, so this call by itself changes no view.
     */
    public void setViewModel(ExposureState viewModel) {
        this.mViewModel = viewModel;
    }

    /** Implemented by the generated subclass. */
    public abstract void executeUi();

    /**
     * Returning false tells the data binding runtime that the id was not handled, so the view
     * model reaches this binding only through setViewModel.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

/*
 * Abstract data binding base for the camera settings screen. It exposes as final public fields the
 * views a screen reads or changes: row containers, switch wrappers, switches and value texts. A
 * concrete subclass finds these views and passes them in through the single constructor, and
 * implements setVariables.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CameraSettingsBaseBinding extends ViewDataBinding {

    public final ImageView upIcon;
    public final ConstraintLayout root;

    /**
     * One row container per setting; the disconnect row has a container here but no value text or
     * switch.
     */
    public final LinearLayout aspectRateContainer;
    public final LinearLayout autoDeleteContainer;
    public final LinearLayout commandContainer;
    public final LinearLayout commandLanguageContainer;
    public final LinearLayout customCommunicationContainer;
    public final LinearLayout disconnectContainer;
    public final LinearLayout movieFrameRateContainer;
    public final LinearLayout nicknameContainer;
    public final LinearLayout removeGpsContainer;
    public final LinearLayout smartPhoneGpsContainer;
    public final LinearLayout soundContainer;

    /**
     * Each of the four switches below sits in one of these frames; a frame and its switch share
     * the same name prefix.
     */
    public final FrameLayout autoDeleteSwitchContainer;
    public final FrameLayout commandSwitchContainer;
    public final FrameLayout removeGpsSwitchContainer;
    public final FrameLayout smartPhoneGpsSwitchContainer;

    public final SwitchCompat autoDeleteSwitch;
    public final SwitchCompat commandSwitch;
    public final SwitchCompat removeGpsSwitch;
    public final SwitchCompat smartPhoneGpsSwitch;

    /**
     * Texts showing current values; serialNumberValue is the only one with no matching row
     * container field.
     */
    public final TextView aspectRateValue;
    public final TextView commandLanguageValue;
    public final TextView customCommunicationValue;
    public final TextView movieFrameRateValue;
    public final TextView nicknameValue;
    public final TextView serialNumberValue;
    public final TextView soundValue;

    /**
     * Each parameter is assigned to the field of the same name. Callers must pass them in exactly
     * this order, because many share a type and a swapped pair would still compile.
     */
    public CameraSettingsBaseBinding(Object _bindingComponent, View _root, ImageView upIcon, ConstraintLayout root,
            LinearLayout aspectRateContainer, LinearLayout autoDeleteContainer, LinearLayout commandContainer,
            LinearLayout commandLanguageContainer, LinearLayout customCommunicationContainer,
            LinearLayout disconnectContainer, LinearLayout movieFrameRateContainer, LinearLayout nicknameContainer,
            LinearLayout removeGpsContainer, LinearLayout smartPhoneGpsContainer, LinearLayout soundContainer,
            FrameLayout autoDeleteSwitchContainer, FrameLayout commandSwitchContainer,
            FrameLayout removeGpsSwitchContainer, FrameLayout smartPhoneGpsSwitchContainer,
            SwitchCompat autoDeleteSwitch, SwitchCompat commandSwitch, SwitchCompat removeGpsSwitch,
            SwitchCompat smartPhoneGpsSwitch, TextView aspectRateValue, TextView commandLanguageValue,
            TextView customCommunicationValue, TextView movieFrameRateValue, TextView nicknameValue,
            TextView serialNumberValue, TextView soundValue) {
        // The 0 means no local observable fields are tracked, which matches onFieldChange
        // returning false in the subclass.
        super(_bindingComponent, _root, 0);
        this.upIcon = upIcon;
        this.root = root;
        this.aspectRateContainer = aspectRateContainer;
        this.autoDeleteContainer = autoDeleteContainer;
        this.commandContainer = commandContainer;
        this.commandLanguageContainer = commandLanguageContainer;
        this.customCommunicationContainer = customCommunicationContainer;
        this.disconnectContainer = disconnectContainer;
        this.movieFrameRateContainer = movieFrameRateContainer;
        this.nicknameContainer = nicknameContainer;
        this.removeGpsContainer = removeGpsContainer;
        this.smartPhoneGpsContainer = smartPhoneGpsContainer;
        this.soundContainer = soundContainer;
        this.autoDeleteSwitchContainer = autoDeleteSwitchContainer;
        this.commandSwitchContainer = commandSwitchContainer;
        this.removeGpsSwitchContainer = removeGpsSwitchContainer;
        this.smartPhoneGpsSwitchContainer = smartPhoneGpsSwitchContainer;
        this.autoDeleteSwitch = autoDeleteSwitch;
        this.commandSwitch = commandSwitch;
        this.removeGpsSwitch = removeGpsSwitch;
        this.smartPhoneGpsSwitch = smartPhoneGpsSwitch;
        this.aspectRateValue = aspectRateValue;
        this.commandLanguageValue = commandLanguageValue;
        this.customCommunicationValue = customCommunicationValue;
        this.movieFrameRateValue = movieFrameRateValue;
        this.nicknameValue = nicknameValue;
        this.serialNumberValue = serialNumberValue;
        this.soundValue = soundValue;
    }

    /**
     * Concrete subclasses supply this; the one shown leaves it empty.
     */
    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

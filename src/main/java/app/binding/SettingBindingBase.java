/*
 * Holds the icon, title and setting text views of a setting row plus a visibility flag, and leaves
 * setVisible to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingBindingBase extends ViewDataBinding {

    public final ImageView settingIcon;
    public boolean mVisible;
    public final TextView txtSetting;
    public final TextView txtTitle;

    public SettingBindingBase(final Object o, final View view, final ImageView icon,
                              final TextView txtTitle, final TextView txtSetting) {
        // The 0 registers no observable local fields.
        super(o, view, 0);
        this.settingIcon = icon;
        this.txtTitle = txtTitle;
        this.txtSetting = txtSetting;
    }

    /**
     * Abstract; this class itself never reads mVisible or changes any view.
     */
    public abstract void setVisible(final boolean visible);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

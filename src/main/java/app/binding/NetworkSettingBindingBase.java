/*
 * Holds the nine views of the network setting screen that callers reach directly. A subclass
 * constructor hands them in once, in parameter order, and that order differs from the order of the
 * fields. The class declares no layout variables, so setVariable rejects every id, and subclasses
 * supply updateViews.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NetworkSettingBindingBase extends ViewDataBinding {

    public final ConstraintLayout containerTopBar;
    public final EditText editPassword;
    public final EditText editSsid;
    public final EditText editUserId;
    public final EditText editUserPassword;
    public final Spinner securitySpinner;
    public final TextView txtOkBtn;
    public final TextView txtResetBtn;
    public final ImageView upIcon;

    public NetworkSettingBindingBase(final Object o, final View view, final ImageView upIcon,
                                     final ConstraintLayout containerTopBar, final EditText editPassword, final EditText editSsid,
                                     final EditText editUserId, final EditText editUserPassword, final Spinner securitySpinner,
                                     final TextView txtOkBtn, final TextView txtResetBtn) {
        // The 0 registers no observable local fields with ViewDataBinding.
        super(o, view, 0);
        this.upIcon = upIcon;
        this.containerTopBar = containerTopBar;
        this.editPassword = editPassword;
        this.editSsid = editSsid;
        this.editUserId = editUserId;
        this.editUserPassword = editUserPassword;
        this.securitySpinner = securitySpinner;
        this.txtOkBtn = txtOkBtn;
        this.txtResetBtn = txtResetBtn;
    }

    /**
     * NetworkInfrastructureSettingBinding implements this as an empty method.
     */
    public abstract void updateViews();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}

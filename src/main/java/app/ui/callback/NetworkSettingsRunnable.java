/*
 * A Runnable for SettingNetworkInfrastructureSettingsFragment. It either fills the infrastructure
 * settings form from CameraState.infrastructureSettings or shows the infrastructure error dialog.
 * The fill path reaches every widget through the fragment's binding, and the fragment's view
 * binding must exist before run executes. It sets the fragment's ssidEdited, passwordEdited and
 * userPasswordEdited flags and ends with updateSubmitState. When no infrastructure settings are
 * stored, the fill path changes nothing at all.
 */
package app.ui.callback;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.NetworkSettingBindingBase;
import camera.CameraState;
import app.dialog.DialogMessage;
import text.StringUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkSettingsRunnable implements Runnable {

    // 0 = fill the form from the stored infrastructure settings, otherwise show the infrastructure error dialog
    public final int caseId;

    public final SettingNetworkInfrastructureSettingsFragment fragment;

    public NetworkSettingsRunnable(
            SettingNetworkInfrastructureSettingsFragment fragment,
            int caseId
    ) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                // Case 0 only reads shared state and the fragment's binding, and writes to the
                // form and the fragment's flags.
                SettingNetworkInfrastructureSettingsFragment fragment = this.fragment;

                int index = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                CameraState cameraState = CameraState.INSTANCE;

                // A null value skips the whole branch. Fields, flags and submit state stay exactly
                // as they were, and updateSubmitState is not called.
                CameraState.NetworkSettings networkSetting = CameraState.infrastructureSettings;
                if (networkSetting != null) {
                    NetworkSettingBindingBase binding = fragment.binding;
                    // Each binding read repeats this check. Running before the fragment's view
                    // binding is set throws UninitializedPropertyAccessException here, before any
                    // widget is touched.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText settingNetworkInfrastructureSettingEditUserid = binding.editUserId;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingEditUserid, "binding.settingNetworkIn\u2026tructureSettingEditUserid");

                    NetworkSettingBindingBase binding2 = fragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText settingNetworkInfrastructureSettingEditSsid = binding2.editSsid;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingEditSsid, "binding.settingNetworkIn\u2026astructureSettingEditSsid");

                    NetworkSettingBindingBase binding3 = fragment.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText settingNetworkInfrastructureSettingEditPassword = binding3.editPassword;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingEditPassword, "binding.settingNetworkIn\u2026uctureSettingEditPassword");

                    NetworkSettingBindingBase binding4 = fragment.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText settingNetworkInfrastructureSettingEditUserpassword = binding4.editUserPassword;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingEditUserpassword, "binding.settingNetworkIn\u2026reSettingEditUserpassword");

                    NetworkSettingBindingBase binding5 = fragment.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    AdapterView settingNetworkInfrastructureSettingSecuritySpinner = binding5.securitySpinner;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingSecuritySpinner, "binding.settingNetworkIn\u2026ureSettingSecuritySpinner");

                    // True when the stored SSID is non-empty, for example "office" gives true and
                    // an empty or null SSID gives false. This flag then drives the reset button,
                    // the spinner choice and the user password placeholder below.
                    fragment.ssidEdited = !StringUtil.isEmpty(networkSetting.ssid);

                    NetworkSettingBindingBase binding6 = fragment.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView settingNetworkInfrastructureSettingTxtResetBtn = binding6.txtResetBtn;
                    Intrinsics.checkNotNullExpressionValue(settingNetworkInfrastructureSettingTxtResetBtn, "binding.settingNetworkIn\u2026ructureSettingTxtResetBtn");

                    // While infrastructure is available, the reset button is always disabled.
                    // Otherwise it is enabled only when a stored SSID exists.
                    if (fragment.isInfrastructureAvailable()) {
                        settingNetworkInfrastructureSettingTxtResetBtn.setEnabled(false);
                    } else {
                        settingNetworkInfrastructureSettingTxtResetBtn.setEnabled(fragment.ssidEdited);
                    }

                    settingNetworkInfrastructureSettingEditSsid.setText(networkSetting.ssid, TextView.BufferType.NORMAL);
                    settingNetworkInfrastructureSettingEditUserid.setText(networkSetting.userId, TextView.BufferType.NORMAL);

                    // A null stored password shows the eight-asterisk mask and selects spinner
                    // index 0. A non-null one clears the field and selects 1 when an SSID is
                    // stored, otherwise 0. For example, password "x" with SSID "net" gives an
                    // empty field and index 1.
                    if (networkSetting.password == null) {
                        settingNetworkInfrastructureSettingEditPassword.setText("********", TextView.BufferType.NORMAL);
                        settingNetworkInfrastructureSettingSecuritySpinner.setSelection(0);
                    } else {
                        settingNetworkInfrastructureSettingEditPassword.setText("", TextView.BufferType.NORMAL);
                        if (fragment.ssidEdited) {
                            settingNetworkInfrastructureSettingSecuritySpinner.setSelection(1);
                        } else {
                            settingNetworkInfrastructureSettingSecuritySpinner.setSelection(0);
                        }
                    }

                    // The user password field gets the mask when an SSID is stored and is empty
                    // otherwise. No stored user password value is read here.
                    if (fragment.ssidEdited) {
                        settingNetworkInfrastructureSettingEditUserpassword.setText("********", TextView.BufferType.NORMAL);
                    } else {
                        settingNetworkInfrastructureSettingEditUserpassword.setText("", TextView.BufferType.NORMAL);
                    }

                    // Both edit flags are cleared after every setText call. They end false even if
                    // those calls notified listeners on the fields.
                    fragment.passwordEdited = false;
                    fragment.userPasswordEdited = false;
                    // Called last, so the submit state is computed from the filled fields and the
                    // reset flags.
                    fragment.updateSubmitState();
                }

                return;
            }

            default: {
                SettingNetworkInfrastructureSettingsFragment fragment2 = this.fragment;
                int index2 = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");

                // Shows the error message in the one-button layout, with both trailing flags
                // false. A new InfrastructureDialogHandler, bound to this fragment, handles the
                // button.
                fragment2.showDialog(
                        DialogMessage.INFRASTRUCTURE_ERROR,
                        fragment2.new InfrastructureDialogHandler(),

                        R.layout.dialog_common_1_button,

                        false,
                        false
                );
                return;
            }
        }
    }
}

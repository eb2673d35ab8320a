/*
 * Validates the infrastructure network form and, when the input passes, sends a
 * SET_INFRASTRUCTURE_SETTINGS command. A click disables the buttons and reads the SSID, the user
 * ID and the two passwords. For each password it then decides whether to send the typed text, send
 * an empty value, or leave the key out. A password that is too short adds to a bulleted error
 * text, which is shown in a dialog. Otherwise the command gets the view model's
 * DeviceInfoRequester as its callback and goes either to the local cache queue or to
 * CommandDispatcher.
 */
package app.ui.callback;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Objects;

import app.dialog.DialogMessage;
import cache.LocalCacheRequest;
import camera.settings.CameraSettingsViewModel;
import camera.CommandDispatcher;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import kotlin.jvm.internal.Intrinsics;
import app.work.executor.OperationExecutor;
import command.CommandType;
import kotlin.jvm.internal.Ref;
import repository.RepositoryData;
import app.camera.events.DeviceInfoRequester;
import util.Logger;

public final class InfrastructureSettingsClickListener implements View.OnClickListener
{
    /**
     * The connect button is disabled at the start of every click, before validation, so a second
     * tap cannot send the command twice.
     */
    public final TextView connectButton;
    /**
     * The cancel button may be null. It is disabled only when present and is also handed to the
     * error dialog callback.
     */
    public final TextView cancelButton;
    public final EditText ssidInput;
    public final EditText userIdInput;
    public final SettingNetworkInfrastructureSettingsFragment fragment;
    public final Spinner securitySpinner;
    public final EditText passwordInput;
    public final EditText userPasswordInput;

    @Override
    public final void onClick(View view)
    {
        TextView connectButton = this.connectButton;
        TextView cancelButton = this.cancelButton;
        EditText ssidInput = this.ssidInput;
        EditText userIdInput = this.userIdInput;
        SettingNetworkInfrastructureSettingsFragment fragment = this.fragment;
        Spinner securitySpinner = this.securitySpinner;
        EditText passwordInput = this.passwordInput;
        EditText userPasswordInput = this.userPasswordInput;

        String wpa2;
        String account;


            int flag = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            // Nothing in this method enables the connect button again, on either the error path or
            // the dispatch path.
            connectButton.setEnabled(false);

            if (cancelButton != null) {
                cancelButton.setEnabled(false);
            }

            String value = String.valueOf(ssidInput != null ? ssidInput.getText() : null);

            String userId = String.valueOf(userIdInput != null ? userIdInput.getText() : null);

            // A null password means its key is left out of the command, which happens when the
            // SSID was edited but the password field was not. A non-WPA2 security choice sends an
            // empty password, and only WPA2 sends the typed text.
            if (fragment.ssidEdited && !fragment.passwordEdited) {
                wpa2 =  null;
            } else if (!Intrinsics.areEqual(securitySpinner != null ? securitySpinner.getSelectedItem() : null, fragment.getWpa2Label())) {

                wpa2 = "";
            } else {
                wpa2 = String.valueOf(passwordInput != null ? passwordInput.getText() : null);
            }

            // The same rule holds for the user password. If the SSID was edited without touching
            // this field, the key is left out; otherwise the typed text is sent, even when empty.
            if (fragment.ssidEdited && !fragment.userPasswordEdited) {
                account =  null;
            } else {
                account = String.valueOf(userPasswordInput != null ? userPasswordInput.getText() : null);
            }

            // The error text is held in a Ref so it can be handed to the error dialog callback as
            // one shared object.
            Ref.ObjectRef<String> error = new Ref.ObjectRef<>();
            error.element = "";

            // The length check applies only to a password that will be sent under WPA2. For
            // example, "abc" (3 characters) adds the access-point bullet, while 8 or more
            // characters pass.
            if (wpa2 != null && Intrinsics.areEqual((securitySpinner != null ? securitySpinner.getSelectedItem() : null), (fragment.getWpa2Label()))) {
                if (wpa2.length() < 8) {
                    error.element = error.element + (fragment.buildBulletText(fragment.getString(R.string.gl_webcamera_setting_access_point),
                            fragment.getString(R.string.gl_webcamera_setting_password),
                            fragment.getString(R.string.gl_webcamera_setting_input_error_password)));
                }
            }

            // Any user password that will be sent needs at least 8 characters. An empty string
            // fails, so this form cannot send a blank user password.
            if (account != null) {
                if (account.length() < 8) {
                    error.element = error.element + (fragment.buildBulletText(fragment.getString(R.string.gl_webcamera_setting_account_registration),
                            fragment.getString(R.string.gl_webcamera_setting_userpassword),
                            fragment.getString(R.string.gl_webcamera_setting_input_error_userpassword)));
                }
            }

            // Both errors can appear at once, and they are concatenated in the order access point,
            // then account.
            if (error.element.length() > 0) {
                fragment.showDialog(DialogMessage.INFRASTRUCTURE_INPUT_ERROR,
                        new NetworkErrorDialogCallback(fragment, error, cancelButton), R.layout.dialog_common_1_button,
                        false, false);
            } else {
                CameraSettingsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                DeviceInfoRequester autoShootSettings = viewModel.autoShootSettings;
                Objects.requireNonNull(autoShootSettings);
                Logger.AnalyticsLogger.logEvent(autoShootSettings, "setInfrastructureSettings",null);
                // An existing listener is kept, and the fragment is registered only when none is
                // set.
                if(autoShootSettings.listener == null)
                {
                    autoShootSettings.listener = fragment;
                }
                RepositoryData command = new RepositoryData(CommandType.SET_INFRASTRUCTURE_SETTINGS);

                command.params.put("ssid", value);
                command.params.put("userid", userId);

                // A key is added only for a non-null value, so a password decided as null above
                // has no key in the command at all.
                if(wpa2 != null)
                {
                    command.params.put("password", wpa2);
                }

                if(account!= null)
                {
                    command.params.put("userpassword", account);
                }

                command.callback = autoShootSettings;
                int ordinal = command.type.ordinal();

                // command types at these two positions are queued through the local cache
                if(ordinal == 61 || ordinal == 62)
                {
                    LocalCacheRequest localCacheRequest = new LocalCacheRequest(command);
                    OperationExecutor.instance.addOperation("LOCAL_CACHE",localCacheRequest);
                }
                else
                {
                    CommandDispatcher commandDispatcher = CommandDispatcher.instance;
                    commandDispatcher.dispatch(command);
                }

            }
        }

    public InfrastructureSettingsClickListener(TextView connectButton, TextView cancelButton, EditText editText, EditText userIdInput,
                                               SettingNetworkInfrastructureSettingsFragment fragment, Spinner securitySpinner, EditText passwordInput, EditText userPasswordInput)
    {

        this.connectButton = connectButton;
        this.cancelButton = cancelButton;
        this.ssidInput = editText;
        this.userIdInput = userIdInput;
        this.fragment = fragment;
        this.securitySpinner = securitySpinner;
        this.passwordInput = passwordInput;
        this.userPasswordInput = userPasswordInput;
    }
}

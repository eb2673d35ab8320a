/*
 * Shows and edits the camera's infrastructure network settings: SSID, a WPA2 or no-security
 * choice, a password, a user ID and a user password. onCreateView sets up the binding and a
 * fragment-scoped LiveViewState. onViewCreated then wires watchers, input filters, focus listeners
 * and the security spinner, and last asks the view model for the current settings with this
 * fragment as the listener. Each edit to the four text fields re-runs updateSubmitState, which
 * decides whether OK is enabled. onResponse handles GET, SET and RESET results by posting every
 * view or dialog change to mainHandler. InfrastructureDialogHandler fills in the texts and buttons
 * of this screen's dialogs according to each dialog's tag.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.listeners.ClickRouter;

import util.Logger;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import repository.RepositoryData;

import app.viewmodel.LiveViewState;

import app.settings.PrefsHolder;

import kotlin.Lazy;

import camera.CameraState;

import jp.co.fenrovex.ic.caca.R;

import command.CommandType;

import app.camera.events.DeviceInfoRequester;

import kotlin.jvm.functions.Function0;

import app.binding.NetworkSettingBindingBase;

import kotlin.jvm.internal.Intrinsics;

import nordatra.DialogButtonListener;
import nordatra.IndexedClickListener;

import app.ui.callback.DialogDismissListener;
import app.ui.callback.InfrastructurePasswordFocusListener;
import app.ui.callback.InfrastructureFieldFocusListener;
import app.ui.callback.InfrastructureSettingsClickListener;
import app.ui.callback.InfrastructureSettingsRunnable;
import app.ui.callback.InputCharFilter;
import app.ui.callback.MultiActionClickListener;
import app.ui.callback.NetworkSettingsDialogClickListener;
import app.ui.callback.NetworkSettingsRunnable;
import app.ui.callback.SsidFocusListener;
import app.ui.callback.SsidInputFilter;
import app.ui.callback.UserIdFocusListener;

import camerafragment.BaseFragment;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import kotlin.text.StringsKt;

public final class SettingNetworkInfrastructureSettingsFragment extends BaseFragment implements DeviceInfoRequester.SettingsListener {
    /** Read by the screen's listeners before acting on it, which loads this class first. */
    public static final int INDEX_DEFAULT = 0;
    /**
     * Assigned in onCreateView. Every read first checks it and throws
     * UninitializedPropertyAccessException if it is still null, so any method that uses it must
     * run after the view has been created.
     */
    public NetworkSettingBindingBase binding;
    public ConfirmDialogFragment dialog;
    /**
     * Becomes true on any change to the password field, including the clearing done when the
     * no-security entry is picked. Nothing in this class resets it to false.
     */
    public boolean passwordEdited;
    public boolean ssidEdited;
    public LiveViewState viewModel;
    /**
     * Becomes true on any change to the user password field. Nothing in this class resets it.
     */
    public boolean userPasswordEdited;
    /**
     * Bound to the main looper so onResponse can hand view and dialog work to the UI thread.
     * Posted runnables run in the order they were posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Label of the WPA2 spinner entry. It is resolved with getString, so the first getValue must
     * happen while the fragment is attached. updateSubmitState and the spinner listener compare
     * the selected item against this exact string.
     */
    public final Lazy wpa2Label = (Lazy) Logger.lazy(new Function0() {
        @Override
        public final String invoke() {
            return SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_webcamera_setting_security_wpa2);
        }
    });

    /**
     * Label of the no-security spinner entry. The spinner listener compares against it to decide
     * when to clear and disable the password field.
     */
    public final Lazy nonSecurityLabel = (Lazy) Logger.lazy(new Function0() {
        @Override
        public final String invoke() {
            return SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_webcamera_setting_security_non);
        }
    });

    /**
     * Dialog callbacks for this screen. onResult only logs the result code. onShown customizes the
     * shown dialog's views according to its tag.
     */
    public final class InfrastructureDialogHandler extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onResult(String message, int i) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + i);
        }

        @Override
        public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
            Logger.AnalyticsLogger.log(this, "onOpenDialog", "tag = " + tag);
            // Completion dialog, using the one-button layout ids. Each view is null-checked on its
            // own because findViewById returns null for an id that is absent from the dialog. The
            // title is set, the description is hidden (8 is View.GONE), and OK gets a
            // NetworkSettingsDialogClickListener built with the OK view, the dialog and this
            // fragment.
            if (Intrinsics.areEqual(tag, "INFRASTRUCTURE_COMPLEAT_SETTING")) {
                TextView title = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView description = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView ok = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (title != null) {
                    title.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_webcamera_setting_done));
                }
                if (description != null) {
                    description.setVisibility(8);
                }
                if (ok != null) {
                    ok.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_ok));
                }
                if (ok != null) {
                    ok.setOnClickListener(new NetworkSettingsDialogClickListener(ok, dialog, SettingNetworkInfrastructureSettingsFragment.this));
                    return;
                }
                return;
            }
            // Delete confirmation, using the two-button layout ids. OK gets a
            // MultiActionClickListener that also holds the cancel view and this fragment, and
            // cancel gets a DialogButtonListener on the dialog.
            if (Intrinsics.areEqual(tag, "INFRASTRUCTURE_DELETE_CONFIRM")) {
                TextView title2 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_title);
                TextView description2 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_description);
                TextView ok2 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_1_btn);
                TextView cancel = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_2_btn);
                if (title2 != null) {
                    title2.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_webcamera_confirm_delete_title));
                }
                if (description2 != null) {
                    description2.setVisibility(8);
                }
                if (ok2 != null) {
                    ok2.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_ok));
                }
                if (cancel != null) {
                    cancel.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_cancel));
                }
                if (ok2 != null) {
                    ok2.setOnClickListener(new MultiActionClickListener(ok2, cancel, SettingNetworkInfrastructureSettingsFragment.this, 4));
                }
                if (cancel != null) {
                    cancel.setOnClickListener(new DialogButtonListener(dialog, 13));
                    return;
                }
                return;
            }
            // Error dialog, laid out like the completion dialog, except that OK gets a
            // DialogDismissListener. A tag that matches none of the three leaves the dialog as it
            // was created.
            if (Intrinsics.areEqual(tag, "INFRASTRUCTURE_ERROR")) {
                TextView title3 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView description3 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView ok3 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (title3 != null) {
                    title3.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_webcamera_setting_error_title));
                }
                if (description3 != null) {
                    description3.setVisibility(8);
                }
                if (ok3 != null) {
                    ok3.setText(SettingNetworkInfrastructureSettingsFragment.this.getString(R.string.gl_ok));
                }
                if (ok3 != null) {
                    ok3.setOnClickListener(new DialogDismissListener(dialog, 9));
                }
            }
        }
    }

    // False while the communication mode is "communication_none" or "shutter_rec".
    public final boolean isInfrastructureAvailable() {
        CameraState cameraState = CameraState.INSTANCE;
        // Reads the static CameraState.customButton on each call. A null value equals neither
        // string, so it yields true.
        return (Intrinsics.areEqual(CameraState.customButton, "communication_none") ^ true) && (Intrinsics.areEqual(CameraState.customButton, "shutter_rec") ^ true);
    }

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    // The OK button is enabled only when every required field is filled in; the password is required for WPA2 only.
    public final void updateSubmitState() {
        // All six views are read through binding, so calling this before onCreateView throws. The
        // watchers and the spinner listener that call it are attached only in onViewCreated.
        NetworkSettingBindingBase networkSettingBindingBase = this.binding;
        if (networkSettingBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText = networkSettingBindingBase.editUserId;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.settingNetworkIn\u2026tructureSettingEditUserid");
        NetworkSettingBindingBase networkSettingBindingBase2 = this.binding;
        if (networkSettingBindingBase2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText2 = networkSettingBindingBase2.editSsid;
        Intrinsics.checkNotNullExpressionValue(editText2, "binding.settingNetworkIn\u2026astructureSettingEditSsid");
        NetworkSettingBindingBase networkSettingBindingBase3 = this.binding;
        if (networkSettingBindingBase3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText3 = networkSettingBindingBase3.editPassword;
        Intrinsics.checkNotNullExpressionValue(editText3, "binding.settingNetworkIn\u2026uctureSettingEditPassword");
        NetworkSettingBindingBase networkSettingBindingBase4 = this.binding;
        if (networkSettingBindingBase4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText4 = networkSettingBindingBase4.editUserPassword;
        Intrinsics.checkNotNullExpressionValue(editText4, "binding.settingNetworkIn\u2026reSettingEditUserpassword");
        NetworkSettingBindingBase networkSettingBindingBase5 = this.binding;
        if (networkSettingBindingBase5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AdapterView adapterView = networkSettingBindingBase5.securitySpinner;
        Intrinsics.checkNotNullExpressionValue(adapterView, "binding.settingNetworkIn\u2026ureSettingSecuritySpinner");
        NetworkSettingBindingBase networkSettingBindingBase6 = this.binding;
        if (networkSettingBindingBase6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = networkSettingBindingBase6.txtOkBtn;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.settingNetworkIn\u2026astructureSettingTxtOkBtn");
        // Starts from whether the SSID is non-blank. isBlank treats whitespace-only text as blank,
        // so an SSID of three spaces keeps OK disabled. Example: SSID "Home", WPA2 selected, empty
        // password, user ID and user password filled gives false at the WPA2 check. Choosing
        // no-security skips that check and enables OK.
        boolean z = !StringsKt.isBlank(editText2.getText().toString());
        // Compares the spinner's selected item with the WPA2 label. Any other selection, including
        // no selection, makes the password optional.
        if (Intrinsics.areEqual(adapterView.getSelectedItem(), getWpa2Label()) && StringsKt.isBlank(editText3.getText().toString())) {
            z = false;
        }
        if (StringsKt.isBlank(editText.getText().toString())) {
            z = false;
        }
        // Once z is false it stays false. Otherwise a blank user password also disables OK.
        if (!z || StringsKt.isBlank(editText4.getText().toString())) {
            z = false;
        }
        textView.setEnabled(z);
    }

    public final String getWpa2Label() {
        return (String) this.wpa2Label.getValue();
    }

    /**
     * Builds one entry in this order: bullet string, a space, str, " - ", str2, a newline with
     * four spaces of indent, str3, then two newlines. Example: ("A", "B", "C") gives the bullet
     * followed by " A - B\n    C\n\n". Consecutive entries are therefore separated by an empty
     * line.
     */
    public final String buildBulletText(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder();
        String string = getString(R.string.gl_webcamera_setting_bullet);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gl_webcamera_setting_bullet)");
        sb.append(string);
        sb.append(" ");
        sb.append(str);
        sb.append(" - ");
        sb.append(str2);
        sb.append("\n    ");
        sb.append(str3);
        sb.append("\n\n");
        return sb.toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        // Inflates with attachToParent false because the framework attaches the returned root to
        // container itself.
        ViewDataBinding viewDataBindingC = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_network_infrastructure_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBindingC, "inflate(inflater, R.layo\u2026ttings, container, false)");
        this.binding = (NetworkSettingBindingBase) viewDataBindingC;
        // ViewModelProvider(this) scopes the view model to this fragment instance rather than to
        // its activity.
        this.viewModel = (LiveViewState) new ViewModelProvider(this).get(LiveViewState.class);
        NetworkSettingBindingBase networkSettingBindingBase = this.binding;
        if (networkSettingBindingBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LiveViewState liveViewState = this.viewModel;
        if (liveViewState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Runs only after both binding and viewModel have been assigned and checked.
        networkSettingBindingBase.updateViews();
        NetworkSettingBindingBase networkSettingBindingBase2 = this.binding;
        if (networkSettingBindingBase2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Uses the view's lifecycle rather than the fragment's, so LiveData observed by the
        // binding stops when the view is destroyed.
        networkSettingBindingBase2.setLifecycleOwner(getViewLifecycleOwner());
        NetworkSettingBindingBase networkSettingBindingBase3 = this.binding;
        if (networkSettingBindingBase3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        networkSettingBindingBase3.upIcon.setOnClickListener(new ClickRouter(this, 13));
        NetworkSettingBindingBase networkSettingBindingBase4 = this.binding;
        if (networkSettingBindingBase4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = networkSettingBindingBase4.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up by id on the root passed in rather than through binding. That
        // is why each field and button is null-checked separately below.
        TextView textView = (TextView) view.findViewById(R.id.setting_network_infrastructure_setting_description);
        TextView textView2 = (TextView) view.findViewById(R.id.setting_network_infrastructure_setting_txt_ok_btn);
        TextView textView3 = (TextView) view.findViewById(R.id.setting_network_infrastructure_setting_txt_reset_btn);
        Spinner spinner = (Spinner) view.findViewById(R.id.setting_network_infrastructure_setting_security_spinner);
        EditText editText = (EditText) view.findViewById(R.id.setting_network_infrastructure_setting_edit_ssid);
        EditText editText2 = (EditText) view.findViewById(R.id.setting_network_infrastructure_setting_edit_password);
        EditText editText3 = (EditText) view.findViewById(R.id.setting_network_infrastructure_setting_edit_userid);
        EditText editText4 = (EditText) view.findViewById(R.id.setting_network_infrastructure_setting_edit_userpassword);
        textView.setText(getString(R.string.gl_webcamera_setting_description1) + "\n" + getString(R.string.gl_webcamera_setting_description2) + "\n" + getString(R.string.gl_webcamera_setting_description3));
        // The SSID and user ID watchers only re-evaluate OK. The two password watchers further
        // down also set their edited flags before doing the same.
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    SettingNetworkInfrastructureSettingsFragment.this.updateSubmitState();
                }
            });
        }
        if (editText3 != null) {
            editText3.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    SettingNetworkInfrastructureSettingsFragment.this.updateSubmitState();
                }
            });
        }
        if (editText2 != null) {
            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    SettingNetworkInfrastructureSettingsFragment.this.passwordEdited = true;
                    SettingNetworkInfrastructureSettingsFragment.this.updateSubmitState();
                }
            });
        }
        if (editText4 != null) {
            editText4.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    SettingNetworkInfrastructureSettingsFragment.this.userPasswordEdited = true;
                    SettingNetworkInfrastructureSettingsFragment.this.updateSubmitState();
                }
            });
        }
        InputCharFilter infrastructureFilter = InputCharFilter.infrastructureFilter;
        SsidInputFilter INFRASTRUCTURE_FILTER = SsidInputFilter.INFRASTRUCTURE_FILTER;
        // setFilters replaces any filters declared in the layout. The LengthFilter keeps only what
        // fits: pasting 40 characters into an empty SSID field keeps the first 32, and the
        // password field stops at 63.
        if (editText != null) {
            editText.setFilters(new InputFilter[]{infrastructureFilter, new InputFilter.LengthFilter(32)});
        }
        if (editText2 != null) {
            editText2.setFilters(new InputFilter[]{infrastructureFilter, new InputFilter.LengthFilter(63)});
        }
        if (editText3 != null) {
            // The user ID and user password fields use SsidInputFilter.INFRASTRUCTURE_FILTER
            // instead of the InputCharFilter used for the SSID and password, and each allows 32
            // characters.
            editText3.setFilters(new InputFilter[]{INFRASTRUCTURE_FILTER, new InputFilter.LengthFilter(32)});
        }
        if (editText4 != null) {
            editText4.setFilters(new InputFilter[]{INFRASTRUCTURE_FILTER, new InputFilter.LengthFilter(32)});
        }
        if (editText != null) {
            // The SSID and user ID fields share singleton focus listeners. The two password fields
            // get their own listener instances, each holding this fragment and its field.
            editText.setOnFocusChangeListener(SsidFocusListener.INSTANCE);
        }
        if (editText3 != null) {
            editText3.setOnFocusChangeListener(UserIdFocusListener.INSTANCE);
        }
        if (editText2 != null) {
            editText2.setOnFocusChangeListener(new InfrastructurePasswordFocusListener(this, editText2));
        }
        if (editText4 != null) {
            editText4.setOnFocusChangeListener(new InfrastructureFieldFocusListener(this, editText4));
        }
        // The spinner is filled only when a context is present. WPA2 sits at position 0 and
        // no-security at position 1, so an untouched spinner selects WPA2.
        Context context = getContext();
        if (context != null) {
            String[] strArr = {getWpa2Label(), (String) this.nonSecurityLabel.getValue()};
            ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, strArr);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (spinner != null) {
                spinner.setAdapter(arrayAdapter);
            }
        }
        if (spinner != null) {
            // Choosing WPA2 enables the password field and restores its hint. Choosing no-security
            // clears the field, disables it and shows the other hint. The clearing runs the
            // password watcher, which sets passwordEdited and updates OK before the explicit
            // updateSubmitState call.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view2, int i, long j) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Object selectedItem = parent.getSelectedItem();
                    if (selectedItem instanceof String) {
                        String str = (String) selectedItem;
                        if (Intrinsics.areEqual(str, SettingNetworkInfrastructureSettingsFragment.this.getWpa2Label())) {
                            EditText editText5 = editText2;
                            if (editText5 != null) {
                                editText5.setEnabled(true);
                            }
                            EditText editText6 = editText2;
                            if (editText6 != null) {
                                editText6.setHint(R.string.gl_webcamera_setting_password_hint);
                            }
                        } else if (Intrinsics.areEqual(str, (String) SettingNetworkInfrastructureSettingsFragment.this.nonSecurityLabel.getValue())) {
                            EditText editText7 = editText2;
                            if (editText7 != null) {
                                editText7.setText("", TextView.BufferType.NORMAL);
                            }
                            EditText editText8 = editText2;
                            if (editText8 != null) {
                                editText8.setEnabled(false);
                            }
                            EditText editText9 = editText2;
                            if (editText9 != null) {
                                editText9.setHint(R.string.gl_webcamera_setting_hint_non);
                            }
                        } else {
                            // An item matching neither label returns without touching OK.
                            return;
                        }
                        SettingNetworkInfrastructureSettingsFragment.this.updateSubmitState();
                    }
                }
            });
        }
        if (textView2 != null) {
            // The OK listener receives both buttons, all four fields, the spinner and this
            // fragment, so it reads the inputs at tap time. The reset button instead goes to
            // IndexedClickListener with code 10.
            textView2.setOnClickListener(new InfrastructureSettingsClickListener(textView2, textView3, editText, editText3, this, spinner, editText2, editText4));
        }
        if (textView3 != null) {
            textView3.setOnClickListener(new IndexedClickListener(this, 10));
        }
        LiveViewState liveViewState = this.viewModel;
        if (liveViewState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Registering here (with the request for the current settings, whose GET response fills
        // the fields) means onResponse can be called any time after the view exists,
        // including from background threads.
        liveViewState.autoShootSettings.requestInfrastructureSettings(this);
    }

    @Override
    public final void onResponse(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Dispatches on the command. Responses for any other command are ignored. A GET answered
        // with 200 posts NetworkSettingsRunnable(this, 0), while any other status, or a null one,
        // is dropped without feedback.
        if (CommandType.GET_INFRASTRUCTURE_SETTINGS == data.command) {
            Integer num = data.statusCode;
            if (num == null || num.intValue() != 200) {
                return;
            }
            this.mainHandler.post(new NetworkSettingsRunnable(this, 0));
            return;
        }
        // SET: a 200 status stores "true" under InfrastructureIsConnected and then posts
        // InfrastructureSettingsRunnable(this, 0). Any other status, or a null one, posts
        // NetworkSettingsRunnable(this, 1).
        if (CommandType.SET_INFRASTRUCTURE_SETTINGS == data.command) {
            Integer num2 = data.statusCode;
            if (num2 != null && num2.intValue() == 200) {
                PrefsHolder.INSTANCE.putString("InfrastructureIsConnected", "true");
                this.mainHandler.post(new InfrastructureSettingsRunnable(this, 0));
                return;
            } else {
                this.mainHandler.post(new NetworkSettingsRunnable(this, 1));
                return;
            }
        }
        if (CommandType.RESET_INFRASTRUCTURE_SETTINGS == data.command) {
            // The dialog and the navigation are handled on the main thread, like the other
            // responses.
            this.mainHandler.post(() -> {
                // Whatever the status, any open dialog is dismissed and the field cleared before
                // the outcome is handled.
                ConfirmDialogFragment confirmDialogFragment = this.dialog;
                if (confirmDialogFragment != null) {
                    confirmDialogFragment.dismiss();
                }
                this.dialog = null;
                Integer num3 = data.statusCode;
                // On failure, the runnable is posted again rather than run inline, so it executes
                // after this block returns.
                if (num3 == null || num3.intValue() != 200) {
                    this.mainHandler.post(new InfrastructureSettingsRunnable(this, 1));
                    return;
                }
                // On success, the stored flag becomes "false" and the screen is left through
                // StringUtils.popBackStack on the binding root.
                PrefsHolder.INSTANCE.putString("InfrastructureIsConnected", "false");
                NetworkSettingBindingBase networkSettingBindingBase = this.binding;
                if (networkSettingBindingBase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = networkSettingBindingBase.getRoot();
                StringUtils.popBackStack(root, "binding.root", root);
            });
        }
    }
}

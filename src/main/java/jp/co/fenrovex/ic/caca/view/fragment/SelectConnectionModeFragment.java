/*
 * Shows the connection-mode selection screen, gives its controls their click listeners, and asks
 * for fine location permission once the view exists. If the system wants a rationale, or the
 * permission is refused, a guide or warning dialog is shown, and PermissionDialogCallback fills
 * its texts and buttons according to a variant taken from the request code. WifiDialogCallback
 * prefills a Wi-Fi settings dialog from saved preferences and stores the entered SSID and password
 * under "WiFiSsid" and "WiFiPassword" before closeLaunchActivity hands over to the main activity.
 * Wi-Fi setup results arrive through onSetupResult and are posted to the main thread.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import camerafragment.BaseFragment;

import app.binding.SelectConnectionBindingBase;

import app.callback.TaskRunnable;

import nordatra.CommonUtil;

import androidx.core.app.ActivityCompat;

import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogMessage;
import app.dialog.ListenerParcel;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;

import app.ui.callback.ConnectionModeClickListener;
import app.ui.callback.ConnectionModeClickListener2;
import app.ui.callback.DismissDialogClickListener;
import app.ui.callback.SelectConnectionModeClickListener;
import app.ui.callback.WifiConnectionClickListener;

import app.settings.PrefsHolder;

import util.Logger;
import util.StringUtils;

import app.viewmodel.EmptyViewModel;

import app.wifi.SetupCallback;
import app.wifi.SetupResult;
import app.wifi.WifiSetupManager;

public final class SelectConnectionModeFragment extends BaseFragment implements CameraEventListener, SetupCallback {
    public SelectConnectionBindingBase binding;
    /**
     * Set in onAttach only when the host context implements DimensionListener; otherwise it stays
     * null, which is why onCreateView checks it before use.
     */
    public DimensionListener host;
    /**
     * Bound to the main looper, so work posted from onSetupResult runs on the UI thread whichever
     * thread delivers the result.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public EmptyViewModel viewModel;

    public static final int defaultFlag = 0;

    /**
     * Fills in the permission guide and permission warning dialogs; variant is the permission
     * request code, 0 or 1, and picks the wording and button actions.
     */
    public final class PermissionDialogCallback extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        public String[] permissions;
        public int variant;

        /**
         * Only logs the result; the button actions are attached in onShown instead.
         */
        @Override
        public final void onResult(String tag, int result) {
            Logger.INSTANCE.log(this, "onCloseDialog", "result = " + result);
        }

        @Override
        public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
            TextView underButtonView;
            WifiConnectionClickListener wifiListener;
            // In the guide dialog both variants hide the second description and label the upper
            // button OK; they differ in the first description, the lower button text and which
            // listener each button gets.
            if ("PERMISSION_GUIDE".equals(tag)) {
                TextView descriptionView1 = (TextView) dialog.findViewById(R.id.dialog_permission_guide_txt_description_1);
                TextView descriptionView2 = (TextView) dialog.findViewById(R.id.dialog_permission_guide_txt_description_2);
                TextView aboveButtonView = (TextView) dialog.findViewById(R.id.dialog_permission_guide_txt_adove_btn);
                underButtonView = (TextView) dialog.findViewById(R.id.dialog_permission_guide_txt_under_btn);
                int mode = this.variant;
                // Any variant other than 0 or 1 returns here, leaving the layout's own texts and
                // no click listeners.
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    if (descriptionView1 != null) {
                        descriptionView1.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional15));
                    }
                    if (descriptionView2 != null) {
                        descriptionView2.setVisibility(8);
                    }
                    if (aboveButtonView != null) {
                        aboveButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_ok));
                    }
                    if (aboveButtonView != null) {
                        aboveButtonView.setOnClickListener(new ConnectionModeClickListener2(dialog, SelectConnectionModeFragment.this, this, 1));
                    }
                    if (underButtonView != null) {
                        underButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional20));
                    }
                    if (underButtonView == null) {
                        return;
                    }
                    // Variant 1 finishes here with its own lower-button listener, so it never
                    // reaches the shared assignment at the end.
                    SelectConnectionModeFragment fragment = SelectConnectionModeFragment.this;
                    underButtonView.setOnClickListener(new SelectConnectionModeClickListener(fragment, 3));
                    return;
                }
                if (descriptionView1 != null) {
                    descriptionView1.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional10));
                }
                if (descriptionView2 != null) {
                    descriptionView2.setVisibility(8);
                }
                if (aboveButtonView != null) {
                    aboveButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_ok));
                }
                if (aboveButtonView != null) {
                    aboveButtonView.setOnClickListener(new ConnectionModeClickListener2(dialog, SelectConnectionModeFragment.this, this, 0));
                }
                if (underButtonView != null) {
                    underButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_to_direct_wifi_connection));
                }
                // Returning on a null lower button is what keeps the shared setOnClickListener
                // after the if/else from being called on a null view.
                if (underButtonView == null) {
                    return;
                }
                SelectConnectionModeFragment fragment = SelectConnectionModeFragment.this;
                wifiListener = new WifiConnectionClickListener(dialog, fragment, 0);
            } else {
                // Tags other than the two permission dialogs are ignored.
                if (!"PERMISSION_WARNING".equals(tag)) {
                    return;
                }
                TextView descriptionView1 = (TextView) dialog.findViewById(R.id.dialog_permission_warning_txt_description_1);
                TextView descriptionView2 = (TextView) dialog.findViewById(R.id.dialog_permission_warning_txt_description_2);
                TextView aboveButtonView = (TextView) dialog.findViewById(R.id.dialog_permission_warning_txt_adove_btn);
                underButtonView = (TextView) dialog.findViewById(R.id.dialog_permission_warning_txt_under_btn);
                int mode = this.variant;
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    if (descriptionView1 != null) {
                        descriptionView1.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional15));
                    }
                    if (descriptionView2 != null) {
                        descriptionView2.setVisibility(8);
                    }
                    if (aboveButtonView != null) {
                        aboveButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional19));
                    }
                    if (aboveButtonView != null) {
                        aboveButtonView.setOnClickListener(new DismissDialogClickListener(dialog, SelectConnectionModeFragment.this, 1));
                    }
                    if (underButtonView != null) {
                        underButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional20));
                    }
                    if (underButtonView == null) {
                        return;
                    }
                    SelectConnectionModeFragment fragment = SelectConnectionModeFragment.this;
                    underButtonView.setOnClickListener(new SelectConnectionModeClickListener(fragment, 4));
                    return;
                }
                // Only this case, the warning dialog with variant 0, keeps the second description
                // visible and gives it text.
                if (descriptionView1 != null) {
                    descriptionView1.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional10));
                }
                if (descriptionView2 != null) {
                    descriptionView2.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional05));
                }
                if (aboveButtonView != null) {
                    aboveButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_additional19));
                }
                if (aboveButtonView != null) {
                    aboveButtonView.setOnClickListener(new DismissDialogClickListener(dialog, SelectConnectionModeFragment.this, 0));
                }
                if (underButtonView != null) {
                    underButtonView.setText(SelectConnectionModeFragment.this.getString(R.string.gl_startup_to_direct_wifi_connection));
                }
                if (underButtonView == null) {
                    return;
                }
                SelectConnectionModeFragment fragment = SelectConnectionModeFragment.this;
                wifiListener = new WifiConnectionClickListener(dialog, fragment, 1);
            }
            // Reached only from the two variant-0 branches, with index 0 for the guide dialog and
            // 1 for the warning dialog.
            underButtonView.setOnClickListener(wifiListener);
        }

        public PermissionDialogCallback(String[] permissions, int variant) {
            this.permissions = permissions;
            this.variant = variant;
        }
    }

    /**
     * Handles the Wi-Fi settings and location error dialogs; onShown captures the two EditText
     * fields and onResult reads them, so they are null unless onShown ran for the settings dialog
     * first.
     */
    public final class WifiDialogCallback extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        public EditText passwordField;
        public EditText ssidField;

        @Override
        public final void onResult(String tag, int result) {
            Logger logger = Logger.INSTANCE;
            logger.log(this, "onCloseDialog", "result = " + result);
            // Only result 1 acts; other results are just logged. With no SSID field nothing is
            // saved, and the password is saved only alongside an SSID, yet the launch activity is
            // still closed.
            if ("COMMON_WIFI_SETTING".equals(tag)) {
                if (1 == result) {
                    EditText ssidField = this.ssidField;
                    Editable password = null;
                    Editable ssid;
                    if (ssidField != null) {
                        ssid = ssidField.getText();
                    } else {
                        ssid = null;
                    }
                    EditText passwordField = this.passwordField;
                    if (passwordField != null) {
                        password = passwordField.getText();
                    }
                    if (ssid != null) {
                        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                        prefsHolder.putString("WiFiSsid", ssid.toString());
                        if (password != null) {
                            prefsHolder.putString("WiFiPassword", password.toString());
                        }
                    }
                    logger.log(this, "onCloseDialog", "ssid = " + ssid);
                    SelectConnectionModeFragment.this.closeLaunchActivity();
                }
            } else if ("LOCATION_ERROR".equals(tag) && 1 == result) {
                FragmentActivity activity = SelectConnectionModeFragment.this.requireActivity();
                CommonUtil.openLocationSettings(activity);
            }
        }

        @Override
        public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
            Logger.INSTANCE.log(this, "onOpenDialog", "tag = " + tag);
            if ("COMMON_WIFI_SETTING".equals(tag)) {
                this.ssidField = (EditText) dialog.findViewById(R.id.dialog_edit_ssid);
                this.passwordField = (EditText) dialog.findViewById(R.id.dialog_edit_password);
                PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                // Reads the same keys that onResult writes, so a previously saved SSID and
                // password reappear in the fields.
                SharedPreferences sharedPreferences = PrefsHolder.prefs;
                String savedSsid = sharedPreferences.getString("WiFiSsid", null);
                String savedPassword = sharedPreferences.getString("WiFiPassword", null);
                if (savedSsid != null) {
                    EditText ssidField = this.ssidField;
                    if (ssidField != null) {
                        ssidField.setText(savedSsid, TextView.BufferType.NORMAL);
                    }
                }
                if (savedPassword != null) {
                    EditText passwordField = this.passwordField;
                    if (passwordField != null) {
                        passwordField.setText(savedPassword, TextView.BufferType.NORMAL);
                    }
                }
            } else if ("WIFI_CONNECT_ERROR".equals(tag)) {
                // Showing the connection error dialog cancels the Wi-Fi setup in progress.
                WifiSetupManager.INSTANCE.cancelSetup();
            }
        }
    }

    /**
     * Acts only when the host is LaunchActivity; it starts the main activity before finishing
     * itself, and under any other host it does nothing.
     */
    public final void closeLaunchActivity() {
        Activity activity = requireActivity();
        if (activity instanceof LaunchActivity) {
            ((LaunchActivity) activity).startMainActivity();
            activity.finish();
        }
    }

    @Override
    public final boolean onBackPressed() {
        requireActivity().finish();
        return false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            this.host = (DimensionListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.INSTANCE.log(this, "onCreateView", null);
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_select_connection, viewGroup, false);
        this.binding = (SelectConnectionBindingBase) inflated;
        // Scoped to this fragment, so the view model lasts as long as the fragment, not the
        // activity.
        this.viewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
        SelectConnectionBindingBase binding = this.binding;
        binding.updateViews();
        // Ties the binding to the view lifecycle so it stops updating once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        DimensionListener dimensionListener = this.host;
        // The host is notified only if onAttach found that it implements DimensionListener.
        if (dimensionListener != null) {
            dimensionListener.onDimensionChanged(8, 0);
        }
        // Each of the five controls gets a listener with its own index; the listener classes use
        // that index to choose the action.
        binding.txtTopTitle.setOnClickListener(new SelectConnectionModeClickListener(this, 0));
        binding.txtWalkthrough.setOnClickListener(new ConnectionModeClickListener(this, 0));
        binding.txtWifi.setOnClickListener(new SelectConnectionModeClickListener(this, 1));
        binding.txtBleHandover.setOnClickListener(new ConnectionModeClickListener(this, 1));
        binding.txtHome.setOnClickListener(new SelectConnectionModeClickListener(this, 2));
        View view = binding.getRoot();
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        boolean isApi27OrLater = false;
        super.onViewCreated(view, bundle);
        FragmentActivity activity = requireActivity();
        // Nothing is requested when ACCESS_FINE_LOCATION is already held.
        if (!CommonUtil.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            // For example, on API level 30 requestCode becomes 1, so any guide or warning dialog
            // shown later uses the variant 1 wording.
            if (Build.VERSION.SDK_INT >= 27) {
                isApi27OrLater = true;
            }
            int index = 0;
            // The request code also selects the wording of the permission dialogs
            int requestCode = isApi27OrLater ? 1 : 0;
            String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
            // Walks the one-entry permissions array; the first permission that needs a rationale
            // shows the guide dialog and returns without requesting it.
            while (true) {
                if (index >= 1) {
                    break;
                }
                String permission = permissions[index];
                // Explain the permission first when the system asks for a rationale
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                    showDialog(DialogMessage.PERMISSION_GUIDE, new PermissionDialogCallback(permissions, requestCode), R.layout.dialog_permission_guide, false, false);
                    return;
                }
                index++;
            }
            // Reached only when no rationale is needed; the same requestCode comes back in
            // onPermissionsResult and becomes the warning dialog's variant.
            ActivityCompat.requestPermissions(requireActivity(), permissions, requestCode);
        }
    }

    @Override
    public final void onSetupResult(SetupResult setupResult) {
        Logger.INSTANCE.log(this, "onNetworkSetupFinished", StringUtils.newBuilder("WifiSetupResult = ").append(setupResult.name()).toString());
        // Hands the result to a TaskRunnable with index 7 on the main thread instead of acting on
        // the calling thread.
        this.mainHandler.post(new TaskRunnable(setupResult, this, 7));
    }

    @Override
    public final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result counts as not granted
        boolean notEmpty = !(grantResults.length == 0);
        int index = 0;
        int length = grantResults.length;
        boolean granted = false;
        while (true) {
            if (index >= length) {
                granted = notEmpty;
                break;
            } else if (grantResults[index] != 0) {
                break;
            } else {
                index++;
            }
        }
        if (!granted) {
            showDialog(DialogMessage.PERMISSION_WARNING, new PermissionDialogCallback(permissions, requestCode), R.layout.dialog_permission_warning, false, false);
        }
    }
}

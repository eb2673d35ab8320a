/*
 * Drives the other-settings menu: onCreateView binds the layout, a ThumbnailState and a
 * NordatraFlow helper, and gives each menu row a click listener carrying an index, while
 * onViewCreated fills in version texts and adjusts rows from stored preferences and the Wi-Fi
 * receiver flag. Data for one command type arrives through onData, which changes the camera mode
 * and posts either a confirm dialog or a SettingOtherTask to the main thread.
 * SettingDialogListener fills each dialog by tag as it is shown, and onDestroyView dismisses
 * whatever dialogs the flow or dialogController still hold.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;


import app.viewmodel.ThumbnailState;

import java.util.Locale;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.camera.events.DataCallbacks;

import app.binding.OtherSettingsBaseBinding;

import app.ui.callback.DialogDismissListener;
import app.ui.callback.MultiActionClickListener;
import app.ui.callback.SettingOtherClickListener;
import app.ui.callback.SettingOtherClickListener2;
import app.ui.callback.SettingOtherTask;
import app.ui.callback.SettingOtherDialogClickListener;

import nordatra.CommonUtil;
import nordatra.DialogButtonListener;
import nordatra.NordatraFlow;

import app.callback.ViewHelper;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import camera.settings.CameraSettingsViewModel;

import camera.CameraState;

import repository.RepositoryData;

import app.settings.PrefsHolder;

import camerafragment.BaseFragment;

public final class SettingOtherFragment extends BaseFragment implements DataCallbacks.DataCallback {

    public ThumbnailState viewModel;
    public OtherSettingsBaseBinding binding;
    /**
     * This class never assigns it; it only dismisses and clears it, when the permit-disconnection
     * or error dialog is shown and in onDestroyView.
     */
    public ConfirmDialogFragment dialogController;
    public NordatraFlow nordatraFlow;
    public static final int DEFAULT_MODE = 0;
    /**
     * Bound to the main looper so onData can post dialog and task work to the UI thread whatever
     * thread delivers the data.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onData(RepositoryData data) {
        // CommandType の序数 50 のコマンドのみ処理する
        switch (data.commandType.ordinal()) {
            case 50:
                // All three checks need a live view: the LiveData value is null before
                // onCreateView and after onDestroyView, and getViewLifecycleOwner throws in that
                // state, so the null test must stay first in the && chain. Data arriving without a
                // view is dropped with no camera mode change.
                if (getViewLifecycleOwnerLiveData().getValue() != null &&
                        getViewLifecycleOwner().getLifecycle()
                        .getCurrentState() != Lifecycle.State.DESTROYED &&
                        getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {

                    // Same call as the progress branch of SettingDialogListener.onShown, except
                    // that the flag is true here and false there.
                    CameraSettingsViewModel.setCameraMode(viewModel, true, null, 2, null);

                    String result = CameraState.nordatraResult;
                    // A null result fails Objects.equals and takes the else branch, like any value
                    // other than "ok".
                    if (Objects.equals(result, "ok")) {
                        // The dialog uses the two-button common layout whose ids the
                        // WEB_NORDATRA_PERMIT_DISCONNECTION branch of SettingDialogListener looks
                        // up.
                        mainHandler.post(() -> showDialog(app.dialog.DialogMessage.WEB_NORDATRA_PERMIT_DISCONNECTION, new SettingDialogListener(), R.layout.dialog_common_2_button, false, false));
                    } else {
                        mainHandler.post(new SettingOtherTask(this, 1));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.AnalyticsLogger.logEvent(this, "onCreateView", null);

        // Fragment のレイアウトを設定
        binding = (OtherSettingsBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setting_other, container, false);
        // ViewModel を取得
        viewModel = new ViewModelProvider(this).get(ThumbnailState.class);

        binding.bindVariables();
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Built after viewModel so the flow shares this fragment's ThumbnailState; onDestroyView
        // later reads and clears its four dialog fields.
        nordatraFlow = new NordatraFlow(this, viewModel);

        // Two listener classes each use indices 0 to 3, so a row's action is fixed by the class
        // and index together, not by the index alone.
        binding.imageView.setOnClickListener(new SettingOtherClickListener(this, 0));
        binding.seventhContainer.setOnClickListener(new SettingOtherClickListener2(this, 0));

        // Only country codes are compared, so any locale whose country is CN hides the first row
        // and never gets its listener; e.g. zh_CN hides it and zh_TW shows it.
        if (Objects.equals(Locale.getDefault().getCountry(), Locale.CHINA.getCountry())) {
            binding.firstContainer.setVisibility(View.GONE);
        } else {
            binding.firstContainer.setOnClickListener(new SettingOtherClickListener(this, 1));
        }

        binding.sixthContainer.setOnClickListener(new SettingOtherClickListener2(this, 1));
        binding.eighthContainer.setOnClickListener(new SettingOtherClickListener(this, 2));
        binding.secondContainer.setOnClickListener(new SettingOtherClickListener2(this, 2));
        binding.fourthContainer.setOnClickListener(new SettingOtherClickListener(this, 3));
        binding.fifthContainer.setOnClickListener(new SettingOtherClickListener2(this, 3));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each nordatra dialog is dismissed and its field cleared so that no dialog stays attached
        // to a destroyed view. Clearing also stops a later pass from dismissing it twice.
        super.onDestroyView();
        // ダイアログの後片付け処理
        if (nordatraFlow != null) {
            AlertDialog dialog2 = nordatraFlow.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            nordatraFlow.dialog = null;
            AlertDialog dialog = nordatraFlow.step3Dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            nordatraFlow.step3Dialog = null;
            AlertDialog dialog1 = nordatraFlow.step4Dialog;
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            nordatraFlow.step4Dialog = null;
            AlertDialog dialog3 = nordatraFlow.step5Dialog;
            if (dialog3 != null) {
                dialog3.dismiss();
            }
            nordatraFlow.step5Dialog = null;
        }
        // Cleared after dismissal so the fragment keeps no reference to a dialog tied to the
        // destroyed view.
        if (dialogController != null) {
            dialogController.dismiss();
        }
        dialogController = null;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // Both values are plain strings; the firmware version is whatever was last stored under
        // that key.
        binding.thirdText.setText(PrefsHolder.instance.getString("FirmwareVersion"));
        binding.secondText.setText(CommonUtil.getVersionName());

        // The fourth and fifth rows keep the listeners set in onCreateView, but a disabled View
        // does not deliver clicks, so they stay inert while the flag is false.
        if (!AIApplication.wifiReceiverRegistered) {
            binding.thirdContainer.setEnabled(false);
            binding.fourthContainer.setEnabled(false);
            binding.fifthContainer.setEnabled(false);
        }

        final TextView textView;
        final int resId;

        // Only the exact string "true" selects the agree label; any other stored value, null
        // included, shows the disagree label.
        if (Objects.equals(PrefsHolder.instance.getString("AgreeAnalytics"), "true")) {
            textView = binding.firstText;
            resId = R.string.gl_startup_agree;
        } else {
            textView = binding.firstText;
            resId = R.string.gl_startup_disagree;
        }

        textView.setText(getString(resId));

        boolean isConnected = AIApplication.wifiReceiverRegistered;
        // 通信設定状態の確認
        boolean isConfigured = Objects.equals(PrefsHolder.instance.getString("IsInitializedCommunicationSetting"), "true");

        // The second row is only ever made visible here, when setup is recorded as done and the
        // Wi-Fi receiver flag is false; otherwise it keeps the visibility the layout gave it.
        if (isConfigured && !isConnected) {
            binding.secondContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inner class so the callbacks can reach the fragment's getString, viewModel and
     * dialogController. onShown matches the tag exactly against five known tags and fills the
     * shown dialog; an unknown tag is only logged.
     */
    public final class SettingDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        @Override
        public void onShown(String tag, AlertDialog dialog) {
            String icons;
            Logger.AnalyticsLogger.logEvent(this, "onOpenDialog", "tag = " + tag);

            // Every view below is looked up by id and skipped when missing, so a layout without
            // one of these ids leaves that part unset instead of throwing.
            if (Objects.equals(tag, "CONFIRM_CONNECT_INFO_DELETE")) {
                // Each part ends in a newline, so the title holds two lines plus a trailing line
                // break.
                String concat = getString(R.string.gl_connect_info_delete_1);
                concat = concat + "\n";

                String concat2 = getString(R.string.gl_connect_info_delete_2);
                concat2 = concat2 + "\n";


                icons = ViewHelper.concatStrings(
                        concat,
                        concat2
                );


                TextView textView = (TextView) dialog.findViewById(R.id.dialog_confirm_connect_info_delete_txt_title);
                if (textView != null) {

                    textView.setText(icons);
                }

                TextView textView2 = (TextView) dialog.findViewById(R.id.dialog_confirm_connect_info_delete_txt_ok_btn);
                if (textView2 != null) {
                    // The same listener class serves the completion dialog's OK button, told apart
                    // by index 0 here and 1 there.
                    textView2.setOnClickListener(new SettingOtherDialogClickListener(dialog, SettingOtherFragment.this, 0));
                }

                TextView textView3 = (TextView) dialog.findViewById(R.id.dialog_confirm_connect_info_delete_txt_cancel_btn);
                if (textView3 != null) {
                    textView3.setOnClickListener(new DialogDismissListener(dialog, 10));
                }
            } else if (Objects.equals(tag, "COMPLETE_CONNECT_INFO_DELETE")) {

                String concat = getString(R.string.gl_connect_info_delete_6);
                concat = concat + "\n";

                String concat2 = getString(R.string.gl_connect_info_delete_3);
                concat2 = concat2 + "\n";

                String concat3 = getString(R.string.gl_webcamera_setting_bullet) + getString(R.string.gl_connect_info_delete_4);
                concat3 = concat3 + "\n";

                String string = getString(R.string.gl_webcamera_setting_bullet) +
                        getString(R.string.gl_connect_info_delete_5);

                // Joins two plain lines and two bullet-prefixed lines; only the last part lacks a
                // trailing newline, and setTextWithIcons gets the whole string.
                icons = concat + concat2 + concat3 + string;


                TextView textView4 = (TextView) dialog.findViewById(R.id.dialog_complete_connect_info_delete_txt_title);
                if (textView4 != null) {
                    CommonUtil.setTextWithIcons(textView4, icons);
                }

                TextView textView5 = (TextView) dialog.findViewById(R.id.dialog_complete_connect_info_delete_txt_ok_btn);
                if (textView5 != null) {
                    textView5.setOnClickListener(new SettingOtherDialogClickListener(dialog, SettingOtherFragment.this, 1));
                }
            } else if (Objects.equals(tag, "WEB_NORDATRA_SIMPLE_PROGRESS")) {

                // Runs on every show of the progress dialog: the text is emptied, the mode set
                // with false, then the battery check started with this fragment, which is a
                // DataCallback.
                TextView textView6 = (TextView) dialog.findViewById(R.id.dialog_progress_initialization_txt);
                if (textView6 != null) {
                    textView6.setText("");
                }

                CameraSettingsViewModel.setCameraMode(viewModel, false, null, 2, null);
                viewModel.getNordatraBatteryCheck(SettingOtherFragment.this);
            } else if (Objects.equals(tag, "WEB_NORDATRA_PERMIT_DISCONNECTION")) {
                TextView textView7 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_title);
                TextView textView8 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_description);
                TextView textView9 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_1_btn);
                TextView textView10 = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_2_btn);
                if (textView7 != null) {
                    textView7.setText(getString(R.string.gl_web_nordatra_additional_1));
                }
                if (textView8 != null) {
                    textView8.setVisibility(View.GONE);
                }
                if (textView9 != null) {
                    textView9.setText(getString(R.string.gl_ok));
                }
                if (textView10 != null) {
                    textView10.setText(getString(R.string.gl_cancel));
                }
                // The OK handler receives both buttons along with the fragment, and the cancel
                // button gets a dialog-bound listener.
                if (textView9 != null) {
                    textView9.setOnClickListener(new MultiActionClickListener(textView9, textView10, SettingOtherFragment.this, 5));
                }
                if (textView10 != null) {
                    textView10.setOnClickListener(new DialogButtonListener(dialog, 14));
                }

                // With the permit dialog on screen, whatever dialogController held is dismissed
                // and the field cleared so onDestroyView cannot dismiss it again.
                ConfirmDialogFragment confirmDialogFragment = dialogController;
                if (confirmDialogFragment != null) {
                    confirmDialogFragment.dismiss();
                }
                dialogController = null;
            } else if (Objects.equals(tag, "NORDATRA_ERROR")) {

                TextView textView11 = (TextView) dialog.findViewById(R.id.dialog_nordatra_error_txt_title);
                if (textView11 != null) {
                    textView11.setText(getString(R.string.gl_nordatra_additional_23));
                }

                TextView textView12 = (TextView) dialog.findViewById(R.id.dialog_nordatra_error_txt_ok_btn);
                if (textView12 != null) {
                    textView12.setOnClickListener(new DialogDismissListener(dialog, 11));
                }

                // Same clean-up as the permit branch: once the error dialog shows, the older
                // controller is dismissed and released.
                ConfirmDialogFragment confirmDialogFragment2 = dialogController;
                if (confirmDialogFragment2 != null) {
                    confirmDialogFragment2.dismiss();
                }

                dialogController = null;
            }
        }

        @Override
        public void onResult(String tag, int result) {
            // Only logs the numeric result; the buttons act through the listeners attached in
            // onShown.
            Logger.AnalyticsLogger.logEvent(this, "onCloseDialog", "result = " + result);
        }
    }

}

/*
 * Fills a camera settings screen from values held in CameraState's static fields and the app's
 * shared preferences, and wires each row to click or switch listeners built from this fragment and
 * an integer code. onCreateView must run first because it creates the binding that every label
 * update writes to. onViewCreated then starts a self-reposting task on the main looper that
 * re-reads those values every half second, and onDestroyView removes that task. The nested dialog
 * listener fills in the text and button handlers of confirmation dialogs, choosing by the tag each
 * dialog was shown with.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CameraSettingsBaseBinding;
import app.callback.ViewHelper;
import app.camera.events.DeviceInfoRequester;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import app.ui.callback.CameraDialogClickListener;
import app.ui.callback.CheckedChangeListener;
import app.ui.callback.DialogDismissListener;
import app.ui.callback.SettingCameraClickListener;
import app.ui.callback.SettingCameraClickListener2;
import app.ui.callback.SettingsSwitchListener;
import app.ui.click.NavigationClickListener;
import app.viewmodel.PlainViewModel;

import repository.RepositoryData;

import nordatra.DialogButtonListener;

import app.settings.PrefsHolder;

import camera.CameraState;

import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import camerafragment.BaseFragment;

/**
 * Settings screen that keeps its labels and switches current by polling camera state rather than
 * by reacting to responses.
 */
public final class SettingCameraFragment extends BaseFragment implements DeviceInfoRequester.SettingsListener {
    public static final int DEFAULT_ID = 0;
    /**
     * Bound to the main looper so the polled refresh runs on the UI thread, where the binding's
     * views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used both as the delay before the first scheduled run and as the gap between later runs.
     */
    public final long refreshIntervalMs = 500L;
    /**
     * Kept in a field so onDestroyView can cancel the pending run; it is null before onViewCreated
     * and after onDestroyView.
     */
    public Runnable refreshTask;
    /**
     * Created in onCreateView; refreshSettingsText dereferences it without a check, so the refresh
     * must not run before the view is inflated.
     */
    public CameraSettingsBaseBinding binding;
    public PlainViewModel viewModel;

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    /**
     * Does nothing with repository data; the labels are instead kept current by the periodic
     * refreshSettingsText task.
     */
    @Override
    public void onResponse(RepositoryData data) {

    }

    /**
     * Each list-style setting maps its current string to an index into a string-array resource and
     * shows that entry. A null or unrecognised value keeps the index at 0, so the first entry is
     * shown. For example, stillImageAspectRatio "16:9" gives index 1, the second ASPECT_RATIO
     * entry.
     */
    public void refreshSettingsText() {
        String value = "";
        String[] paramArray = {};
        String tmpStr = "";
        int selectNum = 0;
        PrefsHolder.LocaleRegion region = PrefsHolder.instance.getRegion();
        // Only the WW and CEL regions update the language label; in any other region it keeps
        // whatever text it already had.
        if (region == PrefsHolder.LocaleRegion.WW) {
            value = CameraState.language;
            selectNum = 0;
            paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_WW);
            if (value != null) {
                if (Objects.equals(value, "japanese")) {
                    selectNum = 0;
                } else if (Objects.equals(value, "english")) {
                    selectNum = 1;
                } else if (Objects.equals(value, "french")) {
                    selectNum = 2;
                } else if (Objects.equals(value, "italian")) {
                    selectNum = 3;
                } else if (Objects.equals(value, "german")) {
                    selectNum = 4;
                } else if (Objects.equals(value, "spanish")) {
                    selectNum = 5;
                } else if (Objects.equals(value, "chinese")) {
                    selectNum = 6;
                } else if (Objects.equals(value, "korean")) {
                    selectNum = 7;
                }
            }
            // Indexes reach 7 here, so COMMAND_LANGUAGE_ARRAY_WW must hold at least eight entries
            // or this lookup throws.
            tmpStr = paramArray[selectNum];
            binding.commandLanguageValue.setText(tmpStr);
        } else if (region == PrefsHolder.LocaleRegion.CEL) {
            value = CameraState.language;
            selectNum = 0;
            paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_CEL);
            if (value != null) {
                // CEL codes carry an "_eu" suffix, so a WW-style value such as "english" matches
                // nothing here and falls back to index 0.
                if (Objects.equals(value, "english_eu")) {
                    selectNum = 0;
                } else if (Objects.equals(value, "french_eu")) {
                    selectNum = 1;
                } else if (Objects.equals(value, "italian_eu")) {
                    selectNum = 2;
                } else if (Objects.equals(value, "german_eu")) {
                    selectNum = 3;
                } else if (Objects.equals(value, "spanish_eu")) {
                    selectNum = 4;
                } else if (Objects.equals(value, "russian_eu")) {
                    selectNum = 5;
                }
            }
            tmpStr = paramArray[selectNum];
            binding.commandLanguageValue.setText(tmpStr);
        }

        value = CameraState.stillImageAspectRatio;
        selectNum = 0;
        paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.ASPECT_RATIO);
        if (value != null) {
            if (Objects.equals(value, "4:3")) {
                // 4:3の場合、4:3を設定
                selectNum = 0;
            } else if (Objects.equals(value, "16:9")) {
                // 16:9の場合、16:9を設定
                selectNum = 1;
            }
        }
        tmpStr = paramArray[selectNum];
        binding.aspectRateValue.setText(tmpStr);

        value = CameraState.movieQuality;
        selectNum = 0;
        // Five quality codes map to indexes 0 to 4. For example, "fhd_2997_ipb_standard" gives
        // index 3, the fourth entry of MOVIE_FRAME_RATE_SHORT.
        paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.MOVIE_FRAME_RATE_SHORT);
        if (value != null) {
            if (Objects.equals(value, "fhd_2398_ipb_light")) {
                selectNum = 0;
            } else if (Objects.equals(value, "fhd_2997_ipb_light")) {
                selectNum = 1;
            } else if (Objects.equals(value, "fhd_2398_ipb_standard")) {
                selectNum = 2;
            } else if (Objects.equals(value, "fhd_2997_ipb_standard")) {
                selectNum = 3;
            } else if (Objects.equals(value, "fhd_5994_ipb_standard")) {
                selectNum = 4;
            }
        }
        tmpStr = paramArray[selectNum];
        binding.movieFrameRateValue.setText(tmpStr);

        // --- Sound状態 ---
        value = ViewHelper.audioModeName(CameraState.instance.getSound());
        selectNum = 0;
        paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.SOUND);
        if (value != null) {
            if (Objects.equals(value, "on")) {
                selectNum = 0;
            } else if (Objects.equals(value, "mute")) {
                selectNum = 1;
            } else if (Objects.equals(value, "off")) {
                selectNum = 2;
            }
        }
        tmpStr = paramArray[selectNum];
        binding.soundValue.setText(tmpStr);

        // --- ニックネーム ---
        binding.nicknameValue.setText(CameraState.nickname);

        binding.serialNumberValue.setText(CameraState.serialNumber);

        // --- 外部コントロール ---
        value = CameraState.hotWord;
        // With the literal as the first argument, a null hotWord simply leaves the switch
        // unchecked; only the exact value "enable" checks it.
        binding.commandSwitch.setChecked(Objects.equals("enable", value));

        // --- Smartphone gps ---
        SharedPreferences pref = PrefsHolder.preferences;
        // A missing GpsSend key reads as null, which leaves the switch unchecked; only the stored
        // value "ON" checks it.
        value = pref.getString("GpsSend", null);
        binding.smartPhoneGpsSwitch.setChecked(Objects.equals("ON", value));
        value = pref.getString("ConnectionMode", null);
        // The phone-GPS row is disabled only when ConnectionMode is exactly "WiFi"; a missing key
        // leaves it enabled.
        boolean isSmartPhoneGpsEnabled = !Objects.equals("WiFi", value);
        binding.smartPhoneGpsContainer.setEnabled(isSmartPhoneGpsEnabled);
        binding.smartPhoneGpsSwitch.setEnabled(isSmartPhoneGpsEnabled);
        // The alpha is read back from the switch state set just above, so a disabled row is drawn
        // at 30% opacity.
        binding.smartPhoneGpsSwitchContainer.setAlpha(binding.smartPhoneGpsSwitch.isEnabled() ? 1.0f : 0.3f);

        // --- Gps remove ---
        value = pref.getString("GpsRemove", null);
        binding.removeGpsSwitch.setChecked(Objects.equals("ON", value));

        value = CameraState.autoImageDeletion;
        binding.autoDeleteSwitch.setChecked(Objects.equals("enable", value));

        // --- 外部通信ボタン ---
        String controlButton = CameraState.customButton;
        paramArray = AIApplication.contextHolder.getContext().getResources().getStringArray(R.array.CUSTOM_COMMUNICATION_BUTTON);
        // Unlike the other rows, a null or unrecognised custom button value shows an empty label
        // here instead of the array's first entry.
        if (controlButton != null) {
            if (Objects.equals(controlButton, "communication_none")) {
                tmpStr = paramArray[0];
            } else if (Objects.equals(controlButton, "shutter_rec")) {
                tmpStr = paramArray[1];
            } else {
                tmpStr = "";
            }
        } else {
            tmpStr = "";
        }
        binding.customCommunicationValue.setText(tmpStr);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.instance.log(this, "onCreateView", null);
        // The layout is not attached to the container here, because the fragment returns its root
        // and the framework attaches it.
        binding = (CameraSettingsBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setting_camera, container, false);
        viewModel = new ViewModelProvider(this).get(PlainViewModel.class);
        binding.setVariables();
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Each listener receives this fragment and an integer. Rows are told apart by the listener
        // class together with the integer, not by the integer alone. For example, the language row
        // uses SettingCameraClickListener2 with 3, while the command row uses
        // SettingCameraClickListener with 3.
        binding.upIcon.setOnClickListener(new SettingCameraClickListener(this, 0));
        binding.commandLanguageContainer.setOnClickListener(new SettingCameraClickListener2(this, 3));
        binding.commandContainer.setOnClickListener(new SettingCameraClickListener(this, 3));
        // The three settings switches share SettingsSwitchListener with codes 0, 1 and 2, while
        // the auto-delete switch further down uses CheckedChangeListener instead.
        binding.commandSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));

        binding.aspectRateContainer.setOnClickListener(new SettingCameraClickListener(this, 4));
        binding.movieFrameRateContainer.setOnClickListener(new SettingCameraClickListener2(this, 4));
        binding.smartPhoneGpsContainer.setOnClickListener(new SettingCameraClickListener(this, 5));
        binding.smartPhoneGpsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        binding.removeGpsContainer.setOnClickListener(new SettingCameraClickListener(this, 6));
        binding.removeGpsSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));

        binding.soundContainer.setOnClickListener(new SettingCameraClickListener2(this, 0));
        binding.nicknameContainer.setOnClickListener(new SettingCameraClickListener(this, 1));

        binding.autoDeleteContainer.setOnClickListener(new SettingCameraClickListener2(this, 1));
        binding.autoDeleteSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        binding.customCommunicationContainer.setOnClickListener(new SettingCameraClickListener2(this, 2));
        binding.disconnectContainer.setOnClickListener(new SettingCameraClickListener(this, 2));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After each refresh the task posts itself again, so refreshing continues until
        // onDestroyView removes it.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshSettingsText();
                handler.postDelayed(this, refreshIntervalMs);
            }
        };
        // The first scheduled run comes only after the interval, so the direct call below fills
        // the labels straight away. Both the call and the scheduled run rely on the binding that
        // onCreateView already created.
        handler.postDelayed(refreshTask, refreshIntervalMs);
        // 初回更新
        refreshSettingsText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callbacks stops the polling loop. Without this, it would keep writing to
        // the binding of a destroyed view. Clearing the field makes a second call a no-op.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    // ダイアログの制御をするためのリスナー
    public final class SettingsDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public void onResult(String tag, int result) {
            Logger.instance.log(this, "onCloseDialog", "result = " + result);
        }

        @Override
        public void onShown(String tag, AlertDialog dialog) {
            Logger.instance.log(this, "onOpenDialog", "tag = " + tag);
            // The tag decides how the dialog is filled; a tag not listed here gets only the log
            // line. Each view lookup is null-checked, because findViewById returns null when the
            // shown dialog's layout lacks that id.
            if (Objects.equals(tag, "CONFIRM_DISCONNECT")) {
                // 接続解除の場合、テキストを設定
                String command1 = getString(R.string.gl_setting_confirm_wifi_disconnect1);
                String command2 = getString(R.string.gl_setting_confirm_wifi_disconnect2);
                String attention = command1 + "\n" + command2;
                TextView tvDescription = dialog.findViewById(R.id.dialog_confirm_disconnect_txt_title);
                if (tvDescription != null) {
                    tvDescription.setText(attention);
                }
                // The disconnect dialog's OK button gets a CameraDialogClickListener built with
                // the fragment and code 0, and its cancel button gets a DialogDismissListener with
                // code 5.
                TextView tvOkBtn = dialog.findViewById(R.id.dialog_confirm_disconnect_txt_ok_btn);
                if (tvOkBtn != null) {
                    tvOkBtn.setOnClickListener(new CameraDialogClickListener(dialog, SettingCameraFragment.this, 0));
                }
                TextView tvCancelBtn = dialog.findViewById(R.id.dialog_confirm_disconnect_txt_cancel_btn);
                if (tvCancelBtn != null) {
                    tvCancelBtn.setOnClickListener(new DialogDismissListener(dialog, 5));
                }
            } else if (Objects.equals(tag, "CHANGE_ON_SMARTPHONE_GPS")) {
                // スマートフォンGPS有効の場合、テキストを設定
                String command1 = getString(R.string.gl_setting_smart_phone_gps_description1);
                String command2 = getString(R.string.gl_setting_smart_phone_gps_description2);
                String command3 = getString(R.string.gl_setting_smart_phone_gps_description3);
                // The three description strings are joined with line breaks into a single body
                // text.
                String attention = command1 + "\n" + command2 + "\n" + command3;
                TextView tvDescription = dialog.findViewById(R.id.dialog_smart_phone_gps_on_txt_title);
                if (tvDescription != null) {
                    tvDescription.setText(attention);
                }
                TextView tvOkBtn = dialog.findViewById(R.id.dialog_smart_phone_gps_on_txt_ok_btn);
                if (tvOkBtn != null) {
                    // This dialog wires only an OK button, using a DialogButtonListener with code
                    // 8; no cancel handler is set.
                    tvOkBtn.setOnClickListener(new DialogButtonListener(dialog, 8));
                }
            } else if (Objects.equals(tag, "CHANGE_ON_AUTODELETE")) {
                // 自動削除有効の場合、テキストを設定
                String text1 = getString(R.string.gl_autodelete_additional01);
                String text2 = getString(R.string.gl_autodelete_additional02);
                String attention = text1 + "\n" + text2;
                TextView tvDescription = dialog.findViewById(R.id.dialog_autodelete_on_txt_title);
                if (tvDescription != null) {
                    tvDescription.setText(attention);
                }
                TextView tvOkBtn = dialog.findViewById(R.id.dialog_autodelete_on_txt_ok_btn);
                if (tvOkBtn != null) {
                    tvOkBtn.setOnClickListener(new DialogDismissListener(dialog, 6));
                }
            } else if (Objects.equals(tag, "NEED_TO_UPDATE")) {
                // ファームアップが必要のダイアログ表示
                TextView txtTitle = dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView txtDescription = dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView btn = dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (txtTitle != null) {
                    txtTitle.setText(getString(R.string.gl_web_nordatra_need_to_update));
                }
                if (txtDescription != null) {
                    txtDescription.setVisibility(View.GONE);
                }
                if (btn != null) {
                    btn.setText(getString(R.string.gl_ok));
                }
                if (btn != null) {
                    // ファームアップが必要のOKボタン処理
                    btn.setOnClickListener(new CameraDialogClickListener(dialog, SettingCameraFragment.this, 1));
                }
            } else if (Objects.equals(tag, "CUSTOM_COMMUNICATION_BUTTON_NEED_TO_BLE")) {
                // カメラとBLE接続が必要のダイアログ表示
                TextView txtTitle = dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView txtDescription = dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView btn = dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (txtTitle != null) {
                    txtTitle.setText(getString(R.string.gl_setting_communication_button_need_to_ble));
                }
                if (txtDescription != null) {
                    txtDescription.setVisibility(View.GONE);
                }
                if (btn != null) {
                    btn.setText(getString(R.string.gl_ok));
                }
                if (btn != null) {
                    // Here the button gets a NavigationClickListener with the dialog, this
                    // fragment and code 6, rather than a CameraDialogClickListener.
                    btn.setOnClickListener(new NavigationClickListener(dialog, SettingCameraFragment.this, 6));
                }
            } else if (Objects.equals(tag, "CUSTOM_COMMUNICATION_BUTTON_CAMERA_SETTING")) {
                TextView txtTitle = dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView txtDescription = dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView btn = dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (txtTitle != null) {
                    txtTitle.setText(getString(R.string.gl_setting_communication_button_camera_setting));
                }
                if (txtDescription != null) {
                    txtDescription.setVisibility(View.GONE);
                }
                if (btn != null) {
                    btn.setText(getString(R.string.gl_ok));
                }
                if (btn != null) {
                    // The OK button gets a CameraDialogClickListener with code 2, alongside codes
                    // 0 and 1 used for the disconnect and update dialogs above.
                    btn.setOnClickListener(new CameraDialogClickListener(dialog, SettingCameraFragment.this, 2));
                }
            }
        }
    }

}

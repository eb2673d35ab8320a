/*
 * One click listener class serves the buttons of SettingCameraFragment, with caseId chosen at
 * construction picking the action. Case 0 navigates up, while 1 and 4 navigate to the nickname and
 * aspect screens. Case 2 opens the disconnect confirmation dialog, and 3, 5 and any other value
 * each toggle one switch in the fragment's binding. The two forward-navigation cases share the
 * fragment's navigating flag as a guard, which this class sets but never clears. Every case except
 * 0 logs an analytics click event before acting.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.binding.CameraSettingsBaseBinding;
import app.callback.ViewHelper;
import app.dialog.DialogMessage;
import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingCameraClickListener implements View.OnClickListener {
    /**
     * Values 0 through 5 each have their own case. Anything else, such as 6, toggles the
     * remove-GPS switch.
     */
    public final int caseId;
    public final SettingCameraFragment fragment;

    public SettingCameraClickListener(SettingCameraFragment settingCameraFragment, int i) {
        this.caseId = i;
        this.fragment = settingCameraFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                int i = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Case 0 reads binding as a plain ViewDataBinding because it only needs the root
                // view to navigate from.
                ViewDataBinding viewDataBinding = this.fragment.binding;
                if (viewDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = viewDataBinding.getRoot();
                // Navigates up from the binding root. Unlike cases 1 and 4, there is no navigating
                // guard and no analytics log.
                StringUtils.navigateUp(view2, "binding.root", view2);
                break;
            case 1:
                int i2 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Once navigating is set, further taps return at once. The flag is set before
                // navigate is called, so a second tap arriving before the screen changes cannot
                // start a second navigation.
                if (this.fragment.navigating) {
                    return;
                }
                SettingCameraFragment settingCameraFragment = this.fragment;
                settingCameraFragment.navigating = true;
                Logger.analyticsLogger.logEvent(settingCameraFragment, "onClick", "[Click]ニックネームボタン");
                ViewDataBinding viewDataBinding2 = settingCameraFragment.binding;
                if (viewDataBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view3 = viewDataBinding2.getRoot();
                // Navigates from the root view along the nickname action defined for the setting
                // camera destination.
                ViewHelper.navigateFromView(view3, "binding.root", view3, R.id.action_navigation_setting_camera_to_nickname);
                break;
            case 2:
                int i3 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.analyticsLogger.logEvent(this.fragment, "onClick", "[Click]Wi-Fi切断ボタン");
                SettingCameraFragment settingCameraFragment2 = this.fragment;
                // Only shows the confirmation dialog. What confirming does is left to the new
                // SettingsDialogListener bound to this fragment.
                settingCameraFragment2.showDialog(DialogMessage.CONFIRM_DISCONNECT, settingCameraFragment2.new SettingsDialogListener(), R.layout.dialog_confirm_disconnect, false, false);
                break;
            case 3:
                int i4 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.analyticsLogger.logEvent(this.fragment, "onClick", "[Click]音声コマンド切り替えボタン");
                CameraSettingsBaseBinding cameraSettingsBaseBinding = this.fragment.binding;
                if (cameraSettingsBaseBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat switchCompat = cameraSettingsBaseBinding.commandSwitch;
                // Flips the switch by inverting its checked state. setChecked notifies any
                // checked-change listener on the switch, so the same handling runs as for a direct
                // toggle.
                switchCompat.setChecked(!switchCompat.isChecked());
                break;
            case 4:
                int i5 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Uses the same navigating guard as case 1. A tap here is also ignored after a
                // nickname navigation has set the flag.
                if (this.fragment.navigating) {
                    return;
                }
                SettingCameraFragment settingCameraFragment3 = this.fragment;
                settingCameraFragment3.navigating = true;
                Logger.analyticsLogger.logEvent(settingCameraFragment3, "onClick", "[Click]アスペクト比設定");
                ViewDataBinding viewDataBinding3 = settingCameraFragment3.binding;
                if (viewDataBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view4 = viewDataBinding3.getRoot();
                ViewHelper.navigateFromView(view4, "binding.root", view4, R.id.action_navigation_setting_camera_to_aspect);
                break;
            case 5:
                int i6 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.analyticsLogger.logEvent(this.fragment, "onClick", "[Click]スマホGPS通知切り替えボタン");
                CameraSettingsBaseBinding cameraSettingsBaseBinding2 = this.fragment.binding;
                if (cameraSettingsBaseBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat switchCompat2 = cameraSettingsBaseBinding2.smartPhoneGpsSwitch;
                // Same inversion pattern as case 3, applied to the smartphone GPS switch.
                switchCompat2.setChecked(!switchCompat2.isChecked());
                break;
            // Covers 6 and every other unlisted caseId.
            default:
                int i7 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Logger.analyticsLogger.logEvent(this.fragment, "onClick", "[Click]画像取込時GPS除去切り替えボタン");
                CameraSettingsBaseBinding cameraSettingsBaseBinding3 = this.fragment.binding;
                if (cameraSettingsBaseBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat switchCompat3 = cameraSettingsBaseBinding3.removeGpsSwitch;
                // Same inversion pattern, applied to the remove-GPS switch.
                switchCompat3.setChecked(!switchCompat3.isChecked());
                break;
        }
    }
}

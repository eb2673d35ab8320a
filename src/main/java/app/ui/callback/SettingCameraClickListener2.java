/*
 * Click handler shared by several rows of the camera settings screen, with the row chosen by the
 * integer given to the constructor. Selector 0, selector 3 and any other unlisted value log a
 * click and navigate to the sound, language or frame-rate screen. Selector 1 toggles the
 * auto-delete switch. Selector 2 checks firmware support, connection mode and the camera's custom
 * button, then either navigates to the custom communication button screen or shows an explanatory
 * dialog. Navigating paths test and set the fragment's navigating flag first, so only the first
 * tap goes through until that flag is reset.
 */
package app.ui.callback;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.binding.CameraSettingsBaseBinding;
import camera.CameraState;
import util.Logger;
import app.dialog.DialogMessage;
import camera.firmware.FirmwareChecker;
import app.callback.ViewHelper;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import app.settings.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class SettingCameraClickListener2
        implements View.OnClickListener {
    public final int $r8$classId;
    public final SettingCameraFragment fragment;

    @Override
    public final void onClick(View view) {
        // Starts at 1 and drops to 0 only in selector 2, when the custom button holds one of two
        // listed values; 0 there means navigation is allowed.
        int i = 1;
        switch (this.$r8$classId) {
            default: {
                SettingCameraFragment fragment = this.fragment;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The navigating flag is set before navigating, so a second tap while the
                // transition runs does nothing.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]\u52d5\u753b\u8a18\u9332\u753b\u8cea");
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view2 = binding.getRoot();
                    ViewHelper.navigateFromView(view2, "binding.root", view2, R.id.action_navigation_setting_camera_to_frame_rate);
                }
                return;
            }
            case 3: {
                SettingCameraFragment fragment = this.fragment;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]\u97f3\u58f0\u30b3\u30de\u30f3\u30c9\u8a00\u8a9e\u8a2d\u5b9a");
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view2 = binding.getRoot();
                    ViewHelper.navigateFromView(view2, "binding.root", view2, R.id.action_navigation_setting_camera_to_language);
                }
                return;
            }
            case 2: {
                SettingCameraFragment fragment = this.fragment;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The flag is set even when this branch ends in a dialog rather than a navigation.
                if (fragment.navigating) return;
                fragment.navigating = true;
                FirmwareChecker firmwareChecker = new FirmwareChecker();
                PrefsHolder prefsHolder = PrefsHolder.instance;
                SharedPreferences preferences = PrefsHolder.preferences;
                // Firmware version and product name come from shared preferences and may be null
                // if never stored; isMovieSupported decides from them whether the feature is
                // offered.
                boolean block = firmwareChecker.isMovieSupported(preferences.getString("FirmwareVersion", null), preferences.getString("productName", null));
                // True only when the stored connection mode is exactly "WiFi"; a null mode counts
                // as not WiFi.
                boolean bl4 = Intrinsics.areEqual(preferences.getString("ConnectionMode", null), "WiFi");
                CameraState cameraState = CameraState.instance;
                // Example: a custom button of "shutter_rec" sets i to 0, while any other value,
                // including null, keeps i at 1.
                if (Intrinsics.areEqual(CameraState.customButton, "communication_none") || Intrinsics.areEqual(CameraState.customButton, "shutter_rec")) {
                    i = 0;
                }
                DialogMessage message;
                SettingCameraFragment.SettingsDialogListener callbacks;
                // The checks run in a fixed order. Unsupported firmware shows the update dialog
                // first, and a WiFi connection shows the BLE-required dialog next. Only when both
                // pass does the custom button value choose between navigating and the
                // camera-setting dialog.
                if (!block) {
                    message = DialogMessage.NEED_TO_UPDATE;
                    callbacks = fragment.new SettingsDialogListener();
                } else if (bl4) {
                    message = DialogMessage.CUSTOM_COMMUNICATION_BUTTON_NEED_TO_BLE;
                    callbacks = fragment.new SettingsDialogListener();
                } else {
                    if (i == 0) {
                        Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]\u901a\u4fe1\u30dc\u30bf\u30f3\u30ab\u30b9\u30bf\u30e0\u8a2d\u5b9a");
                        ViewDataBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View view2 = binding.getRoot();
                        ViewHelper.navigateFromView(view2, "binding.root", view2, R.id.action_navigation_setting_camera_to_custom_communication_button);
                        // Returns at once so that the shared showDialog call below runs only for
                        // the three dialog cases.
                        return;
                    }
                    message = DialogMessage.CUSTOM_COMMUNICATION_BUTTON_CAMERA_SETTING;
                    callbacks = fragment.new SettingsDialogListener();
                }
                fragment.showDialog(message, callbacks, R.layout.dialog_common_1_button, false, false);
                return;
            }
            case 1: {
                SettingCameraFragment fragment = this.fragment;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]\u81ea\u52d5\u753b\u50cf\u524a\u9664\u5207\u308a\u66ff\u3048\u30dc\u30bf\u30f3");
                // This branch neither checks nor sets the navigating flag.
                CameraSettingsBaseBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat autoDeleteSwitch = binding.autoDeleteSwitch;
                // The row tap flips the switch to the opposite of its current state.
                autoDeleteSwitch.setChecked(!autoDeleteSwitch.isChecked());
                return;
            }
            // Selector 0 falls through to the sound-screen navigation after the switch.
            case 0: 
        }
        SettingCameraFragment fragment = this.fragment;
        int n = SettingCameraFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.navigating) return;
        fragment.navigating = true;
        Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]\u30ab\u30e1\u30e9\u97f3");
        ViewDataBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view2 = binding.getRoot();
        ViewHelper.navigateFromView(view2, "binding.root", view2, R.id.action_navigation_setting_camera_to_sound);
    }

    public SettingCameraClickListener2(SettingCameraFragment fragment, int i) {
        this.$r8$classId = i;
        this.fragment = fragment;
    }
}

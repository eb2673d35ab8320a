/*
 * Dispatches clicks on the main settings screen by action code. Codes 0, 4, 6 and 7 navigate to a
 * sub-screen, 1 to 3 each toggle one switch, and 5 checks firmware support and the custom button
 * before navigating or showing an alert. Any other code applies the light auto-control preset. The
 * fragment's navigating flag is checked and set before each navigation, so repeated taps do
 * nothing while it stays true. The preset branch writes preference values, updates the four mode
 * check marks, then calls restoreSettings and the view model setters in a fixed order.
 */
package app.ui.callback;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.binding.CameraSettingsBinding;
import app.callback.ViewHelper;
import app.dialog.DialogMessage;
import util.Logger;
import app.settings.PrefsHolder;
import camera.CameraState;
import app.viewmodel.SearchViewModel;
import camera.firmware.FirmwareChecker;
import camera.settings.CameraSettingsViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 7, negatives included, all reach the light preset branch.
     */
    public final int action;
    public final SettingFragment fragment;

    /**
     * The fragment is not checked here; onClick throws when it is null.
     */
    public SettingClickListener(SettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final SettingFragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Acts as a one-shot latch: it is set before navigating, so a double tap issues a
                // single navigation, and this listener never clears it. If the binding is unset,
                // the throw below comes after the flag was already set.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    // The binding's root view is both the anchor passed to the helper and the view
                    // it navigates from.
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_to_setting_camera);
                }
                return;
            case 1:
                final SettingFragment fragment2 = this.fragment;
                int i3 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Logger.INSTANCE.log(fragment2, "onClick", "[Click]動画撮影切り替えボタン");
                // Flipping the current checked state makes each tap a toggle. Any checked-change
                // listener attached to the switch is notified as if the switch itself were tapped.
                CameraSettingsBinding cameraSettingsBinding = fragment2.binding;
                if (cameraSettingsBinding != null) {
                    SwitchCompat switchCompat = cameraSettingsBinding.enableVideoSwitch;
                    switchCompat.setChecked(!switchCompat.isChecked());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                final SettingFragment fragment3 = this.fragment;
                int i4 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Logger.INSTANCE.log(fragment3, "onClick", "[Click]パーティモード切り替えボタン");
                CameraSettingsBinding cameraSettingsBinding2 = fragment3.binding;
                if (cameraSettingsBinding2 != null) {
                    // Same toggle pattern, applied to personPrioritySwitch.
                    SwitchCompat switchCompat2 = cameraSettingsBinding2.personPrioritySwitch;
                    switchCompat2.setChecked(!switchCompat2.isChecked());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                final SettingFragment fragment4 = this.fragment;
                int i5 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Logger.INSTANCE.log(fragment4, "onClick", "[Click]動き被写体優先切り替えボタン");
                CameraSettingsBinding cameraSettingsBinding3 = fragment4.binding;
                if (cameraSettingsBinding3 != null) {
                    // Same toggle pattern, applied to trackingAssistSwitch.
                    SwitchCompat switchCompat3 = cameraSettingsBinding3.trackingAssistSwitch;
                    switchCompat3.setChecked(!switchCompat3.isChecked());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 4:
                final SettingFragment fragment5 = this.fragment;

                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                if (!fragment5.navigating) {
                    fragment5.navigating = true;
                    ViewDataBinding binding2 = fragment5.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root2 = binding2.getRoot();
                    ViewHelper.navigateFromView(root2, "binding.root", root2, R.id.action_navigation_setting_to_setting_shooting_mode);
                    return;
                }
                return;
            case 5:
                final SettingFragment fragment6 = this.fragment;

                Intrinsics.checkNotNullParameter(fragment6, "this$0");

                if (!fragment6.navigating) {
                    fragment6.navigating = true;

                    // The null-safe equality treats a null customButton as not "shutter_rec".
                    final boolean isShutterRec = Intrinsics.areEqual(CameraState.customButton, "shutter_rec");

                    // Firmware version and product name are read from shared preferences with a
                    // null default, so either may reach the checker as null if it was never
                    // stored.
                    FirmwareChecker firmwareChecker = new FirmwareChecker();
                    SharedPreferences preferences = PrefsHolder.preferences;
                    boolean isLiveViewSupported = firmwareChecker.isLiveViewSupported(
                            preferences.getString("FirmwareVersion", null),
                            preferences.getString("productName", null));

                    // Three outcomes. Supported and not shutter_rec navigates to the
                    // infrastructure network settings. Supported but shutter_rec shows the
                    // custom-button alert. Unsupported shows the update-needed dialog.
                    if (isLiveViewSupported) {
                        if (!isShutterRec) {
                            final ViewDataBinding binding3 = fragment6.binding;
                            if (binding3 != null) {
                                final View root3 = binding3.getRoot();
                                ViewHelper.navigateFromView(root3, "binding.root", root3, R.id.action_navigation_setting_to_navigation_setting_network_ifrastructure_settings);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }

                        // navigating was already set above and is not cleared on either dialog
                        // path.
                        fragment6.showDialog(
                                DialogMessage.CUSTOM_COMMUNICATION_BUTTON_ALERT,
                                fragment6.new SettingFragmentDialogListener(),
                                R.layout.dialog_common_1_button,
                                false,
                                false);
                        return;
                    } else {
                        fragment6.showDialog(
                                DialogMessage.NEED_TO_UPDATE,
                                fragment6.new SettingFragmentDialogListener(),
                                R.layout.dialog_common_1_button,
                                false,
                                false);
                        return;
                    }
                }
                return;
            case 6:
                final SettingFragment fragment7 = this.fragment;

                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                if (!fragment7.navigating) {
                    fragment7.navigating = true;
                    ViewDataBinding binding4 = fragment7.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root4 = binding4.getRoot();
                    ViewHelper.navigateFromView(root4, "binding.root", root4, R.id.action_navigation_setting_to_setting_voice_command);
                    return;
                }
                return;
            case 7:
                final SettingFragment fragment8 = this.fragment;

                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                if (!fragment8.navigating) {
                    fragment8.navigating = true;
                    ViewDataBinding binding5 = fragment8.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root5 = binding5.getRoot();
                    ViewHelper.navigateFromView(root5, "binding.root", root5, R.id.action_navigation_setting_to_setting_other);
                    return;
                }
                return;
            default:
                // Light preset: stores the mode name together with fixed values for video,
                // shooting frequency, search range and zoom range, before any UI change.
                final SettingFragment fragment9 = this.fragment;
                int i7 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                Logger.INSTANCE.log(fragment9, "onClick", "[Click]ライトアイコン");
                PrefsHolder prefsHolder = PrefsHolder.instance;
                prefsHolder.put("AutoControlSetting", "light");
                prefsHolder.put("EnableVideo", "ON");
                prefsHolder.put("AutoShootFrequency", "middle");
                prefsHolder.put("SearchRange", "all");
                prefsHolder.put("ZoomRange", "opticalanddigital");
                // Mode codes across both settings listeners are 1 eco, 2 light, 3 active and 4
                // custom; restoreSettings below receives this value.
                fragment9.autoControlMode = 2;
                CameraSettingsBinding cameraSettingsBinding4 = fragment9.binding;
                if (cameraSettingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Exactly one of the four check marks ends up visible (0), here lightModeCheck,
                // and the other three are set invisible (4).
                cameraSettingsBinding4.ecoModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding5 = fragment9.binding;
                if (cameraSettingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding5.lightModeCheck.setVisibility(0);
                CameraSettingsBinding cameraSettingsBinding6 = fragment9.binding;
                if (cameraSettingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding6.activeModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding7 = fragment9.binding;
                if (cameraSettingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding7.customModeCheck.setVisibility(4);
                // restoreSettings and the view model setters run only after the preferences above
                // are written, so any of them that read those keys see the new preset.
                fragment9.restoreSettings(fragment9.autoControlMode);
                CameraSettingsViewModel cameraSettingsViewModel = fragment9.viewModel;
                if (cameraSettingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                cameraSettingsViewModel.setStillPercentage();
                SearchViewModel searchViewModel = fragment9.viewModel;
                if (searchViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Called in its static form, with the view model first and the fragment second.
                // The trailing false, 2 and null match the preset branches of
                // SettingModeClickListener.
                CameraSettingsViewModel.setAutoShootFrequency(searchViewModel, fragment9, false, 2, null);
                CameraSettingsViewModel cameraSettingsViewModel2 = fragment9.viewModel;
                if (cameraSettingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // An unset view model throws at any of these steps, leaving the remaining setters
                // uncalled while the preferences and marks are already updated.
                cameraSettingsViewModel2.setSearchRange();
                CameraSettingsViewModel cameraSettingsViewModel3 = fragment9.viewModel;
                if (cameraSettingsViewModel3 != null) {
                    cameraSettingsViewModel3.setZoomRange();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}

/*
 * Handles a second group of settings-screen clicks by action code. Codes 1 to 3 navigate to the
 * network, initialization and manual screens, guarded by the fragment's navigating flag. Code 0
 * applies the custom preset, 4 the eco preset, and any other value the active preset. Each preset
 * branch follows the same order as the light preset in SettingClickListener: write preferences,
 * set autoControlMode, show one of the four mode check marks, then call restoreSettings and the
 * view model's still percentage, shooting frequency, search range and zoom range setters. The
 * custom preset writes only the mode name and keeps the other stored values.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.CameraSettingsBinding;
import app.callback.ViewHelper;
import util.Logger;
import app.settings.PrefsHolder;
import app.viewmodel.SearchViewModel;
import camera.settings.CameraSettingsViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingModeClickListener implements View.OnClickListener {
    /**
     * 0 is custom, 4 eco and 1 to 3 navigation; every other value, negatives included, selects the
     * active preset.
     */
    public final int action;
    public final SettingFragment fragment;

    /**
     * The fragment is not checked here; onClick throws when it is null.
     */
    public SettingModeClickListener( SettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The case labels are not in numeric order, which has no effect on which branch a value
        // selects.
        switch (action) {
            case 1:
                final SettingFragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Checked and then set, so only the first tap navigates while the flag is true;
                // this class never clears it.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    // The binding's root view is both the anchor and the view the network-settings
                    // navigation starts from.
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_to_setting_network);
                    return;
                }
                return;
            case 2:
                final SettingFragment fragment2 = this.fragment;
                int i2 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                if (!fragment2.navigating) {
                    fragment2.navigating = true;
                    ViewDataBinding binding2 = fragment2.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root2 = binding2.getRoot();
                    // Same latch-then-navigate pattern, targeting the initialization screen.
                    ViewHelper.navigateFromView(root2, "binding.root", root2, R.id.action_navigation_setting_to_setting_initialization);
                    return;
                }
                return;
            case 3:
                final SettingFragment fragment3 = this.fragment;
                int i3 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                if (!fragment3.navigating) {
                    fragment3.navigating = true;
                    ViewDataBinding binding3 = fragment3.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root3 = binding3.getRoot();
                    // Same pattern, targeting the manual screen.
                    ViewHelper.navigateFromView(root3, "binding.root", root3, R.id.action_navigation_setting_to_setting_manual);
                    return;
                }
                return;
            case 0:
                final SettingFragment fragment4 = this.fragment;
                int i4 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Logger.INSTANCE.log(fragment4, "onClick", "[Click]カスタムアイコン");
                // Only AutoControlSetting is written, so EnableVideo, AutoShootFrequency,
                // SearchRange and ZoomRange keep whatever was stored before. For example, after
                // the eco preset they remain OFF, few, 120 and off.
                PrefsHolder.instance.put("AutoControlSetting", "custom");
                // 4 is the custom code, alongside eco 1, light 2 and active 3.
                fragment4.autoControlMode = 4;
                CameraSettingsBinding cameraSettingsBinding = fragment4.binding;
                if (cameraSettingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each binding read is checked separately. An unset binding throws before any mark
                // changes, but the preference and the mode above are already stored by then.
                cameraSettingsBinding.ecoModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding2 = fragment4.binding;
                if (cameraSettingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding2.lightModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding3 = fragment4.binding;
                if (cameraSettingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding3.activeModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding4 = fragment4.binding;
                if (cameraSettingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // customModeCheck is the only mark left visible; the other three were set
                // invisible above.
                cameraSettingsBinding4.customModeCheck.setVisibility(0);
                // restoreSettings receives the new mode code, 4 here, and runs before any view
                // model setter.
                fragment4.restoreSettings(fragment4.autoControlMode);
                CameraSettingsViewModel cameraSettingsViewModel = fragment4.viewModel;
                if (cameraSettingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The view model setters follow restoreSettings in the same fixed order as the
                // other preset branches.
                cameraSettingsViewModel.setStillPercentage();
                SearchViewModel searchViewModel = fragment4.viewModel;
                if (searchViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Same static call and trailing arguments as the light and active presets.
                CameraSettingsViewModel.setAutoShootFrequency(searchViewModel, fragment4, false, 2, null);
                CameraSettingsViewModel cameraSettingsViewModel2 = fragment4.viewModel;
                if (cameraSettingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                cameraSettingsViewModel2.setSearchRange();
                CameraSettingsViewModel cameraSettingsViewModel3 = fragment4.viewModel;
                if (cameraSettingsViewModel3 != null) {
                    cameraSettingsViewModel3.setZoomRange();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 4:
                final SettingFragment fragment5 = this.fragment;
                int i5 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Logger.INSTANCE.log(fragment5, "onClick", "[Click]エコアイコン");
                PrefsHolder prefsHolder = PrefsHolder.instance;
                // Eco preset: video off, few shots, search range "120" and zoom off, all written
                // before the UI is touched.
                prefsHolder.put("AutoControlSetting", "eco");
                prefsHolder.put("EnableVideo", "OFF");
                prefsHolder.put("AutoShootFrequency", "few");
                prefsHolder.put("SearchRange", "120");
                prefsHolder.put("ZoomRange", "off");
                // Mode 1 pairs with ecoModeCheck as the one visible mark below.
                fragment5.autoControlMode = 1;
                CameraSettingsBinding cameraSettingsBinding5 = fragment5.binding;
                if (cameraSettingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only ecoModeCheck becomes visible; the other three are hidden in the following
                // steps.
                cameraSettingsBinding5.ecoModeCheck.setVisibility(0);
                CameraSettingsBinding cameraSettingsBinding6 = fragment5.binding;
                if (cameraSettingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding6.lightModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding7 = fragment5.binding;
                if (cameraSettingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding7.activeModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding8 = fragment5.binding;
                if (cameraSettingsBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding8.customModeCheck.setVisibility(4);
                // Runs after all four marks are updated, with mode 1.
                fragment5.restoreSettings(fragment5.autoControlMode);
                CameraSettingsViewModel cameraSettingsViewModel4 = fragment5.viewModel;
                if (cameraSettingsViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                cameraSettingsViewModel4.setStillPercentage();
                SearchViewModel searchViewModel2 = fragment5.viewModel;
                if (searchViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                CameraSettingsViewModel.setAutoShootFrequency(searchViewModel2, fragment5, false, 2, null);
                CameraSettingsViewModel cameraSettingsViewModel5 = fragment5.viewModel;
                if (cameraSettingsViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Search range is applied after shooting frequency and before zoom range.
                cameraSettingsViewModel5.setSearchRange();
                CameraSettingsViewModel cameraSettingsViewModel6 = fragment5.viewModel;
                if (cameraSettingsViewModel6 != null) {
                    cameraSettingsViewModel6.setZoomRange();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                final SettingFragment fragment6 = this.fragment;
                int i6 = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                Logger.INSTANCE.log(fragment6, "onClick", "[Click]活発アイコン");
                PrefsHolder prefsHolder2 = PrefsHolder.instance;
                // Active preset: same values as the light preset except AutoShootFrequency, which
                // is "many" instead of "middle".
                prefsHolder2.put("AutoControlSetting", "active");
                prefsHolder2.put("EnableVideo", "ON");
                prefsHolder2.put("AutoShootFrequency", "many");
                prefsHolder2.put("SearchRange", "all");
                prefsHolder2.put("ZoomRange", "opticalanddigital");
                // Mode 3 pairs with activeModeCheck as the one visible mark below.
                fragment6.autoControlMode = 3;
                CameraSettingsBinding cameraSettingsBinding9 = fragment6.binding;
                if (cameraSettingsBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding9.ecoModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding10 = fragment6.binding;
                if (cameraSettingsBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding10.lightModeCheck.setVisibility(4);
                CameraSettingsBinding cameraSettingsBinding11 = fragment6.binding;
                if (cameraSettingsBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // activeModeCheck is the only mark set visible; the other three are set invisible
                // around it.
                cameraSettingsBinding11.activeModeCheck.setVisibility(0);
                CameraSettingsBinding cameraSettingsBinding12 = fragment6.binding;
                if (cameraSettingsBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraSettingsBinding12.customModeCheck.setVisibility(4);
                // Called with mode 3 after the marks are set, then followed by the four view model
                // setters.
                fragment6.restoreSettings(fragment6.autoControlMode);
                CameraSettingsViewModel cameraSettingsViewModel7 = fragment6.viewModel;
                if (cameraSettingsViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                cameraSettingsViewModel7.setStillPercentage();
                SearchViewModel searchViewModel3 = fragment6.viewModel;
                if (searchViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                CameraSettingsViewModel.setAutoShootFrequency(searchViewModel3, fragment6, false, 2, null);
                CameraSettingsViewModel cameraSettingsViewModel8 = fragment6.viewModel;
                if (cameraSettingsViewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                cameraSettingsViewModel8.setSearchRange();
                CameraSettingsViewModel cameraSettingsViewModel9 = fragment6.viewModel;
                if (cameraSettingsViewModel9 != null) {
                    // Last step; an unset view model throws here after every earlier step of the
                    // preset has taken effect.
                    cameraSettingsViewModel9.setZoomRange();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}

/*
 * One switch listener serves two screens, and the index decides which. Index 0 expects a
 * CameraFragment and handles its automatic-tracking switch; any other index expects a
 * SettingCameraFragment and handles its automatic image deletion switch. Each branch logs the
 * click, updates stored state and the selected flag on the switch container, then passes the new
 * value on through the view model or as a camera command. The fragment's binding and viewModel
 * must be set before the switch can fire; if either is unset, the listener throws
 * UninitializedPropertyAccessException.
 */
package app.ui.callback;

import android.widget.CompoundButton;
import android.widget.FrameLayout;

import java.util.Objects;

import util.Logger;
import app.viewmodel.ShootViewModel;
import app.binding.CameraSettingsBaseBinding;
import app.binding.CameraViewBinding;
import app.work.executor.OperationExecutor;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;
import app.settings.PrefsHolder;
import camera.CameraState;
import camera.CommandDispatcher;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import cache.LocalCacheRequest;
import command.CommandType;
import kotlin.jvm.internal.Intrinsics;
import camerafragment.BaseFragment;
import app.dialog.DialogMessage;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch and so the cast of fragment. An index of 0 paired with a fragment that is
     * not a CameraFragment throws ClassCastException, and any other index needs a
     * SettingCameraFragment.
     */
    public final int index;
    public final BaseFragment fragment;

    public CheckedChangeListener(BaseFragment baseFragment, int i) {
        this.index = i;
        this.fragment = baseFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (index) {
            case 0:
                CameraFragment this$0 = (CameraFragment) fragment;
                int i = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Logger.AnalyticsLogger.logEvent(this$0, "onCheckedChanged", "[Click]自動追尾切り替えボタン");
                PrefsHolder prefsHolder = PrefsHolder.instance;
                // The preference is written as "ON" or "OFF" before any view is touched, so it
                // keeps the new value even if a later step throws because binding or viewModel is
                // unset.
                prefsHolder.putString("AutomaticTracking", checked ? "ON" : "OFF");
                // Only switching tracking off calls stopTouchPosition; switching it on leaves the
                // touch position alone.
                if (!checked) {
                    ShootViewModel shootViewModel = this$0.viewModel;
                    if (shootViewModel != null) {
                        shootViewModel.stopTouchPosition();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                // Background choice: in portrait the camera selector is always used. In landscape
                // the white selector is used only while the record-time text is visible
                // (visibility 0 is View.VISIBLE), and the camera selector otherwise.
                if (this$0.isPortrait) {
                    CameraViewBinding cameraViewBinding = this$0.binding;
                    if (cameraViewBinding != null) {
                        FrameLayout previewContainer = cameraViewBinding.cameraContainerSwAutoTracking;
                        this$0.applyBackground(previewContainer, this$0.loadDrawable(R.drawable.switch_background_camera_selector));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    CameraViewBinding cameraViewBinding2 = this$0.binding;
                    if (cameraViewBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (cameraViewBinding2.cameraTxtRecordTime.getVisibility() == 0) {
                        CameraViewBinding cameraViewBinding3 = this$0.binding;
                        if (cameraViewBinding3 != null) {
                            FrameLayout previewContainer2 = cameraViewBinding3.cameraContainerSwAutoTracking;
                            this$0.applyBackground(previewContainer2, this$0.loadDrawable(R.drawable.switch_background_white_selector));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        CameraViewBinding cameraViewBinding4 = this$0.binding;
                        if (cameraViewBinding4 != null) {
                            FrameLayout previewContainer3 = cameraViewBinding4.cameraContainerSwAutoTracking;
                            this$0.applyBackground(previewContainer3, this$0.loadDrawable(R.drawable.switch_background_camera_selector));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                CameraViewBinding cameraViewBinding5 = this$0.binding;
                if (cameraViewBinding5 != null) {
                    // The selected flag on the container mirrors the switch state, so
                    // selector-based drawables show on or off.
                    cameraViewBinding5.cameraContainerSwAutoTracking.setSelected(checked);
                    CameraSettingsViewModel cameraSettingsViewModel = this$0.viewModel;
                    if (cameraSettingsViewModel != null) {
                        cameraSettingsViewModel.setAutomaticShootingPause(false, checked);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            default:
                SettingCameraFragment settingCameraFragment = (SettingCameraFragment) fragment;
                int i2 = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(settingCameraFragment, "this$0");
                Logger.AnalyticsLogger.logEvent(settingCameraFragment, "onCheckedChanged", "[Click]自動削除切り替えボタン");
                CameraState cameraState = CameraState.instance;
                // The dialog appears only when the stored CameraState value is "disable" and the
                // switch turns on. Turning off, or turning on while the value is already something
                // else, shows no dialog. showDialog does not block, so the command below is sent
                // whether or not the dialog is still open.
                if (Intrinsics.areEqual("disable", CameraState.autoImageDeletion) && checked) {
                    settingCameraFragment.showDialog(DialogMessage.CHANGE_ON_AUTODELETE, settingCameraFragment.new SettingsDialogListener(), R.layout.dialog_autodelete_on, false, false);
                }
                CameraSettingsBaseBinding cameraSettingsBaseBinding = settingCameraFragment.binding;
                if (cameraSettingsBaseBinding != null) {
                    cameraSettingsBaseBinding.autoDeleteSwitchContainer.setSelected(checked);
                    CameraSettingsViewModel cameraSettingsViewModel2 = settingCameraFragment.viewModel;
                    if (cameraSettingsViewModel2 != null) {
                        Logger.AnalyticsLogger.logEvent(cameraSettingsViewModel2, "setAutoImageDelete", "isDelete:" + checked);
                        // Throws NullPointerException if autoShootSettings is unset, which stops
                        // the method before any command is built.
                        Objects.requireNonNull(cameraSettingsViewModel2.autoShootSettings);
                        RepositoryData repositoryData = new RepositoryData(CommandType.SET_AUTO_IMAGE_DELETION);
                        // The command value is the string "enable" or "disable", the same spelling
                        // that the autoImageDeletion check above compares against.
                        if (checked) {
                            repositoryData.params.put("value", "enable");
                        } else {
                            repositoryData.params.put("value", "disable");
                        }
                        // Routing by command type ordinal: ordinals 61 and 62 go to the
                        // "LOCAL_CACHE" queue of OperationExecutor wrapped in a LocalCacheRequest,
                        // and every other type goes straight to CommandDispatcher. The type here
                        // is fixed, so the route depends only on where SET_AUTO_IMAGE_DELETION
                        // sits in CommandType; reordering that enum changes it.
                        int ordinal = repositoryData.type.ordinal();
                        if (ordinal == 61 || ordinal == 62) {
                            LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                            OperationExecutor.instance.addOperation("LOCAL_CACHE", localCacheRequest);
                        } else {
                            CommandDispatcher.instance.dispatch(repositoryData);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}

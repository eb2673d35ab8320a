/*
 * Reacts to the three switches of the camera settings screen, chosen by mode: 0 is video shooting,
 * 1 is the person-priority switch, and any other value is moving-subject tracking. Each branch
 * logs the click and mirrors the new state onto its button, then updates either a preference or
 * the camera. The two camera branches build a RepositoryData command and route it by command type
 * ordinal: 61 and 62 go to the LOCAL_CACHE operation queue, and all others go to the command
 * dispatcher. A missing binding or viewModel throws an uninitialized-property exception.
 */
package app.ui.callback;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Objects;

import app.binding.CameraSettingsBinding;
import cache.LocalCacheRequest;
import app.camera.events.DeviceInfoRequester;
import command.CommandType;
import camera.CommandDispatcher;
import app.work.executor.OperationExecutor;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import kotlin.jvm.internal.Intrinsics;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;
import util.Logger;
import util.StringUtils;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;
    public final int mode;

    public SettingSwitchListener(SettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                {
                    SettingFragment settingFragment = this.fragment;
                    int defaultValue = SettingFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                    // The log line is written before any binding check, so it is recorded even
                    // when the handler then throws.
                    Logger.AnalyticsLogger.log(settingFragment, "onCheckedChanged", "[Click]動画撮影切り替え完了");
                    CameraSettingsBinding cameraSettingsBinding = settingFragment.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Selected state is set from isChecked on every event, so the button matches
                    // the switch even for repeated events with the same value.
                    cameraSettingsBinding.enableVideoButton.setSelected(isChecked);
                    PrefsHolder prefsHolder = PrefsHolder.instance;
                    String enableVideo = isChecked ? "ON" : "OFF";
                    // Stored as the strings ON or OFF under EnableVideo, not as a boolean, so
                    // readers of this key must compare against those strings.
                    prefsHolder.putString("EnableVideo", enableVideo);
                    CameraSettingsViewModel cameraSettingsViewModel = settingFragment.viewModel;
                    if (cameraSettingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Called only after the new EnableVideo value has been written.
                    cameraSettingsViewModel.setStillPercentage();
                    return;
                }
            case 1:
                {
                    SettingFragment settingFragment = this.fragment;
                    int defaultValue = SettingFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                    Logger.AnalyticsLogger.log(settingFragment, "onCheckedChanged", "[Click]パーティモード切り替え完了");
                    CameraSettingsBinding cameraSettingsBinding = settingFragment.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // personPriorityButton follows isChecked before any label or camera change.
                    cameraSettingsBinding.personPriorityButton.setSelected(isChecked);
                    // When checked, settingTxtPriorityDescription is shown,
                    // settingTxtPriorityPartyDescription is hidden and the priority items are
                    // enabled; unchecked reverses all three.
                    if (isChecked) {
                        CameraSettingsBinding partyLabelBinding = settingFragment.binding;
                        if (partyLabelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        partyLabelBinding.settingTxtPriorityDescription.setVisibility(View.VISIBLE);
                        CameraSettingsBinding normalLabelBinding = settingFragment.binding;
                        if (normalLabelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        normalLabelBinding.settingTxtPriorityPartyDescription.setVisibility(View.GONE);
                        settingFragment.setPriorityItemsEnabled(true);
                    } else {
                        CameraSettingsBinding partyLabelBinding = settingFragment.binding;
                        if (partyLabelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        partyLabelBinding.settingTxtPriorityDescription.setVisibility(View.GONE);
                        CameraSettingsBinding normalLabelBinding = settingFragment.binding;
                        if (normalLabelBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        normalLabelBinding.settingTxtPriorityPartyDescription.setVisibility(View.VISIBLE);
                        settingFragment.setPriorityItemsEnabled(false);
                    }
                    // Runs for both states, after the label swap.
                    settingFragment.updatePriorityDescription();
                    CameraSettingsViewModel cameraSettingsViewModel = settingFragment.viewModel;
                    if (cameraSettingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The flag is the inverse of the switch: turning it on gives isPartyMode false
                    // and the subject registered_person, while turning it off gives true and
                    // everyone.
                    boolean isPartyMode = !isChecked;
                    Logger logger = Logger.AnalyticsLogger;
                    logger.log(cameraSettingsViewModel, "setAutomaticShootingSubject", "isEnable:" + isPartyMode);
                    DeviceInfoRequester deviceInfoRequester = cameraSettingsViewModel.autoShootSettings;
                    // Throws NullPointerException before any command is built if the view model
                    // has no autoShootSettings.
                    Objects.requireNonNull(deviceInfoRequester);
                    logger.log(deviceInfoRequester, "setAutomaticShootingSubject", "isPartyMode:" + isPartyMode);
                    // A new request is built for each toggle, so repeated toggles send repeated
                    // commands.
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_SUBJECT);
                    String subject = "registered_person";
                    if (isPartyMode) {
                        subject = "everyone";
                    }
                    // The subject goes out as the value parameter of a
                    // SET_AUTOMATIC_SHOOTING_SUBJECT command; no callback is attached here, unlike
                    // in the tracking branch.
                    repositoryData.params.put("value", subject);
                    // Command types with ordinal 61 or 62 are handed to the local cache, all others to the dispatcher
                    int ordinal = repositoryData.commandType.ordinal();
                    if (ordinal == 61 || ordinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        // The request is wrapped and queued under the LOCAL_CACHE key instead of
                        // being dispatched; the return keeps it from also reaching the dispatcher.
                        OperationExecutor.instance.addOperation("LOCAL_CACHE", localCacheRequest);
                        return;
                    }
                    // Every other command type is sent straight through the shared dispatcher.
                    CommandDispatcher.instance.dispatch(repositoryData);
                    return;
                }
            default:
                {
                    SettingFragment settingFragment = this.fragment;
                    int defaultValue = SettingFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                    Logger logger = Logger.AnalyticsLogger;
                    logger.log(settingFragment, "onCheckedChanged", "[Click]動き被写体優先切り替え完了");
                    CameraSettingsBinding cameraSettingsBinding = settingFragment.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // trackingAssistButton reflects the new state before the tracking command is
                    // built.
                    cameraSettingsBinding.trackingAssistButton.setSelected(isChecked);
                    CameraSettingsViewModel cameraSettingsViewModel = settingFragment.viewModel;
                    if (cameraSettingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    logger.log(cameraSettingsViewModel, "setMovingSubjectPriority", null);
                    // Tracking mode starts at 1 and becomes 2 when checked; StringUtils turns that
                    // same number into the log name and into the value parameter, so switching on
                    // sends the value for 2.
                    int tracking = 1;
                    if (isChecked) {
                        tracking = 2;
                    }
                    DeviceInfoRequester deviceInfoRequester = cameraSettingsViewModel.autoShootSettings;
                    Objects.requireNonNull(deviceInfoRequester);
                    logger.log(deviceInfoRequester, "setAutomaticShootingTracking", "tracking:" + StringUtils.trackingModeName(tracking));
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_TRACKING);
                    repositoryData.params.put("value", StringUtils.trackingModeValue(tracking));
                    // Only this branch attaches autoShootSettings as the request's callback.
                    repositoryData.callback = deviceInfoRequester;
                    int ordinal = repositoryData.commandType.ordinal();
                    // Routed by the same ordinal rule as the subject command: 61 or 62 queue a
                    // local cache operation, and anything else goes to the dispatcher.
                    if (ordinal == 61 || ordinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.instance.addOperation("LOCAL_CACHE", localCacheRequest);
                        return;
                    }
                    CommandDispatcher.instance.dispatch(repositoryData);
                    return;
                }
        }
    }
}

/*
 * Checked-change handler for on/off switches on the home and camera settings screens, with the
 * constructor's integer choosing the switch. Selector 0 sends a SET_HOT_WORD request with enable
 * or disable. Selector 1 stores GpsSend and may restart the location service, and selector 2
 * stores GpsRemove. Any other value stores AutomaticShooting for the home fragment. Each branch
 * casts the owner to the fragment type it expects, so owner and selector must match or a
 * ClassCastException follows.
 */
package app.ui.callback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import java.util.Map;
import java.util.Objects;

import camerafragment.BaseFragment;
import app.binding.CameraSettingsBaseBinding;
import app.binding.HomeBaseBinding;
import cache.LocalCacheRequest;
import camera.CommandDispatcher;
import command.CommandType;
import util.Logger;
import util.StringUtils;
import app.dialog.DialogMessage;
import app.work.executor.OperationExecutor;
import nordatra.CommonUtil;
import app.viewmodel.HomeViewModel;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.location.LocationAccessService;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import app.settings.PrefsHolder;
import app.queue.SyncRequest;
import repository.RepositoryData;
import kotlin.jvm.internal.Intrinsics;
import camera.settings.CameraSettingsViewModel;

public final class SettingsSwitchListener
        implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseFragment owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            default: {
                HomeFragment homeFragment = (HomeFragment)this.owner;
                int n4 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Logger.AnalyticsLogger.log(homeFragment, "onCheckedChanged", "[Click]\u81ea\u52d5\u64ae\u5f71\u5207\u308a\u66ff\u3048\u30dc\u30bf\u30f3");
                // The preference holds the strings "ON" and "OFF", not a boolean.
                String string2 = isChecked ? "ON" : "OFF";
                PrefsHolder.instance.put("AutomaticShooting", string2);
                HomeBaseBinding binding = homeFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The container's selected state follows the switch before any of the
                // WiFi-dependent work below.
                binding.autoConnectContainer.setSelected(isChecked);
                AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                // When the WiFi receiver is not registered, only the preference and the view are
                // updated, and the method stops here.
                if (!AIApplication.wifiReceiverRegistered) return;
                HomeViewModel viewModel = homeFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                CameraSettingsViewModel.setAutoShootFrequency(viewModel, null, true, 1, null);
                SyncRequest currentMessage = homeFragment.currentMessage;
                // A null current message skips this check entirely, so the fragment is posted.
                if (currentMessage != null) {
                    int n2 = currentMessage.variant;
                    // nothing is posted for an unset variant or one below 306
                    if (n2 == 0) return;
                    if (306 > StringUtils.numericValue(n2)) return;
                }
                // Removing pending callbacks first keeps at most one queued run of the fragment on
                // the handler.
                homeFragment.handler.removeCallbacks(homeFragment);
                homeFragment.handler.post(homeFragment);
                return;
            }
            case 2: {
                SettingCameraFragment fragment = (SettingCameraFragment)this.owner;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger.AnalyticsLogger.log(fragment, "onCheckedChanged", "[Click]\u753b\u50cf\u53d6\u8fbc\u6642GPS\u9664\u53bb\u5207\u308a\u66ff\u3048\u5b8c\u4e86");
                String string3 = isChecked ? "ON" : "OFF";
                PrefsHolder.instance.put("GpsRemove", string3);
                CameraSettingsBaseBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the preference and the container are touched; this switch sends no camera
                // command.
                binding.removeGpsSwitchContainer.setSelected(isChecked);
                return;
            }
            case 1: {
                SettingCameraFragment fragment = (SettingCameraFragment)this.owner;
                int n = SettingCameraFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger logger = Logger.AnalyticsLogger;
                logger.log(fragment, "onCheckedChanged", "[Click]\u30b9\u30de\u30dbGPS\u901a\u77e5\u5207\u308a\u66ff\u3048\u5b8c\u4e86");
                PrefsHolder prefsHolder = PrefsHolder.instance;
                SharedPreferences preferences = PrefsHolder.preferences;
                // Both values are read before GpsSend is overwritten below; either may be null,
                // which never equals "OFF", "ON" or "BLE".
                String string4 = preferences.getString("ConnectionMode", null);
                String gpsSend = preferences.getString("GpsSend", null);
                int restartService;
                // restartService becomes 1 only for a change from OFF to ON or from ON to OFF
                // while connected over BLE, and the OFF-to-ON case also shows a dialog. Example:
                // stored "OFF", checked true and mode "BLE" shows the dialog and restarts the
                // service, while mode "WiFi" gives 0.
                if (Intrinsics.areEqual("OFF", gpsSend) && isChecked) {
                    if (!Intrinsics.areEqual("BLE", string4)) {
                        restartService = 0;
                    } else {
                        fragment.showDialog(DialogMessage.CHANGE_ON_SMARTPHONE_GPS, fragment.new SettingsDialogListener(), R.layout.dialog_smart_phone_gps_on, false, false);
                        restartService = 1;
                    }
                } else if (!Intrinsics.areEqual("ON", gpsSend) || isChecked || !Intrinsics.areEqual("BLE", string4)) {
                    restartService = 0;
                } else {
                    restartService = 1;
                }
                // Stores the switch state as "ON" or "OFF" whatever branch was taken above, so the
                // setting changes even when the dialog is shown.
                if (isChecked) {
                    prefsHolder.put("GpsSend", "ON");
                } else {
                    prefsHolder.put("GpsSend", "OFF");
                }
                CameraSettingsBaseBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.smartPhoneGpsSwitchContainer.setSelected(isChecked);
                if (restartService != 0) {
                    // dialogShown is set to true after each start below, so when it is already
                    // true the service is stopped first and then started again.
                    if (CommonUtil.dialogShown) {
                        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                        contextHolder.getContext().stopService(new Intent(contextHolder.getContext(), LocationAccessService.class));
                    }
                    String string5 = "\u30d5\u30a9\u30a2\u30b0\u30e9\u30a6\u30f3\u30c9\u30b5\u30fc\u30d3\u30b9\u8d77\u52d5.";
                    logger.log(fragment, "onCheckedChanged", string5);
                    AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                    // startForegroundService requires Android API level 26 or newer.
                    contextHolder.getContext().startForegroundService(new Intent(contextHolder.getContext(), LocationAccessService.class));
                    CommonUtil.dialogShown = true;
                }
                CameraSettingsViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Runs on every change, whether or not the service was restarted.
                viewModel.setGpsSend();
                return;
            }
            // Selector 0 falls through to the SET_HOT_WORD code after the switch.
            case 0: 
        }
        SettingCameraFragment fragment = (SettingCameraFragment)this.owner;
        int n5 = SettingCameraFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Logger logger = Logger.AnalyticsLogger;
        logger.log(fragment, "onCheckedChanged", "[Click]\u97f3\u58f0\u30b3\u30de\u30f3\u30c9\u5207\u308a\u66ff\u3048\u5b8c\u4e86");
        CameraSettingsBaseBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.commandSwitchContainer.setSelected(isChecked);
        CameraSettingsViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        logger.log(viewModel, "setHotWord", "isEnable:" + isChecked);
        // Only checks that autoShootSettings is not null; the request below does not use it.
        Objects.requireNonNull(viewModel.autoShootSettings);
        RepositoryData request = new RepositoryData(CommandType.SET_HOT_WORD);
        Map params;
        String value;
        // The switch state becomes "enable" or "disable" under the "value" parameter.
        if (isChecked) {
            params = request.params;
            value = "enable";
        } else {
            params = request.params;
            value = "disable";
        }
        params.put("value", value);
        // The route depends only on the enum ordinal, so reordering CommandType changes which
        // commands take the cache path.
        int ordinal = request.command.ordinal();
        // two command kinds go through the local cache instead of the dispatcher
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(request);
        } else {
            // Cached requests run under the "LOCAL_CACHE" key of the shared executor.
            LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
            OperationExecutor.instance.execute("LOCAL_CACHE", cacheRequest);
        }
    }

    public SettingsSwitchListener(BaseFragment baseFragment, int n) {
        this.mode = n;
        this.owner = baseFragment;
    }
}

/*
 * Turns saved preferences, CameraState values and caller arguments into RepositoryData commands
 * for the camera, and hands each command off for sending. Every request method follows the same
 * path. It builds a RepositoryData of one CommandType, fills its parameters map and may attach a
 * callback object. It then routes the command by the type's ordinal: ordinals 61 and 62 go into a
 * LocalCacheRequest queued on OperationExecutor under "LOCAL_CACHE", and all other ordinals go
 * straight to CommandDispatcher. Replies for most settings come back through the shared
 * autoShootSettings requester, whose single listener is stored only while it is empty, so reset
 * must run before a new flow can install its own listener. Firmware-update requests instead wrap
 * each caller's callback in a fresh CallbackAdapter per command.
 */
package camera.settings;

import util.Logger;
import util.StringUtils;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.callback.ViewHelper;
import app.camera.events.ConnectionEventForwarder;
import app.camera.events.DataCallbacks;
import app.camera.events.DeviceInfoRequester;
import app.camera.events.SettingsEventForwarder;
import app.camera.events.StatusEventForwarder;
import app.work.executor.OperationExecutor;

import repository.RepositoryData;

import camera.firmware.FirmwareChecker;

import app.settings.PrefsHolder;

import camera.CameraState;
import camera.CommandDispatcher;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import text.Strings;

import cache.LocalCacheRequest;

import command.CommandType;

import kotlin.jvm.internal.Intrinsics;

public class CameraSettingsViewModel extends ViewModel {
    /**
     * These request senders live as long as the view model and are shared by every call on it;
     * several are attached as cmd.callback, so replies come back through them to whatever listener
     * they hold.
     */
    public final ConnectionEventForwarder initialInfo = new ConnectionEventForwarder();
    public final DeviceInfoRequester autoShootSettings = new DeviceInfoRequester();
    public final StatusEventForwarder wifiStatus = new StatusEventForwarder();
    public final DeviceLogCollector tracer = new DeviceLogCollector();
    public final DataCallbacks firmwareUpdate = new DataCallbacks();
    public final SettingsEventForwarder miscSettings = new SettingsEventForwarder();

    /** onCleared
     *  classのクリア
     */
    @Override
    public void onCleared() {
        // Only traces the call; the sender fields keep the listeners they hold, and only reset
        // clears those.
        Logger.analyticsLogger.trace(this, "onCleared", null);
        super.onCleared();
    }

    /**
     * Drops the listeners stored on the request senders, so the next screen or flow that sends a
     * request registers its own (each sender keeps the first listener it was given).
     */
    public void reset() {
        Logger.analyticsLogger.trace(this, "reset", null);
        // Only these four senders get a listener field cleared; firmware calls never store their
        // callback on firmwareUpdate because they pass it per command in an adapter.
        initialInfo.listener = null;
        autoShootSettings.listener = null;
        wifiStatus.listener = null;
        miscSettings.listener = null;
    }

    /** Auto Shooting Settings 一時停止設定
     */
    public final void setAutomaticShootingPause(final boolean isStillNotPause, final boolean isAll) {
        Logger.analyticsLogger.trace(this, "setAutomaticShootingPause", null);
        // Delegates directly, and no RepositoryData is built in this class; how the pause reaches
        // the camera is decided inside DeviceInfoRequester.
        autoShootSettings.setAutomaticShootingPause(isStillNotPause, isAll);
    }

    /**
     * Kotlin default-argument form of setAutomaticShootingPause: bit 2 of the mask leaves isAll at
     * its default, false.
     */
    public static void setAutomaticShootingPauseWithDefaults(CameraSettingsViewModel viewModel, boolean isStillNotPause, Boolean isAll, int mask, Object marker) {
        // Example: mask 2 with isAll TRUE yields false, and mask 0 with isAll null also yields
        // false, because a null isAll counts as false.
        boolean all = (mask & 2) != 0 ? false : (isAll != null && isAll);
        viewModel.setAutomaticShootingPause(isStillNotPause, all);
    }

    /** getInitialInfo command
     *  起動時情報取得
     */
    public final void getInitialInfo(ConnectionEventForwarder.ConnectionEventListener cballback) {
        Logger.analyticsLogger.trace(this, "getInitialInfo", null);
        // Set-once rule: if an earlier flow left a listener and reset has not run since, this
        // callback is ignored and replies go to the old listener.
        if(initialInfo.listener == null) {
            initialInfo.listener = cballback;
        }
        Logger.analyticsLogger.trace(initialInfo, "getInitialInfo", null);
        RepositoryData cmd = new RepositoryData(CommandType.INITIALIZE);
        // Replies to INITIALIZE return through initialInfo, which forwards them to its stored
        // listener.
        cmd.callback = initialInfo;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        // Routing by ordinal means the two enum positions 61 and 62 are wrapped in a
        // LocalCacheRequest and queued on the LOCAL_CACHE operation queue instead of being
        // dispatched; every method below repeats this same check, so reordering CommandType
        // changes which commands take the queue.
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     * This is the Kotlin default-argument form: mask bit 1 drops the listener to null and bit 2
     * forces pause to false. The frequency itself is read from preferences, not passed in by the
     * caller.
     */
    public static void setAutoShootFrequency(CameraSettingsViewModel viewModel, DeviceInfoRequester.SettingsListener listener, boolean pause, int n, Object packagePrivate) {
        // 保存されている内容を取得
        boolean modeAuto = true;

        if((n & 1) != 0) {
            listener = null;
        }

        if((n & 2) != 0) {
            pause = false;
        }

        Logger.analyticsLogger.trace(viewModel, "setAutoShootFrequency", null);
        String qualityLevel = PrefsHolder.preferences.getString("AutoShootFrequency", null);
        // AutomaticShooting set to exactly "OFF" blanks the stored frequency, so the mapping below
        // falls through to mode 4; a missing preference leaves auto mode on.
        if(Intrinsics.areEqual("OFF", PrefsHolder.preferences.getString("AutomaticShooting", null))) {
            modeAuto = false;
        }
        if(!modeAuto) {
            qualityLevel = "";
        }

        // 逆変換
        int mode;
        // Stored names map in reverse order: few→3, middle→2, many→1, and anything else, including
        // null or the blanked value, →4. Example: "middle" with AutomaticShooting "ON" sends the
        // name ViewHelper returns for 2.
        if(Intrinsics.areEqual(qualityLevel, "few")) { // few.
            mode = 3;
        } else if(Intrinsics.areEqual(qualityLevel, "middle")) { // middle.
            mode = 2;
        } else if(Intrinsics.areEqual(qualityLevel, "many")) { // many.
            mode = 1;
        } else {
            mode = 4;
        }

        DeviceInfoRequester sender = viewModel.autoShootSettings;
        // Same set-once rule as getInitialInfo: the listener argument is kept only if
        // autoShootSettings has none yet.
        if(sender.listener == null) {
            sender.listener = listener;
        }
        Logger.analyticsLogger.trace(sender, "setAutoShootFrequency", StringUtils.newBuilder("frequency:").append(ViewHelper.qualityLevelName(mode)).
                append(" isPause:").append(pause).toString());

        RepositoryData cmd = new RepositoryData(CommandType.SET_AUTO_SHOOT_FREQUENCY);
        cmd.parameters.put("value", ViewHelper.noiseReductionName(mode));
        // The pause flag travels on the command object itself rather than in the parameters map.
        cmd.isPaused = pause;
        cmd.callback = sender;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /** setLiveViewInfo command
     * ライブビュー情報をカメラにセットする処理
     */
    public final void setLiveViewInfo() {
        Logger.analyticsLogger.trace(this, "setLiveViewInfo", null);
        DeviceInfoRequester sender = autoShootSettings;
        // The size is always the fixed string "medium", and this command carries no callback
        // object.
        String medium = "medium";
        Logger.analyticsLogger.trace(sender, "setLiveViewInfo", "size=".concat(medium));
        RepositoryData cmd = new RepositoryData(CommandType.SET_LIVE_VIEW_SETTING);
        cmd.parameters.put("liveviewSize", medium);
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /** setCameraMode command
     *  カメラモードの切り替えコマンド
     */
    public static void setCameraMode(CameraSettingsViewModel viewModel, boolean isShooting, DeviceInfoRequester.SettingsListener listener, int n, Object packagePrivate) {
        Logger.analyticsLogger.trace(viewModel, "setCameraMode", null);
        DeviceInfoRequester sender = viewModel.autoShootSettings;
        Logger.analyticsLogger.trace(sender, "setCameraMode", null);
        // The listener is stored only when none is held, so a second mode switch without reset
        // replies to the first caller's listener.
        if(sender.listener == null) {
            sender.listener = listener;
        }
        RepositoryData cmd = new RepositoryData(CommandType.SET_CAMERA_MODE);
        // Only two modes exist here: true sends "shooting" and false sends "transfer".
        if(isShooting) { // shooting
            cmd.parameters.put("mode", "shooting");
        } else { // transfer
            cmd.parameters.put("mode", "transfer");
        }
        cmd.callback = sender;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /** disconnectWifi command
     *  カメラとのwifi接続を切断する処理
     */
    public final void disconnectWifi() {
        Logger.analyticsLogger.trace(this, "disconnectWifi", null);
        DeviceInfoRequester sender = autoShootSettings;
        Logger.analyticsLogger.trace(sender, "disconnectWifi", null);
        RepositoryData cmd = new RepositoryData(CommandType.DISCONNECT_WIFI);
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
        // The flag is cleared as soon as the command is handed off on either routing path, not
        // when the camera confirms the disconnect.
        AIApplication.wifiReceiverRegistered = false;
    }

    /**
     *
     * wifi情報の設定(SSID CHANNEL PASSWORD)
     *
     */
    public final void setWifiSetting(DeviceInfoRequester.SettingsListener listener, String ssid, String channel, String password) {
        Logger.analyticsLogger.trace(this, "setWifiSetting", null);
        // BLE connection mode returns before any listener is stored or any command is built, so
        // the listener argument is dropped in that mode.
        if(Intrinsics.areEqual("BLE", PrefsHolder.preferences.getString("ConnectionMode", null))) {
            // bleの場合wifi情報 は渡されない
            return;
        }
        String initiatorUuid;
        String selfSsid = "";
        String selfChannel = "";
        String selfPassword = "";

        // Without initiator info, every field, including uuid, is sent as an empty string whatever
        // the arguments hold.
        CameraState.InitiatorInfo info = CameraState.initiatorInfo;
        if(info != null) {
            String defaultSsid = info.ssid;
            String defaultChannel = info.channel;
            String defaultPassword = info.password;
            if(defaultPassword == null) {
                defaultPassword = "";
            }
            initiatorUuid = PrefsHolder.INSTANCE.getInitiatorUuid().toString();

            // Each non-empty argument overrides the stored value, and a null or empty argument
            // falls back to it. Example: ssid "" with info.ssid "camA" sends "camA", while ssid
            // "camB" sends "camB".
            boolean canUseCache = !(ssid == null || ssid.length() == 0);
            selfSsid = canUseCache ? ssid : defaultSsid;
            canUseCache = !(channel == null || channel.length() == 0);
            selfChannel = canUseCache ? channel : defaultChannel;
            canUseCache = !(password == null || password.length() == 0);
            selfPassword = canUseCache ? password : defaultPassword;
        } else {
            initiatorUuid = "";
        }

        DeviceInfoRequester sender = autoShootSettings;
        // Set-once listener again: this listener is installed only if no earlier flow left one on
        // autoShootSettings.
        if(sender.listener == null) {
            sender.listener = listener;
        }
        Logger.analyticsLogger.trace(sender, "setWifiConnectStatus", null);

        RepositoryData cmd = new RepositoryData(CommandType.SET_WIFI_INFO);
        cmd.parameters.put("uuid", initiatorUuid);
        cmd.parameters.put("ssid", selfSsid);
        cmd.parameters.put("channel", selfChannel);
        cmd.parameters.put("password", selfPassword);
        cmd.callback = sender;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * 自動撮影条件の設定(探索範囲)
     *
     */
    public final void setSearchRange() {
        Logger.analyticsLogger.trace(this, "setSearchRange", null);

        int rangeMode;
        // The stored range maps 0→1, 120→2, 180→3 and all→4; null or any other text also maps to
        // 4.
        String searchRange = PrefsHolder.preferences.getString("SearchRange", null);
        if(Intrinsics.areEqual(searchRange, "0")) { // 0.
            rangeMode = 1;
        } else if(Intrinsics.areEqual(searchRange, "120")) { // 120.
            rangeMode = 2;
        } else if(Intrinsics.areEqual(searchRange, "180")) { // 180.
            rangeMode = 3;
        } else if(Intrinsics.areEqual(searchRange, "all")) { // all.
            rangeMode = 4;
        } else {
            rangeMode = 4;
        }

        DeviceInfoRequester autoShootSettings = this.autoShootSettings;
        Logger.analyticsLogger.trace(autoShootSettings, "setSearchRange", new StringBuilder().append("range=").append(StringUtils.searchRangeName(rangeMode)).toString());

        String panLower = null;
        String panUpper = null;
        String tiltLower = null;
        String tiltUpper = null;
        CameraState.ExposureRange m = CameraState.panRange;
        Integer panLowerRange = m != null ? m.lower : null;

        m = CameraState.panRange;
        Integer panUpperRange = m != null ? m.upper : null;

        m = CameraState.tiltRange;
        Integer tiltLowerRange = m != null ? m.lower : null;

        m = CameraState.tiltRange;
        Integer tiltUpperRange = m != null ? m.upper : null;

        // All four limits must be known. If either CameraState range is null, or any of its bounds
        // is, the method returns without sending anything.
        if((panLowerRange != null) && (panUpperRange != null) && (tiltLowerRange != null) && (tiltUpperRange != null)) {
            panLower = panLowerRange.toString();
            panUpper = panUpperRange.toString();
            tiltLower = tiltLowerRange.toString();
            tiltUpper = tiltUpperRange.toString();
            // The cases match what Strings.rangeType returns for rangeMode. Results 0, 1 and 2
            // replace only the pan bounds with fixed symmetric pairs, and any other result keeps
            // the pan bounds read from CameraState; tilt bounds always come from
            // CameraState.tiltRange.
            switch(Strings.rangeType(rangeMode)) {
                case 0: // 0
                    panLower = "0";
                    panUpper = "0";
                    break;
                case 1: { // 120
                    panLower = "-60000";
                    panUpper = "60000";
                    break;
                }
                case 2: { // 180
                    panLower = "-90000";
                    panUpper = "90000";
                    break;
                }
            }
            // Built only once the limits are known; this command carries no callback object.
            RepositoryData cmd = new RepositoryData(CommandType.SET_AUTO_SHOOT_RANGE);
            cmd.parameters.put("panLower", panLower);
            cmd.parameters.put("panUpper", panUpper);
            cmd.parameters.put("tiltLower", tiltLower);
            cmd.parameters.put("tiltUpper", tiltUpper);
            // ローカルキャッシュ対象の2種類以外は直接送信
            int ordinal = cmd.type.ordinal();
            if(ordinal != 61 && ordinal != 62) {
                CommandDispatcher.INSTANCE.dispatch(cmd);
            } else {
                LocalCacheRequest operation = new LocalCacheRequest(cmd);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
            }
        }
    }

    /**
     *
     * 自動撮影条件の設定(ズーム範囲)
     *
     */

    public final void setZoomRange() {
        Logger.analyticsLogger.trace(this, "setZoomRange", null);

        int mode;
        String zoomRange = PrefsHolder.preferences.getString("ZoomRange", null);
        // The stored zoom maps off→1, optical→2 and opticalanddigital→3; null or unknown text also
        // defaults to 3.
        if(Intrinsics.areEqual(zoomRange, "off")) { // off.
            mode = 1;
        } else if(Intrinsics.areEqual(zoomRange, "optical")) { // optical.
            mode = 2;
        } else if(Intrinsics.areEqual(zoomRange, "opticalanddigital")) { // opticalandDigital.
            mode = 3;
        } else {
            mode = 3;
        }

        DeviceInfoRequester sender = autoShootSettings;
        Logger.analyticsLogger.trace(sender, "setZoomRange", new StringBuilder().append("range=").append(ViewHelper.stabilizationModeName(mode)).toString());
        RepositoryData cmd = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_ZOOM);
        // The value parameter is chosen from what Strings.rangeType returns for mode; a result
        // outside 0 to 2 leaves the command with no value parameter.
        switch (Strings.rangeType(mode)) {
            case 0: { // off.
                cmd.parameters.put("value", "off");
                break;
            }
            case 1: { // optical.
                cmd.parameters.put("value", "optical");
                break;
            }
            case 2: { // opticalandDigital.
                cmd.parameters.put("value", "opticalanddigital");
                break;
            }
        }
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * 自動撮影条件の設定(静止画比率)
     *
     */
    public final void setStillPercentage() {
        Logger tracer = Logger.analyticsLogger;
        tracer.trace(this, "setEnableVideo", null);

        boolean enableVideo = false;
        // Only the exact string "ON" enables video; null or any other text keeps n at 1.
        if(Intrinsics.areEqual("ON", PrefsHolder.preferences.getString("EnableVideo", null))) {
            enableVideo = true;
        }

        // 保存されている内容を取得
        int n = 1;
        if(enableVideo) {
            n = 3;
        }

        DeviceInfoRequester sender = autoShootSettings;
        tracer.trace(sender, "setStillPercentage", new StringBuilder().append("percentage:").append(ViewHelper.stillSizeName(n)).toString());
        RepositoryData cmd = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_STILL_PERCENTAGE);
        // The percentage sent is what ViewHelper derives from n, so the command carries one of
        // just two values, for n = 1 or n = 3.
        cmd.parameters.put("value", ViewHelper.stillQualityPercent(n));
        cmd.callback = sender;
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * 初回の言語設定
     *
     */
    public final void setInitialLanguage() {
        Logger tracer = Logger.analyticsLogger;
        tracer.trace(this, "setInitialLanguage", null);

        // Runs only when IsSetLanguage is exactly "false"; a missing preference reads as null and
        // skips the whole setup.
        if(Intrinsics.areEqual("false", PrefsHolder.preferences.getString("IsSetLanguage", null))) {
            // The flag is written before any language is chosen, so a region other than WW or CEL
            // also marks setup as done even though nothing is sent.
            PrefsHolder.INSTANCE.putString("IsSetLanguage", "true");
            String languageStr = null;

            PrefsHolder.LocaleRegion region = PrefsHolder.INSTANCE.getRegion();
            if(region == PrefsHolder.LocaleRegion.WW) {
                // The locale identifier comes from the app's localized string resource, so it
                // follows whichever resource set the device selected.
                String defaultLocale = AIApplication.contextHolder.getContext().getString(R.string.gl_localize_identifier);

                // 一致しない場合は英語
                languageStr = "english";
                //defaultLocale : ex {"de","en","en-GB"...}
                switch(defaultLocale.hashCode()) {
                    // Each case switches on String.hashCode and then checks equals, because
                    // different strings can share a hash. Example: "de" hashes to 100*31+101 =
                    // 3201 and equals "de", giving german, while an identifier such as "en-GB"
                    // matches no case and stays english.
                    case 3201: { // de.
                        if(defaultLocale.equals("de")) {
                            languageStr = "german";
                        }
                        break;
                    }
                    case 3246: { // es.
                        if(defaultLocale.equals("es")) {
                            languageStr = "spanish";
                        }
                        break;
                    }
                    case 3276: { // fr.
                        if(defaultLocale.equals("fr")) {
                            languageStr = "french";
                        }
                        break;
                    }
                    case 3371: { // it.
                        if(defaultLocale.equals("it")) {
                            languageStr = "italian";
                        }
                        break;
                    }
                    case 3383: { // ja
                        if(defaultLocale.equals("ja")) {
                            languageStr = "japanese";
                        }
                        break;
                    }
                    case 3428: { // ko
                        if(defaultLocale.equals("ko")) {
                            // Korean is chosen only if FirmwareChecker accepts the stored
                            // FirmwareVersion and productName together; otherwise a Korean locale
                            // falls back to english.
                            FirmwareChecker firmwareChecker = new FirmwareChecker();
                            String cameraFirmwareVersion = PrefsHolder.preferences.getString("FirmwareVersion", null);
                            String productName = PrefsHolder.preferences.getString("productName", null);
                            if(firmwareChecker.isPickSupported(cameraFirmwareVersion, productName)) {
                                languageStr = "korean";
                            } else {
                                languageStr = "english";
                            }
                        }
                        break;
                    }
                    // Only the full identifier zh-CN matches here; a bare "zh" has a different
                    // hash and stays english.
                    case 115813226: { // zh-CN
                        if(defaultLocale.equals("zh-CN")) {
                            languageStr = "chinese";
                        }
                        break;
                    }
                    default: {
                        languageStr = "english";
                        break;
                    }
                }
            } else if(region == PrefsHolder.LocaleRegion.CEL) { // CEL
                Context context = AIApplication.contextHolder.getContext();
                String defaultLocale = context.getString(R.string.gl_localize_identifier);

                // 一致しない場合は英語
                languageStr = "english_eu";
                // CEL 幅の狭い対応ロケールのみを扱う
                // Europe + ru ロケール : ex {"de","en","en-GB","ru"...}
                switch(defaultLocale.hashCode()) {
                    // The CEL table has no ja, ko or zh entries, so those locales get english_eu;
                    // ru is handled only in this region.
                    case 3201: { // de.
                        if(defaultLocale.equals("de")) {
                            languageStr = "german_eu";
                        }
                        break;
                    }
                    case 3246: { // es.
                        if(defaultLocale.equals("es")) {
                            languageStr = "spanish_eu";
                        } break;
                    }
                    case 3276: { // fr.
                        if(defaultLocale.equals("fr")) {
                            languageStr = "french_eu";
                        }
                        break;
                    }
                    case 3371: { // it.
                        if(defaultLocale.equals("it")) {
                            languageStr = "italian_eu";
                        }
                        break;
                    }
                    case 3651: { // ru.
                        if(defaultLocale.equals("ru")) {
                            languageStr = "russian_eu";
                        }
                        break;
                    }
                    default: {
                        languageStr = "english_eu";
                        break;
                    }
                }
            } else {
                // For a region that is neither WW nor CEL, nothing is sent, but the IsSetLanguage
                // flag is already "true".
                return;
            }

            // Sending is delegated to autoShootSettings.setLanguage; languageStr cannot be null
            // here because each region branch assigns a default before its switch.
            autoShootSettings.setLanguage(languageStr);
        }
    }

    /**
     *
     * GPS送信設定
     *
     */
    public final void setGpsSend() {
        Logger.analyticsLogger.trace(this, "setGpsSend", null);

        // Wi-Fi connection mode skips GPS entirely; BLE or a missing mode continues.
        if(Intrinsics.areEqual("WiFi", PrefsHolder.preferences.getString("ConnectionMode", null))) {
            return;
        }
        boolean gpsStatus = false;
        // Only "OFF" disables GPS; a missing preference counts as on and sends "true".
        if(!Intrinsics.areEqual("OFF", PrefsHolder.preferences.getString("GpsSend", null))) {
            gpsStatus = true;
        }

        RepositoryData cmd = new RepositoryData(CommandType.SET_GPS_STATUS);
        if(gpsStatus) {
            cmd.parameters.put("gpsstatus", "true");
        } else {
            cmd.parameters.put("gpsstatus", "false");
        }

        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * ファームアップ状態の設定
     *
     */

    public final void setNordatraState(DataCallbacks.DataCallback listener) {
        String nordatraState;

        Logger.analyticsLogger.trace(this, "setNordatraState", null);
        DataCallbacks target = firmwareUpdate;
        Logger.analyticsLogger.trace(target, "setNordatraState", null);

        RepositoryData cmd = new RepositoryData(CommandType.SET_FIRMWAREUPDATE_STATE);
        // The adapter is built before the null check, one per call, so each caller gets its own
        // callback path instead of sharing a stored listener.
        cmd.callback = new DataCallbacks.CallbackAdapter(listener);
        // If nordatraState is null, nothing is sent, and the listener passed in is never called.
        if((nordatraState = CameraState.nordatraState) != null) {
            // The state value is read from CameraState at call time, so it reflects whatever was
            // last stored there.
            cmd.parameters.put("state", nordatraState);

            // ローカルキャッシュ対象の2種類以外は直接送信
            int ordinal = cmd.type.ordinal();
            if(ordinal != 61 && ordinal != 62) {
                CommandDispatcher.INSTANCE.dispatch(cmd);
            } else {
                LocalCacheRequest operation = new LocalCacheRequest(cmd);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
            }
        }
    }

    /**
     *
     * ファームアップ状態の取得
     *
     */
    public final void getNordatraState(DataCallbacks.DataCallback callback) {
        Logger.analyticsLogger.trace(this, "getNordatraState", null);
        DataCallbacks sender = firmwareUpdate;
        Logger.analyticsLogger.trace(sender, "getNordatraState", null);
        RepositoryData cmd = new RepositoryData(CommandType.GET_FIRMWAREUPDATE_STATE);
        // Each request gets its own adapter, so the callback argument is always used, unlike the
        // set-once listener on autoShootSettings.
        cmd.callback = new DataCallbacks.CallbackAdapter(callback);
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * ファームアップ時のバッテリーチェック取得
     *
     */
    public final void getNordatraBatteryCheck(final DataCallbacks.DataCallback callback) {
        Logger.analyticsLogger.trace(this, "getNordatraBatteryCheck", null);
        DataCallbacks target = firmwareUpdate;
        Logger.analyticsLogger.trace(target, "getNordatraBatteryCheck", null);
        RepositoryData cmd = new RepositoryData(CommandType.GET_FIRMWAREUPDATE_BATTERYCHECK);
        // Uses the same per-request adapter as getNordatraState; the callback travels with this
        // command alone.
        cmd.callback = new DataCallbacks.CallbackAdapter(callback);
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }

    /**
     *
     * 自動撮影の記録可否を取得
     *
     */
    public final void getAutomaticShootingRecordable() {
        // The sender is used here only for tracing; the command carries no callback object.
        DeviceInfoRequester sender = autoShootSettings;
        Logger.analyticsLogger.trace(sender, "getAutomaticShootingRecordable", null);
        RepositoryData cmd = new RepositoryData(CommandType.GET_AUTOMATIC_SHOOTING_RECORDABLE);
        // ローカルキャッシュ対象の2種類以外は直接送信
        int ordinal = cmd.type.ordinal();
        if(ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(cmd);
        } else {
            LocalCacheRequest operation = new LocalCacheRequest(cmd);
            OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", operation);
        }
    }
}

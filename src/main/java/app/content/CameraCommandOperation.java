/*
 * Runs one camera command over the request layer, picked by the classId given at construction, and
 * reports the outcome through the shared RepositoryData. Most paths write statusCode, and often
 * response, into that object and then hand it to its callback. Read commands go through
 * refreshState, which sends the read request for the current classId and copies the answer into
 * static CameraState fields through updateCameraState and the two range parsers. Write commands in
 * run usually read CameraState first, check the requested value against the cached options or
 * ranges, send the change, and update CameraState only on a 200 result. The same classId drives
 * run, refreshState and updateCameraState, so a case number must mean the same command in all
 * three switches.
 */
package app.content;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import callback.Callback;
import camera.CameraState;
import app.dalvezo.ApiRequest;
import app.dalvezo.AutoShootRange;
import app.dalvezo.AutoShootZoom;
import app.dalvezo.CameraInfoRequest;
import app.dalvezo.CameraModeRequest;
import app.dalvezo.DalvezoRequest2;
import app.dalvezo.DalvezoRequest;
import app.dalvezo.ControlRequest;
import app.dalvezo.ContentRequest;
import app.dalvezo.EventProcedureRequest;
import app.dalvezo.FirmwareDataRequest;
import app.dalvezo.ResetSettingsRequest;
import app.dalvezo.ShootingModeRequest;
import app.dalvezo.TouchPosition;
import command.CommandType;
import util.Logger;
import util.StringUtils;
import app.common.TypeUtils;
import repository.RepositoryData;
import app.cache.DiskCache;
import app.photo.store.ShootingEvent;
import imaging.BitmapDecoder;
import contents.ContentsCache;
import app.settings.PrefsHolder;
import nordatra.CommonUtil;

import camera.firmware.FirmwareChecker;
import camera.firmware.Payload;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.fenrovex.ic.caca.AIApplication;

/**
 * sendRequest, sendRequestWithRetry, isCancelled, isSuccess, requestStatus, requestOnOff, the
 * cancelled flag and the repository field are not declared here and come from
 * CameraImageOperation. Every method below reads and writes that single repository object, so the
 * callback sees whatever the last step left in it.
 */
public final class CameraCommandOperation extends CameraImageOperation {
    // Selects which operation run() performs.
    public final int classId;

    /**
     * Takes the RepositoryData that carries the command type, the params and arguments maps, and
     * the callback. classId is fixed for the object's life, so one instance performs exactly one
     * kind of command.
     */
    public CameraCommandOperation(RepositoryData repositoryData, int classId) {
        super(repositoryData);
        this.classId = classId;
    }

    /**
     * Works in up to two steps. The first runs only on firmware that qualifies. The callback is
     * reached once on each normal path: straight away when the first step fails, otherwise after
     * the second step. Any exception turns into statusCode 999 and then the callback.
     */
    private void resetWirelessSettings() {
        try {
            FirmwareChecker firmwareChecker = new FirmwareChecker();
            SharedPreferences sharedPreferences = PrefsHolder.preferences;
            Integer code = null;
            // The firmware version and product name are read from the stored preferences. When
            // either is missing, null goes to the checker, and the checker alone decides whether
            // the first step runs.
            if (firmwareChecker.supportsInfrastructureSettings(sharedPreferences.getString("FirmwareVersion", null),
                    sharedPreferences.getString("productName", null))) {
                Payload payload = sendRequest(new ResetSettingsRequest());
                Integer webCameraCode;
                // A null payload becomes a null code. That fails the check below and leaves
                // statusCode null for the caller.
                if (payload != null) {
                    webCameraCode = payload.code;
                } else {
                    webCameraCode = null;
                }
                repository.statusCode = webCameraCode;
                // The first step accepts only 200. Any other code, or null, logs the failure
                // branch, fires the callback with that code in statusCode, and skips the second
                // request completely.
                if (webCameraCode == null || webCameraCode.intValue() != 200) {
                    Logger.INSTANCE.info(this, "CameraResetWirelessSettingsOperation",
                            "Web\u30ab\u30e1\u30e9\u8a2d\u5b9a\u521d\u671f\u5316:\u5931\u6557");
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                    return;
                }
                Logger.INSTANCE.info(this, "CameraResetWirelessSettingsOperation",
                        "Web\u30ab\u30e1\u30e9\u8a2d\u5b9a\u521d\u671f\u5316:\u6210\u529f");
            }
            // Unlike the first step, this request reports success as 202. Only 202 takes the
            // success branch. Any other code, including 200 or null, takes the other log branch
            // and is stored unchanged.
            Payload payload = sendRequest(new CameraInfoRequest(3, 6));
            if (payload != null) {
                code = payload.code;
            }
            repository.statusCode = code;
            if (code == null || code.intValue() != 202) {
                Logger.INSTANCE.info(this, "CameraResetWirelessSettingsOperation",
                        "\u901a\u4fe1\u8a2d\u5b9a\u521d\u671f\u5316:\u5931\u6557");
            } else {
                Logger.INSTANCE.info(this, "CameraResetWirelessSettingsOperation",
                        "\u901a\u4fe1\u8a2d\u5b9a\u521d\u671f\u5316:\u6210\u529f");
                // A 202 is rewritten to 200, so callers can test for the same 200 that every other
                // command uses. For example, a raw 202 reaches the callback as statusCode 200.
                repository.statusCode = 200;
            }
        } catch (Exception e) {
            Logger.INSTANCE.logException(e);
            // 999 is the local marker for a request that threw. fetchImage and executeRequest use
            // the same value, and the image loop in run stops when it sees it.
            repository.statusCode = 999;
        }
        RepositoryData repositoryData = repository;
        Callback callback = repositoryData.callback;
        if (callback != null) {
            callback.onComplete(repositoryData);
        }
    }

    /**
     * Copies one parsed response map into the static CameraState fields that belong to classId.
     * Cases 1, 4 and 8 each write a single string field. Case 2 and the default each write a value
     * and its option list. Case 0 writes four range objects.
     */
    public final void updateCameraState(Map map) {
        switch (classId) {
            case 0: {
                CameraState.ValueRange panRange = parseValueRange("pan", map);
                CameraState.AbilityRange panAbility = parseAbilityRange("pan", map);
                CameraState.ValueRange tiltRange = parseValueRange("tilt", map);
                CameraState.AbilityRange tiltAbility = parseAbilityRange("tilt", map);
                // All four parsed ranges must be present, or none of them is stored. Pan and tilt
                // therefore always come from the same response. A reply with a malformed tilt
                // block keeps the previously cached pan and tilt values as they were.
                if (panRange != null && panAbility != null && tiltRange != null && tiltAbility != null) {
                    CameraState.autoShootPanRange = panRange;
                    CameraState.panAbilityRange = panAbility;
                    CameraState.autoShootTiltRange = tiltRange;
                    CameraState.tiltAbilityRange = tiltAbility;
                }
                return;
            }
            case 1:
                CameraState.remainingTime = TypeUtils.getStringValue(map, "remainingtime");
                return;
            case 2: {
                // The current value is written even when the key is absent. The option list below
                // is replaced only when the new list is non-empty, so an empty list keeps the
                // options from an earlier response.
                CameraState.autoZoom = TypeUtils.getStringValue(map, "value");
                List valueList = TypeUtils.getValueList(map);
                if (!valueList.isEmpty()) {
                    CameraState.autoZoomOptions = valueList;
                }
                return;
            }
            case 4:
                CameraState.cameraMode = TypeUtils.getStringValue(map, "mode");
                return;
            case 8:
                CameraState.nordatraFileVersion = TypeUtils.getStringValue(map, "version");
                return;
            default: {
                // The default handles shooting mode, and classId 14 relies on it. Every classId
                // not listed above also writes here if it ever calls this method. refreshState
                // case 6 avoids that by storing the firmware revision directly.
                CameraState.shootingMode = TypeUtils.getStringValue(map, "value");
                List valueList = TypeUtils.getValueList(map);
                if (!valueList.isEmpty()) {
                    CameraState.shootingModeOptions = valueList;
                }
                return;
            }
        }
    }

    /**
     * Returns the camera's response code for the mode change, or null when there was no payload.
     * The value passed in is cached as CameraState.cameraMode only after a 200.
     */
    public final Integer changeCameraMode(String mode, boolean updateResult) {
        String currentMode = CameraState.cameraMode;
        if (currentMode == null || currentMode.length() == 0) {
            // refreshState switches on classId, so this pre-read fetches the camera mode only when
            // classId is 4. That is the only case in this class that calls changeCameraMode. If
            // the read fails, its statusCode is returned as is, which may be null, and no mode
            // change is sent.
            refreshState();
            Integer resultCode = repository.statusCode;
            if (resultCode == null || resultCode.intValue() != 200) {
                return repository.statusCode;
            }
        }
        CameraModeRequest request = new CameraModeRequest(3);
        request.mode = mode;
        // This is the only request in the class sent through sendRequestWithRetry. All the others
        // use sendRequest or executeRequest.
        Payload payload = sendRequestWithRetry(request);
        Integer code = null;
        if (payload != null) {
            code = payload.code;
            // When updateResult is false, statusCode is not overwritten. run uses this when it
            // switches back to shooting mode after deleting images, so the callback still sees the
            // status of the deletion rather than of the mode switch.
            if (updateResult) {
                repository.statusCode = code;
            }
            if (code != null && code.intValue() == 200) {
                CameraState.cameraMode = mode;
            }
        }
        return code;
    }

    /**
     * Calls execute on the request directly, without sendRequest. On a 200 that carries data, it
     * decodes a new bitmap into repository.bitmap. A non-200 code, or a 200 without data, keeps
     * the earlier bitmap. A null payload leaves statusCode as the previous call left it, which in
     * the polling loop is the previous frame's code.
     */
    public final void fetchImage(DalvezoRequest2 request) {
        try {
            Payload payload = request.execute();
            if (payload != null) {
                RepositoryData repositoryData = repository;
                Integer code = payload.code;
                repositoryData.statusCode = code;
                if (code != null && code.intValue() == 200) {
                    byte[] data = payload.data;
                    if (data != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Asks the decoder for a mutable bitmap through the options object, so the
                        // result can be drawn on or changed after decoding.
                        options.inMutable = true;
                        repository.bitmap = BitmapDecoder.decode(data, options);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is not logged here. It only becomes status 999, which ends the polling
            // loop in run.
            repository.statusCode = 999;
        }
        // The callback fires once per fetch. In loop mode it therefore fires once for every frame
        // until the loop stops.
        if (!isCancelled()) {
            RepositoryData repositoryData = repository;
            Callback callback = repositoryData.callback;
            if (callback != null) {
                callback.onComplete(repositoryData);
            }
        }
    }

    /**
     * Returns null without sending when the task is already cancelled. An exception comes back as
     * a new Payload with code 999, after it is logged, so callers never see the exception. Only
     * the shutter command in run uses this method.
     */
    public final Payload executeRequest(ApiRequest apiRequest) {
        Payload payload;
        try {
            payload = !isCancelled() ? apiRequest.execute() : null;
        } catch (Exception e) {
            payload = new Payload();
            payload.code = 999;
            Logger.INSTANCE.logException(e);
        }
        return payload;
    }

    /**
     * Each case sends the read request for its classId and then, unless cancelled, records
     * statusCode from the payload whatever its value. It stores response and parsed state only on
     * 200, then logs the cached field. When cancelled after the request, nothing is written or
     * logged.
     */
    public final void refreshState() {
        switch (classId) {
            case 0: {
                Payload payload = sendRequest(new AutoShootRange(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    // The log shows the cached range after any update, so a failed read prints the
                    // older values. When no range has been cached, it prints null. For example, a
                    // cached pan range of 10 to 170 logs as "autoShootRangePan = 10 - 170".
                    StringBuilder panBuilder = StringUtils.newBuilder("autoShootRangePan = ");
                    CameraState.ValueRange panRange = CameraState.autoShootPanRange;
                    StringBuilder panText = panBuilder.append(panRange != null ? Integer.valueOf(panRange.lower) : null)
                            .append(" - ");
                    CameraState.ValueRange panRange2 = CameraState.autoShootPanRange;
                    Logger.INSTANCE.info(this, "run",
                            panText.append(panRange2 != null ? Integer.valueOf(panRange2.upper) : null).toString());
                    StringBuilder tiltBuilder = new StringBuilder().append("autoShootRangeTilt = ");
                    CameraState.ValueRange tiltRange = CameraState.autoShootTiltRange;
                    StringBuilder tiltText = tiltBuilder.append(tiltRange != null ? Integer.valueOf(tiltRange.lower) : null)
                            .append(" - ");
                    CameraState.ValueRange tiltRange2 = CameraState.autoShootTiltRange;
                    Logger.INSTANCE.info(this, "run",
                            tiltText.append(tiltRange2 != null ? Integer.valueOf(tiltRange2.upper) : null).toString());
                }
                return;
            }
            case 1: {
                Payload payload = sendRequest(new CameraInfoRequest(1, 1));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("remainingtime = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.remainingTime).toString());
                }
                return;
            }
            case 2: {
                Payload payload = sendRequest(new AutoShootZoom(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("autoZoom = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.autoZoom).toString());
                }
                return;
            }
            case 4: {
                // Unlike the other reads, this case passes the mode map to updateCameraState but
                // does not copy it into repository.response.
                Payload payload = sendRequest(new CameraModeRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("cameraMode = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.cameraMode).toString());
                }
                return;
            }
            case 6: {
                Payload payload = sendRequest(new CameraInfoRequest(1, 5));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                // The revision is stored here directly because updateCameraState
                                // has no case 6. Passing the map there would fall to its default
                                // branch and overwrite the shooting mode instead.
                                CameraState.firmwareRevision = TypeUtils.getStringValue(extras, "firmwarerevision");
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("firmwareRevision = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.firmwareRevision).toString());
                }
                return;
            }
            case 8: {
                Payload payload = sendRequest(new DalvezoRequest2(1, 4));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        // A 503 carries a message instead of a version. The message is stored in
                        // nordatraMessage, and the version is left unchanged.
                        if (code == null || code.intValue() != 200) {
                            if (code != null && code.intValue() == 503) {
                                Map extras = payload.extras;
                                repository.response = extras;
                                if (extras != null) {
                                    CameraState.nordatraMessage = TypeUtils.getStringValue(extras, "message");
                                }
                            }
                        } else {
                            // On 200, updateCameraState case 8 stores the "version" entry as
                            // nordatraFileVersion. Codes other than 200 and 503 only record
                            // statusCode.
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("nordatraFirmwareFileVersion = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.nordatraFileVersion).toString());
                }
                return;
            }
            default: {
                // The default reads shooting mode, and classId 14 uses this branch. The result is
                // parsed by the default branch of updateCameraState, which keeps the two switches
                // matched.
                Payload payload = sendRequest(new ShootingModeRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            repository.response = extras;
                            if (extras != null) {
                                updateCameraState(extras);
                            }
                        }
                    }
                    StringBuilder builder = StringUtils.newBuilder("shootingMode = ");
                    Logger.INSTANCE.info(this, "requestGet", builder.append(CameraState.shootingMode).toString());
                }
                return;
            }
        }
    }

    @Override
    public final void run() {
        // Each case ends by passing repository to the callback unless the task was cancelled.
        // Several cases also return early, with no callback, when cancellation is seen right after
        // a request.
        switch (classId) {
            case 0: {
                boolean success = true;
                // The range is read from the camera when nothing is cached yet or when the command
                // is an explicit read. A pure read then ends at the callback below with the fresh
                // state. For a write, a failed read stops the change from being sent.
                if (CameraState.autoShootPanRange == null || repository.commandType == CommandType.GET_AUTO_SHOOT_RANGE) {
                    refreshState();
                    success = isSuccess();
                }
                if (success && repository.commandType == CommandType.SET_AUTO_SHOOT_RANGE) {
                    // A write starts from the cached bounds. Each of the four params below
                    // replaces its bound only when it parses as an int and lies within the allowed
                    // window for that bound.
                    CameraState.ValueRange valueRange = CameraState.autoShootPanRange;
                    Integer panLower = valueRange != null ? Integer.valueOf(valueRange.lower) : null;
                    CameraState.ValueRange valueRange2 = CameraState.autoShootPanRange;
                    Integer panUpper = valueRange2 != null ? Integer.valueOf(valueRange2.upper) : null;
                    CameraState.ValueRange valueRange3 = CameraState.autoShootTiltRange;
                    Integer tiltLower = valueRange3 != null ? Integer.valueOf(valueRange3.lower) : null;
                    CameraState.ValueRange valueRange4 = CameraState.autoShootTiltRange;
                    Integer tiltUpper = valueRange4 != null ? Integer.valueOf(valueRange4.upper) : null;
                    // The lower pan bound is checked against lowerMin..lowerMax of the pan
                    // ability, inclusive. For example, with a window of 0..90, "45" replaces the
                    // cached bound, while "120" and "abc" leave it unchanged.
                    String panLowerText = (String) repository.params.get("panLower");
                    if (panLowerText != null) {
                        try {
                            int parseInt = Integer.parseInt(panLowerText);
                            CameraState.AbilityRange abilityRange = CameraState.panAbilityRange;
                            Integer min = abilityRange != null ? Integer.valueOf(abilityRange.lowerMin) : null;
                            CameraState.AbilityRange abilityRange2 = CameraState.panAbilityRange;
                            Integer max = abilityRange2 != null ? Integer.valueOf(abilityRange2.lowerMax) : null;
                            if (min != null && max != null && min.intValue() <= parseInt && parseInt <= max.intValue()) {
                                panLower = parseInt;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Upper bounds use the upperMin..upperMax window, not the lower one. For
                    // example, with upper window 90..180, "170" is accepted and "60" is rejected
                    // even though 60 would fit the lower window.
                    String panUpperText = (String) repository.params.get("panUpper");
                    if (panUpperText != null) {
                        try {
                            int parseInt = Integer.parseInt(panUpperText);
                            CameraState.AbilityRange abilityRange = CameraState.panAbilityRange;
                            Integer min = abilityRange != null ? Integer.valueOf(abilityRange.upperMin) : null;
                            CameraState.AbilityRange abilityRange2 = CameraState.panAbilityRange;
                            Integer max = abilityRange2 != null ? Integer.valueOf(abilityRange2.upperMax) : null;
                            if (min != null && max != null && min.intValue() <= parseInt && parseInt <= max.intValue()) {
                                panUpper = parseInt;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    String tiltLowerText = (String) repository.params.get("tiltLower");
                    if (tiltLowerText != null) {
                        try {
                            int parseInt = Integer.parseInt(tiltLowerText);
                            CameraState.AbilityRange abilityRange = CameraState.tiltAbilityRange;
                            Integer min = abilityRange != null ? Integer.valueOf(abilityRange.lowerMin) : null;
                            CameraState.AbilityRange abilityRange2 = CameraState.tiltAbilityRange;
                            Integer max = abilityRange2 != null ? Integer.valueOf(abilityRange2.lowerMax) : null;
                            if (min != null && max != null && min.intValue() <= parseInt && parseInt <= max.intValue()) {
                                tiltLower = parseInt;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    String tiltUpperText = (String) repository.params.get("tiltUpper");
                    if (tiltUpperText != null) {
                        try {
                            int parseInt = Integer.parseInt(tiltUpperText);
                            CameraState.AbilityRange abilityRange = CameraState.tiltAbilityRange;
                            Integer min = abilityRange != null ? Integer.valueOf(abilityRange.upperMin) : null;
                            CameraState.AbilityRange abilityRange2 = CameraState.tiltAbilityRange;
                            Integer max = abilityRange2 != null ? Integer.valueOf(abilityRange2.upperMax) : null;
                            if (min != null && max != null && min.intValue() <= parseInt && parseInt <= max.intValue()) {
                                tiltUpper = parseInt;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // The change is sent only when all four bounds are known. With no cached
                    // ranges and no ability ranges, even four valid-looking params cannot pass the
                    // window checks. In that case nothing is sent and statusCode keeps the read's
                    // result. No check here keeps lower below upper.
                    if (panLower != null && panUpper != null && tiltLower != null && tiltUpper != null) {
                        AutoShootRange autoShootRange = new AutoShootRange(2);
                        autoShootRange.panLower = panLower;
                        autoShootRange.panUpper = panUpper;
                        autoShootRange.tiltLower = tiltLower;
                        autoShootRange.tiltUpper = tiltUpper;
                        Payload payload = sendRequest(autoShootRange);
                        // A cancel seen right after the change request returns before both the
                        // cache update and the callback.
                        if (isCancelled()) {
                            return;
                        }
                        if (payload != null) {
                            RepositoryData repositoryData = repository;
                            Integer code = payload.code;
                            repositoryData.statusCode = code;
                            if (code != null && code.intValue() == 200) {
                                repository.response = payload.extras;
                                // The cache is replaced only after the camera accepts with 200, so
                                // CameraState keeps the device's last confirmed range. Rejected
                                // values never reach the cache.
                                CameraState.autoShootPanRange = new CameraState.ValueRange(panLower.intValue(), panUpper.intValue());
                                CameraState.autoShootTiltRange = new CameraState.ValueRange(tiltLower.intValue(), tiltUpper.intValue());
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 1: {
                // Reads the remaining time into CameraState through refreshState case 1, then
                // reports whatever statusCode that left.
                refreshState();
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 2: {
                boolean success = true;
                String autoZoom = CameraState.autoZoom;
                // Same pattern as the range case. The cached zoom is refreshed when empty or when
                // a read was asked for, and a failed refresh blocks any write.
                if (autoZoom == null || autoZoom.length() == 0 || repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_ZOOM) {
                    refreshState();
                    success = isSuccess();
                }
                if (success) {
                    RepositoryData repositoryData = repository;
                    if (repositoryData.commandType == CommandType.SET_AUTOMATIC_SHOOTING_ZOOM) {
                        String value = (String) repositoryData.params.get("value");
                        // The requested value must appear in the cached option list. Anything
                        // else, or a missing value, sends nothing and reports the earlier
                        // statusCode. CameraState.autoZoom changes only on a 200.
                        if (value != null && CameraState.autoZoomOptions.contains(value)) {
                            AutoShootZoom autoShootZoom = new AutoShootZoom(2);
                            autoShootZoom.value = value;
                            Payload payload = sendRequest(autoShootZoom);
                            if (isCancelled()) {
                                return;
                            }
                            if (payload != null) {
                                RepositoryData resultData = repository;
                                Integer code = payload.code;
                                resultData.statusCode = code;
                                if (code != null && code.intValue() == 200) {
                                    repository.response = payload.extras;
                                    CameraState.autoZoom = value;
                                }
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 3: {
                // An empty or missing name sends nothing and skips the callback in this case.
                String name = (String) repository.params.get("name");
                if (name != null && name.length() != 0) {
                    DalvezoRequest dalvezoRequest = new DalvezoRequest(3, 0);
                    dalvezoRequest.value = name;
                    Payload payload = sendRequest(dalvezoRequest);
                    if (!isCancelled()) {
                        if (payload != null) {
                            RepositoryData repositoryData = repository;
                            Integer code = payload.code;
                            repositoryData.statusCode = code;
                            // The local cleanup below happens only after the camera accepts the
                            // name with 200. A rejected name leaves every local store untouched.
                            if (code != null && code.intValue() == 200) {
                                // The status request runs first, before the photo store write and
                                // the cache clears below.
                                requestStatus();
                                AIApplication.Companion.getPhotoStore().database.write(ShootingEvent.instance);
                                ArrayList<String> list = new ArrayList<>();
                                // Stores an empty list under this key, which replaces any saved
                                // list.
                                PrefsHolder.INSTANCE.putList("RecommendedContentsNum", list);
                                DiskCache dateTimeStore = DiskCache.instance;
                                // Three slots of the disk cache are cleared by number, together
                                // with the whole contents cache below.
                                dateTimeStore.clear(1);
                                dateTimeStore.clear(2);
                                dateTimeStore.clear(4);
                                ContentsCache.instance.clear();
                            }
                        }
                        if (!isCancelled()) {
                            RepositoryData repositoryData = repository;
                            Callback callback = repositoryData.callback;
                            if (callback != null) {
                                callback.onComplete(repositoryData);
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                // Image ids come from arguments, not params. Anything that is not a List is
                // treated as missing, and an empty or missing list goes straight to the callback
                // without changing camera mode.
                Object imageIdValue = repository.arguments.get("imageId");
                List imageIds = imageIdValue instanceof List ? (List) imageIdValue : null;
                if (imageIds == null || imageIds.isEmpty()) {
                    if (!isCancelled()) {
                        RepositoryData repositoryData = repository;
                        Callback callback = repositoryData.callback;
                        if (callback != null) {
                            callback.onComplete(repositoryData);
                        }
                    }
                    return;
                }
                // When paused, requestOnOff(true, true) runs before the mode switch. Every exit
                // below that follows it (mode-switch failure, exception, normal end) calls
                // requestOnOff(false, true) again when isPaused is true.
                if (repository.isPaused) {
                    requestOnOff(true, true);
                }
                // The result is written to statusCode, so a failed switch reaches the callback
                // with that code. No deletion is attempted in that case.
                Integer modeResult = changeCameraMode("transfer", true);
                // A null result counts as failure here, the same as any code other than 200.
                if (modeResult == null || modeResult.intValue() != 200) {
                    if (repository.isPaused) {
                        requestOnOff(false, true);
                    }
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                    return;
                }
                // Set when the task is cancelled part way; the deleted ids are then not stored.
                boolean aborted = false;
                try {
                    ArrayList deletedIds = new ArrayList<>();
                    Iterator iterator = imageIds.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        // Entries that are not strings are skipped silently and do not count as
                        // failures.
                        String imageId = next instanceof String ? (String) next : null;
                        if (imageId == null) {
                            continue;
                        }
                        ContentRequest contentRequest = new ContentRequest(4, imageId);
                        contentRequest.contentKind = null;
                        contentRequest.protectValue = null;
                        contentRequest.body = null;
                        // Ids are deleted one request at a time. statusCode ends as the last
                        // response's code. For example, with ids a, b and c where b returns 404,
                        // deletedIds is [a, c] and statusCode is c's 200.
                        Payload payload = sendRequest(contentRequest);
                        if (isCancelled()) {
                            aborted = true;
                            break;
                        }
                        if (payload != null) {
                            RepositoryData repositoryData = repository;
                            Integer code = payload.code;
                            repositoryData.statusCode = code;
                            // A rejected id is skipped and the loop moves on. A null payload also
                            // skips that id without touching statusCode.
                            if (code == null || code.intValue() != 200) {
                                continue;
                            }
                            // The local photo store, disk cache and contents cache lose the image
                            // only after the camera confirms its deletion.
                            AIApplication.Companion.getPhotoStore().deleteImages(imageId);
                            DiskCache.instance.clearContents(imageId);
                            ContentsCache.instance.invalidate(imageId);
                            deletedIds.add(imageId);
                        }
                    }
                    if (!aborted) {
                        // ids then lists only the deletions the camera confirmed, in request
                        // order.
                        repository.ids = deletedIds;
                    }
                } catch (Throwable th) {
                    // false keeps statusCode as the deletion loop left it, instead of replacing it
                    // with the mode switch's result.
                    changeCameraMode("shooting", false);
                    if (repository.isPaused) {
                        requestOnOff(false, true);
                    }
                    if (!isCancelled()) {
                        RepositoryData repositoryData = repository;
                        Callback callback = repositoryData.callback;
                        if (callback != null) {
                            callback.onComplete(repositoryData);
                        }
                    }
                    throw th;
                }
                changeCameraMode("shooting", false);
                if (repository.isPaused) {
                    requestOnOff(false, true);
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 5: {
                // Both values come from arguments. A parameter value that is not a List becomes
                // null and is sent as null, while an empty command sends nothing.
                Object commandValue = repository.arguments.get("command");
                String command = commandValue instanceof String ? (String) commandValue : null;
                Object parameterValue = repository.arguments.get("parameter");
                List parameters = parameterValue instanceof List ? (List) parameterValue : null;
                if (command != null && command.length() != 0) {
                    EventProcedureRequest eventProcedureRequest = new EventProcedureRequest(0);
                    eventProcedureRequest.value = command;
                    eventProcedureRequest.parameters = parameters;
                    Payload payload = sendRequest(eventProcedureRequest);
                    // The status and the response map are both stored whatever the code, with no
                    // 200 check. The caller sees the camera's reply even on error.
                    if (!isCancelled() && payload != null) {
                        RepositoryData repositoryData = repository;
                        repositoryData.statusCode = payload.code;
                        repositoryData.response = payload.extras;
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 6: {
                // Reads the firmware revision through refreshState case 6 and reports it.
                refreshState();
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 7: {
                RepositoryData firmwareRepository = repository;
                // Firmware bytes are sent only for the set command. Any other command type goes
                // straight to the callback with repository unchanged.
                if (firmwareRepository.commandType == CommandType.SET_FIRMWARE_DATA) {
                    byte[] firmwareData = firmwareRepository.firmwareData;
                    FirmwareDataRequest firmwareDataRequest = new FirmwareDataRequest();
                    firmwareDataRequest.firmwareData = firmwareData;
                    Payload payload = sendRequest(firmwareDataRequest);
                    if (isCancelled()) {
                        return;
                    }
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            repository.response = payload.extras;
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 8: {
                // Only the firmware-file-version read triggers a request. Other command types just
                // report the current repository.
                if (repository.commandType == CommandType.GET_FIRMWAREUPDATE_FIRMWAREFILEVERSION) {
                    refreshState();
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 9: {
                // An empty or missing value sends nothing. CameraState.gpsStatus is updated only
                // after the camera accepts with 200.
                String gpsStatus = (String) repository.params.get("gpsstatus");
                if (gpsStatus != null && gpsStatus.length() != 0) {
                    DalvezoRequest dalvezoRequest = new DalvezoRequest(3, 2);
                    dalvezoRequest.value = gpsStatus;
                    Payload payload = sendRequest(dalvezoRequest);
                    if (isCancelled()) {
                        return;
                    }
                    if (payload != null) {
                        RepositoryData repositoryData = repository;
                        Integer code = payload.code;
                        repositoryData.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            repository.response = payload.extras;
                            CameraState.gpsStatus = gpsStatus;
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 10: {
                // The status is recorded without a cancel check. On 200 the cached pending state
                // is cleared.
                Payload payload = sendRequest(new ResetSettingsRequest());
                if (payload != null) {
                    RepositoryData repositoryData = repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        CameraState.pendingState = null;
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 11: {
                // Runs the initial sequence of requests; each step runs only after a 200 result
                // and its status code is recorded under the step key.
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                // The first step has no 200 gate. It always runs, and its code is recorded under
                // "1-1" whenever it is not null.
                new ApiListTask(repository).fetchApiList();
                Integer apiListResult = repository.statusCode;
                if (apiListResult != null) {
                    StringUtils.putStatus(apiListResult, linkedHashMap, "1-1");
                }
                if (!isCancelled()) {
                    Integer beforeDeviceInfo = repository.statusCode;
                    // Each later gate needs the previous step to have left 200. statusCode is
                    // reset to null before each step, so a step that never sets it blocks every
                    // step after it. For example, a 500 from the device-info step is recorded as
                    // "2-1", every later gate fails, and the callback receives only "1-1" and
                    // "2-1".
                    if (beforeDeviceInfo != null && beforeDeviceInfo.intValue() == 200) {
                        RepositoryData repositoryData = repository;
                        repositoryData.statusCode = null;
                        new DeviceInfoTask(repositoryData).fetchDeviceInfo();
                        Integer status = repository.statusCode;
                        if (status != null) {
                            StringUtils.putStatus(status, linkedHashMap, "2-1");
                        }
                    }
                    if (!isCancelled()) {
                        Integer beforeStatus = repository.statusCode;
                        if (beforeStatus != null && beforeStatus.intValue() == 200) {
                            repository.statusCode = null;
                            requestStatus();
                            Integer status = repository.statusCode;
                            if (status != null) {
                                StringUtils.putStatus(status, linkedHashMap, "3-1");
                            }
                        }
                        if (!isCancelled()) {
                            Integer beforeBattery = repository.statusCode;
                            if (beforeBattery != null && beforeBattery.intValue() == 200) {
                                RepositoryData repositoryData = repository;
                                repositoryData.statusCode = null;
                                new BatteryTask(repositoryData).fetchBatteryInfo();
                                Integer status = repository.statusCode;
                                if (status != null) {
                                    StringUtils.putStatus(status, linkedHashMap, "3-2");
                                }
                            }
                            if (!isCancelled()) {
                                Integer beforeDeviceStatus = repository.statusCode;
                                if (beforeDeviceStatus != null && beforeDeviceStatus.intValue() == 200) {
                                    RepositoryData repositoryData = repository;
                                    repositoryData.statusCode = null;
                                    new DeviceStatusOperation(repositoryData).fetchDeviceStatus();
                                    Integer status = repository.statusCode;
                                    if (status != null) {
                                        StringUtils.putStatus(status, linkedHashMap, "3-3");
                                    }
                                }
                                if (!isCancelled()) {
                                    Integer beforeNickname = repository.statusCode;
                                    if (beforeNickname != null && beforeNickname.intValue() == 200) {
                                        RepositoryData repositoryData = repository;
                                        repositoryData.statusCode = null;
                                        new NicknameTask(repositoryData).fetchNickname();
                                        Integer status = repository.statusCode;
                                        if (status != null) {
                                            StringUtils.putStatus(status, linkedHashMap, "4-1");
                                        }
                                    }
                                    if (!isCancelled()) {
                                        Integer beforeDateTime = repository.statusCode;
                                        if (beforeDateTime != null && beforeDateTime.intValue() == 200) {
                                            RepositoryData repositoryData = repository;
                                            repositoryData.statusCode = null;
                                            // The params get a date string from
                                            // formatRfc1123Date(null) and a dst flag. The flag is
                                            // "true" when the default time zone is in daylight
                                            // time at this moment.
                                            repositoryData.params.put("datetime", CommonUtil.formatRfc1123Date(null));
                                            repository.params.put("dst", TimeZone.getDefault().inDaylightTime(new Date()) ? "true" : "false");
                                            new DateTimeRequest(repository).fetchDateTime();
                                            Integer status = repository.statusCode;
                                            if (status != null) {
                                                StringUtils.putStatus(status, linkedHashMap, "4-2");
                                            }
                                            // statusCode is forced back to 200 after recording, so
                                            // a failed date/time step does not block the rest. For
                                            // example, a 500 is stored under "4-2" and the Wi-Fi
                                            // step still runs.
                                            repository.statusCode = 200;
                                        }
                                        if (!isCancelled()) {
                                            Integer beforeWifiInfo = repository.statusCode;
                                            if (beforeWifiInfo != null && beforeWifiInfo.intValue() == 200) {
                                                RepositoryData repositoryData = repository;
                                                repositoryData.statusCode = null;
                                                new WifiInfoTask(repositoryData).fetchWifiInfo();
                                                Integer status = repository.statusCode;
                                                if (status != null) {
                                                    StringUtils.putStatus(status, linkedHashMap, "4-5");
                                                }
                                            }
                                            if (!isCancelled()) {
                                                Integer beforeAutoImageDeletion = repository.statusCode;
                                                if (beforeAutoImageDeletion != null && beforeAutoImageDeletion.intValue() == 200) {
                                                    RepositoryData repositoryData = repository;
                                                    repositoryData.statusCode = null;
                                                    new AutoImageDeletionTask(repositoryData).fetchAutoImageDeletion();
                                                    Integer status = repository.statusCode;
                                                    if (status != null) {
                                                        StringUtils.putStatus(status, linkedHashMap, "4-6");
                                                    }
                                                }
                                                if (!isCancelled() && !isCancelled()) {
                                                    Integer beforeHotWord = repository.statusCode;
                                                    if (beforeHotWord != null && beforeHotWord.intValue() == 200) {
                                                        RepositoryData repositoryData = repository;
                                                        repositoryData.statusCode = null;
                                                        new HotWordOperation(repositoryData).requestHotWords();
                                                        Integer status = repository.statusCode;
                                                        if (status != null) {
                                                            StringUtils.putStatus(status, linkedHashMap, "4-10");
                                                        }
                                                    }
                                                    if (!isCancelled()) {
                                                        Integer beforeShutterSound = repository.statusCode;
                                                        if (beforeShutterSound != null && beforeShutterSound.intValue() == 200) {
                                                            RepositoryData repositoryData = repository;
                                                            repositoryData.statusCode = null;
                                                            new AutoShutterSoundTask(repositoryData).fetchAutoShutterSound();
                                                            Integer status = repository.statusCode;
                                                            if (status != null) {
                                                                StringUtils.putStatus(status, linkedHashMap, "4-12");
                                                            }
                                                        }
                                                        if (!isCancelled()) {
                                                            Integer beforeCameraSetting = repository.statusCode;
                                                            if (beforeCameraSetting != null && beforeCameraSetting.intValue() == 200) {
                                                                RepositoryData repositoryData = repository;
                                                                repositoryData.statusCode = null;
                                                                new LanguageTask(repositoryData).fetchLanguages();
                                                                Integer status = repository.statusCode;
                                                                if (status != null) {
                                                                    StringUtils.putStatus(status, linkedHashMap, "4-14");
                                                                }
                                                            }
                                                            if (!isCancelled()) {
                                                                // Some steps run only on firmware and products the
                                                                // checker accepts, using the preference values. When
                                                                // a step is skipped, the status from the previous
                                                                // step passes through unchanged to the next gate.
                                                                FirmwareChecker firmwareChecker = new FirmwareChecker();
                                                                SharedPreferences sharedPreferences = PrefsHolder.preferences;
                                                                if (firmwareChecker.isMovieSupported(sharedPreferences.getString("FirmwareVersion", null),
                                                                        sharedPreferences.getString("productName", null))) {
                                                                    Integer beforeCustomButton = repository.statusCode;
                                                                    if (beforeCustomButton != null && beforeCustomButton.intValue() == 200) {
                                                                        RepositoryData repositoryData = repository;
                                                                        repositoryData.statusCode = null;
                                                                        new CustomButtonRequest(repositoryData).fetchCustomButton();
                                                                        Integer status = repository.statusCode;
                                                                        if (status != null) {
                                                                            StringUtils.putStatus(status, linkedHashMap, "11-1");
                                                                        }
                                                                    }
                                                                    // A cancel seen here returns at once, skipping the
                                                                    // remaining steps and the callback.
                                                                    if (isCancelled()) {
                                                                        return;
                                                                    }
                                                                }
                                                                Integer beforeBeep = repository.statusCode;
                                                                if (beforeBeep != null && beforeBeep.intValue() == 200) {
                                                                    RepositoryData repositoryData = repository;
                                                                    repositoryData.statusCode = null;
                                                                    new BeepTask(repositoryData).fetchBeep();
                                                                    Integer status = repository.statusCode;
                                                                    if (status != null) {
                                                                        StringUtils.putStatus(status, linkedHashMap, "4-22");
                                                                    }
                                                                }
                                                                if (!isCancelled()) {
                                                                    Integer beforeSubject = repository.statusCode;
                                                                    if (beforeSubject != null && beforeSubject.intValue() == 200) {
                                                                        RepositoryData repositoryData = repository;
                                                                        repositoryData.statusCode = null;
                                                                        new AutomaticShootingSubjectOperation(repositoryData).fetchAutomaticShootingSubject();
                                                                        Integer status = repository.statusCode;
                                                                        if (status != null) {
                                                                            StringUtils.putStatus(status, linkedHashMap, "4-28");
                                                                        }
                                                                    }
                                                                    if (!isCancelled()) {
                                                                        if (new FirmwareChecker().isPickSupported(sharedPreferences.getString("FirmwareVersion", null),
                                                                                sharedPreferences.getString("productName", null))) {
                                                                            Integer beforeTracking = repository.statusCode;
                                                                            if (beforeTracking != null && beforeTracking.intValue() == 200) {
                                                                                RepositoryData repositoryData = repository;
                                                                                repositoryData.statusCode = null;
                                                                                new AutomaticShootingTrackingOperation(repositoryData).fetchAutomaticShootingTracking();
                                                                                Integer status = repository.statusCode;
                                                                                if (status != null) {
                                                                                    StringUtils.putStatus(status, linkedHashMap, "4-39");
                                                                                }
                                                                            }
                                                                            if (isCancelled()) {
                                                                                return;
                                                                            }
                                                                        }
                                                                        if (new FirmwareChecker().isMaxSupported(sharedPreferences.getString("FirmwareVersion", null),
                                                                                sharedPreferences.getString("productName", null))) {
                                                                            Integer beforeShootingMode = repository.statusCode;
                                                                            if (beforeShootingMode != null && beforeShootingMode.intValue() == 200) {
                                                                                RepositoryData repositoryData = repository;
                                                                                repositoryData.statusCode = null;
                                                                                new AutomaticShootingModeOperation(repositoryData).fetchAutomaticShootingMode();
                                                                                Integer status = repository.statusCode;
                                                                                if (status != null) {
                                                                                    StringUtils.putStatus(status, linkedHashMap, "4-41");
                                                                                }
                                                                            }
                                                                            if (isCancelled()) {
                                                                                return;
                                                                            }
                                                                        }
                                                                        Integer beforeExposure = repository.statusCode;
                                                                        if (beforeExposure != null && beforeExposure.intValue() == 200) {
                                                                            RepositoryData repositoryData = repository;
                                                                            repositoryData.statusCode = null;
                                                                            new ExposureOperation(repositoryData).fetchExposure();
                                                                            Integer status = repository.statusCode;
                                                                            if (status != null) {
                                                                                StringUtils.putStatus(status, linkedHashMap, "7-4");
                                                                            }
                                                                        }
                                                                        if (!isCancelled()) {
                                                                            Integer beforeCameraWork = repository.statusCode;
                                                                            if (beforeCameraWork != null && beforeCameraWork.intValue() == 200) {
                                                                                RepositoryData repositoryData = repository;
                                                                                repositoryData.statusCode = null;
                                                                                new CameraWorkTask(repositoryData).fetchCameraWorkInfo();
                                                                                Integer status = repository.statusCode;
                                                                                if (status != null) {
                                                                                    StringUtils.putStatus(status, linkedHashMap, "6-5");
                                                                                }
                                                                            }
                                                                            if (!isCancelled()) {
                                                                                Integer beforeAspectRatio = repository.statusCode;
                                                                                if (beforeAspectRatio != null && beforeAspectRatio.intValue() == 200) {
                                                                                    RepositoryData repositoryData = repository;
                                                                                    repositoryData.statusCode = null;
                                                                                    new AspectRatioOperation(repositoryData).fetchAspectRatio();
                                                                                    Integer status = repository.statusCode;
                                                                                    if (status != null) {
                                                                                        StringUtils.putStatus(status, linkedHashMap, "7-5");
                                                                                    }
                                                                                }
                                                                                if (!isCancelled()) {
                                                                                    Integer beforeShootingSetting = repository.statusCode;
                                                                                    if (beforeShootingSetting != null && beforeShootingSetting.intValue() == 200) {
                                                                                        RepositoryData repositoryData = repository;
                                                                                        repositoryData.statusCode = null;
                                                                                        new MovieQualityTask(repositoryData).fetchQualities();
                                                                                        Integer status = repository.statusCode;
                                                                                        if (status != null) {
                                                                                            StringUtils.putStatus(status, linkedHashMap, "7-6");
                                                                                        }
                                                                                    }
                                                                                    if (!isCancelled()) {
                                                                                        Integer beforeCameraStatus = repository.statusCode;
                                                                                        if (beforeCameraStatus != null && beforeCameraStatus.intValue() == 200) {
                                                                                            RepositoryData repositoryData = repository;
                                                                                            repositoryData.statusCode = null;
                                                                                            new CameraStatusTask(repositoryData).fetchCameraStatus();
                                                                                            Integer status = repository.statusCode;
                                                                                            if (status != null) {
                                                                                                StringUtils.putStatus(status, linkedHashMap, "8-1");
                                                                                            }
                                                                                        }
                                                                                        if (!isCancelled()) {
                                                                                            Integer beforeCameraMessage = repository.statusCode;
                                                                                            if (beforeCameraMessage != null && beforeCameraMessage.intValue() == 200) {
                                                                                                RepositoryData repositoryData = repository;
                                                                                                repositoryData.statusCode = null;
                                                                                                new CameraMessageTask(repositoryData).fetchCameraMessages();
                                                                                                Integer status = repository.statusCode;
                                                                                                if (status != null) {
                                                                                                    StringUtils.putStatus(status, linkedHashMap, "10-4");
                                                                                                }
                                                                                            }
                                                                                            if (!isCancelled()) {
                                                                                                RepositoryData repositoryData = repository;
                                                                                                // response is replaced by the step map. statusCode
                                                                                                // still holds the last recorded step's code, or the
                                                                                                // code that stopped the chain.
                                                                                                repositoryData.response = linkedHashMap;
                                                                                                Callback callback = repositoryData.callback;
                                                                                                if (callback != null) {
                                                                                                    callback.onComplete(repositoryData);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 12:
                // Reset of the wireless settings. That method handles statusCode and the callback
                // itself.
                resetWirelessSettings();
                return;
            case 13: {
                // Loop mode needs the param to equal "true" exactly. Any other value, or a missing
                // one, fetches a single frame.
                boolean loop = TypeUtils.areEqual((String) repository.params.get("loop"), "true");
                // A single request object is built once and reused for every frame in the loop.
                DalvezoRequest2 imageRequest = new DalvezoRequest2(1, 6);
                if (loop) {
                    Logger.INSTANCE.info(this, "run", "loop start");
                    // Frames are fetched until the task is cancelled or a fetch throws and sets
                    // 999. Other error codes keep the loop going. The 30 ms sleep caps the rate at
                    // about 33 fetches per second, less the time each request takes.
                    while (!isCancelled()) {
                        fetchImage(imageRequest);
                        Integer resultCode = repository.statusCode;
                        if (resultCode != null && resultCode.intValue() == 999) {
                            break;
                        }
                        try {
                            Thread.sleep(30L);
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep marks the task cancelled, which ends
                            // the loop at the next condition check.
                            this.cancelled = true;
                        }
                    }
                    Logger.INSTANCE.info(this, "run", "loop end");
                    return;
                }
                fetchImage(imageRequest);
                return;
            }
            case 14: {
                // Same read-then-write pattern as auto zoom. Here the read goes through the
                // default branches of refreshState and updateCameraState.
                boolean success = true;
                String shootingMode = CameraState.shootingMode;
                if (shootingMode == null || shootingMode.length() == 0 || repository.commandType == CommandType.GET_SHOOT_SETTING_MODE) {
                    refreshState();
                    success = isSuccess();
                }
                if (success) {
                    RepositoryData repositoryData = repository;
                    if (repositoryData.commandType == CommandType.SET_SHOOT_SETTING_MODE) {
                        String value = (String) repositoryData.params.get("value");
                        // The value must be one of the cached shooting-mode options.
                        // CameraState.shootingMode changes only after a 200.
                        if (value != null && CameraState.shootingModeOptions.contains(value)) {
                            ShootingModeRequest shootingModeRequest = new ShootingModeRequest(2);
                            shootingModeRequest.value = value;
                            Payload payload = sendRequest(shootingModeRequest);
                            if (isCancelled()) {
                                return;
                            }
                            if (payload != null) {
                                RepositoryData resultData = repository;
                                Integer code = payload.code;
                                resultData.statusCode = code;
                                if (code != null && code.intValue() == 200) {
                                    repository.response = payload.extras;
                                    CameraState.shootingMode = value;
                                }
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            case 15: {
                // The shutter is a two-step sequence: "full_press", then "release". Both go
                // through executeRequest, so an exception arrives as a payload with code 999
                // instead of propagating.
                DalvezoRequest pressRequest = new DalvezoRequest(3, 3);
                pressRequest.value = "full_press";
                Payload pressPayload = executeRequest(pressRequest);
                // A null payload from executeRequest can come from cancellation, and this check
                // stops the sequence before any status is written.
                if (isCancelled()) {
                    return;
                }
                if (pressPayload != null) {
                    repository.statusCode = pressPayload.code;
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        // The press result is reported as progress, not completion, so the caller
                        // learns the press status before the release is sent.
                        callback.onProgress(repositoryData);
                    }
                }
                Integer pressResult = repository.statusCode;
                // Release is sent only after the press returned 200. Only this path reaches
                // onComplete.
                if (pressResult != null && pressResult.intValue() == 200) {
                    DalvezoRequest releaseRequest = new DalvezoRequest(3, 3);
                    releaseRequest.value = "release";
                    Payload releasePayload = executeRequest(releaseRequest);
                    if (isCancelled()) {
                        return;
                    }
                    if (releasePayload != null) {
                        repository.statusCode = releasePayload.code;
                    }
                    if (!isCancelled()) {
                        RepositoryData repositoryData = repository;
                        Callback callback = repositoryData.callback;
                        if (callback != null) {
                            callback.onComplete(repositoryData);
                        }
                    }
                }
                return;
            }
            case 16: {
                // A start command needs both coordinates. A stop command sends a separate request
                // type with no coordinates, and any other command type just reports.
                RepositoryData touchData = repository;
                CommandType commandType = touchData.commandType;
                if (commandType == CommandType.START_TOUCH_POSITION) {
                    String positionXText = (String) touchData.params.get("positionx");
                    Integer positionY = null;
                    // The coordinates are parsed with Integer.parseInt. A missing coordinate sends
                    // nothing, and statusCode keeps its earlier value.
                    Integer positionX = positionXText != null ? Integer.valueOf(Integer.parseInt(positionXText)) : null;
                    String positionYText = (String) repository.params.get("positiony");
                    if (positionYText != null) {
                        positionY = Integer.parseInt(positionYText);
                    }
                    if (positionX != null && positionY != null) {
                        TouchPosition touchPosition = new TouchPosition(2);
                        touchPosition.positionX = positionX;
                        touchPosition.positionY = positionY;
                        Payload payload = sendRequest(touchPosition);
                        // statusCode is taken whatever the code, and no response map is stored for
                        // touch commands.
                        if (!isCancelled() && payload != null) {
                            repository.statusCode = payload.code;
                        }
                    }
                } else if (commandType == CommandType.STOP_TOUCH_POSITION) {
                    Payload payload = sendRequest(new TouchPosition(4));
                    if (!isCancelled() && payload != null) {
                        repository.statusCode = payload.code;
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            default: {
                // Both branches of the inner switch set the same "disconnect" payload, so mVariant
                // does not change what is sent.
                ControlRequest communicationRequest = new ControlRequest(3, 1);
                switch (communicationRequest.mVariant) {
                    case 1:
                        communicationRequest.payload = "disconnect";
                        break;
                    default:
                        communicationRequest.payload = "disconnect";
                        break;
                }
                Payload payload = sendRequest(communicationRequest);
                if (isCancelled()) {
                    return;
                }
                if (payload != null) {
                    RepositoryData repositoryData = repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    // This request reports success as 202, and only then is the response map kept.
                    // The raw code, 202 included, is what the callback sees.
                    if (code != null && code.intValue() == 202) {
                        repository.response = payload.extras;
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
        }
    }

    /**
     * Expects a map shaped like key → "ability" → "lower" and "upper", each holding min, max and
     * step. All six numbers must be present, or the result is null. For example, lower {min 0, max
     * 90, step 1} and upper {min 90, max 180, step 1} give AbilityRange(0, 90, 90, 180).
     */
    public final CameraState.AbilityRange parseAbilityRange(String key, Map map) {
        Object entry = map.get(key);
        CameraState.AbilityRange abilityRange = null;
        if (entry instanceof Map) {
            Object ability = ((Map) entry).get("ability");
            if (ability instanceof Map) {
                Map abilityMap = (Map) ability;
                Object lower = abilityMap.get("lower");
                Number lowerMin;
                Number lowerMax;
                Number lowerStep;
                if (lower instanceof Map) {
                    Map lowerMap = (Map) lower;
                    lowerMin = TypeUtils.getNumber(lowerMap, "min");
                    lowerMax = TypeUtils.getNumber(lowerMap, "max");
                    lowerStep = TypeUtils.getNumber(lowerMap, "step");
                } else {
                    lowerStep = null;
                    lowerMin = null;
                    lowerMax = null;
                }
                Object upper = abilityMap.get("upper");
                Number upperMin;
                Number upperMax;
                Number upperStep;
                if (upper instanceof Map) {
                    Map upperMap = (Map) upper;
                    upperMin = TypeUtils.getNumber(upperMap, "min");
                    upperMax = TypeUtils.getNumber(upperMap, "max");
                    upperStep = TypeUtils.getNumber(upperMap, "step");
                } else {
                    upperStep = null;
                    upperMax = null;
                    upperMin = null;
                }
                if (lowerMin != null && lowerMax != null && lowerStep != null && upperMin != null && upperMax != null
                        && upperStep != null) {
                    int lowerMinValue = lowerMin.intValue();
                    int lowerMaxValue = lowerMax.intValue();
                    // The steps are required to be present, but their values are discarded and
                    // AbilityRange never stores them. intValue truncates fractions, so 12.7
                    // becomes 12.
                    lowerStep.intValue();
                    int upperMinValue = upperMin.intValue();
                    int upperMaxValue = upperMax.intValue();
                    upperStep.intValue();
                    abilityRange = new CameraState.AbilityRange(lowerMinValue, lowerMaxValue, upperMinValue, upperMaxValue);
                }
            }
        }
        return abilityRange;
    }

    /**
     * Expects key → "value" → "lower" and "upper". It returns null when the entry is missing, is
     * not a map, or lacks either number. For example, tilt with lower -30 and upper 60 gives
     * ValueRange(-30, 60), and no check enforces lower ≤ upper.
     */
    public final CameraState.ValueRange parseValueRange(String key, Map map) {
        Object entry = map.get(key);
        if (entry instanceof Map) {
            Object value = ((Map) entry).get("value");
            if (value instanceof Map) {
                Map valueMap = (Map) value;
                Integer lower = TypeUtils.getNumber(valueMap, "lower");
                Integer upper = TypeUtils.getNumber(valueMap, "upper");
                if (lower != null && upper != null) {
                    return new CameraState.ValueRange(lower.intValue(), upper.intValue());
                }
            }
        }
        return null;
    }
}

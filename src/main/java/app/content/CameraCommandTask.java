/*
 * Runs one camera command against a shared RepositoryData, with the int type chosen at
 * construction selecting the command family in run, requestSettings and parseResponse. A typical
 * run first fetches the camera's current value through requestSettings when the cached copy in
 * CameraState is empty or the command is a GET. For a SET it then sends the new value. On success
 * it stores the status code and response on the repository and updates the CameraState cache, and
 * last it invokes the repository callback. Between network calls the code checks isCancelled, and
 * most branches return without calling back once the task is cancelled.
 */
package app.content;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.DiskCache;
import callback.Callback;
import app.collection.CollectionUtils;
import command.CommandType;
import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.AIApplication;
import camera.firmware.FirmwareChecker;
import camera.firmware.Payload;
import app.photo.store.PhotoStore;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import app.dalvezo.AutoShootFrequency;
import app.dalvezo.AutoShootingPauseRequest;
import app.dalvezo.CameraInfoRequest;
import app.dalvezo.CameraModeRequest;
import app.dalvezo.DalvezoRequest2;
import app.dalvezo.ContentRequest;
import app.dalvezo.ControlRequest;
import app.dalvezo.EventProcedureRequest;
import app.dalvezo.FaceInfoRequest;
import app.dalvezo.FirmwareStateRequest;
import app.dalvezo.FlipDetail;
import app.dalvezo.DalvezoRequest;
import app.dalvezo.ResetSettingsRequest;
import app.dalvezo.SettingsRequest;
import app.dalvezo.StillPercentageRequest;
import camera.CameraState;
import camera.FaceInfo;
import text.TextUtil;
import util.Utils;

/**
 * Sending, direct sending, cancellation, pause toggling through requestOnOff and the repository
 * field are inherited from CameraImageOperation. This class only decides which request to build
 * and how to fold the reply into CameraState and the repository. Apart from the type field, all
 * the state it touches lives on the repository object or in CameraState's static fields. Two tasks
 * that share either one therefore see each other's writes.
 */
public final class CameraCommandTask extends CameraImageOperation {

    /**
     * The command family this task runs. The switch statements in run, requestSettings and
     * parseResponse all read it, and their case numbers must stay in step. For example, type 3
     * fetches the camera mode in requestSettings, parses "mode" in parseResponse and sets the mode
     * in run. Any value with no case of its own falls to the default branch of each switch. Those
     * defaults handle shooting settings in requestSettings, the camera mode in parseResponse and
     * video play start and stop in run.
     */
    public final int type;

    /**
     * The repository is handed to the superclass before it is checked. Every branch of the switch,
     * default included, performs the same non-null check on it, so the value of type has no effect
     * on construction beyond being stored.
     */
    public CameraCommandTask(RepositoryData repository, int type) {
        super(repository);
        this.type = type;
        switch (type) {
            case 1:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 2:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 3:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 4:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 5:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 6:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 7:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 8:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 9:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 10:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 11:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 12:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 13:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 14:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 15:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            case 16:
                Utils.checkNotNull(repository, "repositoryData");
                return;
            default:
                Utils.checkNotNull(repository, "repositoryData");
                return;
        }
    }

    /**
     * Switches the camera into the given mode and returns the HTTP code of the mode-set request,
     * or null when that request yields no payload. If the cached mode is unknown, the current mode
     * is read first. That read goes through parseResponse, whose default and mode cases fill
     * CameraState.cameraMode from the "mode" key. A failed read ends the method early and returns
     * the read's status code. Only a 200 from the set request updates the cached mode.
     */
    public final Integer changeCameraMode(String mode, boolean updateStatus) {
        CameraState cameraState = CameraState.INSTANCE;
        String cameraMode = CameraState.cameraMode;
        // Both null and an empty string count as "mode not yet known" and trigger the read. Once
        // any mode has been cached, this branch is skipped entirely and the set request goes
        // straight out.
        if (cameraMode == null || cameraMode.length() == 0) {
            Payload payload = send(new CameraModeRequest(1));
            if (!isCancelled()) {
                if (payload != null) {
                    Integer code = payload.code;
                    this.repository.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map extras = payload.extras;
                        if (extras != null) {
                            parseResponse(extras);
                        }
                    }
                }
                Logger.INSTANCE.debug(this, "requestGetCameraMode",
                        StringUtils.newBuilder("cameraMode = ").append(CameraState.cameraMode).toString());
            }
            // The status is checked here even when the read above was skipped because of
            // cancellation. In that case statusCode still holds whatever an earlier step left. A
            // null value or anything other than 200 stops the method before the mode is changed.
            Integer statusCode = this.repository.statusCode;
            if (statusCode == null || statusCode.intValue() != 200) {
                return this.repository.statusCode;
            }
        }
        // The set request goes through sendDirect rather than send. Its result is applied to the
        // cache only on 200, so a failed switch leaves CameraState.cameraMode at the old value.
        CameraModeRequest cameraModeRequest = new CameraModeRequest(3);
        cameraModeRequest.mode = mode;
        Payload payload = sendDirect(cameraModeRequest);
        Integer code = null;
        if (payload != null) {
            code = payload.code;
            // With updateStatus false, the repository keeps the status code of earlier steps and
            // the mode-set result is only returned. The STOP_VIDEO_PLAY path in run relies on this
            // so that its own status is not overwritten by the mode change.
            if (updateStatus) {
                this.repository.statusCode = code;
            }
            if (code != null && code.intValue() == 200) {
                CameraState.cameraMode = mode;
            }
        }
        return code;
    }

    /**
     * Deletes every cached face from the camera, one request per face, reusing a single
     * FaceInfoRequest whose faceId is replaced each time. The result is the code of the last
     * request only. For faces [a, b] where a fails with 500 and b succeeds, the method returns
     * 200. With no faces, or with faceInfos null, it returns null and also writes null into
     * statusCode.
     */
    public final Integer deleteFaceInformation() {
        FaceInfoRequest faceInfoRequest = new FaceInfoRequest(4);
        CameraState cameraState = CameraState.INSTANCE;
        Iterable faces = CameraState.faceInfos;
        Integer code = null;
        if (faces != null) {
            for (FaceInfo face : (Iterable<FaceInfo>) faces) {
                faceInfoRequest.faceId = face.id;
                Payload payload = send(faceInfoRequest);
                code = payload != null ? payload.code : null;
                // A failed or missing reply skips only the local cleanup for that face. The loop
                // still goes on to the next face, and code keeps the failing value unless a later
                // face overwrites it.
                if (code == null || code.intValue() != 200) {
                    continue;
                }
                Logger.INSTANCE.debug(this, "deleteFaceInformation",
                        StringUtils.newBuilder("削除:").append(face.id).toString());
                // Local copies are removed only after the camera confirms the delete with 200.
                // This keeps the photo store and the disk cache in line with what the camera still
                // holds. Removal is by face id in both stores.
                AIApplication.contextHolder.getPhotoStore().deleteFaces(face.id);
                DiskCache.Holder holder = DiskCache.holder;
                DiskCache.instance.clearById(face.id);
            }
        }
        // This always records the final code, including null, so callers such as the full-reset
        // branch of run read the same value that is returned here.
        this.repository.statusCode = code;
        return code;
    }

    /**
     * Writes the fields of a fetched settings map into CameraState for this task's type.
     * requestSettings calls it after a 200 reply, and changeCameraMode calls it after a
     * camera-mode read. Types 1, 3, 4, 5, 6, 9, 11, 12 and all unlisted types read the "mode" key.
     * The other types each read their own keys.
     */
    public final void parseResponse(Map map) {
        switch (type) {
            case 0: {
                Utils.checkNotNull(map, "map");
                CameraState cameraState = CameraState.INSTANCE;
                CameraState.autoFrequency = Utils.getString(map, "value");
                List values = Utils.getValues(map);
                // An empty option list leaves the previously known choices in place. The current
                // value is still replaced, even when it is null.
                if (!values.isEmpty()) {
                    CameraState.autoFrequencyValues = values;
                }
                return;
            }
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
            case 11:
            case 12:
            // Grouping these types with default makes them all cache "mode". This is what lets
            // changeCameraMode use parseResponse on a mode read whatever the task's type is.
            default: {
                CameraState cameraState = CameraState.INSTANCE;
                CameraState.cameraMode = Utils.getString(map, "mode");
                return;
            }
            // Only the percentage value is cached here. It is parsed as a decimal integer, so "40"
            // becomes 40, a missing value becomes null, and a non-numeric string makes
            // Integer.parseInt throw NumberFormatException.
            case 2: {
                CameraState cameraState = CameraState.INSTANCE;
                String value = Utils.getString(map, "value");
                CameraState.stillPercentage = value != null ? Integer.valueOf(Integer.parseInt(value)) : null;
                Integer min = null;
                Integer max = null;
                Integer step = null;
                Object ability = map.get("ability");
                if (ability != null && ability instanceof Map) {
                    Map abilityMap = (Map) ability;
                    Object minValue = abilityMap.get("min");
                    min = minValue != null && minValue instanceof Integer ? (Integer) minValue : null;
                    Object maxValue = abilityMap.get("max");
                    if (maxValue != null && maxValue instanceof Integer) {
                        max = (Integer) maxValue;
                    }
                    Object stepValue = abilityMap.get("step");
                    if (stepValue != null && stepValue instanceof Integer) {
                        step = (Integer) stepValue;
                    }
                }
                if (min != null && max != null && step != null) {
                    min.intValue();
                    max.intValue();
                    step.intValue();
                }
                return;
            }
            case 3: {
                CameraState cameraState = CameraState.INSTANCE;
                CameraState.cameraMode = Utils.getString(map, "mode");
                return;
            }
            case 7: {
                CameraState cameraState = CameraState.INSTANCE;
                CameraState.nordatraResult = Utils.getString(map, "result");
                return;
            }
            case 8: {
                CameraState cameraState = CameraState.INSTANCE;
                CameraState.nordatraState = Utils.getString(map, "state");
                return;
            }
            // Treats the infrastructure network as configured only when both the SSID and the user
            // id are present and not blank. In that case the settings are cached and the shared
            // preference is set to the text "true". Otherwise empty settings are cached and the
            // preference becomes "false", so a stale SSID is not kept after the camera reports
            // none.
            case 10: {
                String ssid = Utils.getString(map, "ssid");
                String password = Utils.getString(map, "password");
                String userId = Utils.getString(map, "userid");
                Utils.getString(map, "userpassword");
                boolean ssidBlank = ssid == null || TextUtil.isBlank(ssid);
                boolean userIdBlank = userId == null || TextUtil.isBlank(userId);
                if (!ssidBlank && !userIdBlank) {
                    CameraState cameraState = CameraState.INSTANCE;
                    CameraState.infrastructureSettings = new CameraState.NetworkSettings(ssid, password, userId);
                    PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                    prefsHolder.put("InfrastructureIsConnected", "true");
                } else {
                    CameraState cameraState = CameraState.INSTANCE;
                    CameraState.infrastructureSettings = new CameraState.NetworkSettings("", "", "");
                    PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                    prefsHolder.put("InfrastructureIsConnected", "false");
                }
                return;
            }
        }
    }

    /**
     * Executes the command chosen by type and reports through repository.callback. Most branches
     * call back only when not cancelled. The full-reset (11) and flip (12) branches call back
     * unconditionally. The speaker branch (15) calls back only when it actually changed something.
     * A cancellation right after a send usually returns at once, leaving statusCode and response
     * as they were before that send.
     */
    @Override
    public final void run() {
        switch (type) {
            // Auto-shoot frequency. A GET always refreshes from the camera. For any other command
            // a non-empty cached value counts as success, so no request is made. A refresh that
            // fails makes success false, and then a SET is not attempted.
            case 0: {
                CameraState cameraState = CameraState.INSTANCE;
                String autoFrequency = CameraState.autoFrequency;
                boolean success;
                if (autoFrequency != null && autoFrequency.length() != 0
                        && this.repository.commandType != CommandType.GET_AUTO_SHOOT_FREQUENCY) {
                    success = true;
                } else {
                    requestSettings();
                    success = isSuccess();
                }
                // While shooting is paused, the set is wrapped in requestOnOff(true, false) before
                // it and requestOnOff(false, false) after it. The second call runs whether or not
                // the set succeeded, but it is skipped if cancellation returns early.
                if (success && this.repository.commandType == CommandType.SET_AUTO_SHOOT_FREQUENCY) {
                    if (this.repository.isPaused) {
                        requestOnOff(true, false);
                    }
                    AutoShootFrequency autoShootFrequency = new AutoShootFrequency(2);
                    String value = CameraState.autoFrequency;
                    String newValue = (String) this.repository.params.get("value");
                    // The requested value replaces the cached one only when the cached value is
                    // listed in autoFrequencyValues; otherwise the cached value is sent again. For
                    // example, with cached "10" and options ["10","30"], a request for "30" sends
                    // "30". If the cached value is not in the list and is null, an empty string is
                    // sent. With no requested value, the cached value is sent unchanged.
                    if (newValue != null) {
                        if (CollectionUtils.contains(CameraState.autoFrequencyValues, value)) {
                            value = newValue;
                        }
                        if (value == null) {
                            value = "";
                        }
                    }
                    autoShootFrequency.value = value;
                    Payload payload = send(autoShootFrequency);
                    if (isCancelled()) {
                        return;
                    }
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            this.repository.response = payload.extras;
                            // The cache takes the sent value only on a 200 reply, so
                            // CameraState.autoFrequency always matches the last value the camera
                            // accepted.
                            CameraState.autoFrequency = value;
                        }
                    }
                    if (this.repository.isPaused) {
                        requestOnOff(false, false);
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Automatic shooting pause. The current shooting and tracking values are fetched when
            // shooting is unknown or the command is a GET. Unlike the frequency branch, the whole
            // SET-and-callback block is skipped when cancelled here.
            case 1: {
                CameraState cameraState = CameraState.INSTANCE;
                String autoShooting = CameraState.autoShooting;
                boolean success = true;
                if (autoShooting == null || autoShooting.length() == 0
                        || this.repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_PAUSE) {
                    requestSettings();
                    success = isSuccess();
                }
                if (!isCancelled()) {
                    if (success && this.repository.commandType == CommandType.SET_AUTOMATIC_SHOOTING_PAUSE) {
                        // A SET may change just one of the two values. Any parameter left out
                        // falls back to the cached value, so sending only "shooting" keeps the
                        // current tracking value.
                        String shooting = (String) this.repository.params.get("shooting");
                        if (shooting == null) {
                            shooting = CameraState.autoShooting;
                        }
                        String tracking = (String) this.repository.params.get("tracking");
                        if (tracking == null) {
                            tracking = CameraState.autoTracking;
                        }
                        AutoShootingPauseRequest autoShootingPauseRequest = new AutoShootingPauseRequest(3);
                        autoShootingPauseRequest.shooting = shooting;
                        autoShootingPauseRequest.tracking = tracking;
                        Payload payload = send(autoShootingPauseRequest);
                        if (!isCancelled() && payload != null) {
                            Integer code = payload.code;
                            this.repository.statusCode = code;
                            // Both cached values are updated only when the reply is 200 and
                            // carries a body. A 200 without extras leaves CameraState untouched
                            // while response becomes null.
                            if (code != null && code.intValue() == 200) {
                                this.repository.response = payload.extras;
                                if (this.repository.response != null) {
                                    CameraState.autoShooting = shooting;
                                    CameraState.autoTracking = tracking;
                                }
                            }
                        }
                    }
                    if (!isCancelled()) {
                        RepositoryData repositoryData = this.repository;
                        Callback callback = repositoryData.callback;
                        if (callback != null) {
                            callback.onComplete(repositoryData);
                        }
                    }
                }
                return;
            }
            // Still-shot percentage. It refreshes when nothing is cached or the command is a GET.
            // A SET is sent only when a "value" parameter is present; without it the branch just
            // calls back.
            case 2: {
                CameraState cameraState = CameraState.INSTANCE;
                boolean success = true;
                if (CameraState.stillPercentage == null
                        || this.repository.commandType == CommandType.GET_AUTOMATIC_SHOOTING_STILL_PERCENTAGE) {
                    requestSettings();
                    success = isSuccess();
                }
                if (success && this.repository.commandType == CommandType.SET_AUTOMATIC_SHOOTING_STILL_PERCENTAGE) {
                    String value = (String) this.repository.params.get("value");
                    if (value != null) {
                        StillPercentageRequest stillPercentageRequest = new StillPercentageRequest(2);
                        stillPercentageRequest.value = value;
                        Payload payload = send(stillPercentageRequest);
                        if (isCancelled()) {
                            return;
                        }
                        if (payload != null) {
                            Integer code = payload.code;
                            this.repository.statusCode = code;
                            if (code != null && code.intValue() == 200) {
                                this.repository.response = payload.extras;
                                // The string sent to the camera is parsed again for the cache, so
                                // a value the camera accepts but that is not a decimal integer
                                // makes Integer.parseInt throw here.
                                CameraState.stillPercentage = Integer.parseInt(value);
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Camera mode read and set. This mirrors the still-percentage branch but goes through
            // send. changeCameraMode, by contrast, uses sendDirect and fetches the current mode
            // only when none is cached.
            case 3: {
                CameraState cameraState = CameraState.INSTANCE;
                String cameraMode = CameraState.cameraMode;
                boolean success = true;
                if (cameraMode == null || cameraMode.length() == 0
                        || this.repository.commandType == CommandType.GET_CAMERA_MODE) {
                    requestSettings();
                    success = isSuccess();
                }
                if (success && this.repository.commandType == CommandType.SET_CAMERA_MODE) {
                    String mode = (String) this.repository.params.get("mode");
                    if (mode != null) {
                        CameraModeRequest cameraModeRequest = new CameraModeRequest(3);
                        cameraModeRequest.mode = mode;
                        Payload payload = send(cameraModeRequest);
                        if (isCancelled()) {
                            return;
                        }
                        if (payload != null) {
                            Integer code = payload.code;
                            this.repository.statusCode = code;
                            if (code != null && code.intValue() == 200) {
                                this.repository.response = payload.extras;
                                CameraState.cameraMode = mode;
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Usage statistics: this only runs the type 4 fetch in requestSettings, which fills
            // CameraState.usageStatistics, and then calls back.
            case 4: {
                requestSettings();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Runs an event procedure identified by the "id1" and "id2" parameters. Both must be
            // non-empty, or nothing is sent and statusCode is left as it was. After a 200 reply
            // the face list is reloaded through FaceOperation on a fresh RepositoryData, and that
            // reload's status replaces the event's 200.
            case 5: {
                String id1 = (String) this.repository.params.get("id1");
                String id2 = (String) this.repository.params.get("id2");
                if (id1 != null && id1.length() != 0 && id2 != null && id2.length() != 0) {
                    EventProcedureRequest eventProcedureRequest = new EventProcedureRequest(1);
                    eventProcedureRequest.value = id1;
                    eventProcedureRequest.parameters = id2;
                    Payload payload = send(eventProcedureRequest);
                    if (isCancelled()) {
                        return;
                    }
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            RepositoryData operation = new RepositoryData(this.repository.commandType);
                            RepositoryData result = new FaceOperation(operation).fetchFaces();
                            this.repository.statusCode = result.statusCode;
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Sends the repository's raw byte data as a control request. This branch treats 202,
            // not 200, as success, and only a 202 stores the reply body in response. A null data
            // array skips the send and goes straight to the callback.
            case 6: {
                byte[] data = this.repository.data;
                if (data != null) {
                    Payload payload = send(new ControlRequest(data));
                    if (isCancelled()) {
                        return;
                    }
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 202) {
                            this.repository.response = payload.extras;
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Firmware update battery check: the camera is queried only for
            // GET_FIRMWAREUPDATE_BATTERYCHECK. Any other command type under this type calls back
            // without a request and without changing statusCode.
            case 7: {
                if (this.repository.commandType == CommandType.GET_FIRMWAREUPDATE_BATTERYCHECK) {
                    requestSettings();
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Firmware update state. A GET fetches and caches the state. A SET sends the "state"
            // parameter and caches it as nordatraState on 200. No request goes out for command
            // types other than these two.
            case 8: {
                boolean success = true;
                if (this.repository.commandType == CommandType.GET_FIRMWAREUPDATE_STATE) {
                    requestSettings();
                    success = isSuccess();
                }
                if (success && this.repository.commandType == CommandType.SET_FIRMWAREUPDATE_STATE) {
                    String state = (String) this.repository.params.get("state");
                    if (state != null) {
                        FirmwareStateRequest firmwareStateRequest = new FirmwareStateRequest(2);
                        firmwareStateRequest.state = state;
                        Payload payload = send(firmwareStateRequest);
                        if (isCancelled()) {
                            return;
                        }
                        if (payload != null) {
                            Integer code = payload.code;
                            this.repository.statusCode = code;
                            if (code != null && code.intValue() == 200) {
                                this.repository.response = payload.extras;
                                CameraState cameraState = CameraState.INSTANCE;
                                CameraState.nordatraState = state;
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Makes sure info for each requested image id is held in the local photo store. Ids
            // already stored cost no request. statusCode is set to 200 up front, so an empty list,
            // or a list whose ids are all stored, reports 200. The extras map must be present on
            // the repository, since it is read without a check.
            case 9: {
                RepositoryData repositoryData = this.repository;
                repositoryData.statusCode = 200;
                Object imageIds = repositoryData.extras.get("imageId");
                List list = imageIds instanceof List ? (List) imageIds : null;
                if (list != null && !list.isEmpty()) {
                    // Non-string entries are skipped. The first failed fetch stops the loop, so
                    // for ids [a, b, c] with a stored and b answered with 404, statusCode ends as
                    // 404 and c is never looked at.
                    for (Object item : list) {
                        String imageId = item instanceof String ? (String) item : null;
                        if (imageId == null) {
                            continue;
                        }
                        AIApplication.ContextHolder companion = AIApplication.contextHolder;
                        Map<String, Map<String, String>> images = companion.getPhotoStore().queryImages(imageId);
                        if (images == null || images.isEmpty()) {
                            // the image info is not stored yet, fetch it from the camera
                            ContentRequest contentRequest = new ContentRequest(1, imageId);
                            contentRequest.contentKind = "info";
                            Payload payload = send(contentRequest);
                            Integer code;
                            // A null payload is recorded as 999 so the break below fires. A
                            // cancelled send gets a null code, which also breaks, and in that case
                            // statusCode keeps its previous value.
                            if (payload == null) {
                                this.repository.statusCode = 999;
                                code = 999;
                            } else if (isCancelled()) {
                                code = null;
                            } else {
                                code = payload.code;
                                this.repository.statusCode = code;
                                if (code != null && code.intValue() == 200) {
                                    PhotoStore photoStore = companion.getPhotoStore();
                                    Map info = new LinkedHashMap<>();
                                    Map extras = payload.extras;
                                    if (extras != null) {
                                        // Every value of the reply is stored as its string form.
                                        // For example, a numeric 1024 is saved as "1024" and a
                                        // nested map as its toString text. Key order follows the
                                        // reply map's iteration order.
                                        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                                            info.put(entry.getKey(), entry.getValue().toString());
                                        }
                                    }
                                    photoStore.saveImage(imageId, info);
                                }
                            }
                            if (code == null || code.intValue() != 200) {
                                break;
                            }
                        }
                        if (isCancelled()) {
                            break;
                        }
                    }
                }
                // The callback is skipped when cancellation stopped the loop, even if some images
                // were already saved to the store.
                if (isCancelled()) {
                    return;
                }
                RepositoryData result = this.repository;
                Callback callback = result.callback;
                if (callback == null) {
                    return;
                }
                callback.onComplete(result);
                return;
            }
            // Infrastructure network settings. A GET reads them from the camera. A SET sends the
            // four parameters and, on 200, reads them back. The read-back makes parseResponse
            // update CameraState and the InfrastructureIsConnected preference from what the camera
            // now reports.
            case 10: {
                if (this.repository.commandType == CommandType.GET_INFRASTRUCTURE_SETTINGS) {
                    requestSettings();
                }
                if (this.repository.commandType == CommandType.SET_INFRASTRUCTURE_SETTINGS) {
                    String ssid = (String) this.repository.params.get("ssid");
                    String password = (String) this.repository.params.get("password");
                    String userId = (String) this.repository.params.get("userid");
                    String userPassword = (String) this.repository.params.get("userpassword");
                    SettingsRequest settingsRequest = new SettingsRequest(2);
                    // Each field is sent in its Utils.encode form, or as given when encode returns
                    // null. The cancellation check comes after the request is built but before
                    // anything is sent.
                    String encodedSsid = Utils.encode(ssid);
                    settingsRequest.ssid = encodedSsid != null ? encodedSsid : ssid;
                    String encodedPassword = Utils.encode(password);
                    settingsRequest.password = encodedPassword != null ? encodedPassword : password;
                    String encodedUserId = Utils.encode(userId);
                    settingsRequest.userId = encodedUserId != null ? encodedUserId : userId;
                    String encodedUserPassword = Utils.encode(userPassword);
                    settingsRequest.userPassword = encodedUserPassword != null ? encodedUserPassword : userPassword;
                    if (isCancelled()) {
                        return;
                    }
                    Payload payload = send(settingsRequest);
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            requestSettings();
                        }
                    }
                }
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Full reset. The steps run in a fixed order: reset all settings, delete every known
            // face, reset the web camera settings when the firmware supports them, then reset
            // communication. The first failing step ends the branch with its own code in
            // statusCode and calls back. Any exception becomes 999. The callback runs exactly once
            // on every path, regardless of cancellation.
            case 11: {
                try {
                    Payload payload = send(new DalvezoRequest2(3, 5));
                    Integer code = payload != null ? payload.code : null;
                    this.repository.statusCode = code;
                    if (code == null || code.intValue() != 200) {
                        Logger.INSTANCE.debug(this, "CameraResetAllOperation", "全初期化:失敗");
                        RepositoryData repositoryData = this.repository;
                        Callback callback = repositoryData.callback;
                        if (callback == null) {
                            return;
                        }
                        callback.onComplete(repositoryData);
                        return;
                    }
                    Logger logger = Logger.INSTANCE;
                    logger.debug(this, "CameraResetAllOperation", "全初期化:成功");
                    // Face deletion counts as failed only for a non-null code other than 200. When
                    // no faces are cached, deleteFaceInformation returns null and the reset goes
                    // on.
                    Integer deleteCode = deleteFaceInformation();
                    if (deleteCode != null && deleteCode.intValue() != 200) {
                        logger.debug(this, "CameraResetAllOperation", "ユーザ情報初期化:失敗");
                        RepositoryData repositoryData = this.repository;
                        Callback callback = repositoryData.callback;
                        if (callback == null) {
                            return;
                        }
                        callback.onComplete(repositoryData);
                        return;
                    }
                    logger.debug(this, "CameraResetAllOperation", "ユーザ情報初期化:成功");
                    FirmwareChecker firmwareChecker = new FirmwareChecker();
                    PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                    SharedPreferences preferences = PrefsHolder.preferences;
                    // Support is decided from the firmware version and product name saved in the
                    // shared preferences. If either is missing, null is passed on, and the
                    // checker's answer alone decides whether this step runs.
                    if (firmwareChecker.supportsInfrastructureSettings(preferences.getString("FirmwareVersion", null),
                            preferences.getString("productName", null))) {
                        Payload resetPayload = send(new ResetSettingsRequest());
                        Integer resetCode = resetPayload != null ? resetPayload.code : null;
                        this.repository.statusCode = resetCode;
                        if (resetCode == null || resetCode.intValue() != 200) {
                            logger.debug(this, "CameraResetAllOperation", "Webカメラ設定初期化:失敗");
                            RepositoryData repositoryData = this.repository;
                            Callback callback = repositoryData.callback;
                            if (callback != null) {
                                callback.onComplete(repositoryData);
                            }
                            return;
                        }
                        logger.debug(this, "CameraResetAllOperation", "Webカメラ設定初期化:成功");
                    }
                    // The communication reset signals success with 202, which is turned into 200
                    // below, so callers see a uniform success code. On failure the raw code, or
                    // null for no payload, stays in statusCode. Either way the flow continues to
                    // the common callback after the catch.
                    Payload networkPayload = send(new CameraInfoRequest(3, 6));
                    Integer networkCode = null;
                    if (networkPayload != null) {
                        networkCode = networkPayload.code;
                    }
                    this.repository.statusCode = networkCode;
                    if (networkCode == null || networkCode.intValue() != 202) {
                        logger.debug(this, "CameraResetAllOperation", "通信設定初期化:失敗");
                    } else {
                        logger.debug(this, "CameraResetAllOperation", "通信設定初期化:成功");
                        this.repository.statusCode = 200;
                    }
                } catch (Exception e) {
                    Logger.INSTANCE.exception(e);
                    this.repository.statusCode = 999;
                }
                RepositoryData repositoryData = this.repository;
                Callback callback = repositoryData.callback;
                if (callback != null) {
                    callback.onComplete(repositoryData);
                }
                return;
            }
            // Sends a flip of kind "both", once or in a loop. With the "loop" parameter equal to
            // "true" it repeats until the task is cancelled or a send ends with statusCode 999.
            // sendFlip sets 999 whenever execution throws, so a single exception ends the loop.
            // The callback runs after the loop even when cancelled.
            case 12: {
                boolean loop = Utils.areEqual((String) this.repository.params.get("loop"), "true");
                FlipDetail flipDetail = new FlipDetail();
                flipDetail.kind = "both";
                if (loop) {
                    Logger.INSTANCE.debug(this, "run", "loop start");
                    while (!isCancelled()) {
                        try {
                            // never taken; it only lets the InterruptedException handler below compile
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            sendFlip(flipDetail);
                        } catch (InterruptedException e) {
                            Logger.INSTANCE.exception(e);
                            // An interrupt is turned into cancellation, and the while condition
                            // then ends the loop on its next check.
                            this.cancelled = true;
                        }
                        // A null payload leaves statusCode unchanged. A 999 recorded before the
                        // loop started would therefore stop it after the first flip.
                        Integer statusCode = this.repository.statusCode;
                        if (statusCode != null && statusCode.intValue() == 999) {
                            Logger.INSTANCE.debug(this, "run", "Constants.HttpResponseCode.COMMUNICATION_ERROR.code");
                            break;
                        }
                    }
                    Logger.INSTANCE.debug(this, "run", "loop end");
                } else {
                    sendFlip(flipDetail);
                }
                RepositoryData repositoryData = this.repository;
                Callback callback = repositoryData.callback;
                if (callback != null) {
                    callback.onComplete(repositoryData);
                }
                return;
            }
            // Live view size: requestSettings type 13 sends the normalised "liveviewSize"
            // parameter and stores the reply. This branch then calls back if not cancelled.
            case 13: {
                requestSettings();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Shooting settings: type 14 has no case in requestSettings, so this runs its default
            // branch, which fills the exposure, aspect ratio, movie quality and shooting-mode
            // state and the list of setting keys.
            case 14: {
                requestSettings();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                return;
            }
            // Maps a speaker setting onto two camera switches, the beep and the auto shutter
            // sound. "mute" gives shutter disable and beep enable. "off" gives both disabled. Any
            // other value gives both enabled. A missing value is treated as "on", with both
            // enabled. When both switches already match the targets, nothing is sent, no response
            // is set and the callback is not invoked.
            case 15: {
                String value = (String) this.repository.params.get("value");
                String beep;
                String autoShutterSound;
                if (value != null) {
                    boolean mute = Utils.areEqual(value, "mute");
                    beep = "disable";
                    if (mute) {
                        autoShutterSound = "disable";
                        beep = "enable";
                    } else if (Utils.areEqual(value, "off")) {
                        autoShutterSound = "disable";
                    } else {
                        autoShutterSound = "enable";
                        beep = "enable";
                    }
                } else {
                    value = "on";
                    autoShutterSound = "enable";
                    beep = "enable";
                }
                CameraState cameraState = CameraState.INSTANCE;
                if (!Utils.areEqual(CameraState.beepValue, beep)
                        || !Utils.areEqual(CameraState.autoShutterSound, autoShutterSound)) {
                    this.repository.statusCode = 200;
                    // The beep is switched on first if it is currently off, before the shutter
                    // sound is touched. For "off" starting from beep "disable" and shutter
                    // "enable", the beep is enabled, the shutter is disabled and then the beep is
                    // disabled again. Each sub-task reuses this repository with statusCode cleared
                    // and "value" rewritten.
                    if (!Utils.areEqual(CameraState.beepValue, "enable")) {
                        RepositoryData repositoryData = this.repository;
                        repositoryData.statusCode = null;
                        repositoryData.params.put("value", "enable");
                        new BeepTask(this.repository).sendBeep();
                    }
                    if (!isCancelled()) {
                        Integer statusCode = this.repository.statusCode;
                        // Each later step runs only if the previous one left statusCode at 200. A
                        // failure in the sub-task stops the remaining changes, and its code
                        // becomes the result.
                        if (statusCode != null && statusCode.intValue() == 200
                                && !Utils.areEqual(CameraState.autoShutterSound, autoShutterSound)) {
                            RepositoryData repositoryData = this.repository;
                            repositoryData.statusCode = null;
                            repositoryData.params.put("value", autoShutterSound);
                            new AutoShutterSoundTask(this.repository).setAutoShutterSound();
                        }
                        if (!isCancelled()) {
                            Integer statusCode1 = this.repository.statusCode;
                            if (statusCode1 != null && statusCode1.intValue() == 200
                                    && !Utils.areEqual(CameraState.beepValue, beep)) {
                                RepositoryData repositoryData = this.repository;
                                repositoryData.statusCode = null;
                                repositoryData.params.put("value", beep);
                                new BeepTask(this.repository).sendBeep();
                            }
                            // The caller's original "value" parameter is put back, because the
                            // sub-tasks overwrote it. On success the response is reported as just
                            // that value, for example {"value": "mute"}.
                            this.repository.params.put("value", value);
                            Integer statusCode2 = this.repository.statusCode;
                            if (statusCode2 != null && statusCode2.intValue() == 200) {
                                Map response = new LinkedHashMap<>();
                                response.put("value", value);
                                this.repository.response = response;
                            }
                            if (!isCancelled()) {
                                RepositoryData repositoryData = this.repository;
                                Callback callback = repositoryData.callback;
                                if (callback != null) {
                                    callback.onComplete(repositoryData);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Video playback. A start resumes paused shooting first and then switches to
            // "transfer" mode, recording that status. A stop switches back to "shooting" without
            // touching statusCode and then restores the pause. Other command types under this
            // branch just call back.
            default: {
                RepositoryData repositoryData = this.repository;
                CommandType commandType = repositoryData.commandType;
                if (commandType == CommandType.START_VIDEO_PLAY) {
                    if (repositoryData.isPaused) {
                        requestOnOff(true, true);
                    }
                    changeCameraMode("transfer", true);
                } else if (commandType == CommandType.STOP_VIDEO_PLAY) {
                    changeCameraMode("shooting", false);
                    if (this.repository.isPaused) {
                        requestOnOff(false, true);
                    }
                }
                if (!isCancelled()) {
                    RepositoryData result = this.repository;
                    Callback callback = result.callback;
                    if (callback != null) {
                        callback.onComplete(result);
                    }
                }
                return;
            }
        }
    }

    /**
     * Executes one flip and copies its code into statusCode. A null payload leaves statusCode
     * unchanged. Any exception is logged and recorded as 999, which the loop in run uses as its
     * stop signal.
     */
    public final void sendFlip(FlipDetail flipDetail) {
        try {
            Payload payload = flipDetail.execute();
            if (payload != null) {
                this.repository.statusCode = payload.code;
            }
        } catch (Exception e) {
            Logger.INSTANCE.exception(e);
            this.repository.statusCode = 999;
        }
    }

    /**
     * Reads the current settings for this task's type from the camera, stores the reply on the
     * repository and, for most types, passes it to parseResponse to refresh CameraState. Types 5,
     * 6, 9, 11, 12, 14, 15 and unlisted types fall to the shooting-settings default. statusCode
     * always reflects the read's result unless the read was cancelled or returned no payload.
     */
    public final void requestSettings() {
        switch (type) {
            case 0: {
                Payload payload = send(new AutoShootFrequency(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                parseResponse(extras);
                            }
                        }
                    }
                    // The debug log reports the cached value after parsing. On failure it
                    // therefore shows the previous cached value rather than anything from this
                    // reply.
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("autoFrequency = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet", builder.append(CameraState.autoFrequency).toString());
                }
                return;
            }
            case 1: {
                Payload payload = send(new AutoShootingPauseRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                CameraState cameraState = CameraState.INSTANCE;
                                // The pause state is cached here directly, without parseResponse,
                                // because type 1 in parseResponse reads "mode" instead. Absent
                                // keys become null in CameraState.
                                CameraState.autoShooting = Utils.getString(extras, "shooting");
                                CameraState.autoTracking = Utils.getString(extras, "tracking");
                            }
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("autoShooting = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet",
                            builder.append(CameraState.autoShooting).append(" autoTracking = ")
                                    .append(CameraState.autoTracking).toString());
                }
                return;
            }
            case 2: {
                Payload payload = send(new StillPercentageRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                parseResponse(extras);
                            }
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("autoStillPercentage = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet", builder.append(CameraState.stillPercentage).toString());
                }
                return;
            }
            case 3: {
                Payload payload = send(new CameraModeRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                parseResponse(extras);
                            }
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("cameraMode = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet", builder.append(CameraState.cameraMode).toString());
                }
                return;
            }
            // Usage statistics. The counters start at zero, so a section missing from the reply,
            // or one whose value is not a map, reports zeros for its fields rather than stopping.
            // A 200 reply with no body at all caches statistics that are all zero. This branch
            // does not set response.
            case 4: {
                Payload payload = send(new CameraInfoRequest(1, 2));
                if (!isCancelled() && payload != null) {
                    Integer code = payload.code;
                    this.repository.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map extras = payload.extras;
                        int brightnessUnderMinus1 = 0;
                        int brightnessMinus1To1 = 0;
                        int brightness1To3 = 0;
                        int brightness3To5 = 0;
                        int brightness5To8 = 0;
                        int brightnessOver8 = 0;
                        int iso100To800 = 0;
                        int iso800To2000 = 0;
                        int iso2000To6400 = 0;
                        int iso6400 = 0;
                        int focalLength3_4 = 0;
                        int focalLength3_563To6_644 = 0;
                        int focalLength6_644To10_2 = 0;
                        int focalLength10_2 = 0;
                        int applicationStill = 0;
                        int applicationMovie = 0;
                        int autoStill = 0;
                        int autoMovie = 0;
                        int buttonStill = 0;
                        int buttonMovie = 0;
                        int voiceStill = 0;
                        int voiceMovie = 0;
                        int hello = 0;
                        int snapAPicture = 0;
                        int recordAVideo = 0;
                        int autoOff = 0;
                        int findOthers = 0;
                        long totalPanAngle = 0L;
                        long totalTiltAngle = 0L;
                        int totalZoomCount = 0;
                        // any value that is present but unreadable stops the update
                        if (extras != null) {
                            Object shootingCount = extras.get("shooting_count");
                            if (shootingCount instanceof Map) {
                                Map shootingCountMap = (Map) shootingCount;
                                Object settings = shootingCountMap.get("settings");
                                if (settings instanceof Map) {
                                    Map settingsMap = (Map) settings;
                                    Object brightness = settingsMap.get("brightness_value");
                                    if (brightness instanceof Map) {
                                        Map brightnessMap = (Map) brightness;
                                        Integer value = setIntValue(brightnessMap, "under_-1");
                                        if (value == null) {
                                            return;
                                        }
                                        brightnessUnderMinus1 = value;
                                        value = setIntValue(brightnessMap, "-1to1");
                                        if (value == null) {
                                            return;
                                        }
                                        brightnessMinus1To1 = value;
                                        value = setIntValue(brightnessMap, "1to3");
                                        if (value == null) {
                                            return;
                                        }
                                        brightness1To3 = value;
                                        value = setIntValue(brightnessMap, "3to5");
                                        if (value == null) {
                                            return;
                                        }
                                        brightness3To5 = value;
                                        value = setIntValue(brightnessMap, "5to8");
                                        if (value == null) {
                                            return;
                                        }
                                        brightness5To8 = value;
                                        value = setIntValue(brightnessMap, "over_8");
                                        if (value == null) {
                                            return;
                                        }
                                        brightnessOver8 = value;
                                    }
                                    Object isoSpeed = settingsMap.get("iso_speed");
                                    if (isoSpeed instanceof Map) {
                                        Map isoSpeedMap = (Map) isoSpeed;
                                        Integer value = setIntValue(isoSpeedMap, "100to800");
                                        if (value == null) {
                                            return;
                                        }
                                        iso100To800 = value;
                                        value = setIntValue(isoSpeedMap, "800to2000");
                                        if (value == null) {
                                            return;
                                        }
                                        iso800To2000 = value;
                                        value = setIntValue(isoSpeedMap, "2000to6400");
                                        if (value == null) {
                                            return;
                                        }
                                        iso2000To6400 = value;
                                        value = setIntValue(isoSpeedMap, "6400");
                                        if (value == null) {
                                            return;
                                        }
                                        iso6400 = value;
                                    }
                                    Object focalLength = settingsMap.get("focul_length");
                                    if (focalLength instanceof Map) {
                                        Map focalLengthMap = (Map) focalLength;
                                        Integer value = setIntValue(focalLengthMap, "3.4");
                                        if (value == null) {
                                            return;
                                        }
                                        focalLength3_4 = value;
                                        value = setIntValue(focalLengthMap, "3.563to6.644");
                                        if (value == null) {
                                            return;
                                        }
                                        focalLength3_563To6_644 = value;
                                        value = setIntValue(focalLengthMap, "6.644to10.2");
                                        if (value == null) {
                                            return;
                                        }
                                        focalLength6_644To10_2 = value;
                                        value = setIntValue(focalLengthMap, "10.2");
                                        if (value == null) {
                                            return;
                                        }
                                        focalLength10_2 = value;
                                    }
                                }
                                Object shoot = shootingCountMap.get("shoot");
                                if (shoot instanceof Map) {
                                    Map shootMap = (Map) shoot;
                                    Object application = shootMap.get("application");
                                    if (application instanceof Map) {
                                        Map applicationMap = (Map) application;
                                        Integer value = setIntValue(applicationMap, "still");
                                        if (value == null) {
                                            return;
                                        }
                                        applicationStill = value;
                                        value = setIntValue(applicationMap, "movie");
                                        if (value == null) {
                                            return;
                                        }
                                        applicationMovie = value;
                                    }
                                    Object auto = shootMap.get("auto");
                                    if (auto instanceof Map) {
                                        Map autoMap = (Map) auto;
                                        Integer value = setIntValue(autoMap, "still");
                                        if (value == null) {
                                            return;
                                        }
                                        autoStill = value;
                                        value = setIntValue(autoMap, "movie");
                                        if (value == null) {
                                            return;
                                        }
                                        autoMovie = value;
                                    }
                                    Object button = shootMap.get("button");
                                    if (button instanceof Map) {
                                        Map buttonMap = (Map) button;
                                        Integer value = setIntValue(buttonMap, "still");
                                        if (value == null) {
                                            return;
                                        }
                                        buttonStill = value;
                                        value = setIntValue(buttonMap, "movie");
                                        if (value == null) {
                                            return;
                                        }
                                        buttonMovie = value;
                                    }
                                    Object voice = shootMap.get("voice");
                                    if (voice instanceof Map) {
                                        Map voiceMap = (Map) voice;
                                        Integer value = setIntValue(voiceMap, "still");
                                        if (value == null) {
                                            return;
                                        }
                                        voiceStill = value;
                                        value = setIntValue(voiceMap, "movie");
                                        if (value == null) {
                                            return;
                                        }
                                        voiceMovie = value;
                                    }
                                }
                            }
                            Object voiceCommands = extras.get("voice_commands");
                            if (voiceCommands instanceof Map) {
                                Map voiceCommandsMap = (Map) voiceCommands;
                                Integer value = setIntValue(voiceCommandsMap, "hello");
                                if (value == null) {
                                    return;
                                }
                                hello = value;
                                value = setIntValue(voiceCommandsMap, "snap_a_picture");
                                if (value == null) {
                                    return;
                                }
                                snapAPicture = value;
                                value = setIntValue(voiceCommandsMap, "record_a_video");
                                if (value == null) {
                                    return;
                                }
                                recordAVideo = value;
                                value = setIntValue(voiceCommandsMap, "auto_off");
                                if (value == null) {
                                    return;
                                }
                                autoOff = value;
                                value = setIntValue(voiceCommandsMap, "find_others");
                                if (value == null) {
                                    return;
                                }
                                findOthers = value;
                            }
                            Object hardwareInformation = extras.get("hardware_information");
                            if (hardwareInformation instanceof Map) {
                                Map hardwareMap = (Map) hardwareInformation;
                                Long panAngle = setLongValue(hardwareMap, "total_pan_angle");
                                if (panAngle == null) {
                                    return;
                                }
                                totalPanAngle = panAngle;
                                Long tiltAngle = setLongValue(hardwareMap, "total_tilt_angle");
                                if (tiltAngle == null) {
                                    return;
                                }
                                totalTiltAngle = tiltAngle;
                                Integer zoomCount = setIntValue(hardwareMap, "total_zoom_count");
                                if (zoomCount == null) {
                                    return;
                                }
                                totalZoomCount = zoomCount;
                            }
                        }
                        CameraState cameraState = CameraState.INSTANCE;
                        // The full record replaces the cached statistics only after every present
                        // value was read. A partly read reply never mixes new counts with old
                        // ones.
                        CameraState.usageStatistics = new CameraState.UsageStatistics(brightnessUnderMinus1,
                                brightnessMinus1To1, brightness1To3, brightness3To5, brightness5To8, brightnessOver8,
                                iso100To800, iso800To2000, iso2000To6400, iso6400, focalLength3_4,
                                focalLength3_563To6_644, focalLength6_644To10_2, focalLength10_2, applicationStill,
                                applicationMovie, autoStill, autoMovie, buttonStill, buttonMovie, voiceStill,
                                voiceMovie, hello, snapAPicture, recordAVideo, autoOff, findOthers, totalPanAngle,
                                totalTiltAngle, totalZoomCount);
                    }
                }
                return;
            }
            // Firmware update battery check: the "result" key is cached as nordatraResult through
            // parseResponse type 7.
            case 7: {
                Payload payload = send(new CameraInfoRequest(1, 4));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                parseResponse(extras);
                            }
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("nordatraBatteryCheck = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet", builder.append(CameraState.nordatraResult).toString());
                }
                return;
            }
            case 8: {
                Payload payload = send(new FirmwareStateRequest(1));
                if (!isCancelled()) {
                    if (payload != null) {
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            this.repository.response = extras;
                            if (extras != null) {
                                parseResponse(extras);
                            }
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    StringBuilder builder = StringUtils.newBuilder("nordatraState = ");
                    CameraState cameraState = CameraState.INSTANCE;
                    logger.debug(this, "requestGet", builder.append(CameraState.nordatraState).toString());
                }
                return;
            }
            // Infrastructure settings read. Unlike most reads there is no debug log here, and the
            // cached network settings and preference are updated only through parseResponse on a
            // 200 reply that carries a body.
            case 10: {
                Payload payload = send(new SettingsRequest(1));
                if (!isCancelled() && payload != null) {
                    Integer code = payload.code;
                    this.repository.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map extras = payload.extras;
                        this.repository.response = extras;
                        if (extras != null) {
                            parseResponse(extras);
                        }
                    }
                }
                return;
            }
            // Live view size. Only "medium" and "large" pass through. A null, empty or any other
            // value is sent as "small", so "xl" becomes "small". The parameter is sent as a set
            // request, and the reply is stored as the response on 200.
            case 13: {
                String size = (String) this.repository.params.get("liveviewSize");
                String liveViewSize = size == null || size.length() == 0
                        || !Utils.areEqual(size, "medium") && !Utils.areEqual(size, "large") ? "small" : size;
                DalvezoRequest liveViewRequest = new DalvezoRequest(3, 4);
                liveViewRequest.value = liveViewSize;
                Payload payload = send(liveViewRequest);
                if (!isCancelled() && payload != null) {
                    Integer code = payload.code;
                    this.repository.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        this.repository.response = payload.extras;
                    }
                }
                return;
            }
            // Shooting settings read. Only entries whose value is a map are looked at. Exposure,
            // still image aspect ratio, movie quality and shooting mode update CameraState, and
            // all other keys are skipped. The keys that were handled are collected, in the reply
            // map's iteration order, into settingKeys.
            default: {
                Payload payload = send(new DalvezoRequest2(1, 7));
                if (!isCancelled()) {
                    if (payload != null) {
                        ArrayList keys = new ArrayList<>();
                        Integer code = payload.code;
                        this.repository.statusCode = code;
                        if (code != null && code.intValue() == 200) {
                            Map extras = payload.extras;
                            if (extras != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                                    String key = (String) entry.getKey();
                                    Object value = entry.getValue();
                                    RepositoryData settingData = new RepositoryData(CommandType.GET_SHOOT_SETTING_INFO);
                                    if (value instanceof Map) {
                                        // The option list is stored before the current value is
                                        // checked, so the value is validated against the newest
                                        // options. A value not in the list leaves
                                        // CameraState.exposure unchanged. For example, with
                                        // options ["-1","0","1"], a reported "2" is ignored.
                                        if (Utils.areEqual(key, "exposure")) {
                                            Map map = (Map) value;
                                            Utils.checkNotNull(map, "map");
                                            List values = Utils.getValues(map);
                                            if (!values.isEmpty()) {
                                                CameraState cameraState = CameraState.INSTANCE;
                                                CameraState.exposureValues = values;
                                            }
                                            String exposure = Utils.getString(map, "value");
                                            CameraState cameraState = CameraState.INSTANCE;
                                            if (CollectionUtils.contains(CameraState.exposureValues, exposure)) {
                                                CameraState.exposure = exposure;
                                            }
                                        } else if (Utils.areEqual(key, "stillimageaspectratio")) {
                                            Map map = (Map) value;
                                            Utils.checkNotNull(map, "map");
                                            CameraState cameraState = CameraState.INSTANCE;
                                            CameraState.stillImageAspectRatio = Utils.getString(map, "value");
                                            List values = Utils.getValues(map);
                                            if (!values.isEmpty()) {
                                                CameraState.aspectRatioValues = values;
                                            }
                                        } else if (Utils.areEqual(key, "moviequality")) {
                                            Map map = (Map) value;
                                            Utils.checkNotNull(map, "map");
                                            CameraState cameraState = CameraState.INSTANCE;
                                            CameraState.movieQuality = Utils.getString(map, "value");
                                            List values = Utils.getValues(map);
                                            if (!values.isEmpty()) {
                                                CameraState.movieQualityValues = values;
                                            }
                                        } else {
                                            // Shooting mode is delegated to a
                                            // CameraCommandOperation of type 14 built on a
                                            // separate RepositoryData. Its results go into the
                                            // shared CameraState rather than into this repository.
                                            if (!Utils.areEqual(key, "shootingmode")) {
                                                continue;
                                            }
                                            new CameraCommandOperation(settingData, 14).updateCameraState((Map) value);
                                        }
                                        keys.add(key);
                                    }
                                }
                            }
                            // settingKeys is replaced only on a 200 reply. It is empty when the
                            // body is missing or holds none of the four handled keys.
                            this.repository.settingKeys = keys;
                        }
                    }
                    Logger.INSTANCE.debug(this, "requestGet",
                            StringUtils.newBuilder("httpResponseCode = ").append(this.repository.statusCode).toString());
                }
                return;
            }
        }
    }

    /**
     * Reads an integer through Utils.getInt and logs it with its key. Callers in requestSettings
     * take a null result as the cue to abandon the statistics update.
     */
    public final Integer setIntValue(Map map, String key) {
        Integer value = Utils.getInt(map, key);
        Logger.INSTANCE.debug(this, "setIntValue", key + " = " + value);
        return value;
    }

    /**
     * Reads a value as text and parses it as a long. A missing key, the literal text "null" and
     * any unparsable text all give null. For example, "12345" gives 12345L, while "abc" or "1e3"
     * give null. The result is logged with its key.
     */
    public final Long setLongValue(Map map, String key) {
        Utils.checkNotNull(map, "map");
        String text = Utils.getString(map, key);
        Long value;
        if (text != null && !Utils.areEqual(text, "null")) {
            try {
                value = Long.parseLong(text);
            } catch (Exception e) {
                value = null;
            }
        } else {
            value = null;
        }
        Logger.INSTANCE.debug(this, "setLongValue", key + " = " + value);
        return value;
    }
}

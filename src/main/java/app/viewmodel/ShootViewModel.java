/*
 * Turns shooting-screen input into camera commands. Pan/tilt drags, exposure, zoom steps and the
 * stop requests are each built as a RepositoryData. Each one takes the same route: the LOCAL_CACHE
 * operation queue for the two command ordinals 61 and 62, and CommandDispatcher for all others.
 * stopRecord and stopZoom put the caller's listener on the shared DataEventForwarder and make that
 * forwarder the command's callback, so the reply reaches the listener. stopLiveView instead clears
 * ResultDispatcher's listener. The four public inverted flags are read only by setCameraWork,
 * where they mute pan or tilt in one direction. refreshLiveData reloads the entry named by
 * CommonUtil.lastDisplayText into displayLiveData.
 */
package app.viewmodel;

import util.Logger;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import cache.LocalCacheRequest;
import camera.CameraState;
import camera.CommandDispatcher;
import command.CommandType;
import app.camera.events.DataEventForwarder;
import app.camera.events.ImageRepository;
import app.camera.events.ResultDispatcher;
import app.work.executor.OperationExecutor;
import nordatra.CommonUtil;
import contents.ContentsItem;
import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;

public final class ShootViewModel extends CameraSettingsViewModel {
    /**
     * Shared by stopRecord and stopZoom, which each overwrite its listener, so the most recent of
     * those calls decides who hears replies.
     */
    public final DataEventForwarder dataEventForwarder = new DataEventForwarder();

    /**
     * Its listener is set to null by stopLiveView before the stop command goes out.
     */
    public final ResultDispatcher resultDispatcher = new ResultDispatcher();

    public final ImageRepository imageRepository = new ImageRepository();

    public final MutableLiveData<ContentsItem> contentsLiveData = new MutableLiveData<>();

    /**
     * Written only by refreshLiveData through imageRepository.
     */
    public final MediatorLiveData<ContentsItem> displayLiveData = new MediatorLiveData<>();

    /**
     * When true, a rightward drag (isRight true) gets pan speed 0.
     */
    public boolean panLeftInverted;

    /**
     * When true, a leftward drag (isRight false) gets pan speed 0.
     */
    public boolean panRightInverted;

    /**
     * When true, an upward drag (isUp true) gets tilt speed 0.
     */
    public boolean tiltUpInverted;

    /**
     * When true, a downward drag (isUp false) gets tilt speed 0.
     */
    public boolean tiltDownInverted;

    /**
     * The drag strengths touchX and touchY become speeds. Strengths below 30 give 0. Otherwise the
     * excess over 30 is squared and multiplied by 6 for pan or 4 for tilt. Nonzero speeds then get
     * 10000 added and are capped at 150000.
     */
    public final void setCameraWork(boolean isRight, boolean isUp, int touchX, int touchY, boolean isRecording) {
        Logger.INSTANCE.log(this, "setCameraWork", "isRight:" + isRight + " isUp:" + isUp + " panStrength:" + touchX + " tiltStrength:" + touchY + " isRecording:" + isRecording);
        // Stays 0 whenever the tilt condition below fails.
        int tiltSpeed = 0;
        int panSpeed;
        // For example, touchX 29 gives 0 and touchX 40 gives 10*10*6 = 600; touchX 200 gives
        // 170*170*6 = 173400.
        if ((this.panLeftInverted && isRight) || (this.panRightInverted && !isRight) || touchX < 30) {
            panSpeed = 0;
        } else {
            panSpeed = (touchX - 30) * (touchX - 30) * 6;
        }
        // Tilt mirrors pan with factor 4; for example, touchY 50 gives 20*20*4 = 1600.
        if ((!this.tiltUpInverted || !isUp) && (!this.tiltDownInverted || isUp) && touchY >= 30) {
            tiltSpeed = (touchY - 30) * (touchY - 30) * 4;
        }
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        java.util.Objects.requireNonNull(dataEventForwarder);
        Logger.INSTANCE.log(dataEventForwarder, "setCameraWork", "isRight=" + isRight + " isUp=" + isUp + " panSpeed=" + panSpeed + " tiltSpeed=" + tiltSpeed + " isRecording:" + isRecording);
        // The ranges are read from static CameraState fields on every call, so a range that
        // arrives later applies to the next drag.
        CameraState cameraState = CameraState.INSTANCE;
        Integer panMin = CameraState.panRange != null ? CameraState.panRange.min : null;
        Integer panMax = CameraState.panRange != null ? CameraState.panRange.max : null;
        Integer tiltMin = CameraState.tiltRange != null ? CameraState.tiltRange.min : null;
        Integer tiltMax = CameraState.tiltRange != null ? CameraState.tiltRange.max : null;
        // If either range or any of its four bounds is null, the method returns without sending a
        // command.
        if (panMin != null && panMax != null && tiltMin != null && tiltMax != null) {
            String panMinText = panMin.toString();
            String panMaxText = panMax.toString();
            String tiltMinText = tiltMin.toString();
            String tiltMaxText = tiltMax.toString();
            RepositoryData data = new RepositoryData(CommandType.SHOOT_CAMERA_WORK_BUTTON);
            // The target angle is the end of the range in the drag direction: max for right or up,
            // min for left or down.
            if (isRight) {
                data.params.put("panAngle", panMaxText);
            } else {
                data.params.put("panAngle", panMinText);
            }
            // A zero speed is sent as the text "null" rather than being left out.
            if (panSpeed == 0) {
                data.params.put("panSpeed", "null");
            } else {
                // The smallest nonzero value sent is 6 + 10000 = 10006 (touchX 31). touchX 200
                // gives 173400 + 10000, which is capped to 150000.
                panSpeed += 10000;
                // speeds are capped at 150000
                int speed = (isRecording ? panSpeed > 150000 : panSpeed > 150000) ? 150000 : panSpeed;
                data.params.put("panSpeed", String.valueOf(speed));
            }
            if (isUp) {
                data.params.put("tiltAngle", tiltMaxText);
            } else {
                data.params.put("tiltAngle", tiltMinText);
            }
            if (tiltSpeed == 0) {
                data.params.put("tiltSpeed", "null");
            } else {
                // The same offset and cap apply. touchY 31 sends 10004, and touchY 200 sends
                // 115600 + 10000 = 125600, which is under the cap.
                tiltSpeed += 10000;
                int speed2 = (isRecording ? tiltSpeed <= 150000 : tiltSpeed <= 150000) ? tiltSpeed : 150000;
                data.params.put("tiltSpeed", String.valueOf(speed2));
            }
            // commands with ordinal 61 or 62 are queued for the local cache, all others are dispatched
            switch (data.type.ordinal()) {
                case 61:
                case 62:
                    LocalCacheRequest request = new LocalCacheRequest(data);
                    OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                    return;
                default:
                    CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                    dispatcher.dispatch(data);
                    return;
            }
        }
    }

    /**
     * The exposure text is passed through unchanged as the "value" parameter.
     */
    public final void setExposure(String exposure) {
        Logger.INSTANCE.log(this, "setExposure", null);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        java.util.Objects.requireNonNull(dataEventForwarder);
        Logger.INSTANCE.log(dataEventForwarder, "setExposure", "exposure=" + exposure);
        RepositoryData data = new RepositoryData(CommandType.SET_SHOOT_SETTING_EXPOSURE);
        data.params.put("value", exposure);
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    /**
     * Picks one of four zoom commands by zoomFactor: 0–20 fast zoom out, 21–50 zoom out, 51–79
     * zoom in, 80–100 fast zoom in. For example, 50 sends SHOOT_ZOOM_OUT and 51 sends
     * SHOOT_ZOOM_IN.
     */
    public final void startZoom(int zoomFactor) {
        Logger.INSTANCE.log(this, "startZoom", "progress=" + zoomFactor);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        java.util.Objects.requireNonNull(dataEventForwarder);
        Logger.INSTANCE.log(dataEventForwarder, "startZoom", "progress=" + zoomFactor);
        // This initial command is sent when zoomFactor is outside 0–100, for example -1 or 101.
        RepositoryData data = new RepositoryData(CommandType.SHOOT_ZOOM_IN);
        if (zoomFactor >= 0 && zoomFactor < 21) {
            data = new RepositoryData(CommandType.HIGH_SPEED_SHOOT_ZOOM_OUT);
        } else if (21 <= zoomFactor && zoomFactor < 51) {
            data = new RepositoryData(CommandType.SHOOT_ZOOM_OUT);
        } else if (51 <= zoomFactor && zoomFactor < 80) {
            data = new RepositoryData(CommandType.SHOOT_ZOOM_IN);
        } else if (80 <= zoomFactor && zoomFactor < 101) {
            data = new RepositoryData(CommandType.HIGH_SPEED_SHOOT_ZOOM_IN);
        }
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    /**
     * No callback is attached, so this call routes no reply to any listener.
     */
    public final void stopCameraWork() {
        Logger.INSTANCE.log(this, "stopCameraWork", null);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        Logger.INSTANCE.log(dataEventForwarder, "stopCameraWork", null);
        RepositoryData data = new RepositoryData(CommandType.STOP_CAMERA_WORK_BUTTON);
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    public final void stopLiveView() {
        Logger.INSTANCE.log(this, "stopLiveView", null);
        ResultDispatcher resultDispatcher = this.resultDispatcher;
        Logger.INSTANCE.log(resultDispatcher, "stopLiveView", null);
        // Cleared before dispatch, so ResultDispatcher no longer holds the previous listener when
        // the stop command goes out.
        resultDispatcher.listener = null;
        RepositoryData data = new RepositoryData(CommandType.STOP_LIVE_VIEW);
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    public final void stopRecord(DataEventForwarder.DataEventListener listener) {
        Logger.INSTANCE.log(this, "stopRecord", null);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        Logger.INSTANCE.log(dataEventForwarder, "stopRecord", null);
        // The listener must be set before dispatch, since the forwarder becomes the command's
        // callback on the next lines.
        dataEventForwarder.listener = listener;
        RepositoryData data = new RepositoryData(CommandType.SHOOT_REC_BUTTON_STOP);
        data.callback = dataEventForwarder;
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    /**
     * Like stopCameraWork, this sends a bare command with no parameters and no callback.
     */
    public final void stopTouchPosition() {
        Logger.INSTANCE.log(this, "stopTouchPosition", null);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        Logger.INSTANCE.log(dataEventForwarder, "stopTouchPosition", null);
        RepositoryData data = new RepositoryData(CommandType.STOP_TOUCH_POSITION);
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    public final void stopZoom(DataEventForwarder.DataEventListener listener) {
        Logger.INSTANCE.log(this, "stopZoom", null);
        DataEventForwarder dataEventForwarder = this.dataEventForwarder;
        Logger.INSTANCE.log(dataEventForwarder, "stopZoom", null);
        // Same pattern as stopRecord. Both share this forwarder, so this call replaces any
        // listener stopRecord set.
        dataEventForwarder.listener = listener;
        RepositoryData data = new RepositoryData(CommandType.SHOOT_ZOOM_STOP);
        data.callback = dataEventForwarder;
        switch (data.type.ordinal()) {
            case 61:
            case 62:
                LocalCacheRequest request = new LocalCacheRequest(data);
                OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", request);
                return;
            default:
                CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
                dispatcher.dispatch(data);
                return;
        }
    }

    /**
     * Does nothing while CommonUtil.lastDisplayText is null. Otherwise it passes 1 as the second
     * argument, the same value ContentsDetailViewModel passes for mp4 content.
     */
    public final void refreshLiveData() {
        String displayText = CommonUtil.lastDisplayText;
        if (displayText != null) {
            this.imageRepository.getLiveData(displayText, 1, this.displayLiveData);
        }
    }

    public final int limitMargin = 1000;

    public ShootViewModel() {
    }
}

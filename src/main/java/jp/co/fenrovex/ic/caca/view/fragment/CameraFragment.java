/*
 * Drives the remote camera shooting screen. It binds the layout and forwards zoom lever, pinch,
 * joystick, drag and touch gestures to ShootViewModel or straight to CommandDispatcher. It redraws
 * the live preview, zoom gauge, pan indicator and status overlays. The fragment is itself a
 * Runnable that reposts itself on the main looper from onResume until onPause, so each pass reads
 * the latest frame and detection data from DetectionState's static fields. Shooting state is
 * shared through static fields of CommonUtil and CameraState, which camera events, command results
 * and button handlers all read and write, while the local cameraMode tracks the zoom operation and
 * gates the shutter and record buttons.
 */
package jp.co.fenrovex.ic.caca.view.fragment;


import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CameraViewBinding;

import cache.LocalCacheRequest;

import app.ui.callback.CameraClickListener;
import app.ui.callback.CameraFragmentClickListener;
import app.ui.callback.CameraFragmentRunnable;
import app.ui.callback.CameraRunnable;
import app.ui.callback.CheckedChangeListener;
import app.ui.callback.LiveDataObserver;
import app.ui.callback.CameraClickListener2;
import app.ui.callback.ShutterTouchListener;

import app.camera.events.DataEventForwarder;
import app.camera.events.ImageRepository;
import app.camera.events.ResultDispatcher;

import command.CommandType;

import nordatra.CommonUtil;
import nordatra.DialogButtonListener;

import compat.ResourceHelper;

import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogMessage;
import app.dialog.ListenerParcel;

import app.callback.ViewHelper;

import imaging.BitmapDecoder;

import app.camera.event.CameraEventListener;

import util.Logger;

import app.work.executor.OperationExecutor;

import app.settings.PrefsHolder;

import repository.RepositoryData;

import camera.CameraState;
import camera.CommandDispatcher;
import state.DetectionState;

import camerafragment.BaseFragment;

import app.viewmodel.ShootViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.widget.DetectLiveView;
import jp.co.fenrovex.ic.caca.view.widget.JoystickView;

/**
 * カメラ遠隔・動画遠隔画面のfragment.
 */
public final class CameraFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
    CameraEventListener, JoystickView.JoystickMoveListener, DetectLiveView.DetectLiveViewGestureListener,
    ResultDispatcher.ResultListener, Runnable, DataEventForwarder.DataEventListener {

    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the disk-full dialog opened from onCameraEvent; onPause drops the reference when the
     * host is a CameraActivity, right before every dialog of that activity is dismissed.
     */
    public ConfirmDialogFragment dialogManager;

    /**
     * Read once per view creation in onCreateView from the application configuration;
     * updateButtonVisibility and toggleExposureVisibility pick their layout branch from it, so it
     * is stale until the view is recreated.
     */
    public boolean isPortrait;

    /**
     * Set in onCreateView; every other method dereferences it without a check, so none of them may
     * run before the view exists.
     */
    public CameraViewBinding binding;
    public ShootViewModel viewModel;

    /**
     * Pixel size the preview is fitted to by run(); both detection overlays are resized to it, and
     * onTouch divides by those overlay sizes to map touches back to source pixels.
     */
    public int previewWidth;
    public int previewHeight;

    // 横持ち操作用
    public boolean isWideScreen;
    /**
     * Whether the plus and minus exposure buttons are shown; toggleExposureVisibility flips it
     * after each swap, so it must only change there.
     */
    public boolean isExposureVisible;

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread; it carries the
     * run() frame loop, the delayed pause task, the reset timeout and the result follow-up tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delayed task posted by onPause; onResume and onDestroyView remove it, so it only runs if the
     * screen stays paused for the full 3000 ms.
     */
    public CameraRunnable pendingTask;
    // リセット
    public CameraFragmentRunnable resetTask;

    /**
     * Last lever position after center snapping; it starts at 50, the same rest position
     * onStopTrackingTouch animates the lever back to.
     */
    public int lastProgress = 50;
    /**
     * True from the touch-down on the zoom lever until the lever first leaves the 40..60 dead zone
     * or the touch ends.
     */
    public boolean isSeekBarTracking;
    /**
     * Zoom state shared by the lever, pinch and run(): set to 1 when a zoom starts, 2 when the
     * lever returns to the center during that drag, 3 when a running zoom is released and its stop
     * is requested, and 4 after a release from 2. Only 4 enables the shooting buttons, which is
     * why it is the start value.
     */
    public int cameraMode = 4;

    // オーバーレイ表示
    public long lastUpdateTime;
    /**
     * Time the pan angle first left the -168..168 range; run() resets it to 0 while the angle is
     * inside that range and shows the edge shadow only within REC_PAN_WINDOW_MS of it.
     */
    public long panStartTime;

    /**
     * All three delays are in milliseconds, compared against System.currentTimeMillis()
     * differences or passed to postDelayed.
     */
    public final int REC_PAN_WINDOW_MS = 2000;
    public final int REC_DISPLAY_HIDE_DELAY = 5000;
    public final int RESET_TIMEOUT = 10000;

    // タイマー
    public final int TIME_DELAY = 200;
    /**
     * A separate main-looper handler for the record timer, keeping the timer's repeating callbacks
     * apart from those queued on mainHandler.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The self-reposting timer task; it is non-null exactly while the timer runs, which
     * stopRecordTimer relies on.
     */
    public Runnable recordTimerTask;

    /**
     * Pattern "m" yields the minutes 0..59 of a Date and "s" below the seconds 0..59;
     * formatRecordTime parses both back into ints.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat minFormat = new SimpleDateFormat("m");
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat secFormat = new SimpleDateFormat("s");

    public CameraFragment() {
        // An elapsed time is no time of day, so no zone offset may shift its minutes.
        minFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        secFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void onCameraEvent(RepositoryData data, List<String> events, Map<String, ? extends Object> extra) {
        super.onCameraEvent(data, events, extra);
        // A status code of 999 on the event-polling command stops the live view, sets the
        // inherited navigating flag and finishes the hosting activity; the event list is still
        // processed afterwards.
        if (CommandType.START_EVENT_POLLING == data.type) {
            Integer code = data.statusCode;
            if ((null != code) && (999 == code)) {
                viewModel.stopLiveView();
                navigating = true;
                requireActivity().finish();
            }
        }
        // Each event name is handled on its own; names other than the five below are only logged.
        for (String event : events) {
            Logger.INSTANCE.debug(this, "onCameraEvent", "event : " + event);
            if ("battery".equals(event)) {
                updateBatteryIcon();
            } else if ("temperature".equals(event)) {
                // Only a shoot in mode 3 reacts. Switching the mode to 4 before showing the dialog
                // means a repeated temperature event does not open it a second time.
                if ("preshutdown".equals(CameraState.temperatureStatus) && CommonUtil.mode == 3) {
                    CommonUtil.mode = 4;
                    showDialog(
                            DialogMessage.CAMERA_TEMPERATURE_PRESHUTDOWN,
                            new CameraDialogHandler(),
                            R.layout.dialog_camera_temperature_preshutdown, false, false);
                }
            } else if ("exposure".equals(event) || "recordable".equals(event)) {
                updateOverlayInfo();
            } else if ("recbutton".equals(event)) {
                // When the camera reports the record button stopped, mode falls back to 1 and
                // active clears; button layout and the disk-full check run only if the mode before
                // was one ViewHelper.isCaptureEnabled accepts.
                if ("stop".equals(CameraState.shootRecAction)) {
                    int lastMode = CommonUtil.mode;
                    CommonUtil.mode = 1;
                    CommonUtil.active = false;
                    if (ViewHelper.isCaptureEnabled(lastMode)) {
                        updateButtonVisibility();
                        // A remaining time of exactly "0" when recording stops is reported as a
                        // full disk, and that dialog is kept in dialogManager.
                        if ("0".equals(CameraState.remainingTime)) {
                            dialogManager = showDialog(
                                    DialogMessage.CAMERA_DISKFULL_ERROR, new CameraDialogHandler(),
                                    R.layout.dialog_camera_diskfull, false, false);
                        }
                    }
                }
            } else if ("addedcontents".equals(event)) {
                // New contents enable the thumbnail button and refresh the view model's live data,
                // but only once CommonUtil.lastDisplayText is set.
                if (null != CommonUtil.lastDisplayText) {
                    binding.cameraThumbnailPressed.setEnabled(true);
                    viewModel.refreshLiveData();
                }
            }
        }
    }

    @Override
    public final void onDataUpdated(RepositoryData data) {
        // Only shutter-press results are handled. The follow-up is posted to mainHandler so its
        // view work runs on the UI thread, whichever thread delivers this callback.
        if (CommandType.SHOOT_SHUTTER_BUTTON_PRESS == data.type) {
            // A missing status or anything but 200 is a failure: task 0 of CameraRunnable is
            // posted and active clears at once; a 200 posts task 0 of CameraFragmentRunnable
            // instead.
            if (null == data.statusCode || 200 != data.statusCode) {
                mainHandler.post(new CameraRunnable(this, 0));
                CommonUtil.active = false;
            } else {
                mainHandler.post(new CameraFragmentRunnable(this, 0));
            }
        }
    }

    @Override
    public final void onDataRemoved(RepositoryData data) {
        // Removal of a shutter request always clears active, whatever its status.
        if (CommandType.SHOOT_SHUTTER_BUTTON_PRESS == data.type) {
            CommonUtil.active = false;
        } else if (CommandType.SHOOT_REC_BUTTON_START == data.type) {
            // A 200 stamps lastTimestamp, which the record timer subtracts from the current time,
            // then sets mode 3 and starts the timer; any other result returns mode to 1, clears
            // active and posts task 1 of CameraFragmentRunnable.
            if (null != data.statusCode && 200 == data.statusCode) {
                Logger.INSTANCE.debug(this, "onReceiveCameraControl", "動画撮影ボタン制御：開始");
                CommonUtil.lastTimestamp = System.currentTimeMillis();
                CommonUtil.mode = 3;
                startRecordTimer();
            } else {
                CommonUtil.mode = 1;
                CommonUtil.active = false;
                mainHandler.post(new CameraFragmentRunnable(this, 1));
            }
        } else if (CommandType.SHOOT_ZOOM_STOP == data.type) {
            // A failed zoom stop changes nothing. A successful one posts task 1 of CameraRunnable
            // only when the lever or pinch was released mid-zoom, that is, when cameraMode is 3.
            if (null == data.statusCode || 200 != data.statusCode) {
                return;
            }
            if (cameraMode == 3) {
                mainHandler.post(new CameraRunnable(this, 1));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Logger.INSTANCE.debug(this, "onStartTrackingTouch",
                new StringBuilder().append("p0:")
                        .append((null != seekBar) ? Integer.valueOf(seekBar.getProgress()) : null)
                        .toString());

        // Arms the dead zone: onProgressChanged ignores moves around the center until the lever
        // leaves 40..60.
        isSeekBarTracking = true;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.INSTANCE.debug(this, "onTrackingTouch", "p1:" + progress);

        // Snap to the center when the lever crosses it.
        int previous = lastProgress;
        int newProgress = progress;
        // The lever splits 0..100 into bands 0..20, 21..49, the center 50, 51..79 and 80..100, and
        // a zoom restarts only on entering another band or when no zoom runs. Crossing the center
        // snaps to 50: previous 45 and progress 55 give 50, which stops the zoom, so the lever
        // cannot jump sides without a stop.
        if ((previous < 50 && newProgress >= 50) || (previous > 50 && newProgress <= 50)) {
            newProgress = 50;
        }

        lastProgress = newProgress;
        // In the dead-zone phase values 40..60 are ignored; the first value outside clears the
        // flag, sets mode 1 and starts zooming at that value.
        if (isSeekBarTracking) {
            if (40 <= newProgress && newProgress <= 60) {
                return;
            }
            isSeekBarTracking = false;
            setCameraMode(1);
        } else if (0 <= newProgress && newProgress < 21) {
            // Example: previous 30 and progress 15 enter this band from above 20, so startZoom(15)
            // is sent; a following 10 returns early because the band and the running zoom are
            // unchanged.
            if (previous <= 20 && cameraMode == 1) {
                return;
            }
            setCameraMode(1);
        } else if (21 <= newProgress && newProgress < 50) {
            if (previous >= 21 && cameraMode == 1) {
                return;
            }
            setCameraMode(1);
        } else if (newProgress == 50) {
            if (cameraMode == 1) {
                setCameraMode(2);
                viewModel.stopZoom(this);
            }
            return;
        } else if (51 <= newProgress && newProgress < 80) {
            if (previous <= 79 && cameraMode == 1) {
                return;
            }
            setCameraMode(1);
        } else {
            // Values 80..100 start a zoom only when coming from below 80 or when no zoom runs; any
            // value outside 0..100 is ignored.
            if (!(80 <= newProgress && newProgress < 101) || (previous >= 80 && cameraMode == 1)) {
                return;
            }
            setCameraMode(1);
        }
        // lastProgress already holds the snapped value, equal to newProgress at this point.
        viewModel.startZoom(lastProgress);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Logger.INSTANCE.debug(this, "onStopTrackingTouch",
                new StringBuilder().append("p0:")
                        .append((null != seekBar) ? Integer.valueOf(seekBar.getProgress()) : null)
                        .toString());

        // The lever is animated back to 50. A running zoom (mode 1) then becomes mode 3 and is
        // stopped, while mode 2, where the center already stopped it, goes straight to 4.
        if (null != seekBar) {
            seekBar.setProgress(50, true);
        }

        isSeekBarTracking = false;
        int mode = cameraMode;
        if (mode == 1) {
            setCameraMode(3);
            viewModel.stopZoom(this);
        } else if (mode == 2) {
            setCameraMode(4);
        }
    }

    @Override
    public final void onTrackingUpdate(int angle, int panStrength, int tiltStrength) {
        Logger.INSTANCE.debug(this, "onDetectMove",
                new StringBuilder()
                        .append("angle:").append(angle)
                        .append(" panStrength:").append(panStrength)
                        .append(" tiltStrength:").append(tiltStrength)
                        .toString());

        // Drag input is ignored while a reset started by startCameraReset is pending.
        if (CommonUtil.pending) {
            return;
        }

        boolean isUp;
        boolean isRight;

        // Quadrants by angle in degrees: 0..89 right and up, 90..179 left and up, 180..269 left
        // and down, 270..360 right and down; any other angle counts as left and down. Example: 135
        // gives isRight false and isUp true.
        if (0 <= angle && angle < 90) {
            isRight = true;
            isUp = true;
        } else if (90 <= angle && angle < 180) {
            isRight = false;
            isUp = true;
        } else if (180 <= angle && angle < 270) {
            isRight = false;
            isUp = false;
        } else if (270 <= angle && angle < 361) {
            isRight = true;
            isUp = false;
        } else {
            isRight = false;
            isUp = false;
        }
        viewModel.setCameraWork(isRight, isUp, panStrength, tiltStrength, ViewHelper.isActiveState(CommonUtil.mode));
        // ready stays set while camera work runs; it keeps the flash, settings and switch buttons
        // disabled here and in onViewCreated until a stop handler or a finished reset clears it.
        CommonUtil.ready = true;

        // These three buttons are null-checked everywhere because the binding may not hold them in
        // every layout.
        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(false);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(false);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(false);
        }
    }

    @Override
    public final void onTouch(DetectLiveView v, PointF p, MotionEvent e) {
        Logger logger = Logger.INSTANCE;
        logger.debug(this, "onDetectTouch",
                new StringBuilder()
                        .append("pointx:").append(p.x)
                        .append(" pointy:").append(p.y)
                        .append(" action:").append(e.getAction())
                        .toString());
        // Touches are dropped while a reset is pending, and nothing is sent until detection info
        // with a source size exists.
        if (CommonUtil.pending) {
            return;
        }

        DetectionState.DetectionInfo info = DetectionState.info;
        if (null != info) {
            Integer sourceWidth = info.sourceWidth;
            Integer sourceHeight = info.sourceHeight;
            if ((null != sourceWidth) && (null != sourceHeight)) {
                float viewWidth = (float) (v.getLayoutParams().width);
                float viewHeight = (float) (v.getLayoutParams().height);
                // The touch is scaled by source size over view size; example: a 1440x1080 view
                // over a 640x480 source maps (720, 540) to (320, 240). The layout params read here
                // are the ones run() sets to previewWidth and previewHeight.
                float x = p.x * sourceWidth / viewWidth;
                float y = p.y * sourceHeight / viewHeight;
                PointF position = new PointF(x, y);

                ShootViewModel shootViewModel = viewModel;
                logger.debug(shootViewModel, "startTouchPosition",
                        new StringBuilder()
                                .append("x:").append(position.x)
                                .append(" y:").append(position.y)
                                .toString());

                // Coordinates are truncated to whole pixels and sent as decimal strings.
                int positionX = (int) position.x;
                int positionY = (int) position.y;
                DataEventForwarder forwarder = shootViewModel.dataEventForwarder;
                logger.debug(forwarder, "startTouchPosition",
                        "positionx:" + positionX + " positiony=" + positionY);
                RepositoryData request = new RepositoryData(CommandType.START_TOUCH_POSITION);
                request.params.put("positionx", String.valueOf(positionX));
                request.params.put("positiony", String.valueOf(positionY));
                // Routing used for every command this class sends: types whose ordinal is 61 or 62
                // are wrapped in a LocalCacheRequest and queued on "LOCAL_CACHE", all others go
                // straight to CommandDispatcher.
                int ordinal = request.type.ordinal();
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.INSTANCE.send(request);
                } else {
                    LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
                    OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
                }
            }
        }
    }

    @Override
    public final void onScale(float scaling) {
        Logger.INSTANCE.debug(this, "onScaleMultiTouching", "scaling:" + scaling);
        // Pinch zoom is ignored while a reset is pending.
        if (CommonUtil.pending) {
            return;
        }

        // A spread (scaling at least 1) zooms toward 100 and a pinch toward 0; only the first
        // event of a gesture sends a command, since later ones find cameraMode already 1.
        if (cameraMode != 1) {
            setCameraMode(1);
            if (scaling >= 1.0F) { // Zoom in.
                viewModel.startZoom(100);
            } else { // Zoom out.
                viewModel.startZoom(0);
            }
        }
    }

    @Override
    public final void onScaleEnd() {
        Logger.INSTANCE.debug(this, "onScaleMultiTouchStop", null);
        if (CommonUtil.pending) {
            return;
        }

        // Ends a pinch zoom the same way as releasing the lever mid-zoom, with mode 3 and a stop
        // request; if no zoom was running, nothing is sent.
        if (cameraMode == 1) {
            setCameraMode(3);
            viewModel.stopZoom(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Logger.INSTANCE.debug(this, "onCreateView", null);

        // Orientation comes from the application context and stays fixed until the view is created
        // again.
        isPortrait = AIApplication.Companion.applicationContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        ViewDataBinding inflate = DataBindingUtil.inflate(
                inflater, R.layout.fragment_camera, container, false);
        binding = (CameraViewBinding) inflate;

        // Reset for the new view; onCameraEvent sets it before finishing the activity.
        navigating = false;

        viewModel = new ViewModelProvider(this).get(ShootViewModel.class);
        binding.setViewModel(viewModel);

        // With the view lifecycle owner the binding's LiveData expressions stop updating once the
        // view is destroyed, even while the fragment itself lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // OnClickListener.
        binding.cameraBtnTopBarClearIcon.setOnClickListener(new CameraClickListener(this, 0));
        binding.cameraThumbnailPressed.setOnClickListener(new CameraFragmentClickListener(this, 2));
        binding.cameraShutter.setOnTouchListener(new ShutterTouchListener(this));
        binding.cameraRecordStart.setOnClickListener(new CameraFragmentClickListener(this, 3));
        binding.cameraRecordStop.setOnClickListener(new CameraClickListener(this, 3));
        binding.cameraTxtVideo.setOnClickListener(new CameraFragmentClickListener(this, 4));
        binding.cameraTxtPicture.setOnClickListener(new CameraClickListener(this, 4));
        binding.zoomInIcon.setOnClickListener(new CameraFragmentClickListener(this, 5));
        binding.titleText.setOnClickListener(new CameraClickListener(this, 5));
        binding.cameraImgExposureCompensationPlus.setOnClickListener(new CameraFragmentClickListener(this, 6));
        binding.cameraImgExposureCompensationMinus.setOnClickListener(new CameraFragmentClickListener(this, 0));
        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setOnClickListener(new CameraClickListener(this, 1));
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setOnClickListener(new CameraFragmentClickListener(this, 1));
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setOnClickListener(new CameraClickListener(this, 2));
        }

        // The fragment receives lever and joystick callbacks itself, which is why it implements
        // those listener interfaces.
        binding.cameraSeekZoomBar.setOnSeekBarChangeListener(this);
        binding.cameraJoystickBackground.setOnJoystickMoveListener(this);

        binding.autoSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        binding.cameraOperationArea.setOnClickListener(CameraClickListener2.INSTANCE);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outstanding thumbnail requests are cancelled first, but only when the application
        // reports its Wi-Fi receiver registered.
        if (AIApplication.wifiReceiverRegistered) {
            viewModel.imageRepository.cancelAllThumbnailRequests();
        }

        // In landscape, screens narrower than 1.7777778, about 16:9, stretch the live-view
        // container to the parent; example: 1920x1200 gives 1.6 and sets isWideScreen, which
        // updateButtonVisibility reads.
        if (!isPortrait) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (displayMetrics != null
                    && 1.7777778F > (float) displayMetrics.widthPixels / displayMetrics.heightPixels) {
                isWideScreen = true;
                View liveView = binding.cameraContainerLiveView;
                liveView.setLayoutParams(
                        new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT));
            }
        }

        // Display data is observed with the view's lifecycle owner, and observation is skipped
        // when none is available.
        LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        if (null != owner) {
            LiveDataObserver observer = new LiveDataObserver(this, 0);

            viewModel.displayLiveData.observe(owner, observer);
        }
        binding.cameraDetectLiveView.setOnDetectLiveViewGestureListener(this);

        ShootViewModel shootViewModel = viewModel;
        Logger logger = Logger.INSTANCE;
        logger.debug(shootViewModel, "startLiveView", null);
        ResultDispatcher dispatcher = shootViewModel.resultDispatcher;
        logger.debug(dispatcher, "startLiveView", null);
        // The result dispatcher gets this fragment as its listener and is also the callback of the
        // looping live-view request, so results come back through onResult.
        dispatcher.listener = this;
        RepositoryData request = new RepositoryData(CommandType.GET_LIVE_VIEW_FLIP_DETAIL);
        request.callback = dispatcher;
        request.params.put("loop", "true");
        int ordinal = request.type.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.send(request);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }

        updateBatteryIcon();
        updateOverlayInfo();

        // While a reset is pending the joystick stays disabled; the other three buttons also stay
        // disabled while camera work is in progress.
        binding.cameraJoystickBackground.setEnabled(!CommonUtil.pending);
        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(!CommonUtil.pending && !CommonUtil.ready);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(!CommonUtil.pending && !CommonUtil.ready);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(!CommonUtil.pending && !CommonUtil.ready);
        }

        // CommonUtil.enabled chooses picture over video for the selected state of the mode tabs;
        // updateButtonVisibility branches on the same flag.
        if (CommonUtil.enabled) {
            binding.cameraTxtPicture.setSelected(true);
            binding.cameraTxtVideo.setSelected(false);
        } else {
            binding.cameraTxtPicture.setSelected(false);
            binding.cameraTxtVideo.setSelected(true);
        }

        // Coming back in an active mode restarts the on-screen timer from lastTimestamp when
        // capture is enabled; otherwise the MY_PHOTO contents list is requested into
        // contentsLiveData.
        int mode = CommonUtil.mode;
        if (ViewHelper.isActiveState(mode)) {
            if (ViewHelper.isCaptureEnabled(mode)) {
                startRecordTimer();
            }

            if (CommonUtil.lastDisplayText != null) {
                binding.cameraThumbnailPressed.setEnabled(true);
                viewModel.refreshLiveData();
            }
        } else {
            ShootViewModel contentsViewModel = viewModel;
            contentsViewModel.imageRepository.getImageList(
                    ContentsListType.MY_PHOTO,
                    null,
                    contentsViewModel.contentsLiveData,
                    false,
                    false,
                    0);
        }
        updateButtonVisibility();
    }

    @Override
    public final boolean onBackPressed() {
        // The live view stops first; in an active mode the mode becomes 5 and the view model is
        // asked to stop recording. Returning true reports the back press as handled.
        viewModel.stopLiveView();
        if (ViewHelper.isActiveState(CommonUtil.mode)) {
            CommonUtil.mode = 5;
            viewModel.stopRecord(this);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        CommonUtil.setKeepScreenOn(requireActivity(), false);
        CommonUtil.lastIndex = R.id.navigation_camera;

        // Returning within 3000 ms of onPause cancels the delayed pause task before it runs.
        if (null != pendingTask) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        // Starts the frame loop; run() reposts itself until onPause removes it.
        mainHandler.post(this);
        CommonUtil.setStatusBarHidden(requireActivity(), true);
    }

    @Override
    public final void onPause() {
        super.onPause();

        CommonUtil.setKeepScreenOn(requireActivity(), true);
        // Task 2 of CameraRunnable is scheduled 3000 ms later and cancelled by onResume or
        // onDestroyView if either comes first.
        pendingTask = new CameraRunnable(this, 2);
        mainHandler.postDelayed(pendingTask, 3000L);
        // Both this and the loop's reposting run on the main thread, so removing the queued pass
        // here stops the loop.
        mainHandler.removeCallbacks(this);

        FragmentActivity activity = requireActivity();
        if (activity instanceof CameraActivity) {
            dialogManager = null;

            CommonUtil.dismissAllDialogs((FragmentActivity) activity);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Teardown stops the timer and the pause task, then the live view, then frees the images
        // still held by the views.
        stopRecordTimer();

        if (null != pendingTask) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        viewModel.stopLiveView();

        clearDrawable(binding.cameraImgPanZoom);
        clearDrawable(binding.cameraImgThumbnail);
        clearDrawable(binding.cameraBattery);
        clearDrawable(binding.cameraImgSeekZoomBar);

        // The preview bitmap is recycled and detached from the view; any Throwable is logged
        // rather than thrown during teardown.
        Bitmap bitmap = binding.cameraDetectLiveView.getImageBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
                binding.cameraDetectLiveView.setImageBitmap(null);
            } catch (Throwable e) {
                Logger.INSTANCE.error(e);
            }
        }
    }

    /**
     * バッテリ残量アイコンの表示を更新する.
     */
    public final void updateBatteryIcon() {
        // A null battery level leaves the current icon untouched, while a value outside the five
        // known strings leaves the icon cleared.
        String battery = PrefsHolder.INSTANCE.getValue("BatteryLevel");
        if (null == battery) {
            return;
        }

        // 画像クリア.
        clearDrawable(binding.cameraBattery);

        // アイコン設定.
        if (battery.equals("low")) {
            applyBackground(binding.cameraBattery, loadDrawable(R.drawable.rec_battery_1));
        } else if (battery.equals("half")) {
            applyBackground(binding.cameraBattery, loadDrawable(R.drawable.rec_battery_2));
        } else if (battery.equals("full")) {
            applyBackground(binding.cameraBattery, loadDrawable(R.drawable.rec_battery_3));
        } else if (battery.equals("chargecomp")) {
            applyBackground(binding.cameraBattery, loadDrawable(R.drawable.rec_battery_full));
        } else if (battery.equals("chargestop")) {
            applyBackground(binding.cameraBattery, loadDrawable(R.drawable.rec_battery_supply));
        }
    }

    /**
     * 露出補正値・記録枚数・残り時間・自動追尾の表示を更新する.
     */
    public final void updateOverlayInfo() {
        // 露出補正値.
        String exposure = CameraState.exposure;
        // The camera's exposure strings map to entries 0..12 of R.array.EXPOSURE_COMPENSATION, in
        // the order getExposureValue uses; an unknown string shows entry 6, the "+0.0" slot, and a
        // null exposure shows "0". The array must hold at least 13 entries.
        if (exposure != null) {
            TextView exposureText = binding.titleText;
            String[] options = AIApplication.Companion.applicationContext().getResources()
                    .getStringArray(R.array.EXPOSURE_COMPENSATION);
            String value = options[6];

            if (exposure.equals("-2.0")) {
                value = options[0];
            } else if (exposure.equals("-1_2/3")) {
                value = options[1];
            } else if (exposure.equals("-1_1/3")) {
                value = options[2];
            } else if (exposure.equals("-1.0")) {
                value = options[3];
            } else if (exposure.equals("-0_2/3")) {
                value = options[4];
            } else if (exposure.equals("-0_1/3")) {
                value = options[5];
            } else if (exposure.equals("+0.0")) {
                value = options[6];
            } else if (exposure.equals("+0_1/3")) {
                value = options[7];
            } else if (exposure.equals("+0_2/3")) {
                value = options[8];
            } else if (exposure.equals("+1.0")) {
                value = options[9];
            } else if (exposure.equals("+1_1/3")) {
                value = options[10];
            } else if (exposure.equals("+1_2/3")) {
                value = options[11];
            } else if (exposure.equals("+2.0")) {
                value = options[12];
            }
            exposureText.setText(value);
        } else {
            binding.titleText.setText("0");
        }

        // 記録枚数.
        if (CameraState.recordableShots != null) {
            // The format string receives the recordable shot count as its only argument.
            String number = getString(R.string.gl_rec_number);
            TextView numberText = binding.cameraTxtNumber;
            numberText.setText(String.format(number, CameraState.recordableShots));
        }

        // 残り秒数.
        String remaining = CameraState.remainingTime;
        if (null != remaining) {
            TextView remainingText = binding.cameraTxtRemainingShootingTime;
            // remainingTime must be a decimal count of seconds, or Long.parseLong throws
            // NumberFormatException; example: "3725" shows 01:02:05.
            Long seconds = Long.parseLong(remaining);
            String str;
            if (seconds != null) {
                long total = seconds;
                long hour = total / 3600;
                long min = (seconds % 3600) / 60;
                long sec = seconds % 60;
                str = String.format("%02d:%02d:%02d", hour, min, sec);
            } else {
                str = "";
            }
            remainingText.setText(str);
        }

        // 自動追尾.
        String tracking = PrefsHolder.INSTANCE.getValue("AutomaticTracking");
        // The switch is checked only for the exact value "ON"; null or anything else leaves it
        // unchecked.
        binding.autoSwitch.setChecked("ON".equals(tracking));
    }

    public final String getExposureValue(int index) {
        // Inverse of the mapping in updateOverlayInfo, from array entry to the camera's exposure
        // string; an index outside 0..12 yields "+0.0".
        switch (index) {
            case 0: return "-2.0";
            case 1: return "-1_2/3";
            case 2: return "-1_1/3";
            case 3: return "-1.0";
            case 4: return "-0_2/3";
            case 5: return "-0_1/3";
            case 6: return "+0.0";
            case 7: return "+0_1/3";
            case 8: return "+0_2/3";
            case 9: return "+1.0";
            case 10: return "+1_1/3";
            case 11: return "+1_2/3";
            case 12: return "+2.0";
        }
        return "+0.0";
    }

    public final void updateButtonVisibility() {
        ImageView cameraShutter = binding.cameraShutter;
        ImageView cameraRecordStart = binding.cameraRecordStart;
        ImageView cameraRecordStop = binding.cameraRecordStop;
        View cameraTxtNumber = binding.cameraTxtNumber;
        View cameraTxtRemainingShootingTime = binding.cameraTxtRemainingShootingTime;
        View cameraDetectVideoCandidateView = binding.cameraDetectVideoCandidateView;

        // Photo mode shows only the shutter. Video mode shows the start button and candidate view
        // when not active, and only the stop button when active.
        if (CommonUtil.enabled) {
            cameraShutter.setVisibility(View.VISIBLE);
            cameraRecordStart.setVisibility(View.INVISIBLE);
            cameraRecordStop.setVisibility(View.INVISIBLE);
            cameraDetectVideoCandidateView.setVisibility(View.INVISIBLE);
        } else {
            cameraShutter.setVisibility(View.INVISIBLE);
            if (!ViewHelper.isActiveState(CommonUtil.mode)) {
                cameraRecordStart.setVisibility(View.VISIBLE);
                cameraRecordStop.setVisibility(View.INVISIBLE);
                cameraDetectVideoCandidateView.setVisibility(View.VISIBLE);
            } else {
                cameraRecordStart.setVisibility(View.INVISIBLE);
                cameraRecordStop.setVisibility(View.VISIBLE);
                cameraDetectVideoCandidateView.setVisibility(View.INVISIBLE);
            }
        }

        if (isPortrait) {
            View cameraTxtVideo = binding.cameraTxtVideo;
            View cameraTxtPicture = binding.cameraTxtPicture;
            View cameraTxtRecordTime = binding.cameraTxtRecordTime;
            ImageView cameraImgThumbnail = binding.cameraImgThumbnail;
            View cameraThumbnailPressed = binding.cameraThumbnailPressed;
            View cameraOverlayExposureArea = binding.cameraOverlayExposureArea;
            ImageView cameraBtnTopBarClearIcon = binding.cameraBtnTopBarClearIcon;
            View cameraBattery = binding.cameraBattery;

            // Active in portrait: mode tabs, thumbnail, exposure area, top-bar icon, battery,
            // counters and zoom overlays are hidden, leaving the record time.
            if (ViewHelper.isActiveState(CommonUtil.mode)) {
                cameraTxtVideo.setVisibility(View.INVISIBLE);
                cameraTxtPicture.setVisibility(View.INVISIBLE);
                cameraTxtRecordTime.setVisibility(View.VISIBLE);
                cameraImgThumbnail.setVisibility(View.GONE);
                cameraThumbnailPressed.setVisibility(View.GONE);
                cameraOverlayExposureArea.setVisibility(View.GONE);
                cameraBtnTopBarClearIcon.setVisibility(View.INVISIBLE);
                cameraBattery.setVisibility(View.INVISIBLE);
                cameraTxtNumber.setVisibility(View.INVISIBLE);
                cameraTxtRemainingShootingTime.setVisibility(View.INVISIBLE);
                binding.focusLabel.setVisibility(View.GONE);
                binding.exposureLabel.setVisibility(View.GONE);
                binding.zoomLabel.setVisibility(View.GONE);
                binding.zoomView.setVisibility(View.GONE);
            } else {
                cameraTxtVideo.setVisibility(View.VISIBLE);
                cameraTxtPicture.setVisibility(View.VISIBLE);
                // Leaving the active state stops the timer, which also resets its text to zero.
                stopRecordTimer();
                cameraTxtRecordTime.setVisibility(View.GONE);
                cameraImgThumbnail.setVisibility(View.VISIBLE);

                cameraThumbnailPressed.setVisibility(View.VISIBLE);
                cameraOverlayExposureArea.setVisibility(View.VISIBLE);
                cameraBtnTopBarClearIcon.setVisibility(View.VISIBLE);
                cameraBattery.setVisibility(View.VISIBLE);

                // Photo mode shows the remaining shot count, video mode the remaining recording
                // time.
                if (CommonUtil.enabled) {
                    // Photo
                    cameraTxtNumber.setVisibility(View.VISIBLE);
                    cameraTxtRemainingShootingTime.setVisibility(View.INVISIBLE);
                } else {
                    // Video
                    cameraTxtNumber.setVisibility(View.INVISIBLE);
                    cameraTxtRemainingShootingTime.setVisibility(View.VISIBLE);
                }
            }
        } else {
            View cameraContainerOperationArea = binding.leftPanel;
            View cameraContainerOperation = binding.centerPanel;
            View cameraContainerControl = binding.rightPanel;
            View cameraOverlayExposureArea = binding.cameraOverlayExposureArea;
            View cameraTxtRecordTime = binding.cameraTxtRecordTime;
            ImageView cameraImgThumbnail = binding.cameraImgThumbnail;
            View cameraThumbnailPressed = binding.cameraThumbnailPressed;
            ImageView cameraBtnTopBarClearIcon = binding.cameraBtnTopBarClearIcon;
            View cameraBattery = binding.cameraBattery;
            View cameraOperationArea = binding.cameraOperationArea;
            View cameraImgSeekZoomBar = binding.cameraImgSeekZoomBar;
            AbsSeekBar cameraSeekZoomBar = binding.cameraSeekZoomBar;
            View cameraJoystickBackground = binding.cameraJoystickBackground;
            View cameraContainerSwAutoTracking = binding.cameraContainerSwAutoTracking;

            // Landscape while active: the three panels are hidden and the operation area, lever,
            // joystick and auto-tracking switch switch to their recording looks.
            if (ViewHelper.isActiveState(CommonUtil.mode)) {
                // active
                if (null != cameraContainerOperationArea) {
                    cameraContainerOperationArea.setVisibility(View.INVISIBLE);
                }
                if (null != cameraContainerOperation) {
                    cameraContainerOperation.setVisibility(View.INVISIBLE);
                }
                if (null != cameraContainerControl) {
                    cameraContainerControl.setVisibility(View.INVISIBLE);
                }

                cameraOverlayExposureArea.setVisibility(View.INVISIBLE);
                cameraTxtRecordTime.setVisibility(View.VISIBLE);
                cameraImgThumbnail.setVisibility(View.GONE);
                cameraThumbnailPressed.setVisibility(View.GONE);
                cameraBtnTopBarClearIcon.setVisibility(View.INVISIBLE);
                cameraBattery.setVisibility(View.INVISIBLE);
                cameraTxtNumber.setVisibility(View.INVISIBLE);
                cameraTxtRemainingShootingTime.setVisibility(View.INVISIBLE);
                cameraOperationArea.setBackground(
                        loadDrawable(R.color.camera_operation_background_transparent));
                cameraImgSeekZoomBar.setBackground(
                        loadDrawable(R.drawable.rec_zoom_base_landscape_recording));
                cameraSeekZoomBar.setThumb(
                        loadDrawable(R.drawable.rec_zoom_lever_landscape_recording));
                cameraJoystickBackground.setBackground(
                        loadDrawable(R.drawable.rec_pantilt_base_recording));
                cameraContainerSwAutoTracking.setBackground(
                        loadDrawable(R.drawable.switch_background_white_selector));

                View settingsButton = binding.settingsButton;
                if (null != settingsButton) {
                    settingsButton.setVisibility(View.GONE);
                }
                View switchCameraButton = binding.switchCameraButton;
                if (null != switchCameraButton) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                }

                binding.focusLabel.setVisibility(View.GONE);
                binding.exposureLabel.setVisibility(View.GONE);
                binding.zoomLabel.setVisibility(View.GONE);
                binding.zoomView.setVisibility(View.GONE);
            } else {
                // non-active
                if (null != cameraContainerOperationArea) {
                    cameraContainerOperationArea.setVisibility(View.VISIBLE);
                }
                if (null != cameraContainerOperation) {
                    cameraContainerOperation.setVisibility(View.VISIBLE);
                }
                if (null != cameraContainerControl) {
                    cameraContainerControl.setVisibility(View.VISIBLE);
                }
                cameraOverlayExposureArea.setVisibility(View.VISIBLE);
                stopRecordTimer();
                cameraTxtRecordTime.setVisibility(View.GONE);
                cameraImgThumbnail.setVisibility(View.VISIBLE);
                cameraThumbnailPressed.setVisibility(View.VISIBLE);

                cameraBtnTopBarClearIcon.setVisibility(View.VISIBLE);
                cameraBattery.setVisibility(View.VISIBLE);

                if (CommonUtil.enabled) {
                    // photo
                    cameraTxtNumber.setVisibility(View.VISIBLE);
                    cameraTxtRemainingShootingTime.setVisibility(View.INVISIBLE);
                } else {
                    // video
                    cameraTxtNumber.setVisibility(View.INVISIBLE);
                    cameraTxtRemainingShootingTime.setVisibility(View.VISIBLE);
                }

                // The idle landscape look depends on aspect ratio and screen: 4:3 stills on a
                // screen that is not wide get the high-opaque bar, gray-background icon and the
                // settings button; every other case gets the middle-opaque bar,
                // transparent-background icon and the switch-camera button.
                if ("4:3".equals(CameraState.stillImageAspectRatio)) {
                    if (isWideScreen) {
                        cameraOperationArea.setBackground(
                                loadDrawable(R.color.camera_operation_background_middle_opaque));
                        binding.cameraBtnTopBarClearIcon.setBackground(
                                loadDrawable(R.drawable.icon_on_transparent_background_selector));
                        ImageView clearIcon = binding.cameraBtnTopBarClearIcon;
                        Context context = AIApplication.Companion.applicationContext();
                        clearIcon.setColorFilter(ResourceHelper.ColorLoader.load(
                                context, R.color.icon_on_transparent_color_selector));

                        View settings2 = binding.settingsButton;
                        if (null != settings2) {
                            settings2.setVisibility(View.GONE);
                        }
                        View switchCamera2 = binding.switchCameraButton;
                        if (null != switchCamera2) {
                            switchCamera2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cameraOperationArea.setBackground(
                                loadDrawable(R.color.camera_operation_background_high_opaque));
                        binding.cameraBtnTopBarClearIcon.setBackground(
                                loadDrawable(R.drawable.icon_on_gray_background_selector));
                        ImageView clearIcon = binding.cameraBtnTopBarClearIcon;
                        Context context = AIApplication.Companion.applicationContext();
                        clearIcon.setColorFilter(ResourceHelper.ColorLoader.load(
                                context, R.color.icon_on_gray_color_selector));

                        View settings3 = binding.settingsButton;
                        if (null != settings3) {
                            settings3.setVisibility(View.VISIBLE);
                        }
                        View switchCamera3 = binding.switchCameraButton;
                        if (null != switchCamera3) {
                            switchCamera3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    cameraOperationArea.setBackground(
                            loadDrawable(R.color.camera_operation_background_middle_opaque));
                    binding.cameraBtnTopBarClearIcon.setBackground(
                            loadDrawable(R.drawable.icon_on_transparent_background_selector));
                    ImageView clearIcon = binding.cameraBtnTopBarClearIcon;
                    Context context = AIApplication.Companion.applicationContext();
                    clearIcon.setColorFilter(ResourceHelper.ColorLoader.load(
                            context, R.color.icon_on_transparent_color_selector));

                    View settings4 = binding.settingsButton;
                    if (null != settings4) {
                        settings4.setVisibility(View.GONE);
                    }
                    View switchCamera4 = binding.switchCameraButton;
                    if (null != switchCamera4) {
                        switchCamera4.setVisibility(View.VISIBLE);
                    }
                }

                // Restores the normal lever, joystick and switch looks replaced while active.
                cameraImgSeekZoomBar.setBackground(
                        loadDrawable(R.drawable.rec_zoom_base_landscape));
                cameraSeekZoomBar.setThumb(
                        loadDrawable(R.drawable.rec_zoom_lever_landscape));
                cameraJoystickBackground.setBackground(
                        loadDrawable(R.drawable.rec_pantilt_base));
                cameraContainerSwAutoTracking.setBackground(
                        loadDrawable(R.drawable.switch_background_camera_selector));
            }
        }
    }

    public final void startCameraReset() {
        // A second call while a reset is pending returns at once, so only one timeout and one
        // return command exist.
        if (CommonUtil.pending) return;
        CommonUtil.pending = true;
        viewModel.stopTouchPosition();
        resetTask = new CameraFragmentRunnable(this, 2);
        // run() ends the reset when both angles read 0; if that never happens, task 2 of
        // CameraFragmentRunnable runs after RESET_TIMEOUT ms.
        mainHandler.postDelayed(resetTask, RESET_TIMEOUT);

        binding.cameraJoystickBackground.setEnabled(false);
        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(false);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(false);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(false);
        }

        ShootViewModel shootViewModel = viewModel;
        Logger logger = Logger.INSTANCE;
        logger.debug(shootViewModel, "resetCameraWork", null);
        logger.debug(shootViewModel.dataEventForwarder, "resetCameraWork", null);
        // Sends pan and tilt angle 0 at speed 30000 to drive the head back to center; run()
        // watches the reported angles to end the reset.
        RepositoryData request = new RepositoryData(CommandType.SHOOT_CAMERA_WORK_BUTTON);
        request.params.put("panAngle", "0");
        request.params.put("panSpeed", "30000");
        request.params.put("tiltAngle", "0");
        request.params.put("tiltSpeed", "30000");
        int ordinal = request.type.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.send(request);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    @Override
    public final void run() {
        // One pass decodes the latest DetectionState frame, fits it into the container, updates
        // the zoom gauge, labels, pan indicator and limit flags, and finishes a pending reset.
        // When image, info or subject list is missing nothing is drawn, but the pass still
        // reposts.
        byte[] imageData = DetectionState.imageData;
        DetectionState.DetectionInfo info = DetectionState.info;
        ArrayList subjectList = DetectionState.subjects;
        if ((null != imageData) && (null != info) && (null != subjectList)) {
            DetectLiveView detectLiveView = binding.cameraDetectLiveView;
            View cameraDetectVideoCandidateView = binding.cameraDetectVideoCandidateView;
            View cameraContainerLiveView = binding.cameraContainerLiveView;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapDecoder.decode(imageData, options);

            double containerWidth = cameraContainerLiveView.getWidth();
            double containerHeight = cameraContainerLiveView.getHeight();

            Integer orgWidth = info.sourceWidth;
            Integer orgHeight = info.sourceHeight;
            if ((null != orgWidth) && (null != orgHeight)) {
                double w = (double) orgWidth;
                double h = (double) orgHeight;
                // Fit-inside scaling that keeps the source aspect ratio; example: a 1920x1080
                // container (1.78) and a 640x480 source (1.33) take the height branch, giving
                // 1440x1080.
                if ((containerWidth / containerHeight) <= (w / h)) {
                    // Scale to match container width
                    previewWidth = (int) containerWidth;
                    previewHeight = (int) (h * containerWidth / w);
                } else {
                    // Scale to match container height
                    previewWidth = (int) (w * containerHeight / h);
                    previewHeight = (int) containerHeight;
                }
                // If the source size is missing, the previous preview size is kept and the new
                // frame is not shown.
                detectLiveView.setImageBitmap(bitmap);
                detectLiveView.setInfo(DetectionState.info);
                detectLiveView.setSubjectList(DetectionState.subjects);
            }

            // change detect view layout.
            ViewGroup.LayoutParams detectLiveParams = binding.cameraDetectLiveView.getLayoutParams();
            // Both overlays get the same size, so onTouch's mapping and the candidate view line up
            // with the drawn image.
            detectLiveParams.width = previewWidth;
            detectLiveParams.height = previewHeight;
            detectLiveView.setLayoutParams(detectLiveParams);
            detectLiveView.invalidate();

            // change video candidate view layout.
            ViewGroup.LayoutParams layoutParams = binding.cameraDetectVideoCandidateView.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            cameraDetectVideoCandidateView.setLayoutParams(layoutParams);
            cameraDetectVideoCandidateView.invalidate();

            Integer opticalZoom = info.opticalZoom;
            Integer opticalZoomMax = info.opticalZoomMax;
            Integer digitalZoom = info.digitalZoom;
            Integer digitalZoomMax = info.digitalZoomMax;
            String magnification = info.zoomMagnification;

            boolean showEdgeShadow = false;
            // updateButtonVisibility shows the record-time label only in active modes, so this
            // flag selects the recording variant of the overlays below.
            int recordTimeShown = binding.cameraTxtRecordTime.getVisibility() == View.VISIBLE ? 1 : 0;
            int zoomLevel;
            float zoomRate;
            if ((opticalZoom != null) && (opticalZoomMax != null) && (digitalZoom != null)
                    && (digitalZoomMax != null)) {
                // The gauge weights optical zoom as 68 and digital as 32 of a 100 range; example:
                // optical 50 of 100 and digital 0 of 100 give 34, drawn as 0.34. A zero maximum
                // counts as 0.
                float optical = (opticalZoomMax != 0)
                        ? opticalZoom * 100.0F / opticalZoomMax * 0.68F
                        : 0.0F;
                float digital = (digitalZoomMax != 0)
                        ? digitalZoom * 100.0F / digitalZoomMax * 0.32F
                        : 0.0F;

                boolean atOpticalMax = (opticalZoomMax != 0) && Objects.equals(opticalZoom, opticalZoomMax);
                String zoomText;
                // The magnification label is filled only at full optical zoom or while recording,
                // and only for a positive value; magnification must then parse as a float or
                // parseFloat throws.
                if ((atOpticalMax || recordTimeShown != 0) && magnification != null
                        && Float.parseFloat(magnification) > 0.0) {
                    zoomText = magnification + "x";
                } else {
                    zoomText = "";
                }
                zoomRate = optical + digital;

                long time = System.currentTimeMillis();
                int mode = cameraMode;
                // Mode 2 leaves the labels unchanged. Modes other than 4 refresh lastUpdateTime,
                // so the labels stay up during zoom activity and are hidden below once
                // REC_DISPLAY_HIDE_DELAY ms have passed since it.
                if (mode != 2) {
                    if (mode != 4) {
                        lastUpdateTime = time;
                    }

                    if (recordTimeShown != 0) {
                        binding.focusLabel.setVisibility(View.VISIBLE);
                        binding.exposureLabel.setVisibility(View.GONE);
                        binding.zoomLabel.setVisibility(View.INVISIBLE);
                        binding.zoomView.setVisibility(View.INVISIBLE);
                    } else {
                        binding.focusLabel.setVisibility(View.GONE);
                        binding.exposureLabel.setVisibility(View.VISIBLE);
                        binding.zoomLabel.setVisibility(View.INVISIBLE);
                        binding.zoomView.setVisibility(View.VISIBLE);
                    }
                }

                if (recordTimeShown == 0) {
                    binding.zoomView.setZoomRate(zoomRate / 100.0F);
                    binding.zoomView.invalidate();
                }

                // At full optical zoom an empty text is not written, so the earlier label text
                // stays.
                if ((!atOpticalMax) || (zoomText.length() > 0)) {
                    binding.focusLabel.setText(zoomText);
                    binding.exposureLabel.setText(zoomText);
                }

                if (time - lastUpdateTime > REC_DISPLAY_HIDE_DELAY) {
                    binding.focusLabel.setVisibility(View.GONE);
                    binding.exposureLabel.setVisibility(View.GONE);
                    binding.zoomLabel.setVisibility(View.GONE);
                    binding.zoomView.setVisibility(View.GONE);
                }

                // The zoom level counts fifths of each range: optical 100 of 100 with step 20
                // gives 5, and only then are digital fifths added, so digital 40 of 100 makes 7;
                // getOrientationBitmap picks its icon by this level.
                float opticalStep = opticalZoomMax * 0.2F;
                float digitalStep = digitalZoomMax * 0.2F;
                if (opticalStep != 0.0F) {
                    zoomLevel = (int) (opticalZoom / opticalStep);
                } else {
                    zoomLevel = 0;
                }
                int digitalLevel = digitalStep != 0.0F ? (int) (digitalZoom / digitalStep) : 0;
                if (zoomLevel >= 5) {
                    zoomLevel += digitalLevel;
                }
            } else {
                zoomRate = 0.0F;
                zoomLevel = 0;
            }

            Integer pan = info.panAngle;
            Integer tilt = info.tiltAngle;

            // check angle bounds.
            ShootViewModel vm = viewModel;
            CameraState.ExposureRange panRange = CameraState.panRange;
            Integer panUpper = (panRange != null) ? panRange.upper : null;
            CameraState.ExposureRange panRange2 = CameraState.panRange;
            Integer panLower = (panRange2 != null) ? panRange2.lower : null;
            CameraState.ExposureRange tiltRange = CameraState.tiltRange;
            Integer tiltUpper = (tiltRange != null) ? tiltRange.upper : null;
            CameraState.ExposureRange tiltRange2 = CameraState.tiltRange;
            Integer tiltLower = (tiltRange2 != null) ? tiltRange2.lower : null;
            // Each limit flag is true when the angle or its range is unknown, or when the angle is
            // past its bound by more than vm.limitMargin.
            vm.panLeftInverted = !(pan != null && panUpper != null
                    && pan <= panUpper + vm.limitMargin);
            vm.panRightInverted = !(pan != null && panLower != null
                    && pan >= panLower - vm.limitMargin);
            vm.tiltUpInverted = !(tilt != null && tiltUpper != null
                    && tilt <= tiltUpper + vm.limitMargin);
            vm.tiltDownInverted = !(tilt != null && tiltLower != null
                    && tilt >= tiltLower - vm.limitMargin);

            int panAngle;
            if (pan != null) {
                // The reported pan is in thousandths of a degree; example: -45000 becomes -45,
                // drawn as a 315-degree rotation about the indicator's center.
                panAngle = pan / 1000;
                int rotation = panAngle < 0 ? panAngle + 360 : panAngle;

                ImageView cameraImgPanZoom = binding.cameraImgPanZoom;
                Matrix matrix = new Matrix();
                matrix.setRotate((float) rotation, (float) (cameraImgPanZoom.getWidth() / 2),
                        (float) (cameraImgPanZoom.getHeight() / 2));

                // Inside -168..168 the shadow window resets. Past it, the first frame records
                // panStartTime and the shadow shows for REC_PAN_WINDOW_MS, after which the plain
                // end icon is used.
                if (panAngle > -169 && panAngle < 169) { // IN
                    panStartTime = 0L;
                } else {
                    long time2 = System.currentTimeMillis();

                    if (panStartTime == 0L) {
                        panStartTime = time2;
                    }
                    showEdgeShadow = time2 - panStartTime <= REC_PAN_WINDOW_MS;
                }

                Bitmap bmp = getOrientationBitmap(panAngle, zoomLevel, showEdgeShadow);
                // A null icon, from a resource that is not a VectorDrawable, leaves the previous
                // indicator image in place.
                if (null != bmp) {
                    Bitmap bmpRotate = Bitmap.createBitmap(bmp, 0, 0,
                            bmp.getWidth(), bmp.getHeight(), matrix, true);

                    clearDrawable(cameraImgPanZoom);
                    cameraImgPanZoom.setImageBitmap(bmpRotate);
                }
            } else {
                panAngle = 0;
            }

            int tiltAngle;
            if (tilt != null) {
                tiltAngle = tilt / 1000;
            } else {
                tiltAngle = 0;
            }

            if (CommonUtil.pending) {
                // While a reset is pending, angles within 5 degrees re-enable the controls early.
                // Exactly 0 on both axes, which after integer division means under 1 degree, ends
                // the reset: the timeout is removed, pending and ready clear and camera work
                // stops.
                if (panAngle >= -5 && panAngle <= 5 && tiltAngle >= -5 && tiltAngle <= 5) {
                    Logger.INSTANCE.debug(this, "run",
                            "リセット中 zoomRate:" + zoomRate
                                    + " panAngle:" + panAngle
                                    + " tiltAngle:" + tiltAngle);

                    binding.cameraJoystickBackground.setEnabled(true);
                    View flashButton = binding.flashButton;
                    if (null != flashButton) {
                        flashButton.setEnabled(true);
                    }
                    View settingsButton = binding.settingsButton;
                    if (null != settingsButton) {
                        settingsButton.setEnabled(true);
                    }
                    View switchCameraButton = binding.switchCameraButton;
                    if (null != switchCameraButton) {
                        switchCameraButton.setEnabled(true);
                    }
                }
                if (panAngle == 0 && tiltAngle == 0) {
                    Logger.INSTANCE.debug(this, "run", "リセット処理 解除.");

                    if (null != resetTask) {
                        mainHandler.removeCallbacks(resetTask);
                        resetTask = null;
                    }

                    CommonUtil.pending = false;
                    binding.cameraJoystickBackground.setEnabled(true);

                    viewModel.stopCameraWork();
                    CommonUtil.ready = false;

                    View flashButton = binding.flashButton;
                    if (null != flashButton) {
                        flashButton.setEnabled(true);
                    }
                    View settingsButton = binding.settingsButton;
                    if (null != settingsButton) {
                        settingsButton.setEnabled(true);
                    }
                    View switchCameraButton = binding.switchCameraButton;
                    if (null != switchCameraButton) {
                        switchCameraButton.setEnabled(true);
                    }
                }
            }
        }
        // Removing before posting keeps at most one pass queued, even when run() was also posted
        // by onResume.
        mainHandler.removeCallbacks(this);
        mainHandler.post(this);
    }

    @Override
    public final void onJoystickMoved(boolean isRight, boolean isUp, int panStrength, int tiltStrength) {
        Logger.INSTANCE.debug(this, "onJoystickMoving",
                new StringBuilder()
                        .append("isRight:").append(isRight)
                        .append(" isUp:").append(isUp)
                        .append(" panStrength:").append(panStrength)
                        .append(" tiltStrength:").append(tiltStrength)
                        .toString());

        // Joystick movement cancels a pending reset and its timeout, so manual control takes over
        // from the return to center.
        if (null != resetTask) {
            mainHandler.removeCallbacks(resetTask);
            resetTask = null;
        }

        CommonUtil.pending = false;

        // The joystick reports whether each axis moved and the signed offsets (screen y grows
        // downwards): the direction comes from the offsets' signs and the strength from their size.
        viewModel.setCameraWork(panStrength > 0, tiltStrength < 0, Math.abs(panStrength), Math.abs(tiltStrength), ViewHelper.isActiveState(CommonUtil.mode));
        CommonUtil.ready = true;

        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(false);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(false);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(false);
        }
    }

    @Override
    public final void onScaleBegin() {
        Logger.INSTANCE.debug(this, "onDetectMoveStop", null);
        if (CommonUtil.pending) {
            return;
        }

        // Stops camera work started by a drag or the joystick and re-enables the buttons; during a
        // reset it does nothing, since run() completes the reset itself.
        viewModel.stopCameraWork();
        CommonUtil.ready = false;
        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(true);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(true);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(true);
        }
    }

    @Override
    public final void onJoystickReleased() {
        Logger.INSTANCE.debug(this, "onJoystickStop", null);

        // Unlike onScaleBegin, this stop runs even while a reset is pending.
        viewModel.stopCameraWork();
        CommonUtil.ready = false;

        View flashButton = binding.flashButton;
        if (null != flashButton) {
            flashButton.setEnabled(true);
        }
        View settingsButton = binding.settingsButton;
        if (null != settingsButton) {
            settingsButton.setEnabled(true);
        }
        View switchCameraButton = binding.switchCameraButton;
        if (null != switchCameraButton) {
            switchCameraButton.setEnabled(true);
        }
    }

    /**
     * パン角度とズーム段階に応じた方位アイコンを取得する.
     */
    public final Bitmap getOrientationBitmap(int panAngle, int zoomLevel, boolean showEdgeShadow) {
        int resId;

        // Inside -168..168 the centered icon set is used; beyond it the left or right end set,
        // with the shadow variant and its matching shadow view while showEdgeShadow is set. Levels
        // below 1, 1..2, 3..4, 5..6 and 7 or more pick icons 01 to 05.
        if (panAngle > -169 && panAngle < 169) { // IN
            binding.leftShadowView.setVisibility(View.INVISIBLE);
            binding.rightShadowView.setVisibility(View.INVISIBLE);
            if (zoomLevel < 1) {
                resId = R.drawable.rec_orient_01;
            } else if (zoomLevel < 3) {
                resId = R.drawable.rec_orient_02;
            } else if (zoomLevel < 5) {
                resId = R.drawable.rec_orient_03;
            } else if (zoomLevel < 7) {
                resId = R.drawable.rec_orient_04;
            } else {
                resId = R.drawable.rec_orient_05;
            }
        } else if (showEdgeShadow) {
            if (panAngle <= -169) { // Left
                binding.leftShadowView.setVisibility(View.VISIBLE);
                binding.rightShadowView.setVisibility(View.INVISIBLE);
                if (zoomLevel < 1) {
                    resId = R.drawable.rec_orient_01_leftend_shadow;
                } else if (zoomLevel < 3) {
                    resId = R.drawable.rec_orient_02_leftend_shadow;
                } else if (zoomLevel < 5) {
                    resId = R.drawable.rec_orient_03_leftend_shadow;
                } else if (zoomLevel < 7) {
                    resId = R.drawable.rec_orient_04_leftend_shadow;
                } else {
                    resId = R.drawable.rec_orient_05_leftend_shadow;
                }
            } else {
                if (panAngle < 169) {
                    return null;
                }
                // Right
                binding.leftShadowView.setVisibility(View.INVISIBLE);
                binding.rightShadowView.setVisibility(View.VISIBLE);
                if (zoomLevel < 1) {
                    resId = R.drawable.rec_orient_01_rightend_shadow;
                } else if (zoomLevel < 3) {
                    resId = R.drawable.rec_orient_02_rightend_shadow;
                } else if (zoomLevel < 5) {
                    resId = R.drawable.rec_orient_03_rightend_shadow;
                } else if (zoomLevel < 7) {
                    resId = R.drawable.rec_orient_04_rightend_shadow;
                } else {
                    resId = R.drawable.rec_orient_05_rightend_shadow;
                }
            }
        } else {
            binding.leftShadowView.setVisibility(View.INVISIBLE);
            binding.rightShadowView.setVisibility(View.INVISIBLE);
            if (panAngle <= -169) {
                // Left
                if (zoomLevel < 1) {
                    resId = R.drawable.rec_orient_01_leftend;
                } else if (zoomLevel < 3) {
                    resId = R.drawable.rec_orient_02_leftend;
                } else if (zoomLevel < 5) {
                    resId = R.drawable.rec_orient_03_leftend;
                } else if (zoomLevel < 7) {
                    resId = R.drawable.rec_orient_04_leftend;
                } else {
                    resId = R.drawable.rec_orient_05_leftend;
                }
            } else {
                if (panAngle < 169) {
                    return null;
                }
                // Right
                if (zoomLevel < 1) {
                    resId = R.drawable.rec_orient_01_rightend;
                } else if (zoomLevel < 3) {
                    resId = R.drawable.rec_orient_02_rightend;
                } else if (zoomLevel < 5) {
                    resId = R.drawable.rec_orient_03_rightend;
                } else if (zoomLevel < 7) {
                    resId = R.drawable.rec_orient_04_rightend;
                } else {
                    resId = R.drawable.rec_orient_05_rightend;
                }
            }
        }

        // Returns null when the chosen resource does not load as a VectorDrawable.
        return loadVectorBitmap(resId);
    }

    public final void toggleExposureVisibility() {
        ImageView cameraImgExposureCompensationMinus = binding.cameraImgExposureCompensationMinus;
        ImageView cameraImgExposureCompensationPlus = binding.cameraImgExposureCompensationPlus;

        // Swaps the plus and minus buttons with, in landscape, the exposure control container,
        // then records the new state.
        if (isExposureVisible) {
            cameraImgExposureCompensationMinus.setVisibility(View.GONE);
            cameraImgExposureCompensationPlus.setVisibility(View.GONE);
            if (!isPortrait) {
                View cameraContainerExposureControl = binding.cameraContainerExposureControl;
                if (null != cameraContainerExposureControl) {
                    cameraContainerExposureControl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            cameraImgExposureCompensationMinus.setVisibility(View.VISIBLE);
            cameraImgExposureCompensationPlus.setVisibility(View.VISIBLE);
            if (!isPortrait) {
                View cameraContainerExposureControl = binding.cameraContainerExposureControl;
                if (null != cameraContainerExposureControl) {
                    cameraContainerExposureControl.setVisibility(View.GONE);
                }
            }
        }

        isExposureVisible ^= true; // true <--> false;
    }

    public final void stepExposureCompensation(boolean increase) {
        // Finds the shown label in R.array.EXPOSURE_COMPENSATION and moves one entry, stopping at
        // either end, then sends the matching camera string; example: at entry 6 an increase shows
        // entry 7 and sends "+0_1/3".
        CharSequence text = binding.titleText.getText();
        String[] options = AIApplication.Companion.applicationContext().getResources()
                .getStringArray(R.array.EXPOSURE_COMPENSATION);
        int index = -1;
        int i = 0;
        for (int length = options.length; i < length; ++i) {
            if (Objects.equals(options[i], text)) {
                index = i;
                break;
            }
        }

        if (increase) {
            if (index >= options.length - 1) {
                return;
            }
            binding.titleText.setText(options[++index]);
            viewModel.setExposure(getExposureValue(index));
        } else {
            if (index == 0) {
                return;
            }
            binding.titleText.setText(options[--index]);
            viewModel.setExposure(getExposureValue(index));
        }
    }

    public final void startRecordTimer() {
        Logger.INSTANCE.debug(this, "startRecordTimer", null);
        // Stopping first keeps a single timer loop when this is called again, as onViewCreated and
        // onDataRemoved both may.
        stopRecordTimer();

        recordTimerTask = new Runnable() {
            @Override
            public final void run() {
                // Elapsed time counts from CommonUtil.lastTimestamp, set when recording started,
                // and the text refreshes every TIME_DELAY ms.
                long elapsed = System.currentTimeMillis() - CommonUtil.lastTimestamp;
                binding.cameraTxtRecordTime.setText(formatRecordTime(elapsed));
                timerHandler.postDelayed(this, TIME_DELAY);
            }
        };
        timerHandler.post(recordTimerTask);
    }

    public final void stopRecordTimer() {
        Logger.INSTANCE.debug(this, "stopRecordTimer", null);
        Runnable task = recordTimerTask;
        if (null != task) {
            timerHandler.removeCallbacks(task);
            recordTimerTask = null;
            // The text is reset only when a timer was actually running.
            binding.cameraTxtRecordTime.setText(formatRecordTime(0L));
        }
    }

    public final String formatRecordTime(long elapsed) {
        int min;
        int sec;
        // Example: 125000 ms passes 2 and 5 to gl_rec_record_time; zero or negative time shows 0
        // and 0.
        if (elapsed > 0L) {
            // The minute and second fields come from a Date in UTC. Minutes wrap at 60, so hours
            // are dropped.
            Date date = new Date(elapsed);
            min = Integer.parseInt(minFormat.format(date));
            sec = Integer.parseInt(secFormat.format(date));
        } else {
            min = 0;
            sec = 0;
        }
        return AIApplication.Companion.applicationContext().getString(R.string.gl_rec_record_time, min, sec);
    }

    /**
     * Left empty: the preview is drawn by run() from DetectionState instead.
     */
    @Override
    public final void onResult(RepositoryData data) {
    }

    public final Bitmap loadVectorBitmap(int resId) {
        Context context = AIApplication.Companion.applicationContext();

        Drawable drawable = ResourceHelper.DrawableLoader.load(context, resId);
        Bitmap bitmap = null;
        // The vector is drawn at its intrinsic size into a new ARGB_8888 bitmap.
        if (null != drawable && drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }
        return bitmap;
    }

    public final void setCameraMode(int mode) {
        // Same-mode calls return early, so the button state only changes when the mode does.
        if (cameraMode == mode) return;
        cameraMode = mode;

        // Shooting buttons are usable only while no zoom operation is in progress.
        boolean enabled = (mode == 4);

        binding.cameraShutter.setEnabled(enabled);
        binding.cameraRecordStart.setEnabled(enabled);
        binding.cameraRecordStop.setEnabled(enabled);
    }

    /**
     * Fills in the two-line message and close button of the temperature and disk-full dialogs once
     * they are shown; as an inner class it calls getString on the fragment. Any other tag is only
     * logged.
     */
    public final class CameraDialogHandler extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        @Override
        public final void onResult(String tag, int result) {
            Logger.INSTANCE.debug(this, "onCloseDialog", "result = " + result);
        }

        @Override
        public final void onShown(String tag, AlertDialog d) {
            Logger.INSTANCE.debug(this, "onOpenDialog", "tag = " + tag);
            if ("CAMERA_TEMPERATURE_PRESHUTDOWN".equals(tag)) {
                String message1 = getString(R.string.gl_rec_tepmerature_preshutdown1);
                String message2 = getString(R.string.gl_rec_tepmerature_preshutdown2);
                String message = message1 + "\n" + message2;

                TextView txtTitle = d.findViewById(R.id.dialog_camera_temperature_preshutdown_txt_title);
                if (null != txtTitle) {
                    txtTitle.setText(message);
                }

                TextView txtBtn = d.findViewById(R.id.dialog_camera_temperature_preshutdown_txt_close_btn);
                if (null != txtBtn) {
                    // The temperature dialog closes through DialogButtonListener on the dialog
                    // itself, while the disk-full button below goes through CameraClickListener
                    // with the fragment.
                    txtBtn.setOnClickListener(new DialogButtonListener(d, 1));
                }
            } else if ("CAMERA_DISKFULL_ERROR".equals(tag)) {
                String message1 = getString(R.string.gl_rec_diskfull_error1);
                String message2 = getString(R.string.gl_rec_diskfull_error2);
                String message = message1 + "\n" + message2;

                TextView txtTitle = d.findViewById(R.id.dialog_camera_diskfull_txt_title);
                if (null != txtTitle) {
                    txtTitle.setText(message);
                }

                TextView txtBtn = d.findViewById(R.id.dialog_camera_diskfull_txt_close_btn);
                if (null != txtBtn) {
                    txtBtn.setOnClickListener(new CameraClickListener(CameraFragment.this, 6));
                }
            }
        }
    }
}

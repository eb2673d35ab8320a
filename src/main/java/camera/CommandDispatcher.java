/*
 * Turns each RepositoryData command into a CancellableTask and hands it to OperationExecutor under
 * a queue name chosen from its CommandType. dispatch is the single entry point, and send and
 * enqueue only forward to it. It first handles the two stop commands by cancelling a queue, then
 * asks queueFor for the queue and createTask for the task. It wraps every task outside the polling
 * and live-view queues in PendingTask. The shared pendingCommands list is what ties this class to
 * event polling: a command is in it exactly while its wrapped task runs. queueFor and createTask
 * switch on the same enum independently, so a new command type needs a case in both, or it falls
 * to the control queue and the video-play task.
 */
package camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.events.DeviceInfoRequester;
import app.content.ApiListTask;
import app.content.AspectRatioOperation;
import app.content.AutoImageDeletionTask;
import app.content.AutoShutterSoundTask;
import app.content.AutomaticShootingModeOperation;
import app.content.AutomaticShootingSubjectOperation;
import app.content.AutomaticShootingTrackingOperation;
import app.content.BeepTask;
import app.content.CameraCommandOperation;
import app.content.CameraCommandTask;
import app.content.CameraImageOperation;
import app.content.CameraImageOperation2;
import app.content.CameraMessageTask;
import app.content.CameraWorkTask;
import app.content.ContentListRequest;
import app.content.ContentListTask;
import app.content.CustomButtonRequest;
import app.content.DateTimeRequest;
import app.content.DeviceInfoTask;
import app.content.EventPollingTask;
import app.content.ExposureOperation;
import app.content.FaceOperation;
import app.content.HotWordOperation;
import app.content.ImageProtectTask;
import app.content.LanguageTask;
import app.content.ListLoadTask;
import app.content.MediaDownloadTask;
import app.content.MovieQualityTask;
import app.content.NicknameTask;
import app.content.ShootRecTask;
import app.content.WifiInfoTask;
import app.content.ZoomOperation;
import app.dalvezo.ControlRequest;
import app.work.executor.CancellableTask;
import app.work.executor.OperationExecutor;
import camera.firmware.Payload;
import command.CommandType;
import repository.RepositoryData;

/**
 * Routes each command to the task that talks to the camera and runs it on the operation queue
 * for its kind of work: event polling and live view each have their own queue, content lists,
 * images and image changes have theirs, and every other command shares the control queue.
 */
public final class CommandDispatcher {

    /**
     * The class has only static members, so this sole instance holds no state, and the private
     * constructor keeps it the only one.
     */
    public static final CommandDispatcher INSTANCE = new CommandDispatcher();
    /**
     * A second name for the same object as INSTANCE, so the two references compare equal with ==.
     */
    public static final CommandDispatcher instance = INSTANCE;

    /**
     * Commands whose task is running. Event polling waits while this is not empty, so a poll does
     * not cut into a command exchange.
     */
    public static final List<RepositoryData> pendingCommands = Collections.synchronizedList(new ArrayList<>());

    /**
     * Queue names passed to OperationExecutor. Cancelling one name leaves tasks under the other
     * names untouched, which is how the stop commands and
     * cancelSelectionListAndThumbnailCommunicate reach only their own work.
     */
    private static final String QUEUE_CONTROL = "DALVEZO_CONTROL";
    private static final String QUEUE_IMAGE_CONTROL = "DALVEZO_IMAGE_CONTROL";
    private static final String QUEUE_SELECTION_LIST = "DALVEZO_SELECTION_LIST";
    private static final String QUEUE_THUMBNAIL = "DALVEZO_THUMBNAIL";
    private static final String QUEUE_EVENT_POLLING = "DALVEZO_EVENT_POLLING";
    private static final String QUEUE_LIVE_VIEW = "DALVEZO_LIVE_VIEW";

    /** Receives the reply to a command; the same contract as DeviceInfoRequester's listener. */
    public interface ResponseListener extends DeviceInfoRequester.SettingsListener {
    }

    private CommandDispatcher() {
    }

    /**
     * Queues the task for the command. STOP_EVENT_POLLING and STOP_LIVE_VIEW send nothing: they
     * cancel the polling or live-view queue, which ends the running loop.
     */
    public static void dispatch(RepositoryData data) {
        // The stop checks come before queueFor and createTask, so a stop command never builds a
        // task and never enters pendingCommands.
        CommandType commandType = data.commandType;
        if (commandType == CommandType.STOP_EVENT_POLLING) {
            OperationExecutor.instance.cancelOperations(QUEUE_EVENT_POLLING);
            return;
        }
        if (commandType == CommandType.STOP_LIVE_VIEW) {
            OperationExecutor.instance.cancelOperations(QUEUE_LIVE_VIEW);
            return;
        }
        // Example: GET_BEEP falls to the default QUEUE_CONTROL and gets a BeepTask, which is then
        // wrapped in PendingTask; START_EVENT_POLLING gets QUEUE_EVENT_POLLING and an
        // EventPollingTask that is queued bare.
        String queue = queueFor(commandType);
        CancellableTask task = createTask(data);
        // The polling and live-view loops run until cancelled, so they are not counted as pending.
        if (!QUEUE_EVENT_POLLING.equals(queue) && !QUEUE_LIVE_VIEW.equals(queue)) {
            // The executor holds the wrapper rather than the inner task, so a queue cancel reaches
            // the inner task only through PendingTask.cancel.
            task = new PendingTask(task, data);
        }
        // dispatch returns nothing; any reply reaches the caller through the task itself, as in
        // WifiDisconnectTask's call to repository.callback.
        OperationExecutor.instance.addOperation(queue, task);
    }

    /**
     * Same as dispatch; send and enqueue behave identically, including the stop-command handling.
     */
    public static void send(RepositoryData data) {
        dispatch(data);
    }

    public static void enqueue(RepositoryData data) {
        dispatch(data);
    }

    /** Cancels the queued and running content-list and image requests. */
    public static void cancelSelectionListAndThumbnailCommunicate() {
        // Only these two queues are cancelled. Downloads, deletions and image-info changes run on
        // the image-control queue and keep going. GET_IMAGE_INFO_LIST sits on the thumbnail queue,
        // so it is cancelled along with the images.
        OperationExecutor.instance.cancelOperations(QUEUE_SELECTION_LIST);
        OperationExecutor.instance.cancelOperations(QUEUE_THUMBNAIL);
    }

    /**
     * Maps a command type to its queue name. Every command not listed, such as GET_BEEP or
     * SET_FIRMWARE_DATA, shares QUEUE_CONTROL. STOP_EVENT_POLLING and STOP_LIVE_VIEW never arrive
     * here, because dispatch returns first.
     */
    private static String queueFor(CommandType commandType) {
        switch (commandType) {
            case START_EVENT_POLLING:
                return QUEUE_EVENT_POLLING;
            case GET_LIVE_VIEW_FLIP_DETAIL:
                return QUEUE_LIVE_VIEW;
            case GET_ALL_CONTENTS_LIST:
            case GET_RECOMMEND_LIST:
            case GET_STILL_LIST:
            case GET_MOVIE_LIST:
            case GET_FAVORITE_LIST:
            case GET_MY_PHOTO_LIST:
            case GET_USER_PHOTO_LIST:
                return QUEUE_SELECTION_LIST;
            case GET_IMAGE_THUMBNAIL:
            case GET_IMAGE_DISPLAY:
            case GET_IMAGE:
            case GET_IMAGE_INFO_LIST:
                return QUEUE_THUMBNAIL;
            case DOWNLOAD_IMAGE:
            case DELETE_IMAGE:
            case DELETE_IMAGES:
            case SET_IMAGE_INFO:
            case SET_IMAGES_INFO:
                return QUEUE_IMAGE_CONTROL;
            default:
                return QUEUE_CONTROL;
        }
    }

    /**
     * The task for each command. CameraCommandTask and CameraCommandOperation take the number of
     * the branch that handles the command; 16 has no branch in CameraCommandTask.run, so it takes
     * the video-play default.
     */
    private static CancellableTask createTask(RepositoryData data) {
        // The numbers are read separately by each class. CameraCommandTask 10 (GET and
        // SET_INFRASTRUCTURE_SETTINGS) and CameraCommandOperation 10
        // (RESET_INFRASTRUCTURE_SETTINGS) select branches of two different run methods, so
        // changing a number means checking the class it is passed to.
        switch (data.commandType) {
            case INITIALIZE:
                return new CameraCommandOperation(data, 11);
            case GET_DALVEZO:
                return new ApiListTask(data);
            case GET_DEVICE_INFO:
                return new DeviceInfoTask(data);
            case GET_DEVICE_LOG:
                return new CameraCommandTask(data, 4);
            case GET_WIFI_INFO:
            case SET_WIFI_INFO:
                return new WifiInfoTask(data);
            case DISCONNECT_WIFI:
                return new WifiDisconnectTask(data);
            case RESET_WIRELESS_SETTINGS:
                return new CameraCommandOperation(data, 12);
            case GET_DATE_TIME:
            case SET_DATE_TIME:
                return new DateTimeRequest(data);
            case GET_CAMERA_MODE:
            case SET_CAMERA_MODE:
                return new CameraCommandTask(data, 3);
            case GET_NICKNAME:
            case SET_NICKNAME:
            case RESET_NICKNAME:
                return new NicknameTask(data);
            case GET_LANGUAGE:
            case SET_LANGUAGE:
                return new LanguageTask(data);
            case GET_BEEP:
            case SET_BEEP:
                return new BeepTask(data);
            case SET_CAMERA_SOUND:
                return new CameraCommandTask(data, 15);
            case GET_HOT_WORD:
            case SET_HOT_WORD:
                return new HotWordOperation(data);
            case GET_AUTO_IMAGE_DELETION:
            case SET_AUTO_IMAGE_DELETION:
                return new AutoImageDeletionTask(data);
            case GET_CUSTOM_COMMUNICATION_BUTTON:
            case SET_CUSTOM_COMMUNICATION_BUTTON:
                return new CustomButtonRequest(data);
            case SET_GPS_STATUS:
                return new CameraCommandOperation(data, 9);
            case GET_INFRASTRUCTURE_SETTINGS:
            case SET_INFRASTRUCTURE_SETTINGS:
                return new CameraCommandTask(data, 10);
            case RESET_INFRASTRUCTURE_SETTINGS:
                return new CameraCommandOperation(data, 10);
            case GET_FACE_LIST:
            case SET_FACE_LIST:
            case DELETE_FACE:
                return new FaceOperation(data);
            // dispatch queues the polling task built here unwrapped, and only STOP_EVENT_POLLING,
            // through a queue cancel, ends it.
            case START_EVENT_POLLING:
                return new EventPollingTask(data);
            case GET_EVENT_MESSAGE_LIST:
                return new CameraMessageTask(data);
            case FORMAT_CARD:
                return new CameraCommandOperation(data, 3);
            case RESET_CAMERA:
                return new CameraCommandTask(data, 11);
            case FACE_ID_MERGE:
                return new CameraCommandTask(data, 5);
            case GET_AUTOMATIC_SHOOTING_MODE:
            case SET_AUTOMATIC_SHOOTING_MODE:
                return new AutomaticShootingModeOperation(data);
            case GET_AUTOMATIC_SHOOTING_TRACKING:
            case SET_AUTOMATIC_SHOOTING_TRACKING:
                return new AutomaticShootingTrackingOperation(data);
            case GET_AUTOMATIC_SHOOTING_SUBJECT:
            case SET_AUTOMATIC_SHOOTING_SUBJECT:
                return new AutomaticShootingSubjectOperation(data);
            case GET_AUTOMATIC_SHOOTING_STILL_PERCENTAGE:
            case SET_AUTOMATIC_SHOOTING_STILL_PERCENTAGE:
                return new CameraCommandTask(data, 2);
            case GET_AUTO_SHUTTER_SOUND:
            case SET_AUTO_SHUTTER_SOUND:
                return new AutoShutterSoundTask(data);
            case GET_FIRMWAREUPDATE_FIRMWAREFILEVERSION:
                return new CameraCommandOperation(data, 8);
            case GET_FIRMWAREUPDATE_BATTERYCHECK:
                return new CameraCommandTask(data, 7);
            case SET_FIRMWARE_DATA:
                return new CameraCommandOperation(data, 7);
            case GET_FIRMWAREUPDATE_STATE:
            case SET_FIRMWAREUPDATE_STATE:
                return new CameraCommandTask(data, 8);
            case GET_ALL_CONTENTS_LIST:
                return new ListLoadTask(data);
            // Each list class reads its own index, so ContentListRequest 0 (favorites) and
            // ContentListTask 0 (user photos) are unrelated values.
            case GET_FAVORITE_LIST:
                return new ContentListRequest(data, 0);
            case GET_RECOMMEND_LIST:
                return new ContentListRequest(data, 1);
            case GET_STILL_LIST:
                return new ContentListRequest(data, 2);
            case GET_USER_PHOTO_LIST:
                return new ContentListTask(data, 0);
            case GET_MOVIE_LIST:
                return new ContentListTask(data, 1);
            case GET_MY_PHOTO_LIST:
                return new ContentListTask(data, 2);
            // These five share one class whatever the queue: the first three run on the thumbnail
            // queue, while DELETE_IMAGE and SET_IMAGE_INFO run on the image-control queue, so the
            // queue, not the class, decides which cancel reaches them.
            case GET_IMAGE_THUMBNAIL:
            case GET_IMAGE_DISPLAY:
            case GET_IMAGE:
            case DELETE_IMAGE:
            case SET_IMAGE_INFO:
                return new CameraImageOperation2(data);
            case GET_IMAGE_INFO_LIST:
                return new CameraCommandTask(data, 9);
            case DOWNLOAD_IMAGE:
                return new MediaDownloadTask(data);
            case DELETE_IMAGES:
                return new CameraCommandOperation(data, 4);
            case SET_IMAGES_INFO:
                return new ImageProtectTask(data);
            case GET_SHOOT_SETTING_INFO:
                return new CameraCommandTask(data, 14);
            case GET_SHOOT_SETTING_MODE:
            case SET_SHOOT_SETTING_MODE:
                return new CameraCommandOperation(data, 14);
            case GET_SHOOT_SETTING_ASPECT:
            case SET_SHOOT_SETTING_ASPECT:
                return new AspectRatioOperation(data);
            case GET_SHOOT_SETTING_EXPOSURE:
            case SET_SHOOT_SETTING_EXPOSURE:
                return new ExposureOperation(data);
            case SHOOT_SHUTTER_BUTTON_PRESS:
                return new CameraCommandOperation(data, 15);
            case GET_SHOOT_REC_BUTTON:
            case SHOOT_REC_BUTTON_START:
            case SHOOT_REC_BUTTON_STOP:
                return new ShootRecTask(data);
            case SHOOT_ZOOM_IN:
            case HIGH_SPEED_SHOOT_ZOOM_IN:
            case SHOOT_ZOOM_OUT:
            case HIGH_SPEED_SHOOT_ZOOM_OUT:
            case SHOOT_ZOOM_STOP:
                return new ZoomOperation(data);
            case GET_CAMERA_WORK_INFO:
            case SHOOT_CAMERA_WORK_BUTTON:
            case STOP_CAMERA_WORK_BUTTON:
                return new CameraWorkTask(data);
            case START_TOUCH_POSITION:
            case STOP_TOUCH_POSITION:
                // Here 16 goes to CameraCommandOperation, not CameraCommandTask, so the remark
                // about branch 16 does not apply to the touch-position commands.
                return new CameraCommandOperation(data, 16);
            case GET_MOVIE_SETTING_QUALITY:
            case SET_MOVIE_SETTING_QUALITY:
                return new MovieQualityTask(data);
            case GET_AUTOMATIC_SHOOTING_ZOOM:
            case SET_AUTOMATIC_SHOOTING_ZOOM:
                return new CameraCommandOperation(data, 2);
            case GET_AUTOMATIC_SHOOTING_PAUSE:
            case SET_AUTOMATIC_SHOOTING_PAUSE:
                return new CameraCommandTask(data, 1);
            case GET_AUTOMATIC_SHOOTING_RECORDABLE:
                return new CameraCommandOperation(data, 1);
            case GET_AUTO_SHOOT_FREQUENCY:
            case SET_AUTO_SHOOT_FREQUENCY:
                return new CameraCommandTask(data, 0);
            case GET_AUTO_SHOOT_RANGE:
            case SET_AUTO_SHOOT_RANGE:
                return new CameraCommandOperation(data, 0);
            case GET_LIVE_VIEW_FLIP_DETAIL:
                return new CameraCommandTask(data, 12);
            case SET_LIVE_VIEW_SETTING:
                return new CameraCommandTask(data, 13);
            // Any command type without a case, including a newly added one, also gets this task,
            // so a missing case shows up as video-play handling rather than as an error.
            default:
                // START_VIDEO_PLAY and STOP_VIDEO_PLAY.
                return new CameraCommandTask(data, 16);
        }
    }

    /** Lists the command in pendingCommands while its task runs. */
    private static final class PendingTask extends CancellableTask {
        /**
         * The wrapped task; every run and cancel is forwarded to it.
         */
        private final CancellableTask task;
        /**
         * List.remove drops the first element equal to this, so if the same command is running
         * twice, each finishing run removes one entry, and the list empties only when both have
         * ended.
         */
        private final RepositoryData data;

        PendingTask(CancellableTask task, RepositoryData data) {
            this.task = task;
            this.data = data;
        }

        @Override
        public void run() {
            // Added on the executor's side just before the inner task starts, not at dispatch
            // time, so a command still waiting in its queue does not hold polling back.
            pendingCommands.add(data);
            try {
                task.run();
            } finally {
                // In finally, so an exception from the task still clears the entry; otherwise
                // polling would keep waiting on it.
                pendingCommands.remove(data);
            }
        }

        @Override
        public void cancel() {
            // super.cancel marks the wrapper the executor holds, and task.cancel marks the inner
            // task, whose own isCancelled checks, like the one in WifiDisconnectTask, are what
            // stop its work.
            super.cancel();
            task.cancel();
        }
    }

    /** DISCONNECT_WIFI: asks the camera to close its Wi-Fi connection (wificonnection "disconnect"). */
    private static final class WifiDisconnectTask extends CameraImageOperation {

        WifiDisconnectTask(RepositoryData data) {
            super(data);
        }

        @Override
        public void run() {
            ControlRequest request = new ControlRequest(3, 1);
            request.payload = "disconnect";
            // sendRequest may return null; statusCode is then left unchanged and the callback
            // still runs with the repository as it was.
            Payload payload = sendRequest(request);
            // A cancel during the send ends the task with no status update and no callback, so
            // whoever issued DISCONNECT_WIFI hears nothing back.
            if (isCancelled()) {
                return;
            }
            if (payload != null) {
                repository.statusCode = payload.code;
            }
            if (repository.callback != null) {
                repository.callback.onComplete(repository);
            }
        }
    }
}

package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import app.camera.events.DataEventForwarder;
import app.dialog.DialogMessage;
import app.viewmodel.ShootViewModel;
import app.work.executor.OperationExecutor;
import cache.LocalCacheRequest;
import command.CommandType;
import camera.CameraState;
import camera.CommandDispatcher;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import repository.RepositoryData;
import util.Logger;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Touch handler for the shutter button on the camera screen. On a press it sends a shutter-press
 * command to the camera and registers the fragment, through the view model's forwarder, as
 * receiver of the result. The global CommonUtil.active flag gates input: it is checked on every
 * touch, set here on a press and not cleared here, so later touches are ignored until other code
 * resets it. A camera reporting "0" recordable shots gets a disk-full dialog instead of a shot.
 */
public final class ShutterTouchListener implements View.OnTouchListener {

    public final CameraFragment fragment;

    public ShutterTouchListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CameraFragment fragment = this.fragment;
        int i7 = CameraFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Logger logger = Logger.INSTANCE;
        logger.log(fragment, "onTouch",
                StringUtils.newBuilder("[Click]\u64ae\u5f71\u30dc\u30bf\u30f3 isTapBlockFlag:").append(CommonUtil.active).toString());
        // While active is true, every touch is consumed with no action.
        if (!CommonUtil.active) {
            CameraState cameraState = CameraState.INSTANCE;
            // recordableShots is compared as a string. Null or any other value, such as "12",
            // allows shooting.
            if (Intrinsics.areEqual("0", CameraState.recordableShots)) {
                // The dialog is shown only when none is held, so repeated touches do not stack
                // disk-full dialogs.
                if (fragment.dialogManager == null) {
                    fragment.dialogManager = fragment.showDialog(DialogMessage.CAMERA_DISKFULL_ERROR, fragment.new CameraDialogHandler(), R.layout.dialog_camera_diskfull, false,
                            false);
                }
            } else if (motionEvent.getAction() == 0) {
                // Only ACTION_DOWN, value 0, fires the shutter; move and up events are ignored.
                logger.log(fragment, "onTouch", "[Click]\u64ae\u5f71\u30dc\u30bf\u30f3 \u30bf\u30c3\u30d7");
                view.setPressed(true);
                // Set before the command goes out so a second press during the shot is blocked.
                CommonUtil.active = true;
                ShootViewModel shootViewModel = fragment.viewModel;
                if (shootViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                logger.log(shootViewModel, "shootPress", null);
                DataEventForwarder forwarder = shootViewModel.dataEventForwarder;
                logger.log(forwarder, "shoot", null);
                // The forwarder's listener is replaced with this fragment on each press.
                forwarder.listener = fragment;
                RepositoryData repositoryData = new RepositoryData(CommandType.SHOOT_SHUTTER_BUTTON_PRESS);
                repositoryData.callback = forwarder;
                int ordinal = repositoryData.commandType.ordinal();
                // Commands at these ordinals are served from the local cache
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.INSTANCE.dispatch(repositoryData);
                } else {
                    LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                    OperationExecutor.INSTANCE.post("LOCAL_CACHE", localCacheRequest);
                }
            }
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }
}

/*
 * Routes taps from several camera-screen controls to one listener class, choosing the action by
 * the integer variant fixed at construction. Each branch logs the tap against the fragment, then
 * either calls a single fragment method or runs a longer sequence that reads and writes the
 * fragment's view model, its view binding and static flags in CommonUtil. The thumbnail branch
 * ends the hosting CameraActivity after handing it a content id. The record branch builds a
 * start-recording command, sends it, and swaps the visible record controls.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.binding.CameraViewBinding;
import cache.LocalCacheRequest;
import camera.CameraState;
import camera.CommandDispatcher;
import app.camera.events.DataEventForwarder;
import repository.RepositoryData;
import command.CommandType;
import contents.ContentsItem;
import app.dialog.DialogMessage;
import util.Logger;
import util.StringUtils;
import app.viewmodel.ShootViewModel;
import app.work.executor.OperationExecutor;
import camera.settings.CameraSettingsViewModel;
import nordatra.CommonUtil;
import java.util.LinkedHashMap;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * The same class serves every control, so adding a control means adding a case and constructing
 * the listener with that case's number.
 */
public final class CameraFragmentClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 to 5 have their own cases, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int variant;
    public final CameraFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each case returns on its own, so no branch falls through into the next.
        switch (variant) {
            case 0:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]露出補正マイナスボタン");
                    // The only difference between this tap and the default branch is false here
                    // and true there.
                    cameraFragment.stepExposureCompensation(false);
                    return;
                }
            case 1:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]\u30ea\u30bb\u30c3\u30c8\u30dc\u30bf\u30f3");
                    cameraFragment.startCameraReset();
                    return;
                }
            case 2:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]\u30b5\u30e0\u30cd\u30a4\u30eb");
                    ShootViewModel viewModel = cameraFragment.viewModel;
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached; the same pattern guards every later read of
                    // viewModel and binding.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The id comes from the "id" entry of the values map of the item currently
                    // held by displayLiveData. A missing item, a missing map or a missing key all
                    // leave contentId null, and the tap then does nothing.
                    ContentsItem contentsItem = viewModel.displayLiveData.getValue();
                    LinkedHashMap properties;
                    String contentId;
                    if (contentsItem != null && (properties = contentsItem.values) != null) {
                        contentId = (String) properties.get("id");
                    } else {
                        contentId = null;
                    }
                    // navigating is set before any work, so a second tap that arrives before the
                    // activity finishes is ignored; nothing in this branch clears it again.
                    if (contentId != null && !cameraFragment.navigating) {
                        cameraFragment.navigating = true;
                        ShootViewModel viewModel1 = cameraFragment.viewModel;
                        if (viewModel1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Live view is stopped even when the host turns out not to be a
                        // CameraActivity; in that case nothing else in the branch runs.
                        viewModel1.stopLiveView();
                        FragmentActivity fragmentActivity = cameraFragment.requireActivity();
                        if (fragmentActivity instanceof CameraActivity) {
                            CameraSettingsViewModel settingsViewModel = cameraFragment.viewModel;
                            if (settingsViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            settingsViewModel.setAutomaticShootingPause(false, false);
                            // The chosen id is left in the static CommonUtil.lastValue and the
                            // activity is flagged before finish, so code that runs after the
                            // activity ends can read both.
                            CommonUtil.lastValue = contentId;
                            CameraActivity activity = (CameraActivity) fragmentActivity;
                            activity.isThumbnailTapped = true;
                            activity.finish();
                        }
                    }
                    return;
                }
            case 3:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger logger = Logger.INSTANCE;
                    logger.logEvent(cameraFragment, "onClick",
                            StringUtils.builder("[Click]\u9332\u753b\u958b\u59cb isTapBlockFlag:").append(CommonUtil.active).toString());
                    // CommonUtil.active works as a tap block here: once a recording start has been
                    // issued it is true, and further taps only log.
                    if (!CommonUtil.active) {
                        CameraState cameraState = CameraState.INSTANCE;
                        // areEqual compares null-safely, so a null recordableShots goes on to
                        // start recording; only the exact string "0" leads to the disk-full
                        // dialog.
                        if (Intrinsics.areEqual("0", CameraState.recordableShots)) {
                            // The dialog is shown only while no dialogManager is held, so repeated
                            // taps while it is open do not stack dialogs.
                            if (cameraFragment.dialogManager == null) {
                                cameraFragment.dialogManager = cameraFragment.showDialog(DialogMessage.CAMERA_DISKFULL_ERROR, cameraFragment.new CameraDialogHandler(), R.layout.dialog_camera_diskfull,
                                        false, false);
                            }
                        } else {
                            // mode and active are set before the command is sent, so the tap block
                            // is already in place whichever dispatch path is taken.
                            CommonUtil.mode = 2;
                            CommonUtil.active = true;
                            ShootViewModel viewModel = cameraFragment.viewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            logger.logEvent(viewModel, "startRecord", null);
                            DataEventForwarder forwarder = viewModel.dataEventForwarder;
                            logger.logEvent(forwarder, "startRecord", null);
                            // The forwarder is pointed at this fragment before it becomes the
                            // command's callback, so the result of this start command reaches the
                            // fragment.
                            forwarder.listener = cameraFragment;
                            RepositoryData command = new RepositoryData(CommandType.SHOOT_REC_BUTTON_START);
                            command.callback = forwarder;
                            int ordinal = command.type.ordinal();
                            // Command types with ordinal 61 or 62 are queued on the local cache executor.
                            if (ordinal != 61 && ordinal != 62) {
                                CommandDispatcher.INSTANCE.dispatch(command);
                            } else {
                                LocalCacheRequest request = new LocalCacheRequest(command);
                                OperationExecutor.INSTANCE.enqueue("LOCAL_CACHE", request);
                            }
                            // 4 is View.INVISIBLE and the 0 below is View.VISIBLE. The tapped
                            // start button is hidden and the stop button shown in its place, and
                            // the hidden button keeps its space in the layout.
                            view.setVisibility(4);
                            CameraViewBinding binding = cameraFragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.cameraRecordStop.setVisibility(0);
                            CameraViewBinding binding1 = cameraFragment.binding;
                            if (binding1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The record time display starts again from formatRecordTime(0L) for
                            // the new recording.
                            binding1.cameraTxtRecordTime.setText(cameraFragment.formatRecordTime(0L));
                            // Runs last, after the start and stop buttons have been swapped and
                            // the time reset.
                            cameraFragment.updateButtonVisibility();
                        }
                    }
                    return;
                }
            case 4:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]\u30d3\u30c7\u30aa");
                    CameraViewBinding binding = cameraFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The video label is selected and the picture label deselected, and
                    // CommonUtil.enabled is cleared before the visibility refresh runs.
                    binding.cameraTxtVideo.setSelected(true);
                    CameraViewBinding binding1 = cameraFragment.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding1.cameraTxtPicture.setSelected(false);
                    CommonUtil.enabled = false;
                    cameraFragment.updateButtonVisibility();
                    return;
                }
            case 5:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]\u9732\u51fa\u88dc\u6b63\u8a2d\u5b9a");
                    cameraFragment.toggleExposureVisibility();
                    return;
                }
            // Any variant not matched above, including values of 6 and higher, steps exposure
            // compensation with true.
            default:
                {
                    CameraFragment cameraFragment = this.fragment;
                    Logger.INSTANCE.logEvent(cameraFragment, "onClick", "[Click]\u9732\u51fa\u88dc\u6b63\u30d7\u30e9\u30b9\u30dc\u30bf\u30f3");
                    cameraFragment.stepExposureCompensation(true);
                    return;
                }
        }
    }

    /**
     * Stores the fragment and the branch number; both fields are final, so neither can change
     * afterwards.
     */
    public CameraFragmentClickListener(CameraFragment cameraFragment, int variant) {
        this.variant = variant;
        this.fragment = cameraFragment;
    }
}

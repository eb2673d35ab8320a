/*
 * Dispatches a view click to one of ten actions chosen by the integer kind given at construction,
 * casting target and data to the types that action expects, so a mismatched pair fails with
 * ClassCastException only when clicked. The navigation actions share one guard: each reads its
 * fragment's navigating flag, returns if it is set, and sets it before calling the NavController,
 * so a repeated tap cannot push the destination twice. The SettingFragment dialog action clears
 * that flag again. The remaining actions dismiss an AlertDialog and then reset the camera, update
 * the host activity's processing flags, start BLE pairing, change a user's priority or send a
 * user-deletion command.
 */
package app.ui.click;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.binding.CameraSettingsBinding;

import app.zalbevia.ZalbeVia;

import cache.LocalCacheRequest;

import command.CommandType;

import camera.ble.CameraConnectionState;

import camera.CameraState;
import camera.CommandDispatcher;
import camera.FaceInfo;

import app.dialog.DialogMessage;

import app.ui.callback.ActionHomeToUserPhotoList;
import app.ui.callback.ActionToUserPhotoList;
import app.ui.callback.MessageToPhotoListDirections;
import app.ui.callback.MessageToPhotoSingleDirections;
import app.ui.callback.MessageToSettingUserDirections;
import app.ui.callback.PhotoToUserPhotoListDirections;

import app.enums.EnumUtil;

import nordatra.NordatraController;
import nordatra.NordatraFlow;

import app.camera.event.ScreenController;

import java.util.Collection;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;

import app.work.executor.OperationExecutor;

import app.queue.SyncRequest;

import repository.RepositoryData;

import androidx.appcompat.app.AlertDialog;

import app.camera.events.UserListManager;

import app.viewmodel.SearchViewModel;
import app.viewmodel.UserInfoViewModel;

/**
 * Click listener shared by several screens; kind selects the action, target and data are
 * the objects that action works on.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values 0 through 8 each have a case; any other value, negative ones included, runs the
     * user-deletion branch.
     */
    public final int kind;

    /**
     * The types behind target and data are fixed per kind; kind 3, for example, needs a
     * HomeFragment and a String user id.
     */
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View v) {
        final int type = kind;
        switch (type) {
            // Kind 0 delegates to NavigationUI, with target as the controller and data as the app
            // bar configuration.
            case 0 -> NavigationUI.navigateUp((NavController) target, (AppBarConfiguration) data);
            case 5 -> {
                PhotoFilterFragment photoFilterFragment = (PhotoFilterFragment) target;
                String userId = (String) data;
                Intrinsics.checkNotNullParameter(photoFilterFragment, "this$0");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                int visibility = PhotoFilterFragment.DEFAULT_INDEX;
                // The flag is set before navigate, so a second tap during the transition returns
                // here without navigating.
                if (photoFilterFragment.navigating) {
                    return;
                }
                photoFilterFragment.navigating = true;
                Intrinsics.checkNotNullExpressionValue(v, "it");
                ViewKt.findNavController(v).navigate(new PhotoToUserPhotoListDirections(userId));
            }
            case 4 -> {
                MessageFragment messageFragment = (MessageFragment) target;
                SyncRequest messageData = (SyncRequest) data;
                Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(v, "it");
                Intrinsics.checkNotNullExpressionValue(messageData, "messageData");
                int visibility = MessageFragment.DEFAULT_INDEX;
                // A subtype of 0 skips everything; otherwise EnumUtil.ordinal and
                // MessageFragment.ItemTypeMap.indexMap turn it into a branch number, and a number
                // with no branch below does nothing.
                int messageType = messageData.subtype;
                // 0 means the message has no type
                if (messageType != 0) {
                    switch (MessageFragment.ItemTypeMap.indexMap[EnumUtil.ordinal(messageType)]) {
                        // Branches 1 and 3 open the recommended photo list and need no id from the
                        // message.
                        case 1, 3 -> {
                            if (messageFragment.navigating) {
                                return;
                            }
                            messageFragment.navigating = true;
                            NavController findNavController = ViewKt.findNavController(v);
                            ContentsListType contentsListType = ContentsListType.RECOMMENDED;
                            Intrinsics.checkNotNullParameter(contentsListType, "listType");
                            findNavController.navigate(new MessageToPhotoListDirections(contentsListType));
                        }
                        // Branches 2 and 6 open the photo list of the user named by alternatePath.
                        // A null path or a set navigating flag makes the click a no-op without
                        // touching the flag.
                        case 2, 6 -> {
                            String userId = messageData.alternatePath;
                            if (userId != null && !messageFragment.navigating) {
                                messageFragment.navigating = true;
                                ViewKt.findNavController(v).navigate(new ActionToUserPhotoList(userId));
                            }
                        }
                        // Branch 4 also reads alternatePath as a user id but opens that user's
                        // settings instead.
                        case 4 -> {
                            String userId2 = messageData.alternatePath;
                            if (userId2 != null && !messageFragment.navigating) {
                                messageFragment.navigating = true;
                                ViewKt.findNavController(v).navigate(new MessageToSettingUserDirections(userId2));
                            }
                        }
                        // Branches 5, 9 and 10, and the separate branches 7 and 8, all build the
                        // same single-photo direction, with relativePath as the content id, STILL,
                        // filter ALL and two null arguments.
                        case 5, 10, 9 -> {
                            String contentId = messageData.relativePath;
                            if (contentId == null || messageFragment.navigating) {
                                return;
                            }
                            messageFragment.navigating = true;
                            NavController findNavController2 = ViewKt.findNavController(v);
                            ContentsListType contentsListType2 = ContentsListType.STILL;
                            FilterMode filterMode = FilterMode.ALL;
                            Intrinsics.checkNotNullParameter(contentsListType2, "listType");
                            Intrinsics.checkNotNullParameter(filterMode, "filter");
                            findNavController2.navigate(new MessageToPhotoSingleDirections(contentsListType2, contentId, filterMode, null, null));
                        }
                        case 7 -> {
                            String contentId2 = messageData.relativePath;
                            if (contentId2 == null || messageFragment.navigating) {
                                return;
                            }
                            messageFragment.navigating = true;
                            NavController findNavController3 = ViewKt.findNavController(v);
                            ContentsListType contentsListType3 = ContentsListType.STILL;
                            FilterMode filterMode2 = FilterMode.ALL;
                            Intrinsics.checkNotNullParameter(contentsListType3, "listType");
                            Intrinsics.checkNotNullParameter(filterMode2, "filter");
                            findNavController3.navigate(new MessageToPhotoSingleDirections(contentsListType3, contentId2, filterMode2, null, null));
                        }
                        case 8 -> {
                            String contentId3 = messageData.relativePath;
                            if (contentId3 == null || messageFragment.navigating) {
                                return;
                            }
                            messageFragment.navigating = true;
                            NavController findNavController4 = ViewKt.findNavController(v);
                            ContentsListType contentsListType4 = ContentsListType.STILL;
                            FilterMode filterMode3 = FilterMode.ALL;
                            Intrinsics.checkNotNullParameter(contentsListType4, "listType");
                            Intrinsics.checkNotNullParameter(filterMode3, "filter");
                            findNavController4.navigate(new MessageToPhotoSingleDirections(contentsListType4, contentId3, filterMode3, null, null));
                        }
                    }
                }
            }
            case 3 -> {
                HomeFragment homeFragment = (HomeFragment) target;
                String tempUserId = (String) data;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(tempUserId, "$userId");
                AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                // Opening a user's photos from home needs the receiver flag set and at least one
                // entry in CameraState.storageInfoList. Otherwise the click does nothing and the
                // navigating flag is left as it was.
                if (AIApplication.wifiReceiverRegistered) {
                    CameraState cameraStateInstance = CameraState.INSTANCE;
                    Collection cameras = CameraState.storageInfoList;
                    if (!(cameras == null || cameras.isEmpty())) {
                        int visibility = HomeFragment.DEFAULT_STATE;
                        if (homeFragment.navigating) {
                            return;
                        }
                        homeFragment.navigating = true;
                        Intrinsics.checkNotNullExpressionValue(v, "it");
                        ViewKt.findNavController(v).navigate(new ActionHomeToUserPhotoList(tempUserId));
                    }
                }
            }
            case 6 -> {
                SettingFragment settingFragment = (SettingFragment) target;
                FaceInfo info = (FaceInfo) data;
                int defaultValue = SettingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                CameraSettingsBinding binding = settingFragment.binding;
                // An unset binding throws UninitializedPropertyAccessException, so the following
                // throw null is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SearchViewModel svm = binding.mViewModel;
                // Without a view model on the binding, the click changes nothing.
                if (svm != null) {
                    Intrinsics.checkNotNullParameter(info, "faceInfo");
                    svm.infoRepository.changeUserPriority(info, null);
                }
            }
            case 8 -> {
                StartUpFragment startUpFragmentStartUpFragment = (StartUpFragment) target;
                ZalbeVia targetCamera = (ZalbeVia) data;
                DialogMessage dialogMessage = DialogMessage.INITIALIZE_PAIRED_ERROR;
                Intrinsics.checkNotNullParameter(startUpFragmentStartUpFragment, "this$0");
                // Any pending scan timeout is removed from the handler and cleared first, so it
                // cannot run after a camera has been picked, whichever branch follows.
                Runnable runnable = startUpFragmentStartUpFragment.scanTimeoutRunnable;
                if (runnable != null) {
                    startUpFragmentStartUpFragment.handler.removeCallbacks(runnable);
                    startUpFragmentStartUpFragment.scanTimeoutRunnable = null;
                }
                // Decision table: an unpaired camera that is an initiator match and bonded resumes
                // pairing as RECONNECTING, and any other unpaired camera shows the paired-error
                // dialog. A paired camera that is bonded shows the pairing-error dialog, and one
                // that is not bonded starts pairing as CONNECTING.
                if (!targetCamera.isPairedCamera()) {
                    if (targetCamera.isInitiatorMatch()) {
                        if (targetCamera.isBonded()) {
                            startUpFragmentStartUpFragment.beginPairing(startUpFragmentStartUpFragment, targetCamera);
                            // The stored state is updated before onBleStatusChanged is told the
                            // same value.
                            startUpFragmentStartUpFragment.connectbleCameraState = CameraConnectionState.RECONNECTING;
                            startUpFragmentStartUpFragment.onBleStatusChanged(CameraConnectionState.RECONNECTING);
                            return;
                        }
                        // The dialog is kept in sMoveActivityDialog so the fragment holds a
                        // reference to it; both boolean arguments are false.
                        startUpFragmentStartUpFragment.sMoveActivityDialog = startUpFragmentStartUpFragment.showDialog(dialogMessage, startUpFragmentStartUpFragment.new PairingDialogListener(), R.layout.dialog_paired_error, false, false);
                        return;
                    }
                    startUpFragmentStartUpFragment.sMoveActivityDialog = startUpFragmentStartUpFragment.showDialog(dialogMessage, startUpFragmentStartUpFragment.new PairingDialogListener(), R.layout.dialog_paired_error, false, false);
                    return;
                }

                if (targetCamera.isBonded()) {
                    // dialogMessage is reassigned only on this path; both paired-error dialogs
                    // above keep INITIALIZE_PAIRED_ERROR.
                    dialogMessage = DialogMessage.INITIALIZE_PAIRING_ERROR;
                    startUpFragmentStartUpFragment.sMoveActivityDialog = startUpFragmentStartUpFragment.showDialog(dialogMessage, startUpFragmentStartUpFragment.new PairingDialogListener(), R.layout.dialog_pairing_error, false, false);
                    return;
                }

                startUpFragmentStartUpFragment.beginPairing(startUpFragmentStartUpFragment, targetCamera);
                startUpFragmentStartUpFragment.connectbleCameraState = CameraConnectionState.CONNECTING;
                startUpFragmentStartUpFragment.onBleStatusChanged(CameraConnectionState.CONNECTING);
            }
            case 7 -> {
                AlertDialog dialog = (AlertDialog) target;
                SettingFragment settingFragMent = (SettingFragment) data;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(settingFragMent, "this$0");
                dialog.dismiss();
                int nav = SettingFragment.INITIAL_STATE;
                // Clearing the flag after dismissal lets SettingFragment's guarded navigation run
                // again on the next tap.
                settingFragMent.navigating = false;
            }
            case 1 -> {
                AlertDialog dialog = (AlertDialog) target;
                NordatraFlow dialogNordatraFlow = (NordatraFlow) data;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(dialogNordatraFlow, "this$0");
                dialog.dismiss();
                int resultCode = dialogNordatraFlow.resultCode;
                // Result codes 7 and 8 reset the camera and finish nordatra; others only close the
                // dialog.
                if (resultCode == 7 || resultCode == 8) {
                    dialogNordatraFlow.cameraController.reset();
                    FragmentActivity activity = dialogNordatraFlow.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
                    // finishNordatra runs only when the host activity implements ScreenController,
                    // but the camera reset above happens either way.
                    if (activity instanceof ScreenController) {
                        ((ScreenController) activity).finishNordatra();
                    }
                }
            }
            case 2 -> {
                AlertDialog dialog2 = (AlertDialog) target;
                NordatraController dialogNordatraController = (NordatraController) data;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(dialogNordatraController, "this$0");
                dialog2.dismiss();
                // For status 7 or 8 the camera is reset and both processing and updating are
                // cleared. Any other status clears only processing and leaves the camera alone.
                int status = dialogNordatraController.status;
                if (status != 7 && status != 8) {
                    FragmentActivity activity2 = dialogNordatraController.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity2, "fragment.requireActivity()");
                    if (activity2 instanceof ScreenController) {
                        ((ScreenController) activity2).setProcessing(false);
                    }
                    return;
                }
                dialogNordatraController.cameraController.reset();
                FragmentActivity activity3 = dialogNordatraController.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity3, "fragment.requireActivity()");
                if (activity3 instanceof ScreenController) {
                    ScreenController hostActivity = (ScreenController) activity3;
                    hostActivity.setProcessing(false);
                    hostActivity.setUpdating(false);
                }
            }
            default -> {
                AlertDialog dialog3 = (AlertDialog) target;
                UserRegistrationFragment dialogUserRegistrationFragment = (UserRegistrationFragment) data;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                Intrinsics.checkNotNullParameter(dialogUserRegistrationFragment, "this$0");
                dialog3.dismiss();
                // A null view model throws UninitializedPropertyAccessException, after the dialog
                // has already been dismissed.
                UserInfoViewModel viewModel = dialogUserRegistrationFragment.viewModel;
                if (viewModel != null) {
                    viewModel.pendingUpdate = false;
                    UserListManager userListManager = viewModel.userRepository;
                    String userId = viewModel.userId;
                    // requireNonNull throws if the repository is missing, before anything is
                    // logged or sent.
                    Objects.requireNonNull(userListManager);
                    Intrinsics.checkNotNullParameter(userId, "id");
                    Logger.instance.log(userListManager, "deleteUser", "id=" + userId);
                    // The fragment becomes the listener only when none is set, so an existing
                    // listener is kept.
                    if (userListManager.listener == null) {
                        userListManager.listener = dialogUserRegistrationFragment;
                    }
                    // The request carries the user id under the value key and reports back to
                    // userListManager as its callback.
                    RepositoryData repositoryData = new RepositoryData(CommandType.DELETE_FACE);
                    repositoryData.params.put("value", userId);
                    repositoryData.callback = userListManager;
                    // two command types go through the local cache queue instead of the dispatcher
                    int ordinal = repositoryData.type.ordinal();
                    // The route depends on the enum ordinal, so reordering the CommandType
                    // constants can change which path a DELETE_FACE request takes.
                    if (ordinal != 61 && ordinal != 62) {
                        CommandDispatcher.instance.dispatch(repositoryData);
                        return;
                    } else {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.instance.addOperation("LOCAL_CACHE", localCacheRequest);
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * The arguments are stored as given; nothing is cast or checked until onClick runs.
     */
    public ActionClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
}

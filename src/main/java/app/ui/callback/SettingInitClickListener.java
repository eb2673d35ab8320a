package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.camera.event.ScreenController;
import app.camera.events.DeviceInfoRequester;
import camera.settings.CameraSettingsViewModel;
import app.dialog.DialogMessage;
import app.work.executor.OperationExecutor;
import cache.LocalCacheRequest;
import command.CommandType;
import camera.CommandDispatcher;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import repository.RepositoryData;
import util.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler behind the settings-initialization screen's dialogs; the index passed at
 * construction picks one of six behaviors. Indexes 0, 2 and 3 stop the preview, swap the
 * confirmation dialog for a progress dialog stored in the fragment's dialogFragment, attach the
 * fragment as result listener and send RESET_WIRELESS_SETTINGS, RESET_CAMERA or FORMAT_CARD. Index
 * 1 closes the dialog and restores camera access in the host. Index 4 and the default close it and
 * return a MainActivity host to the setup screen. SettingInitRunnable reads the same
 * dialogFragment and pendingRunnable fields to close the progress dialog and cancel the
 * card-format timeout.
 */
public final class SettingInitClickListener implements View.OnClickListener {
    /**
     * Selects the behavior in onClick. Values above 4, and negative ones, fall to the default
     * branch, which matches index 4.
     */
    public final int index;
    public final AlertDialog dialog;
    public final SettingInitializationFragment fragment;

    public SettingInitClickListener(AlertDialog dialog, SettingInitializationFragment settingInitializationFragment, int i7) {
        this.index = i7;
        this.dialog = dialog;
        this.fragment = settingInitializationFragment;
    }

    /**
     * Same as the other constructor with the first two parameters swapped, so both argument orders
     * build an identical listener.
     */
    public SettingInitClickListener(SettingInitializationFragment settingInitializationFragment, AlertDialog dialog, int i7) {
        this.index = i7;
        this.fragment = settingInitializationFragment;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraSettingsViewModel cameraSettingsViewModel;
        DeviceInfoRequester deviceInfoRequester;
        switch (this.index) {
            case 0:
                SettingInitializationFragment settingInitializationFragment = this.fragment;
                AlertDialog dialog = this.dialog;
                // These checks throw NullPointerException when the captured fragment or dialog is
                // null, before any state changes.
                Intrinsics.checkNotNullParameter(settingInitializationFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                FragmentActivity requireActivity = settingInitializationFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The preview is stopped before the progress dialog appears and the command is
                // sent. Hosts that are not a ScreenController skip this step but still send the
                // command.
                if (requireActivity instanceof ScreenController) {
                    ((ScreenController) requireActivity).stopPreview();
                }
                dialog.dismiss();
                // Keeping the progress dialog in dialogFragment lets the result handler dismiss it
                // later. Assigning it here replaces any earlier reference.
                settingInitializationFragment.dialogFragment = settingInitializationFragment.showDialog(DialogMessage.INITIALIZE_COMMUNICATE_PROGRESS, settingInitializationFragment.new DialogEventListener(), R.layout.dialog_progress_initialization, false, false);
                cameraSettingsViewModel = settingInitializationFragment.viewModel;
                if (cameraSettingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Logger.INSTANCE.log(cameraSettingsViewModel, "resetWirelessSettings", null);
                deviceInfoRequester = cameraSettingsViewModel.autoShootSettings;
                // Throws NullPointerException when autoShootSettings is null, before any listener
                // is set or command built.
                deviceInfoRequester.getClass();
                // The fragment becomes the listener only if none is set, so an earlier listener
                // stays in place and is not replaced by this fragment.
                if (deviceInfoRequester.listener == null) {
                    deviceInfoRequester.listener = settingInitializationFragment;
                }
                Logger.INSTANCE.log(deviceInfoRequester, "resetWirelessSettings", null);
                RepositoryData repositoryData = new RepositoryData(CommandType.RESET_WIRELESS_SETTINGS);
                // The requester is set as callback so the command's outcome is routed back to it.
                repositoryData.callback = deviceInfoRequester;
                // Routing depends only on the enum position, so reordering the CommandType
                // constants changes which path a command takes.
                int ordinal = repositoryData.commandType.ordinal();
                // Commands at these ordinals are served from the local cache
                if (ordinal == 61 || ordinal == 62) {
                    // Cache-bound requests are posted to the executor under the name
                    // "LOCAL_CACHE"; every other command goes to the command dispatcher.
                    OperationExecutor.INSTANCE.post("LOCAL_CACHE", new LocalCacheRequest(repositoryData));
                    return;
                } else {
                    CommandDispatcher.INSTANCE.dispatch(repositoryData);
                    return;
                }
            case 1:
                AlertDialog dialog2 = this.dialog;
                SettingInitializationFragment settingInitializationFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(settingInitializationFragment2, "this$0");
                // Unlike indexes 0, 2 and 3, this branch leaves the preview alone and only closes
                // the dialog before handing back to the host.
                dialog2.dismiss();
                FragmentActivity requireActivity2 = settingInitializationFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                if (requireActivity2 instanceof ScreenController) {
                    ((ScreenController) requireActivity2).furnishUiForCameraAccess();
                    return;
                }
                return;
            case 2:
                SettingInitializationFragment settingInitializationFragment3 = this.fragment;
                AlertDialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(settingInitializationFragment3, "this$0");
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                FragmentActivity requireActivity3 = settingInitializationFragment3.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                if (requireActivity3 instanceof ScreenController) {
                    ((ScreenController) requireActivity3).stopPreview();
                }
                dialog3.dismiss();
                // Same flow as index 0, with a different progress message and log tag and with
                // RESET_CAMERA as the command.
                settingInitializationFragment3.dialogFragment = settingInitializationFragment3.showDialog(DialogMessage.INITIALIZE_ALL_PROGRESS, settingInitializationFragment3.new DialogEventListener(), R.layout.dialog_progress_initialization, false, false);
                cameraSettingsViewModel = settingInitializationFragment3.viewModel;
                if (cameraSettingsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Logger.INSTANCE.log(cameraSettingsViewModel, "resetAll", null);
                deviceInfoRequester = cameraSettingsViewModel.autoShootSettings;
                deviceInfoRequester.getClass();
                if (deviceInfoRequester.listener == null) {
                    deviceInfoRequester.listener = settingInitializationFragment3;
                }
                Logger.INSTANCE.log(deviceInfoRequester, "resetAll", null);
                RepositoryData repositoryData2 = new RepositoryData(CommandType.RESET_CAMERA);
                repositoryData2.callback = deviceInfoRequester;
                int ordinal2 = repositoryData2.commandType.ordinal();
                // Same ordinal routing as index 0.
                if (ordinal2 == 61 || ordinal2 == 62) {
                    OperationExecutor.INSTANCE.post("LOCAL_CACHE", new LocalCacheRequest(repositoryData2));
                    return;
                } else {
                    CommandDispatcher.INSTANCE.dispatch(repositoryData2);
                    return;
                }
            case 3:
                SettingInitializationFragment settingInitializationFragment4 = this.fragment;
                AlertDialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(settingInitializationFragment4, "this$0");
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                FragmentActivity requireActivity4 = settingInitializationFragment4.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                if (requireActivity4 instanceof ScreenController) {
                    ((ScreenController) requireActivity4).stopPreview();
                }
                dialog4.dismiss();
                // Card format follows the index 0 flow and adds a timeout before sending the
                // command.
                settingInitializationFragment4.dialogFragment = settingInitializationFragment4.showDialog(DialogMessage.CARD_FORMAT_PROGRESS, settingInitializationFragment4.new DialogEventListener(), R.layout.dialog_progress_initialization, false, false);
                // The runnable is stored in pendingRunnable before posting so the result handler
                // can remove it. If nothing removes it first, it runs after timeoutMillis on the
                // fragment's handler.
                androidx.activity.d timeoutRunnable = new androidx.activity.d(settingInitializationFragment4, 6);
                settingInitializationFragment4.pendingRunnable = timeoutRunnable;
                settingInitializationFragment4.handler.postDelayed(timeoutRunnable, settingInitializationFragment4.timeoutMillis);
                CameraSettingsViewModel cameraSettingsViewModel2 = settingInitializationFragment4.viewModel;
                if (cameraSettingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Logger.INSTANCE.log(cameraSettingsViewModel2, "cardFormat", null);
                DeviceInfoRequester deviceInfoRequester2 = cameraSettingsViewModel2.autoShootSettings;
                deviceInfoRequester2.getClass();
                if (deviceInfoRequester2.listener == null) {
                    deviceInfoRequester2.listener = settingInitializationFragment4;
                }
                Logger.INSTANCE.log(deviceInfoRequester2, "cardFormat", null);
                RepositoryData repositoryData3 = new RepositoryData(CommandType.FORMAT_CARD);
                // The format command names its target as "sd" in the request params.
                repositoryData3.params.put("name", "sd");
                repositoryData3.callback = deviceInfoRequester2;
                int ordinal3 = repositoryData3.commandType.ordinal();
                // Same ordinal routing as the other command branches.
                if (ordinal3 == 61 || ordinal3 == 62) {
                    OperationExecutor.INSTANCE.post("LOCAL_CACHE", new LocalCacheRequest(repositoryData3));
                    return;
                } else {
                    CommandDispatcher.INSTANCE.dispatch(repositoryData3);
                    return;
                }
            case 4:
                AlertDialog dialog5 = this.dialog;
                SettingInitializationFragment settingInitializationFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                Intrinsics.checkNotNullParameter(settingInitializationFragment5, "this$0");
                // Dismisses before requireActivity, so the dialog closes even if the fragment is
                // detached and requireActivity throws IllegalStateException.
                dialog5.dismiss();
                FragmentActivity requireActivity5 = settingInitializationFragment5.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                // Only a MainActivity host is sent to the setup screen; any other host just loses
                // the dialog.
                if (requireActivity5 instanceof MainActivity) {
                    ((MainActivity) requireActivity5).goToSetupScreen();
                    return;
                }
                return;
            default:
                AlertDialog dialog6 = this.dialog;
                SettingInitializationFragment settingInitializationFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(dialog6, "$dialog");
                Intrinsics.checkNotNullParameter(settingInitializationFragment6, "this$0");
                // Identical to index 4.
                dialog6.dismiss();
                FragmentActivity requireActivity6 = settingInitializationFragment6.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
                if (requireActivity6 instanceof MainActivity) {
                    ((MainActivity) requireActivity6).goToSetupScreen();
                    return;
                }
                return;
        }
    }
}

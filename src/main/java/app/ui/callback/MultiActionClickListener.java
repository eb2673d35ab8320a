/*
 * Routes one click to one of seven behaviours picked by the action code, using three untyped slots
 * whose meaning differs per action and that each case casts to the types it expects. Actions 0 and
 * 2 navigate to a photo list or a single photo, guarded by the fragment's navigating flag. Actions
 * 1 and 3 show a loaded photo and hide its loading image. Actions 4 and 5 disable dialog buttons
 * and start an infrastructure reset or a Wi-Fi disconnect. Any other value starts a face ID merge.
 * Reset and merge build a RepositoryData command and route it by its type ordinal.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.ViewKt;

import java.util.Collection;

import cache.LocalCacheRequest;
import camera.CameraState;
import camera.CommandDispatcher;
import command.CommandType;
import repository.RepositoryData;
import app.dialog.DialogMessage;
import app.camera.events.DeviceInfoRequester;
import app.camera.events.UserListManager;
import app.camera.event.ScreenController;
import util.Logger;
import app.viewmodel.UserContentsViewModel;
import camera.settings.CameraSettingsViewModel;
import app.work.executor.OperationExecutor;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserMergeFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick and fixes what target, secondary and owner must hold; a mismatch
     * fails with ClassCastException when the button is tapped.
     */
    public final int action;

    @Override
    public final void onClick(View view) {

        switch (action){
            case 0:{
                HomeFragment fragment = (HomeFragment) target;
                String contentId = (String) secondary;
                HomeFragment.RecommendedAdapter adapter = (HomeFragment.RecommendedAdapter) owner;

                // No navigation happens unless the application flag wifiReceiverRegistered is set
                // and the camera's storage info list has at least one entry; a null list counts as
                // empty.
                if(!AIApplication.wifiReceiverRegistered) {
                    return;
                }
                Collection<?> items = CameraState.storageInfoList;
                if(items == null || items.isEmpty()){
                    return;
                }
                // navigating is set before navigate and is not cleared here, so further taps are
                // ignored until the fragment resets it.
                if(!fragment.navigating){
                    fragment.navigating = true;

                    NavController navController = ViewKt.findNavController(view);
                    NavDirections directions;
                    // The reserved id "showallthumbnail" opens the recommended photo list; any
                    // other id opens that single photo with the adapter's list type,
                    // FilterMode.ALL, a null argument and the string "100".
                    if("showallthumbnail".equals(contentId)){
                        directions = new ActionNavigationHomeToPhotoList(ContentsListType.RECOMMENDED);
                    } else {
                        directions = new ActionNavigationHomeToPhotoSingle(
                                adapter.listType,
                                contentId,
                                FilterMode.ALL,
                                null,
                                "100");
                    }
                    navController.navigate(directions);
                }
                break;
            }
            case 1:{
                final ImageView photo = (ImageView) target;
                final ImageView loadingImage = (ImageView) secondary;
                MyPhotoSingleFragment fragment = (MyPhotoSingleFragment) owner;

                // Either view may be null and is then skipped; isResize is set in every case.
                if(photo!=null){
                    photo.setVisibility(View.VISIBLE);
                }
                if(loadingImage!=null){
                    loadingImage.setVisibility(View.INVISIBLE);
                }
                fragment.isResize = true;
                break;
            }
            case 2:{
                PhotoFilterFragment fragment = (PhotoFilterFragment) target;
                String contentId = (String) secondary;
                PhotoFilterFragment.ContentsListAdapter adapter = (PhotoFilterFragment.ContentsListAdapter) owner;

                if(!fragment.navigating){
                    fragment.navigating = true;

                    NavController navController;
                    NavDirections directions;
                    // The list route looks up the NavController from the fragment's root view and
                    // the single-photo route from the clicked view; findNavController throws if
                    // the view is not inside a navigation host.
                    if("showallthumbnail".equals(contentId)){
                        navController = ViewKt.findNavController(fragment.binding.getRoot());
                        directions = new PhotoToPhotoListDirections(adapter.listType);
                    } else {
                        navController = ViewKt.findNavController(view);
                        directions = new ActionNavigationPhotoToPhotoSingle(
                                adapter.listType,
                                contentId,
                                FilterMode.ALL,
                                null,
                                "100");
                    }
                    navController.navigate(directions);
                }
                break;
            }
            case 3:{
                final ImageView photo = (ImageView) target;
                final ImageView loadingImage = (ImageView) secondary;
                PhotoSingleFragment fragment = (PhotoSingleFragment) owner;

                if(photo!=null){
                    photo.setVisibility(View.VISIBLE);
                }
                if(loadingImage!=null){
                    loadingImage.setVisibility(View.INVISIBLE);
                }
                // Mirrors action 1, but sets resizeDownload on a PhotoSingleFragment instead of
                // isResize.
                fragment.resizeDownload = true;
                break;
            }
            case 4:{
                TextView okButton = (TextView) target;
                TextView cancelButton = (TextView) secondary;
                SettingNetworkInfrastructureSettingsFragment fragment = (SettingNetworkInfrastructureSettingsFragment) owner;

                // OK, and Cancel when present, are disabled before the command is sent, so a
                // second tap cannot queue the reset again; okButton itself must not be null.
                okButton.setEnabled(false);
                if(cancelButton!=null){
                    cancelButton.setEnabled(false);
                }
                // コマンドQueueにリセットコマンドを入れる
                CameraSettingsViewModel viewModel;
                viewModel = fragment.viewModel;
                DeviceInfoRequester repository = viewModel.autoShootSettings;
                Logger.AnalyticsLogger.log(repository, "resetInfrastructureSettings", null);
                // The fragment becomes the repository's listener only if none is set, so an
                // existing listener is kept.
                if (repository.listener == null) {
                    repository.listener = fragment;
                }
                RepositoryData command = new RepositoryData(CommandType.RESET_INFRASTRUCTURE_SETTINGS);
                command.callback = repository;
                // commands with ordinal 61 or 62 go through the local cache
                int ordinal = command.type.ordinal();
                // For RESET_INFRASTRUCTURE_SETTINGS the ordinal test decides at run time whether
                // the command goes to CommandDispatcher's queue or is wrapped in a
                // LocalCacheRequest and run by OperationExecutor under the "LOCAL_CACHE" key.
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.INSTANCE.enqueue(command);
                } else {
                    LocalCacheRequest request = new LocalCacheRequest(command);
                    OperationExecutor.INSTANCE.execute("LOCAL_CACHE", request);
                }
                break;
            }
            case 5:{
                TextView okButton = (TextView) target;
                TextView cancelButton = (TextView) secondary;
                SettingOtherFragment fragment = (SettingOtherFragment) owner;

                okButton.setEnabled(false);
                if(cancelButton!=null){
                    cancelButton.setEnabled(false);
                }

                // useSecureMode is set in the shared preference state and the shutter is disabled,
                // when the activity supports it, before the view model disconnects Wi-Fi.
                AIApplication.preferenceState.useSecureMode = true;
                // requireActivity throws if the fragment is not attached to an activity.
                FragmentActivity owner2 = fragment.requireActivity();
                if(owner2 instanceof ScreenController){
                    ((ScreenController) owner2).setShutterEnabled(false);
                }

                CameraSettingsViewModel viewModel = fragment.viewModel;
                viewModel.disconnectWifi();
                break;
            }
            default:{
                final AlertDialog dialog = (AlertDialog) target;
                UserMergeFragment fragment = (UserMergeFragment) secondary;
                UserMergeFragment.MergeDialogListener dialogListener2 = (UserMergeFragment.MergeDialogListener) owner;

                // The confirmation dialog is dismissed even when no merge target is set; in that
                // case nothing else happens.
                dialog.dismiss();
                String mergeUserId = fragment.mergeTargetId;
                if (mergeUserId != null) {
                    Logger.AnalyticsLogger.log(dialogListener2, "onCameraEvent", "Merge start. faceId:" + mergeUserId);
                    // The chosen id is copied to mergeFaceId, and the waiting dialog returned by
                    // showDialog is kept in mergeDialog before the command is sent.
                    fragment.mergeFaceId = mergeUserId;
                    fragment.mergeDialog =
                            fragment.showDialog(DialogMessage.MERGE_WAITING,
                                    fragment.new MergeDialogListener(),
                                    R.layout.dialog_merge_waiting,
                                    false,
                                    false);

                    UserContentsViewModel viewModel = fragment.viewModel;
                    UserListManager repository = viewModel.userRepository;
                    String targetUserId = viewModel.userId;
                    if (repository.listener == null) {
                        repository.listener = fragment;
                    }
                    RepositoryData command = new RepositoryData(CommandType.FACE_ID_MERGE);
                    // id1 is the view model's current user and id2 the merge target; for example,
                    // userId "A" with target "B" sends id1=A and id2=B.
                    command.params.put("id1", targetUserId);
                    command.params.put("id2", mergeUserId);
                    command.callback = repository;
                    // commands with ordinal 61 or 62 go through the local cache
                    int ordinal = command.type.ordinal();
                    // Same ordinal routing as action 4, here applied to FACE_ID_MERGE.
                    if (ordinal != 61 && ordinal != 62) {
                        CommandDispatcher.INSTANCE.enqueue(command);
                    } else {
                        LocalCacheRequest request = new LocalCacheRequest(command);
                        OperationExecutor.INSTANCE.execute("LOCAL_CACHE", request);
                    }
                }
                break;
            }
        }
    }

    /**
     * Untyped slots whose types depend on action. For action 4 they hold a TextView OK button, an
     * optional TextView Cancel button and the settings fragment. For the default case they hold a
     * dialog, the UserMergeFragment and its MergeDialogListener.
     */
    public final Object target;
    public final Object secondary;
    public final Object owner;

    public MultiActionClickListener(Object target, Object secondary, Object owner, int action) {
        this.action = action;
        this.target = target;
        this.secondary = secondary;
        this.owner = owner;
    }
}

/*
 * Handles taps on rows in four single-choice setting lists: aspect ratio, custom communication
 * button, camera sound and automatic shooting mode, selected by caseId. value is the tapped row's
 * position. Each branch casts the shared BaseFragment field to its concrete fragment type and
 * compares the position with the index stored in that fragment's view model. On a change it
 * redraws the old and new rows, stores the new index and maps it to a setting string. It then
 * sends a RepositoryData command carrying that string, with the view model's autoShootSettings as
 * callback. Tapping the already selected row does nothing.
 */
package app.ui.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import cache.LocalCacheRequest;
import app.camera.events.DeviceInfoRequester;
import command.CommandType;
import camera.CommandDispatcher;
import repository.RepositoryData;
import camerafragment.BaseFragment;
import util.Logger;
import app.viewmodel.IndexViewModel;
import app.viewmodel.PageStateViewModel;
import app.viewmodel.SelectionState;
import app.viewmodel.TimerViewModel;
import app.work.executor.OperationExecutor;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraAspectFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraCustomCommunicationButtonFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraSoundFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingShootingModeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingOptionClickListener implements View.OnClickListener {
    /**
     * 0 is aspect ratio, 1 custom communication button and 2 camera sound. Any other value is
     * automatic shooting mode.
     */
    public final int caseId;
    /**
     * Its runtime type must match caseId, for example a SettingCameraSoundFragment for 2.
     * Otherwise the cast in onClick throws ClassCastException before anything else runs.
     */
    public final BaseFragment fragment;
    /**
     * The tapped row's position, compared with the stored index to decide whether anything
     * changes.
     */
    public final int value;

    /**
     * The parameter order is fragment, value, caseId, so a caller swapping the two ints selects a
     * different list.
     */
    public SettingOptionClickListener(BaseFragment fragment, int value, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                SettingCameraAspectFragment fragment = (SettingCameraAspectFragment) this.fragment;
                int position = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PageStateViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int i = viewModel.pageIndex;
                // An equal position returns without redrawing, logging or sending a command.
                if (i != position) {
                    RecyclerView.Adapter<?> adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    // The old row is notified, then the index is stored, then the new row is
                    // notified. For example, with pageIndex 0 and a tap on row 1, rows 0 and 1 are
                    // notified and pageIndex becomes 1.
                    adapter.notifyItemChanged(i);
                    PageStateViewModel vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vm.pageIndex = position;
                    RecyclerView.Adapter<?> adapter1 = fragment.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter1.notifyItemChanged(position);

                    // map the selected index to the camera's setting value
                    PageStateViewModel vm2 = fragment.viewModel;
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Maps index 0 to "4:3" and 1 to "16:9". Any other index also gives "4:3", so
                    // a third row would send the same value as row 0.
                    String aspect = "4:3";
                    if (vm2.pageIndex != 0) {
                        if (vm2.pageIndex == 1) {
                            aspect = "16:9";
                        } else {
                            aspect = "4:3";
                        }
                    }
                    // Logs the setting change against the view model with no message.
                    Logger.analyticsLogger.logEvent(vm2, "setAspectRatio", null);

                    DeviceInfoRequester deviceInfoRequester = vm2.autoShootSettings;
                    // Throws NullPointerException if autoShootSettings is null. By then the stored
                    // index and row redraws have already changed, but no command has been built.
                    Objects.requireNonNull(deviceInfoRequester);
                    if (deviceInfoRequester.listener == null) {
                        deviceInfoRequester.listener = null;
                    }
                    // The command carries its type, a parameter map with the chosen string under
                    // "value", and the requester as its callback.
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_SHOOT_SETTING_ASPECT);
                    repositoryData.parameters.put("value", aspect);
                    repositoryData.callback = deviceInfoRequester;
                    // commands with ordinal 61 or 62 are queued on the local cache executor
                    int cmdOrdinal = repositoryData.commandType.ordinal();
                    // The route depends only on the command type, so for a given case every click
                    // takes the same path.
                    if (cmdOrdinal == 61 || cmdOrdinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", localCacheRequest);
                    } else {
                        CommandDispatcher.INSTANCE.dispatch(repositoryData);
                    }
                }
                return;
            }
            case 1: {
                SettingCameraCustomCommunicationButtonFragment fragment = (SettingCameraCustomCommunicationButtonFragment) this.fragment;
                int position = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                IndexViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int i = viewModel.index;
                // Same flow as case 0, but the selection is stored in IndexViewModel.index.
                if (i != position) {
                    RecyclerView.Adapter<?> adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(i);
                    IndexViewModel vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vm.index = position;
                    RecyclerView.Adapter<?> adapter1 = fragment.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter1.notifyItemChanged(position);

                    // map the selected index to the camera's setting value
                    IndexViewModel vm2 = fragment.viewModel;
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Maps index 0 to "communication_none" and 1 to "shutter_rec". Any other index
                    // falls back to "communication_none".
                    String comm = "communication_none";
                    if (vm2.index != 0) {
                        if (vm2.index == 1) {
                            comm = "shutter_rec";
                        } else {
                            comm = "communication_none";
                        }
                    }
                    Logger.analyticsLogger.logEvent(vm2, "setCustomCommunicationButton", null);

                    DeviceInfoRequester deviceInfoRequester = vm2.autoShootSettings;
                    Objects.requireNonNull(deviceInfoRequester);
                    if (deviceInfoRequester.listener == null) {
                        deviceInfoRequester.listener = null;
                    }
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_CUSTOM_COMMUNICATION_BUTTON);
                    repositoryData.parameters.put("value", comm);
                    repositoryData.callback = deviceInfoRequester;
                    int cmdOrdinal = repositoryData.commandType.ordinal();
                    if (cmdOrdinal == 61 || cmdOrdinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", localCacheRequest);
                    } else {
                        CommandDispatcher.INSTANCE.dispatch(repositoryData);
                    }
                }
                return;
            }
            case 2: {
                SettingCameraSoundFragment fragment = (SettingCameraSoundFragment) this.fragment;
                int position = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TimerViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // In this list elapsedSeconds holds the selected row index and is compared with
                // the tapped position like the other indexes.
                int i = viewModel.elapsedSeconds;
                if (i != position) {
                    RecyclerView.Adapter<?> adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(i);
                    TimerViewModel vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vm.elapsedSeconds = position;
                    RecyclerView.Adapter<?> adapter1 = fragment.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter1.notifyItemChanged(position);

                    // map the selected index to the camera's setting value
                    TimerViewModel vm2 = fragment.viewModel;
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // This mapping has three outcomes: 0 gives "on", 1 gives "mute", and any other
                    // index gives "off". For example, position 2 sends "off", and so would
                    // position 5.
                    String sound = "on";
                    if (vm2.elapsedSeconds == 0) {
                        sound = "on";
                    } else if (vm2.elapsedSeconds == 1) {
                        sound = "mute";
                    } else {
                        sound = "off";
                    }
                    Logger.analyticsLogger.logEvent(vm2, "setSound", null);

                    DeviceInfoRequester deviceInfoRequester = vm2.autoShootSettings;
                    Objects.requireNonNull(deviceInfoRequester);
                    if (deviceInfoRequester.listener == null) {
                        deviceInfoRequester.listener = null;
                    }
                    // Same command building and routing as the other cases, with the sound string
                    // as "value".
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_CAMERA_SOUND);
                    repositoryData.parameters.put("value", sound);
                    repositoryData.callback = deviceInfoRequester;
                    int cmdOrdinal = repositoryData.commandType.ordinal();
                    if (cmdOrdinal == 61 || cmdOrdinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", localCacheRequest);
                    } else {
                        CommandDispatcher.INSTANCE.dispatch(repositoryData);
                    }
                }
                return;
            }
            // Reached for caseId 3 and any value not handled above, so this fragment must be a
            // SettingShootingModeFragment.
            default: {
                SettingShootingModeFragment fragment = (SettingShootingModeFragment) this.fragment;
                int position = value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SelectionState viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int i = viewModel.selectedIndex;
                if (i != position) {
                    RecyclerView.Adapter<?> adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(i);
                    SelectionState vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vm.selectedIndex = position;
                    RecyclerView.Adapter<?> adapter1 = fragment.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter1.notifyItemChanged(position);

                    // map the selected index to the camera's setting value
                    SelectionState vm2 = fragment.viewModel;
                    if (vm2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Maps index 0 to "normal" and 1 to "indoor". Any other index falls back to
                    // "normal".
                    String mode = "normal";
                    if (vm2.selectedIndex != 0) {
                        if (vm2.selectedIndex == 1) {
                            mode = "indoor";
                        } else {
                            mode = "normal";
                        }
                    }
                    Logger.analyticsLogger.logEvent(vm2, "setAutomaticShootingMode", null);

                    DeviceInfoRequester deviceInfoRequester = vm2.autoShootSettings;
                    Objects.requireNonNull(deviceInfoRequester);
                    if (deviceInfoRequester.listener == null) {
                        deviceInfoRequester.listener = null;
                    }
                    // The shooting mode string becomes the command's "value", sent with the same
                    // callback and routing as the other cases.
                    RepositoryData repositoryData = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_MODE);
                    repositoryData.parameters.put("value", mode);
                    repositoryData.callback = deviceInfoRequester;
                    int cmdOrdinal = repositoryData.commandType.ordinal();
                    if (cmdOrdinal == 61 || cmdOrdinal == 62) {
                        LocalCacheRequest localCacheRequest = new LocalCacheRequest(repositoryData);
                        OperationExecutor.INSTANCE.addOperation("LOCAL_CACHE", localCacheRequest);
                    } else {
                        CommandDispatcher.INSTANCE.dispatch(repositoryData);
                    }
                }
                return;
            }
        }
    }
}

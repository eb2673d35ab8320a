/*
 * A single click listener whose action depends on type. Type 0 navigates to the destination in
 * position with a Bundle; the other types treat position as the row picked in a settings list and
 * target as the fragment showing it. For frame rate and network channel, a click moves the view
 * model's selection and rebinds the old and new rows. It then sends a movie-quality command or
 * opens a progress dialog. For language, it stores a pending choice and asks for confirmation.
 * Clicking the row already selected does nothing.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import camerafragment.BaseFragment;
import cache.LocalCacheRequest;
import command.CommandType;
import app.dialog.DialogMessage;
import camera.CommandDispatcher;
import app.work.executor.OperationExecutor;
import app.camera.events.DeviceInfoRequester;
import repository.RepositoryData;
import util.Logger;
import app.viewmodel.CursorViewModel;
import app.viewmodel.ScrollStateViewModel;
import app.viewmodel.ZoomState;

import kotlin.jvm.internal.Intrinsics;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFrameRateFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraLanguageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkChannelFragment;

public final class ClickForwarder implements View.OnClickListener {
    // 0: navigate, 1: frame rate, 2: language, otherwise: network channel
    public final int type;
    /**
     * A navigation destination id for type 0; otherwise the index of the clicked row.
     */
    public final int position;
    /**
     * A Bundle of navigation arguments for type 0; otherwise the settings fragment, which onClick
     * casts to the class its type expects.
     */
    public final Object target;

    /**
     * The type must match the fragment class: 1 needs SettingCameraFrameRateFragment, 2 needs
     * SettingCameraLanguageFragment, and any other value needs SettingNetworkChannelFragment.
     * Otherwise onClick fails with ClassCastException, including for 0, which casts the fragment
     * to Bundle.
     */
    public ClickForwarder(BaseFragment fragment, int position, int type) {
        this.type = type;
        this.target = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Navigation.findNavController(view).navigate(this.position, (Bundle) this.target);
                return;
            case 1:
                final SettingCameraFrameRateFragment settingCameraFrameRateFragment = (SettingCameraFrameRateFragment) this.target;
                final int selected = this.position;
                Intrinsics.checkNotNullParameter(settingCameraFrameRateFragment, "this$0");
                CursorViewModel cursorViewModel = settingCameraFrameRateFragment.viewModel;
                // The view model and adapter are checked only at click time; a click before the
                // fragment sets them throws UninitializedPropertyAccessException.
                if (cursorViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int previous = cursorViewModel.cursor;
                if (previous != selected) {
                    RecyclerView.Adapter<?> adapter = settingCameraFrameRateFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    // Both the row that held the cursor and the new row are marked changed, so
                    // each is rebound against the updated cursor.
                    adapter.notifyItemChanged(previous);
                    CursorViewModel cursorViewModel2 = settingCameraFrameRateFragment.viewModel;
                    if (cursorViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    cursorViewModel2.cursor = selected;
                    RecyclerView.Adapter<?> adapter2 = settingCameraFrameRateFragment.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    adapter2.notifyItemChanged(selected);
                    CursorViewModel cursorViewModel3 = settingCameraFrameRateFragment.viewModel;
                    if (cursorViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    int quality = cursorViewModel3.cursor;
                    String str;
                    // Maps the new cursor to a quality value: 0 is fhd_2398_ipb_light, 1 is
                    // fhd_2997_ipb_light and 2 to 4 are the standard variants. Any other index
                    // falls back to fhd_2997_ipb_light, so cursor 5 sends the same value as cursor
                    // 1.
                    if (quality != 0) {
                        if (quality != 1) {
                            if (quality == 2) {
                                str = "fhd_2398_ipb_standard";
                            } else if (quality == 3) {
                                str = "fhd_2997_ipb_standard";
                            } else if (quality == 4) {
                                str = "fhd_5994_ipb_standard";
                            } else {
                                str = "fhd_2997_ipb_light";
                            }
                        } else {
                            str = "fhd_2997_ipb_light";
                        }
                    } else {
                        str = "fhd_2398_ipb_light";
                    }
                    Logger.instance.log(cursorViewModel3, "setMovieQuality", null);
                    DeviceInfoRequester repository = cursorViewModel3.autoShootSettings;
                    if (repository.listener == null) {
                        repository.listener = null;
                    }
                    // The request carries the chosen value under "value" and has the view model's
                    // DeviceInfoRequester as its callback.
                    RepositoryData request = new RepositoryData(CommandType.SET_MOVIE_SETTING_QUALITY);
                    request.params.put("value", str);
                    request.callback = repository;
                    // Routing depends on the enum ordinal, so reordering CommandType constants
                    // changes which requests skip the camera.
                    int ordinal = request.type.ordinal();
                    // Two command types are answered from the local cache instead of the camera
                    if (ordinal != 61 && ordinal != 62) {
                        CommandDispatcher.instance.dispatch(request);
                    } else {
                        LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
                        OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
                    }
                }
                return;
            case 2:
                final SettingCameraLanguageFragment settingCameraLanguageFragment = (SettingCameraLanguageFragment) this.target;
                final int language = this.position;
                Intrinsics.checkNotNullParameter(settingCameraLanguageFragment, "this$0");
                ScrollStateViewModel scrollStateViewModel = settingCameraLanguageFragment.viewModel;
                if (scrollStateViewModel != null) {
                    // The current language is read from scrollX and the pending choice goes into
                    // scrollY; no command is sent here, only the dialog is shown.
                    if (scrollStateViewModel.scrollX != language) {
                        scrollStateViewModel.scrollY = language;
                        settingCameraLanguageFragment.showDialog(DialogMessage.CONFIRM_COMMAND_LANGUAGE_SETTING, settingCameraLanguageFragment.new LanguageDialogListener(), R.layout.dialog_confirm_command_language, false, false);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                final SettingNetworkChannelFragment settingNetworkChannelFragment = (SettingNetworkChannelFragment) this.target;
                final int channel = this.position;
                Intrinsics.checkNotNullParameter(settingNetworkChannelFragment, "this$0");
                ZoomState zoomState = settingNetworkChannelFragment.viewModel;
                if (zoomState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Same pattern as the frame rate case, with selectedIndex as the cursor and
                // channelAdapter as the list.
                int previousChannel = zoomState.selectedIndex;
                if (previousChannel != channel) {
                    RecyclerView.Adapter<?> channelAdapter = settingNetworkChannelFragment.channelAdapter;
                    if (channelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    channelAdapter.notifyItemChanged(previousChannel);
                    ZoomState zoomState2 = settingNetworkChannelFragment.viewModel;
                    if (zoomState2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    zoomState2.selectedIndex = channel;
                    RecyclerView.Adapter<?> channelAdapter2 = settingNetworkChannelFragment.channelAdapter;
                    if (channelAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                        throw null;
                    }
                    channelAdapter2.notifyItemChanged(channel);
                    // The shown dialog is kept in the fragment's progressDialog field, replacing
                    // any earlier reference.
                    settingNetworkChannelFragment.progressDialog = settingNetworkChannelFragment.showDialog(DialogMessage.CHANGE_CHANNEL_PROGRESS, settingNetworkChannelFragment.new ChannelDialogListener(), R.layout.dialog_progress_change_channel, false, false);
                }
                return;
        }
    }

    /**
     * Navigation-only constructor: always type 0, with position as the destination id and args as
     * the navigation arguments.
     */
    public ClickForwarder(int position, Bundle args) {
        this.type = 0;
        this.position = position;
        this.target = args;
    }
}

/*
 * Lets the user pick a wireless channel from a list of 1 to 11 and sends the change to the camera.
 * onViewCreated builds the list and reads the current channel from the camera state into the view
 * model's selectedIndex, which the adapter uses to mark the selected row; row clicks go to a
 * ClickForwarder carrying the row position. When the channel-change progress dialog is shown, the
 * listener sends the new channel only if it differs from the current one. SET_WIFI_INFO responses
 * are handed to the main thread. Any progress dialog is dismissed along with the view.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.callback.TaskRunnable;

import util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ZoomState;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.camera.events.DeviceInfoRequester;

import app.binding.NetworkChannelBaseBinding;
import app.binding.MessageBaseBinding;

import app.listeners.ClickForwarder;
import app.listeners.ClickRouter;

import app.ui.callback.DialogDismissListener;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import camera.settings.CameraSettingsViewModel;

import camera.CameraState;
import camera.CameraState.InitiatorInfo;

import command.CommandType;

import repository.RepositoryData;

import camerafragment.BaseFragment;

public final class SettingNetworkChannelFragment extends BaseFragment
        implements DeviceInfoRequester.SettingsListener {

    public static final int defaultValue = 0;

    public ZoomState viewModel;

    public NetworkChannelBaseBinding binding;

    public ConfirmDialogFragment progressDialog;

    public ChannelAdapter channelAdapter;

    /**
     * Bound to the main looper, so runnables posted from onResponse run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    @Nullable
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        NetworkChannelBaseBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_setting_network_channel,
                container,
                false
        );
        this.binding = binding;

        // Fragment-scoped view model. The dialog listener also uses it as a
        // CameraSettingsViewModel, so ZoomState is that type.
        ZoomState viewModel = new ViewModelProvider(this).get(ZoomState.class);
        this.viewModel = viewModel;

        binding.updateViewModel();

        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.backButton.setOnClickListener(
                new ClickRouter(this, 12));
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The progress fragment's Dialog is dismissed when both exist, and the reference is
        // dropped so no dialog outlives the view.
        ConfirmDialogFragment progressDialogFragment = this.progressDialog;
        if (progressDialogFragment != null) {
            Dialog dialog = progressDialogFragment.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        progressDialog = null;
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final MessageBaseBinding binding;

        public ChannelViewHolder(@NonNull MessageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final class ChannelAdapter
            extends RecyclerView.Adapter<ChannelViewHolder> {

        /**
         * Kept by reference. A position in this list is the zero-based index compared with
         * selectedIndex, so label "n" sits at position n - 1.
         */
        public final List<String> channelLabels;

        public ChannelAdapter(
                @NonNull List<String> channelLabels
        ) {
            this.channelLabels = channelLabels;
        }

        @Override
        public final int getItemCount() {
            return channelLabels.size();
        }

        @Override
        public final void onBindViewHolder(
                final @NonNull ChannelViewHolder holder,
                final int position
        ) {
            final @NonNull String label = channelLabels.get(position);
            // selectedIndex is read at bind time, so each rebind shows the current selection.
            boolean isSelected = viewModel.selectedIndex == position;

            // Each bind makes a new forwarder with this row's position and code 3, replacing the
            // listener a recycled holder had before.
            final ClickForwarder clickForwarder = new ClickForwarder(
                    SettingNetworkChannelFragment.this,
                    position,
                    3
            );
            holder.binding.getRoot().setOnClickListener(clickForwarder);
            holder.binding.textView.setText(label);
            holder.binding.setSelected(isSelected);
            // Applies the bound values now instead of on the next frame, so a recycled row doesn't
            // briefly show its old label or selection.
            holder.binding.executePendingBindings();
        }

        @NonNull
        @Override
        public final ChannelViewHolder onCreateViewHolder(
                @NonNull ViewGroup viewGroup,
                int viewType
        ) {
            final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            final @NonNull ViewDataBinding b;
            b = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.row_setting_radio,
                    viewGroup,
                    false
            );
            // The row layout's binding is cast to MessageBaseBinding; a layout that produced
            // another binding type would throw ClassCastException here.
            final @NonNull MessageBaseBinding binding = (MessageBaseBinding) b;
            return new ChannelViewHolder(binding);
        }
    }

    public final class ChannelDialogListener
            extends ListenerParcel
            implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onResult(@NonNull String tag, int result) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + result);
        }

        @Override
        public final void onShown(String tag, AlertDialog dialog) {
            Logger.AnalyticsLogger.log(this, "onOpenDialog", "tag = " + tag);
            // Objects.equals is used so a null tag matches neither branch.
            if (java.util.Objects.equals("CHANGE_CHANNEL_PROGRESS", tag)) {
                // selectedIndex is zero-based and channels are one-based, so index 5 becomes "6".
                // When initiator info is null the comparison is with null, so the setting is sent.
                String selectedChannel = String
                        .valueOf(viewModel.selectedIndex + 1);
                InitiatorInfo initiatorInfo;
                initiatorInfo = CameraState.initiatorInfo;
                boolean equal = java.util.Objects.equals(
                        selectedChannel,
                        initiatorInfo != null? initiatorInfo.channel: null
                );
                // Only send the setting when the channel actually changed
                if (!equal) {
                    CameraSettingsViewModel settingsViewModel;
                    settingsViewModel = viewModel;
                    SettingNetworkChannelFragment fragment = SettingNetworkChannelFragment.this;
                    // Only the channel is passed; the other two arguments are null.
                    settingsViewModel.setWifiSetting(fragment, null, selectedChannel, null);
                }
            }
            else if (java.util.Objects.equals("CHANGE_CHANNEL_COMPLETE", tag)) {
                // If the layout has no OK button, nothing is wired.
                final View okButton = dialog.findViewById(R.id.dialog_change_channel_complete_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(
                            new DialogDismissListener(dialog, 8));
                }
            }
        }
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        @NonNull Context context = AIApplication.contextHolder.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        final boolean hasFixedSize = true;
        binding.channelList.setHasFixedSize(hasFixedSize);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        binding.channelList.setLayoutManager(layoutManager);
        @NonNull ArrayList labels = new ArrayList<>();
        int number = 1;
        // Adds "1" through "11", eleven labels; the loop stops when number reaches 12.
        while (number < 12) {
            final int STEP = 1;
            labels.add(String.valueOf(number));
            number += STEP;
        }
        ChannelAdapter channelAdapter = new ChannelAdapter(labels);
        this.channelAdapter = channelAdapter;

        binding.channelList.setAdapter(channelAdapter);
        int selectedIndex = 0;
        CameraState cameraState = CameraState.instance;
        InitiatorInfo initiatorInfo = cameraState.initiatorInfo;
        String channel = null;
        if (initiatorInfo != null) {
            channel = initiatorInfo.channel;
        }

        // The one-based channel string becomes a zero-based index: "6" gives 5. Missing info or
        // channel, or a value of 0 or below, leaves index 0. A non-numeric string makes parseInt
        // throw NumberFormatException.
        if (channel != null) {
            int channelNum = Integer.parseInt(channel);
            if (channelNum > 0) {
                selectedIndex = Integer.parseInt(channel) - 1;
            }
        }

        ZoomState viewModel = this.viewModel;
        // Set after the adapter is attached. Rows read it when they are bound, not when the
        // adapter is built.
        viewModel.selectedIndex = selectedIndex;
    }

    @Override
    public final void onResponse(@NonNull RepositoryData data) {
        @NonNull CommandType commandType = data.command;
        // Only SET_WIFI_INFO responses are handled; they go to the main handler with code 8, and
        // every other command is ignored.
        if (CommandType.SET_WIFI_INFO == commandType) {
            this.mainHandler.post(new TaskRunnable(this, data, 8));
        }
    }

}

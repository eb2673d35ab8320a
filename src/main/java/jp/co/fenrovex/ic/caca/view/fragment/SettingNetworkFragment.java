/*
 * Shows the camera's SSID, name and channel from the shared camera state and refreshes them every
 * 500 ms while the view exists. onViewCreated shows the values at once and starts a main-thread
 * runnable that reschedules itself; onDestroyView removes it. When the stored connection mode is
 * "BLE", the SSID and password buttons are hidden and the channel button is disabled.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ExposureState;

import jp.co.fenrovex.ic.caca.R;

import app.binding.NetworkSettingBaseBinding;

import app.ui.callback.SettingNetworkClickListener;
import app.ui.callback.SettingNetworkClickListener2;

import app.settings.PrefsHolder;

import camera.CameraState;
import camera.CameraState.InitiatorInfo;

import camerafragment.BaseFragment;

/**
 * Wireless LAN fragment.
 */
public final class SettingNetworkFragment extends BaseFragment {

    public static final int defaultValue = 0;

    /** The Binding. */
    public NetworkSettingBaseBinding binding;

    public final Handler handler;
    public final long refreshIntervalMs;
    public Runnable refreshRunnable;

    public SettingNetworkFragment() {
        final long DEFAULT_INTERVAL_MS = 500;
        this.refreshIntervalMs = DEFAULT_INTERVAL_MS;

        // The main looper keeps updateNetworkInfo's view changes on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    @Nullable
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle b
    ) {
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        NetworkSettingBaseBinding binding;
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_setting_network, container, false);
        this.binding = binding;
        @NonNull ExposureState cameraViewModel;
        cameraViewModel = new ViewModelProvider(this).get(ExposureState.class);
        binding.setViewModel(cameraViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.backButton.setOnClickListener(
                new SettingNetworkClickListener(this, 0));
        binding.ssidButton.setOnClickListener(
                new SettingNetworkClickListener2(this, 0));
        binding.channelButton.setOnClickListener(
                new SettingNetworkClickListener(this, 1));
        binding.passwordButton.setOnClickListener(
                new SettingNetworkClickListener2(this, 1));

        PrefsHolder prefsHolder;
        prefsHolder = PrefsHolder.instance;
        @Nullable String connectionMode;
        // A missing preference reads as null, which is not "BLE", so the buttons stay as the
        // layout defines them.
        connectionMode = prefsHolder.preferences.getString("ConnectionMode", null);
        final boolean equal = java.util.Objects.equals("BLE", connectionMode);
        if (equal) {
            binding.ssidButton.setVisibility(View.GONE);
            binding.channelButton.setEnabled(false);
            binding.passwordButton.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    public final void updateNetworkInfo() {
        // A null SSID shows as empty text, and null initiator info clears both the name and the
        // channel.
        binding.ssidText.setText(
                CameraState.ssid != null ? CameraState.ssid : "");
        final InitiatorInfo initiatorInfo;
        initiatorInfo = CameraState.initiatorInfo;
        boolean isInitiatorInfoEmpty = initiatorInfo == null;
        if (!isInitiatorInfoEmpty) {
            String channel;
            binding.nameText.setText(initiatorInfo.name);
            channel = initiatorInfo.channel;
            binding.channelText.setText(channel);
        }
        else {
            binding.nameText.setText("");
            binding.channelText.setText("");
        }
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the shown network info periodically while the view exists
        refreshRunnable = new Runnable() {
            @Override
            public final void run() {
                updateNetworkInfo();
                // The runnable reposts itself after each run, so refreshing continues until
                // onDestroyView removes it.
                handler.postDelayed(this, refreshIntervalMs);
            }
        };
        // The first run is delayed, so the values are also set immediately rather than after 500
        // ms.
        handler.postDelayed(refreshRunnable, refreshIntervalMs);
        updateNetworkInfo();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (refreshRunnable != null) {
            // Removing the pending callback ends the loop; otherwise the runnable would keep
            // running and writing to the old binding after the view is destroyed.
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

}

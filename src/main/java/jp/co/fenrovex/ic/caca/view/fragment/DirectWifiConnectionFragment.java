/*
 * Runs a four-step Direct Wi-Fi set-up wizard whose current step lives in a TouchPositionState
 * ViewModel scoped to this fragment. updateViewState redraws the texts and buttons for that step,
 * and a back press moves one step down. Reaching step 3 starts a request chain whose replies
 * arrive in onResponse: each 200 reply triggers the next request, and failures post error-dialog
 * runnables to the main-thread handler. DialogCallback fills in and wires those dialogs once they
 * are shown. The viewJustCreated flag stops step 3 from sending its first request twice.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.callback.TaskRunnable;

import app.listeners.ClickRouter;

import util.Logger;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import repository.RepositoryData;

import app.ui.click.NavigationClickListener;

import camera.settings.CameraSettingsViewModel;

import app.viewmodel.TouchPositionState;

import app.settings.PrefsHolder;

import camera.CameraState;

import jp.co.fenrovex.ic.caca.R;

import command.CommandType;

import app.work.executor.OperationExecutor;

import app.camera.events.ConnectionEventForwarder;
import app.camera.events.DeviceInfoRequester;

import app.binding.InfoBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;
import nordatra.DialogButtonListener;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;

import app.ui.callback.DirectWifiClickListener;
import app.ui.callback.DirectWifiErrorDialogRunnable;

import camerafragment.BaseFragment;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

/**
 * Direct Wi-Fi set-up wizard. viewModel.step walks 0..3 and picks the texts and buttons shown;
 * camera responses drive the DALVEZO info, device info and Wi-Fi info requests made from step 3.
 */
public final class DirectWifiConnectionFragment extends BaseFragment implements CameraEventListener, DeviceInfoRequester.SettingsListener, ConnectionEventForwarder.ConnectionEventListener {
    /**
     * Passed together with View.GONE to the host's onDimensionChanged when the view is created.
     */
    public static final int DEFAULT_VALUE = 0;
    public InfoBaseBinding binding;
    /**
     * Set in onAttach only when the host context implements DimensionListener; otherwise it stays
     * null.
     */
    public DimensionListener listener;
    /**
     * Holds the wizard step (0..3). It is also cast to CameraSettingsViewModel to reach the
     * request methods, so the object obtained in onCreateView has to be of that type.
     */
    public TouchPositionState viewModel;
    /**
     * Bound to the main looper, so every runnable posted from the response callbacks runs on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from onViewCreated until the next onResume; it lets onResume skip the step-3 request
     * that updateViewState has just sent.
     */
    private boolean viewJustCreated;

    /**
     * Reacts to confirm dialogs by tag: it fills in and wires the views of the two known error
     * dialogs and does nothing for any other tag.
     */
    public final class DialogCallback extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public void onShown(@NonNull String tag, @NonNull androidx.appcompat.app.AlertDialog dialog) {
            Logger.analytics.log(this, "onOpenDialog", "tag = " + tag);
            // For the UUID error the Wi-Fi is disconnected first, then the title, two-line
            // description and next button are set. findViewById can return null, so each view is
            // null-checked before use.
            if (Intrinsics.areEqual(tag, "WIFI_ERROR_UUID")) {
                viewModel.disconnectWifi();
                final TextView title = (TextView) dialog.findViewById(R.id.dialog_home_message_txt_title);
                if (title != null) {
                    title.setText(getString(R.string.gl_startup_uuid_error_wifi));
                }
                final TextView message = (TextView) dialog.findViewById(R.id.dialog_home_message_txt_description);
                final String message2 = getString(R.string.gl_startup_uuid_error2);
                // Kotlin's checkNotNullExpressionValue throws a NullPointerException if getString
                // returned null, so the description is never built from a null part.
                Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.gl_startup_uuid_error2)");
                final String message3 = getString(R.string.gl_startup_uuid_error3);
                Intrinsics.checkNotNullExpressionValue(message3, "getString(R.string.gl_startup_uuid_error3)");
                // The two messages are joined by a single newline, for example parts A and B give
                // "A\nB", and setTextWithIcons then renders the result.
                final String description = message2 + "\n" + message3;
                if (message != null) {
                    CommonUtil.setTextWithIcons(message, description);
                }
                final TextView next = (TextView) dialog.findViewById(R.id.dialog_home_message_btn_next);
                if (next != null) {
                    next.setText(getString(R.string.gl_startup_to_first));
                }
                if (next != null) {
                    next.setOnClickListener(new NavigationClickListener(dialog, DirectWifiConnectionFragment.this, 4));
                }
            } else if (Intrinsics.areEqual(tag, "WIFI_SOCKET_ERROR")) {
                // The socket error dialog gets no text changes here, only a DialogButtonListener
                // with index 2 on its close button.
                final TextView close = (TextView) dialog.findViewById(R.id.dialog_socket_error_btn_close);
                if (close != null) {
                    close.setOnClickListener(new DialogButtonListener(dialog, 2));
                }
            }
        }

        @Override
        public void onResult(@NonNull String tag, int type) {
            // Closing a dialog is only logged; the result type neither changes the step nor starts
            // a request.
            Logger.analytics.log(this, "onCloseDialog", "result = " + type);
        }

        public DialogCallback() {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.analytics.log(this, "onCreateView", null);
        binding = (InfoBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_direct_wifi_connection, container, false);
        // ViewModelProvider(this) returns the same instance for this fragment when the view is
        // rebuilt, so step keeps its value.
        viewModel = new ViewModelProvider(this).get(TouchPositionState.class);
        binding.setVariables();
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        if (listener != null) {
            listener.onDimensionChanged(View.GONE, DEFAULT_VALUE);
        }
        // firstButton and secondButton share DirectWifiClickListener with indexes 0 and 1, while
        // navigateButton goes through ClickRouter with index 2.
        binding.firstButton.setOnClickListener(new DirectWifiClickListener(this, 0));
        binding.navigateButton.setOnClickListener(new ClickRouter(this, 2));
        binding.secondButton.setOnClickListener(new DirectWifiClickListener(this, 1));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the first resume after this view so that onResume does not repeat the step-3
        // request that updateViewState sends just below.
        viewJustCreated = true;
        // The views are drawn here, once the binding exists, so a step kept in the ViewModel is
        // shown again on a rebuilt view.
        updateViewState();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            listener = (DimensionListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the last step re-sends the DALVEZO info request, so the request chain
        // restarts after the screen comes back.
        if (viewModel.step == 3 && !viewJustCreated) {
            navigating = false;
            ((CameraSettingsViewModel)viewModel).autoShootSettings.requestDalvezoInfo(this);
        }
        // The flag is cleared on every resume, so only later resumes at step 3 re-send the
        // request. For example, opening at step 3 sends the request from onViewCreated and
        // onResume skips it; leaving the screen and coming back makes onResume send it again.
        viewJustCreated = false;
    }

    /**
     * Sets the title, description and button visibility for viewModel.step. A step outside 0..3
     * matches no case and leaves the views unchanged.
     */
    public final void updateViewState() {
        switch (viewModel.step) {
            case 0 -> {
                binding.titleText.setText(R.string.gl_startup_to_direct_wifi_connection);
                final String p1_text = getString(R.string.gl_startup_direct_wifi_description1);
                Intrinsics.checkNotNullExpressionValue(p1_text, "getString(R.string.gl_st…direct_wifi_description1)");
                final String p2_text = getString(R.string.gl_startup_direct_wifi_description2);
                Intrinsics.checkNotNullExpressionValue(p2_text, "getString(R.string.gl_st…direct_wifi_description2)");
                final String p3_text = getString(R.string.gl_startup_direct_wifi_description3);
                Intrinsics.checkNotNullExpressionValue(p3_text, "getString(R.string.gl_st…direct_wifi_description3)");
                final String p4_text = getString(R.string.gl_startup_direct_wifi_description4);
                Intrinsics.checkNotNullExpressionValue(p4_text, "getString(R.string.gl_st…direct_wifi_description4)");
                // The four description strings are joined into four lines with no trailing
                // newline.
                final String description1 = p1_text + "\n" + p2_text+ "\n" + p3_text+ "\n" + p4_text;
                binding.descriptionText.setText(description1);
                binding.descriptionText.setVisibility(View.VISIBLE);
                // Steps 0 to 2 show the description and navigate button and hide the retry and
                // second buttons; step 3 reverses all four.
                binding.navigateButton.setVisibility(View.VISIBLE);
                binding.retryButton.setVisibility(View.GONE);
                binding.secondButton.setVisibility(View.GONE);

            }
            case 1 -> {
                binding.titleText.setText(R.string.gl_startup_direct_wifi_change1_title);
                final TextView descriptionText = binding.descriptionText;
                final String part_description2 = getString(R.string.gl_startup_direct_wifi_initialize);
                Intrinsics.checkNotNullExpressionValue(part_description2, "getString(R.string.gl_st…p_direct_wifi_initialize)");
                // Steps 1 and 2 render their text through setTextWithIcons, while step 0 sets
                // plain text.
                CommonUtil.setTextWithIcons(descriptionText, part_description2);
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.navigateButton.setVisibility(View.VISIBLE);
                binding.retryButton.setVisibility(View.GONE);
                binding.secondButton.setVisibility(View.GONE);
            }
            case 2 -> {
                binding.titleText.setText(R.string.gl_startup_direct_wifi_change2_title);
                final TextView descriptionText = binding.descriptionText;
                final String part_description2 = getString(R.string.gl_startup_direct_wifi_setting);
                Intrinsics.checkNotNullExpressionValue(part_description2, "getString(R.string.gl_startup_direct_wifi_setting)");
                CommonUtil.setTextWithIcons(descriptionText, part_description2);
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.navigateButton.setVisibility(View.VISIBLE);
                binding.retryButton.setVisibility(View.GONE);
                binding.secondButton.setVisibility(View.GONE);
                // Entering step 2 cancels every pending operation on the shared OperationExecutor,
                // and this also happens when back moves the wizard from step 3 to step 2.
                OperationExecutor.instance.cancelAllOperations();
            }
            case 3 -> {
                binding.titleText.setText(R.string.gl_startup_direct_wifi_change3_title);
                binding.retryButton.setVisibility(View.VISIBLE);
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.descriptionText.setVisibility(View.GONE);
                binding.navigateButton.setVisibility(View.GONE);
                // Step 3 clears the busy state and starts the chain: DALVEZO info, then device info,
                // then Wi-Fi connect status.
                navigating = false;
                ((CameraSettingsViewModel)viewModel).autoShootSettings.requestDalvezoInfo(this);
            }
        }
    }

    /**
     * Back moves one step down, redraws and returns false; only at step 0 does it return true. For
     * example, from step 3 it moves to step 2, showing the step-2 texts and cancelling all
     * operations, and a second back moves to step 1.
     */
    @Override
    public boolean onBackPressed() {
        if (viewModel.step > 0) {
            viewModel.step--;
            updateViewState();
            return false;
        }
        return true;
    }

    @Override
    public void onEvent(@NonNull RepositoryData data) {
        Logger.analytics.log(this, "onReceiveDeviceStatus",
                StringUtils.builder("data.requestType=").append(data.requestType)
                        .append(", data.statusCode==").append(data.statusCode).toString());
        // The status reply is not handled on the calling thread; instead a TaskRunnable carrying
        // data with index 4 is posted to the main handler.
        handler.post(new TaskRunnable(data, this, 4));
    }

    /**
     * Advances the step-3 chain by request type. Only statusCode 200 moves the chain on, 900 posts
     * an error-dialog runnable, and any other code is dropped without a dialog. A DALVEZO reply
     * that arrives after back has left step 3 starts nothing.
     */
    @Override
    public void onResponse(@NonNull RepositoryData data) {
        Logger.analytics.log(this, "onReceiveDeviceSetting",
                StringUtils.builder("data.requestType=").append(data.requestType)
                        .append(", data.statusCode==").append(data.statusCode).toString());

        if (CommandType.GET_DALVEZO == data.requestType) {
            // Device information is requested only while step 3 is still showing and the DALVEZO
            // reply was 200.
            if (viewModel.step == 3 && data.statusCode != null && data.statusCode == 200) {
                ((CameraSettingsViewModel)viewModel).autoShootSettings.requestDeviceInformation(this);
            }
        } else if (CommandType.GET_WIFI_INFO == data.requestType) {
            // statusCode is boxed, so it is null-checked before being compared with 200; a null
            // code matches no branch.
            if (data.statusCode != null && data.statusCode == 200) {
                final CameraState.InitiatorInfo wifiInfo = CameraState.initiatorInfo;
                // Success needs the stored initiator info to exist with an empty ssid, in which
                // case the mode "WiFi" is saved and initial info is requested. A null info or a
                // non-empty ssid posts the error-dialog runnable with index 0.
                if (wifiInfo != null && wifiInfo.ssid.length() == 0) {
                    PrefsHolder.instance.putString("ConnectionMode", "WiFi");
                    ((CameraSettingsViewModel)viewModel).getInitialInfo(this);
                } else {
                    handler.post(new DirectWifiErrorDialogRunnable(this, 0));
                }
            } else if (data.statusCode != null && data.statusCode == 900) {
                // Code 900 posts the error-dialog runnable with index 1, the same runnable used
                // for a 900 device-info reply.
                handler.post( new DirectWifiErrorDialogRunnable(this, 1));
            }
        } else if (CommandType.GET_DEVICE_INFO == data.requestType) {
            if (data.statusCode != null && data.statusCode == 200) {
                // The serial number is read from the shared CameraState, not from data.
                final String serialNumber = CameraState.serialNumber;
                Logger.analytics.log(this, "onReceiveDeviceSetting", "serialNumber:" + serialNumber);
                // Only a non-empty serial is saved under "SerialNumber" and leads to the Wi-Fi
                // connect status request; a null or empty serial ends the chain with no dialog.
                if (serialNumber != null && !serialNumber.isEmpty()) {
                    PrefsHolder.instance.putString("SerialNumber", serialNumber);
                    ((CameraSettingsViewModel)viewModel).autoShootSettings.requestWifiConnectStatus(this);
                }
            } else if (data.statusCode != null && data.statusCode == 900) {
                handler.post( new DirectWifiErrorDialogRunnable(this, 1));
            }
        }
    }
}

/*
 * Drives the camera settings screen. It inflates a data-bound layout, attaches click, switch and
 * seek bar listeners, fills the controls from stored preferences and from static CameraState
 * fields, and writes the user's slider choices back to preferences before asking the view model to
 * apply them. onCreateView has to run first, because it creates the binding and the
 * SearchViewModel that most later methods reach through the binding and viewModel fields.
 * onViewCreated then starts a main-thread Runnable that reposts itself every pollDelay
 * milliseconds to refresh the priority rows, descriptions, storage capacity and connection label.
 * It also applies the stored auto control mode through restoreSettings and hides the features the
 * firmware checks reject. Slider drags are split between the start and stop tracking callbacks,
 * which lastProgress links; onResponse watches for a successful auto shoot frequency response, and
 * onDestroyView removes the pending Runnable so polling ends with the view.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;
import util.StringUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import repository.RepositoryData;

import app.ui.click.ActionClickListener;
import app.ui.click.NavigationClickListener;

import camera.settings.CameraSettingsViewModel;

import app.queue.RequestRegistry;

import app.viewmodel.SearchViewModel;

import app.settings.PrefsHolder;

import camera.CameraState;
import camera.FaceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import camera.firmware.FirmwareChecker;

import text.Strings;

import command.CommandType;

import app.camera.events.DeviceInfoRequester;

import app.binding.CameraSettingsBinding;
import app.binding.PriorityRowBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;

import app.ui.callback.SettingClickListener;
import app.ui.callback.SettingModeClickListener;
import app.ui.callback.SettingSwitchListener;

import camerafragment.BaseFragment;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

/**
 * Serves as the single SeekBar listener for all three sliders and tells them apart by comparing
 * the callback's SeekBar with the binding's fields. It also implements
 * DeviceInfoRequester.SettingsListener. Nearly every method reads the binding field through the
 * same null guard, so none of the UI helpers below may run before onCreateView has assigned it.
 */
public final class SettingFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, DeviceInfoRequester.SettingsListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Holds the self-reposting refresh task created in onViewCreated. onDestroyView removes it
     * from the handler and clears the field, so a null value means this fragment has no refresh
     * pending.
     */
    public Runnable pollRunnable;
    public SearchViewModel viewModel;
    public CameraSettingsBinding binding;
    /**
     * Progress of the slider when the current drag began. onStartTrackingTouch records it, and
     * onStopTrackingTouch compares against it twice: once to decide whether the move counts at
     * all, and again to pick the step to snap to. The one field serves all three sliders, so it
     * always holds the start value of whichever slider was touched last.
     */
    public int lastProgress;
    /**
     * AutoShootFrequency preference value as last seen. It is captured at the end of onViewCreated
     * and updated in onResponse, so a successful response leads to an enqueue only when the stored
     * value has changed since then. It is null when the preference is absent.
     */
    public String lastAutoShootFrequency;
    /**
     * Interval in milliseconds between refresh passes, fixed at 500 by the constructor. Both the
     * first post in onViewCreated and every repost inside the Runnable use it, so the screen data
     * lags the shared state by at most about this long.
     */
    public final long pollDelay;
    /**
     * Handler bound to the main looper, so the refresh Runnable runs on the UI thread and can
     * touch views directly. onDestroyView removes callbacks from this same handler, which is the
     * only way its removeCallbacks call can find the posted task.
     */
    public final Handler handler;
    /**
     * Auto control mode index from 1 to 4, meaning eco, light, active and custom as mapped in
     * onViewCreated, and the value passed to restoreSettings. It starts at 3 and keeps its current
     * value when the stored AutoControlSetting is missing or unrecognised.
     */
    public int autoControlMode;

    /**
     * Sets the only field values that are not defaults; binding, viewModel and pollRunnable stay
     * null until the view lifecycle fills them.
     */
    public SettingFragment() {
        this.pollDelay = 500L;
        this.handler = new Handler(Looper.getMainLooper());
        this.autoControlMode = 3;
    }

    /**
     * Dialog callbacks for ConfirmDialogFragment. Being an inner class, it reaches the enclosing
     * fragment for getString and for the click listeners it builds.
     */
    public final class SettingFragmentDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onResult(String str, int i10) {
            // Only logs the result code under the label onCloseDialog; the tag is ignored and no
            // fragment state changes.
            Logger.INSTANCE.log(this, "onCloseDialog", "result = " + i10);
        }

        @Override
        public final void onShown(String str, androidx.appcompat.app.AlertDialog dialog) {
            // Rewrites the single-button dialog layout once it is shown, choosing its content by
            // tag. Tags other than NEED_TO_UPDATE and CUSTOM_COMMUNICATION_BUTTON_ALERT return
            // early and leave the dialog as built. Each findViewById may yield null, so every
            // setter is guarded.
            Logger.INSTANCE.log(this, "onOpenDialog", "tag = " + str);
            TextView textView;
            View.OnClickListener listener;
            // The update notice puts the update message in the title and collapses the description
            // with visibility 8 (View.GONE), leaving only the title and the OK button.
            if (Intrinsics.areEqual(str, "NEED_TO_UPDATE")) {
                TextView textView3 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                View textView4 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                textView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                if (textView3 != null) {
                    textView3.setText(SettingFragment.this.getString(R.string.gl_web_nordatra_need_to_update));
                }
                if (textView4 != null) {
                    textView4.setVisibility(8);
                }
                if (textView != null) {
                    textView.setText(SettingFragment.this.getString(R.string.gl_ok));
                }
                // Without a button view the method returns before any click listener is attached;
                // the title and description changes above have already been applied by then.
                if (textView == null) {
                    return;
                }
                listener = new ActionClickListener(dialog, SettingFragment.this, 7);
            } else {
                if (!Intrinsics.areEqual(str, "CUSTOM_COMMUNICATION_BUTTON_ALERT")) {
                    return;
                }
                TextView textView5 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                View textView6 = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                textView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                // The communication alert joins two strings with a newline and passes the result
                // to CommonUtil.setTextWithIcons instead of plain setText, like the other
                // icon-bearing texts on this screen.
                String alertText = SettingFragment.this.getString(R.string.gl_setting_communication_buton_alert1) + "\n" + SettingFragment.this.getString(R.string.gl_setting_communication_buton_alert2);
                if (textView5 != null) {
                    CommonUtil.setTextWithIcons(textView5, alertText);
                }
                if (textView6 != null) {
                    textView6.setVisibility(8);
                }
                if (textView != null) {
                    textView.setText(SettingFragment.this.getString(R.string.gl_ok));
                }
                if (textView == null) {
                    return;
                }
                listener = new NavigationClickListener(dialog, SettingFragment.this, 8);
            }
            // Both branches end here with one listener on the OK button: an ActionClickListener
            // built with 7 for the update notice, or a NavigationClickListener built with 8 for
            // the communication alert, each holding the dialog and this fragment.
            textView.setOnClickListener(listener);
        }
    }

    /**
     * Shows or hides one priority row and, when it is shown, fills the row from a FaceInfo. The
     * visibility argument serves both setVisibility and the gate: only 0 (View.VISIBLE) with a
     * non-null entry binds data, so a hidden row keeps whatever image, text and listeners it had
     * before. Example: with three entries, updatePriorityList calls this with 0 for rows 1 to 3
     * and with 8 and null for rows 4 to 12.
     */
    public final void bindPriorityItem(PriorityRowBaseBinding itemBinding, FaceInfo faceInfo, int i10) {
        itemBinding.rootLayout.setVisibility(i10);
        if (i10 == 0 && faceInfo != null) {
            // clearDrawable runs on the image view before the new bitmap is set, on every rebind.
            clearDrawable(itemBinding.userImage);
            itemBinding.userImage.setImageBitmap(faceInfo.image);
            // The priority icon is selected only when the priority string is exactly enable; any
            // other value, including null, shows it unselected.
            itemBinding.priorityImage.setSelected(Intrinsics.areEqual(faceInfo.priority, "enable"));
            // Each rebind replaces both click listeners with new instances that hold the current
            // FaceInfo. Because the refresh loop rebinds every pollDelay, the rows act on the
            // latest objects from CameraState.faceInfos rather than on earlier ones.
            itemBinding.priorityImage.setOnClickListener(new ActionClickListener(this, faceInfo, 6));
            String str = faceInfo.name;
            // A null or empty name shows the gl_new label instead of a blank.
            if (str == null || str.length() == 0) {
                itemBinding.nameText.setText(getString(R.string.gl_new));
            } else {
                itemBinding.nameText.setText(faceInfo.name);
            }
            itemBinding.rootLayout.setOnClickListener(new NavigationClickListener(this, faceInfo, 7));
        }
    }

    /**
     * Enables or disables the whole manual settings group at once: the video button and switch,
     * and the title, end labels, track and seek bar of each of the three sliders. restoreSettings
     * calls this with false before applying any mode and with true only for custom, so the preset
     * modes leave these controls locked.
     */
    public final void setControlsEnabled(boolean z) {
        CameraSettingsBinding cameraSettingsBinding = this.binding;
        // This guard repeats before every binding access in the class. A null binding makes
        // Intrinsics throw an UninitializedPropertyAccessException, so the null assignment after
        // it is never reached.
        if (cameraSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding = null;
        }
        cameraSettingsBinding.enableVideoButton.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding2 = this.binding;
        if (cameraSettingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding2 = null;
        }
        cameraSettingsBinding2.enableVideoSwitch.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding3 = this.binding;
        if (cameraSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding3 = null;
        }
        // The video label is dimmed rather than disabled: alpha 1.0 when the switch is enabled,
        // 0.3 otherwise. It reads the switch state set just above, so this step has to stay after
        // setEnabled on the switch.
        View view = cameraSettingsBinding3.enableVideoLabel;
        view.setAlpha(cameraSettingsBinding3.enableVideoSwitch.isEnabled() ? 1.0f : 0.3f);
        CameraSettingsBinding cameraSettingsBinding4 = this.binding;
        if (cameraSettingsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding4 = null;
        }
        cameraSettingsBinding4.autoCaptureFrequencyTitleText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding5 = this.binding;
        if (cameraSettingsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding5 = null;
        }
        cameraSettingsBinding5.autoCaptureFrequencyLowText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding6 = this.binding;
        if (cameraSettingsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding6 = null;
        }
        cameraSettingsBinding6.autoCaptureFrequencyHighText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding7 = this.binding;
        if (cameraSettingsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding7 = null;
        }
        // For each slider the separate track view is toggled along with the SeekBar, so both look
        // disabled together.
        cameraSettingsBinding7.autoCaptureFrequencyTrack.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding8 = this.binding;
        if (cameraSettingsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding8 = null;
        }
        cameraSettingsBinding8.settingSeekAutoCaptureFrequency.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding9 = this.binding;
        if (cameraSettingsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding9 = null;
        }
        cameraSettingsBinding9.searchRangeTitleText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding10 = this.binding;
        if (cameraSettingsBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding10 = null;
        }
        cameraSettingsBinding10.searchRangeMinText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding11 = this.binding;
        if (cameraSettingsBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding11 = null;
        }
        cameraSettingsBinding11.searchRange120Text.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding12 = this.binding;
        if (cameraSettingsBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding12 = null;
        }
        cameraSettingsBinding12.searchRange180Text.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding13 = this.binding;
        if (cameraSettingsBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding13 = null;
        }
        cameraSettingsBinding13.searchRangeMaxText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding14 = this.binding;
        if (cameraSettingsBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding14 = null;
        }
        cameraSettingsBinding14.searchRangeTrack.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding15 = this.binding;
        if (cameraSettingsBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding15 = null;
        }
        cameraSettingsBinding15.settingSeekSearchRange.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding16 = this.binding;
        if (cameraSettingsBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding16 = null;
        }
        cameraSettingsBinding16.zoomRangeTitleText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding17 = this.binding;
        if (cameraSettingsBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding17 = null;
        }
        cameraSettingsBinding17.zoomRangeMinText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding18 = this.binding;
        if (cameraSettingsBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding18 = null;
        }
        cameraSettingsBinding18.zoomRangeMiddleText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding19 = this.binding;
        if (cameraSettingsBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding19 = null;
        }
        cameraSettingsBinding19.zoomRangeMaxText.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding20 = this.binding;
        if (cameraSettingsBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding20 = null;
        }
        cameraSettingsBinding20.zoomRangeTrack.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding21 = this.binding;
        if (cameraSettingsBinding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding21 = null;
        }
        cameraSettingsBinding21.settingSeekZoomRange.setEnabled(z);
    }

    /**
     * Toggles only the priority icon of each of the twelve rows; the row roots keep their click
     * listeners. The order is rowA, then rowE to rowL, then rowB to rowD, which is the same row
     * order updatePriorityList uses for list positions 1 to 12.
     */
    public final void setPriorityItemsEnabled(boolean z) {
        CameraSettingsBinding cameraSettingsBinding = this.binding;
        if (cameraSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding = null;
        }
        cameraSettingsBinding.rowA.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding2 = this.binding;
        if (cameraSettingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding2 = null;
        }
        cameraSettingsBinding2.rowE.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding3 = this.binding;
        if (cameraSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding3 = null;
        }
        cameraSettingsBinding3.rowF.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding4 = this.binding;
        if (cameraSettingsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding4 = null;
        }
        cameraSettingsBinding4.rowG.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding5 = this.binding;
        if (cameraSettingsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding5 = null;
        }
        cameraSettingsBinding5.rowH.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding6 = this.binding;
        if (cameraSettingsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding6 = null;
        }
        cameraSettingsBinding6.rowI.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding7 = this.binding;
        if (cameraSettingsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding7 = null;
        }
        cameraSettingsBinding7.rowJ.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding8 = this.binding;
        if (cameraSettingsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding8 = null;
        }
        cameraSettingsBinding8.rowK.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding9 = this.binding;
        if (cameraSettingsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding9 = null;
        }
        cameraSettingsBinding9.rowL.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding10 = this.binding;
        if (cameraSettingsBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding10 = null;
        }
        cameraSettingsBinding10.rowB.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding11 = this.binding;
        if (cameraSettingsBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding11 = null;
        }
        cameraSettingsBinding11.rowC.priorityImage.setEnabled(z);
        CameraSettingsBinding cameraSettingsBinding12 = this.binding;
        if (cameraSettingsBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding12 = null;
        }
        cameraSettingsBinding12.rowD.priorityImage.setEnabled(z);
    }

    /**
     * Sets the web camera label from the InfrastructureIsConnected value held by PrefsHolder. Only
     * the exact string true shows the on text; null, false or any other value shows off. It runs
     * once from onViewCreated and again on each refresh pass, so the label follows that value
     * within about pollDelay.
     */
    public final void updateConnectionStatus() {
        TextView textView;
        int i10;
        if (Intrinsics.areEqual(PrefsHolder.INSTANCE.getValue("InfrastructureIsConnected"), "true")) {
            CameraSettingsBinding cameraSettingsBinding = this.binding;
            if (cameraSettingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding = null;
            }
            textView = cameraSettingsBinding.webCameraStatusText;
            i10 = R.string.gl_webcamera_on;
        } else {
            CameraSettingsBinding cameraSettingsBinding2 = this.binding;
            if (cameraSettingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding2 = null;
            }
            textView = cameraSettingsBinding2.webCameraStatusText;
            i10 = R.string.gl_webcamera_off;
        }
        textView.setText(getString(i10));
    }

    /**
     * Shows the capacity of the first storage entry in CameraState followed by GB, or the
     * placeholder -- GB when the list is null or empty. Only index 0 is read, so further storage
     * entries never appear. Example: a first entry with capacity 32 shows 32 GB.
     */
    public final void updateCapacityText() {
        Collection<CameraState.StorageInfo> storageInfos = CameraState.storageInfoList;
        if (storageInfos == null || storageInfos.isEmpty()) {
            CameraSettingsBinding cameraSettingsBinding = this.binding;
            if (cameraSettingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding = null;
            }
            cameraSettingsBinding.capacityText.setText("-- GB");
        } else {
            CameraState.StorageInfo storageInfo = CameraState.storageInfoList.get(0);
            String concat = Strings.concat(new StringBuilder(), storageInfo.capacity, " GB");
            CameraSettingsBinding cameraSettingsBinding2 = this.binding;
            if (cameraSettingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding2 = null;
            }
            cameraSettingsBinding2.capacityText.setText(concat);
        }
    }

    /**
     * Builds the main priority description from CameraState.faceInfos and also resets the party
     * description. A null or empty list shows the not-registered text. Otherwise the text is
     * base_0 followed by base_1, a newline, and then the over-capacity pair when all twelve slots
     * are taken or the within-capacity pair when they are not.
     */
    public final void updatePriorityDescription() {
        List<FaceInfo> faceInfos = CameraState.faceInfos;
        boolean overCapacity = false;
        String str2;
        if (faceInfos == null || faceInfos.isEmpty()) {
            str2 = getString(R.string.gl_setting_priority_description_not_register);
            // checkNotNullExpressionValue throws a NullPointerException carrying the given text if
            // the value is null; most getString calls in this class are followed by this guard.
            Intrinsics.checkNotNullExpressionValue(str2, "getString(R.string.gl_se…description_not_register)");
        } else {
            // All 12 slots count as used unless one of them is empty and disabled
            if (faceInfos.size() == 12) {
                // A slot counts as free only when its name and birthday are both null or empty and
                // its priority equals disable. Example: among twelve entries, one with no name, an
                // empty birthday and priority disable gives the within-capacity text, but the same
                // entry with priority enable leaves all twelve counted as used. Lists of any other
                // size never reach this check and also get the within-capacity text.
                Iterator<FaceInfo> iterator = faceInfos.iterator();
                boolean allUsed = true;
                while (iterator.hasNext()) {
                    FaceInfo faceInfo = iterator.next();
                    CharSequence charSequence = faceInfo.name;
                    if (charSequence == null || charSequence.length() == 0) {
                        CharSequence charSequence2 = faceInfo.birthday;
                        if ((charSequence2 == null || charSequence2.length() == 0) && Intrinsics.areEqual(faceInfo.priority, "disable")) {
                            allUsed = false;
                        }
                    }
                }
                if (allUsed) {
                    overCapacity = true;
                }
            }
            String string2;
            String string3;
            String string;
            String p10;
            if (overCapacity) {
                string2 = getString(R.string.gl_setting_priority_description_base_0);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.gl_se…ority_description_base_0)");
                string3 = getString(R.string.gl_setting_priority_description_base_1);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.gl_se…ority_description_base_1)");
                string = getString(R.string.gl_setting_priority_description_over_capacity_01);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gl_se…ription_over_capacity_01)");
                p10 = getString(R.string.gl_setting_priority_description_over_capacity_02);
                Intrinsics.checkNotNullExpressionValue(p10, "getString(R.string.gl_se…ription_over_capacity_02)");
            } else {
                string2 = getString(R.string.gl_setting_priority_description_base_0);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.gl_se…ority_description_base_0)");
                string3 = getString(R.string.gl_setting_priority_description_base_1);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.gl_se…ority_description_base_1)");
                string = getString(R.string.gl_setting_priority_description_within_capacity_01);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gl_se…ption_within_capacity_01)");
                p10 = getString(R.string.gl_setting_priority_description_within_capacity_02);
                Intrinsics.checkNotNullExpressionValue(p10, "getString(R.string.gl_se…ption_within_capacity_02)");
            }
            // Both cases share the two base strings; only the pair after the newline differs.
            str2 = string2 + string3 + '\n' + string + p10;
        }
        CameraSettingsBinding cameraSettingsBinding = this.binding;
        if (cameraSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding = null;
        }
        TextView textView = cameraSettingsBinding.settingTxtPriorityDescription;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.settingTxtPriorityDescription");
        // Both description views go through setTextWithIcons rather than setText.
        CommonUtil.setTextWithIcons(textView, str2);
        CameraSettingsBinding cameraSettingsBinding2 = this.binding;
        if (cameraSettingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding2 = null;
        }
        // The party description is reset to the same fixed string on every call, whatever the list
        // holds. onViewCreated decides which of the two description views is visible.
        TextView textView2 = cameraSettingsBinding2.settingTxtPriorityPartyDescription;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.settingTxtPriorityPartyDescription");
        String string6 = getString(R.string.gl_message_additional01);
        Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.gl_message_additional01)");
        CommonUtil.setTextWithIcons(textView2, string6);
    }

    /**
     * Maps each list position to a row binding and hands the row to bindPriorityItem. A null list
     * returns before touching any row, so the rows keep their previous content; an empty list
     * hides all twelve. Entries past the twelfth have no row and are not shown.
     */
    public final void updatePriorityList() {
        List<FaceInfo> faceInfos = CameraState.faceInfos;
        if (faceInfos == null) {
            return;
        }
        int size = faceInfos.size();
        // The layout has 12 fixed rows; rows without an entry are hidden
        for (int i10 = 1; i10 < 13; i10++) {
            FaceInfo faceInfo;
            int i11;
            // Positions up to the list size get their entry and visibility 0 (View.VISIBLE); later
            // positions get null and 8 (View.GONE). Example: a size of 5 shows rows 1 to 5 and
            // hides rows 6 to 12.
            if (i10 <= size) {
                faceInfo = faceInfos.get(i10 - 1);
                i11 = 0;
            } else {
                i11 = 8;
                faceInfo = null;
            }
            PriorityRowBaseBinding priorityRowBaseBinding;
            String str;
            // The row order is not alphabetical: position 1 is rowA, positions 2 to 9 are rowE to
            // rowL, and 10 to 12 are rowB to rowD. setPriorityItemsEnabled walks the same order,
            // so a layout change has to update both. The string in each case only labels the
            // null-check message.
            switch (i10) {
                case 1: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowA;
                    str = "binding.userPriorityList1";
                    break;
                }
                case 2: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowE;
                    str = "binding.userPriorityList2";
                    break;
                }
                case 3: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowF;
                    str = "binding.userPriorityList3";
                    break;
                }
                case 4: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowG;
                    str = "binding.userPriorityList4";
                    break;
                }
                case 5: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowH;
                    str = "binding.userPriorityList5";
                    break;
                }
                case 6: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowI;
                    str = "binding.userPriorityList6";
                    break;
                }
                case 7: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowJ;
                    str = "binding.userPriorityList7";
                    break;
                }
                case 8: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowK;
                    str = "binding.userPriorityList8";
                    break;
                }
                case 9: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowL;
                    str = "binding.userPriorityList9";
                    break;
                }
                case 10: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowB;
                    str = "binding.userPriorityList10";
                    break;
                }
                case 11: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowC;
                    str = "binding.userPriorityList11";
                    break;
                }
                case 12: {
                    CameraSettingsBinding cameraSettingsBinding = this.binding;
                    if (cameraSettingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding = null;
                    }
                    priorityRowBaseBinding = cameraSettingsBinding.rowD;
                    str = "binding.userPriorityList12";
                    break;
                }
                default:
                    continue;
            }
            // Fails with a message naming the row if its binding field is null, before
            // bindPriorityItem dereferences it.
            Intrinsics.checkNotNullExpressionValue(priorityRowBaseBinding, str);
            bindPriorityItem(priorityRowBaseBinding, faceInfo, i11);
        }
    }

    @Override
    public final boolean isReconnectOnResume() {
        // Answers BaseFragment's reconnect-on-resume query with true in every case.
        return true;
    }

    @Override
    public final void onCameraEvent(RepositoryData data, List<String> cameraEvent, Map<String, ? extends Object> statusCodes) {
        // Passes the event to BaseFragment first, then logs each event name; the data and status
        // codes get no further use here. The event list is iterated without a null check, so
        // callers must pass a list, which may be empty.
        Intrinsics.checkNotNullParameter(data, "data");
        super.onCameraEvent(data, cameraEvent, statusCodes);
        for (String event : cameraEvent) {
            Logger.INSTANCE.log(this, "onCameraEvent", "event : " + event);
        }
    }

    @Override
    public final void onDestroyView() {
        // Stops the refresh loop when the view goes away. Without removeCallbacks the Runnable
        // would keep reposting itself on the main handler and keep writing to the old binding.
        // Clearing the field makes a repeated call harmless.
        super.onDestroyView();
        Runnable pollRunnable = this.pollRunnable;
        if (pollRunnable != null) {
            this.handler.removeCallbacks(pollRunnable);
            this.pollRunnable = null;
        }
    }

    /**
     * Progress changes are not acted on here; snapping and saving happen only when a touch ends,
     * in onStopTrackingTouch. The programmatic setProgress calls elsewhere in this class also
     * arrive here and so have no side effects.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i10, boolean z) {
    }

    @Override
    public final void onResume() {
        // Records this screen's navigation id in CommonUtil.lastIndex on every resume, after
        // BaseFragment's own resume handling.
        super.onResume();
        CommonUtil.lastIndex = R.id.navigation_setting;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the binding and the view model and wires every listener; the two fields set here
        // are needed by almost all other methods. The party mode and tracking assist descriptions
        // do not depend on camera state, so they are filled once here rather than in the refresh
        // loop.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.log(this, "onCreateView", null);
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        ViewDataBinding c10 = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        Intrinsics.checkNotNullExpressionValue(c10, "inflate(inflater, R.layo…etting, container, false)");
        this.binding = (CameraSettingsBinding) c10;
        // ViewModelProvider(this) scopes the SearchViewModel to this fragment, so the same
        // instance comes back if only the view is recreated.
        SearchViewModel searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        this.viewModel = searchViewModel;
        CameraSettingsBinding cameraSettingsBinding = this.binding;
        if (cameraSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding = null;
        }
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            searchViewModel = null;
        }
        cameraSettingsBinding.setViewModel(searchViewModel);
        CameraSettingsBinding cameraSettingsBinding3 = this.binding;
        if (cameraSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding3 = null;
        }
        // With the view lifecycle owner, LiveData-backed bindings stop updating once the view is
        // destroyed, even if the fragment object lives on.
        cameraSettingsBinding3.setLifecycleOwner(getViewLifecycleOwner());
        CameraSettingsBinding cameraSettingsBinding4 = this.binding;
        if (cameraSettingsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding4 = null;
        }
        // Each button gets a listener built with this fragment and an integer tag. Across this
        // method SettingClickListener receives tags 0 to 8 once each, SettingModeClickListener 0
        // to 5 once each, and SettingSwitchListener 0 to 2.
        cameraSettingsBinding4.cameraNameButton.setOnClickListener(new SettingClickListener(this, 0));
        CameraSettingsBinding cameraSettingsBinding5 = this.binding;
        if (cameraSettingsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding5 = null;
        }
        cameraSettingsBinding5.communicationButton.setOnClickListener(new SettingModeClickListener(this, 1));
        CameraSettingsBinding cameraSettingsBinding6 = this.binding;
        if (cameraSettingsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding6 = null;
        }
        cameraSettingsBinding6.dateTimeButton.setOnClickListener(new SettingClickListener(this, 5));
        CameraSettingsBinding cameraSettingsBinding7 = this.binding;
        if (cameraSettingsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding7 = null;
        }
        cameraSettingsBinding7.firmwareButton.setOnClickListener(new SettingModeClickListener(this, 2));
        CameraSettingsBinding cameraSettingsBinding8 = this.binding;
        if (cameraSettingsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding8 = null;
        }
        cameraSettingsBinding8.webCameraButton.setOnClickListener(new SettingClickListener(this, 6));
        CameraSettingsBinding cameraSettingsBinding9 = this.binding;
        if (cameraSettingsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding9 = null;
        }
        cameraSettingsBinding9.formatButton.setOnClickListener(new SettingModeClickListener(this, 3));
        CameraSettingsBinding cameraSettingsBinding10 = this.binding;
        if (cameraSettingsBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding10 = null;
        }
        cameraSettingsBinding10.licenseButton.setOnClickListener(new SettingClickListener(this, 7));
        CameraSettingsBinding cameraSettingsBinding11 = this.binding;
        if (cameraSettingsBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding11 = null;
        }
        // All three sliders share this fragment as their listener; the tracking callbacks tell
        // them apart by comparing the SeekBar argument with these binding fields.
        cameraSettingsBinding11.settingSeekAutoCaptureFrequency.setOnSeekBarChangeListener(this);
        CameraSettingsBinding cameraSettingsBinding12 = this.binding;
        if (cameraSettingsBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding12 = null;
        }
        cameraSettingsBinding12.settingSeekSearchRange.setOnSeekBarChangeListener(this);
        CameraSettingsBinding cameraSettingsBinding13 = this.binding;
        if (cameraSettingsBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding13 = null;
        }
        cameraSettingsBinding13.settingSeekZoomRange.setOnSeekBarChangeListener(this);
        CameraSettingsBinding cameraSettingsBinding14 = this.binding;
        if (cameraSettingsBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding14 = null;
        }
        cameraSettingsBinding14.ecoModeButton.setOnClickListener(new SettingModeClickListener(this, 4));
        CameraSettingsBinding cameraSettingsBinding15 = this.binding;
        if (cameraSettingsBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding15 = null;
        }
        // The light mode button uses SettingClickListener, while the eco, active and custom
        // buttons use SettingModeClickListener.
        cameraSettingsBinding15.lightModeButton.setOnClickListener(new SettingClickListener(this, 8));
        CameraSettingsBinding cameraSettingsBinding16 = this.binding;
        if (cameraSettingsBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding16 = null;
        }
        cameraSettingsBinding16.activeModeButton.setOnClickListener(new SettingModeClickListener(this, 5));
        CameraSettingsBinding cameraSettingsBinding17 = this.binding;
        if (cameraSettingsBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding17 = null;
        }
        cameraSettingsBinding17.customModeButton.setOnClickListener(new SettingModeClickListener(this, 0));
        CameraSettingsBinding cameraSettingsBinding18 = this.binding;
        if (cameraSettingsBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding18 = null;
        }
        cameraSettingsBinding18.enableVideoButton.setOnClickListener(new SettingClickListener(this, 1));
        CameraSettingsBinding cameraSettingsBinding19 = this.binding;
        if (cameraSettingsBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding19 = null;
        }
        // These check listeners are attached here, before onViewCreated and restoreSettings call
        // setChecked, so those later programmatic changes also reach the listeners whenever they
        // actually change a switch's state.
        cameraSettingsBinding19.enableVideoSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        CameraSettingsBinding cameraSettingsBinding20 = this.binding;
        if (cameraSettingsBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding20 = null;
        }
        cameraSettingsBinding20.personPriorityButton.setOnClickListener(new SettingClickListener(this, 2));
        CameraSettingsBinding cameraSettingsBinding21 = this.binding;
        if (cameraSettingsBinding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding21 = null;
        }
        cameraSettingsBinding21.personPrioritySwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));
        CameraSettingsBinding cameraSettingsBinding22 = this.binding;
        if (cameraSettingsBinding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding22 = null;
        }
        cameraSettingsBinding22.trackingAssistButton.setOnClickListener(new SettingClickListener(this, 3));
        CameraSettingsBinding cameraSettingsBinding23 = this.binding;
        if (cameraSettingsBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding23 = null;
        }
        cameraSettingsBinding23.trackingAssistSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 2));
        CameraSettingsBinding cameraSettingsBinding24 = this.binding;
        if (cameraSettingsBinding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding24 = null;
        }
        cameraSettingsBinding24.automaticShootingModeButton.setOnClickListener(new SettingClickListener(this, 4));
        String string = getString(R.string.gl_setting_party_mode_description1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gl_se…_party_mode_description1)");
        String string1 = getString(R.string.gl_setting_party_mode_description2);
        Intrinsics.checkNotNullExpressionValue(string1, "getString(R.string.gl_se…_party_mode_description2)");
        // The two party mode halves are joined without a separator and rendered with
        // setTextWithIcons; the tracking assist text below is joined the same way but set with
        // plain setText.
        String a3 = string + string1;
        CameraSettingsBinding cameraSettingsBinding25 = this.binding;
        if (cameraSettingsBinding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding25 = null;
        }
        TextView textView = cameraSettingsBinding25.settingTxtPartymodeDescription;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.settingTxtPartymodeDescription");
        CommonUtil.setTextWithIcons(textView, a3);
        String a9 = getString(R.string.gl_setting_tracking_assist_description1) + getString(R.string.gl_setting_tracking_assist_description2);
        CameraSettingsBinding cameraSettingsBinding26 = this.binding;
        if (cameraSettingsBinding26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding26 = null;
        }
        cameraSettingsBinding26.trackingAssistDescription.setText(a9);
        CameraSettingsBinding cameraSettingsBinding27 = this.binding;
        if (cameraSettingsBinding27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding27 = null;
        }
        // The root returned here is the view that onViewCreated receives next.
        View root = cameraSettingsBinding27.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onResponse(RepositoryData data) {
        // Reacts only to a SET_AUTO_SHOOT_FREQUENCY response with status 200; other commands,
        // other statuses and a null status code are ignored. If the AutoShootFrequency read back
        // from preferences differs from lastAutoShootFrequency, the new value becomes the baseline
        // and one pair is enqueued on RequestRegistry. Example: the baseline is few, the user
        // snaps the slider to 50, and the preference then reads middle; the first successful
        // response enqueues once, and a repeat response with middle enqueues nothing.
        Intrinsics.checkNotNullParameter(data, "data");
        if (CommandType.SET_AUTO_SHOOT_FREQUENCY == data.commandType) {
            Integer num = data.statusCode;
            if (num != null && num.intValue() == 200) {
                String string = PrefsHolder.preferences.getString("AutoShootFrequency", null);
                if (!Intrinsics.areEqual(this.lastAutoShootFrequency, string)) {
                    this.lastAutoShootFrequency = string;
                    ArrayList arrayList = new ArrayList();
                    // The date string comes from CommonUtil.formatRfc1123Date with a null argument
                    // and is paired with the integer 7 through Logger.pair; the pair goes into a
                    // fresh list because enqueueLists takes a list.
                    String date = CommonUtil.formatRfc1123Date(null);
                    arrayList.add(Logger.pair(Integer.valueOf(7), date));
                    RequestRegistry.INSTANCE.enqueueLists(arrayList);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Logs the starting progress, stores it in lastProgress and marks the matching track view
        // as pressed. A null SeekBar only logs null. A SeekBar that is none of the three bound
        // sliders still updates lastProgress but returns before pressing any track.
        Logger.INSTANCE.log(this, "onStartTrackingTouch",
                StringUtils.newBuilder("progress:").append(seekBar != null ? Integer.valueOf(seekBar.getProgress()) : null).toString());
        if (seekBar != null) {
            this.lastProgress = seekBar.getProgress();
            CameraSettingsBinding cameraSettingsBinding = this.binding;
            if (cameraSettingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding = null;
            }
            View view;
            if (Intrinsics.areEqual(seekBar, cameraSettingsBinding.settingSeekAutoCaptureFrequency)) {
                CameraSettingsBinding cameraSettingsBinding2 = this.binding;
                if (cameraSettingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding2 = null;
                }
                view = cameraSettingsBinding2.autoCaptureFrequencyTrack;
            } else {
                CameraSettingsBinding cameraSettingsBinding3 = this.binding;
                if (cameraSettingsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding3 = null;
                }
                if (Intrinsics.areEqual(seekBar, cameraSettingsBinding3.settingSeekSearchRange)) {
                    CameraSettingsBinding cameraSettingsBinding4 = this.binding;
                    if (cameraSettingsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding4 = null;
                    }
                    view = cameraSettingsBinding4.searchRangeTrack;
                } else {
                    CameraSettingsBinding cameraSettingsBinding5 = this.binding;
                    if (cameraSettingsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding5 = null;
                    }
                    if (!Intrinsics.areEqual(seekBar, cameraSettingsBinding5.settingSeekZoomRange)) {
                        return;
                    }
                    CameraSettingsBinding cameraSettingsBinding6 = this.binding;
                    if (cameraSettingsBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding6 = null;
                    }
                    view = cameraSettingsBinding6.zoomRangeTrack;
                }
            }
            // The pressed state is cleared in onStopTrackingTouch on its snapping path.
            view.setPressed(true);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Finishes a drag in three stages: it rejects small moves, snaps the raw progress to a
        // step chosen from where the drag began, then writes that step's preference value and asks
        // the view model to apply it. Auto capture frequency and zoom range use steps 0, 50 and
        // 100; search range uses 0, 34, 67 and 100. restoreSettings uses the same step values, so
        // changing them means updating both methods and the thresholds below.
        Logger.INSTANCE.log(this, "onStopTrackingTouch",
                StringUtils.newBuilder("progress:").append(seekBar != null ? Integer.valueOf(seekBar.getProgress()) : null).toString());
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            // Small movements keep the previous step
            if (Math.abs(progress - this.lastProgress) < 5) {
                seekBar.setProgress(this.lastProgress, false);
                return;
            }
            CameraSettingsBinding cameraSettingsBinding = this.binding;
            if (cameraSettingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding = null;
            }
            // Snap the bar to a step, depending on where the drag started
            snap:
            {
                // Auto capture frequency and zoom range skip the search range branch and fall
                // through to the three-step snapping after it; a SeekBar that matches none of the
                // sliders leaves the block without changes.
                if (!Intrinsics.areEqual(cameraSettingsBinding.settingSeekAutoCaptureFrequency, seekBar)) {
                    CameraSettingsBinding cameraSettingsBinding2 = this.binding;
                    if (cameraSettingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding2 = null;
                    }
                    if (!Intrinsics.areEqual(cameraSettingsBinding2.settingSeekZoomRange, seekBar)) {
                        CameraSettingsBinding cameraSettingsBinding3 = this.binding;
                        if (cameraSettingsBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            cameraSettingsBinding3 = null;
                        }
                        if (Intrinsics.areEqual(cameraSettingsBinding3.settingSeekSearchRange, seekBar)) {
                            CameraSettingsBinding cameraSettingsBinding4 = this.binding;
                            if (cameraSettingsBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                cameraSettingsBinding4 = null;
                            }
                            // Search range snapping never stays on the start step, because the
                            // move is already at least 5. From 0: below 34 gives 34, 34 to 66
                            // gives 67, and 67 or more gives 100. From 34: below 34 gives 0, 67 or
                            // more gives 100, otherwise 67. From 67: below 34 gives 0, 67 or more
                            // gives 100, otherwise 34. From 100: below 34 gives 0, below 67 gives
                            // 34, otherwise 67.
                            cameraSettingsBinding4.searchRangeTrack.setPressed(false);
                            int i10 = this.lastProgress;
                            if (i10 != 0) {
                                if (i10 == 34) {
                                    if (progress < 34) {
                                        seekBar.setProgress(0, false);
                                        break snap;
                                    }
                                    if (progress >= 67) {
                                        seekBar.setProgress(100, false);
                                        break snap;
                                    }
                                } else {
                                    if (i10 == 67) {
                                        if (progress < 34) {
                                            seekBar.setProgress(0, false);
                                            break snap;
                                        }
                                        if (progress >= 67) {
                                            seekBar.setProgress(100, false);
                                            break snap;
                                        }
                                        seekBar.setProgress(34, false);
                                        break snap;
                                    }
                                    // A start value that is none of the four steps leaves the raw
                                    // progress in place. The preference switch below then writes
                                    // nothing for it, though setSearchRange still runs.
                                    if (i10 != 100) {
                                        break snap;
                                    }
                                    if (progress < 34) {
                                        seekBar.setProgress(0, false);
                                        break snap;
                                    }
                                    if (progress < 67) {
                                        seekBar.setProgress(34, false);
                                        break snap;
                                    }
                                }
                            } else {
                                if (progress < 34) {
                                    seekBar.setProgress(34, false);
                                    break snap;
                                }
                                if (progress >= 67) {
                                    seekBar.setProgress(100, false);
                                    break snap;
                                }
                            }
                            // Landing step for the paths that fall through: from 0 or from 34 with
                            // a release between 34 and 66, and from 100 with a release of 67 or
                            // more. Example: starting at 100 and releasing at 80 ends here at 67.
                            seekBar.setProgress(67, false);
                        }
                        break snap;
                    }
                }
                // Three-step snapping for auto capture frequency and zoom range, which arrive
                // either directly or by falling out of the checks above. The matching track view
                // is released first.
                CameraSettingsBinding cameraSettingsBinding5 = this.binding;
                if (cameraSettingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding5 = null;
                }
                View view;
                if (Intrinsics.areEqual(cameraSettingsBinding5.settingSeekAutoCaptureFrequency, seekBar)) {
                    CameraSettingsBinding cameraSettingsBinding6 = this.binding;
                    if (cameraSettingsBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding6 = null;
                    }
                    view = cameraSettingsBinding6.autoCaptureFrequencyTrack;
                } else {
                    CameraSettingsBinding cameraSettingsBinding7 = this.binding;
                    if (cameraSettingsBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding7 = null;
                    }
                    view = cameraSettingsBinding7.zoomRangeTrack;
                }
                view.setPressed(false);
                // From a start of 0, 50 or 100 the target always moves off the start step. From 0:
                // 75 or more gives 100, anything else gives 50. From 50: below 50 gives 0,
                // otherwise 100. From 100: below 25 gives 0, otherwise 50. Example: starting at 0
                // and releasing at 60 snaps to 50; starting at 100 and releasing at 20 snaps to 0.
                // Any other start value keeps the raw progress.
                int i11 = this.lastProgress;
                if (i11 != 0) {
                    if (i11 == 50) {
                        if (progress < 50) {
                            seekBar.setProgress(0, false);
                        } else {
                            seekBar.setProgress(100, false);
                        }
                    } else if (i11 == 100) {
                        if (progress < 25) {
                            seekBar.setProgress(0, false);
                        } else {
                            seekBar.setProgress(50, false);
                        }
                    }
                } else if (progress >= 75) {
                    seekBar.setProgress(100, false);
                } else {
                    seekBar.setProgress(50, false);
                }
            }
            // The stored value is chosen from the final, snapped progress; the false passed to
            // setProgress only turns off the animation.
            int progress1 = seekBar.getProgress();
            CameraSettingsBinding cameraSettingsBinding8 = this.binding;
            if (cameraSettingsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding8 = null;
            }
            if (Intrinsics.areEqual(seekBar, cameraSettingsBinding8.settingSeekAutoCaptureFrequency)) {
                // Only exact steps map to a preference string: 0 is few, 50 is middle, 100 is
                // many. An unsnapped value writes nothing, but setAutoShootFrequency is called in
                // either case.
                if (progress1 == 0) {
                    PrefsHolder.INSTANCE.setValue("AutoShootFrequency", "few");
                } else if (progress1 == 50) {
                    PrefsHolder.INSTANCE.setValue("AutoShootFrequency", "middle");
                } else if (progress1 == 100) {
                    PrefsHolder.INSTANCE.setValue("AutoShootFrequency", "many");
                }
                SearchViewModel searchViewModel = this.viewModel;
                if (searchViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    searchViewModel = null;
                }
                // The view model call receives this fragment and false. onResponse later checks
                // SET_AUTO_SHOOT_FREQUENCY responses against lastAutoShootFrequency.
                CameraSettingsViewModel.setAutoShootFrequency(searchViewModel, this, false, 2, null);
            } else {
                CameraSettingsBinding cameraSettingsBinding9 = this.binding;
                if (cameraSettingsBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding9 = null;
                }
                if (Intrinsics.areEqual(seekBar, cameraSettingsBinding9.settingSeekSearchRange)) {
                    // Search range steps map to the strings 0, 120, 180 and all, the same pairs
                    // restoreSettings uses in reverse; setSearchRange is called afterwards with no
                    // arguments.
                    if (progress1 == 0) {
                        PrefsHolder.INSTANCE.setValue("SearchRange", "0");
                    } else if (progress1 == 34) {
                        PrefsHolder.INSTANCE.setValue("SearchRange", "120");
                    } else if (progress1 == 67) {
                        PrefsHolder.INSTANCE.setValue("SearchRange", "180");
                    } else if (progress1 == 100) {
                        PrefsHolder.INSTANCE.setValue("SearchRange", "all");
                    }
                    CameraSettingsViewModel cameraSettingsViewModel = this.viewModel;
                    if (cameraSettingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        cameraSettingsViewModel = null;
                    }
                    cameraSettingsViewModel.setSearchRange();
                } else {
                    CameraSettingsBinding cameraSettingsBinding10 = this.binding;
                    if (cameraSettingsBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        cameraSettingsBinding10 = null;
                    }
                    if (Intrinsics.areEqual(seekBar, cameraSettingsBinding10.settingSeekZoomRange)) {
                        // Zoom steps map to off, optical and opticalanddigital, followed by
                        // setZoomRange. Here viewModel is read through its CameraSettingsViewModel
                        // type, to which the SearchViewModel is assigned.
                        if (progress1 == 0) {
                            PrefsHolder.INSTANCE.setValue("ZoomRange", "off");
                        } else if (progress1 == 50) {
                            PrefsHolder.INSTANCE.setValue("ZoomRange", "optical");
                        } else if (progress1 == 100) {
                            PrefsHolder.INSTANCE.setValue("ZoomRange", "opticalanddigital");
                        }
                        CameraSettingsViewModel cameraSettingsViewModel2 = this.viewModel;
                        if (cameraSettingsViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            cameraSettingsViewModel2 = null;
                        }
                        cameraSettingsViewModel2.setZoomRange();
                    }
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the screen from stored state once the binding and view model exist. Order matters:
        // the auto control mode is decided before restoreSettings runs, and lastAutoShootFrequency
        // is read only after it, so the baseline holds whatever AutoShootFrequency restoreSettings
        // left behind, including a preset value.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SearchViewModel searchViewModel = this.viewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            searchViewModel = null;
        }
        // Pending thumbnail requests on the content repository are cancelled as this screen opens.
        searchViewModel.contentsRepository.cancelAllThumbnailRequests();
        // Refreshes the screen periodically while the view exists
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // Each pass rebuilds the rows and descriptions from CameraState, hides the loading
                // view, refreshes the capacity and connection text, and then reposts itself, so
                // the loop keeps going until onDestroyView removes it. The first pass comes
                // pollDelay after onViewCreated; the direct calls further down cover the time
                // before that.
                SettingFragment.this.updatePriorityList();
                SettingFragment.this.updatePriorityDescription();
                CameraSettingsBinding cameraSettingsBinding = SettingFragment.this.binding;
                if (cameraSettingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding = null;
                }
                cameraSettingsBinding.loadingView.setVisibility(8);
                SettingFragment.this.updateCapacityText();
                SettingFragment.this.updateConnectionStatus();
                SettingFragment settingFragment = SettingFragment.this;
                // Because the repost comes at the end of run, the gap of pollDelay is measured
                // from the end of one pass to the start of the next, not at a fixed rate.
                settingFragment.handler.postDelayed(this, settingFragment.pollDelay);
            }
        };
        // The field is set before posting so that onDestroyView can remove the task that was
        // posted.
        this.pollRunnable = runnable;
        this.handler.postDelayed(runnable, this.pollDelay);
        updatePriorityList();
        SharedPreferences preferences = PrefsHolder.preferences;
        // AutoControlSetting selects the mode: eco is 1, light 2, active 3 and custom 4. The
        // matching check mark becomes visible (0) and the other three invisible (4), which keeps
        // their layout space. A missing or unknown value changes neither the checks nor
        // autoControlMode, which then keeps 3 from the constructor or the value set during an
        // earlier view of this fragment instance.
        String string = preferences.getString("AutoControlSetting", null);
        if (Intrinsics.areEqual(string, "eco")) {
            this.autoControlMode = 1;
            CameraSettingsBinding cameraSettingsBinding2 = this.binding;
            if (cameraSettingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding2 = null;
            }
            cameraSettingsBinding2.ecoModeCheck.setVisibility(0);
            CameraSettingsBinding cameraSettingsBinding3 = this.binding;
            if (cameraSettingsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding3 = null;
            }
            cameraSettingsBinding3.lightModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding4 = this.binding;
            if (cameraSettingsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding4 = null;
            }
            cameraSettingsBinding4.activeModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding5 = this.binding;
            if (cameraSettingsBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding5 = null;
            }
            cameraSettingsBinding5.customModeCheck.setVisibility(4);
        } else if (Intrinsics.areEqual(string, "light")) {
            this.autoControlMode = 2;
            CameraSettingsBinding cameraSettingsBinding6 = this.binding;
            if (cameraSettingsBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding6 = null;
            }
            cameraSettingsBinding6.ecoModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding7 = this.binding;
            if (cameraSettingsBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding7 = null;
            }
            cameraSettingsBinding7.lightModeCheck.setVisibility(0);
            CameraSettingsBinding cameraSettingsBinding8 = this.binding;
            if (cameraSettingsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding8 = null;
            }
            cameraSettingsBinding8.activeModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding9 = this.binding;
            if (cameraSettingsBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding9 = null;
            }
            cameraSettingsBinding9.customModeCheck.setVisibility(4);
        } else if (Intrinsics.areEqual(string, "active")) {
            this.autoControlMode = 3;
            CameraSettingsBinding cameraSettingsBinding10 = this.binding;
            if (cameraSettingsBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding10 = null;
            }
            cameraSettingsBinding10.ecoModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding11 = this.binding;
            if (cameraSettingsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding11 = null;
            }
            cameraSettingsBinding11.lightModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding12 = this.binding;
            if (cameraSettingsBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding12 = null;
            }
            cameraSettingsBinding12.activeModeCheck.setVisibility(0);
            CameraSettingsBinding cameraSettingsBinding13 = this.binding;
            if (cameraSettingsBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding13 = null;
            }
            cameraSettingsBinding13.customModeCheck.setVisibility(4);
        } else if (Intrinsics.areEqual(string, "custom")) {
            this.autoControlMode = 4;
            CameraSettingsBinding cameraSettingsBinding14 = this.binding;
            if (cameraSettingsBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding14 = null;
            }
            cameraSettingsBinding14.ecoModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding15 = this.binding;
            if (cameraSettingsBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding15 = null;
            }
            cameraSettingsBinding15.lightModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding16 = this.binding;
            if (cameraSettingsBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding16 = null;
            }
            cameraSettingsBinding16.activeModeCheck.setVisibility(4);
            CameraSettingsBinding cameraSettingsBinding17 = this.binding;
            if (cameraSettingsBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding17 = null;
            }
            cameraSettingsBinding17.customModeCheck.setVisibility(0);
        }
        // For eco, light and active this overwrites the four slider preferences with that mode's
        // preset; only custom shows the stored values as they are.
        restoreSettings(this.autoControlMode);
        // One subject string drives both switches: registered_person checks the person priority
        // switch here, and moving_subject checks tracking assist below, so this method checks at
        // most one of them. Any other subject hides the priority description, shows the party
        // description and disables the row priority icons; that branch does not change the switch
        // itself.
        boolean areEqual = Intrinsics.areEqual("registered_person", CameraState.automaticShootingSubject);
        if (areEqual) {
            CameraSettingsBinding cameraSettingsBinding18 = this.binding;
            if (cameraSettingsBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding18 = null;
            }
            cameraSettingsBinding18.personPrioritySwitch.setChecked(areEqual);
        } else {
            CameraSettingsBinding cameraSettingsBinding18 = this.binding;
            if (cameraSettingsBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding18 = null;
            }
            cameraSettingsBinding18.settingTxtPriorityDescription.setVisibility(8);
            CameraSettingsBinding cameraSettingsBinding19 = this.binding;
            if (cameraSettingsBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding19 = null;
            }
            cameraSettingsBinding19.settingTxtPriorityPartyDescription.setVisibility(0);
            setPriorityItemsEnabled(false);
        }
        // The feature gates use the stored FirmwareVersion and productName. When isMaxSupported
        // accepts them, the automatic shooting mode label shows the short normal or indoor text,
        // and an empty string for any other mode; otherwise the button and its title are removed
        // with visibility 8 (View.GONE).
        if (new FirmwareChecker().isMaxSupported(preferences.getString("FirmwareVersion", null), preferences.getString("productName", null))) {
            CameraSettingsBinding cameraSettingsBinding20 = this.binding;
            if (cameraSettingsBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding20 = null;
            }
            TextView textView = cameraSettingsBinding20.automaticShootingModeText;
            String str = CameraState.automaticShootingMode;
            textView.setText(Intrinsics.areEqual(str, "normal") ? getString(R.string.gl_setting_automatic_shooting_mode_normal_short) : Intrinsics.areEqual(str, "indoor") ? getString(R.string.gl_setting_automatic_shooting_mode_indoor_short) : "");
        } else {
            CameraSettingsBinding cameraSettingsBinding21 = this.binding;
            if (cameraSettingsBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding21 = null;
            }
            cameraSettingsBinding21.automaticShootingModeButton.setVisibility(8);
            CameraSettingsBinding cameraSettingsBinding22 = this.binding;
            if (cameraSettingsBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding22 = null;
            }
            cameraSettingsBinding22.automaticShootingModeTitle.setVisibility(8);
        }
        // isPickSupported gates tracking assist the same way. Supported firmware sets the switch
        // from the subject, so registered_person leaves it unchecked; otherwise the button, title
        // and description are all removed.
        if (new FirmwareChecker().isPickSupported(preferences.getString("FirmwareVersion", null), preferences.getString("productName", null))) {
            boolean areEqual2 = Intrinsics.areEqual("moving_subject", CameraState.automaticShootingSubject);
            CameraSettingsBinding cameraSettingsBinding23 = this.binding;
            if (cameraSettingsBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding23 = null;
            }
            cameraSettingsBinding23.trackingAssistSwitch.setChecked(areEqual2);
        } else {
            CameraSettingsBinding cameraSettingsBinding24 = this.binding;
            if (cameraSettingsBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding24 = null;
            }
            cameraSettingsBinding24.trackingAssistButton.setVisibility(8);
            CameraSettingsBinding cameraSettingsBinding25 = this.binding;
            if (cameraSettingsBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding25 = null;
            }
            cameraSettingsBinding25.trackingAssistTitle.setVisibility(8);
            CameraSettingsBinding cameraSettingsBinding26 = this.binding;
            if (cameraSettingsBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding26 = null;
            }
            cameraSettingsBinding26.trackingAssistDescription.setVisibility(8);
        }
        // These direct refreshes fill the screen before the first polling pass, which only runs
        // after pollDelay.
        updatePriorityDescription();
        // Read after restoreSettings has run, so for a preset mode this is the value that mode
        // applied.
        this.lastAutoShootFrequency = preferences.getString("AutoShootFrequency", null);
        updateCapacityText();
        CameraSettingsBinding cameraSettingsBinding27 = this.binding;
        if (cameraSettingsBinding27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraSettingsBinding27 = null;
        }
        cameraSettingsBinding27.loadingView.setVisibility(8);
        updateConnectionStatus();
    }

    /**
     * Applies an auto control mode index from 1 to 4 to the video switch and the three sliders.
     * All four stored values are read first, then the manual controls are disabled. Indices 1 to 3
     * set fixed presets, write them back through PrefsHolder and leave the controls disabled.
     * Index 4 copies the stored values onto the controls without writing any of them, then enables
     * the controls. An index above 4 matches no branch and leaves the controls disabled.
     */
    public final void restoreSettings(int i10) {
        setControlsEnabled(false);
        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
        SharedPreferences preferences = PrefsHolder.preferences;
        String string = preferences.getString("EnableVideo", null);
        String string2 = preferences.getString("AutoShootFrequency", null);
        String string3 = preferences.getString("SearchRange", null);
        String string4 = preferences.getString("ZoomRange", null);
        // 0 is not a valid auto control mode
        if (i10 == 0) {
            throw null;
        }
        // Subtracting one turns the 1-based mode into the 0-based branch index: 1 becomes 0 (eco)
        // and 4 becomes 3 (custom).
        int i11 = i10 - 1;
        if (i11 == 0) {
            // eco
            CameraSettingsBinding cameraSettingsBinding = this.binding;
            if (cameraSettingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding = null;
            }
            // Eco preset: video off, frequency step 0 (few), search range step 34 (120), zoom step
            // 0 (off). Each control and its preference are set as a pair, so the slider position
            // and the stored string match.
            cameraSettingsBinding.enableVideoSwitch.setChecked(false);
            prefsHolder.setValue("EnableVideo", "OFF");
            CameraSettingsBinding cameraSettingsBinding2 = this.binding;
            if (cameraSettingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding2 = null;
            }
            cameraSettingsBinding2.settingSeekAutoCaptureFrequency.setProgress(0, false);
            prefsHolder.setValue("AutoShootFrequency", "few");
            CameraSettingsBinding cameraSettingsBinding3 = this.binding;
            if (cameraSettingsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding3 = null;
            }
            cameraSettingsBinding3.settingSeekSearchRange.setProgress(34, false);
            prefsHolder.setValue("SearchRange", "120");
            CameraSettingsBinding cameraSettingsBinding4 = this.binding;
            if (cameraSettingsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding4 = null;
            }
            cameraSettingsBinding4.settingSeekZoomRange.setProgress(0, false);
            prefsHolder.setValue("ZoomRange", "off");
        } else if (i11 == 1) {
            // light
            CameraSettingsBinding cameraSettingsBinding5 = this.binding;
            if (cameraSettingsBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding5 = null;
            }
            // Light preset: video on, frequency 50 (middle), search range 100 (all), zoom 100
            // (opticalanddigital).
            cameraSettingsBinding5.enableVideoSwitch.setChecked(true);
            prefsHolder.setValue("EnableVideo", "ON");
            CameraSettingsBinding cameraSettingsBinding6 = this.binding;
            if (cameraSettingsBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding6 = null;
            }
            cameraSettingsBinding6.settingSeekAutoCaptureFrequency.setProgress(50, false);
            prefsHolder.setValue("AutoShootFrequency", "middle");
            CameraSettingsBinding cameraSettingsBinding7 = this.binding;
            if (cameraSettingsBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding7 = null;
            }
            cameraSettingsBinding7.settingSeekSearchRange.setProgress(100, false);
            prefsHolder.setValue("SearchRange", "all");
            CameraSettingsBinding cameraSettingsBinding8 = this.binding;
            if (cameraSettingsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding8 = null;
            }
            cameraSettingsBinding8.settingSeekZoomRange.setProgress(100, false);
            prefsHolder.setValue("ZoomRange", "opticalanddigital");
        } else if (i11 == 2) {
            // active
            CameraSettingsBinding cameraSettingsBinding9 = this.binding;
            if (cameraSettingsBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding9 = null;
            }
            // The active preset differs from light only in frequency, which goes to 100 (many).
            cameraSettingsBinding9.enableVideoSwitch.setChecked(true);
            prefsHolder.setValue("EnableVideo", "ON");
            CameraSettingsBinding cameraSettingsBinding10 = this.binding;
            if (cameraSettingsBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding10 = null;
            }
            cameraSettingsBinding10.settingSeekAutoCaptureFrequency.setProgress(100, false);
            prefsHolder.setValue("AutoShootFrequency", "many");
            CameraSettingsBinding cameraSettingsBinding11 = this.binding;
            if (cameraSettingsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding11 = null;
            }
            cameraSettingsBinding11.settingSeekSearchRange.setProgress(100, false);
            prefsHolder.setValue("SearchRange", "all");
            CameraSettingsBinding cameraSettingsBinding12 = this.binding;
            if (cameraSettingsBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                cameraSettingsBinding12 = null;
            }
            cameraSettingsBinding12.settingSeekZoomRange.setProgress(100, false);
            prefsHolder.setValue("ZoomRange", "opticalanddigital");
        } else if (i11 == 3) {
            // custom: show the stored values and let the user edit them
            if (Intrinsics.areEqual(string, "ON")) {
                // Custom uses the values captured at the top of the method. Only ON or OFF changes
                // the video switch; an unknown or null value leaves the switch as it was, and the
                // same holds for each slider below.
                CameraSettingsBinding cameraSettingsBinding13 = this.binding;
                if (cameraSettingsBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding13 = null;
                }
                cameraSettingsBinding13.enableVideoSwitch.setChecked(true);
            } else if (Intrinsics.areEqual(string, "OFF")) {
                CameraSettingsBinding cameraSettingsBinding14 = this.binding;
                if (cameraSettingsBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding14 = null;
                }
                cameraSettingsBinding14.enableVideoSwitch.setChecked(false);
            }
            if (Intrinsics.areEqual(string2, "few")) {
                CameraSettingsBinding cameraSettingsBinding15 = this.binding;
                if (cameraSettingsBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding15 = null;
                }
                cameraSettingsBinding15.settingSeekAutoCaptureFrequency.setProgress(0, false);
            } else if (Intrinsics.areEqual(string2, "middle")) {
                CameraSettingsBinding cameraSettingsBinding16 = this.binding;
                if (cameraSettingsBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding16 = null;
                }
                cameraSettingsBinding16.settingSeekAutoCaptureFrequency.setProgress(50, false);
            } else if (Intrinsics.areEqual(string2, "many")) {
                CameraSettingsBinding cameraSettingsBinding17 = this.binding;
                if (cameraSettingsBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding17 = null;
                }
                cameraSettingsBinding17.settingSeekAutoCaptureFrequency.setProgress(100, false);
            }
            // Search range strings map back to the four steps onStopTrackingTouch snaps to: 0 to
            // 0, 120 to 34, 180 to 67, all to 100.
            if (Intrinsics.areEqual(string3, "0")) {
                CameraSettingsBinding cameraSettingsBinding18 = this.binding;
                if (cameraSettingsBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding18 = null;
                }
                cameraSettingsBinding18.settingSeekSearchRange.setProgress(0, false);
            } else if (Intrinsics.areEqual(string3, "120")) {
                CameraSettingsBinding cameraSettingsBinding19 = this.binding;
                if (cameraSettingsBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding19 = null;
                }
                cameraSettingsBinding19.settingSeekSearchRange.setProgress(34, false);
            } else if (Intrinsics.areEqual(string3, "180")) {
                CameraSettingsBinding cameraSettingsBinding20 = this.binding;
                if (cameraSettingsBinding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding20 = null;
                }
                cameraSettingsBinding20.settingSeekSearchRange.setProgress(67, false);
            } else if (Intrinsics.areEqual(string3, "all")) {
                CameraSettingsBinding cameraSettingsBinding21 = this.binding;
                if (cameraSettingsBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding21 = null;
                }
                cameraSettingsBinding21.settingSeekSearchRange.setProgress(100, false);
            }
            // Zoom strings map to 0, 50 and 100, matching the three zoom steps in
            // onStopTrackingTouch.
            if (Intrinsics.areEqual(string4, "off")) {
                CameraSettingsBinding cameraSettingsBinding22 = this.binding;
                if (cameraSettingsBinding22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding22 = null;
                }
                cameraSettingsBinding22.settingSeekZoomRange.setProgress(0, false);
            } else if (Intrinsics.areEqual(string4, "optical")) {
                CameraSettingsBinding cameraSettingsBinding23 = this.binding;
                if (cameraSettingsBinding23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding23 = null;
                }
                cameraSettingsBinding23.settingSeekZoomRange.setProgress(50, false);
            } else if (Intrinsics.areEqual(string4, "opticalanddigital")) {
                CameraSettingsBinding cameraSettingsBinding24 = this.binding;
                if (cameraSettingsBinding24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    cameraSettingsBinding24 = null;
                }
                cameraSettingsBinding24.settingSeekZoomRange.setProgress(100, false);
            }
            // Only this branch enables the controls again, after they show the stored values. The
            // setProgress calls above cause no saving, because onProgressChanged does nothing and
            // the tracking callbacks fire only on touch.
            setControlsEnabled(true);
        }
    }
}

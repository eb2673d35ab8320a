/*
 * Runs the initialization screen: three tappable rows plus an icon, each wired to a click
 * listener, with confirmation, progress and result dialogs whose text and buttons are filled in by
 * tag when they are shown. Device replies arrive through onResponse, which hands
 * RESET_WIRELESS_SETTINGS, RESET_CAMERA and FORMAT_CARD replies to runnables posted on a
 * main-looper Handler, so their UI work runs on the main thread. The dialogFragment and
 * pendingRunnable fields hold a shown ConfirmDialogFragment and a queued task when they are set,
 * and onDestroyView cancels the task and dismisses the dialog. rowOne and its label are disabled
 * when the camera reports no storage entries.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.camera.event.ScreenController;
import camerafragment.BaseFragment;
import app.ui.callback.SettingInitializationClickListener2;
import app.ui.callback.DialogDismissClickListener;
import app.ui.callback.SettingInitClickListener;
import app.ui.callback.SettingInitRunnable;
import app.ui.callback.SettingInitializationClickListener;
import camera.CameraState;
import command.CommandType;
import repository.RepositoryData;
import app.binding.SettingItemsBinding;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import nordatra.DialogButtonListener;
import util.Logger;
import camera.CommandDispatcher;
import app.runnables.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.ExportViewModel;

import jp.co.fenrovex.ic.caca.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Implements CommandDispatcher.ResponseListener so command replies reach onResponse.
 */
public final class SettingInitializationFragment extends BaseFragment implements CommandDispatcher.ResponseListener {
    public static final int DEFAULT_CODE = 0;
    public SettingItemsBinding binding;
    public ConfirmDialogFragment dialogFragment;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * called onResponse.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Task queued on handler, if any. onDestroyView removes it and clears the field so it cannot
     * run after the view is gone.
     */
    public Runnable pendingRunnable;
    /**
     * 60000 ms is one minute.
     */
    public final long timeoutMillis = 60000L;
    public ExportViewModel viewModel;

    /**
     * Receives show and close callbacks from ConfirmDialogFragment, keyed by the dialog's tag
     * string. As an inner class it reaches the fragment through SettingInitializationFragment.this
     * for strings and click listeners.
     */
    public final class DialogEventListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        /**
         * Logs the result code. Tags are compared with Intrinsics.areEqual, so a null tag matches
         * none of them and leaves navigating unchanged.
         */
        @Override
        public final void onResult(String str, int i) {
            Logger.Companion.log(this, "onCloseDialog", "result = " + i);
            // Only the three confirm dialogs clear navigating; closing a progress or result
            // dialog leaves the flag as it is.
            if (Intrinsics.areEqual(str, "INITIALIZATION_COMMUNICATE") || Intrinsics.areEqual(str, "INITIALIZATION_ALL") || Intrinsics.areEqual(str, "CARD_FORMAT")) {
                SettingInitializationFragment.this.navigating = false;
            }
        }

        /**
         * Fills the dialog that has just been shown, according to its tag. Confirm tags get a
         * two-line title made of two strings joined by a newline, an OK button and a cancel
         * button. Each view is looked up by id and skipped when absent, so a layout without one of
         * these ids still shows without error. An unrecognised tag leaves the dialog untouched.
         */
        @Override
        public final void onShown(String str, AlertDialog dialog) {
            Logger.Companion.log(this, "onOpenDialog", "tag = " + str);
            if (Intrinsics.areEqual(str, "INITIALIZATION_COMMUNICATE")) {
                StringBuilder sb = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment = SettingInitializationFragment.this;
                String string = settingInitializationFragment.getString(R.string.gl_setting_confirm_initialization_communicate_1);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gl_se…ialization_communicate_1)");
                sb.append(string);
                sb.append("\n");
                SettingInitializationFragment settingInitializationFragment2 = SettingInitializationFragment.this;
                String string2 = settingInitializationFragment2.getString(R.string.gl_setting_confirm_initialization_communicate_2);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.gl_se…ialization_communicate_2)");
                sb.append(string2);
                String sb2 = sb.toString();
                TextView textView = (TextView) dialog.findViewById(R.id.dialog_initialization_communicate_txt_title);
                if (textView != null) {
                    textView.setText(sb2);
                }
                TextView textView2 = (TextView) dialog.findViewById(R.id.dialog_initialization_communicate_txt_ok_btn);
                if (textView2 != null) {
                    // The OK listener takes the fragment first and code 0; the cancel button gets
                    // DialogButtonListener with code 10.
                    textView2.setOnClickListener(new SettingInitClickListener(SettingInitializationFragment.this, dialog, 0));
                }
                TextView textView3 = (TextView) dialog.findViewById(R.id.dialog_initialization_communicate_txt_cancel_btn);
                if (textView3 != null) {
                    textView3.setOnClickListener(new DialogButtonListener(dialog, 10));
                }
            } else if (Intrinsics.areEqual(str, "INITIALIZATION_ALL")) {
                StringBuilder sb3 = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment3 = SettingInitializationFragment.this;
                String string3 = settingInitializationFragment3.getString(R.string.gl_setting_confirm_initialization_all_1);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.gl_se…irm_initialization_all_1)");
                sb3.append(string3);
                sb3.append("\n");
                SettingInitializationFragment settingInitializationFragment4 = SettingInitializationFragment.this;
                String string4 = settingInitializationFragment4.getString(R.string.gl_setting_confirm_initialization_all_2);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.gl_se…irm_initialization_all_2)");
                sb3.append(string4);
                String sb4 = sb3.toString();
                TextView textView4 = (TextView) dialog.findViewById(R.id.dialog_initialization_all_txt_title);
                if (textView4 != null) {
                    textView4.setText(sb4);
                }
                TextView textView5 = (TextView) dialog.findViewById(R.id.dialog_initialization_all_txt_ok_btn);
                if (textView5 != null) {
                    // Same shape as the communicate confirm, with OK code 2 and cancel code 11.
                    textView5.setOnClickListener(new SettingInitClickListener(SettingInitializationFragment.this, dialog, 2));
                }
                TextView textView6 = (TextView) dialog.findViewById(R.id.dialog_initialization_all_txt_cancel_btn);
                if (textView6 != null) {
                    textView6.setOnClickListener(new DialogButtonListener(dialog, 11));
                }
            } else if (Intrinsics.areEqual(str, "CARD_FORMAT")) {
                StringBuilder sb5 = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment5 = SettingInitializationFragment.this;
                String string5 = settingInitializationFragment5.getString(R.string.gl_setting_confirm_card_format1);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.gl_se…ing_confirm_card_format1)");
                sb5.append(string5);
                sb5.append("\n");
                SettingInitializationFragment settingInitializationFragment6 = SettingInitializationFragment.this;
                String string6 = settingInitializationFragment6.getString(R.string.gl_setting_confirm_card_format2);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.gl_se…ing_confirm_card_format2)");
                sb5.append(string6);
                String sb6 = sb5.toString();
                TextView textView7 = (TextView) dialog.findViewById(R.id.dialog_card_format_txt_title);
                if (textView7 != null) {
                    textView7.setText(sb6);
                }
                TextView textView8 = (TextView) dialog.findViewById(R.id.dialog_card_format_txt_ok_btn);
                if (textView8 != null) {
                    // OK code 3 and cancel code 12 for the card-format confirm.
                    textView8.setOnClickListener(new SettingInitClickListener(SettingInitializationFragment.this, dialog, 3));
                }
                TextView textView9 = (TextView) dialog.findViewById(R.id.dialog_card_format_txt_cancel_btn);
                if (textView9 != null) {
                    textView9.setOnClickListener(new DialogButtonListener(dialog, 12));
                }
            } else if (Intrinsics.areEqual(str, "INITIALIZE_COMMUNICATE_COMPLETE")) {
                StringBuilder sb7 = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment7 = SettingInitializationFragment.this;
                String string7 = settingInitializationFragment7.getString(R.string.gl_setting_reset_wireless_complete_1);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.gl_se…eset_wireless_complete_1)");
                sb7.append(string7);
                SettingInitializationFragment settingInitializationFragment8 = SettingInitializationFragment.this;
                String string8 = settingInitializationFragment8.getString(R.string.gl_setting_reset_wireless_complete_2);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.gl_se…eset_wireless_complete_2)");
                sb7.append(string8);
                String sb8 = sb7.toString();
                TextView textView10 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView10 != null) {
                    textView10.setText(sb8);
                }
                TextView textView11 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView11 != null) {
                    // Result-dialog SettingInitClickListener calls pass the dialog before the
                    // fragment, the reverse of the confirm dialogs; this one uses code 4,
                    // all-complete uses 5 and card-format error uses 1.
                    textView11.setOnClickListener(new SettingInitClickListener(dialog, SettingInitializationFragment.this, 4));
                }
            } else if (Intrinsics.areEqual(str, "INITIALIZE_COMMUNICATE_ERROR")) {
                // A single error string. Its OK button uses DialogDismissClickListener with code
                // 0, and the all-reset error below uses code 1.
                TextView textView12 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView12 != null) {
                    textView12.setText(SettingInitializationFragment.this.getString(R.string.gl_setting_reset_wireless_error));
                }
                TextView textView13 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView13 != null) {
                    textView13.setOnClickListener(new DialogDismissClickListener(dialog, SettingInitializationFragment.this, 0));
                }
            } else if (Intrinsics.areEqual(str, "INITIALIZE_ALL_COMPLETE")) {
                StringBuilder sb9 = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment9 = SettingInitializationFragment.this;
                String string9 = settingInitializationFragment9.getString(R.string.gl_setting_reset_all_complete_1);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(R.string.gl_se…ing_reset_all_complete_1)");
                sb9.append(string9);
                SettingInitializationFragment settingInitializationFragment10 = SettingInitializationFragment.this;
                String string10 = settingInitializationFragment10.getString(R.string.gl_setting_reset_all_complete_2);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(R.string.gl_se…ing_reset_all_complete_2)");
                sb9.append(string10);
                String sb10 = sb9.toString();
                TextView textView14 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView14 != null) {
                    textView14.setText(sb10);
                }
                TextView textView15 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView15 != null) {
                    textView15.setOnClickListener(new SettingInitClickListener(dialog, SettingInitializationFragment.this, 5));
                }
            } else if (Intrinsics.areEqual(str, "INITIALIZE_ALL_ERROR")) {
                // The two error strings are appended directly with no separator between them.
                StringBuilder sb11 = new StringBuilder();
                SettingInitializationFragment settingInitializationFragment11 = SettingInitializationFragment.this;
                String string11 = settingInitializationFragment11.getString(R.string.gl_setting_reset_all_error);
                Intrinsics.checkNotNullExpressionValue(string11, "getString(R.string.gl_setting_reset_all_error)");
                sb11.append(string11);
                SettingInitializationFragment settingInitializationFragment12 = SettingInitializationFragment.this;
                String string12 = settingInitializationFragment12.getString(R.string.gl_setting_reset_all_error2);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(R.string.gl_setting_reset_all_error2)");
                sb11.append(string12);
                String sb12 = sb11.toString();
                TextView textView16 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView16 != null) {
                    textView16.setText(sb12);
                }
                TextView textView17 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView17 != null) {
                    textView17.setOnClickListener(new DialogDismissClickListener(dialog, SettingInitializationFragment.this, 1));
                }
            } else if (Intrinsics.areEqual(str, "CARD_FORMAT_COMPLETE")) {
                // Polling starts before the text is set, and only when the hosting activity
                // implements ScreenController; any other activity just gets the message. This OK
                // button uses DialogButtonListener with code 9 rather than a fragment listener.
                FragmentActivity requireActivity = SettingInitializationFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                if (requireActivity instanceof ScreenController) {
                    ((ScreenController) requireActivity).startPolling();
                }
                String string13 = SettingInitializationFragment.this.getString(R.string.gl_setting_card_format_complete);
                Intrinsics.checkNotNullExpressionValue(string13, "getString(R.string.gl_se…ing_card_format_complete)");
                TextView textView18 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView18 != null) {
                    textView18.setText(string13);
                }
                TextView textView19 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView19 != null) {
                    textView19.setOnClickListener(new DialogButtonListener(dialog, 9));
                }
            } else if (Intrinsics.areEqual(str, "CARD_FORMAT_ERROR")) {
                String string14 = SettingInitializationFragment.this.getString(R.string.gl_setting_card_format_error);
                Intrinsics.checkNotNullExpressionValue(string14, "getString(R.string.gl_setting_card_format_error)");
                TextView textView20 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_title);
                if (textView20 != null) {
                    textView20.setText(string14);
                }
                TextView textView21 = (TextView) dialog.findViewById(R.id.dialog_initialization_result_txt_ok_btn);
                if (textView21 != null) {
                    textView21.setOnClickListener(new SettingInitClickListener(dialog, SettingInitializationFragment.this, 1));
                }
            } else {
                // Progress dialogs get only their message text; no button listeners are set on
                // them here.
                SettingInitializationFragment settingInitializationFragment13 = SettingInitializationFragment.this;
                if (Intrinsics.areEqual(str, "INITIALIZE_COMMUNICATE_PROGRESS")) {
                    TextView textView22 = (TextView) dialog.findViewById(R.id.dialog_progress_initialization_txt);
                    if (textView22 != null) {
                        textView22.setText(settingInitializationFragment13.getString(R.string.gl_setting_reset_wireless));
                    }
                } else if (Intrinsics.areEqual(str, "INITIALIZE_ALL_PROGRESS")) {
                    TextView textView23 = (TextView) dialog.findViewById(R.id.dialog_progress_initialization_txt);
                    if (textView23 != null) {
                        textView23.setText(settingInitializationFragment13.getString(R.string.gl_setting_reset_all));
                    }
                } else if (Intrinsics.areEqual(str, "CARD_FORMAT_PROGRESS")) {
                    TextView textView24 = (TextView) dialog.findViewById(R.id.dialog_progress_initialization_txt);
                    if (textView24 != null) {
                        textView24.setText(settingInitializationFragment13.getString(R.string.gl_setting_card_formating));
                    }
                }
            }
        }
    }

    /**
     * ExportViewModel is scoped to this fragment through ViewModelProvider(this) and assigned
     * before any read. Each later read of binding is guarded and would throw
     * UninitializedPropertyAccessException if it were null. The icon and rowTwo get
     * SettingInitializationClickListener2 with codes 0 and 1, while rowThree and rowOne get
     * SettingInitializationClickListener with codes 0 and 1.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Logger.Companion.log(this, "onCreateView", null);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_setting_initialization, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(inflater, R.layo…zation, container, false)");
        this.binding = (SettingItemsBinding) viewDataBinding;
        ExportViewModel exportViewModel = this.viewModel = new ViewModelProvider(this).get(ExportViewModel.class);
        SettingItemsBinding settingItemsBinding = this.binding;
        if (settingItemsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (exportViewModel != null) {
            settingItemsBinding.refreshBindings();
            SettingItemsBinding settingItemsBinding2 = this.binding;
            if (settingItemsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Uses the view's lifecycle so that observation through the layout ends when the view
            // is destroyed.
            settingItemsBinding2.setLifecycleOwner(getViewLifecycleOwner());
            SettingItemsBinding settingItemsBinding3 = this.binding;
            if (settingItemsBinding3 != null) {
                settingItemsBinding3.icon.setOnClickListener(new SettingInitializationClickListener2(this, 0));
                SettingItemsBinding settingItemsBinding4 = this.binding;
                if (settingItemsBinding4 != null) {
                    settingItemsBinding4.rowThree.setOnClickListener(new SettingInitializationClickListener(this, 0));
                    SettingItemsBinding settingItemsBinding5 = this.binding;
                    if (settingItemsBinding5 != null) {
                        settingItemsBinding5.rowTwo.setOnClickListener(new SettingInitializationClickListener2(this, 1));
                        SettingItemsBinding settingItemsBinding6 = this.binding;
                        if (settingItemsBinding6 != null) {
                            settingItemsBinding6.rowOne.setOnClickListener(new SettingInitializationClickListener(this, 1));
                            SettingItemsBinding settingItemsBinding7 = this.binding;
                            if (settingItemsBinding7 != null) {
                                return settingItemsBinding7.getRoot();
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * The queued task is removed from the handler before the field is cleared, so it cannot run
     * against a destroyed view. The dialog is dismissed here so that none stays on screen with
     * buttons wired to this fragment. getDialog() returns null when the DialogFragment holds no
     * dialog, and that case is skipped. dialogFragment is cleared either way.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
            this.pendingRunnable = null;
        }
        DialogFragment confirmDialogFragment = this.dialogFragment;
        Dialog dialog;
        if (confirmDialogFragment != null) {
            dialog = confirmDialogFragment.getDialog();
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialogFragment = null;
    }

    /**
     * Example: when storageInfoList is null or has zero entries, rowOne and label are disabled;
     * with one or more entries their enabled state from the layout is left as it is. The check
     * runs once each time the view is created.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        CameraState cameraState = CameraState.INSTANCE;
        Collection bundleAddressList = CameraState.storageInfoList;
        if (bundleAddressList == null || bundleAddressList.isEmpty()) {
            SettingItemsBinding settingItemsBinding = this.binding;
            if (settingItemsBinding != null) {
                settingItemsBinding.rowOne.setEnabled(false);
                SettingItemsBinding settingItemsBinding2 = this.binding;
                if (settingItemsBinding2 != null) {
                    settingItemsBinding2.label.setEnabled(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Passes the event to the base class first, then logs each event name. list is iterated
     * without a null check, so callers must pass a non-null list.
     */
    @Override
    public final void onCameraEvent(RepositoryData repositoryData, List<String> list, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(repositoryData, "data");
        super.onCameraEvent(repositoryData, list, map);
        for (String str : list) {
            Logger.Companion.log(this, "onCameraEvent", "event : " + str);
        }
    }

    /**
     * Routes replies only by command type, comparing enum identity, so a null or any other type is
     * ignored. Each handler is posted rather than run directly, so it executes later on the main
     * thread. Example: a reply whose commandType is FORMAT_CARD posts SettingInitRunnable with
     * code 1, RESET_WIRELESS_SETTINGS posts it with code 0, and RESET_CAMERA posts
     * DispatchRunnable with code 10.
     */
    @Override
    public final void onResponse(RepositoryData repositoryData) {
        Intrinsics.checkNotNullParameter(repositoryData, "data");
        CommandType commandType = CommandType.RESET_WIRELESS_SETTINGS;
        CommandType commandType2 = repositoryData.commandType;
        if (commandType == commandType2) {
            this.handler.post(new SettingInitRunnable(this, repositoryData, 0));
        } else if (CommandType.RESET_CAMERA == commandType2) {
            this.handler.post(new DispatchRunnable(this, repositoryData, 10));
        } else if (CommandType.FORMAT_CARD == commandType2) {
            this.handler.post(new SettingInitRunnable(this, repositoryData, 1));
        }
    }

    /**
     * Answers true to the base class's reconnect-on-resume query for this screen.
     */
    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }
}

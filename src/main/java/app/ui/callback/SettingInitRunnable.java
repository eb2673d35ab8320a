package app.ui.callback;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogMessage;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import repository.RepositoryData;
import util.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the outcome of a settings-initialization command to the fragment, with the handler
 * chosen by the index given at construction. Index 0 handles the wireless-settings reset and any
 * other value handles the card format. Both treat a statusCode of exactly 200 as success and
 * anything else, including null, as failure, then show a matching result dialog. They share state
 * with SettingInitClickListener through the fragment's dialogFragment, which holds the progress
 * dialog, and pendingRunnable, which holds the card-format timeout.
 */
public final class SettingInitRunnable implements Runnable {
    public final int index;
    public final SettingInitializationFragment fragment;
    /**
     * The finished command; only its statusCode is read.
     */
    public final RepositoryData data;

    public SettingInitRunnable(SettingInitializationFragment settingInitializationFragment, RepositoryData repositoryData, int i7) {
        this.index = i7;
        this.fragment = settingInitializationFragment;
        this.data = repositoryData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogFragment progressDialog;
        Dialog dialog;
        DialogFragment progressDialog2;
        Dialog dialog2;
        switch (this.index) {
            case 0:
                SettingInitializationFragment settingInitializationFragment = this.fragment;
                RepositoryData data = this.data;
                int i7 = SettingInitializationFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(settingInitializationFragment, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                // The progress dialog is closed and the field cleared before the result dialog is
                // shown, so the field does not keep a closed dialog.
                progressDialog2 = settingInitializationFragment.dialogFragment;
                if (progressDialog2 != null && (dialog2 = progressDialog2.getDialog()) != null) {
                    dialog2.dismiss();
                }
                settingInitializationFragment.dialogFragment = null;
                Integer num = data.statusCode;
                // 200 means the camera accepted the reset
                if (num == null || 200 != num.intValue()) {
                    settingInitializationFragment.showDialog(DialogMessage.INITIALIZE_COMMUNICATE_ERROR, settingInitializationFragment.new DialogEventListener(), R.layout.dialog_initialization_result, false, false);
                    return;
                }
                Logger.INSTANCE.log(settingInitializationFragment, "onReceiveDeviceSetting", "通信設定の初期化完了");
                AIApplication.ContextHolder companion = AIApplication.contextHolder;
                // On success, the app-wide wifiReceiverRegistered flag is cleared and the local
                // wireless settings are reset before the complete dialog appears.
                AIApplication.wifiReceiverRegistered = false;
                CommonUtil.resetWirelessSettings();
                settingInitializationFragment.showDialog(DialogMessage.INITIALIZE_COMMUNICATE_COMPLETE, settingInitializationFragment.new DialogEventListener(), R.layout.dialog_initialization_result, false, false);
                return;
            default:
                SettingInitializationFragment settingInitializationFragment2 = this.fragment;
                RepositoryData data2 = this.data;
                int i8 = SettingInitializationFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(settingInitializationFragment2, "this$0");
                Intrinsics.checkNotNullParameter(data2, "$data");
                // The timeout is cancelled first so it cannot run after a result has arrived.
                // Clearing pendingRunnable stops a later cancel from acting on a finished
                // runnable.
                Runnable runnable = settingInitializationFragment2.pendingRunnable;
                if (runnable != null) {
                    settingInitializationFragment2.handler.removeCallbacks(runnable);
                    settingInitializationFragment2.pendingRunnable = null;
                }
                progressDialog = settingInitializationFragment2.dialogFragment;
                // With no progress dialog stored, the result is dropped and no dialog appears.
                if (progressDialog != null) {
                    Integer num2 = data2.statusCode;
                    // Example: 200 shows CARD_FORMAT_COMPLETE, while null or 404 shows
                    // CARD_FORMAT_ERROR.
                    if (num2 == null || 200 != num2.intValue()) {
                        settingInitializationFragment2.showDialog(DialogMessage.CARD_FORMAT_ERROR, settingInitializationFragment2.new DialogEventListener(), R.layout.dialog_initialization_result, false, false);
                    } else {
                        Logger.INSTANCE.log(settingInitializationFragment2, "onReceiveDeviceSetting", "カード初期化完了");
                        settingInitializationFragment2.showDialog(DialogMessage.CARD_FORMAT_COMPLETE, settingInitializationFragment2.new DialogEventListener(), R.layout.dialog_initialization_result, false, false);
                    }
                    // Unlike index 0, the result dialog is shown before the progress dialog is
                    // dismissed, and the field is read again after showDialog rather than reusing
                    // progressDialog.
                    DialogFragment dialogFragment = settingInitializationFragment2.dialogFragment;
                    if (dialogFragment != null && (dialog = dialogFragment.getDialog()) != null) {
                        dialog.dismiss();
                    }
                    settingInitializationFragment2.dialogFragment = null;
                    return;
                }
                return;
        }
    }
}

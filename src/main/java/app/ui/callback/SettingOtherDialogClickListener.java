/*
 * Handles two dialog buttons on the other-settings screen. Action 0 dismisses the dialog, calls
 * CommonUtil.resetAllInfo and then shows the COMPLETE_CONNECT_INFO_DELETE dialog. Any other action
 * dismisses the dialog and, when the host activity is a MainActivity, sends it to its setup
 * screen.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogMessage;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * 設定（その他）画面、ダイアログクリックリスナー.
 */
public final class SettingOtherDialogClickListener implements View.OnClickListener {
    public final int action;
    public final androidx.appcompat.app.AlertDialog dialog;
    /** フラグメント. */
    public final SettingOtherFragment fragment;

    public SettingOtherDialogClickListener(androidx.appcompat.app.AlertDialog dialog, SettingOtherFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final androidx.appcompat.app.AlertDialog dialog = this.dialog;
                final SettingOtherFragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissed before the reset, so only the completion dialog is left open.
                dialog.dismiss();
                CommonUtil.resetAllInfo();
                fragment.showDialog(
                        DialogMessage.COMPLETE_CONNECT_INFO_DELETE,
                        fragment.new SettingDialogListener(),
                        R.layout.dialog_complete_connect_info_delete,
                        false,
                        false);
                return;
            default:
                final androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
                // Only Fragment methods are needed on this path, so the field is read through the
                // Fragment type.
                final Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                dialog2.dismiss();
                final FragmentActivity activity = fragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // A host other than MainActivity gets only the dismissal and no navigation.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).goToSetupScreen();
                    return;
                } else {
                    return;
                }
        }
    }
}

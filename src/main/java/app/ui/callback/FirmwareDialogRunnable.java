package app.ui.callback;

import androidx.appcompat.app.b_2;

import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import runtime.Intrinsics;

/**
 * Runnable that swaps a firmware dialog for the next one. Id 0 shows the download-failure dialog;
 * any other id shows the connect-camera dialog.
 */
public final class FirmwareDialogRunnable
        implements Runnable {
    public final int $r8$classId;
    public final b_2 dialog;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        b_2 alertDialog;
        HomeFragment homeFragment;
        switch (this.$r8$classId) {
            case 0: {
                alertDialog = this.dialog;
                homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The current dialog is dismissed before the next is shown, so the two never
                // stack.
                alertDialog.dismiss();
                homeFragment.showDialog(DialogMessage.WEB_NORDATRA_FAIL_DOWNLOAD, homeFragment.new NordatraDialogListener(), R.layout.dialog_common_1_button, false, false);
                return;
            }
            default: 
        }
        alertDialog = this.dialog;
        homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        alertDialog.dismiss();
        homeFragment.showDialog(DialogMessage.WEB_NORDATRA_WILL_CONNECT_CAMERA, homeFragment.new NordatraDialogListener(), R.layout.dialog_web_nordatra_will_connect_camera, false, false);
    }

    /**
     * Callers pick the follow-up dialog through i.
     */
    public FirmwareDialogRunnable(b_2 dialog, HomeFragment fragment, int i) {
        this.$r8$classId = i;
        this.dialog = dialog;
        this.fragment = fragment;
    }
}

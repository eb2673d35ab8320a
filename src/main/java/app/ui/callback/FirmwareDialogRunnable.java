/*
 * Runnable that dismisses a given dialog on the home fragment and then opens a follow-up dialog,
 * with the integer passed to the constructor choosing which one. Selector 0 shows the
 * download-failure message in the one-button layout. Any other value shows the camera-connection
 * message in its own layout. Both paths give the fragment a new NordatraDialogListener and pass
 * false for the two trailing flags.
 */
package app.ui.callback;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FirmwareDialogRunnable
        implements Runnable {
    public final int $r8$classId;
    public final AlertDialog dialog;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        AlertDialog alertDialog;
        HomeFragment homeFragment;
        // Selector 0 returns at the end of its case, and every other value falls through to the
        // code after the switch.
        switch (this.$r8$classId) {
            case 0: {
                alertDialog = this.dialog;
                homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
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

    public FirmwareDialogRunnable(AlertDialog dialog, HomeFragment fragment, int i) {
        this.$r8$classId = i;
        this.dialog = dialog;
        this.fragment = fragment;
    }
}

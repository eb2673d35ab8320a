package nordatra;

import app.dialog.DialogMessage;

import jp.co.fenrovex.ic.caca.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Runnable posted by NordatraFlow on the main handler once the first battery check of the update
 * passed. Kind 1 closes the step 1 confirm dialog, which was kept open while the firmware file
 * version and the battery were checked, and shows step 2 with the current and new versions.
 */
public final class NordatraTask implements Runnable {
    public final NordatraFlow flow;
    public final int kind;

    public NordatraTask(NordatraFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            AlertDialog confirmDialog = flow.dialog;
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            flow.dialog = null;
            flow.fragment.showDialog(DialogMessage.NORDATRA_STEP2, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_step2, false, false);
        }
    }
}

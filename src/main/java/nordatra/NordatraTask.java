/*
 * Runs one of two dialog steps of the update on the main thread, picked by kind. One branch only
 * opens the first confirmation dialog; the other dismisses the confirmation dialog the flow kept
 * open and shows the second step. The flow's dialog field is shared state, also cleared by
 * NordatraUiTask.
 */
package nordatra;

import app.dialog.DialogMessage;

import jp.co.fenrovex.ic.caca.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Runnable posted on the flow's main handler. Kind 0 (posted by the other-settings screen once the
 * camera's battery check answered "ok") opens the step 1 confirm dialog that starts the update.
 * Kind 1 (posted by NordatraFlow once the first battery check of the update passed) closes the
 * step 1 confirm dialog, which was kept open while the firmware file version and the battery were
 * checked, and shows step 2 with the current and new versions.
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
        // Any kind other than 0 or 1 does nothing.
        if (kind == 0) {
            // flow.new builds the listener as an inner instance bound to this same flow.
            flow.fragment.showDialog(DialogMessage.NORDATRA_STEP1, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_step1, false, false);
        } else if (kind == 1) {
            AlertDialog confirmDialog = flow.dialog;
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            // Cleared even when it was already null, so a later error branch in NordatraUiTask
            // cannot dismiss this dialog a second time.
            flow.dialog = null;
            flow.fragment.showDialog(DialogMessage.NORDATRA_STEP2, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_step2, false, false);
        }
    }
}

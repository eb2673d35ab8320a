/*
 * Advances or aborts the update's dialog sequence on the main thread, using the dialog fields
 * NordatraFlow keeps as shared state. Each branch first dismisses the dialogs it replaces and
 * nulls their fields. It then asks the flow's fragment to show the next layout, with a fresh
 * listener bound to the same flow.
 */
package nordatra;

import app.dialog.DialogMessage;

import jp.co.fenrovex.ic.caca.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Runnable posted by NordatraFlow on the main handler to move the update dialogs on. Kind 0 closes
 * every open step dialog and shows the error dialog for the flow's resultCode; kind 1 (the camera
 * is ready) replaces step 3 with step 4; kind 2 (the camera took the firmware and dropped Wi-Fi)
 * replaces step 4 with step 5. Each dialog it closes has its field cleared, so it is not closed
 * twice.
 */
public final class NordatraUiTask implements Runnable {
    public final NordatraFlow flow;
    public final int kind;

    public NordatraUiTask(NordatraFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    /**
     * Tolerates null, since a step's dialog may never have been shown or may already have been
     * cleared by an earlier task.
     */
    private static void dismiss(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                dismiss(flow.dialog);
                flow.dialog = null;
                dismiss(flow.step3Dialog);
                flow.step3Dialog = null;
                dismiss(flow.step4Dialog);
                flow.step4Dialog = null;
                dismiss(flow.step5Dialog);
                flow.step5Dialog = null;
                // The error dialog is shown only after all four fields are cleared, so whichever
                // step was open when the failure came is closed first.
                flow.fragment.showDialog(DialogMessage.NORDATRA_ERROR, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_error, false, false);
                return;
            case 1:
                dismiss(flow.step3Dialog);
                flow.step3Dialog = null;
                flow.fragment.showDialog(DialogMessage.NORDATRA_STEP4, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_step4, false, false);
                return;
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                dismiss(flow.step4Dialog);
                flow.step4Dialog = null;
                flow.fragment.showDialog(DialogMessage.NORDATRA_STEP5, flow.new NordatraDialogListener(), R.layout.dialog_nordatra_step5, false, false);
                return;
        }
    }
}

/*
 * Runnable that swaps the step dialogs of the NordatraController it was built with, chosen by step
 * number. Step 0 closes the initial dialog and shows the error dialog. Step 1 closes the initial,
 * step 3, step 4 and step 5 dialogs before showing the error dialog. Any other number closes the
 * step 3 dialog and shows the step 4 dialog. Each dismissed dialog field is set to null so a later
 * task finds nothing left to dismiss, and each new dialog gets a fresh DialogListener bound to the
 * same controller.
 */
package nordatra;

import androidx.appcompat.app.AlertDialog;

import jp.co.fenrovex.ic.caca.R;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.DialogMessage;

public final class NordatraErrorStepTask implements Runnable {
    public final int step;
    public final NordatraController owner;

    public NordatraErrorStepTask(NordatraController nordatraController, int step) {
        this.step = step;
        this.owner = nordatraController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every step other than 0 or 1 takes the default branch, so for example 2 and 7 behave the
        // same.
        switch (this.step) {
            case 0:
                NordatraController nordatraController = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController, "this$0");
                AlertDialog dialog2 = nordatraController.initialDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                nordatraController.initialDialog = null;
                // The initial dialog is dismissed and cleared before this call, so the error
                // dialog is the only one left open from that step.
                nordatraController.fragment.showDialog(DialogMessage.NORDATRA_ERROR, nordatraController.new DialogListener(), R.layout.dialog_nordatra_error, false, false);
                return;
            case 1:
                NordatraController nordatraController2 = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController2, "this$0");
                AlertDialog dialog22 = nordatraController2.initialDialog;
                if (dialog22 != null) {
                    dialog22.dismiss();
                }
                nordatraController2.initialDialog = null;
                AlertDialog dialog23 = nordatraController2.step3Dialog;
                if (dialog23 != null) {
                    dialog23.dismiss();
                }
                nordatraController2.step3Dialog = null;
                AlertDialog dialog24 = nordatraController2.step4Dialog;
                if (dialog24 != null) {
                    dialog24.dismiss();
                }
                nordatraController2.step4Dialog = null;
                AlertDialog dialog25 = nordatraController2.step5Dialog;
                if (dialog25 != null) {
                    dialog25.dismiss();
                }
                nordatraController2.step5Dialog = null;
                // All four step dialogs are closed first, so this branch suits an error raised at
                // any later step.
                nordatraController2.fragment.showDialog(DialogMessage.NORDATRA_ERROR, nordatraController2.new DialogListener(), R.layout.dialog_nordatra_error, false, false);
                return;
            default:
                NordatraController nordatraController3 = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController3, "this$0");
                AlertDialog dialog26 = nordatraController3.step3Dialog;
                if (dialog26 != null) {
                    dialog26.dismiss();
                }
                nordatraController3.step3Dialog = null;
                // Only the step 3 dialog is closed; the initial dialog field is left untouched
                // here.
                nordatraController3.fragment.showDialog(DialogMessage.NORDATRA_STEP4, nordatraController3.new DialogListener(), R.layout.dialog_nordatra_step4, false, false);
                return;
        }
    }
}

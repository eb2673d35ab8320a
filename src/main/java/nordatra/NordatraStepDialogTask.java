/*
 * Runnable that advances the NordatraController's dialog sequence by step number. Step 0 replaces
 * the initial dialog with the step 3 dialog. Step 1 shows the WEB_NORDATRA_DID_CONNECT_CAMERA
 * dialog and leaves every open dialog in place. Any other number replaces the step 4 dialog with
 * the step 5 dialog. Dismissed dialog fields are set to null so later tasks skip them.
 */
package nordatra;

import androidx.appcompat.app.AlertDialog;

import jp.co.fenrovex.ic.caca.R;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.DialogMessage;

public final class NordatraStepDialogTask implements Runnable {
    public final int step;
    public final NordatraController owner;

    public NordatraStepDialogTask(NordatraController nordatraController, int step) {
        this.step = step;
        this.owner = nordatraController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.step) {
            case 0:
                NordatraController nordatraController = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController, "this$0");
                AlertDialog dialog2 = nordatraController.initialDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                nordatraController.initialDialog = null;
                nordatraController.fragment.showDialog(DialogMessage.NORDATRA_STEP3, nordatraController.new DialogListener(), R.layout.dialog_nordatra_step3, false, false);
                return;
            case 1:
                NordatraController nordatraController2 = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController2, "this$0");
                // Nothing is dismissed or cleared here, so this dialog opens on top of whatever
                // the controller still shows.
                nordatraController2.fragment.showDialog(DialogMessage.WEB_NORDATRA_DID_CONNECT_CAMERA, nordatraController2.new DialogListener(), R.layout.dialog_web_nordatra_did_connect_camera, false, false);
                return;
            default:
                NordatraController nordatraController3 = this.owner;
                Intrinsics.checkNotNullParameter(nordatraController3, "this$0");
                // Every step other than 0 and 1 lands here, so for example 2 and 9 both lead to
                // the step 5 dialog.
                AlertDialog dialog22 = nordatraController3.step4Dialog;
                if (dialog22 != null) {
                    dialog22.dismiss();
                }
                nordatraController3.step4Dialog = null;
                nordatraController3.fragment.showDialog(DialogMessage.NORDATRA_STEP5, nordatraController3.new DialogListener(), R.layout.dialog_nordatra_step5, false, false);
                return;
        }
    }
}

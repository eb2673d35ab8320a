/*
 * Closes an AlertDialog when a view is clicked. The index given to the constructor picks a switch
 * case, but cases 0 to 15 and the default all run the same steps. Any index, negative or above 15
 * included, therefore just dismisses the dialog held in the field.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener
{
    /**
     * This value only selects a switch branch. All branches are identical, so the value never
     * changes what a click does.
     */
    public final int index;
    /**
     * This is the dialog the listener closes. It is fixed at construction, so one listener serves
     * exactly one dialog.
     */
    public final AlertDialog dialog;


    @Override
    public final void onClick(View it)
    {
        switch (this.index)
        {
            // Cases 0 to 15 each repeat the three steps of the default branch. A change to the
            // dismiss behaviour has to be made in every branch to keep them consistent.
            case 0:
            {
                AlertDialog dialog = this.dialog;
                // This check throws if the dialog is null, so a listener built without a dialog
                // fails on the click rather than at construction.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 1: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 2: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 3: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 4: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 5:
            {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 6: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 7: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 8: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 9: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 10: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 11: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 12:
            {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 13:
            {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 14: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 15: {
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            // The default branch is reached for every index outside 0 to 15, negatives included,
            // and it behaves like the numbered cases.
            default:
            {
                // Each branch copies the final field into a local before checking and dismissing
                // it, so every branch acts on the same dialog.
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * The arguments arrive as dialog and then index, the reverse of the field order. Neither
     * argument is checked here.
     */
    public DialogDismissListener(AlertDialog dialog, int index)
    {
        this.index = index;
        this.dialog = dialog;

    }
}

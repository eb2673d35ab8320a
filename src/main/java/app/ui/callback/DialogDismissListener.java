package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.b_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that dismisses the dialog it was built with.
 */
public final class DialogDismissListener implements View.OnClickListener
{
    public final int index;
    public final b_2 dialog;


    @Override
    public final void onClick(View it)
    {
        // Every index, including values outside 0 to 15, leads to the same dismiss call, so the
        // index has no effect on behavior.
        switch (this.index)
        {
            case 0:
            {
                b_2 dialog = this.dialog;
                // The dialog must be non-null; a null dialog throws here rather than at dismiss.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 1: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 2: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 3: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 4: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 5:
            {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 6: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 7: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 8: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 9: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 10: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 11: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 12:
            {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }

            case 13:
            {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 14: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 15: {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            default:
            {
                b_2 dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * The index is stored only to select a case; any int is accepted.
     */
    public DialogDismissListener(b_2 dialog, int index)
    {
        this.index = index;
        this.dialog = dialog;

    }
}

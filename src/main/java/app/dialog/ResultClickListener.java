package app.dialog;

import android.content.DialogInterface;

/**
 * Handles clicks on ConfirmDialogFragment's positive button (kind 0) and on its plain list items,
 * recording resultCode 1 in both cases. The first click to set resultSent wins, so a later click
 * or a cancel cannot change the result before dismissal.
 */
public final class ResultClickListener implements DialogInterface.OnClickListener {

    // 0: positive button, otherwise: item of a plain list
    public final int kind;

    public final ConfirmDialogFragment fragment;

    public ResultClickListener(ConfirmDialogFragment confirmDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = confirmDialogFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ConfirmDialogFragment fragment = this.fragment;
                if (!fragment.resultSent) {
                    fragment.resultSent = true;
                    fragment.resultCode = 1;
                    return;
                }
                return;
            default:
                ConfirmDialogFragment fragment2 = this.fragment;
                if (!fragment2.resultSent) {
                    fragment2.resultSent = true;
                    fragment2.resultCode = 1;
                    // The index is stored but not passed to onResult; callers read selectedIndex
                    // from the fragment. A plain list closes the dialog by itself, so there is no
                    // dismiss call here.
                    fragment2.selectedIndex = i;
                    return;
                }
                return;
        }
    }
}

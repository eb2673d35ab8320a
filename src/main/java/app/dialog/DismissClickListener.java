/*
 * Handles clicks on ConfirmDialogFragment's negative button (kind 0) and on its single choice list
 * items. It writes the fragment's shared result fields only when no result has been recorded yet.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    // 0: negative button, otherwise: item of a single choice list
    public final int kind;

    public final ConfirmDialogFragment fragment;

    public DismissClickListener(ConfirmDialogFragment confirmDialogFragment, int kind) {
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
                    // The AlertDialog closes itself after a negative button click, and onDismiss
                    // then reports 2.
                    fragment.resultCode = 2;
                    return;
                }
                return;
            default:
                ConfirmDialogFragment fragment2 = this.fragment;
                if (!fragment2.resultSent) {
                    fragment2.resultSent = true;
                    fragment2.resultCode = 1;
                    fragment2.selectedIndex = i;
                    // A single choice list does not close on selection, so the dialog is dismissed
                    // here; picking item 2 records resultCode 1 and selectedIndex 2, and onDismiss
                    // reports 1.
                    fragment2.dismiss();
                    return;
                }
                return;
        }
    }
}

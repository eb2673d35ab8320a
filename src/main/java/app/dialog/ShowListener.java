package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs each time the dialog appears and clears resultSent and resultCode, so an earlier outcome
 * does not carry over. It then hands the fragment's tag and the live AlertDialog to the listener,
 * if one is set.
 */
public final class ShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog alertDialog;

    public final ConfirmDialogFragment fragment;

    public ShowListener(ConfirmDialogFragment confirmDialogFragment, AlertDialog alertDialog) {
        this.fragment = confirmDialogFragment;
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface it) {
        ConfirmDialogFragment fragment = this.fragment;
        AlertDialog alertDialog = this.alertDialog;
        fragment.resultSent = false;
        fragment.resultCode = 0;
        ConfirmDialogFragment.DialogListener dialogCallback = fragment.listener;
        if (dialogCallback != null) {
            dialogCallback.onShown(fragment.getTag(), alertDialog);
        }
    }
}

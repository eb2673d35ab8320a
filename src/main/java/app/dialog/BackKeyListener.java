/*
 * Filters key events for a ConfirmDialogFragment's dialog using two flags it shares with that
 * fragment, backKeyDown and backBlocked. A back release closes the dialog as a negative result
 * only when its press was also seen by this dialog and back is not blocked. Any other back release
 * is consumed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final ConfirmDialogFragment fragment;

    public BackKeyListener(ConfirmDialogFragment confirmDialogFragment) {
        this.fragment = confirmDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // The flag is read and then cleared on every event, so only the event right after a back
        // press sees it true; any key in between resets it.
        boolean wasBackKeyDown = this.fragment.backKeyDown;
        this.fragment.backKeyDown = false;
        // Swallow long-pressed menu key
        if (keyEvent.getKeyCode() == 82 && (keyEvent.getFlags() & 128) == 128) {
            return true;
        }
        // Swallow search key
        if (keyEvent.getKeyCode() == 84) {
            return true;
        }
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 0) {
            this.fragment.backKeyDown = true;
        }
        if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        // Back released: only counts when it was also pressed inside this dialog
        if (!wasBackKeyDown) {
            return true;
        }
        ConfirmDialogFragment fragment = this.fragment;
        if (fragment.backBlocked) {
            return true;
        }
        // Returning false leaves the release to the dialog's own handling, and onDismiss later
        // passes resultCode 2 to the listener.
        fragment.resultCode = 2;
        return false;
    }
}

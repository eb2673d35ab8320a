/*
 * Carries the listener whose permissions array and requestCode are passed through unchanged, so
 * the dialog and the system request always use the same code.
 */
package main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import util.Logger;

/**
 * OK button of the permission guide dialog on the main screen. It closes the dialog and asks the
 * system for the permissions the dialog was shown for, with the dialog's request code, so the
 * answer comes back to {@link MainActivity#onRequestPermissionsResult}, which checks again and
 * goes on with the next step. The index only tells the buttons of request codes 0 to 3 apart;
 * every index runs the same action.
 */
public final class ViewBackHandlerClick implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    /**
     * Source of both the permissions and the request code; the activity tells answers apart by
     * that code.
     */
    public final MainActivity.PermissionDialogListener listener;
    public final int index;

    public ViewBackHandlerClick(AlertDialog dialog, MainActivity activity,
                                MainActivity.PermissionDialogListener listener, int index) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Logger.instance.log(listener, "onClick", "[Click]PERMISSION_GUIDE OK, requestCode = " + listener.requestCode);
        // Closed first, so the guide is not left under the system permission prompt.
        dialog.dismiss();
        // The call returns at once; nothing here records the answer, which arrives only through
        // the activity callback for this code.
        ActivityCompat.requestPermissions(activity, listener.permissions, listener.requestCode);
    }
}

package app.camera.event;

import android.view.View;

import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public final class DeviceDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final MainActivity.PermissionDialogListener listener;
    /**
     * Branch selector fixed at construction; any int is accepted, and values other than 0, 1 and 2
     * fall to the default branch, which does the same work.
     */
    public final int index;

    public DeviceDialogClickListener(AlertDialog dialog, MainActivity mainActivity, MainActivity.PermissionDialogListener permissionDialogListener, int i) {
        this.index = i;
        this.dialog = dialog;
        this.activity = mainActivity;
        this.listener = permissionDialogListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        AlertDialog dialog = this.dialog;
        MainActivity mainActivity = this.activity;
        MainActivity.PermissionDialogListener permissionDialogListener = this.listener;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(permissionDialogListener, "this$1");
                // Dismissing first means the dialog is already closed whatever the user answers in
                // the system prompt that follows.
                dialog.dismiss();
                // permissions and requestCode are read from the listener when the click happens,
                // not when this click listener is built.
                ActivityCompat.requestPermissions(mainActivity, permissionDialogListener.permissions, permissionDialogListener.requestCode);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(permissionDialogListener, "this$1");
                dialog.dismiss();
                ActivityCompat.requestPermissions(mainActivity, permissionDialogListener.permissions, permissionDialogListener.requestCode);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(permissionDialogListener, "this$1");
                dialog.dismiss();
                ActivityCompat.requestPermissions(mainActivity, permissionDialogListener.permissions, permissionDialogListener.requestCode);
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(permissionDialogListener, "this$1");
                dialog.dismiss();
                ActivityCompat.requestPermissions(mainActivity, permissionDialogListener.permissions, permissionDialogListener.requestCode);
                return;
        }
    }
}

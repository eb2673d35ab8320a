package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;
import kotlin.jvm.internal.Intrinsics;

// Dialog button handlers of SelectConnectionModeFragment: dismiss and request the permissions.
public final class ConnectionModeClickListener2 implements View.OnClickListener {
    public final int caseIndex;
    public final AlertDialog dialog;
    public final SelectConnectionModeFragment fragment;
    /**
     * Provides the permissions and variant passed to the permission request.
     */
    public final SelectConnectionModeFragment.PermissionDialogCallback connectionItem;

    public ConnectionModeClickListener2(AlertDialog alertDialog, SelectConnectionModeFragment selectConnectionModeFragment, SelectConnectionModeFragment.PermissionDialogCallback permissionDialogCallback, int i) {
        this.caseIndex = i;
        this.dialog = alertDialog;
        this.fragment = selectConnectionModeFragment;
        this.connectionItem = permissionDialogCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same thing: dismiss the dialog, then request the callback's
        // permissions from the fragment's activity.
        switch (this.caseIndex) {
            case 0:
                AlertDialog dialog = this.dialog;
                Fragment this$0 = this.fragment;
                SelectConnectionModeFragment.PermissionDialogCallback connectionItem = this.connectionItem;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(connectionItem, "this$1");
                dialog.dismiss();
                // requireActivity throws if the fragment is no longer attached when the button is
                // pressed.
                androidx.core.app.ActivityCompat.requestPermissions(this$0.requireActivity(), connectionItem.permissions, connectionItem.variant);
                return;
            default:
                AlertDialog dialog2 = this.dialog;
                Fragment this$02 = this.fragment;
                SelectConnectionModeFragment.PermissionDialogCallback connectionItem2 = this.connectionItem;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(connectionItem2, "this$1");
                dialog2.dismiss();
                androidx.core.app.ActivityCompat.requestPermissions(this$02.requireActivity(), connectionItem2.permissions, connectionItem2.variant);
                return;
        }
    }
}

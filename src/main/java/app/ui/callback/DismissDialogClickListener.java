/*
 * Click listener that closes an AlertDialog and then passes the activity hosting a
 * SelectConnectionModeFragment to CommonUtil.openAppSettings. Both branches of the kind switch run
 * the same steps, so every kind value gives the same result.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nordatra.CommonUtil;
import kotlin.jvm.internal.Intrinsics;
import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {

    /**
     * Dialog and fragment are fixed at construction, and onClick rejects a null value of either
     * with a NullPointerException before it does anything.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final SelectConnectionModeFragment fragment;
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed first, so it closes even when requireActivity below
                // throws IllegalStateException because the fragment is no longer attached to an
                // activity.
                dialog.dismiss();
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                CommonUtil.openAppSettings(activity);
                break;
            }
            default: {
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                CommonUtil.openAppSettings(activity);
                break;
            }
        }
    }

    /**
     * Only stores the three values; nothing is checked until the click.
     */
    public DismissDialogClickListener(androidx.appcompat.app.AlertDialog dialog, SelectConnectionModeFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

}

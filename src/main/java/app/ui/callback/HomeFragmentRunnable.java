/*
 * Runnable that carries out one of several HomeFragment UI actions, chosen by the kind value fixed
 * at construction. Kinds 0 and 1, and any value not matched by a case, show a dialog through the
 * fragment's showDialog. Kinds 2 and 3 close the fragment's confirmDialog. Kind 4 turns on a
 * stored notification flag and updates the camera controls of the host activity. Every branch
 * first rejects a null fragment with a NullPointerException.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeFragmentRunnable implements Runnable {

    public final HomeFragment fragment;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                HomeFragment fragment = this.fragment;
                int DEFAULT_STATE = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each firmware dialog uses a new NordatraDialogListener bound to this fragment, so
                // its button callbacks act on this fragment.
                fragment.showDialog(DialogMessage.WEB_NORDATRA_NOTIFICATION, fragment.new NordatraDialogListener(), R.layout.dialog_web_nordatra_notification, false, false);
                break;
            }
            case 1: {
                HomeFragment fragment = this.fragment;
                int DEFAULT_STATE = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Uses the same listener scheme as kind 0 but with the shared one-button layout;
                // the two trailing false arguments are passed unchanged in every dialog branch.
                fragment.showDialog(DialogMessage.WEB_NORDATRA_LATEST, fragment.new NordatraDialogListener(), R.layout.dialog_common_1_button, false, false);
                break;
            }
            case 2: {
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.fragment.app.DialogFragment dialog = fragment.confirmDialog;
                // confirmDialog may be null when no confirmation dialog is held, and in that case
                // the branch does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.fragment.app.DialogFragment dialog = fragment.confirmDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 4: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The preference flag is set before the activity is looked up, so it stays set
                // even if requireActivity throws because the fragment is detached.
                AIApplication.preferenceState.notificationsEnabled = true;
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Shutter and flash are updated only when the host activity implements
                // ScreenController; other activities get no change.
                if (activity instanceof ScreenController) {
                    ScreenController screen = (ScreenController) activity;
                    screen.setShutterEnabled(false);
                    screen.setFlashEnabled(true);
                }
                break;
            }
            // Reached by any kind other than 0 to 4, including negative values, and shows the
            // connection-error dialog with the two-button layout.
            default: {
                HomeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showDialog(DialogMessage.WEB_NORDATRA_CONNECTION_ERROR, fragment.new NordatraDialogListener(), R.layout.dialog_common_2_button, false, false);
                break;
            }
        }
    }

    public HomeFragmentRunnable(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}

package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.camera.event.ScreenController;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Closes a dialog shown by the settings-initialization screen, then asks the hosting activity to
 * furnish the UI for camera access if it implements ScreenController. The index given at
 * construction selects a switch branch, but both branches perform the same steps, so every index
 * gives the same result.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 picks the first case and any other value picks the default, which does
     * the same thing.
     */
    public final int index;
    public final AlertDialog dialog;
    public final SettingInitializationFragment fragment;

    public DialogDismissClickListener(AlertDialog dialog, SettingInitializationFragment settingInitializationFragment, int i7) {
        this.index = i7;
        this.dialog = dialog;
        this.fragment = settingInitializationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                AlertDialog dialog = this.dialog;
                SettingInitializationFragment fragment = this.fragment;
                // These checks throw NullPointerException if the captured dialog or fragment is
                // null. Dismissing comes before requireActivity, which throws
                // IllegalStateException when the fragment is detached, so the dialog still closes
                // in that case.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // An activity that is not a ScreenController gets only the dismissal.
                if (requireActivity instanceof ScreenController) {
                    ((ScreenController) requireActivity).furnishUiForCameraAccess();
                    return;
                }
                return;
            default:
                AlertDialog dialog2 = this.dialog;
                SettingInitializationFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                dialog2.dismiss();
                FragmentActivity requireActivity2 = fragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                if (requireActivity2 instanceof ScreenController) {
                    ((ScreenController) requireActivity2).furnishUiForCameraAccess();
                    return;
                }
                return;
        }
    }
}

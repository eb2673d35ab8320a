/*
 * Retry handler for a dialog owned by the home fragment's NordatraDialogListener. One tap logs an
 * analytics click tagged with the given label, disables the retry button and the optional second
 * button, and dismisses the dialog. It then sets the shared preference state's version to 1 and
 * restarts the Nordatra sequence on the fragment.
 */
package app.ui.callback;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import util.Logger;
import app.callback.ViewHelper;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener
implements View.OnClickListener {
    public final String label;
    public final HomeFragment.NordatraDialogListener owner;
    public final TextView retryButton;
    public final TextView secondaryButton;
    public final AlertDialog dialog;
    public final HomeFragment fragment;

    public RetryClickListener(HomeFragment.NordatraDialogListener owner, String label, TextView retryButton, TextView secondaryButton, AlertDialog dialog, HomeFragment fragment) {
        this.owner = owner;
        this.label = label;
        this.retryButton = retryButton;
        this.secondaryButton = secondaryButton;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment.NordatraDialogListener nordatraDialogListener = this.owner;
        String string = this.label;
        TextView textView = this.retryButton;
        TextView textView2 = this.secondaryButton;
        AlertDialog alertDialog = this.dialog;
        HomeFragment homeFragment = this.fragment;
        Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
        Intrinsics.checkNotNullParameter(homeFragment, "this$1");
        Logger.AnalyticsLogger.log(nordatraDialogListener, "onClick", ViewHelper.concatThree("[Click]", string, " \u30ea\u30c8\u30e9\u30a4\u30dc\u30bf\u30f3"));
        // Only the secondary button is null-checked; the retry button is dereferenced directly.
        textView.setEnabled(false);
        if (textView2 != null) {
            textView2.setEnabled(false);
        }
        alertDialog.dismiss();
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        AIApplication.ContextHolder.PreferenceState preferenceState = AIApplication.preferenceState;
        // Fails with a NullPointerException if the application's preference state has not been
        // created yet.
        Objects.requireNonNull(preferenceState);
        // Set before startNordatraSequence is called, so any read of it during that call already
        // sees 1.
        preferenceState.version = 1;
        int n = HomeFragment.DEFAULT_STATE;
        homeFragment.startNordatraSequence();
    }
}

/*
 * Handles clicks on the buttons of alert dialogs shown by the home screen, with one class serving
 * five buttons chosen by kind. Each branch logs the click with the tag. It then either dismisses
 * the dialog and navigates or hands control back to the fragment, or turns secure mode off and
 * releases the shared session. The download, OK and cancel branches read or write fields of the
 * shared AIApplication.preferenceState, so their effect outlives the dialog. The two navigating
 * branches need the fragment's binding to be set, or they throw.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ViewKt;

import java.util.Objects;

import util.Logger;
import e4.AppSessionManager;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.util.ConstantsNordatra$DescriptionType;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;

/**
 * Holds one click target. Kind 0 opens the UPDATE_INFO description, 1 closes, 2 downloads and 3 is
 * OK; any other value, such as the 4 set by the second constructor, runs the cancel branch.
 */
public final class HomeDialogClickListener implements View.OnClickListener {
    // Selects the dialog button this listener handles
    public final int kind;
    /**
     * Inner listener of the fragment, used only as the log source; it must be non-null, or every
     * branch throws before acting.
     */
    public final HomeFragment.NordatraDialogListener host;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final HomeFragment fragment;
    /**
     * Prefix of every click log line; a null tag is turned into the text null by string
     * concatenation.
     */
    public final String tag;

    /**
     * Stores the arguments as given; kind values outside 0 to 3 fall through to the cancel branch.
     */
    public HomeDialogClickListener(HomeFragment.NordatraDialogListener host, String tag, androidx.appcompat.app.AlertDialog dialog, HomeFragment fragment, int kind) {
        this.kind = kind;
        this.host = host;
        this.tag = tag;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case copies the fields to locals and null-checks them first, so a null host, dialog
        // or fragment throws before any logging or dismissal.
        switch (this.kind) {
            case 0: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.host;
                String label = this.tag;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "[Click]" + label + " 変更内容ボタン");
                // Dismissal comes before navigation, so the dialog is already closed even if the
                // binding check below throws.
                dialog.dismiss();
                ActionNavigationHomeToNavigationWebNordatraDescription navigationAction = new ActionNavigationHomeToNavigationWebNordatraDescription(ConstantsNordatra$DescriptionType.UPDATE_INFO);
                ViewDataBinding viewDataBinding = homeFragment.binding;
                if (viewDataBinding != null) {
                    // Navigates with the controller found from the binding's root view; if binding
                    // is still null, the helper below always throws, so the trailing throw null is
                    // never reached.
                    ViewKt.findNavController(viewDataBinding.getRoot()).navigate(navigationAction);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.host;
                String label = this.tag;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "[Click]" + label + " 閉じるボタン");
                dialog.dismiss();
                int defaultState = HomeFragment.DEFAULT_STATE;
                // No navigation or preference change here: after closing, control goes straight to
                // the fragment's startNordatraSequence.
                homeFragment.startNordatraSequence();
                return;
            }
            case 2: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.host;
                String label = this.tag;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                HomeFragment homeFragment = this.fragment;
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "[Click]" + label + " ダウンロードボタン");
                dialog.dismiss();
                AIApplication.ContextHolder contextHolder = AIApplication.Companion;
                // Without a recorded EULA agreement, the download goes to the EULA page instead;
                // only an agreed user gets nordatraVersion 3 and the downloading dialog.
                if (AIApplication.preferenceState.enabled) {
                    Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "eulaAgreed");
                    AIApplication.ContextHolder.PreferenceState preferenceState = AIApplication.preferenceState;
                    Objects.requireNonNull(preferenceState);
                    // Version 3 is written before the downloading dialog opens, so anything
                    // reading it while that dialog is up sees 3.
                    preferenceState.version = 3;
                    // A new NordatraDialogListener from the fragment is given to the downloading
                    // dialog rather than reusing host.
                    homeFragment.showDialog(DialogMessage.WEB_NORDATRA_DOWNLOADING, homeFragment.new NordatraDialogListener(), R.layout.dialog_web_nordatra_downloading, false, false);
                    return;
                }
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "NOT eulaAgreed");
                // Without agreement the user is sent to the EULA description instead, and version
                // keeps its earlier value.
                ActionNavigationHomeToNavigationWebNordatraDescription navigationAction = new ActionNavigationHomeToNavigationWebNordatraDescription(ConstantsNordatra$DescriptionType.EULA);
                ViewDataBinding viewDataBinding = homeFragment.binding;
                if (viewDataBinding != null) {
                    ViewKt.findNavController(viewDataBinding.getRoot()).navigate(navigationAction);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 3: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.host;
                String label = this.tag;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$1");
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "[Click]" + label + " OKボタン");
                // OK dismisses before the session work, while the cancel branch dismisses after
                // it.
                dialog.dismiss();
                AIApplication.ContextHolder contextHolder = AIApplication.Companion;
                // OK and cancel both turn secure mode off and end the session. They differ only in
                // the nordatraVersion written (4 or 1), and that value is written only when the
                // activity is a ScreenController.
                AIApplication.preferenceState.useSecureMode = false;
                // The shared session singleton is released whatever type the activity has.
                AppSessionManager.INSTANCE.release();
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Only a ScreenController activity gets the version written and its shutter and
                // flash disabled; with any other activity the preference version and camera
                // controls stay untouched.
                if (requireActivity instanceof ScreenController) {
                    AIApplication.ContextHolder.PreferenceState preferenceState = AIApplication.preferenceState;
                    Objects.requireNonNull(preferenceState);
                    preferenceState.version = 4;
                    ScreenController screenController = (ScreenController) requireActivity;
                    screenController.setShutterEnabled(false);
                    screenController.setFlashEnabled(false);
                }
                return;
            }
            default: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.host;
                String label = this.tag;
                HomeFragment homeFragment = this.fragment;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Logger.AnalyticsLogger.d(nordatraDialogListener, "onClick", "[Click]" + label + " キャンセルボタン");
                AIApplication.ContextHolder contextHolder = AIApplication.Companion;
                // Same steps as OK except version 1 below, and here the alert is dismissed only
                // after the session is released.
                AIApplication.preferenceState.useSecureMode = false;
                AppSessionManager.INSTANCE.release();
                FragmentActivity requireActivity = homeFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                if (requireActivity instanceof ScreenController) {
                    AIApplication.ContextHolder.PreferenceState preferenceState = AIApplication.preferenceState;
                    Objects.requireNonNull(preferenceState);
                    preferenceState.version = 1;
                    ScreenController screenController = (ScreenController) requireActivity;
                    screenController.setShutterEnabled(false);
                    screenController.setFlashEnabled(false);
                }
                dialog.dismiss();
                // The fragment's confirmDialog is dismissed too when set, so cancel closes both
                // dialogs; a null confirmDialog is skipped.
                androidx.fragment.app.DialogFragment dialogFragment = homeFragment.confirmDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                    return;
                }
                return;
            }
        }
    }

    // Listener for the cancel button
    public HomeDialogClickListener(HomeFragment.NordatraDialogListener host, String tag, HomeFragment fragment, androidx.appcompat.app.AlertDialog dialog) {
        // Fixed kind 4 routes every click to the cancel branch; in this constructor the fragment
        // comes before the dialog in the parameter list.
        this.kind = 4;
        this.host = host;
        this.tag = tag;
        this.fragment = fragment;
        this.dialog = dialog;
    }
}

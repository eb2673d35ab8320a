/*
 * A click listener for buttons on dialogs that HomeFragment shows, where caseId, fixed at
 * construction, picks the action. Case 1 logs the click, dismisses the dialog and navigates from
 * the fragment's binding root to the web description screen with the NOTE description type. Every
 * other caseId takes the OK path. It logs an OK click, clears useSecureMode in the shared
 * preference state and releases the AppSessionManager singleton. If the host activity is a
 * ScreenController, it also sets version to 1 and disables shutter and flash, then dismisses the
 * dialog.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ViewKt;

import app.callback.ViewHelper;
import app.camera.event.ScreenController;
import e4.AppSessionManager;
import util.Logger;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.util.ConstantsNordatra$DescriptionType;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogClickListener2 implements View.OnClickListener {
    /**
     * 1 selects the note-navigation branch. 0 and any other value select the OK branch, so a value
     * of 7 behaves exactly like 0.
     */
    public final int caseId;

    public final HomeFragment.NordatraDialogListener dialogListener;

    /**
     * Placed between "[Click]" and the button label to build the analytics event text for either
     * branch.
     */
    public final String dialogTag;

    /**
     * Holds the HomeFragment itself, not an activity. onClick reads requireActivity() and binding
     * from it.
     */
    public final HomeFragment activity;

    public final AlertDialog dialog;

    public HomeDialogClickListener2(HomeFragment.NordatraDialogListener c, String str, HomeFragment fragment, AlertDialog dialog, int i) {
        this.caseId = i;
        this.dialogListener = c;
        this.dialogTag = str;
        this.activity = fragment;
        this.dialog = dialog;
    }

    /**
     * This constructor always sets caseId to 1, so listeners built with it take only the
     * note-navigation branch. Its parameters put the dialog before the fragment, the reverse of
     * the other constructor.
     */
    public HomeDialogClickListener2(HomeFragment.NordatraDialogListener c, String str, AlertDialog dialog, HomeFragment fragment) {
        this.caseId = 1;
        this.dialogListener = c;
        this.dialogTag = str;
        this.dialog = dialog;
        this.activity = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                HomeFragment.NordatraDialogListener nordatraDialogListener = this.dialogListener;
                String str = this.dialogTag;
                Fragment fragment = this.activity;
                AlertDialog dialog = this.dialog;
                // These checks throw before any side effect if a captured value is null, so
                // nothing is logged or changed in that case.
                Intrinsics.checkNotNullParameter(nordatraDialogListener, "this$0");
                Intrinsics.checkNotNullParameter(fragment, "this$1");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Logger.analyticsLogger.logEvent(nordatraDialogListener, "onClick", ViewHelper.concatThree("[Click]", str, " OKボタン"));
                // These steps run before the activity check. The secure-mode flag is cleared and
                // the session released even when the host is not a ScreenController.
                AIApplication.preferenceState.useSecureMode = false;
                AppSessionManager.INSTANCE.release();
                // requireActivity throws if the fragment is detached. Because that comes after the
                // state changes above, a detached fragment ends with secure mode cleared and the
                // session released but the dialog still showing.
                FragmentActivity contextRequireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(contextRequireActivity, "requireActivity()");
                // Only a ScreenController host gets version set to 1 and its shutter and flash
                // disabled. Other hosts keep their previous version value.
                if (contextRequireActivity instanceof ScreenController) {
                    AIApplication.preferenceState.version = 1;
                    ScreenController controller = (ScreenController) contextRequireActivity;
                    controller.setShutterEnabled(false);
                    controller.setFlashEnabled(false);
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                HomeFragment.NordatraDialogListener nordatraDialogListener2 = this.dialogListener;
                String str2 = this.dialogTag;
                AlertDialog dialog2 = this.dialog;
                HomeFragment homeFragment = this.activity;
                Intrinsics.checkNotNullParameter(nordatraDialogListener2, "this$0");
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                Logger.analyticsLogger.logEvent(nordatraDialogListener2, "onClick", ViewHelper.concatThree("[Click]", str2, " ご注意ボタン"));
                // The dialog is dismissed before the binding check. If binding is uninitialised
                // and the throw below happens, the dialog is already closed.
                dialog2.dismiss();
                ConstantsNordatra$DescriptionType descType = ConstantsNordatra$DescriptionType.NOTE;
                Intrinsics.checkNotNullParameter(descType, "descType");
                ActionNavigationHomeToNavigationWebNordatraDescription directions = new ActionNavigationHomeToNavigationWebNordatraDescription(descType);
                // A null binding means the fragment's view binding was never assigned. The code
                // throws UninitializedPropertyAccessException naming "binding" instead of failing
                // later with a bare NullPointerException.
                ViewDataBinding viewDataBinding = homeFragment.binding;
                if (viewDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = viewDataBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
                // The NavController is looked up from the root view, so the fragment's view must
                // sit inside a navigation host for this to succeed.
                ViewKt.findNavController(view2).navigate(directions);
                break;
            }
            // Runs the same steps as case 0, so any caseId other than 1 ends on the OK path.
            default: {
                HomeFragment.NordatraDialogListener nordatraDialogListener3 = this.dialogListener;
                String str3 = this.dialogTag;
                Fragment fragment2 = this.activity;
                AlertDialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(nordatraDialogListener3, "this$0");
                Intrinsics.checkNotNullParameter(fragment2, "this$1");
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                Logger.analyticsLogger.logEvent(nordatraDialogListener3, "onClick", ViewHelper.concatThree("[Click]", str3, " OKボタン"));
                AIApplication.preferenceState.useSecureMode = false;
                AppSessionManager.INSTANCE.release();
                FragmentActivity contextRequireActivity2 = fragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(contextRequireActivity2, "requireActivity()");
                if (contextRequireActivity2 instanceof ScreenController) {
                    AIApplication.preferenceState.version = 1;
                    ScreenController controller2 = (ScreenController) contextRequireActivity2;
                    controller2.setShutterEnabled(false);
                    controller2.setFlashEnabled(false);
                }
                dialog3.dismiss();
                break;
            }
        }
    }
}

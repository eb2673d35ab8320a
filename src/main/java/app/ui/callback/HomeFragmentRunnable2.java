package app.ui.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import kotlin.jvm.internal.Intrinsics;

// Deferred actions of HomeFragment; caseIndex selects the action that runs.
public final class HomeFragmentRunnable2 implements Runnable {
    /**
     * Values 0 to 5 select an action; any other value marks firmware update finished and unblocks
     * the screen.
     */
    public final int caseIndex;
    public final HomeFragment fragment;

    public HomeFragmentRunnable2(HomeFragment homeFragment, int i) {
        this.caseIndex = i;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                HomeFragment this$0 = this.fragment;
                int i = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Fragment fragment = this$0.confirmDialog;
                // Shows the waiting dialog only if none exists or the existing one's menu is not
                // visible, so a repost does not stack a second dialog.
                if (fragment == null || !fragment.isMenuVisible()) {
                    this$0.confirmDialog = this$0.showDialog(DialogMessage.WEB_NORDATRA_WAINTING_CONNECTION, this$0.new NordatraDialogListener(), R.layout.dialog_progress_initialization, false, false);
                    return;
                }
                return;
            case 1:
                Fragment this$02 = this.fragment;
                int i2 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                FragmentActivity requireActivity = this$02.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                if (requireActivity instanceof ScreenController) {
                    ScreenController screenController = (ScreenController) requireActivity;
                    // Case 1 and the default both release the blocking state and re-enable the
                    // menu; only the default also records nordatraFinished.
                    screenController.setBlocking(false);
                    screenController.setMenuEnabled(true);
                    return;
                }
                return;
            case 2:
                HomeFragment this$03 = this.fragment;
                int i3 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.showDialog(DialogMessage.WEB_NORDATRA_DOWNLOADING, this$03.new NordatraDialogListener(), R.layout.dialog_web_nordatra_downloading, false, false);
                return;
            case 3:
                HomeFragment this$04 = this.fragment;
                int i4 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.updateBatteryIcon();
                return;
            case 4:
                HomeFragment this$05 = this.fragment;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.showDialog(DialogMessage.WEB_NORDATRA_CONNECTION_ERROR, this$05.new NordatraDialogListener(), R.layout.dialog_common_2_button, false, false);
                return;
            case 5:
                HomeFragment this$06 = this.fragment;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.showDialog(DialogMessage.WEB_NORDATRA_UNAVAILABLE, this$06.new NordatraDialogListener(), R.layout.dialog_common_1_button, false, false);
                return;
            default:
                Fragment this$07 = this.fragment;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                AIApplication.ContextHolder companion = AIApplication.Companion;
                // The flag is set on the shared preference state before the screen is unblocked,
                // even if the activity is not a ScreenController.
                AIApplication.preferenceState.notificationsEnabled = true;
                FragmentActivity requireActivity2 = this$07.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                if (requireActivity2 instanceof ScreenController) {
                    ScreenController screenController2 = (ScreenController) requireActivity2;
                    screenController2.setBlocking(false);
                    screenController2.setMenuEnabled(true);
                    return;
                }
                return;
        }
    }
}

/*
 * Runs one of two jobs for the other-settings fragment, chosen by the action code. Action 0 posts
 * a NordatraTask with code 0 to the main handler of the fragment's flow, and does nothing when the
 * flow is null. Any other action shows the NORDATRA_ERROR dialog.
 */
package app.ui.callback;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import app.dialog.DialogMessage;
import nordatra.NordatraFlow;
import nordatra.NordatraTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * 設定（その他）画面で実行する処理.
 */
public final class SettingOtherTask implements Runnable {
    public final int action;
    /** フラグメント. */
    public final SettingOtherFragment fragment;

    public SettingOtherTask(SettingOtherFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                final SettingOtherFragment fragment = this.fragment;
                int i = SettingOtherFragment.DEFAULT_MODE;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NordatraFlow flow = fragment.nordatraFlow;
                if (flow != null) {
                    // Posting queues the task on the handler's looper rather than running it here,
                    // so run itself may be called off that thread.
                    flow.mainHandler.post(new NordatraTask(flow, 0));
                }
                return;
            default:
                final SettingOtherFragment fragment2 = this.fragment;
                int i2 = SettingOtherFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Unlike action 0, this branch calls into the fragment directly instead of posting
                // through a handler.
                fragment2.showDialog(
                        DialogMessage.NORDATRA_ERROR,
                        fragment2.new SettingDialogListener(),
                        R.layout.dialog_nordatra_error,
                        false,
                        false);
                return;
        }
    }
}

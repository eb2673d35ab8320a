/*
 * Shows one of two Wi-Fi error dialogs on a DirectWifiConnectionFragment when run. The errorKind
 * value picks which dialog appears, and both dialogs use a new DialogCallback inner object of the
 * fragment.
 */
package app.ui.callback;

import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.DirectWifiConnectionFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DirectWifiErrorDialogRunnable implements Runnable
{
    /**
     * A value of 0 selects the UUID error dialog, and any other value selects the socket error
     * dialog.
     */
    public final int errorKind;
    public final DirectWifiConnectionFragment fragment;

    @Override
    public final void run()
    {
        switch (errorKind) {
            case 0: {
                DirectWifiConnectionFragment fragment = this.fragment;
                int defaultFlag = DirectWifiConnectionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The two trailing false flags are the same in both branches, so the two dialogs
                // differ only in their message and layout.
                fragment.showDialog(DialogMessage.WIFI_ERROR_UUID,
                        fragment.new DialogCallback(), R.layout.dialog_home_message, false, false);
                return;
            }
            default:
            {
                DirectWifiConnectionFragment fragment = this.fragment;
                int defaultFlag = DirectWifiConnectionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showDialog(DialogMessage.WIFI_SOCKET_ERROR,
                        fragment.new DialogCallback(), R.layout.dialog_socket_error, false, false);
                return;
            }
        }
    }

    /**
     * The fragment comes first in the arguments, then the kind, and neither is validated.
     */
    public DirectWifiErrorDialogRunnable(DirectWifiConnectionFragment fragment, int errorKind)
    {
        this.errorKind = errorKind;
        this.fragment = fragment;
    }
}

/*
 * Handles a tap on one of the connection-mode choices of SelectConnectionModeFragment. Index 0
 * stores Wi-Fi as the chosen mode and opens the Wi-Fi settings dialog, and any other index closes
 * the launch activity once.
 */
package app.ui.callback;

import android.view.View;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;
import kotlin.jvm.internal.Intrinsics;
import app.settings.PrefsHolder;

public final class ConnectionModeClickListener implements View.OnClickListener
{
    /**
     * A value of 0 selects the Wi-Fi branch, and every other value takes the default branch.
     */
    public final int modeIndex;
    public final SelectConnectionModeFragment fragment;

    @Override
    public final void onClick(View view)
    {
        switch (modeIndex)
        {
            case 0:
            {
                int flag = SelectConnectionModeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PrefsHolder persist = PrefsHolder.instance;
                // The mode is stored before the dialog is shown, not when the dialog is confirmed.
                persist.put("ConnectionMode", "WiFi");
                fragment.showWifiSettingDialog(fragment.new WifiDialogCallback(), fragment.getString(R.string.gl_ok), fragment.getString(R.string.gl_cancel));
                return;
            }
            default:
            {
                int flag = SelectConnectionModeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The fragment's shared navigating flag makes repeated taps close the launch
                // activity only once.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    fragment.closeLaunchActivity();
                }
                return;
            }
        }
    }

    public ConnectionModeClickListener(SelectConnectionModeFragment fragment, int modeIndex)
    {
        this.modeIndex = modeIndex;
        this.fragment = fragment;
    }
}

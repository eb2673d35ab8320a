/*
 * Click listener that closes an AlertDialog, records WiFi as the connection mode and then opens
 * the Wi-Fi setting dialog of a SelectConnectionModeFragment. Both branches of the kind switch run
 * the same steps, so the kind value does not change the outcome.
 */
package app.ui.callback;

import app.settings.PrefsHolder;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WifiConnectionClickListener implements android.view.View.OnClickListener {

    public final androidx.appcompat.app.AlertDialog dialog;
    public final SelectConnectionModeFragment fragment;
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
                SelectConnectionModeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dialog and fragment are first checked for null, and a null value throws
                // NullPointerException. The old dialog is closed before the new one is shown.
                dialog.dismiss();
                // The ConnectionMode preference is written as WiFi before the setting dialog
                // opens.
                PrefsHolder.INSTANCE.putString("ConnectionMode", "WiFi");
                // The dialog gets a new WifiDialogCallback bound to this fragment, plus the OK and
                // Cancel labels read from string resources.
                fragment.showWifiSettingDialog(fragment.new WifiDialogCallback(), fragment.getString(R.string.gl_ok), fragment.getString(R.string.gl_cancel));
                break;
            }
            default: {
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
                SelectConnectionModeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                PrefsHolder.INSTANCE.putString("ConnectionMode", "WiFi");
                fragment.showWifiSettingDialog(fragment.new WifiDialogCallback(), fragment.getString(R.string.gl_ok), fragment.getString(R.string.gl_cancel));
                break;
            }
        }
    }

    public WifiConnectionClickListener(androidx.appcompat.app.AlertDialog dialog, SelectConnectionModeFragment fragment, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.fragment = fragment;
    }

}

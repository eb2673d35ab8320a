/*
 * Fills in a one-button error dialog for the network infrastructure settings screen once the
 * dialog is shown: a title from string resources, a message from a shared string holder, and an OK
 * label. The OK button gets a NetworkSettingsDialogClickListener built with the dialog-first
 * constructor. A tap therefore runs that listener's default branch, which dismisses the dialog and
 * recomputes the submit button state.
 */
package app.ui.callback;

import android.widget.TextView;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import kotlin.jvm.internal.Ref;
import text.TextHelper;

public final class NetworkErrorDialogCallback
extends ListenerParcel
implements ConfirmDialogFragment.DialogListener {
    public final SettingNetworkInfrastructureSettingsFragment fragment;
    /**
     * Read only when the dialog is shown, so the message reflects what the holder contains at that
     * moment rather than at construction.
     */
    public final Ref.ObjectRef<String> input;
    public final TextView descriptionView;

    @Override
    public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
        TextView titleView = (TextView)dialog.findViewById(R.id.dialog_common_1_button_txt_title);
        TextView messageView = (TextView)dialog.findViewById(R.id.dialog_common_1_button_txt_description);
        TextView okButton = (TextView)dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
        // Each findViewById may return null if the layout lacks that id, and any missing view is
        // simply skipped.
        if (titleView != null) {
            titleView.setText(this.fragment.getString(R.string.gl_webcamera_setting_input_error_title));
        }
        if (messageView != null) {
            messageView.setText(TextHelper.trim(this.input.element).toString());
        }
        if (okButton != null) {
            okButton.setText(this.fragment.getString(R.string.gl_ok));
        }
        if (okButton != null) {
            SettingNetworkInfrastructureSettingsFragment fragment = this.fragment;
            TextView textView = this.descriptionView;
            okButton.setOnClickListener(new NetworkSettingsDialogClickListener(dialog, fragment, textView));
        }
    }

    @Override
    public final void onResult(String tag, int result) {
    }

    public NetworkErrorDialogCallback(SettingNetworkInfrastructureSettingsFragment fragment, Ref.ObjectRef<String> holder, TextView textView) {
        this.fragment = fragment;
        this.input = holder;
        this.descriptionView = textView;
    }
}

/*
 * Watches the text of the user-name field in the dialog and turns the dialog's OK button on or off
 * from the encoded size of that text.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.text.Charsets;

public final class UserRegistrationFragment$DialogCallback$DialogTextWatcher implements TextWatcher {
    public final TextView okButton;

    public UserRegistrationFragment$DialogCallback$DialogTextWatcher(TextView textView) {
        this.okButton = textView;
    }

    @Override
    public final void beforeTextChanged( CharSequence charSequence, int i, int i2, int i3) {
        // just required
    }

    @Override
    public final void onTextChanged( CharSequence charSequence, int i, int i2, int i3) {
        // just required
    }

    @Override
    public final void afterTextChanged( Editable editable) {
        String s2 = String.valueOf(editable);
        TextView textView = this.okButton;
        if (textView != null) {
            byte[] bytes = s2.getBytes(Charsets.UTF_8);
            // OK stays enabled only while the UTF-8 form is under 64 bytes, so an empty field (0
            // bytes) also enables it. For example, 63 ASCII letters give 63 bytes and enable it,
            // while 22 three-byte characters give 66 bytes and disable it.
            textView.setEnabled(bytes.length < 64);
        }
    }
}

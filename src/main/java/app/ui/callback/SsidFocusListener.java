/*
 * Reacts only to focus loss: it asks the input method manager, fetched from the application
 * context, to hide the keyboard attached to the field's window.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.fenrovex.ic.caca.AIApplication;

/**
 * Focus listener of the SSID field on the infrastructure settings screen. Unlike the password
 * fields, the text is kept when the field gains focus; losing focus only closes the soft keyboard.
 * It holds no state, so the screen shares the single INSTANCE.
 */
public final class SsidFocusListener implements View.OnFocusChangeListener {
    /**
     * The instance holds no view; each call works on the view it receives, so one object can serve
     * any field.
     */
    public static final SsidFocusListener INSTANCE = new SsidFocusListener();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // フォーカスが外れたらキーボードを閉じる. HIDE_NOT_ALWAYS keeps a keyboard the user forced
            // open.
            InputMethodManager imm = (InputMethodManager) AIApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token ties the request to the window that held the focus.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

package app.ui.callback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment

    /**
     * Focus listener for a plain input field, behaving like the password listener but setting
     * userPasswordEdited (the screen attaches it to the user password field).
     */
    class InfrastructureFieldFocusListener(val fragment: SettingNetworkInfrastructureSettingsFragment, val editText: EditText) : View.OnFocusChangeListener {

        // 入力フィールドのフォーカス制御
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // The flag is set on every focus gain, even with no later typing, because the
                // prior text is cleared at once.
                fragment.userPasswordEdited = true

                // フォーカス得たら入力内容を削除する
                editText.setText("", TextView.BufferType.NORMAL)
            } else {
                // フォーカス外れたらキーボードを閉じる
                AIApplication.getContext().let {
                    val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the token of the view losing focus; HIDE_NOT_ALWAYS keeps a keyboard
                    // the user forced open.
                    imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

/*
 * Clears the password field when it gains focus and sets the fragment's passwordEdited flag. When
 * focus leaves, it hides the soft keyboard for the view's window.
 */
package app.ui.callback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment

    class InfrastructurePasswordFocusListener(val fragment: SettingNetworkInfrastructureSettingsFragment, val editText: EditText) : View.OnFocusChangeListener {

        // パスワードフィールドのフォーカス制御
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Set on every focus gain, before the text is cleared, so entering and leaving
                // without typing still marks the password as edited.
                fragment.passwordEdited = true

                // フォーカス得たらパスワードの内容を削除する
                editText.setText("", TextView.BufferType.NORMAL)
            } else {
                // フォーカス外れたらキーボードを閉じる
                AIApplication.getContext().let {
                    val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

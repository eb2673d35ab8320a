/*
 * Reacts to the SSID text field losing focus. It closes the soft keyboard and reads the entered
 * name. It asks the fragment's view model to change only the Wi-Fi SSID, and only when pairing
 * info exists, the length lies within the fragment's inclusive bounds and the name differs from
 * the stored ssid. Gaining focus does nothing.
 */
package app.ui.callback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import camera.CameraState
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkSsidFragment

/**
 * ネットワークSSID設定のEditTextからフォーカスが外れた場合の処理
 * @param fragment 親のFragment
 */
class NetworkSsidFocusListener(val fragment: SettingNetworkSsidFragment): View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // フォーカスが外れたので、ソフトキーボードを閉じる
            val imm =
                AIApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                v.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )

            val newName = fragment.binding.inputText.text.toString()

            // 新しく入力されたものの文字数が規定を満たしていた場合にカメラに送信する
            CameraState.initiatorInfo?.let {
                // Both bounds are inclusive: an entry exactly minSsidLength or maxSsidLength
                // characters long passes. One character outside either bound sends nothing, and
                // the text stays in the field.
                if ((fragment.minSsidLength <= newName.length)
                    && (newName.length <= fragment.maxSsidLength)) {
                    // もし変更していたならば、カメラに送信して更新する
                    if (newName != it.ssid) {
                        fragment.viewModel.setWifiSetting(
                            null,
                            newName,
                            null,
                            null)
                    }
                }
            }
        }
    }
}

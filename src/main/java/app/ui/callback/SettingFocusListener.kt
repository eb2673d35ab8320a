/*
 * Handles focus loss on two settings screens, chosen by mode. Mode 0 means the target is the
 * camera nickname fragment, and any other value means the network password fragment. In both cases
 * the listener hides the keyboard, reads the field, checks its length against the fragment's
 * inclusive bounds and compares it with the current value. A changed nickname is sent as a
 * SET_NICKNAME request built here; a changed password goes through setWifiSetting with only the
 * fourth argument set.
 */
package app.ui.callback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import camerafragment.BaseFragment
import cache.LocalCacheRequest
import camera.CameraState
import camera.CommandDispatcher
import command.CommandType
import repository.RepositoryData
import jp.co.fenrovex.ic.caca.AIApplication
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraNicknameFragment
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkPasswordFragment
import util.Logger
import app.work.executor.OperationExecutor

class SettingFocusListener(val target:BaseFragment, val mode:Int): View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (mode == 0) {
            // The cast runs on every focus change, including when focus is gained, so a target
            // that does not match mode throws ClassCastException.
            var thisFragment = target as SettingCameraNicknameFragment

            // Unlike the password branch, this one does not need CameraState.initiatorInfo; the
            // nickname is compared with CameraState.nickname directly.
            if (!hasFocus) {
                // フォーカスが外れたので、ソフトキーボードを閉じる
                val imm =
                    AIApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    v.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )

                // 新しいものがあったかをチェック
                val newName = thisFragment.binding.nicknameEdit.text.toString()
                //新しく入力されたものの文字数が規定を満たしていた場合にカメラに送信する
                if (thisFragment.minLength <= newName.length
                    && newName.length <= thisFragment.maxLength) {
                    // 変更されているか確認
                    if (newName != CameraState.nickname) {
                        // 変更されていたらカメラに設定値を送信
                        val viewModel = thisFragment.viewModel
                        Logger.INSTANCE.log(viewModel, "setNickName", null)
                        val requester = viewModel.autoShootSettings
                        if (requester.listener == null) {
                            requester.listener = null
                        }
                        // The request carries the new name under the "nickname" parameter. Its
                        // callback is the view model's autoShootSettings object, set before either
                        // route hands the request off.
                        val request = RepositoryData(CommandType.SET_NICKNAME)
                        request.params["nickname"] = newName
                        request.callback = requester
                        // 一部のコマンドはローカルキャッシュ経由で実行する
                        val ordinal = request.type.ordinal
                        // Routing depends on the ordinal of the request type. Only ordinals 61 and
                        // 62 are wrapped in a LocalCacheRequest and queued under "LOCAL_CACHE";
                        // every other type is dispatched directly. Reordering CommandType
                        // constants can change which path SET_NICKNAME takes.
                        if (ordinal != 61 && ordinal != 62) {
                            CommandDispatcher.dispatch(request)
                        } else {
                            OperationExecutor.enqueue("LOCAL_CACHE", LocalCacheRequest(request))
                        }
                    }
                }
            }
        }
        else {
            // Any nonzero mode, such as 1 or -1, reaches this branch.
            var thisFragment = target as SettingNetworkPasswordFragment

            if (!hasFocus) {
                // フォーカスが外れたので、ソフトキーボードを閉じる
                val imm =
                    AIApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // This password path sends nothing when CameraState.initiatorInfo is null, even if
                // the entry is valid and new.
                imm.hideSoftInputFromWindow(
                    v.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )

                // 新しいものがあったかをチェック
                val newPassword = thisFragment.binding.nameEditInputText.text.toString()
                // 初期ペアリング情報を取得する
                CameraState.initiatorInfo?.let {
                    //新しく入力されたものの文字数が規定を満たしていた場合にカメラに送信する
                    if (thisFragment.minPasswordLength <= newPassword.length
                        && newPassword.length <= thisFragment.maxPasswordLength) {
                        // 変更されているか確認
                        if (newPassword != it.password) {
                            // 変更されていたらカメラに設定値を送信
                            thisFragment.viewModel.setWifiSetting(
                                null,
                                null,
                                null,
                                newPassword)
                        }
                    }
                }
            }
        }
    }
}

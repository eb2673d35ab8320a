/*
 * Handles taps on two buttons of the setting-initialization screen. Variant 0 opens the
 * communication-initialization dialog and any other variant opens the card-format dialog; both use
 * a new DialogEventListener of the fragment as handler and pass false, false to showDialog.
 */
package app.ui.callback;

import android.view.View;

import app.dialog.DialogMessage;
import util.Logger;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;

public final class SettingInitializationClickListener2 implements View.OnClickListener {
    public final int variant;
    public final SettingInitializationFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                {
                    SettingInitializationFragment settingInitializationFragment = this.fragment;
                    // navigating is set before the dialog opens, so a quick second tap cannot open
                    // a second dialog; nothing in this listener clears the flag.
                    if (!settingInitializationFragment.navigating) {
                        settingInitializationFragment.navigating = true;
                        Logger.INSTANCE.logEvent(settingInitializationFragment, "onClick", "[Click]通信初期化ボタン");
                        settingInitializationFragment.showDialog(DialogMessage.INITIALIZATION_COMMUNICATE, settingInitializationFragment.new DialogEventListener(), R.layout.dialog_initialization_communicate, false, false);
                    }
                    return;
                }
            // Every variant other than 0 lands here, so only 0 selects the communication dialog.
            default:
                {
                    SettingInitializationFragment settingInitializationFragment = this.fragment;
                    if (!settingInitializationFragment.navigating) {
                        settingInitializationFragment.navigating = true;
                        Logger.INSTANCE.logEvent(settingInitializationFragment, "onClick", "[Click]\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u30dc\u30bf\u30f3");
                        settingInitializationFragment.showDialog(DialogMessage.CARD_FORMAT, settingInitializationFragment.new DialogEventListener(), R.layout.dialog_card_format, false, false);
                    }
                    return;
                }
        }
    }

    public SettingInitializationClickListener2(SettingInitializationFragment settingInitializationFragment, int variant) {
        this.variant = variant;
        this.fragment = settingInitializationFragment;
    }
}

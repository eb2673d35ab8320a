/*
 * Click handler for the settings initialization screen, where kind picks the action. Kind 0 hands
 * the fragment binding's root view to StringUtils.checkView. Any other kind shows the
 * DialogMessage.INITIALIZATION_ALL dialog with its layout and a new DialogEventListener of the
 * fragment, and does so at most once while the fragment's navigating flag is set.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialog.DialogMessage;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;
import util.StringUtils;

public final class SettingInitializationClickListener implements View.OnClickListener {
    /**
     * 0 selects the binding branch; every other value selects the dialog branch.
     */
    public final int kind;
    public final SettingInitializationFragment fragment;

    public SettingInitializationClickListener(SettingInitializationFragment settingInitializationFragment, int kind) {
        this.kind = kind;
        this.fragment = settingInitializationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingInitializationFragment settingInitializationFragment = this.fragment;
                int requestCode = SettingInitializationFragment.DEFAULT_CODE;
                ViewDataBinding viewDataBinding = settingInitializationFragment.binding;
                if (viewDataBinding != null) {
                    StringUtils.checkView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SettingInitializationFragment settingInitializationFragment2 = this.fragment;
                int requestCode2 = SettingInitializationFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(settingInitializationFragment2, "this$0");
                // navigating is set before the dialog is shown, so repeated taps do nothing. It is
                // never cleared here, so the dialog can open again only after other code resets
                // it.
                if (settingInitializationFragment2.navigating) {
                    return;
                }
                settingInitializationFragment2.navigating = true;
                Logger.INSTANCE.log(settingInitializationFragment2, "onClick", "[Click]全初期化ボタン");
                settingInitializationFragment2.showDialog(DialogMessage.INITIALIZATION_ALL, settingInitializationFragment2.new DialogEventListener(), R.layout.dialog_initialization_all, false, false);
                return;
        }
    }
}

/*
 * Click listener for SettingManualFragment. Index 0 passes the binding root view to
 * StringUtils.ensureRootView, and any other index shows the PDF page before the current one. Each
 * path needs its fragment field set (binding or currentPage), or
 * UninitializedPropertyAccessException is thrown.
 */
package app.ui.callback;

import android.graphics.pdf.PdfRenderer;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import util.StringUtils;
import jp.co.fenrovex.ic.caca.view.fragment.SettingManualFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingManualClickListener implements View.OnClickListener {
    public final int index;
    public final SettingManualFragment fragment;

    public SettingManualClickListener(SettingManualFragment settingManualFragment, int i) {
        this.index = i;
        this.fragment = settingManualFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            SettingManualFragment this$0 = this.fragment;
            int i2 = SettingManualFragment.defaultValue;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            ViewDataBinding viewDataBinding = this$0.binding;
            if (viewDataBinding != null) {
                View root = viewDataBinding.getRoot();
                StringUtils.ensureRootView(root, "binding.root", root);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            SettingManualFragment this$02 = this.fragment;
            int i3 = SettingManualFragment.defaultValue;
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            // PdfRenderer.Page.getIndex is zero-based, so while page index 3 is shown this calls
            // showPage(2). On the first page it passes -1, and handling that value is left to
            // showPage.
            PdfRenderer.Page page = this$02.currentPage;
            if (page != null) {
                this$02.showPage(page.getIndex() - 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentPage");
                throw null;
            }
        }
    }
}

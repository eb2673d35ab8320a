/*
 * Click listener for WebNordatraDescriptionFragment. Index 0 and every other index do the same
 * thing: they take the binding root view and navigate from this screen to home through
 * ViewHelper.navigateFromView with the fixed action id. The index therefore only tells instances
 * apart and never changes the result. The fragment's binding must be set before a click, or
 * UninitializedPropertyAccessException is thrown.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.ViewHelper;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.WebNordatraDescriptionFragment;
import kotlin.jvm.internal.Intrinsics;

public final class NordatraDescriptionClickListener implements View.OnClickListener {
    public final int index;
    public final WebNordatraDescriptionFragment fragment;

    public NordatraDescriptionClickListener(WebNordatraDescriptionFragment webNordatraDescriptionFragment, int i) {
        this.index = i;
        this.fragment = webNordatraDescriptionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebNordatraDescriptionFragment this$0;
        switch (this.index) {
            case 0:
                this$0 = this.fragment;
                int i = WebNordatraDescriptionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The root view of the binding serves as the view that navigation is started from,
                // so the fragment's view must exist at click time.
                ViewDataBinding viewDataBinding = this$0.binding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_web_nordatra_description_to_navigation_home);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                this$0 = this.fragment;
                int i2 = WebNordatraDescriptionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewDataBinding viewDataBinding2 = this$0.binding;
                if (viewDataBinding2 != null) {
                    View root2 = viewDataBinding2.getRoot();
                    ViewHelper.navigateFromView(root2, "binding.root", root2, R.id.action_navigation_web_nordatra_description_to_navigation_home);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}

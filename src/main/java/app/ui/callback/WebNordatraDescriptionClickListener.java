/*
 * Handles two buttons on a description web screen, both leading to the home destination. Type 0
 * navigates through ViewHelper.navigateFromView with no guard. Any other type runs only while the
 * fragment's navigating flag is unset: it sets that flag, writes values into
 * AIApplication.preferenceState, and then navigates with the NavController found from the binding
 * root. This listener never clears the flag, so later taps of that button are ignored.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.ViewKt;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.WebNordatraDescriptionFragment;

import kotlin.jvm.internal.Intrinsics;
import app.callback.ViewHelper;

public final class WebNordatraDescriptionClickListener implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final WebNordatraDescriptionFragment fragment;

    /**
     * Only 0 picks the unguarded branch; every other value runs the guarded one.
     */
    public WebNordatraDescriptionClickListener(WebNordatraDescriptionFragment webNordatraDescriptionFragment, int i) {
        this.type = i;
        this.fragment = webNordatraDescriptionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WebNordatraDescriptionFragment webNordatraDescriptionFragment = this.fragment;
                int i = WebNordatraDescriptionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(webNordatraDescriptionFragment, "this$0");
                ViewDataBinding viewDataBinding = webNordatraDescriptionFragment.binding;
                if (viewDataBinding != null) {
                    // Nothing stops this branch from running on every tap, since it checks no
                    // navigating flag.
                    ViewHelper.navigateFromView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot(), R.id.action_navigation_web_nordatra_description_to_navigation_home);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                WebNordatraDescriptionFragment webNordatraDescriptionFragment2 = this.fragment;
                int i2 = WebNordatraDescriptionFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(webNordatraDescriptionFragment2, "this$0");
                if (!webNordatraDescriptionFragment2.navigating) {
                    webNordatraDescriptionFragment2.navigating = true;
                    // preferenceState is written before binding is checked, so these writes remain
                    // even if binding is unset and the call throws.
                    AIApplication.preferenceState.version = 3;
                    AIApplication.preferenceState.enabled = true;
                    ActionOnlyNavDirections actionOnlyNavDirections = new ActionOnlyNavDirections(R.id.action_navigation_web_nordatra_description_to_navigation_home);
                    ViewDataBinding viewDataBinding2 = webNordatraDescriptionFragment2.binding;
                    if (viewDataBinding2 != null) {
                        View view2 = viewDataBinding2.getRoot();
                        Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
                        // findNavController looks up the controller from the root view and throws
                        // IllegalStateException if that view has no navigation controller set.
                        ViewKt.findNavController(view2).navigate(actionOnlyNavDirections);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}

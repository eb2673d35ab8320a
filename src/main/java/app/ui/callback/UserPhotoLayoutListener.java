/*
 * One-shot layout listener for the user photo list grid. On the first layout change it unregisters
 * itself and, if the grid has a layout manager, posts the shared do-nothing runnable to the grid.
 */
package app.ui.callback;

import android.view.View;

import app.binding.UserListBinding;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhotoLayoutListener
implements View.OnLayoutChangeListener {
    public final UserPhotoListFragment fragment;

    public UserPhotoLayoutListener(UserPhotoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        UserListBinding userListBinding = this.fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Removing itself first means later layout passes never reach this code, even when the
        // method returns early below.
        userListBinding.userListGrid.removeOnLayoutChangeListener(this);
        userListBinding = this.fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Without a layout manager nothing is posted, and the listener stays removed.
        if (userListBinding.userListGrid.getLayoutManager() == null) return;
        userListBinding = this.fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        userListBinding.userListGrid.post(NoOpRunnable.INSTANCE);
    }
}

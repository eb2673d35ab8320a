/*
 * One-shot layout listener for the user photo list grid. It clears the activity view model's
 * contents id, then posts a DispatchRunnable to the grid, passing the grid's layout manager and a
 * shared int holder. The same holder object is passed on, not a copy of its value.
 */
package app.ui.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.UserListBinding;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import app.viewmodel.PhotoSingleViewModel;
import kotlin.jvm.internal.Ref;
import app.runnables.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhotoLayoutRestoreListener
implements View.OnLayoutChangeListener {
    public final UserPhotoListFragment fragment;
    public final Ref.IntRef savedState;

    public UserPhotoLayoutRestoreListener(UserPhotoListFragment fragment, Ref.IntRef layoutCallback) {
        this.fragment = fragment;
        this.savedState = layoutCallback;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        UserPhotoListFragment fragment = this.fragment;
        PhotoSingleViewModel viewModel = fragment.activityViewModel;
        if (viewModel != null) {
            // The contents id is cleared even when no layout manager exists and nothing is posted;
            // a missing view model is skipped.
            viewModel.contentsId = null;
        }
        UserListBinding userListBinding = fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Unregisters first so this code runs on a single layout change only.
        userListBinding.userListGrid.removeOnLayoutChangeListener(this);
        userListBinding = this.fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = userListBinding.userListGrid.getLayoutManager();
        if (layoutManager == null) return;
        userListBinding = this.fragment.binding;
        if (userListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View userListGrid = userListBinding.userListGrid;
        Ref.IntRef layoutCallback = this.savedState;
        // Posting defers the work until after the current layout pass has finished.
        userListGrid.post(new DispatchRunnable(layoutManager, layoutCallback, 15));
    }
}

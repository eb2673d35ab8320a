/*
 * Runs once after the photo grid's RecyclerView lays out. It clears the contents id in the
 * single-photo view model, then unregisters itself. It then posts a TaskRunnable holding the
 * layout manager and the shared IntRef, so that work runs after the current layout pass instead of
 * inside it.
 */
package app.ui.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GridViewBinding;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.PhotoSingleViewModel;
import kotlin.jvm.internal.Ref;
import app.callback.TaskRunnable;

public final class RecyclerLayoutChangeListener implements android.view.View.OnLayoutChangeListener {
    public final PhotoListFragment fragment;
    public final Ref.IntRef scrollCallback;

    public RecyclerLayoutChangeListener(PhotoListFragment photoListFragment, Ref.IntRef layoutCallback) {
        this.fragment = photoListFragment;
        this.scrollCallback = layoutCallback;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        PhotoSingleViewModel photoSingleViewModel = this.fragment.singleViewModel;
        if (photoSingleViewModel != null) {
            // Cleared before the binding checks, so it is reset even if a missing binding later
            // throws.
            photoSingleViewModel.contentsId = null;
        }
        GridViewBinding gridViewBinding = this.fragment.binding;
        if (gridViewBinding != null) {
            // Removing itself first makes this a one-shot listener; later layout changes will not
            // queue the task again.
            gridViewBinding.photoRecycler.removeOnLayoutChangeListener(this);
            GridViewBinding layoutBinding = this.fragment.binding;
            if (layoutBinding != null) {
                RecyclerView.LayoutManager layoutManager = layoutBinding.photoRecycler.getLayoutManager();
                // Without a layout manager there is nothing to hand the task, so the method
                // returns without queuing it.
                if (layoutManager != null) {
                    GridViewBinding postBinding = this.fragment.binding;
                    if (postBinding != null) {
                        // The IntRef is passed by reference, so the task sees whatever value it
                        // holds when the task runs.
                        postBinding.photoRecycler.post(new TaskRunnable(layoutManager, this.scrollCallback, 6));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}

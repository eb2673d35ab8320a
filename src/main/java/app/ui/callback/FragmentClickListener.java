/*
 * Forwards a tap on the single-photo screen to the fragment's shared view model by calling
 * onImageTapped; the constructor's mode selects a branch, but both branches do the same thing.
 */
package app.ui.callback;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.PhotoSingleViewModel;

public final class FragmentClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final SingleImageFragment owner;

    public FragmentClickListener(SingleImageFragment photoSingleItemFragment, int i) {
        this.mode = i;
        this.owner = photoSingleItemFragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 and every other mode value run identical code, so changing one branch alone would
        // make the two listeners behave differently.
        switch (this.mode) {
            case 0:
                SingleImageFragment fragment = this.owner;
                SingleImageFragment.Companion shootingFragmentCompanion = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhotoSingleViewModel photoSingleViewModel = fragment.sharedViewModel;
                // If the shared view model is not set yet, the tap is ignored rather than raising
                // an error.
                if (photoSingleViewModel != null) {
                    photoSingleViewModel.onImageTapped();
                    return;
                }
                return;
            default:
                SingleImageFragment containerFragment = this.owner;
                SingleImageFragment.Companion companion = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(containerFragment, "this$0");
                PhotoSingleViewModel containerViewModel = containerFragment.sharedViewModel;
                if (containerViewModel != null) {
                    containerViewModel.onImageTapped();
                    return;
                }
                return;
        }
    }
}

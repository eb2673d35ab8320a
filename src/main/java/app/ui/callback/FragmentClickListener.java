package app.ui.callback;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import photos.PhotoSingleViewModel;

/**
 * Click handler for a single-photo fragment; both modes forward the click to the view model.
 */
public final class FragmentClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final PhotoSingleItemFragment owner;

    public FragmentClickListener(PhotoSingleItemFragment photoSingleItemFragment, int i) {
        this.mode = i;
        this.owner = photoSingleItemFragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 and other modes do the same thing; mode only tells instances apart.
        switch (this.mode) {
            case 0:
                PhotoSingleItemFragment fragment = this.owner;
                PhotoSingleItemFragment.ShootingFragmentCompanion shootingFragmentCompanion = PhotoSingleItemFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhotoSingleViewModel photoSingleViewModel = fragment.viewModel;
                // A null view model makes the click a no-op instead of throwing.
                if (photoSingleViewModel != null) {
                    photoSingleViewModel.handleClick();
                    return;
                }
                return;
            default:
                PhotoSingleItemFragment containerFragment = this.owner;
                PhotoSingleItemFragment.ShootingFragmentCompanion companion = PhotoSingleItemFragment.companion;
                Intrinsics.checkNotNullParameter(containerFragment, "this$0");
                PhotoSingleViewModel containerViewModel = containerFragment.viewModel;
                if (containerViewModel != null) {
                    containerViewModel.handleClick();
                    return;
                }
                return;
        }
    }
}

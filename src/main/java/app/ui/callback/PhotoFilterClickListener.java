/*
 * Sends a tap on one of three filter buttons to the photo list, with kind choosing the list type:
 * 0 recommended, 1 favorites, any other value movies. Each path checks and sets the fragment's
 * navigating flag before navigating, so taps after the first are dropped until the flag is
 * cleared. A null binding throws the Kotlin uninitialized-property exception instead of
 * navigating.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.ViewKt;

import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoFilterClickListener implements View.OnClickListener {
    /**
     * 0 is RECOMMENDED, 1 is FAVORITE, and every other value is MOVIE.
     */
    public final int kind;
    public final PhotoFilterFragment fragment;

    public PhotoFilterClickListener(PhotoFilterFragment photoFilterFragment, int i) {
        this.kind = i;
        this.fragment = photoFilterFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PhotoFilterFragment this$0 = this.fragment;
                int i = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Guard shared by all three kinds, since they set the same flag on the same
                // fragment.
                if (this$0.navigating) {
                    return;
                }
                this$0.navigating = true;
                ViewDataBinding viewDataBinding = this$0.binding;
                if (viewDataBinding != null) {
                    // The list type travels as the only argument to the photo list destination.
                    PhotoToPhotoListDirections photoToPhotoList = new PhotoToPhotoListDirections(ContentsListType.RECOMMENDED);
                    ViewKt.findNavController(viewDataBinding.getRoot()).navigate(photoToPhotoList);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                PhotoFilterFragment this$02 = this.fragment;
                int i2 = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (this$02.navigating) {
                    return;
                }
                this$02.navigating = true;
                ViewDataBinding viewDataBinding2 = this$02.binding;
                if (viewDataBinding2 != null) {
                    // Same path as kind 0, but with the FAVORITE list type.
                    PhotoToPhotoListDirections photoToPhotoList2 = new PhotoToPhotoListDirections(ContentsListType.FAVORITE);
                    ViewKt.findNavController(viewDataBinding2.getRoot()).navigate(photoToPhotoList2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                PhotoFilterFragment this$03 = this.fragment;
                int i3 = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (this$03.navigating) {
                    return;
                }
                this$03.navigating = true;
                ViewDataBinding viewDataBinding3 = this$03.binding;
                if (viewDataBinding3 != null) {
                    // Reached for any kind other than 0 and 1.
                    PhotoToPhotoListDirections photoToPhotoList3 = new PhotoToPhotoListDirections(ContentsListType.MOVIE);
                    ViewKt.findNavController(viewDataBinding3.getRoot()).navigate(photoToPhotoList3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}

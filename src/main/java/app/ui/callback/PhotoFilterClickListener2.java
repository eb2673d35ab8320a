/*
 * Click listener for a PhotoFilterFragment that navigates to one of three destinations, picked by
 * the kind value fixed at construction. Kind 0 goes to the user list by action id, kind 1 opens
 * the photo list for STILL contents, and any other kind opens it for MY_PHOTO contents. Each
 * branch first checks and sets the fragment's navigating flag, so once the flag is set, later
 * clicks do nothing until other code clears it. The navigation controller is found from the
 * fragment's binding root view.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;

import app.callback.ViewHelper;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoFilterClickListener2 implements android.view.View.OnClickListener {

    public final PhotoFilterFragment fragment;
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                PhotoFilterFragment fragment = this.fragment;
                int DEFAULT_INDEX = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // If navigating is already true, the click is ignored. For example, a double tap
                // triggers one navigation instead of pushing the destination twice.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    // binding is a late-initialised property. A null value means it was never set
                    // and raises UninitializedPropertyAccessException, so the throw after it is
                    // never reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    // ViewHelper.navigateFromView receives the root view twice, together with a
                    // label and the action id of the user list destination.
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_photo_to_user_list);
                }
                break;
            }
            case 1: {
                PhotoFilterFragment fragment = this.fragment;
                int DEFAULT_INDEX = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    NavController controller = ViewKt.findNavController(root);
                    // The list type is the argument of PhotoToPhotoListDirections, so the same
                    // destination shows STILL contents here and MY_PHOTO contents in the default
                    // branch.
                    ContentsListType type = ContentsListType.STILL;
                    Intrinsics.checkNotNullParameter(type, "listType");
                    controller.navigate(new PhotoToPhotoListDirections(type));
                }
                break;
            }
            default: {
                PhotoFilterFragment fragment = this.fragment;
                int DEFAULT_INDEX = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    NavController controller = ViewKt.findNavController(root);
                    ContentsListType type = ContentsListType.MY_PHOTO;
                    Intrinsics.checkNotNullParameter(type, "listType");
                    controller.navigate(new PhotoToPhotoListDirections(type));
                }
                break;
            }
        }
    }

    public PhotoFilterClickListener2(PhotoFilterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}

/*
 * Observes the photo view model's video-play events and opens the video player screen from
 * MyPhotoSingleFragment. Each event is a Pair whose first value names the event and whose second
 * value carries the payload. Only "videoPlay" events are acted on.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.callback.ViewHelper;
import app.viewmodel.ContentsListViewModel;
import kotlin.Pair;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.PhotoSingleViewModel;

public final class VideoPlayObserver implements Observer
{
    public final PhotoSingleViewModel viewModel;
    public final MyPhotoSingleFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        PhotoSingleViewModel vm = this.viewModel;
        MyPhotoSingleFragment fragment = this.fragment;
        Pair event = (Pair)obj;
        int flag = MyPhotoSingleFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(vm, "$vm");
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // A null value is ignored, including the one set below when an event is consumed.
        if (event == null) {

        } else if (Intrinsics.areEqual(event.getFirst(), "videoPlay")) {

            // The event is cleared first so it is handled only once. This setValue calls the
            // observer again with null.
            vm.videoPlayEvent.setValue(null);
            // Navigation happens only when the payload is a String and no navigation is already
            // under way. Any other payload is consumed without effect.
            if (event.getSecond() instanceof String && !fragment.navigating) {

                fragment.navigating = true;
                ContentsListViewModel contentsVM = fragment.viewModel;
                if (contentsVM == null)
                    {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;

                } else
                {
                    // The contents view model is marked before navigating, so it records that
                    // playback was asked for.
                    contentsVM.playRequested = true;
                    ViewDataBinding binding = fragment.binding;

                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        View root = binding.getRoot();
                        ViewHelper.navigateFromView(root, "binding.root", root,
                                R.id.action_navigation_sub_camera_photo_single_to_camera_video_play);
                    }
                }
            }
        }
    }

    public VideoPlayObserver(PhotoSingleViewModel viewModel, MyPhotoSingleFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}

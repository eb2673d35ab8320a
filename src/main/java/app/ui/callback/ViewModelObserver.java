/*
 * Observes two kinds of LiveData for the single-photo fragment, chosen by mode. Mode 0 takes a
 * Boolean video flag: a TRUE that arrives while the fragment is resumed is reset to FALSE on the
 * shared view model, and any other value installs the container click and image single-tap
 * listeners. Other modes take a Pair and, while the fragment is resumed, post its first value to
 * primaryData and its second to secondaryData.
 */
package app.ui.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.binding.ZoomImageBinding;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.PhotoSingleViewModel;
import util.Logger;

/**
 * LiveData observer for a single-photo fragment; mode 0 expects a Boolean video flag, other modes
 * a Pair.
 */
public final class ViewModelObserver implements Observer {
    public final int mode;
    public final SingleImageFragment owner;

    public ViewModelObserver(SingleImageFragment photoSingleItemFragment, int i) {
        this.mode = i;
        this.owner = photoSingleItemFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData<Boolean> videoFlag;
        MutableLiveData primaryData;
        switch (this.mode) {
            case 0:
                SingleImageFragment fragment = this.owner;
                Boolean it = (Boolean) obj;
                SingleImageFragment.Companion shootingFragmentCompanion = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Logger.AnalyticsLogger.log(fragment, "subscribeUi-observer", "isVideo=" + it);
                // Comparing with areEqual against TRUE means a null value is handled like FALSE
                // and takes the listener branch.
                if (Intrinsics.areEqual(it, Boolean.TRUE)) {
                    // A TRUE that arrives while the fragment is not resumed is left as it is, and
                    // nothing else happens.
                    if (fragment.isResumed) {
                        PhotoSingleViewModel photoSingleViewModel = fragment.sharedViewModel;
                        if (!(photoSingleViewModel == null || (videoFlag = photoSingleViewModel.videoFlag) == null)) {
                            videoFlag.setValue(Boolean.FALSE);
                        }
                        return;
                    }
                    return;
                }
                ZoomImageBinding zoomImageBinding = fragment.binding;
                if (zoomImageBinding != null) {
                    // Mode 1 of FragmentClickListener forwards taps to onImageTapped, the same as
                    // mode 0.
                    zoomImageBinding.container.setOnClickListener(new FragmentClickListener(fragment, 1));
                    ZoomImageBinding tapBinding = fragment.binding;
                    if (tapBinding != null) {
                        // Single taps on the zoomable image get their own adapter, separate from
                        // the container click listener.
                        tapBinding.scaleImage.setOnSingleTapListener(new ScaleListenerAdapter(fragment));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SingleImageFragment eventFragment = this.owner;
                Pair eventPair = (Pair) obj;
                SingleImageFragment.Companion companion = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(eventFragment, "this$0");
                // Pairs that arrive while the fragment is not resumed are dropped, not queued.
                if (eventFragment.isResumed) {
                    PhotoSingleViewModel primaryViewModel = eventFragment.sharedViewModel;
                    MutableLiveData secondaryData = null;
                    if (primaryViewModel == null) {
                        primaryData = null;
                    } else {
                        primaryData = primaryViewModel.primaryData;
                    }
                    if (primaryData != null) {
                        // postValue hands delivery to the main thread, so observers of primaryData
                        // see the first value later, not during this call; each side is skipped
                        // when the view model or its LiveData is null.
                        primaryData.postValue(eventPair.getFirst());
                    }
                    PhotoSingleViewModel secondaryViewModel = eventFragment.sharedViewModel;
                    if (secondaryViewModel != null) {
                        secondaryData = secondaryViewModel.secondaryData;
                    }
                    if (secondaryData != null) {
                        secondaryData.postValue(eventPair.getSecond());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

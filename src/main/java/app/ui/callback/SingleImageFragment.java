/*
 * Shows one zoomable image as a page of a ViewPager2. Each page has its own
 * ContentsDetailViewModel keyed by imageId, and all pages share one activity-wide
 * PhotoSingleViewModel. onCreateView restores the id and builds both view models and the binding;
 * onViewCreated loads the contents and subscribes observers to the page's LiveData. While the page
 * is resumed, refreshImageState copies its id, item and selection into the shared model, so the
 * shared model follows the page that was last resumed. onDestroyView detaches the zoom view's
 * layout listener.
 */
package app.ui.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ZoomImageBinding;
import app.listeners.ClickRouter;
import kotlin.Pair;
import camerafragment.BaseFragment;
import util.Logger;
import util.StringUtils;
import app.viewmodel.ContentsDetailViewModel;
import factory.ViewModelFactory;
import app.viewmodel.PhotoSingleViewModel;
import androidx.viewpager2.widget.ViewPager2;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;
import kotlin.jvm.internal.Intrinsics;

public final class SingleImageFragment extends BaseFragment {
    public static final Companion Companion = new Companion();
    public ZoomImageBinding binding;
    public ContentsDetailViewModel viewModel;
    public PhotoSingleViewModel sharedViewModel;
    /**
     * Set in onResume and cleared in onPause; refreshImageState does nothing while it is false, so
     * a paused page never writes to the shared model.
     */
    public boolean isResumed;
    /**
     * Set at the end of onCreateView and read by onResume, which skips the refresh until the view
     * and view models exist.
     */
    public boolean isViewCreated;
    /**
     * When set, this pager is handed to the zoom view in onViewCreated; when null, the zoom view
     * is not linked to any pager.
     */
    public ViewPager2 viewPager;
    /**
     * Starts empty and is saved under "imageId". It keys the ContentsDetailViewModel built in
     * onCreateView, so it must be set before the view is created.
     */
    public String imageId = "";

    /**
     * Copies four values from this page's view model into the shared one: contentsId, the current
     * quaternaryItemData value into primaryItemData, and the first and second ids of the
     * selectedItemData pair into firstIdData and secondIdData. With no activity, the shared model
     * is null and every step is skipped.
     */
    public final void refreshImageState() {
        if (this.isResumed) {
            PhotoSingleViewModel sharedViewModel = this.sharedViewModel;
            String nullValue = null;
            if (sharedViewModel != null) {
                ContentsDetailViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                sharedViewModel.contentsId = viewModel.contentsId;
            }
            MutableLiveData primaryItemData;
            if (sharedViewModel != null) {
                primaryItemData = sharedViewModel.primaryItemData;
            } else {
                primaryItemData = null;
            }
            if (primaryItemData != null) {
                ContentsDetailViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                primaryItemData.setValue(viewModel.quaternaryItemData.getValue());
            }
            PhotoSingleViewModel sharedViewModel1 = this.sharedViewModel;
            MutableLiveData<String> firstIdData;
            if (sharedViewModel1 != null) {
                firstIdData = sharedViewModel1.firstIdData;
            } else {
                firstIdData = null;
            }
            if (firstIdData != null) {
                ContentsDetailViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Pair eventPair = (Pair) viewModel.selectedItemData.getValue();
                // A null pair writes null into both id LiveData, which clears any ids an earlier
                // page left there.
                firstIdData.setValue(eventPair != null ? (String) eventPair.getFirst() : null);
            }
            PhotoSingleViewModel sharedViewModel2 = this.sharedViewModel;
            MutableLiveData<String> secondIdData;
            if (sharedViewModel2 != null) {
                secondIdData = sharedViewModel2.secondIdData;
            } else {
                secondIdData = null;
            }
            if (secondIdData != null) {
                ContentsDetailViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Pair eventPair2 = (Pair) viewModel.selectedItemData.getValue();
                secondIdData.setValue(eventPair2 != null ? (String) eventPair2.getSecond() : nullValue);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is written here so onCreateView can read it back from the restored bundle.
        outState.putString("imageId", this.imageId);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A page that the pager restores is not made by its adapter, so its id comes from the
        // saved state.
        if (bundle != null) {
            // getString with a default keeps the current id when the key is absent.
            this.imageId = bundle.getString("imageId", this.imageId);
        }
        Logger.INSTANCE.logEvent(this, "onCreateView", StringUtils.builder("").append(this.imageId).toString());
        ViewDataBinding c = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_single_image, viewGroup, false);
        this.binding = (ZoomImageBinding) c;
        FragmentActivity activity = getActivity();
        // Scoped to the activity, so every page gets the same instance. Without an activity there
        // is none, and every shared-model step in this class is skipped.
        this.sharedViewModel = activity != null ? new ViewModelProvider(activity).get(PhotoSingleViewModel.class) : null;
        // Scoped to this fragment and built through a factory given imageId, so each page has its
        // own view model for its own image, created with whatever id is set at this point.
        ContentsDetailViewModel contentsDetailViewModel = new ViewModelProvider(this, new ViewModelFactory(this.imageId, 0)).get(ContentsDetailViewModel.class);
        this.viewModel = contentsDetailViewModel;
        ZoomImageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (contentsDetailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        binding.setZoomModel(contentsDetailViewModel);
        ViewDataBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Ties the binding's LiveData observation to the view lifecycle, so it stops with the view
        // rather than with the fragment.
        binding2.setLifecycleOwner(getViewLifecycleOwner());
        ZoomImageBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.previewImage.setOnClickListener(new ClickRouter(this, 16));
        ZoomImageBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.overlay.setOnClickListener(new FragmentClickListener(this, 0));
        // Runs before isViewCreated is set. On first creation the fragment has not reached
        // onResume, so isResumed is still false and nothing is copied; onResume does the copy
        // later.
        refreshImageState();
        SubscribeObserver subscribeObserver = new SubscribeObserver(this, 2);
        PhotoSingleViewModel sharedViewModel = this.sharedViewModel;
        if (sharedViewModel != null) {
            LiveData changeData = sharedViewModel.changeData;
            if (changeData != null) {
                // Observed with the view lifecycle owner, so the subscription ends when the view
                // is destroyed.
                changeData.observe(getViewLifecycleOwner(), subscribeObserver);
            }
        }
        // Set only after the view models and observers exist, which is what onResume relies on.
        this.isViewCreated = true;
        ViewDataBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = binding6.getRoot();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger.INSTANCE.logEvent(this, "onDestroyView", StringUtils.builder("").append(this.imageId).toString());
        ZoomImageBinding zoomImageBinding = this.binding;
        if (zoomImageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The zoom view's global layout listener is removed from the view tree observer and
        // cleared, so it is not called for a destroyed view. The null check means a second destroy
        // does not try to remove it again.
        WidgetScaleImageView scaleImage = zoomImageBinding.scaleImage;
        if (scaleImage.globalLayoutListener != null) {
            scaleImage.getViewTreeObserver().removeOnGlobalLayoutListener(scaleImage.globalLayoutListener);
            scaleImage.globalLayoutListener = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.INSTANCE.logEvent(this, "onPause", StringUtils.builder("").append(this.imageId).toString());
        // From here on, refreshImageState does nothing until the next onResume.
        this.isResumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.INSTANCE.logEvent(this, "onResume", StringUtils.builder("").append(this.imageId).toString());
        this.isResumed = true;
        // Skips the copy until onCreateView has built the view models.
        if (!this.isViewCreated) {
            return;
        }
        refreshImageState();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.INSTANCE.logEvent(this, "onStart", StringUtils.builder("").append(this.imageId).toString());
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.INSTANCE.logEvent(this, "onStop", StringUtils.builder("").append(this.imageId).toString());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger logger = Logger.INSTANCE;
        logger.logEvent(this, "onActivityCreated", StringUtils.builder("").append(this.imageId).toString());
        ContentsDetailViewModel contentsDetailViewModel = this.viewModel;
        if (contentsDetailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Reloads the page's contents before the observers are attached; LiveData still delivers
        // the latest value to an observer added afterwards.
        contentsDetailViewModel.refreshContents();
        ViewPager2 viewPager = this.viewPager;
        if (viewPager != null) {
            ZoomImageBinding zoomImageBinding = this.binding;
            if (zoomImageBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            zoomImageBinding.scaleImage.setViewPager(viewPager);
        }
        logger.logEvent(this, "subscribeUi", StringUtils.builder("").append(this.imageId).toString());
        // The view lifecycle owner is read from its LiveData; when it is null, none of the five
        // observers is attached.
        LifecycleOwner owner = (LifecycleOwner) getViewLifecycleOwnerLiveData().getValue();
        if (owner != null) {
            SubscribeObserver subscribeObserver = new SubscribeObserver(this, 0);
            ContentsDetailViewModel contentsDetailViewModel1 = this.viewModel;
            if (contentsDetailViewModel1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // primaryItemData and secondItemData share one observer instance; the other three
            // LiveData each get their own.
            contentsDetailViewModel1.primaryItemData.observe(owner, subscribeObserver);
            ContentsDetailViewModel contentsDetailViewModel2 = this.viewModel;
            if (contentsDetailViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentsDetailViewModel2.secondItemData.observe(owner, subscribeObserver);
            ViewModelObserver viewModelObserver = new ViewModelObserver(this, 0);
            ContentsDetailViewModel contentsDetailViewModel3 = this.viewModel;
            if (contentsDetailViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentsDetailViewModel3.tertiaryItemData.observe(owner, viewModelObserver);
            SubscribeObserver subscribeObserver1 = new SubscribeObserver(this, 1);
            ContentsDetailViewModel contentsDetailViewModel4 = this.viewModel;
            if (contentsDetailViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentsDetailViewModel4.quaternaryItemData.observe(owner, subscribeObserver1);
            ViewModelObserver viewModelObserver1 = new ViewModelObserver(this, 1);
            ContentsDetailViewModel contentsDetailViewModel5 = this.viewModel;
            if (contentsDetailViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentsDetailViewModel5.selectedItemData.observe(owner, viewModelObserver1);
        }
    }

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public final Animation onCreateAnimation(int i, boolean z, int i2) {
        // With Fragment's arguments (transit, enter, nextAnim), the custom animation is used only
        // on exit while nested in a parent fragment. Enter false with a parent gives
        // no_anim_medium_time; entering, or having no parent or no activity, falls back to the
        // default.
        if (!(z || getParentFragment() == null)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                return AnimationUtils.loadAnimation(activity, R.anim.no_anim_medium_time);
            }
        }
        return super.onCreateAnimation(i, z, i2);
    }

    /**
     * Empty holder for static members; it adds no behavior.
     */
    public static final class Companion {}
}

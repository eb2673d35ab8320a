/*
 * Shows the user's own photos one at a time in a swipeable ViewPager2 and handles the dialogs for
 * downloading and deleting the current photo. In onCreateView the fragment builds its binding, a
 * view model scoped to itself and one shared with the activity, and decides whether this is an
 * initial load. onViewCreated adds the pager to the layout's preview container. onStart then
 * either asks the image repository for the photo list or shows the list it already holds.
 * displayContents turns a ContentsItem into pages and jumps to the start id kept in the shared
 * view model. The visibility of the top bar doubles as the focus-mode flag, which setFocusMode,
 * onConfigurationChanged and onBackPressed all read or change.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.binding.BasePhotoBinding;
import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.events.ImageRepository;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import app.input.CallbackDispatcher;
import app.ui.callback.DialogDismissListener;
import app.ui.callback.LiveDataObserver;
import app.ui.callback.MultiActionClickListener;
import app.ui.callback.MyPhotoSingleActionListener;
import app.ui.callback.MyPhotoSingleClickListener;
import app.ui.callback.MyPhotoSingleDialogClickListener;
import app.ui.callback.MyPhotoSingleObserver;
import app.ui.callback.SingleImageFragment;
import app.ui.callback.VideoPlayObserver;
import app.viewmodel.ContentsListViewModel;

import repository.RepositoryData;

import nordatra.ClickActionListener;
import nordatra.CommonUtil;
import nordatra.DialogButtonListener;
import nordatra.PathUtil;

import app.viewmodel.PhotoSingleViewModel;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;

import androidx.viewpager2.widget.ViewPager2;

import command.CommandType;

import contents.ContentsItem;

import kotlin.jvm.internal.Intrinsics;

import camerafragment.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives camera events through CameraEventListener and download callbacks from ImageRepository,
 * whose downloadImage call is handed this fragment; back presses and the navigating flag come from
 * BaseFragment.
 */
public final class MyPhotoSingleFragment extends BaseFragment implements CameraEventListener, ImageRepository.CompletionListener, ImageRepository.ResponseListener {

    /**
     * Set in onCreateView; every read checks it and throws UninitializedPropertyAccessException
     * when unset, so no method that touches it may run before onCreateView.
     */
    public BasePhotoBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this); it holds focusMode, playRequested,
     * isLoading, the primary and secondary item live data and the image repository used for
     * loading and downloading.
     */
    public ContentsListViewModel viewModel;
    /**
     * Scoped to the activity, so manualStartContentId and the status and error texts outlive this
     * fragment; it stays null when getActivity() returned null during onCreateView, and every use
     * checks for that.
     */
    public PhotoSingleViewModel sharedViewModel;
    /**
     * Replaced with a new adapter on each displayContents call, provided the pager exists.
     */
    public ContentsPagerAdapter pagerAdapter;
    /**
     * Built in code in onViewCreated and stays null until then, or for good if no activity was
     * attached at that point; every read checks for null.
     */
    public ViewPager2 viewPager;
    /**
     * True only when onCreateView found no start id in the shared view model; onStart clears it on
     * first use, so the subscribe-and-fetch path runs once per view.
     */
    public boolean isInitialLoad;
    /**
     * Whatever dialog is held here is dismissed and set to null both in onComplete and in
     * onDestroyView.
     */
    public ConfirmDialogFragment dialogFragment;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Passed as the resize flag to downloadImage when a download starts from the progress dialog.
     */
    public boolean isResize;

    /**
     * The host activity when it implements DimensionListener; assigned in onAttach and cleared in
     * onDetach, so calls on it go through a null check.
     */
    public DimensionListener listener;

    /**
     * One instance per fragment, created in the constructor, so every download started from the
     * progress dialog observes secondaryItemLiveData with the same observer object.
     */
    public final MyPhotoSingleObserver downloadObserver;

    public MyPhotoSingleFragment() {
        new Handler(Looper.getMainLooper());
        // Tag 1 selects this observer's behaviour; onStart builds another one with tag 0 for the
        // photo list.
        downloadObserver = new MyPhotoSingleObserver(this, 1);
    }

    /**
     * One page per content id; the page count is the size of the list given to the constructor.
     */
    public static final class ContentsPagerAdapter extends FragmentStateAdapter {
        public final List<String> contentsIds;
        public final ViewPager2 viewPager;

        /**
         * Keeps the given list itself rather than a copy, so the page count follows that list
         * object.
         */
        public ContentsPagerAdapter(Fragment fragment, List<String> contentsIdList, ViewPager2 viewPager) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(contentsIdList, "contentsIdList");
            this.contentsIds = contentsIdList;
            this.viewPager = viewPager;
        }

        @Override
        public final int getItemCount() {
            return this.contentsIds.size();
        }

        /**
         * Each page gets its id and the pager directly as fields rather than through arguments. A
         * page the system recreates keeps its id in its saved state, but not the pager.
         */
        @Override
        public final Fragment createFragment(int position) {
            SingleImageFragment.Companion companion = SingleImageFragment.Companion;
            String contentsId = this.contentsIds.get(position);
            ViewPager2 viewPager = this.viewPager;
            Intrinsics.checkNotNullParameter(contentsId, "contentsId");
            Intrinsics.checkNotNullParameter(viewPager, "viewPager");
            // A fresh page for each position; the id and pager are set on it before it is returned
            // to ViewPager2.
            SingleImageFragment fragment = new SingleImageFragment();
            fragment.imageId = contentsId;
            fragment.viewPager = viewPager;
            return fragment;
        }
    }

    @Override
    public final void onCameraEvent(final RepositoryData data, List<String> eventList, Map<String, ? extends Object> internalDataMap) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.onCameraEvent(data, eventList, internalDataMap);

        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Only a CameraSubActivity host reacting to a START_EVENT_POLLING response is finished,
        // and only when the status code is present and equals 999; a null status code skips the
        // branch.
        if (activity instanceof CameraSubActivity && CommandType.START_EVENT_POLLING == data.requestType) {
            Integer num = data.statusCode;
            if (num != null && num.intValue() == 999) {
                // The inherited navigating flag is set before finish(); onResult in
                // DialogEventHandler is the shown code that clears it again.
                navigating = true;
                requireActivity().finish();
            }
        }
        // Each event name is written to the analytics log with this fragment as its source.
        for (String event : eventList) {
            Logger logRCA = Logger.AnalyticsLogger;
            logRCA.log(this, "onCameraEvent", "event : " + event);
            if (Intrinsics.areEqual(event, "addedcontents") ? false : !Intrinsics.areEqual(event, "deletedcontents")) {
                Intrinsics.areEqual(event, "updatedcontents");
            }
        }
    }

    /**
     * Builds the pager for a loaded item list. For example, with contentIds [a, b, c] and a start
     * id of "c", indexOf returns 2 and the pager opens on the third page; a start id that is null
     * or missing gives -1, which becomes 0.
     */
    public final void displayContents(ContentsItem contentsItem) {
        BasePhotoBinding basePhotoBinding = this.binding;
        // Same guard pattern as everywhere in this class:
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached.
        if (basePhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 8 is View.GONE; the progress indicator is hidden even when no pager exists to show the
        // pages.
        basePhotoBinding.imageProgress.setVisibility(8);

        ArrayList list = contentsItem.contentIds;
        PhotoSingleViewModel photoSingleViewModel = this.sharedViewModel;
        String contentsId = photoSingleViewModel != null ? photoSingleViewModel.manualStartContentId : null;
        Intrinsics.checkNotNullParameter(list, "<this>");
        int startPosition = list.indexOf(contentsId);
        if (startPosition < 0) {
            startPosition = 0;
        }

        ViewPager2 contentsViewPager = this.viewPager;
        // A missing pager leaves pagerAdapter holding its earlier value.
        if (contentsViewPager != null) {
            this.pagerAdapter = new ContentsPagerAdapter(this, contentsItem.contentIds, contentsViewPager);
        }

        ViewPager2 contentsViewPager2 = this.viewPager;
        if (contentsViewPager2 != null) {
            // The adapter has to be set before setCurrentItem, because the position refers to the
            // new adapter's pages.
            contentsViewPager2.setAdapter(this.pagerAdapter);
        }

        ViewPager2 contentsViewPager3 = this.viewPager;
        if (contentsViewPager3 != null) {
            // Passing false jumps straight to the start page without a smooth scroll through the
            // pages before it.
            contentsViewPager3.setCurrentItem(startPosition, false);
        }
    }

    /**
     * flag true enters focus mode: the status bar and all the chrome are hidden and the background
     * turns black. flag false restores the chrome and the themed background. Because the top bar's
     * visibility is what other methods read as the focus-mode state, that view must change
     * together with the rest.
     */
    public final void setFocusMode(boolean flag) {
        Logger logRCA = Logger.AnalyticsLogger;
        logRCA.log(this, "switchFocusMode", "flag=" + flag);

        BasePhotoBinding basePhotoBinding = this.binding;
        if (basePhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainer = basePhotoBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainer, "binding.myPhotoSingleContainer");
        BasePhotoBinding basePhotoBinding2 = this.binding;
        if (basePhotoBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleStatusView = basePhotoBinding2.statusView;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleStatusView, "binding.myPhotoSingleStatusView");
        BasePhotoBinding basePhotoBinding3 = this.binding;
        if (basePhotoBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainerTopBar = basePhotoBinding3.topBarContainer;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainerTopBar, "binding.myPhotoSingleContainerTopBar");
        BasePhotoBinding basePhotoBinding4 = this.binding;
        if (basePhotoBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View mainBottomNavShadow = basePhotoBinding4.mainBottomNavShadow;
        Intrinsics.checkNotNullExpressionValue(mainBottomNavShadow, "binding.mainBottomNavShadow");
        BasePhotoBinding basePhotoBinding5 = this.binding;
        if (basePhotoBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView myPhotoSingleBtnTopBarUpIcon = basePhotoBinding5.topBarUpIcon;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleBtnTopBarUpIcon, "binding.myPhotoSingleBtnTopBarUpIcon");
        BasePhotoBinding basePhotoBinding6 = this.binding;
        if (basePhotoBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainerTopTitle = basePhotoBinding6.topTitleContainer;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainerTopTitle, "binding.myPhotoSingleContainerTopTitle");
        BasePhotoBinding basePhotoBinding7 = this.binding;
        if (basePhotoBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleRightView = basePhotoBinding7.topRightView;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleRightView, "binding.myPhotoSingleRightView");
        BasePhotoBinding basePhotoBinding8 = this.binding;
        if (basePhotoBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainerBottomBar = basePhotoBinding8.bottomBarContainer;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainerBottomBar, "binding.myPhotoSingleContainerBottomBar");
        BasePhotoBinding basePhotoBinding9 = this.binding;
        if (basePhotoBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleBottomNavShadow = basePhotoBinding9.bottomNavShadow;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleBottomNavShadow, "binding.myPhotoSingleBottomNavShadow");

        // Orientation comes from the application context held by AIApplication, where 1 is
        // Configuration.ORIENTATION_PORTRAIT.
        boolean isPortrait = AIApplication.contextHolder.getContext().getResources().getConfiguration().orientation == 1;

        if (flag) {
            CommonUtil.setStatusBarHidden(requireActivity(), true);
            // -16777216 is 0xFF000000, opaque black.
            myPhotoSingleContainer.setBackgroundColor(-16777216);
            myPhotoSingleContainerTopBar.setVisibility(8);
            mainBottomNavShadow.setVisibility(8);

            myPhotoSingleBtnTopBarUpIcon.setVisibility(8);
            myPhotoSingleContainerTopTitle.setVisibility(8);
            myPhotoSingleRightView.setVisibility(8);
            myPhotoSingleContainerBottomBar.setVisibility(8);
            myPhotoSingleBottomNavShadow.setVisibility(8);

            // In portrait the status view is given the height stored in CommonUtil.counter and
            // made visible (0 is View.VISIBLE) to fill the space the hidden status bar leaves; in
            // landscape it is removed.
            if (isPortrait) {
                ViewGroup.LayoutParams layoutParams = myPhotoSingleStatusView.getLayoutParams();
                layoutParams.height = CommonUtil.counter;
                myPhotoSingleStatusView.setLayoutParams(layoutParams);
                myPhotoSingleStatusView.setVisibility(0);
            } else {
                myPhotoSingleStatusView.setVisibility(8);
            }
        } else {
            CommonUtil.setStatusBarHidden(requireActivity(), false);
            // Leaving focus mode always hides the status view, whatever the orientation.
            myPhotoSingleContainer.setBackgroundResource(R.color.contents_area_background);
            myPhotoSingleStatusView.setVisibility(8);
            myPhotoSingleContainerTopBar.setVisibility(0);
            mainBottomNavShadow.setVisibility(0);
            myPhotoSingleBtnTopBarUpIcon.setVisibility(0);
            myPhotoSingleContainerTopTitle.setVisibility(0);
            myPhotoSingleRightView.setVisibility(0);
            myPhotoSingleContainerBottomBar.setVisibility(0);
            myPhotoSingleBottomNavShadow.setVisibility(0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        BasePhotoBinding basePhotoBinding = this.binding;
        if (basePhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainerTopBar = basePhotoBinding.topBarContainer;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainerTopBar, "binding.myPhotoSingleContainerTopBar");

        BasePhotoBinding basePhotoBinding2 = this.binding;
        if (basePhotoBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleStatusView = basePhotoBinding2.statusView;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleStatusView, "binding.myPhotoSingleStatusView");

        // In focus mode the status view is shown in portrait and hidden in landscape;
        // other orientations leave it as it is.
        if (8 == myPhotoSingleContainerTopBar.getVisibility()) {
            int orientation = newConfig.orientation;
            // Portrait gives the same height and visibility that setFocusMode uses, then returns
            // before the hiding step below.
            if (orientation == 1) {
                ViewGroup.LayoutParams layoutParams = myPhotoSingleStatusView.getLayoutParams();
                layoutParams.height = CommonUtil.counter;
                myPhotoSingleStatusView.setLayoutParams(layoutParams);
                myPhotoSingleStatusView.setVisibility(0);
                return;
            }
            // Landscape (2) falls through to hide the view; any other value, such as 0 for an
            // undefined orientation, returns and leaves it as it is.
            if (orientation != 2) {
                return;
            }
        }
        // Reached when focus mode is off, or when it is on in landscape.
        myPhotoSingleStatusView.setVisibility(8);
    }

    /**
     * Resets the shared preview state: the current focusMode value is pushed into resultLiveData,
     * the error and status texts become empty and processing becomes false. With keepCurrentId
     * false the start id is cleared as well, so the next onCreateView counts as an initial load.
     * Nothing happens when sharedViewModel is null; an unset viewModel throws.
     */
    public final void resetPreviewState(boolean keepCurrentId) {
        PhotoSingleViewModel photoSingleViewModel = this.sharedViewModel;
        if (photoSingleViewModel != null) {
            MutableLiveData<Boolean> resultLiveData = photoSingleViewModel.resultLiveData;
            ContentsListViewModel contentsListViewModel = this.viewModel;
            if (contentsListViewModel != null) {
                resultLiveData.setValue(contentsListViewModel.focusMode);
                photoSingleViewModel.errorText.setValue("");
                photoSingleViewModel.statusText.setValue("");
                photoSingleViewModel.processing.setValue(Boolean.FALSE);
                if (!keepCurrentId) {
                    photoSingleViewModel.manualStartContentId = null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding viewDataBinding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_photo_single, container, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(inflater, R.layo\u2026single, container, false)");
        this.binding = (BasePhotoBinding) viewDataBinding;
        // Also stored in a local so the null check below can read it without going back to the
        // field.
        ContentsListViewModel createdViewModel = this.viewModel = new ViewModelProvider(this).get(ContentsListViewModel.class);
        BasePhotoBinding basePhotoBinding = this.binding;
        if (basePhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (createdViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        basePhotoBinding.refreshState();
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Tying the binding to the view lifecycle lets live data bound in the layout update the
        // views only while the view exists.
        viewDataBinding2.setLifecycleOwner(getViewLifecycleOwner());
        // Cleared on every new view; it is only set again below when the shared view model has no
        // start id.
        this.isInitialLoad = false;

        PhotoSingleViewModel photoSingleViewModel = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewModelProvider activityViewModelProvider = new ViewModelProvider(activity);
            photoSingleViewModel = activityViewModelProvider.get(PhotoSingleViewModel.class);
        }
        this.sharedViewModel = photoSingleViewModel;
        if (photoSingleViewModel != null) {
            // keepCurrentId true, so a start id chosen before this view was created survives.
            resetPreviewState(true);
            if (photoSingleViewModel.manualStartContentId == null) {
                this.isInitialLoad = true;
                // With no start id, CommonUtil.lastValue becomes the start id and onStart will
                // fetch the list.
                photoSingleViewModel.manualStartContentId = CommonUtil.lastValue;
            }
            LiveDataObserver liveDataObserver = new LiveDataObserver(this, 2);
            // Both observers use the view lifecycle owner, so they are removed when this view is
            // destroyed and added again with the next view.
            photoSingleViewModel.resultLiveData.observe(getViewLifecycleOwner(), liveDataObserver);
            VideoPlayObserver videoPlayObserver = new VideoPlayObserver(photoSingleViewModel, this);
            photoSingleViewModel.videoPlayEvent.observe(getViewLifecycleOwner(), videoPlayObserver);
            BasePhotoBinding basePhotoBinding2 = this.binding;
            if (basePhotoBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            basePhotoBinding2.setViewModel(photoSingleViewModel);
        }
        ContentsListViewModel contentsListViewModel = this.viewModel;
        if (contentsListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // When no play request is pending, the host gets onDimensionChanged(8, slide_to_left);
        // onDestroyView sends the matching (0, slide_from_left).
        if (!contentsListViewModel.playRequested) {
            DimensionListener dimensionListener = this.listener;
            if (dimensionListener != null) {
                dimensionListener.onDimensionChanged(8, R.anim.slide_to_left);
            }
        }
        ContentsListViewModel contentsListViewModel2 = this.viewModel;
        if (contentsListViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The flag is consumed here, so only the view created right after a play request skips the
        // call; onDestroyView checks it again, so a request set while this view is shown
        // suppresses the call there.
        contentsListViewModel2.playRequested = false;

        BasePhotoBinding basePhotoBinding3 = this.binding;
        if (basePhotoBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The integer passed with each listener picks which action it runs for this fragment.
        basePhotoBinding3.topBarUpIcon.setOnClickListener(new MyPhotoSingleClickListener(this, 0));
        BasePhotoBinding basePhotoBinding4 = this.binding;
        if (basePhotoBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        basePhotoBinding4.topBarRightIcon.setOnClickListener(new MyPhotoSingleActionListener(this, 0));
        BasePhotoBinding basePhotoBinding5 = this.binding;
        if (basePhotoBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        basePhotoBinding5.downloadIcon.setOnClickListener(new MyPhotoSingleClickListener(this, 1));
        BasePhotoBinding basePhotoBinding6 = this.binding;
        if (basePhotoBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        basePhotoBinding6.deleteIcon.setOnClickListener(new MyPhotoSingleActionListener(this, 1));

        // registerForActivityResult is called from onCreateView, before the fragment has started;
        // each new view stores a fresh launcher in the inherited activityResultLauncher field.
        ActivityResultLauncher launcher = registerForActivityResult(new StartActivityForResult(), new CallbackDispatcher(this, 2));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026e\n            }\n        }");
        activityResultLauncher = launcher;

        ViewDataBinding viewDataBinding3 = this.binding;
        if (viewDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = viewDataBinding3.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onDestroyView() {
        ViewGroup viewGroup = this.viewPager;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view != null) {
                    viewGroup.removeView(view);
                    // The image inside each page is cleared of both bitmap and drawable, so the
                    // removed page no longer points at the image data.
                    AppCompatImageView imageView = (WidgetScaleImageView) view.findViewById(R.id.single_image_display_img);
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                    }
                    if (view instanceof ViewGroup) {
                        ((ViewGroup) view).removeAllViews();
                    }
                }
            }
        }
        // The dialog is dismissed after the base call, and the field is then cleared so later
        // callbacks don't reach a dialog from the old view.
        super.onDestroyView();
        DialogFragment shownDialogFragment = this.dialogFragment;
        Dialog dialog = shownDialogFragment != null ? shownDialogFragment.getDialog() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialogFragment = null;

        ContentsListViewModel contentsListViewModel = this.viewModel;
        if (contentsListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Mirrors the check in onCreateView: the host gets (0, slide_from_left) unless a play
        // request is pending.
        if (!contentsListViewModel.playRequested) {
            DimensionListener dimensionListener = this.listener;
            if (dimensionListener != null) {
                dimensionListener.onDimensionChanged(0, R.anim.slide_from_left);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.isInitialLoad) {
            this.isInitialLoad = false;
            Logger logRCA = Logger.AnalyticsLogger;
            logRCA.log(this, "subscribeUi", null);
            // Tag 0 makes this observer the receiver of the photo list held in
            // primaryItemLiveData.
            MyPhotoSingleObserver photoSingleObserver = new MyPhotoSingleObserver(this, 0);
            ContentsListViewModel contentsListViewModel = this.viewModel;
            if (contentsListViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            contentsListViewModel.primaryItemLiveData.observe(getViewLifecycleOwner(), photoSingleObserver);

            BasePhotoBinding basePhotoBinding = this.binding;
            if (basePhotoBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The progress indicator is made visible while the request runs; displayContents hides
            // it again.
            basePhotoBinding.imageProgress.setVisibility(0);
            ContentsListViewModel contentsListViewModel2 = this.viewModel;
            if (contentsListViewModel2 != null) {
                // The MY_PHOTO list is loaded into primaryItemLiveData, where the observer
                // registered just above receives it.
                contentsListViewModel2.imageRepository.getImageList(ContentsListType.MY_PHOTO, null, contentsListViewModel2.primaryItemLiveData, false, false, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            ContentsListViewModel contentsListViewModel3 = this.viewModel;
            if (contentsListViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // No observer is attached on this path, so only the value present at this moment is
            // shown; a null value leaves the screen unchanged.
            ContentsItem contentsItem = (ContentsItem) contentsListViewModel3.primaryItemLiveData.getValue();
            if (contentsItem != null) {
                displayContents(contentsItem);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ContentsListViewModel contentsListViewModel = this.viewModel;
        if (contentsListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        contentsListViewModel.imageRepository.cancelAllThumbnailRequests();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewPager2 contentsViewPager = new ViewPager2(activity);
            // A fixed id lets the view system save and restore the pager's state.
            contentsViewPager.setId(R.id.my_photo_single_preview_viewpager_view_id);
            // Keeps one page on each side of the current one built and ready.
            contentsViewPager.setOffscreenPageLimit(1);
            this.viewPager = contentsViewPager;
            BasePhotoBinding basePhotoBinding = this.binding;
            if (basePhotoBinding != null) {
                basePhotoBinding.previewContainer.addView(contentsViewPager);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        Logger logRCA = Logger.AnalyticsLogger;
        logRCA.log(this, "onBackPressed", null);
        BasePhotoBinding basePhotoBinding = this.binding;
        if (basePhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View myPhotoSingleContainerTopBar = basePhotoBinding.topBarContainer;
        Intrinsics.checkNotNullExpressionValue(myPhotoSingleContainerTopBar, "binding.myPhotoSingleContainerTopBar");
        if (8 == myPhotoSingleContainerTopBar.getVisibility()) {
            setFocusMode(false);
        } else {
            // keepCurrentId false, so the next time this screen opens it starts over from
            // CommonUtil.lastValue.
            resetPreviewState(false);

            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (activity instanceof CameraSubActivity) {
                ((CameraSubActivity) activity).handleBackNavigation();
            }
        }
        return false;
    }

    @Override
    public final void onComplete() {
        CommandType requestType = CommandType.DOWNLOAD_IMAGE;
        Logger logRCA = Logger.AnalyticsLogger;
        logRCA.log(this, "onCanceledImageData", "requestType = " + requestType);
        DialogFragment shownDialogFragment = this.dialogFragment;
        if (shownDialogFragment != null) {
            shownDialogFragment.dismiss();
        }
        this.dialogFragment = null;
    }

    @Override
    public final void onResponse(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            this.listener = (DimensionListener) context;
        }
    }

    @Override
    public final void onDetach() {
        // The reference to the host is dropped once the fragment leaves it.
        super.onDetach();
        this.listener = null;
    }

    /**
     * Non-static inner class, so dialog callbacks can reach the enclosing fragment's view model,
     * listeners and strings; it remembers the content id that the download and delete actions
     * apply to.
     */
    public final class DialogEventHandler extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        public final String contentsId;

        /**
         * The parameter name given to the null check differs from the declared name; only the
         * message text changes.
         */
        public DialogEventHandler(String contentsId) {
            super();
            Intrinsics.checkNotNullParameter(contentsId, "_contentsId");
            this.contentsId = contentsId;
        }

        @Override
        public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
            Logger logRCA = Logger.AnalyticsLogger;
            logRCA.log(this, "onOpenDialog", "tag = " + tag);

            if (Intrinsics.areEqual("CONFIRM_DOWNLOAD", tag)) {
                // The download confirmation hides its description line.
                final TextView textView = (TextView) dialog.findViewById(R.id.dialog_download_txt_description);
                if (textView != null) {
                    textView.setVisibility(8);
                }
                final ImageView imgResize = (ImageView) dialog.findViewById(R.id.dialog_download_img_resize_check);
                final ImageView imgOriginal = (ImageView) dialog.findViewById(R.id.dialog_download_img_original_check);

                // Both check images go to the resize and the original listeners, so a tap on
                // either row can update both marks.
                final ViewGroup containerResize = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_resize);
                if (containerResize != null) {
                    containerResize.setOnClickListener(new MultiActionClickListener(imgResize, imgOriginal, MyPhotoSingleFragment.this, 1));
                }

                final ViewGroup containerOriginal = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_original);
                if (containerOriginal != null) {
                    containerOriginal.setOnClickListener(new ClickActionListener(imgResize, imgOriginal, MyPhotoSingleFragment.this, 2));
                }

                final TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_download_txt_ok_btn);
                if (tvOk != null) {
                    // Given the dialog, the fragment and this handler, so the OK action can reach
                    // the stored content id.
                    tvOk.setOnClickListener(new MyPhotoSingleDialogClickListener(dialog, MyPhotoSingleFragment.this, this, 0));
                }

                final TextView tvDownloadCancel = (TextView) dialog.findViewById(R.id.dialog_download_txt_cancel_btn);
                if (tvDownloadCancel != null) {
                    tvDownloadCancel.setOnClickListener(new DialogButtonListener(dialog, 3));
                }
            } else if (Intrinsics.areEqual("CONFIRM_DELETE", tag)) {
                // The delete dialog wires only an OK and a cancel button; OK gets this handler for
                // the content id.
                final TextView tvDelOk = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_ok_btn);
                if (tvDelOk != null) {
                    tvDelOk.setOnClickListener(new MyPhotoSingleDialogClickListener(dialog, MyPhotoSingleFragment.this, this, 1));
                }

                final TextView tvDelCancel = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_cancel_btn);
                if (tvDelCancel != null) {
                    tvDelCancel.setOnClickListener(new DialogButtonListener(dialog, 4));
                }
            } else if (Intrinsics.areEqual("DELETE_ERROR", tag) || Intrinsics.areEqual("DELETE_PROTECT_ERROR", tag) || Intrinsics.areEqual("DOWNLOAD_ERROR", tag) ||
                    Intrinsics.areEqual("DOWNLOAD_SUCCESS", tag) || Intrinsics.areEqual("REGISTER_FAVORITE_ERROR", tag) || Intrinsics.areEqual("UNREGISTER_FAVORITE_ERROR", tag)) {
                // Each result tag picks its message string: "DOWNLOAD_SUCCESS", for example, shows
                // gl_play_finish_download, and "DELETE_PROTECT_ERROR" shows
                // gl_play_error_delete_protect. Every tag accepted by this branch has its own
                // string, so message is not null when set.
                final TextView tvMessage = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_title);

                String message = null;
                if (Intrinsics.areEqual(tag, "DELETE_ERROR")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_error_delete);
                } else if (Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_error_delete_protect);
                } else if (Intrinsics.areEqual(tag, "DOWNLOAD_ERROR")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_error_download);
                } else if (Intrinsics.areEqual(tag, "DOWNLOAD_SUCCESS")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_finish_download);
                } else if (Intrinsics.areEqual(tag, "REGISTER_FAVORITE_ERROR")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_error_register_favorite);
                } else if (Intrinsics.areEqual(tag, "UNREGISTER_FAVORITE_ERROR")) {
                    message = MyPhotoSingleFragment.this.getString(R.string.gl_play_error_unregister_favorite);
                }

                if (tvMessage != null) {
                    tvMessage.setText(message);
                }

                final TextView tvOkBtn = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_ok_btn);
                if (tvOkBtn != null) {
                    // The result dialogs have one OK button that only closes the dialog.
                    tvOkBtn.setOnClickListener(new DialogDismissListener(dialog, 0));
                }
            } else if (Intrinsics.areEqual("DOWNLOAD_PROGRESS", tag)) {
                // The progress text is hidden; the dialog shows only its cancel button.
                final TextView tvProgress = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_progress);
                if (tvProgress != null) {
                    tvProgress.setVisibility(8);
                }

                final TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_cancel_btn);
                if (cancelBtn != null) {
                    // Tag 2 gives the cancel button its own action on the fragment.
                    cancelBtn.setOnClickListener(new MyPhotoSingleActionListener(MyPhotoSingleFragment.this, 2));
                }

                ContentsListViewModel viewModel = MyPhotoSingleFragment.this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // The download is started only once per view model.
                if (!viewModel.isLoading) {
                    // The flag is set before the download starts, so showing the dialog again
                    // while this view model is alive starts no second download.
                    viewModel.isLoading = true;

                    // Observed with the view lifecycle owner, so the observation ends when the
                    // view is destroyed.
                    viewModel.secondaryItemLiveData.observe(MyPhotoSingleFragment.this.getViewLifecycleOwner(), downloadObserver);

                    MyPhotoSingleFragment fragment = MyPhotoSingleFragment.this;
                    ContentsListViewModel vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    String id = contentsId;
                    boolean resize = fragment.isResize;
                    Intrinsics.checkNotNullParameter(id, "contentsId");
                    logRCA.log(vm, "downloadContents", "contentsId=" + id + " isResize=" + resize);

                    Map<String, String> map = new LinkedHashMap<String, String>();
                    // A single-entry map from the content id to the target path that PathUtil
                    // returns for (2, true).
                    map.put(id, PathUtil.instance.getPath(2, true));
                    // The fragment goes in as the repository's callback target, and results are
                    // posted to secondaryItemLiveData.
                    vm.imageRepository.downloadImage(map, fragment, vm.secondaryItemLiveData, resize);

                    FragmentActivity activity = MyPhotoSingleFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

                    // The keep-screen-on setting is turned off for the activity right after the
                    // download request is sent.
                    CommonUtil.setKeepScreenOn(activity, false);
                }
            }
        }

        @Override
        public final void onResult(String tag, int result) {
            Logger logRCA = Logger.AnalyticsLogger;
            logRCA.log(this, "onCloseDialog", "result = " + result);

            boolean releasesBusy = Intrinsics.areEqual(tag, "DOWNLOAD_PROGRESS") ||
                Intrinsics.areEqual(tag, "CONFIRM_DOWNLOAD") ||
                Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR") ||
                Intrinsics.areEqual(tag, "CONFIRM_DELETE");

            if (releasesBusy) {
                MyPhotoSingleFragment.this.navigating = false;
            }
        }
    }

}

/*
 * Shows a swipeable pager of single photos for one content list and sets up the download and
 * delete dialogs for the shown item. onCreateView builds a fragment-scoped FilteredListViewModel
 * from the navigation arguments and joins an activity-scoped PhotoSingleViewModel. That model's
 * manualStartContentId decides whether onStart requests the list from the repository or rebinds
 * data already held in primaryItemData. onViewCreated adds a ViewPager2, and bindContentsList
 * fills it with a PhotoPagerAdapter whose pages are SingleImageFragment instances. Focus mode
 * hides the bars, and the top bar's GONE visibility is the only record of it, read back by
 * onConfigurationChanged and onBackPressed.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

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
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import camerafragment.BaseFragment;

import app.binding.PhotoListLayoutBinding;

import repository.RepositoryData;

import command.CommandType;

import util.Logger;
import util.StringUtils;

import contents.ContentsItem;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import factory.ListViewModelFactory;

import kotlin.jvm.functions.Function0;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.event.LaunchNavListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.viewpager2.widget.ViewPager2;

import app.camera.events.ImageRepository;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.PhotoSingleViewModel;

import app.ui.callback.DialogDismissListener;
import app.ui.callback.FragmentObserver2;
import app.ui.callback.LiveDataObserver;
import app.ui.callback.MultiActionClickListener;
import app.ui.callback.PhotoSingleClickListener2;
import app.ui.callback.PhotoSingleClickListener;
import app.ui.callback.PhotoSingleDeleteDialogListener;
import app.ui.callback.PhotoSingleFragmentArgs;
import app.ui.callback.PhotoSingleResultObserver;
import app.ui.callback.SingleImageFragment;

import nordatra.ClickActionListener;
import nordatra.CommonUtil;
import nordatra.PathUtil;

import app.viewmodel.FilteredListViewModel;

public final class PhotoSingleFragment extends BaseFragment implements CameraEventListener, ImageRepository.CompletionListener, ImageRepository.ResponseListener {
  public static final int UNSET_POSITION;
  /**
   * Fragment-scoped model created in onCreateView from the listType, filter and userId arguments;
   * every access below throws an uninitialized-property exception if it is read before
   * onCreateView has run.
   */
  public FilteredListViewModel viewModel;
  public PhotoListLayoutBinding binding;
  /**
   * Activity-scoped model shared with the host activity; it stays null when the fragment had no
   * activity during onCreateView, and every use below is guarded for that case.
   */
  public PhotoSingleViewModel activityViewModel;
  /**
   * Set in onAttach only when the host context implements DimensionListener, and cleared in
   * onDetach; onStart and onStop call it only when it is non-null.
   */
  public DimensionListener callbacks;
  /**
   * Replaced with a new adapter on each bindContentsList call, so the pager always shows the most
   * recently bound id list.
   */
  public PhotoPagerAdapter pagerAdapter;
  /**
   * Built in onViewCreated rather than inflated from the layout, so it stays null if no activity
   * was present then; bindContentsList then binds nothing.
   */
  public ViewPager2 viewPager;
  /**
   * Dismissed and set back to null in onComplete and in onDestroyView.
   */
  public ConfirmDialogFragment dialogFragment;
  /**
   * Passed as the isResize flag to downloadImage when the DOWNLOAD_PROGRESS dialog starts a
   * download.
   */
  public boolean resizeDownload;
  /**
   * True only between onCreateView seeding a fresh start id and the next onStart, which clears it
   * and starts the list load exactly once.
   */
  public boolean needsInitialLoad;
  /**
   * Parsed from the count argument in onCreateView (0 when missing or not a valid int) and handed
   * to getImageList as the position.
   */
  public int startPosition;
  /**
   * Reads the arguments bundle lazily through ArgumentsProvider, so a fragment created without
   * arguments fails with IllegalStateException on the first getArgs call, not at construction.
   */
  public final NavArgsLazy argsLazy$delegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PhotoSingleFragmentArgs.class), new ArgumentsProvider(this));
  public final PhotoSingleResultObserver downloadObserver;

  static {
    UNSET_POSITION = 0;
  }

  public PhotoSingleFragment() {
    new Handler(Looper.getMainLooper());
    // One observer per fragment instance, so the same object is registered on secondaryItemSource
    // whenever a download starts.
    this.downloadObserver = new PhotoSingleResultObserver(this, 1);
  }

  /**
   * Each call goes through the lazy delegate; only the first one reads the bundle.
   */
  public final PhotoSingleFragmentArgs getArgs() {
    return (PhotoSingleFragmentArgs) this.argsLazy$delegate.getValue();
  }

  /**
   * Clears the shared title, date and filter selector, and sets the filter button from the list
   * model's protectState. Passing false also drops manualStartContentId, so the next onCreateView
   * treats the screen as a fresh entry and reloads the list. onCreateView passes true;
   * onBackPressed passes false. Nothing happens when the shared model is null.
   */
  public final void resetViewState(boolean keepStartContent) {
    PhotoSingleViewModel sharedModel = this.activityViewModel;
    if (sharedModel != null) {
      MutableLiveData<Boolean> showFilterButton = sharedModel.showFilterButton;
      FilteredListViewModel model = this.viewModel;
      if (model == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw new RuntimeException();
      }
      showFilterButton.setValue(model.protectState);
      sharedModel.currentTitle.setValue("");
      sharedModel.currentDate.setValue("");
      sharedModel.showFilterSelector.setValue(Boolean.FALSE);
      // Keeping the id lets a recreated view reopen on the same photo without a reload.
      if (!keepStartContent) {
        sharedModel.manualStartContentId = null;
      }
    }
  }

  /**
   * Hides the progress spinner, picks the id list for the current filter, and opens the pager on
   * the shared start id. The pager is given a new adapter on each call.
   */
  public final void bindContentsList(ContentsItem item) {
    PhotoListLayoutBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    // Visibility 8 is View.GONE; this undoes the VISIBLE set in onStart before the load was
    // requested.
    currentBinding.photoSingleProgress.setVisibility(8);
    List contentsIds = item.contentIds;
    // Only STILL and MOVIE lists honour the filter. Any other list type, or a filter value not
    // listed below, keeps the full contentIds list.
    if (getArgs().listType == ContentsListType.STILL || getArgs().listType == ContentsListType.MOVIE) {
      FilterMode filter = getArgs().filter;
      switch (filter) {
        case EXCLUDE_FAVORITE:
          contentsIds = item.excludeFavoriteIds;
          break;
        case EXCLUDE_RECOMMEND:
          contentsIds = item.excludeRecommendIds;
          break;
        case EXCLUDE_FAVORITE_RECOMMEND:
          contentsIds = item.excludeFavoriteRecommendIds;
          break;
        default:
          break;
      }
    }
    PhotoSingleViewModel sharedModel = this.activityViewModel;
    String startContentId = sharedModel != null ? sharedModel.manualStartContentId : null;
    // Fails fast if the chosen filtered list is null.
    Intrinsics.checkNotNullParameter(contentsIds, "<this>");
    // indexOf gives -1 for a null start id or an id missing from the list. For example, with ids
    // [a, b, c] a start id of c opens page 2, while x falls back to page 0.
    int startIndex = contentsIds.indexOf(startContentId);
    if (startIndex < 0) {
      startIndex = 0;
    }
    ViewPager2 pager = this.viewPager;
    if (pager != null) {
      this.pagerAdapter = new PhotoPagerAdapter(this, contentsIds, pager);
    }
    pager = this.viewPager;
    if (pager != null) {
      pager.setAdapter(this.pagerAdapter);
    }
    pager = this.viewPager;
    if (pager != null) {
      // false jumps straight to the page without a scroll animation.
      pager.setCurrentItem(startIndex, false);
    }
  }

  /**
   * Enters or leaves the full-screen view. Entering hides the status bar and every top and bottom
   * bar and paints the container opaque black (-16777216 is 0xFF000000). Leaving restores the bars
   * and the resource background. Other methods detect focus mode by checking whether the top bar
   * is GONE, so that view must stay hidden for exactly as long as focus mode lasts.
   */
  public final void switchFocusMode(boolean focus) {
    Logger.AnalyticsLogger.debugLog(this, "switchFocusMode", "flag=" + focus);
    PhotoListLayoutBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View container = currentBinding.photoSingleContainer;
    Intrinsics.checkNotNullExpressionValue(container, "binding.photoSingleContainer");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View statusView = currentBinding.photoSingleStatusView;
    Intrinsics.checkNotNullExpressionValue(statusView, "binding.photoSingleStatusView");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View topBar = currentBinding.photoSingleContainerTopBar;
    Intrinsics.checkNotNullExpressionValue(topBar, "binding.photoSingleContainerTopBar");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View mainBottomNavShadow = currentBinding.mainBottomNavShadow;
    Intrinsics.checkNotNullExpressionValue(mainBottomNavShadow, "binding.mainBottomNavShadow");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    ImageView upIcon = currentBinding.photoSingleBtnTopBarUpIcon;
    Intrinsics.checkNotNullExpressionValue(upIcon, "binding.photoSingleBtnTopBarUpIcon");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View topTitle = currentBinding.photoSingleContainerTopTitle;
    Intrinsics.checkNotNullExpressionValue(topTitle, "binding.photoSingleContainerTopTitle");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View rightView = currentBinding.photoSingleRightView;
    Intrinsics.checkNotNullExpressionValue(rightView, "binding.photoSingleRightView");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View bottomBar = currentBinding.photoSingleContainerBottomBar;
    Intrinsics.checkNotNullExpressionValue(bottomBar, "binding.photoSingleContainerBottomBar");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View bottomNavShadow = currentBinding.photoSingleBottomNavShadow;
    Intrinsics.checkNotNullExpressionValue(bottomNavShadow, "binding.photoSingleBottomNavShadow");
    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; it is read from the application
    // context, not from this fragment's resources.
    boolean isPortrait = AIApplication.contextHolder.getContext().getResources().getConfiguration().orientation == 1;
    if (focus) {
      CommonUtil.setStatusBarHidden(requireActivity(), true);
      container.setBackgroundColor(-16777216);
      topBar.setVisibility(8);
      mainBottomNavShadow.setVisibility(8);
      upIcon.setVisibility(8);
      topTitle.setVisibility(8);
      rightView.setVisibility(8);
      bottomBar.setVisibility(8);
      bottomNavShadow.setVisibility(8);
      // In portrait a placeholder view sized to CommonUtil.counter is shown at the top; in
      // landscape it is hidden.
      if (isPortrait) {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = CommonUtil.counter;
        statusView.setLayoutParams(layoutParams);
        statusView.setVisibility(0);
      } else {
        statusView.setVisibility(8);
      }
    } else {
      CommonUtil.setStatusBarHidden(requireActivity(), false);
      container.setBackgroundResource(R.color.contents_area_background);
      statusView.setVisibility(8);
      topBar.setVisibility(0);
      mainBottomNavShadow.setVisibility(0);
      upIcon.setVisibility(0);
      topTitle.setVisibility(0);
      rightView.setVisibility(0);
      bottomBar.setVisibility(0);
      bottomNavShadow.setVisibility(0);
    }
  }

  /**
   * Keeps the status placeholder in step with rotation while focus mode is on; outside focus mode
   * the placeholder is always hidden.
   */
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    PhotoListLayoutBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View topBar = currentBinding.photoSingleContainerTopBar;
    Intrinsics.checkNotNullExpressionValue(topBar, "binding.photoSingleContainerTopBar");
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View statusView = currentBinding.photoSingleStatusView;
    Intrinsics.checkNotNullExpressionValue(statusView, "binding.photoSingleStatusView");
    // In focus mode the status bar space is only kept in portrait
    if (8 == topBar.getVisibility()) {
      int orientation = newConfig.orientation;
      if (orientation == 1) {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = CommonUtil.counter;
        statusView.setLayoutParams(layoutParams);
        statusView.setVisibility(0);
        return;
      }
      // Landscape (2) falls through and hides the placeholder; any other value, such as
      // ORIENTATION_UNDEFINED, leaves it unchanged.
      if (orientation != 2) {
        return;
      }
    }
    statusView.setVisibility(8);
  }

  /**
   * Inflates the layout, creates both view models, parses the start position and wires the button
   * listeners. It must run before onViewCreated and onStart, which read binding and viewModel.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Logger.AnalyticsLogger.debugLog(this, "onCreateView", StringUtils.builder("args(").append(getArgs().contentsPath).append(',').append(getArgs().listType).append(')').toString());
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_single, container, false);
    Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo\u2026single, container, false)");
    this.binding = (PhotoListLayoutBinding) inflated;
    // Scoped to this fragment, so the model and its loaded list survive a view recreation while
    // the fragment itself is kept.
    this.viewModel = new ViewModelProvider(this, new ListViewModelFactory(getArgs().listType, getArgs().filter, getArgs().userId)).get(FilteredListViewModel.class);
    String countText = getArgs().count;
    int count;
    if (countText != null) {
      // Same parsing as Kotlin's String.toIntOrNull()
      Logger.checkRadix(10);
      int length = countText.length();
      Integer parsed;
      parse: {
        invalid: {
          if (length != 0) {
            char firstChar = countText.charAt(0);
            // Digits are accumulated as a negative number so Integer.MIN_VALUE is reachable. The
            // limit is -2147483647 for unsigned or '+' input and Integer.MIN_VALUE after a '-'.
            int limit = -2147483647;
            int index;
            int negative;
            // Characters below '0' can only be a sign; a lone sign, or any other such first
            // character, makes the text invalid. Letters and other characters above '9' are
            // rejected later by Character.digit.
            if (Intrinsics.compare(firstChar, 48) < 0) {
              if (length == 1) {
                break invalid;
              }
              if (firstChar != '-') {
                if (firstChar != '+') {
                  break invalid;
                }
                index = 1;
                negative = 0;
              } else {
                limit = Integer.MIN_VALUE;
                index = 1;
                // negative is 1 only after a leading '-'.
                negative = index;
              }
            } else {
              index = 0;
              negative = index;
            }
            int result = 0;
            // The first bound is Integer.MIN_VALUE / 36 truncated toward zero. The first time
            // result drops below it, the bound is narrowed to limit / 10 and checked again before
            // multiplying.
            int limitBeforeMultiply = -59652323;
            while (true) {
              if (index >= length) {
                if (negative != 0) {
                  parsed = result;
                  break parse;
                }
                // The sign is flipped back for non-negative input. For example, "12" accumulates
                // 0, then -1, then -12, and returns 12; "-5" returns -5 unchanged.
                parsed = -result;
                break parse;
              }
              int digit = Character.digit((int) countText.charAt(index), 10);
              if (digit < 0) {
                break;
              }
              if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                  break;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                  break;
                }
              }
              int multiplied = result * 10;
              // Catches overflow on the last digit: "2147483648" reaches -214748364 * 10 =
              // -2147483640, which is below -2147483647 + 8, so the text is rejected and the count
              // becomes 0.
              if (multiplied < limit + digit) {
                break;
              }
              result = multiplied - digit;
              index++;
            }
          }
        }
        parsed = null;
      }
      if (parsed != null) {
        count = parsed;
      } else {
        count = 0;
      }
    } else {
      count = 0;
    }
    this.startPosition = count;
    PhotoListLayoutBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    if (this.viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw new RuntimeException();
    }
    currentBinding.executeUi();
    ViewDataBinding rootBinding = this.binding;
    if (rootBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    // Lets LiveData used by the binding update with the view's lifecycle.
    rootBinding.setLifecycleOwner(getViewLifecycleOwner());
    this.needsInitialLoad = false;
    FragmentActivity activity = getActivity();
    PhotoSingleViewModel sharedModel;
    if (activity != null) {
      // Fetched from the activity's store, so every fragment of the same activity receives the
      // same instance.
      sharedModel = new ViewModelProvider(activity).get(PhotoSingleViewModel.class);
    } else {
      sharedModel = null;
    }
    this.activityViewModel = sharedModel;
    if (sharedModel != null) {
      resetViewState(true);
      // A null start id means a fresh entry: this view seeds it with the contentsPath argument and
      // asks onStart to load. A non-null id left from an earlier view is kept, and onStart instead
      // rebinds the cached list.
      if (sharedModel.manualStartContentId == null) {
        this.needsInitialLoad = true;
        sharedModel.manualStartContentId = getArgs().contentsPath;
      }
      PhotoSingleResultObserver filterObserver = new PhotoSingleResultObserver(this, 0);
      // Observed with the view lifecycle owner, so both observers are removed automatically when
      // the view is destroyed.
      sharedModel.showFilterButton.observe(getViewLifecycleOwner(), filterObserver);
      FragmentObserver2 backObserver = new FragmentObserver2(sharedModel, this, 4);
      sharedModel.backNavigation.observe(getViewLifecycleOwner(), backObserver);
      currentBinding = this.binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw new RuntimeException();
      }
      currentBinding.setClickHandler(sharedModel);
    }
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    currentBinding.photoSingleBtnTopBarUpIcon.setOnClickListener(new PhotoSingleClickListener2(this, 0));
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    currentBinding.photoSingleBtnDownload.setOnClickListener(new PhotoSingleClickListener(this, 0));
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    currentBinding.photoSingleBtnFavorite.setOnClickListener(new PhotoSingleClickListener2(this, 1));
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    currentBinding.photoSingleBtnDelete.setOnClickListener(new PhotoSingleClickListener(this, 1));
    // Registered here, before the fragment reaches STARTED as AndroidX requires, and stored in the
    // activityResultLauncher field inherited from BaseFragment.
    ActivityResultLauncher launcher = registerForActivityResult(new StartActivityForResult(), new LaunchNavListener(this, 1));
    Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026e\n            }\n        }");
    this.activityResultLauncher = launcher;
    rootBinding = this.binding;
    if (rootBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View root = rootBinding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }

  /**
   * Removes each page view from the pager, clears the bitmap and drawable of any
   * WidgetScaleImageView it contains, and empties it. It then dismisses any dialog still showing.
   */
  @Override
  public final void onDestroyView() {
    ViewGroup pager = this.viewPager;
    if (pager != null) {
      int childCount = pager.getChildCount();
      for (int index = 0; index < childCount; index++) {
        View child = pager.getChildAt(index);
        if (child != null) {
          pager.removeView(child);
          WidgetScaleImageView image = (WidgetScaleImageView) child.findViewById(R.id.single_image_display_img);
          if (image != null) {
            image.setImageBitmap(null);
            image.setImageDrawable(null);
          }
          if (child instanceof ViewGroup) {
            ((ViewGroup) child).removeAllViews();
          }
        }
      }
    }
    super.onDestroyView();
    // getDialog is checked so only a dialog that actually exists is dismissed; the reference is
    // cleared in either case.
    DialogFragment currentDialogFragment = this.dialogFragment;
    Dialog shownDialog;
    if (currentDialogFragment != null) {
      shownDialog = currentDialogFragment.getDialog();
    } else {
      shownDialog = null;
    }
    if (shownDialog != null) {
      shownDialog.dismiss();
    }
    this.dialogFragment = null;
    FragmentActivity activity = requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // Called with true here; the DOWNLOAD_PROGRESS dialog calls it with false when a download
    // starts.
    CommonUtil.setKeepScreenOn(activity, true);
  }

  /**
   * Either starts the first load of the list or rebinds a list already held by the model. It then
   * notifies the host through callbacks unless a video was just opened.
   */
  @Override
  public final void onStart() {
    super.onStart();
    if (this.needsInitialLoad) {
      Logger.AnalyticsLogger.debugLog(this, "subscribeUi", null);
      // Cleared before the load is requested, so later onStart calls take the rebind path.
      this.needsInitialLoad = false;
      LiveDataObserver contentsObserver = new LiveDataObserver(this, 3);
      FilteredListViewModel model = this.viewModel;
      if (model == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw new RuntimeException();
      }
      model.primaryItemSource.observe(getViewLifecycleOwner(), contentsObserver);
      PhotoListLayoutBinding currentBinding = this.binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw new RuntimeException();
      }
      // The spinner stays visible until the observer's data reaches bindContentsList, which hides
      // it.
      currentBinding.photoSingleProgress.setVisibility(0);
      FilteredListViewModel loadModel = this.viewModel;
      if (loadModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw new RuntimeException();
      }
      int position = this.startPosition;
      ContentsListType listType = loadModel.listType;
      boolean isStillOrMovie = listType == ContentsListType.STILL || listType == ContentsListType.MOVIE;
      // The result is delivered into primaryItemData; the boolean is true only for STILL and MOVIE
      // lists, the same types for which bindContentsList applies the filter.
      loadModel.contentsRepository.getImageList(listType, loadModel.query, loadModel.primaryItemData, isStillOrMovie, false, position);
    } else {
      FilteredListViewModel model = this.viewModel;
      if (model == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw new RuntimeException();
      }
      // The value can still be null if the first load has not completed; then nothing is bound
      // here.
      ContentsItem item = (ContentsItem) model.primaryItemData.getValue();
      if (item != null) {
        bindContentsList(item);
      }
    }
    FilteredListViewModel model = this.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw new RuntimeException();
    }
    // videoOpened skips the host notification in both onStart and onStop. Only onStart resets it,
    // so one return from a video skips exactly one notification pair.
    if (!model.videoOpened) {
      DimensionListener listener = this.callbacks;
      if (listener != null) {
        // Passes 8 (View.GONE) with slide_to_left; onStop passes 0 (View.VISIBLE) with
        // slide_from_left.
        listener.onDimensionChanged(8, R.anim.slide_to_left);
      }
    }
    model = this.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw new RuntimeException();
    }
    model.videoOpened = false;
  }

  @Override
  public final void onStop() {
    super.onStop();
    FilteredListViewModel model = this.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw new RuntimeException();
    }
    if (!model.videoOpened) {
      DimensionListener listener = this.callbacks;
      if (listener != null) {
        listener.onDimensionChanged(0, R.anim.slide_from_left);
      }
    }
  }

  /**
   * Stops pending thumbnail requests and builds the pager. This runs after onCreateView has set
   * viewModel and binding, and before onStart binds data into the pager.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    FilteredListViewModel model = this.viewModel;
    if (model == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw new RuntimeException();
    }
    model.contentsRepository.cancelAllThumbnailRequests();
    FragmentActivity activity = getActivity();
    if (activity != null) {
      ViewPager2 pager = new ViewPager2(activity);
      pager.setId(R.id.photo_single_preview_viewpager_view_id);
      // Keeps one page on each side of the current one created.
      pager.setOffscreenPageLimit(1);
      this.viewPager = pager;
      PhotoListLayoutBinding currentBinding = this.binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw new RuntimeException();
      }
      currentBinding.photoSingleViewpagerContainer.addView(pager);
    }
  }

  /**
   * In focus mode the first back press only leaves focus mode and returns false. Otherwise it
   * resets the shared state, including the start id, and returns true.
   */
  @Override
  public final boolean onBackPressed() {
    Logger.AnalyticsLogger.debugLog(this, "onBackPressed", null);
    PhotoListLayoutBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw new RuntimeException();
    }
    View topBar = currentBinding.photoSingleContainerTopBar;
    Intrinsics.checkNotNullExpressionValue(topBar, "binding.photoSingleContainerTopBar");
    int visibility = topBar.getVisibility();
    boolean result = false;
    if (8 == visibility) {
      switchFocusMode(false);
    } else {
      resetViewState(false);
      result = true;
    }
    return result;
  }

  /**
   * Dismisses whatever dialog fragment is held and clears the reference, whichever dialog that is.
   */
  @Override
  public final void onComplete() {
    CommandType requestType = CommandType.DOWNLOAD_IMAGE;
    Logger.AnalyticsLogger.debugLog(this, "onCanceledImageData", "requestType = " + requestType);
    DialogFragment currentDialogFragment = this.dialogFragment;
    if (currentDialogFragment != null) {
      currentDialogFragment.dismiss();
    }
    this.dialogFragment = null;
  }

  @Override
  public final boolean isReconnectOnResume() {
    return true;
  }

  @Override
  public final void onCameraEvent(RepositoryData data, List<String> events, Map<String, ? extends Object> params) {
    Intrinsics.checkNotNullParameter(data, "data");
    super.onCameraEvent(data, events, params);
    for (String event : events) {
      Logger.AnalyticsLogger.debugLog(this, "onCameraEvent", "event : " + event);
      if (Intrinsics.areEqual(event, "addedcontents") ? false : !Intrinsics.areEqual(event, "deletedcontents")) {
        Intrinsics.areEqual(event, "updatedcontents");
      }
    }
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
      this.callbacks = (DimensionListener) context;
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    this.callbacks = null;
  }

  /**
   * Supplies one SingleImageFragment per content id. The list is fixed for the adapter's lifetime,
   * so a changed list needs a new adapter, as bindContentsList creates. An empty list yields no
   * pages.
   */
  public static final class PhotoPagerAdapter extends FragmentStateAdapter {
    public final List<String> contentsIds;
    public final ViewPager2 viewPager;

    @Override
    public final Fragment createFragment(int position) {
      // Each page gets its id and the shared pager by field assignment, not through arguments.
      SingleImageFragment.Companion companion = SingleImageFragment.Companion;
      String contentsId = this.contentsIds.get(position);
      ViewPager2 pager = this.viewPager;
      Intrinsics.checkNotNullParameter(contentsId, "contentsId");
      Intrinsics.checkNotNullParameter(pager, "viewPager");
      SingleImageFragment fragment = new SingleImageFragment();
      fragment.imageId = contentsId;
      fragment.viewPager = pager;
      return fragment;
    }

    /**
     * Built with the parent fragment, so page fragments live in this fragment's child
     * FragmentManager and follow its lifecycle.
     */
    public PhotoPagerAdapter(Fragment fragment, List<String> contentsIds, ViewPager2 viewPager) {
      super(fragment);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.contentsIds = contentsIds;
      this.viewPager = viewPager;
    }

    @Override
    public final int getItemCount() {
      return this.contentsIds.size();
    }
  }

  /**
   * Handles dialogs for a single content id. onShown wires views by dialog tag; onResult clears
   * the inherited navigating flag when certain dialogs close.
   */
  public final class DialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
    public final String contentsId;

    /**
     * Tags without a branch here, and dialogs whose cancel or OK button is missing, return without
     * setting a closing listener.
     */
    @Override
    public final void onShown(String tag, AlertDialog dialog) {
      Logger logger = Logger.AnalyticsLogger;
      logger.debugLog(this, "onOpenDialog", "tag = " + tag);
      View button;
      View.OnClickListener listener;
      if (Intrinsics.areEqual("CONFIRM_DOWNLOAD", tag)) {
        View description = (TextView) dialog.findViewById(R.id.dialog_download_txt_description);
        if (description != null) {
          description.setVisibility(8);
        }
        ImageView resizeCheck = (ImageView) dialog.findViewById(R.id.dialog_download_img_resize_check);
        ImageView originalCheck = (ImageView) dialog.findViewById(R.id.dialog_download_img_original_check);
        View resizeContainer = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_resize);
        if (resizeContainer != null) {
          // Both containers get both check images and this fragment, so one click handler can
          // update both marks and the fragment's state.
          resizeContainer.setOnClickListener(new MultiActionClickListener(resizeCheck, originalCheck, PhotoSingleFragment.this, 3));
        }
        View originalContainer = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_original);
        if (originalContainer != null) {
          originalContainer.setOnClickListener(new ClickActionListener(resizeCheck, originalCheck, PhotoSingleFragment.this, 4));
        }
        View okButton = (TextView) dialog.findViewById(R.id.dialog_download_txt_ok_btn);
        if (okButton != null) {
          okButton.setOnClickListener(new PhotoSingleDeleteDialogListener(dialog, PhotoSingleFragment.this, this, 0));
        }
        button = (TextView) dialog.findViewById(R.id.dialog_download_txt_cancel_btn);
        if (button == null) {
          return;
        }
        listener = new DialogDismissListener(dialog, 6);
      } else if (Intrinsics.areEqual("CONFIRM_DELETE", tag)) {
        View okButton = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_ok_btn);
        if (okButton != null) {
          okButton.setOnClickListener(new PhotoSingleDeleteDialogListener(dialog, PhotoSingleFragment.this, this, 1));
        }
        button = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_cancel_btn);
        if (button == null) {
          return;
        }
        listener = new DialogDismissListener(dialog, 7);
      } else {
        boolean isDeleteError = Intrinsics.areEqual("DELETE_ERROR", tag);
        String message = null;
        // The six result tags all use one layout with a title and an OK button, and share the code
        // after this block. Among the other tags only DOWNLOAD_PROGRESS does anything.
        if (!isDeleteError && !Intrinsics.areEqual("DELETE_PROTECT_ERROR", tag) && !Intrinsics.areEqual("DOWNLOAD_ERROR", tag)
            && !Intrinsics.areEqual("DOWNLOAD_SUCCESS", tag) && !Intrinsics.areEqual("REGISTER_FAVORITE_ERROR", tag)
            && !Intrinsics.areEqual("UNREGISTER_FAVORITE_ERROR", tag)) {
          if (Intrinsics.areEqual("DOWNLOAD_PROGRESS", tag)) {
            View progressText = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_progress);
            if (progressText != null) {
              progressText.setVisibility(8);
            }
            View cancelButton = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_cancel_btn);
            if (cancelButton != null) {
              cancelButton.setOnClickListener(new PhotoSingleClickListener2(PhotoSingleFragment.this, 2));
            }
            PhotoSingleFragment fragment = PhotoSingleFragment.this;
            FilteredListViewModel model = fragment.viewModel;
            if (model == null) {
              Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw new RuntimeException();
            }
            // Start the download only once per dialog
            if (!model.isRequesting) {
              model.isRequesting = true;
              // downloadObserver watches secondaryItemSource, while downloadImage is given
              // secondaryItemData as its destination. It is registered with the view lifecycle
              // owner.
              model.secondaryItemSource.observe(fragment.getViewLifecycleOwner(), PhotoSingleFragment.this.downloadObserver);
              FilteredListViewModel downloadModel = fragment.viewModel;
              if (downloadModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw new RuntimeException();
              }
              String targetContentsId = this.contentsId;
              boolean isResize = fragment.resizeDownload;
              Intrinsics.checkNotNullParameter(targetContentsId, "contentsId");
              logger.debugLog(downloadModel, "downloadContents", "contentsId=" + targetContentsId + " isResize=" + isResize);
              Map downloads = new LinkedHashMap<>();
              // A single entry maps the content id to the target path returned by PathUtil for the
              // given arguments.
              downloads.put(targetContentsId, PathUtil.instance.getPath(2, true));
              // The fragment is passed as the listener because it implements ImageRepository's
              // completion and response listener interfaces.
              downloadModel.contentsRepository.downloadImage(downloads, fragment, downloadModel.secondaryItemData, isResize);
              FragmentActivity activity = PhotoSingleFragment.this.requireActivity();
              Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
              CommonUtil.setKeepScreenOn(activity, false);
              return;
            }
            return;
          }
          return;
        }
        TextView title = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_title);
        if (Intrinsics.areEqual(tag, "DELETE_ERROR")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_error_delete);
        } else if (Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_error_delete_protect);
        } else if (Intrinsics.areEqual(tag, "DOWNLOAD_ERROR")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_error_download);
        } else if (Intrinsics.areEqual(tag, "DOWNLOAD_SUCCESS")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_finish_download);
        } else if (Intrinsics.areEqual(tag, "REGISTER_FAVORITE_ERROR")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_error_register_favorite);
        } else if (Intrinsics.areEqual(tag, "UNREGISTER_FAVORITE_ERROR")) {
          message = PhotoSingleFragment.this.getString(R.string.gl_play_error_unregister_favorite);
        }
        if (title != null) {
          title.setText(message);
        }
        button = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_ok_btn);
        if (button == null) {
          return;
        }
        // All six result tags close through the same dismiss listener.
        listener = new DialogDismissListener(dialog, 4);
      }
      button.setOnClickListener(listener);
    }

    public DialogListener(String _contentsId) {
      super();
      Intrinsics.checkNotNullParameter(_contentsId, "_contentsId");
      this.contentsId = _contentsId;
    }

    /**
     * Only these four tags reset navigating; other dialogs leave it unchanged.
     */
    @Override
    public final void onResult(String tag, int result) {
      Logger.AnalyticsLogger.debugLog(this, "onCloseDialog", "result = " + result);
      if (Intrinsics.areEqual(tag, "DOWNLOAD_PROGRESS") || Intrinsics.areEqual(tag, "CONFIRM_DOWNLOAD")
          || Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR") || Intrinsics.areEqual(tag, "CONFIRM_DELETE")) {
        BaseFragment baseFragment = PhotoSingleFragment.this;
        int unsetPosition = PhotoSingleFragment.UNSET_POSITION;
        baseFragment.navigating = false;
      }
    }
  }

  /**
   * Supplies the arguments bundle to NavArgsLazy; invoke runs only when the args are first read.
   */
  public static final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
      Bundle arguments = this.fragment.getArguments();
      if (arguments == null) {
        // Thrown instead of returning null, so getArgs never parses missing arguments.
        throw new IllegalStateException(StringUtils.builder("Fragment ").append(this.fragment).append(" has null arguments").toString());
      }
      return arguments;
    }

    public ArgumentsProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }
  }
}

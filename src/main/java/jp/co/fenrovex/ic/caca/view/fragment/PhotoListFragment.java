/*
 * Shows one list type as a four-column grid of thumbnails, optionally grouped under date header
 * rows, and handles selection, range selection and the download, delete and filter dialogs.
 * onCreateView creates the binding and view model, onViewCreated attaches a fresh ContentsAdapter
 * and restores the last single-view position, and LiveData subscriptions start when the enter
 * animation ends. ThumbnailViewHolder turns gestures into changes of PhotoItem.checked,
 * selectedIds and selectionAnchor, and sends them to rows as named Pair payloads. ScrollListener
 * and onCameraEvent share reloadState so that visible thumbnails are re-requested only after
 * scrolling stops. DialogListener wires dialog buttons by tag.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import camerafragment.BaseFragment;

import app.camera.events.ImageRepository;

import contents.ContentsCache;
import contents.ContentsItem;
import contents.PhotoItem;

import app.binding.GridViewBinding;
import app.binding.BaseDateItemBinding;
import app.binding.AreaSelectThumbnailBinding;

import app.ui.decoration.DateHeaderDecoration;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import kotlin.Pair;

import factory.ViewModelFactory;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.event.ScreenController;

import model.CameraUiState;
import model.DateInfo;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.widget.DetectThumbnailView;

import util.StringUtils;
import util.Logger;

import app.ui.callback.DialogDismissListener;
import app.ui.callback.FilterClickListener;
import app.ui.callback.PhotoFilterClickListener3;
import app.ui.callback.FragmentObserver;
import app.ui.callback.PhotoDialogClickListener;
import app.ui.callback.PhotoListClickListener2;
import app.ui.callback.PhotoListClickListener;
import app.ui.callback.PhotoListFragmentArgs;
import app.ui.callback.PhotoListObserver;
import app.ui.callback.PhotoListToPhotoSingleDirections;
import app.ui.callback.PhotoSpanSizeLookup;
import app.ui.callback.RecyclerLayoutChangeListener;
import app.ui.callback.FragmentObserver2;

import app.settings.PrefsHolder;

import repository.RepositoryData;

import command.CommandType;

import app.input.CallbackDispatcher;

import app.runnables.DispatchRunnable;

import app.viewmodel.PhotoSingleViewModel;

import text.Strings;

import nordatra.ActionClickListener;
import nordatra.ClickActionListener;
import nordatra.CommonUtil;
import nordatra.DialogButtonListener;
import nordatra.DispatchClickListener;
import nordatra.PathUtil;

import app.viewmodel.ContentsListViewModel2;
import app.viewmodel.ContentsListViewModel2.ContentsRow;
import app.viewmodel.ContentsListViewModel2.DateHeaderRow;
import app.viewmodel.ContentsListViewModel2.ListRow;

/*
 * サムネイル一覧画面フラグメント.
 * Thumbnail list screen fragment.
 */
public final class PhotoListFragment extends BaseFragment implements
        CameraEventListener,
        ImageRepository.ResponseListener,
        ImageRepository.CompletionListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in onCreateView, scoped to this fragment and keyed on the list type through
     * ViewModelFactory. It holds the selection (selectedIds, selectionAnchor), the isDirty and
     * isFetching guards and the LiveData this screen observes.
     */
    public ContentsListViewModel2 viewModel;
    /**
     * Inflated in onCreateView from fragment_photo_list and used for all of the screen's own
     * views, so nothing may touch it before onCreateView has run.
     */
    public GridViewBinding binding;
    /**
     * Replaced with a new instance on each onViewCreated, so it is null until the first view
     * exists. The holders and the adapter itself reach the adapter through this field.
     */
    public ContentsAdapter adapter;
    /**
     * Scoped to the activity rather than the fragment, so the same instance is seen by other
     * screens of that activity. Its contentsId tells onViewCreated which thumbnail to scroll to.
     * Null when the fragment had no activity at view creation.
     */
    public PhotoSingleViewModel singleViewModel;
    /**
     * Set in onAttach only when the host context implements DimensionListener, and cleared in
     * onDetach. changeSelectMode skips the call when it is null.
     */
    public DimensionListener navigationHost;
    /**
     * Dismissed and cleared both in onDestroyView and in onComplete, so the dialog is closed when
     * the view goes away or a completion callback arrives.
     */
    public ConfirmDialogFragment confirmDialog;
    /**
     * Read when the download progress dialog is shown and passed to downloadImage as its resize
     * flag.
     */
    public boolean resizeEnabled;
    public boolean stateFlag;
    /**
     * Resolves PhotoListFragmentArgs lazily from requireArguments on the first getArgs call, so it
     * must not be read before the fragment has its arguments.
     */
    public final NavArgsLazy<PhotoListFragmentArgs> args =
            new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PhotoListFragmentArgs.class), this::requireArguments);
    /**
     * Bound to the main looper, so the runnable posted from onResponse runs on the UI thread
     * whatever thread the response arrives on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long delayMillis;
    public final long delayStep;
    // サムネイル再読込判定用の状態
    public int reloadState;
    /**
     * One observer instance serves both places that observe pendingItemSource: range selection and
     * the download progress dialog. LiveData ignores a repeated observe of the same observer with
     * the same owner, so observing again does not stack subscriptions.
     */
    public final PhotoListObserver selectionObserver;

    /**
     * Sets the timing fields, an initial reloadState of 3 (scroll stopped) and the shared
     * selection observer before any lifecycle callback can read them.
     */
    public PhotoListFragment() {
        delayMillis = 500L;
        delayStep = 1L;
        reloadState = 3;
        selectionObserver = new PhotoListObserver(this, 1);
    }

    /**
     * Runs the base handling first, then advances the reload state machine, then refreshes the
     * contents at most once per call. Trace: after a scroll stops (3) the first event only moves
     * to 4. An idle-state scroll (2) moves back to 3, so two more events are needed. In state 4
     * each event re-checks the visible thumbnails. In state 1 the state is left alone.
     */
    @Override
    public final void onCameraEvent(RepositoryData data, List<String> list, Map<String, ? extends Object> map) {
        super.onCameraEvent(data, list, map);
        Logger logger = Logger.INSTANCE;
        logger.log(this, "onCameraEvent",
                StringUtils.newBuilder("reloadState:").append(StringUtils.reloadStateName(reloadState)).toString());
        int state = reloadState;
        boolean reloadRequested = false;
        if (state == 3) {
            reloadState = 4;
        } else if (state == 2) {
            reloadState = 3;
        } else if (state == 4) {
            // The visible-thumbnail check is skipped while the host ScreenController reports an
            // overlay. A host that is not a ScreenController counts as having no overlay.
            FragmentActivity activity = requireActivity();
            if (activity instanceof ScreenController ? !((ScreenController) activity).isOverlayShown() : true) {
                // An empty adapter has no positions to scan.
                if (adapter.getItemCount() > 0) {
                    RecyclerView.LayoutManager layoutManager = binding.photoRecycler.getLayoutManager();
                    // Only a GridLayoutManager is used for the visible-range lookup. Any other
                    // manager leaves both positions null, and the scan is skipped.
                    LinearLayoutManager manager = (layoutManager instanceof GridLayoutManager)
                            ? (GridLayoutManager) layoutManager : null;
                    Integer firstPosition = (manager != null) ? Integer.valueOf(manager.findFirstVisibleItemPosition()) : null;
                    Integer lastPosition = (manager != null) ? Integer.valueOf(manager.findLastVisibleItemPosition()) : null;
                    logger.log(this, "reloadThumbnail", "firstPosition:" + firstPosition + " lastPosition:" + lastPosition);
                    if (firstPosition != null && lastPosition != null) {
                        int first = firstPosition;
                        int last = lastPosition;
                        // 表示中のサムネイルで未取得のものを再読込
                        for (int position = first; position <= last; position++) {
                            // The holder is null for a position that has no attached view, which
                            // gives no thumbnailHolder and therefore no reload.
                            RecyclerView.ViewHolder holder = binding.photoRecycler.findViewHolderForAdapterPosition(position);
                            if (adapter.getItemViewType(position) == 1) {
                                ThumbnailViewHolder thumbnailHolder = (holder instanceof ThumbnailViewHolder)
                                        ? (ThumbnailViewHolder) holder : null;
                                Boolean showProgress = null;
                                if (thumbnailHolder != null) {
                                    CameraUiState uiState = thumbnailHolder.thumbnailData;
                                    if (uiState != null) {
                                        showProgress = uiState.showProgress;
                                    }
                                }
                                // A thumbnail whose CameraUiState still shows progress is treated
                                // as not yet loaded. The 'reload' payload makes the payload
                                // onBindViewHolder call bindThumbnail again instead of doing a
                                // full rebind.
                                if (showProgress != null && showProgress) {
                                    Logger.INSTANCE.log(this, "reloadThumbnail", "showProgress:" + showProgress);
                                    adapter.notifyItemChanged(position, new Pair<>("reload", Boolean.TRUE));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every event name is checked. reloadRequested makes several content events in one call,
        // for example 'addedcontents' followed by 'deletedcontents', cause a single
        // refreshContents. No refresh is requested while the view model's isFetching is set.
        for (String event : list) {
            Logger.INSTANCE.log(this, "onCameraEvent", "event : " + event);
            if ("addedcontents".equals(event) || "deletedcontents".equals(event) || "updatedcontents".equals(event)) {
                ContentsListViewModel2 model = viewModel;
                if (!model.isFetching && !reloadRequested) {
                    model.refreshContents();
                    reloadRequested = true;
                }
            }
        }
    }

    /**
     * Switches the grid into or out of selection mode. Entering sets selectableData, calls the
     * host with 8, makes date headers selectable and sets the select button's end margin to 9dp.
     * Leaving calls the host with 0 and clears every selection record: selectedIds, the busy and
     * progress flags, protectState, the range anchor, and each header's and thumbnail's checked
     * flag. The rows are refreshed through payloads rather than full rebinds.
     */
    public final void changeSelectMode(boolean isSelect) {
        Logger.INSTANCE.log(this, "changeSelectMode", "isSelect:" + isSelect);
        // 8 is View.GONE. It becomes 0 (View.VISIBLE) only for STILL and MOVIE lists outside
        // selection mode.
        int filterVisibility = 8;
        ViewGroup.MarginLayoutParams params;
        if (isSelect) {
            viewModel.selectableData.setValue(Boolean.TRUE);
            DimensionListener host = navigationHost;
            if (host != null) {
                host.onDimensionChanged(8, 0);
            }
            adapter.setDatesSelectable(true);
            ViewGroup.LayoutParams layoutParams = binding.selectButton.getLayoutParams();
            params = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            // 9dp converted to pixels and truncated by the int cast. For example, density 2.75
            // gives 24.75, which is set as 24px.
            float margin = 9 * getResources().getDisplayMetrics().density;
            if (params != null) {
                params.setMarginEnd((int) margin);
            }
        } else {
            ContentsListViewModel2 model = viewModel;
            Boolean off = Boolean.FALSE;
            model.selectableData.setValue(off);
            DimensionListener host = navigationHost;
            if (host != null) {
                host.onDimensionChanged(0, 0);
            }
            ContentsAdapter contentsAdapter = adapter;
            // 選択状態を全て解除
            synchronized (viewModel.selectedIds) {
                viewModel.selectedIds.clear();
            }
            // postValue rather than setValue, so observers see these flags on a later main-thread
            // dispatch, after this method returns.
            viewModel.busyData.postValue(off);
            viewModel.progressData.postValue(off);
            // 3 is the value updateDateSelection assigns when no selected item is protected, which
            // matches an empty selection.
            viewModel.protectState = 3;
            viewModel.selectionAnchor = null;
            // Every row is visited. Headers get 'dateChecked' false, and thumbnails get both
            // 'check' and 'areadeselect'. RecyclerView may deliver these two payloads together in
            // one payload list.
            if (contentsAdapter.getItemCount() > 0) {
                int count = contentsAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    ListRow row = contentsAdapter.getListRow(i);
                    if (row.getViewType() == 0) {
                        DateHeaderRow header = (row instanceof DateHeaderRow) ? (DateHeaderRow) row : null;
                        if (header == null) {
                            continue;
                        }
                        header.checked = false;
                        adapter.notifyItemChanged(i, new Pair<>("dateChecked", Boolean.FALSE));
                    } else {
                        if (row.getViewType() != 1) {
                            continue;
                        }
                        ContentsRow contentsRow = (row instanceof ContentsRow) ? (ContentsRow) row : null;
                        if (contentsRow == null) {
                            continue;
                        }
                        contentsRow.item.checked = false;
                        Boolean unchecked = Boolean.FALSE;
                        adapter.notifyItemChanged(i, new Pair<>("check", unchecked));
                        adapter.notifyItemChanged(i, new Pair<>("areadeselect", unchecked));
                    }
                }
            }
            // Runs after the loop, so headers receive 'dateSelectable' false in addition to the
            // 'dateChecked' update above.
            adapter.setDatesSelectable(false);
            ViewGroup.LayoutParams layoutParams = binding.selectButton.getLayoutParams();
            params = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            // 4dp in pixels, truncated, is the end margin used outside selection mode.
            float margin = 4 * getResources().getDisplayMetrics().density;
            if (params != null) {
                params.setMarginEnd((int) margin);
            }
        }
        binding.selectButton.setLayoutParams(params);
        // Only STILL and MOVIE lists can show the filter button, and only when not selecting.
        // Every other list type keeps it hidden.
        switch (getArgs().listType) {
            case STILL:
            case MOVIE:
                if (!viewModel.isSelectionMode()) {
                    filterVisibility = 0;
                }
                break;
            default:
                break;
        }
        binding.filterButton.setVisibility(filterVisibility);
    }

    /**
     * Observes the primary content LiveData and resetData with the view lifecycle owner, so both
     * observers are removed when the view is destroyed. It is called from onCreateAnimation,
     * either at the end of the enter animation or at once when there is none. If no view owner
     * exists yet, nothing is subscribed.
     */
    public final void subscribeUi() {
        Logger.INSTANCE.log(this, "subscribeUi", null);
        LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        if (owner != null) {
            FragmentObserver contentsObserver = new FragmentObserver(this, 1);
            viewModel.primaryItemData.observe(owner, contentsObserver);
            PhotoListObserver updateObserver = new PhotoListObserver(this, 0);
            viewModel.resetData.observe(owner, updateObserver);
        }
    }

    /**
     * Reads the 'progress' extra and hands it as text to a DispatchRunnable on the main handler. A
     * missing extras map or key produces the text "null", because String.valueOf of a null Object
     * returns that word.
     */
    @Override
    public final void onResponse(RepositoryData data) {
        Map extras = data.extras;
        String count = String.valueOf(extras != null ? extras.get("progress") : null);
        Logger.INSTANCE.log(this, "onProgressImageData", "count = " + count);
        handler.post(new DispatchRunnable(this, count, 8));
    }

    /**
     * Inflates the layout, creates the view model for the list type given in the arguments, and
     * binds it with the view lifecycle owner. It then sets the title for the list type, leaving it
     * empty for any other type, and attaches the click listeners. The listener classes are shared
     * and told apart by an int code.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.INSTANCE.log(this, "onCreateView", String.valueOf(getArgs().listType));
        // The binding must exist before the view model is assigned to it and before any click
        // listener is attached below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_list, container, false);
        ContentsListViewModel2 model = new ViewModelProvider(this, new ViewModelFactory(getArgs().listType))
                .get(ContentsListViewModel2.class);
        viewModel = model;
        binding.setViewModel(model);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        FragmentActivity activity = getActivity();
        singleViewModel = activity != null ? new ViewModelProvider(activity).get(PhotoSingleViewModel.class) : null;
        TextView titleText = binding.titleText;
        String title;
        switch (getArgs().listType) {
            case STILL:
                title = getString(R.string.gl_play_all_photo_title);
                break;
            case RECOMMENDED:
                title = getString(R.string.gl_recommend_photos_title);
                break;
            case FAVORITE:
                title = getString(R.string.gl_play_favorite_title);
                break;
            case MY_PHOTO:
                title = getString(R.string.gl_play_myself_photo_title);
                break;
            case MOVIE:
                title = getString(R.string.gl_play_movie_title);
                break;
            default:
                title = "";
                break;
        }
        titleText.setText(title);
        binding.movieIcon.setOnClickListener(new PhotoListClickListener(this, 0));
        binding.selectButton.setOnClickListener(new PhotoListClickListener(this, 1));
        binding.filterButton.setOnClickListener(new PhotoListClickListener2(this, 0));
        binding.photoIcon.setOnClickListener(new PhotoListClickListener(this, 2));
        binding.lockIcon.setOnClickListener(new PhotoListClickListener2(this, 1));
        binding.nextIcon.setOnClickListener(new PhotoListClickListener(this, 3));
        binding.checkIcon.setOnClickListener(new PhotoListClickListener2(this, 2));
        binding.thumbnailImage.setOnClickListener(new PhotoListClickListener(this, 4));
        binding.datePrevButton.setOnClickListener(new PhotoListClickListener2(this, 3));
        binding.dateNextButton.setOnClickListener(new PhotoListClickListener(this, 5));
        // registerForActivityResult must be called before the fragment reaches STARTED, and
        // onCreateView satisfies that. Each new view registers a fresh launcher.
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 3));
        return binding.getRoot();
    }

    /**
     * Closes the Dialog underneath the confirm fragment if it exists, drops the reference, then
     * passes true to CommonUtil.setKeepScreenOn. The calls made when a fetch or download starts
     * pass false.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DialogFragment dialogFragment = confirmDialog;
        Dialog dialog = (dialogFragment != null) ? dialogFragment.getDialog() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
        confirmDialog = null;
        CommonUtil.setKeepScreenOn(requireActivity(), true);
    }

    /**
     * Runs after onCreateView. It cancels pending thumbnail requests, releases cache entries, then
     * builds a four-span grid, a new adapter, a scroll listener and the date header decoration. If
     * content is already cached, it submits the displayed rows at once and scrolls to the
     * thumbnail last shown in the single view. It ends by resetting selection mode and applying
     * the saved display mode.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.contentsRepository.cancelAllThumbnailRequests();
        ContentsListViewModel2 model = viewModel;
        // Releases the cache entries for the current content ids (null when nothing is cached) and
        // for the selected ids before the new adapter starts requesting thumbnails.
        ContentsCache inspector = ContentsCache.instance;
        ContentsItem cache = (ContentsItem) model.primaryItemData.getValue();
        inspector.release(cache != null ? cache.contentIds : null);
        inspector.release(model.selectedIds);
        Context context = AIApplication.Companion.getContext();
        // Four spans per row. PhotoSpanSizeLookup gives the span count for each position, which
        // lets header rows differ from thumbnail cells.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setSpanSizeLookup(new PhotoSpanSizeLookup(this));
        binding.photoRecycler.setLayoutManager(manager);
        // A new adapter for each view, so holders and rows from an earlier view are not reused.
        ContentsAdapter contentsAdapter = this.adapter = new ContentsAdapter();
        binding.photoRecycler.setAdapter(contentsAdapter);
        binding.photoRecycler.addOnScrollListener(new ScrollListener());
        RecyclerView recycler = binding.photoRecycler;
        float density = getResources().getDisplayMetrics().density;
        // The decoration gets the adapter as its HeaderCallback, which it uses to find header
        // positions and bind the floating header.
        recycler.addItemDecoration(new DateHeaderDecoration(adapter, density));
        ContentsItem currentCache = (ContentsItem) viewModel.primaryItemData.getValue();
        // Rows are submitted here only when the view model already has content ids. Otherwise the
        // list is filled later through the subscribed LiveData.
        if ((currentCache != null ? currentCache.contentIds : null) != null) {
            List<ListRow> rows = viewModel.getDisplayedList();
            adapter.submitList(rows);
            PhotoSingleViewModel single = singleViewModel;
            String currentPath = (single != null) ? single.contentsId : null;
            if (currentPath != null) {
                // 単一表示で表示していたコンテンツの位置へスクロール
                Ref.IntRef scrollPosition = new Ref.IntRef();
                scrollPosition.element = -1;
                int size = rows.size();
                for (int i = 0; i < size; i++) {
                    if (rows.get(i).getViewType() != 1) {
                        continue;
                    }
                    Object row = rows.get(i);
                    ContentsRow contentsRow = (row instanceof ContentsRow) ? (ContentsRow) row : null;
                    if (contentsRow == null || !Objects.equals(contentsRow.item.id, currentPath)) {
                        continue;
                    }
                    scrollPosition.element = i;
                    break;
                }
                if (scrollPosition.element >= 0) {
                    // The listener gets the position through the IntRef and runs on the recycler's
                    // next layout change, after the submitted rows have been laid out.
                    binding.photoRecycler.addOnLayoutChangeListener(new RecyclerLayoutChangeListener(this, scrollPosition));
                }
            }
        }
        // Forces the non-selection state on every new view, which also clears any selection the
        // view model kept.
        changeSelectMode(false);
        applyDisplayMode();
    }

    /**
     * Closes and forgets the confirm dialog when the repository reports completion. The logged
     * request type is always DOWNLOAD_IMAGE.
     */
    @Override
    public final void onComplete() {
        CommandType requestType = CommandType.DOWNLOAD_IMAGE;
        Logger.INSTANCE.log(this, "onCanceledImageData", "requestType = " + requestType);
        DialogFragment dialogFragment = confirmDialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        confirmDialog = null;
    }

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    /**
     * Acts only while a filter is active. It closes the host menu when the host is a
     * ScreenController, then resets the selection in the view model.
     */
    @Override
    public final void onInoperableAreaClick() {
        if (viewModel.isFilterActive()) {
            FragmentActivity activity = requireActivity();
            if (activity instanceof ScreenController) {
                ((ScreenController) activity).setMenuOpen(false);
            }
            viewModel.resetSelection();
        }
    }

    /**
     * Reads 'DisplayMode' from PrefsHolder. 'tile' hides the date navigation buttons and pads the
     * grid 14dp left and right and 18dp top and bottom. 'date' shows the buttons and uses no top
     * padding. Any other value, including null, returns before anything changes.
     * setVerticalPaddingPixel gets the total vertical padding: at density 3, tile gives 54 + 54 =
     * 108 and date gives 54.
     */
    public final void applyDisplayMode() {
        String displayMode = PrefsHolder.INSTANCE.getValue("DisplayMode");
        ImageView displayModeButton;
        int iconResource;
        if (Objects.equals("tile", displayMode)) {
            binding.datePrevButton.setVisibility(8);
            binding.dateNextButton.setVisibility(8);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                float density = displayMetrics.density;
                int left = (int) (density * 14.0F);
                int top = (int) (density * 18.0F);
                int right = (int) (14.0F * density);
                int bottom = (int) (density * 18.0F);
                binding.photoRecycler.setPadding(left, top, right, bottom);
                binding.photoRecycler.setVerticalPaddingPixel(top + bottom);
            }
            displayModeButton = binding.photoIcon;
            iconResource = R.drawable.navi_tileview;
        } else {
            if (!Objects.equals("date", displayMode)) {
                return;
            }
            binding.datePrevButton.setVisibility(0);
            binding.dateNextButton.setVisibility(0);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                float density = displayMetrics.density;
                int left = (int) (density * 14.0F);
                int right = (int) (14.0F * density);
                int bottom = (int) (density * 18.0F);
                binding.photoRecycler.setPadding(left, 0, right, bottom);
                binding.photoRecycler.setVerticalPaddingPixel(bottom);
            }
            displayModeButton = binding.photoIcon;
            iconResource = R.drawable.navi_dateview;
        }
        // Both modes set photoIcon; only the drawable shows which mode is active.
        setImage(displayModeButton, iconResource);
    }

    /**
     * The first call resolves the arguments through NavArgsLazy. Later calls return the same
     * instance.
     */
    public final PhotoListFragmentArgs getArgs() {
        return (PhotoListFragmentArgs) args.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            navigationHost = (DimensionListener) context;
        }
    }

    /**
     * When entering, uses the superclass animation or loads nextAnim. If either exists,
     * subscribeUi waits for onAnimationEnd; otherwise it runs at once. An exit transition (enter
     * false) never subscribes.
     */
    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        if (enter) {
            FragmentActivity activity = getActivity();
            // nextAnim 0 means no animation resource, so nothing is loaded and the subscription
            // happens immediately.
            if (activity != null && animation == null && nextAnim != 0) {
                animation = AnimationUtils.loadAnimation(activity, nextAnim);
            }
            if (animation != null) {
                // 画面遷移アニメーション完了後に購読開始
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        Logger.INSTANCE.log(PhotoListFragment.this, "onAnimationEnd", null);
                        PhotoListFragment.this.subscribeUi();
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                        Logger.INSTANCE.log(PhotoListFragment.this, "onAnimationRepeat", null);
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                        Logger.INSTANCE.log(PhotoListFragment.this, "onAnimationStart", null);
                    }
                });
            } else {
                subscribeUi();
            }
        }
        return animation;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        navigationHost = null;
    }

    /**
     * Refreshes the contents every time the fragment is started, not only on the first creation.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Logger.INSTANCE.log(this, "onStart", null);
        viewModel.refreshContents();
    }

    /**
     * Returns true only when no overlay is shown, no filter is active and the list is not in
     * selection mode. Otherwise it closes an active filter together with the host menu, or leaves
     * selection mode, and returns false. With an overlay shown it does nothing and returns false.
     * An active filter takes priority over selection mode.
     */
    @Override
    public final boolean onBackPressed() {
        Logger.INSTANCE.log(this, "onBackPressed", null);
        FragmentActivity activity = requireActivity();
        boolean isController = activity instanceof ScreenController;
        boolean handled = false;
        if (isController ? !((ScreenController) activity).isOverlayShown() : true) {
            if (viewModel.isFilterActive()) {
                if (isController) {
                    ((ScreenController) activity).setMenuOpen(false);
                }
                viewModel.resetSelection();
            } else {
                if (viewModel.isSelectionMode()) {
                    changeSelectMode(false);
                } else {
                    handled = true;
                }
            }
        }
        return handled;
    }

    /*
     * サムネイル一覧画面アダプタークラス.
     * Thumbnail list screen adapter class.
     */
    public final class ContentsAdapter extends ListAdapter<ListRow, RecyclerView.ViewHolder>
            implements DateHeaderDecoration.HeaderCallback {

        /*
         * 日付の選択モードの更新
         * Updating the date selection mode.
         */
        public final void setDatesSelectable(boolean selectable) {
            // Only header rows (type 0) change. The 'dateSelectable' payload updates a bound
            // header's editing state without a full rebind. The stored selectable flag is what a
            // later full bind reads in selection mode.
            if (getItemCount() > 0) {
                int size = getItemCount();
                for (int i = 0; i < size; i++) {
                    // 日付項目のみ更新
                    ListRow info = getItem(i);
                    if (info.getViewType() == 0) {
                        DateHeaderRow r = (info instanceof DateHeaderRow) ? (DateHeaderRow) info : null;
                        if (r != null) {
                            r.selectable = selectable;
                        }
                        adapter.notifyItemChanged(i, new Pair<>("dateSelectable", selectable));
                    }
                }
            }
        }

        /*
         * 選択コンテンツのプロテクト状態の更新.
         * Updating the protect state of the selected contents.
         */
        public final void updateDateSelection() {
            // Derives the protect state of the selection by looking up each selected thumbnail in
            // the photo store. PROTECT 'enable' sets hasProtected, any other value clears
            // noUnprotected, and the scan stops once both are known. progressData gets true only
            // if something is selected and no looked-up item was unprotected. protectState becomes
            // 1 when all are protected, 2 when mixed, and 3 when none are. Example: three
            // selected, one protected gives progress false and state 2.
            List<String> selectedIds = viewModel.getSelectedContentsIds();
            int count = getItemCount();
            boolean allProtected = false;
            int protectState = 1;
            int selectedCount;
            boolean hasProtected;
            boolean noUnprotected;
            if (count > 0) {
                int size = getItemCount();
                selectedCount = 0;
                hasProtected = false;
                noUnprotected = true;
                for (int i = 0; i < size; i++) {
                    ListRow info = getItem(i);
                    if (info.getViewType() == 1) {
                        ContentsRow r = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                        if (r != null) {
                            String id = r.item.id;
                            if (selectedIds.contains(id)) {
                                // 選択されている場合
                                selectedCount++;
                                // プロテクトの確認
                                Map<String, Map<String, String>> map =
                                        AIApplication.Companion.getPhotoStore().queryImages(r.item.id);
                                // An item with no store record still counts as selected but sets
                                // neither flag. A selection made only of such items therefore
                                // posts true with protectState 3.
                                if (map != null) {
                                    Map<String, String> info2 = map.get(r.item.id);
                                    if (info2 != null) {
                                        if (Objects.equals("enable", info2.get("PROTECT"))) {
                                            hasProtected = true;
                                        } else {
                                            noUnprotected = false;
                                        }
                                    }
                                }
                                if (!noUnprotected && hasProtected) {
                                    // 両方見つかったら確認を終了
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                selectedCount = 0;
                hasProtected = false;
                noUnprotected = true;
            }
            // With nothing selected, allProtected stays false even though noUnprotected is still
            // true.
            if (selectedCount != 0) {
                allProtected = noUnprotected;
            }
            viewModel.progressData.postValue(allProtected);
            ContentsListViewModel2 model;
            if (hasProtected) {
                model = viewModel;
                if (!allProtected) {
                    protectState = 2;
                }
            } else {
                model = viewModel;
                protectState = 3;
            }
            model.protectState = protectState;
        }

        /*
         * コンテンツアイテム検索
         * Search content items.
         */
        public final PhotoItem findContentItem(String contentId) {
            // Linear search over the thumbnail rows by item id that returns the first match. It
            // returns null for a null id, an empty list or no match.
            PhotoItem found = null;
            if (contentId == null) {
                return null;
            }
            if (getItemCount() > 0) {
                int size = getItemCount();
                for (int i = 0; i < size; i++) {
                    ListRow info = getItem(i);
                    if (info.getViewType() == 1) {
                        ContentsRow r = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                        if (r != null && Objects.equals(r.item.id, contentId)) {
                            return r.item;
                        }
                    }
                }
            }
            return found;
        }

        /**
         * Called by DateHeaderDecoration to fill the floating header view. Dates in the current
         * year or later leave out the year, and earlier dates show it. The check icon shows only
         * in selection mode. The header's checked flag is recomputed from the grouped map: it is
         * true only if every PhotoItem of that date is checked, and also true for an empty group.
         */
        @Override
        public final void bindHeader(View headerView, int position) {
            if (getItemViewType(position) == 0) {
                Object info = getItem(position);
                DateHeaderRow dateItem = (info instanceof DateHeaderRow) ? (DateHeaderRow) info : null;
                if (dateItem != null) {
                    // The calendar starts at the current time, so nowYear is this year in the
                    // default time zone. The locale only affects calendar rules.
                    Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                    boolean allChecked = true;
                    int nowYear = calendar.get(Calendar.YEAR);
                    calendar.setTime(dateItem.date);
                    int rowYear = calendar.get(Calendar.YEAR);
                    // 日付表示
                    TextView dateText = (TextView) headerView.findViewById(R.id.photo_date_txt_date);
                    Context context;
                    long time;
                    int flags;
                    if (rowYear >= nowYear) {
                        context = PhotoListFragment.this.getContext();
                        time = dateItem.date.getTime();
                        flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
                    } else {
                        context = PhotoListFragment.this.getContext();
                        time = dateItem.date.getTime();
                        flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
                    }
                    dateText.setText(DateUtils.formatDateTime(context, time, flags));
                    // 曜日表示
                    ((TextView) headerView.findViewById(R.id.photo_date_txt_day))
                            .setText(DateUtils.formatDateTime(AIApplication.Companion.getContext(),
                                    dateItem.date.getTime(),
                                    DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY));
                    // 選択系表示
                    ImageView checkImage = (ImageView) headerView.findViewById(R.id.date_img_check);
                    Space notSelectableSpace = (Space) headerView.findViewById(R.id.date_space_not_selectable);
                    Space selectableSpace = (Space) headerView.findViewById(R.id.date_space_selectable);
                    if (viewModel.isSelectionMode()) {
                        checkImage.setVisibility(View.VISIBLE);
                        notSelectableSpace.setVisibility(View.GONE);
                        selectableSpace.setVisibility(View.VISIBLE);
                    } else {
                        checkImage.setVisibility(View.GONE);
                        notSelectableSpace.setVisibility(View.VISIBLE);
                        selectableSpace.setVisibility(View.GONE);
                    }
                    // The grouped map is expected to hold ArrayList<PhotoItem> values keyed by the
                    // header's Date. A date with no entry leaves the stored checked flag
                    // unchanged.
                    ArrayList<PhotoItem> dateList = (ArrayList<PhotoItem>) viewModel.getGroupedMap().get(dateItem.date);
                    if (dateList != null) {
                        for (PhotoItem p : dateList) {
                            if (!p.checked) {
                                allChecked = false;
                                break;
                            }
                        }
                        dateItem.checked = allChecked;
                    }
                    BaseFragment fragment;
                    int iconResource;
                    if (dateItem.checked) {
                        fragment = PhotoListFragment.this;
                        iconResource = R.drawable.play_check_date;
                    } else {
                        fragment = PhotoListFragment.this;
                        iconResource = R.drawable.play_uncheck_date;
                    }
                    fragment.setImage(checkImage, iconResource);
                }
            }
        }

        /**
         * Full bind. The first bind hides the loading bar. Headers get a fresh DateInfo and
         * check-icon listener. Outside selection mode, the header row's own checked and selectable
         * flags are reset, so the reset persists into later binds. Thumbnails delegate to
         * bindThumbnail.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailHolder = null;
            // ローディング非表示
            if (binding.loadingBar.getVisibility() == View.VISIBLE) {
                binding.loadingBar.setVisibility(View.GONE);
            }
            if (getItemViewType(position) == 0) {
                // ヘッダーの場合
                DateViewHolder dateHolder = (holder instanceof DateViewHolder) ? (DateViewHolder) holder : null;
                ListRow info = getItem(position);
                if (info instanceof DateHeaderRow && dateHolder != null) {
                    DateHeaderRow item = (DateHeaderRow) info;
                    ClickActionListener listener = new ClickActionListener(PhotoListFragment.this, dateHolder, this, 3);
                    Date date = item.date;
                    boolean editing = viewModel.isSelectionMode();
                    dateHolder.dateData = new DateInfo(date);
                    BaseDateItemBinding dateBinding = dateHolder.dateBinding;
                    dateBinding.checkIcon.setOnClickListener(listener);
                    dateBinding.setItem(dateHolder.dateData);
                    boolean selectable;
                    if (editing) {
                        // 選択モード
                        dateBinding.setChecked(item.checked);
                        // In selection mode, the row's stored selectable flag decides whether the
                        // header's check control is editable.
                        selectable = item.selectable;
                    } else {
                        // 通常モード
                        selectable = false;
                        item.checked = false;
                        dateBinding.setChecked(false);
                        item.selectable = false;
                    }
                    dateBinding.setEditing(selectable);
                    dateBinding.executePendingBindings();
                }
            } else {
                // サムネイルの場合
                if (holder instanceof ThumbnailViewHolder) {
                    thumbnailHolder = (ThumbnailViewHolder) holder;
                }
                ListRow info = getItem(position);
                if (info instanceof ContentsRow && thumbnailHolder != null) {
                    thumbnailHolder.bindThumbnail((ContentsRow) info);
                }
            }
        }

        /**
         * Empty payloads fall back to the full bind. Otherwise each Pair payload is applied in
         * order by its key. Thumbnails handle 'check', 'favorite', 'reload', 'areaselectStart',
         * 'areadeselect' and 'areaselectFix'; headers handle 'dateSelectable' and 'dateChecked'.
         * Unknown keys, non-Pair payloads and non-Boolean values are skipped. Because RecyclerView
         * can merge several notifications, one call may apply several keys.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (payloads.size() > 0) {
                int viewType = getItemViewType(position);
                if (viewType != 0) {
                    if (viewType == 1) {
                        // サムネイルの場合
                        ThumbnailViewHolder th = (holder instanceof ThumbnailViewHolder) ? (ThumbnailViewHolder) holder : null;
                        for (Object payload : payloads) {
                            if (payload instanceof Pair) {
                                Pair<?, ?> pair = (Pair<?, ?>) payload;
                                if (Objects.equals(pair.getFirst(), "check")) {
                                    // 選択状態の更新
                                    Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                    if (b != null && th != null) {
                                        th.setCheckedState(b);
                                    }
                                } else if (Objects.equals(pair.getFirst(), "favorite")) {
                                    // お気に入り状態の更新
                                    Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                    if (b != null && th != null) {
                                        boolean isFavoriteNow = b;
                                        // The favorite flag is shown through the binding's
                                        // recording variable.
                                        th.thumbnailBinding.setRecording(isFavoriteNow);
                                    }
                                } else if (Objects.equals(pair.getFirst(), "reload")) {
                                    // サムネイルの再表示
                                    ListRow info = getItem(position);
                                    if (info instanceof ContentsRow) {
                                        Logger.INSTANCE.log(this, "onBindViewHolder",
                                                "\u672a\u53d6\u5f97\u306e\u30b5\u30e0\u30cd\u30a4\u30eb\u304c\u3042\u308b\u305f\u3081\u518d\u66f4\u65b0.");
                                        if (th != null) {
                                            th.bindThumbnail((ContentsRow) info);
                                        }
                                    }
                                } else if (Objects.equals(pair.getFirst(), "areaselectStart")) {
                                    // 範囲選択の開始
                                    Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                    // Marks the anchor row and shows its overlay views, matching
                                    // what bindThumbnail shows for the anchor id on a full bind.
                                    if (b != null && th != null) {
                                        th.setCheckedState(b);
                                    }
                                    if (th != null) {
                                        th.thumbnailBinding.thumbnailImage.setVisibility(View.VISIBLE);
                                        th.thumbnailBinding.thumbnailTitle.setVisibility(View.VISIBLE);
                                    }
                                } else if (Objects.equals(pair.getFirst(), "areadeselect")) {
                                    if (th == null) {
                                        continue;
                                    }
                                    // オーバーレイ、選択アイコンを非表示
                                    th.hideAreaOverlay();
                                } else if (Objects.equals(pair.getFirst(), "areaselectFix")) {
                                    // 範囲選択の終了
                                    Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                    if (b != null && th != null) {
                                        th.setCheckedState(b);
                                    }
                                    if (th == null) {
                                        continue;
                                    }
                                    // オーバーレイ、選択アイコンを非表示
                                    th.hideAreaOverlay();
                                }
                            }
                        }
                    }
                } else {
                    // ヘッダーの場合
                    DateViewHolder h = (holder instanceof DateViewHolder) ? (DateViewHolder) holder : null;
                    for (Object payload : payloads) {
                        if (payload instanceof Pair) {
                            Pair<?, ?> pair = (Pair<?, ?>) payload;
                            if (Objects.equals(pair.getFirst(), "dateSelectable")) {
                                // 選択モードの更新
                                Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                if (b != null && h != null) {
                                    boolean selectable = b;
                                    h.dateBinding.setEditing(selectable);
                                }
                                continue;
                            }
                            if (Objects.equals(pair.getFirst(), "dateChecked")) {
                                // 選択状態の更新
                                Boolean b = (pair.getSecond() instanceof Boolean) ? (Boolean) pair.getSecond() : null;
                                if (b != null && h != null) {
                                    boolean checked = b;
                                    h.dateBinding.setChecked(checked);
                                }
                            }
                        }
                    }
                }
            } else {
                // 通常の更新の場合
                onBindViewHolder(holder, position);
            }
        }

        /**
         * Type 0 inflates a header row; any other type inflates a thumbnail row. The thumbnail
         * icon, gesture view and title are forced square at CommonUtil.itemWidthFour pixels, and
         * the divider is given that width, so every cell matches the four-column width whatever
         * the layout file says.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                // ヘッダーの場合
                BaseDateItemBinding dateBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.row_date, parent, false);
                viewHolder = new DateViewHolder(dateBinding);
            } else {
                // サムネイルの場合
                AreaSelectThumbnailBinding thumbnailBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.row_thumbnail, parent, false);

                // 幅、高さをサムネイルの幅に設定
                ViewGroup.LayoutParams iconParams = thumbnailBinding.thumbnailIcon.getLayoutParams();
                iconParams.height = iconParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailIcon.setLayoutParams(iconParams);

                ViewGroup.LayoutParams gestureParams = thumbnailBinding.detectThumbnailView.getLayoutParams();
                gestureParams.height = gestureParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.detectThumbnailView.setLayoutParams(gestureParams);

                ViewGroup.LayoutParams dividerParams = thumbnailBinding.thumbnailDivider.getLayoutParams();
                dividerParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailDivider.setLayoutParams(dividerParams);

                ViewGroup.LayoutParams titleParams = thumbnailBinding.thumbnailTitle.getLayoutParams();
                titleParams.height = titleParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailTitle.setLayoutParams(titleParams);
                viewHolder = new ThumbnailViewHolder(thumbnailBinding);
            }
            return viewHolder;
        }

        /**
         * Clears state that a recycled holder could carry to another row: header editing and
         * check, and thumbnail favorite, check and overlay. The LiveData observer is not touched
         * here; bindThumbnail replaces it on the next bind.
         */
        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder _holder) {
            if (_holder instanceof DateViewHolder) {
                DateViewHolder holder = (DateViewHolder) _holder;
                // 編集モード無効
                holder.dateBinding.setEditing(false);
                // チェック無効
                holder.dateBinding.setChecked(false);
            } else if (_holder instanceof ThumbnailViewHolder) {
                ThumbnailViewHolder holder = (ThumbnailViewHolder) _holder;
                holder.thumbnailBinding.setRecording(false);
                // チェック無効
                holder.setCheckedState(false);
                // オーバーレイ、選択アイコンを非表示
                holder.hideAreaOverlay();
            }
        }

        /*
         * 選択状態の更新
         * Updating the selection state.
         */
        public final void updateSelectionActions() {
            // Posts busyData true when anything is selected and false otherwise.
            ContentsListViewModel2 model = viewModel;
            boolean isSelected = !model.getSelectedContentsIds().isEmpty();
            // メニューの更新
            model.busyData.postValue(isSelected);
        }

        /** The fragment that shows this adapter. */
        public final PhotoListFragment fragment = PhotoListFragment.this;

        public ContentsAdapter() {
            // ItemDiffCallback decides which rows submitList treats as moved, kept or changed.
            super(new ItemDiffCallback());
        }

        /*
         * コンテンツアイテム取得
         * Get content item.
         */
        public final ListRow getListRow(int position) {
            // Exposes ListAdapter's protected getItem to the fragment and holders. The position
            // must lie within the current list.
            return getItem(position);
        }

        @Override
        public final int getHeaderPosition(int position) {
            while (getItemViewType(position) != 0) {
                if (--position < 0) {
                    position = -1;
                    break;
                }
            }
            return position;
        }

        @Override
        public final boolean isHeader(int position) {
            return getItemViewType(position) == 0;
        }

        @Override
        public final void invalidateHeaders() {
        }

        @Override
        public final int getItemViewType(int position) {
            // Row types are 0 for DateHeaderRow and 1 for ContentsRow throughout this class.
            // getItem throws for a position outside the current list.
            return getItem(position).getViewType();
        }
    }

    /*
     * サムネイル一覧画面DateViewHolderクラス.
     * Thumbnail list screen DateViewHolder class.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Rebuilt on every full bind from the row's date.
         */
        public DateInfo dateData;
        public final BaseDateItemBinding dateBinding;

        public DateViewHolder(BaseDateItemBinding dateBinding) {
            super(dateBinding.getRoot());
            this.dateBinding = dateBinding;
        }
    }

    /*
     * サムネイル一覧画面ThumbnailViewHolderクラス.
     * Thumbnail list screen ThumbnailViewHolder class.
     */
    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder
            implements DetectThumbnailView.DetectThumbnailViewGestureListener {
        public static final int DEFAULT_STATE = 0;
        /**
         * Recreated in every bindThumbnail with the row's id. Gestures look up their item through
         * its contentId first, and onCameraEvent reads its showProgress.
         */
        public CameraUiState thumbnailData;
        public final AreaSelectThumbnailBinding thumbnailBinding;
        /**
         * The LiveData and observer from the last bind are kept so the next bind can remove the
         * old subscription before adding a new one.
         */
        private LiveData boundContents;
        private FragmentObserver2 boundObserver;

        public ThumbnailViewHolder(AreaSelectThumbnailBinding thumbnailBinding) {
            super(thumbnailBinding.getRoot());
            this.thumbnailBinding = thumbnailBinding;
        }

        /**
         * Binds one PhotoItem: it makes this holder the gesture listener, creates a new
         * CameraUiState, and sets the checked look. In selection mode the item's checked flag is
         * shown, and only the range anchor gets the overlay. Outside selection mode the item is
         * unchecked in place. Finally it moves the observer to the new state's contents LiveData.
         */
        public final void bindThumbnail(ContentsRow thumbnailItem) {
            PhotoItem photoItem = thumbnailItem.item;
            // 選択モードかどうか
            boolean isSelectable = viewModel.isSelectionMode();
            String anchor = viewModel.selectionAnchor;
            thumbnailData = new CameraUiState(photoItem.id);
            AreaSelectThumbnailBinding itemBinding = this.thumbnailBinding;
            // ジェスチャーリスナーセット
            itemBinding.detectThumbnailView.setOnDetectThumbnailViewGestureListener(this);
            itemBinding.setUiState(thumbnailData);
            if (isSelectable) {
                // 選択モード
                itemBinding.setLoading(photoItem.checked);
                if (Objects.equals(photoItem.id, anchor)) {
                    // オーバーレイ表示、選択アイコン表示
                    thumbnailBinding.thumbnailImage.setVisibility(View.VISIBLE);
                    thumbnailBinding.thumbnailTitle.setVisibility(View.VISIBLE);
                } else {
                    hideAreaOverlay();
                }
            } else {
                // 通常モード
                photoItem.checked = false;
                itemBinding.setLoading(false);
                hideAreaOverlay();
            }
            // Applies the bound values now instead of on the next frame, so the row shows the new
            // item before it is drawn.
            itemBinding.executePendingBindings();
            // The observer from the previous bind is removed, and a new one is added to the UI
            // state LiveData, tied to the view lifecycle.
            if (boundContents != null && boundObserver != null) {
                boundContents.removeObserver(boundObserver);
            }
            boundContents = null;
            boundObserver = null;
            // Without a view lifecycle owner the holder keeps no observer.
            LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
            if (owner != null) {
                FragmentObserver2 observer = new FragmentObserver2(photoItem, this, 3);
                CameraUiState data = thumbnailData;
                if (data != null) {
                    LiveData liveData = data.contents;
                    if (liveData != null) {
                        liveData.observe(owner, observer);
                        boundContents = liveData;
                        boundObserver = observer;
                    }
                }
            }
        }

        /**
         * Works only in selection mode, with a resolved id and isDirty clear. It sets isDirty,
         * raises the view, and moves it toward the centre of rootLayout over 200ms. It then hands
         * the id, view and saved elevation to PhotoListPreviewAnimationListener. This method does
         * not clear isDirty, and while it is set, taps, long presses and double taps are ignored.
         */
        @Override
        public final void onDoubleTap2() {
            Logger.INSTANCE.log(this, "onDoubleTap", null);
            int position = getBindingAdapterPosition();
            CameraUiState data = thumbnailData;
            // The item is found by the id stored at bind time. The row at the holder's adapter
            // position is the fallback.
            PhotoItem selectedItem = adapter.findContentItem(data != null ? data.contentId : null);
            if (selectedItem == null) {
                // 見つからなかった場合
                ListRow info = adapter.getListRow(position);
                ContentsRow contentsRow = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                selectedItem = (contentsRow != null) ? contentsRow.item : null;
            }
            String contentId = (selectedItem != null) ? selectedItem.id : null;
            if (!viewModel.isSelectionMode()) {
                return;
            }
            if (contentId == null) {
                return;
            }
            ContentsListViewModel2 model = viewModel;
            if (model.isDirty) {
                return;
            }
            model.isDirty = true;
            View view = thumbnailBinding.getRoot();
            View container = binding.rootLayout;

            // 値の保持
            float preTransZ = view.getTranslationZ();
            // Elevation 1 draws the moving thumbnail above its neighbours. The previous value is
            // saved so it can be passed on.
            view.setTranslationZ(1.0F);
            int[] itemLocation = new int[2];
            view.getLocationOnScreen(itemLocation);
            int[] containerLocation = new int[2];
            container.getLocationOnScreen(containerLocation);

            // 画面中央への移動量
            int toXDelta = (containerLocation[0] + container.getWidth() / 2) - (itemLocation[0] + view.getWidth() / 2);
            int toYDelta = (containerLocation[1] + container.getHeight() / 2) - (itemLocation[1] + view.getHeight() / 2);

            Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, toXDelta,
                    Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, toYDelta);
            animation.setDuration(200L);
            animation.setRepeatCount(0);
            // With fillAfter false, the view returns to its place when the animation ends.
            animation.setFillAfter(false);
            animation.setAnimationListener(new PhotoListPreviewAnimationListener(PhotoListFragment.this, contentId, view,
                    preTransZ));
            view.startAnimation(animation);
        }

        /**
         * Ignored while isDirty is set. In selection mode with an anchor set, it completes a range
         * selection; with no anchor, it toggles the tapped item. Outside selection mode, it opens
         * the single view, guarded by navigating so that only one navigation starts.
         */
        @Override
        public final void onSingleTapConfirmed2() {
            Logger.INSTANCE.log(this, "onSingleTapConfirmed", null);
            if (viewModel.isDirty) {
                return;
            }
            int position = getBindingAdapterPosition();
            CameraUiState data = thumbnailData;
            PhotoItem selectedItem = adapter.findContentItem(data != null ? data.contentId : null);
            if (selectedItem == null) {
                // 見つからなかった場合
                ListRow info = adapter.getListRow(position);
                ContentsRow contentsRow = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                selectedItem = (contentsRow != null) ? contentsRow.item : null;
            }
            if (selectedItem != null) {
                boolean isSelectable = viewModel.isSelectionMode();
                boolean allChecked = true;
                if (isSelectable) {
                    // 選択モード
                    String anchor = viewModel.selectionAnchor;
                    if (anchor != null) {
                        // 範囲選択
                        selectedItem.checked = true;
                        String itemPath = selectedItem.id;
                        int itemCount = adapter.getItemCount();
                        int newPosition;
                        int oldPosition;
                        if (itemCount > 0) {
                            newPosition = -1;
                            oldPosition = -1;
                            // The loop stops as soon as both the anchor row and the tapped row are
                            // found.
                            for (int i = 0; i < itemCount; i++) {
                                ListRow info = adapter.getListRow(i);
                                if (info.getViewType() == 1) {
                                    ContentsRow itemInfo = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                                    if (itemInfo != null) {
                                        if (Objects.equals(itemInfo.item.id, anchor)) {
                                            oldPosition = i;
                                        }
                                        if (Objects.equals(itemInfo.item.id, itemPath)) {
                                            newPosition = i;
                                        }
                                    }
                                }
                                if (oldPosition != -1 && newPosition != -1) {
                                    break;
                                }
                            }
                        } else {
                            oldPosition = -1;
                            newPosition = -1;
                        }
                        // If the anchor row is no longer in the list, both positions become -1.
                        // That falls into the equal-position branch, which then selects nothing.
                        if (oldPosition == -1) {
                            oldPosition = -1;
                            newPosition = -1;
                        }
                        ArrayList<String> idList = new ArrayList<>();
                        // Example: anchor at 2, tap at 7. Rows 2 to 7 inclusive are checked,
                        // header rows inside the range are skipped by the ContentsRow test, and
                        // one range notification covers 6 rows.
                        if (oldPosition < newPosition) {
                            for (int j = oldPosition; j <= newPosition; j++) {
                                ListRow info = adapter.getListRow(j);
                                ContentsRow row = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                                if (row != null) {
                                    PhotoItem item = row.item;
                                    item.checked = true;
                                    viewModel.addSelectedId(item.id);
                                    idList.add(row.item.id);
                                }
                            }
                            adapter.notifyItemRangeChanged(oldPosition, newPosition - oldPosition + 1,
                                    new Pair<>("areaselectFix", Boolean.TRUE));
                            // 日付の選択状態を更新
                            if (Objects.equals("date", PrefsHolder.preferences.getString("DisplayMode", null))) {
                                boolean done = false;
                                int searchFrom = newPosition;
                                while (!done) {
                                    int headerPosition = -1;
                                    DateHeaderRow header = null;
                                    for (int p = searchFrom; p >= 0; p--) {
                                        ListRow info = adapter.getListRow(p);
                                        if (info.getViewType() == 0) {
                                            if (info instanceof DateHeaderRow) {
                                                header = (DateHeaderRow) info;
                                                headerPosition = p;
                                            }
                                            break;
                                        }
                                    }
                                    if (headerPosition < oldPosition) {
                                        done = true;
                                    } else {
                                        searchFrom--;
                                    }
                                    if (header != null && headerPosition != -1) {
                                        ArrayList<PhotoItem> dateList =
                                                (ArrayList<PhotoItem>) viewModel.getGroupedMap().get(header.date);
                                        if (dateList != null) {
                                            boolean headerChecked = true;
                                            for (PhotoItem dp : dateList) {
                                                if (!dp.checked) {
                                                    headerChecked = false;
                                                    break;
                                                }
                                            }
                                            header.checked = headerChecked;
                                            adapter.notifyItemChanged(headerPosition,
                                                    new Pair<>("dateChecked", headerChecked));
                                        }
                                    }
                                }
                            }
                        } else if (oldPosition == newPosition) {
                            // 同じ位置の場合
                            if (newPosition != -1) {
                                viewModel.addSelectedId(selectedItem.id);
                                adapter.notifyItemChanged(newPosition, new Pair<>("areaselectFix", Boolean.TRUE));
                                idList.add(selectedItem.id);
                            }
                        } else {
                            // A tap above the anchor works like the forward case with the ends
                            // swapped, so the range still runs from the lower position to the
                            // higher one.
                            for (int j = newPosition; j <= oldPosition; j++) {
                                ListRow info = adapter.getListRow(j);
                                ContentsRow row = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                                if (row != null) {
                                    PhotoItem item = row.item;
                                    item.checked = true;
                                    viewModel.addSelectedId(item.id);
                                    idList.add(row.item.id);
                                }
                            }
                            adapter.notifyItemRangeChanged(newPosition, oldPosition - newPosition + 1,
                                    new Pair<>("areaselectFix", Boolean.TRUE));
                            // 日付の選択状態を更新
                            if (Objects.equals("date", PrefsHolder.preferences.getString("DisplayMode", null))) {
                                // Same header walk as the forward case, starting from the anchor
                                // end, which is the lower row here.
                                boolean done = false;
                                int searchFrom = oldPosition;
                                while (!done) {
                                    int headerPosition = -1;
                                    DateHeaderRow header = null;
                                    for (int p = searchFrom; p >= 0; p--) {
                                        ListRow info = adapter.getListRow(p);
                                        if (info.getViewType() == 0) {
                                            header = (info instanceof DateHeaderRow) ? (DateHeaderRow) info : null;
                                            headerPosition = p;
                                            break;
                                        }
                                    }
                                    if (headerPosition < newPosition) {
                                        done = true;
                                    } else {
                                        searchFrom--;
                                    }
                                    if (header != null && headerPosition != -1) {
                                        ArrayList<PhotoItem> dateList =
                                                (ArrayList<PhotoItem>) viewModel.getGroupedMap().get(header.date);
                                        if (dateList != null) {
                                            boolean headerChecked = true;
                                            for (PhotoItem dp : dateList) {
                                                if (!dp.checked) {
                                                    headerChecked = false;
                                                    break;
                                                }
                                            }
                                            header.checked = headerChecked;
                                            adapter.notifyItemChanged(headerPosition,
                                                    new Pair<>("dateChecked", headerChecked));
                                        }
                                    }
                                }
                            }
                        }

                        // 範囲選択の操作が終わったので保存していた値をクリア
                        ContentsListViewModel2 model = viewModel;
                        // The anchor is cleared in every range case, so the next tap is a plain
                        // toggle again.
                        model.selectionAnchor = null;
                        // Details for the newly added ids are requested only when no fetch is
                        // running and at least one id was added. isFetching is set before the
                        // request, so the check here and in the progress dialog blocks a second
                        // request meanwhile.
                        if (!model.isFetching && !idList.isEmpty()) {
                            FragmentActivity activity = requireActivity();
                            if (activity instanceof ScreenController) {
                                ((ScreenController) activity).setMenuVisible(true);
                            }
                            PhotoListFragment fragment = PhotoListFragment.this;
                            ContentsListViewModel2 fetchModel = fragment.viewModel;
                            fetchModel.isFetching = true;
                            fetchModel.pendingItemSource.observe(fragment, fragment.selectionObserver);
                            ContentsListViewModel2 requestModel = viewModel;
                            // The request writes to pendingItemData, while selectionObserver
                            // watches pendingItemSource with the fragment's own lifecycle, not the
                            // view's.
                            requestModel.contentsRepository.getImageInfoList(idList, requestModel.pendingItemData);
                            // スリープ無効
                            CommonUtil.setKeepScreenOn(requireActivity(), false);
                        }
                    } else {
                        // 範囲未選択
                        selectedItem.checked = !selectedItem.checked;
                        // 日付選択状態の判定
                        if (Objects.equals("date", PrefsHolder.preferences.getString("DisplayMode", null))) {
                            int headerPosition = -1;
                            DateHeaderRow header = null;
                            // The nearest header at or above the tapped row belongs to its date. A
                            // type-0 row that is not a DateHeaderRow ends the search with no
                            // header.
                            for (int p = position; p >= 0; p--) {
                                ListRow info = adapter.getListRow(p);
                                if (info.getViewType() == 0) {
                                    if (info instanceof DateHeaderRow) {
                                        header = (DateHeaderRow) info;
                                        headerPosition = p;
                                    }
                                    break;
                                }
                            }
                            if (header != null && headerPosition != -1) {
                                ArrayList<PhotoItem> dateList =
                                        (ArrayList<PhotoItem>) viewModel.getGroupedMap().get(header.date);
                                if (dateList != null) {
                                    // 全てのコンテンツが選択されているかどうか
                                    for (PhotoItem pi : dateList) {
                                        if (!pi.checked) {
                                            allChecked = false;
                                            break;
                                        }
                                    }
                                    header.checked = allChecked;
                                    adapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", allChecked));
                                }
                            }
                        }
                        if (selectedItem.checked) {
                            viewModel.addSelectedId(selectedItem.id);
                        } else {
                            viewModel.removeSelectedId(selectedItem.id);
                        }
                        adapter.notifyItemChanged(position, new Pair<>("check", selectedItem.checked));
                        // メニューの更新
                        adapter.updateSelectionActions();
                        // プロテクト状態の更新
                        adapter.updateDateSelection();
                    }
                } else {
                    // 通常モード
                    BaseFragment fragment = PhotoListFragment.this;
                    // navigating blocks a second navigation from a quick repeated tap.
                    // DialogListener.onResult clears it for some dialog tags.
                    if (!fragment.navigating) {
                        fragment.navigating = true;
                        View root = thumbnailBinding.getRoot();
                        NavController controller = ViewKt.findNavController(root);
                        ContentsListType listType = PhotoListFragment.this.getArgs().listType;
                        String contentsPath = selectedItem.id;
                        FilterMode mode = viewModel.filterMode;
                        // Passes the list type, item id and current filter mode; the last two
                        // arguments are null.
                        controller.navigate(new PhotoListToPhotoSingleDirections(listType, contentsPath, mode, null, null));
                    }
                }
            }
        }

        /**
         * Ignored while isDirty is set and outside selection mode. With no anchor, it vibrates,
         * checks the item, makes it the anchor, updates its date header and selection records, and
         * sends 'areaselectStart'. Long-pressing the anchor again sends 'areaselectFix' and clears
         * the anchor, leaving the item selected. A long press on another item while an anchor
         * exists only vibrates.
         */
        @Override
        public final void onLongPress2() {
            Logger.INSTANCE.log(this, "onLongPress", null);
            if (viewModel.isDirty) {
                return;
            }
            int position = getBindingAdapterPosition();
            CameraUiState data = thumbnailData;
            PhotoItem selectedItem = adapter.findContentItem(data != null ? data.contentId : null);
            if (selectedItem == null) {
                // 見つからなかった場合
                ListRow info = adapter.getListRow(position);
                ContentsRow contentsRow = (info instanceof ContentsRow) ? (ContentsRow) info : null;
                selectedItem = (contentsRow != null) ? contentsRow.item : null;
            }
            if (selectedItem != null) {
                if (viewModel.isSelectionMode()) {
                    // 選択モード
                    CommonUtil.vibrateShort();
                    ContentsListViewModel2 model = viewModel;
                    String anchor = model.selectionAnchor;
                    if (anchor == null) {
                        // 範囲選択の開始
                        boolean allChecked = true;
                        selectedItem.checked = true;
                        model.selectionAnchor = selectedItem.id;
                        // 日付選択状態の判定
                        if (Objects.equals("date", PrefsHolder.preferences.getString("DisplayMode", null))) {
                            int headerPosition = -1;
                            DateHeaderRow header = null;
                            for (int p = position; p >= 0; p--) {
                                ListRow info = adapter.getListRow(p);
                                if (info.getViewType() == 0) {
                                    header = (info instanceof DateHeaderRow) ? (DateHeaderRow) info : null;
                                    headerPosition = p;
                                    break;
                                }
                            }
                            if (header != null && headerPosition != -1) {
                                ArrayList<PhotoItem> dateList =
                                        (ArrayList<PhotoItem>) viewModel.getGroupedMap().get(header.date);
                                if (dateList != null) {
                                    // 全てのコンテンツが選択されているかどうか
                                    for (PhotoItem pi : dateList) {
                                        if (!pi.checked) {
                                            allChecked = false;
                                            break;
                                        }
                                    }
                                    header.checked = allChecked;
                                    adapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", allChecked));
                                }
                            }
                        }
                        // Added to selectedIds before the payload and menu updates, so
                        // updateSelectionActions and updateDateSelection already count the anchor.
                        viewModel.addSelectedId(selectedItem.id);
                        adapter.notifyItemChanged(position, new Pair<>("areaselectStart", Boolean.TRUE));
                        // メニューの更新
                        adapter.updateSelectionActions();
                        // プロテクト状態の更新
                        adapter.updateDateSelection();
                    } else if (Objects.equals(anchor, selectedItem.id)) {
                        // 開始位置を再度長押しした場合は範囲選択を終了
                        adapter.notifyItemChanged(position, new Pair<>("areaselectFix", Boolean.TRUE));
                        viewModel.selectionAnchor = null;
                    }
                }
            }
        }

        /**
         * Hides both overlay views that mark the range anchor.
         */
        public final void hideAreaOverlay() {
            thumbnailBinding.thumbnailImage.setVisibility(View.GONE);
            thumbnailBinding.thumbnailTitle.setVisibility(View.GONE);
        }

        public final void setCheckedState(boolean isChecked) {
            // The checked look is driven by the binding's loading variable.
            thumbnailBinding.setLoading(isChecked);
        }
    }

    /*
     * 一覧項目の差分判定クラス.
     * Item diff callback class.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            ListRow oldRow = (ListRow) oldItem;
            ListRow newRow = (ListRow) newItem;
            int viewType = oldRow.getViewType();
            DateHeaderRow newHeader = null;
            ContentsRow newContents = null;
            Object oldKey;
            Object newKey;
            // The type is taken from the old row, and a new row of the other class returns false.
            if (viewType == 0) {
                DateHeaderRow oldHeader = (oldRow instanceof DateHeaderRow) ? (DateHeaderRow) oldRow : null;
                if (newRow instanceof DateHeaderRow) {
                    newHeader = (DateHeaderRow) newRow;
                }
                if (oldHeader == null || newHeader == null) {
                    return false;
                }
                newHeader.selectable = oldHeader.selectable;
                newHeader.checked = oldHeader.checked;
                oldKey = oldHeader.date;
                newKey = newHeader.date;
            } else {
                if (1 != oldRow.getViewType()) {
                    return false;
                }
                ContentsRow oldContents = (oldRow instanceof ContentsRow) ? (ContentsRow) oldRow : null;
                if (newRow instanceof ContentsRow) {
                    newContents = (ContentsRow) newRow;
                }
                if (oldContents == null || newContents == null) {
                    return false;
                }
                oldKey = oldContents.item.id;
                newKey = newContents.item.id;
            }
            return Objects.equals(oldKey, newKey);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            ListRow oldRow = (ListRow) oldItem;
            ListRow newRow = (ListRow) newItem;
            int viewType = oldRow.getViewType();
            DateHeaderRow newHeader = null;
            ContentsRow newContents = null;
            Object oldKey;
            Object newKey;
            if (viewType == 0) {
                DateHeaderRow oldHeader = (oldRow instanceof DateHeaderRow) ? (DateHeaderRow) oldRow : null;
                if (newRow instanceof DateHeaderRow) {
                    newHeader = (DateHeaderRow) newRow;
                }
                if (oldHeader == null || newHeader == null) {
                    return false;
                }
                oldKey = oldHeader.date;
                newKey = newHeader.date;
            } else {
                if (1 != oldRow.getViewType()) {
                    return false;
                }
                ContentsRow oldContents = (oldRow instanceof ContentsRow) ? (ContentsRow) oldRow : null;
                if (newRow instanceof ContentsRow) {
                    newContents = (ContentsRow) newRow;
                }
                if (oldContents == null || newContents == null) {
                    return false;
                }
                oldKey = oldContents.item.id;
                newKey = newContents.item.id;
            }
            return Objects.equals(oldKey, newKey);
        }
    }

    /*
     * サムネイル一覧画面OnScrollListenerクラス.
     * Thumbnail list screen OnScrollListener class.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Logger.INSTANCE.log(this, "onScrollStateChanged", "newState:" + newState + " getState" + recyclerView.getScrollState());
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    reloadState = 1;
                }
            } else {
                // 停止
                reloadState = 3;
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Logger.INSTANCE.log(this, "onScrolled", "dx:" + dx + " dy:" + dy + " " + recyclerView.getScrollState());
            // A non-zero dy while already idle, as with a programmatic scroll or a layout shift,
            // sets 2. onCameraEvent then needs an extra event before it scans again.
            if (dy != 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                reloadState = 2;
            }
        }
    }

    /*
     * サムネイル一覧画面ダイアログリスナークラス.
     * Thumbnail list screen dialog listener class.
     */
    public final class DialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onShown(String tag, AlertDialog dialog) {
            Logger logger = Logger.INSTANCE;
            logger.log(this, "onOpenDialog", "tag = " + tag);
            if ("CONFIRM_DOWNLOAD".equals(tag)) {
                // ダウンロードダイアログ
                boolean hasMovie = false;
                for (String id : viewModel.getSelectedContentsIds()) {
                    // 動画の選択有無
                    if (kotlin.text.StringsKt.endsWith(id, "mp4", true)) {
                        hasMovie = true;
                    }
                }
                if (!hasMovie) {
                    TextView description = dialog.findViewById(R.id.dialog_download_txt_description);
                    if (description != null) {
                        description.setVisibility(View.GONE);
                    }
                }
                ImageView resizeImage = dialog.findViewById(R.id.dialog_download_img_resize_check);
                ImageView originalImage = dialog.findViewById(R.id.dialog_download_img_original_check);

                ViewGroup resizeButton = dialog.findViewById(R.id.dialog_download_container_resize);
                if (resizeButton != null) {
                    resizeButton.setOnClickListener(
                            new DispatchClickListener(this, resizeImage, originalImage, PhotoListFragment.this, 1));
                }

                ViewGroup originalButton = dialog.findViewById(R.id.dialog_download_container_original);
                if (originalButton != null) {
                    originalButton.setOnClickListener(
                            new ActionClickListener(this, resizeImage, originalImage, PhotoListFragment.this, 2));
                }
                TextView okButton = dialog.findViewById(R.id.dialog_download_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(new PhotoDialogClickListener(dialog, PhotoListFragment.this, 0));
                }

                TextView cancelButton = dialog.findViewById(R.id.dialog_download_txt_cancel_btn);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                }
            } else if ("CONFIRM_DELETE".equals(tag)) {
                // 削除ダイアログ
                TextView okButton = dialog.findViewById(R.id.dialog_confirm_delete_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(new PhotoDialogClickListener(dialog, PhotoListFragment.this, 1));
                }

                TextView cancelButton = dialog.findViewById(R.id.dialog_confirm_delete_txt_cancel_btn);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 3));
                }
            } else if ("CONFIRM_SHOW_FILTER".equals(tag)) {
                // 表示フィルターダイアログ
                ImageView allImage = dialog.findViewById(R.id.dialog_filter_img_all_check);
                ImageView excludeFavoriteImage = dialog.findViewById(R.id.dialog_filter_img_exclude_favorite_check);
                ImageView excludeRecommendImage = dialog.findViewById(R.id.dialog_filter_img_exclude_recommend_check);
                ImageView excludeFavoriteRecommendImage = dialog.findViewById(R.id.dialog_filter_img_exclude_favorite_recommend_check);

                // 初期値のセット
                switch (viewModel.filterMode) {
                    case ALL:
                        if (allImage != null) allImage.setVisibility(View.VISIBLE);
                        if (excludeFavoriteImage != null) excludeFavoriteImage.setVisibility(View.INVISIBLE);
                        if (excludeRecommendImage != null) excludeRecommendImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteRecommendImage != null) excludeFavoriteRecommendImage.setVisibility(View.INVISIBLE);
                        break;
                    case EXCLUDE_FAVORITE:
                        if (allImage != null) allImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteImage != null) excludeFavoriteImage.setVisibility(View.VISIBLE);
                        if (excludeRecommendImage != null) excludeRecommendImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteRecommendImage != null) excludeFavoriteRecommendImage.setVisibility(View.INVISIBLE);
                        break;
                    case EXCLUDE_RECOMMEND:
                        if (allImage != null) allImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteImage != null) excludeFavoriteImage.setVisibility(View.INVISIBLE);
                        if (excludeRecommendImage != null) excludeRecommendImage.setVisibility(View.VISIBLE);
                        if (excludeFavoriteRecommendImage != null) excludeFavoriteRecommendImage.setVisibility(View.INVISIBLE);
                        break;
                    case EXCLUDE_FAVORITE_RECOMMEND:
                        if (allImage != null) allImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteImage != null) excludeFavoriteImage.setVisibility(View.INVISIBLE);
                        if (excludeRecommendImage != null) excludeRecommendImage.setVisibility(View.INVISIBLE);
                        if (excludeFavoriteRecommendImage != null) excludeFavoriteRecommendImage.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                ViewGroup allButton = dialog.findViewById(R.id.dialog_filter_container_all);
                ViewGroup excludeFavoriteButton = dialog.findViewById(R.id.dialog_filter_container_exclude_favorite);
                ViewGroup excludeRecommendButton = dialog.findViewById(R.id.dialog_filter_container_exclude_recommend);
                ViewGroup excludeFavoriteRecommendButton = dialog.findViewById(R.id.dialog_filter_container_exclude_favorite_recommend);
                if (allButton != null) {
                    allButton.setOnClickListener(new PhotoFilterClickListener3(this, allImage, excludeFavoriteImage,
                            excludeRecommendImage, excludeFavoriteRecommendImage, 0));
                }
                if (excludeFavoriteButton != null) {
                    excludeFavoriteButton.setOnClickListener(new FilterClickListener(this, allImage, excludeFavoriteImage,
                            excludeRecommendImage, excludeFavoriteRecommendImage, 0));
                }
                if (excludeRecommendButton != null) {
                    excludeRecommendButton.setOnClickListener(new PhotoFilterClickListener3(this, allImage, excludeFavoriteImage,
                            excludeRecommendImage, excludeFavoriteRecommendImage, 1));
                }
                if (excludeFavoriteRecommendButton != null) {
                    excludeFavoriteRecommendButton.setOnClickListener(new FilterClickListener(this, allImage,
                            excludeFavoriteImage, excludeRecommendImage, excludeFavoriteRecommendImage, 1));
                }

                TextView okButton = dialog.findViewById(R.id.dialog_filter_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(new FilterClickListener(dialog, excludeFavoriteImage, excludeRecommendImage,
                            excludeFavoriteRecommendImage, PhotoListFragment.this, 2));
                }

                TextView cancelButton = dialog.findViewById(R.id.dialog_filter_txt_cancel_btn);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogButtonListener(dialog, 5));
                }
            } else if ("DOWNLOAD_PROGRESS".equals(tag)) {
                // ダウンロードプログレスダイアログ
                TextView progressText = dialog.findViewById(R.id.dialog_progress_download_txt_progress);
                int visibility;
                // With more than one selected item, the counter starts at "1/N", for example
                // "1/5". A single item hides it.
                if (viewModel.getSelectedContentsIds().size() > 1) {
                    String count = Strings.concat("1/", String.valueOf(viewModel.getSelectedContentsIds().size()));
                    if (progressText != null) {
                        progressText.setText(count);
                    }
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                if (progressText != null) {
                    progressText.setVisibility(visibility);
                }

                TextView cancelButton = dialog.findViewById(R.id.dialog_progress_download_txt_cancel_btn);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new PhotoListClickListener(PhotoListFragment.this, 6));
                }

                // カメラにコマンドを送信
                PhotoListFragment fragment = PhotoListFragment.this;
                ContentsListViewModel2 model = fragment.viewModel;
                // The download starts only if no fetch is running, and isFetching is set first, so
                // showing the dialog again during a download starts no second one.
                if (!model.isFetching) {
                    model.isFetching = true;
                    model.pendingItemSource.observe(fragment, fragment.selectionObserver);
                    // 画像をダウンロードする
                    ContentsListViewModel2 downloadModel = viewModel;
                    boolean resize = resizeEnabled;
                    logger.log(downloadModel, "downloadContents", "isResize=" + resize);
                    List<String> idList = downloadModel.getSelectedContentsIds();
                    // LinkedHashMap keeps the order of the selected ids. Each id maps to the path
                    // returned by PathUtil.getPath(2, true), which is called once per id.
                    Map copiedList = new LinkedHashMap<>();
                    for (String id : idList) {
                        copiedList.put(id, PathUtil.instance.getPath(2, true));
                    }
                    downloadModel.contentsRepository.downloadImage(copiedList, PhotoListFragment.this,
                            downloadModel.pendingItemData, resize);
                    // スリープ禁止解除
                    CommonUtil.setKeepScreenOn(requireActivity(), false);
                }
            } else if ("DELETE_ERROR".equals(tag)
                       || "DELETE_SOME_ERROR".equals(tag)
                       || "DELETE_PROTECT_ERROR".equals(tag)
                       || "DELETE_PROTECT_INCLUDE_ERROR".equals(tag)
                       || "DOWNLOAD_ERROR".equals(tag)
                       || "DOWNLOAD_SOME_ERROR".equals(tag)
                       || "DOWNLOAD_SUCCESS".equals(tag)
                       || "REGISTER_FAVORITE_ERROR".equals(tag)
                       || "REGISTER_FAVORITE_SOME_ERROR".equals(tag)
                       || "UNREGISTER_FAVORITE_ERROR".equals(tag)
                       || "UNREGISTER_FAVORITE_SOME_ERROR".equals(tag)) {
                // 結果ダイアログ
                String msg = null;
                // Each result tag selects one string for the title. All of them share the OK
                // button, which dismisses the dialog.
                TextView title = dialog.findViewById(R.id.dialog_operation_result_txt_title);
                if ("DELETE_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_delete);
                } else if ("DELETE_SOME_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_delete_some);
                } else if ("DELETE_PROTECT_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_delete_protect);
                } else if ("DELETE_PROTECT_INCLUDE_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_include_protect);
                } else if ("DOWNLOAD_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_download);
                } else if ("DOWNLOAD_SOME_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_download_some);
                } else if ("DOWNLOAD_SUCCESS".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_finish_download);
                } else if ("REGISTER_FAVORITE_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_register_favorite);
                } else if ("REGISTER_FAVORITE_SOME_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_register_favorite_some);
                } else if ("UNREGISTER_FAVORITE_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_unregister_favorite);
                } else if ("UNREGISTER_FAVORITE_SOME_ERROR".equals(tag)) {
                    msg = PhotoListFragment.this.getString(R.string.gl_play_error_unregister_favorite_some);
                }
                if (title != null) {
                    title.setText(msg);
                }

                TextView okButton = dialog.findViewById(R.id.dialog_operation_result_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                }
            }
        }

        @Override
        public final void onResult(String tag, int result) {
            Logger.INSTANCE.log(this, "onCloseDialog", "result = " + result);
            if ("DOWNLOAD_PROGRESS".equals(tag) || "CONFIRM_DOWNLOAD".equals(tag)
                    || "CONFIRM_SHOW_FILTER".equals(tag) || "DELETE_PROTECT_ERROR".equals(tag)
                    || "DELETE_PROTECT_INCLUDE_ERROR".equals(tag) || "CONFIRM_DELETE".equals(tag)) {
                BaseFragment fragment = PhotoListFragment.this;
                fragment.navigating = false;
            }
        }
    }
}

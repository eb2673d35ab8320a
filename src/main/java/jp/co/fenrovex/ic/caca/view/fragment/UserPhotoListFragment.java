/*
 * Shows one user's contents as a four-column grid of date-header rows and contents rows taken from
 * UserAlbumViewModel, and runs selection, preview, navigation and dialog actions on them.
 * Lifecycle order matters: onCreateView builds the binding and the fragment-scoped view model,
 * onViewCreated then builds PhotoListAdapter, and subscribeUi attaches the data observers only
 * once the enter animation ends. Selection state lives in two places that are kept in step: the
 * checked and selectable flags on the row objects, and the view model's selected id list, range
 * anchor (lastQuery) and isDirty/isFetching guards. Views learn of changes through named Pair
 * payloads that the adapter's payload bind decodes. Camera events and scroll callbacks share
 * scrollState, which decides when visible thumbnails still showing progress are re-bound, while
 * content events reload the album.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.StringUtils;

import app.ui.decoration.DateHeaderItemDecoration;

import util.Logger;
import app.ui.callback.LiveDataObserver;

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

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import repository.RepositoryData;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.viewmodel.UserAlbumViewModel;

import factory.ViewModelFactory;

import app.settings.PrefsHolder;

import app.viewmodel.PhotoSingleViewModel;

import model.CameraUiState;
import model.DateInfo;

import kotlin.Pair;

import camera.CameraState;
import camera.FaceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.widget.DetectThumbnailView;

import app.enums.EnumValues;

import command.CommandType;

import app.camera.events.ImageRepository;
import app.camera.events.UserListManager;

import app.binding.BaseDateItemBinding;
import app.binding.ThumbnailBarBinding;
import app.binding.UserListBinding;

import contents.ContentsCache;
import contents.ContentsItem;
import contents.PhotoItem;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import nordatra.ActionClickListener;
import nordatra.CommonUtil;
import nordatra.ClickActionListener;
import nordatra.DialogButtonListener;
import nordatra.DispatchClickListener;
import nordatra.PathUtil;

import app.camera.event.LaunchNavListener;
import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.event.ScreenController;

import app.runnables.DispatchRunnable;

import app.ui.callback.ActionNavigationUserPhotoListToPhotoSingle;
import app.ui.callback.DialogDismissListener;
import app.ui.callback.FragmentObserver2;
import app.ui.callback.UserPhotoDialogClickListener;
import app.ui.callback.UserPhotoLayoutRestoreListener;
import app.ui.callback.UserPhotoListClickListener;
import app.ui.callback.UserPhotoListClickListener2;
import app.ui.callback.UserPhotoListFragmentArgs;
import app.ui.callback.UserPhotoListObserver;
import app.ui.callback.UserPhotoSpanSizeLookup;

import kotlin.ranges.IntRange;

import camerafragment.BaseFragment;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import kotlin.text.StringsKt;

/**
 * Receives four kinds of outside callbacks: camera events (thumbnail reload and album reload),
 * completion of an image request (closes the progress dialog), user list responses (refreshes the
 * shown user) and progress responses (posted to the main looper). All UI work from these callbacks
 * reads the binding, adapter and viewModel fields, so they rely on onCreateView and onViewCreated
 * having run first; each access throws the Kotlin uninitialized-property exception otherwise.
 */
public final class UserPhotoListFragment extends BaseFragment
        implements CameraEventListener, ImageRepository.CompletionListener,
        UserListManager.UserListListener, ImageRepository.ResponseListener {

    public static final int DEFAULT_VALUE;
    /**
     * Fragment-scoped album state created in onCreateView with the userId from the navigation
     * arguments. It owns the row list, the selected id list, the range anchor lastQuery, the
     * protectState value and the isDirty and isFetching guards that every tap handler reads before
     * acting. Because ViewModelProvider keys it to this fragment, the same instance comes back
     * when the view is rebuilt, which onViewCreated relies on to show an already loaded list at
     * once.
     */
    public UserAlbumViewModel viewModel;
    /**
     * Data binding for fragment_user_photo_list, assigned in onCreateView. Every method re-reads
     * this field and throws if it is still null, so no UI callback may run before onCreateView.
     */
    public UserListBinding binding;
    /**
     * Created in onViewCreated, not in onCreateView, so setSelectMode, the tap handlers and the
     * visible-thumbnail reload in onCameraEvent all need onViewCreated to have finished; each of
     * them throws the uninitialized-property exception when it is still null.
     */
    public UserPhotoListFragment.PhotoListAdapter adapter;
    /**
     * Activity-scoped model shared with the single-photo screen; onViewCreated reads its
     * contentsId to scroll back to the photo last shown there. It stays null when getActivity()
     * returned null during onCreateView, and every reader checks for that.
     */
    public PhotoSingleViewModel activityViewModel;
    /**
     * The host activity when it implements DimensionListener, set in onAttach and cleared in
     * onDetach. setSelectMode sends it (8, 0) when selection starts and (0, 0) when it ends; both
     * calls are skipped while it is null.
     */
    public DimensionListener hostListener;
    /**
     * Progress dialog shown during a download. onComplete and onDestroyView both close it and
     * clear the field, so a later call finds null and does nothing.
     */
    public ConfirmDialogFragment progressDialog;
    /**
     * Chosen size option for downloads; the DOWNLOAD_PROGRESS branch of FragmentDialogListener
     * logs it and passes it to downloadImage when it starts the transfer.
     */
    public boolean isResize;
    public boolean pendingReload;
    /**
     * Lazily builds UserPhotoListFragmentArgs from requireArguments() on the first getArgs() call,
     * so that first call must come after the arguments bundle is set, which holds from
     * onCreateView onward.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(UserPhotoListFragmentArgs.class), this::requireArguments);
    /**
     * Main-looper handler used to move work from onResponse and onUserList onto the UI thread
     * before it touches views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final long reloadDelay;
    public final long reloadStep;
    // Thumbnail reload state, advanced by scrolling and camera events
    public int scrollState;
    /**
     * Single observer instance created in the constructor and attached to pendingItemData whenever
     * a range-select info fetch or a download starts; in both cases isFetching is set to true
     * first.
     */
    public final UserPhotoListObserver dataObserver;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Does two independent things per event: it advances scrollState and, once that reaches 4,
     * re-binds visible thumbnails that still show progress; then it scans the event names and
     * reloads the album at most once.
     */
    @Override
    public final void onCameraEvent(RepositoryData data, List<String> list, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.onCameraEvent(data, list, map);
        Logger logger = Logger.AnalyticsLogger;
        logger.log(this, "onCameraEvent", StringUtils.newBuilder("reloadState:").append(StringUtils.reloadStateName(scrollState)).toString());
        // State steps per call: 3 becomes 4, 2 becomes 3, 4 stays 4 and reloads; 1 (set while the
        // user drags or flings) does nothing. Trace from the constructor value 3: first event
        // moves to 4, second event reloads. After a programmatic scroll sets 2, three events are
        // needed before a reload happens. This keeps reloads from firing while the grid is still
        // moving.
        int state = scrollState;
        int reloadRequested = 0;
        if (state == 3) {
            scrollState = 4;
        } else if (state == 2) {
            scrollState = 3;
        } else if (state == 4) {
            // Visible-thumbnail reload is skipped while the activity reports busy; an activity
            // that is not a ScreenController counts as not busy.
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (activity instanceof ScreenController ? !((ScreenController) activity).isBusy() : true) {
                ListAdapter listAdapter = this.adapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // An empty adapter has no visible rows, so the whole reload is skipped.
                if (listAdapter.getItemCount() > 0) {
                    UserListBinding gridBinding = binding;
                    if (gridBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = gridBinding.userListGrid.getLayoutManager();
                    LinearLayoutManager manager;
                    // Only a GridLayoutManager yields visible positions here; any other manager
                    // leaves both positions null and the loop below never runs.
                    if (layoutManager instanceof GridLayoutManager) {
                        manager = (GridLayoutManager) layoutManager;
                    } else {
                        manager = null;
                    }
                    Integer firstPosition;
                    if (manager != null) {
                        firstPosition = manager.findFirstVisibleItemPosition();
                    } else {
                        firstPosition = null;
                    }
                    Integer lastPosition;
                    if (manager != null) {
                        lastPosition = manager.findLastVisibleItemPosition();
                    } else {
                        lastPosition = null;
                    }
                    logger.log(this, "reloadThumbnail", "firstPosition:" + firstPosition + " lastPosition:" + lastPosition);
                    // Walks every visible adapter position inclusive, for example first 3 and last
                    // 10 means 8 positions. Either position being null (no grid manager) skips the
                    // walk; findFirstVisibleItemPosition returns -1 on an empty layout, and then
                    // position equals endPosition at -1.
                    if (firstPosition != null && lastPosition != null) {
                        int position = firstPosition;
                        int endPosition = lastPosition;
                        if (position <= endPosition) {
                            while (true) {
                                UserListBinding rowBinding = binding;
                                if (rowBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // findViewHolderForAdapterPosition returns null for a position
                                // with no laid-out holder; that makes thumbnailHolder null,
                                // showProgress null, and the position is skipped.
                                RecyclerView.ViewHolder viewHolder = rowBinding.userListGrid.findViewHolderForAdapterPosition(position);
                                UserPhotoListFragment.PhotoListAdapter photoAdapter = this.adapter;
                                if (photoAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Only contents rows (view type 1) carry thumbnails; date headers
                                // (type 0) are passed over.
                                if (photoAdapter.getItemViewType(position) == 1) {
                                    ThumbnailViewHolder thumbnailHolder;
                                    if (viewHolder instanceof ThumbnailViewHolder) {
                                        thumbnailHolder = (ThumbnailViewHolder) viewHolder;
                                    } else {
                                        thumbnailHolder = null;
                                    }
                                    CameraUiState uiState;
                                    Boolean showProgress;
                                    if (thumbnailHolder != null && (uiState = thumbnailHolder.thumbnailData) != null) {
                                        showProgress = uiState.showProgress;
                                    } else {
                                        showProgress = null;
                                    }
                                    // Only thumbnails whose CameraUiState still reports
                                    // showProgress are re-requested. The ("reload", true) payload
                                    // makes the payload bind call bindThumbnail again for just
                                    // that row instead of a full rebind.
                                    if (showProgress != null && showProgress) {
                                        Logger.AnalyticsLogger.log(this, "reloadThumbnail", "showProgress:" + showProgress);
                                        RecyclerView.Adapter notifyAdapter = this.adapter;
                                        if (notifyAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                        notifyAdapter.notifyItemChanged(position, new Pair<>("reload", Boolean.TRUE));
                                    }
                                }
                                if (position != endPosition) {
                                    position++;
                                    continue;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Any of addedcontents, deletedcontents or updatedcontents asks for an album reload.
        // reloadRequested limits this to one loadAlbum per call, so a list such as [addedcontents,
        // deletedcontents] loads once, and no reload is started while the view model is already
        // fetching.
        for (String event : list) {
            Logger.AnalyticsLogger.log(this, "onCameraEvent", "event : " + event);
            if ((Intrinsics.areEqual(event, "addedcontents") ? true : Intrinsics.areEqual(event, "deletedcontents")) ? true : Intrinsics.areEqual(event, "updatedcontents")) {
                UserAlbumViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (!viewModel.isFetching && reloadRequested == 0) {
                    viewModel.loadAlbum();
                    reloadRequested = 1;
                }
            }
        }
    }

    /**
     * Switches the grid into or out of selection mode. Entering only flags the view model, tells
     * the host and makes date headers selectable. Leaving also empties the selection, resets the
     * busy, progress and protect values, drops the range anchor and unchecks every row, both in
     * the row objects and through payloads, so full binds and partial binds agree.
     */
    public final void setSelectMode(boolean isSelect) {
        Logger.AnalyticsLogger.log(this, "changeSelectMode", "isSelect:" + isSelect);
        ViewGroup.MarginLayoutParams params;
        UserListBinding buttonBinding;
        if (isSelect) {
            UserAlbumViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // selectableData drives the bound layout's selection UI; it is set with setValue,
            // which must run on the main thread.
            viewModel.selectableData.setValue(Boolean.TRUE);
            DimensionListener hostListener = this.hostListener;
            if (hostListener != null) {
                hostListener.onDimensionChanged(8, 0);
            }
            UserPhotoListFragment.PhotoListAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Pushes selectable=true into every date header row and notifies each with a
            // dateSelectable payload.
            adapter.setDateSelectable(true);
            UserListBinding layoutBinding = binding;
            if (layoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = layoutBinding.txtA.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            // End margin of txtA in dp scaled by display density and truncated by the int cast:
            // density 2.0 gives 18 px, density 2.625 gives 23.625 and so 23 px.
            float marginEnd = 9 * getResources().getDisplayMetrics().density;
            if (params != null) {
                params.setMarginEnd((int) marginEnd);
            }
            buttonBinding = binding;
            if (buttonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            UserAlbumViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            MutableLiveData<Boolean> selectMode = viewModel.selectableData;
            Boolean off = Boolean.FALSE;
            selectMode.setValue(off);
            DimensionListener hostListener = this.hostListener;
            if (hostListener != null) {
                hostListener.onDimensionChanged(0, 0);
            }
            UserPhotoListFragment.PhotoListAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            UserAlbumViewModel selectionViewModel = UserPhotoListFragment.this.viewModel;
            if (selectionViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The selection list is cleared while holding its own monitor.
            synchronized (selectionViewModel.selectedIds) {
                selectionViewModel.selectedIds.clear();
            }
            UserAlbumViewModel selectionViewModel2 = UserPhotoListFragment.this.viewModel;
            if (selectionViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // busyData false and progressData false are the same values updateDownloadButton and
            // updateSelectionState post when nothing is selected, so the buttons read as empty
            // selection right away.
            selectionViewModel2.busyData.postValue(off);
            UserAlbumViewModel selectionViewModel3 = UserPhotoListFragment.this.viewModel;
            if (selectionViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            selectionViewModel3.progressData.postValue(off);
            UserAlbumViewModel selectionViewModel4 = UserPhotoListFragment.this.viewModel;
            if (selectionViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // protectState 3 matches what updateSelectionState computes when no protected item is
            // selected. Clearing lastQuery cancels any range started by a long press, so the next
            // tap after re-entering selection mode toggles a single item.
            selectionViewModel4.protectState = 3;
            selectionViewModel4.lastQuery = null;
            // Walks every row and clears its checked flag on the row object itself, so a later
            // full bind shows it unchecked, then sends the matching payload so bound views update
            // now.
            int lastIndex = adapter.getItemCount() - 1;
            if (lastIndex > 0 && lastIndex >= 0) {
                int position = 0;
                while (true) {
                    UserAlbumViewModel.ListRow row = adapter.getCurrentList().get(position);
                    RecyclerView.Adapter notifyAdapter;
                    Pair payload;
                    if (row.getViewType() == 0) {
                        UserAlbumViewModel.DateHeaderRow dateRow;
                        if (row instanceof UserAlbumViewModel.DateHeaderRow) {
                            dateRow = (UserAlbumViewModel.DateHeaderRow) row;
                        } else {
                            dateRow = null;
                        }
                        if (dateRow != null) {
                            dateRow.checked = false;
                            notifyAdapter = UserPhotoListFragment.this.adapter;
                            if (notifyAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // dateChecked false redraws the header's check icon as unchecked.
                            payload = new Pair<>("dateChecked", Boolean.FALSE);
                            notifyAdapter.notifyItemChanged(position, payload);
                        }
                    } else if (row.getViewType() == 1) {
                        UserAlbumViewModel.ContentsRow contentsRow;
                        if (row instanceof UserAlbumViewModel.ContentsRow) {
                            contentsRow = (UserAlbumViewModel.ContentsRow) row;
                        } else {
                            contentsRow = null;
                        }
                        if (contentsRow != null) {
                            contentsRow.photo.checked = false;
                            RecyclerView.Adapter checkAdapter = UserPhotoListFragment.this.adapter;
                            if (checkAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            Boolean unchecked;
                            // Contents rows get two payloads: check false clears the checked
                            // state, and areadeselect hides the range marks that a long-pressed
                            // anchor row shows.
                            checkAdapter.notifyItemChanged(position, new Pair<>("check", unchecked = Boolean.FALSE));
                            notifyAdapter = UserPhotoListFragment.this.adapter;
                            if (notifyAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            payload = new Pair<>("areadeselect", unchecked);
                            notifyAdapter.notifyItemChanged(position, payload);
                        }
                    }
                    if (position == lastIndex) {
                        break;
                    }
                    position++;
                }
            }
            UserPhotoListFragment.PhotoListAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Headers become non-selectable after the rows are cleared, so the last header payload
            // seen is dateSelectable false.
            adapter2.setDateSelectable(false);
            UserListBinding layoutBinding = binding;
            if (layoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = layoutBinding.txtA.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            // Narrower end margin outside selection mode: 4 dp, for example 8 px at density 2.0.
            float marginEnd = 4 * getResources().getDisplayMetrics().density;
            if (params != null) {
                params.setMarginEnd((int) marginEnd);
            }
            buttonBinding = binding;
            if (buttonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Both branches end here, so the margin change made on the shared params object is applied
        // to txtA in one call.
        buttonBinding.txtA.setLayoutParams(params);
    }

    /**
     * Attaches observers for the primary contents item and the selection mode to the view's
     * lifecycle owner, so they stop when the view is destroyed. When the view owner LiveData holds
     * null (no view yet or already destroyed), nothing is observed. onCreateAnimation calls this
     * at the end of the enter animation, or at once when there is none.
     */
    public final void subscribeUi() {
        Logger.AnalyticsLogger.log(this, "subscribeUi", null);
        LifecycleOwner owner = (LifecycleOwner) getViewLifecycleOwnerLiveData().getValue();
        if (owner != null) {
            UserPhotoListObserver contentsObserver = new UserPhotoListObserver(this, 1);
            UserAlbumViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel.primaryItemData.observe(owner, contentsObserver);
            LiveDataObserver listObserver = new LiveDataObserver(this, 5);
            UserAlbumViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel2.selectionModeData.observe(owner, listObserver);
        }
    }

    /**
     * Reads the progress count from the response extras and hands it to the main looper, since
     * views may only be touched on the UI thread.
     */
    @Override
    public final void onResponse(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Map extras = data.extras;
        // String.valueOf turns a missing entry or missing extras into the text "null"; extras
        // {progress=3} gives "3".
        String progress = String.valueOf(extras != null ? extras.get("progress") : null);
        Logger.AnalyticsLogger.log(this, "onProgressImageData", "count = " + progress);
        mainHandler.post(new DispatchRunnable(this, progress, 14));
    }

    /**
     * Builds the view in a fixed order: inflate the binding, create the fragment-scoped view
     * model, bind it with the view lifecycle owner, fetch the activity-scoped model, attach click
     * listeners, then register the activity result launcher. The adapter and grid are not set up
     * here but in onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.AnalyticsLogger.log(this, "onCreateView", StringUtils.newBuilder("args.userId=").append(getArgs().userId).toString());
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_user_photo_list, group, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo\u2026o_list, container, false)");
        binding = (UserListBinding) inflated;
        // The factory receives the userId from the navigation arguments. ViewModelProvider(this,
        // ...) keys the model to this fragment, so a rebuilt view gets the same instance with its
        // loaded data.
        UserAlbumViewModel createdViewModel = new ViewModelProvider(this, new ViewModelFactory(getArgs().userId, 1)).get(UserAlbumViewModel.class);
        viewModel = createdViewModel;
        UserListBinding binding1 = binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (createdViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        binding1.setViewModel(createdViewModel);
        ViewDataBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding observes LiveData only while the view lifecycle owner is active.
        binding2.setLifecycleOwner(getViewLifecycleOwner());
        FragmentActivity activity = getActivity();
        activityViewModel = activity != null ? new ViewModelProvider(activity).get(PhotoSingleViewModel.class) : null;
        UserListBinding binding3 = binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each control gets a UserPhotoListClickListener or UserPhotoListClickListener2 built with
        // the fragment and a distinct integer; the integer picks the action inside that listener
        // class.
        binding3.imageE.setOnClickListener(new UserPhotoListClickListener(this, 0));
        UserListBinding binding4 = binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.registerButton.setOnClickListener(new UserPhotoListClickListener2(this, 1));
        UserListBinding binding5 = binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.menuButton.setOnClickListener(new UserPhotoListClickListener(this, 1));
        UserListBinding binding6 = binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.txtA.setOnClickListener(new UserPhotoListClickListener2(this, 2));
        UserListBinding binding7 = binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding7.imageD.setOnClickListener(new UserPhotoListClickListener(this, 2));
        UserListBinding binding8 = binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.frameMain.setOnClickListener(new UserPhotoListClickListener2(this, 3));
        UserListBinding binding9 = binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding9.imageB.setOnClickListener(new UserPhotoListClickListener(this, 3));
        UserListBinding binding10 = binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding10.imageC.setOnClickListener(new UserPhotoListClickListener2(this, 4));
        UserListBinding binding11 = binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding11.imageA.setOnClickListener(new UserPhotoListClickListener(this, 4));
        UserListBinding binding12 = binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding12.datePrevButton.setOnClickListener(new UserPhotoListClickListener2(this, 5));
        UserListBinding binding13 = binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding13.dateNextButton.setOnClickListener(new UserPhotoListClickListener2(this, 0));
        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why it happens here during view creation and not when a result is first needed. The
        // launcher is kept in activityResultLauncher.
        ActivityResultLauncher launcher = registerForActivityResult(new StartActivityForResult(), new LaunchNavListener(this, 2));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026e\n            }\n        }");
        activityResultLauncher = launcher;
        ViewDataBinding rootBinding = binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DialogFragment dialogFragment = this.progressDialog;
        Dialog dialog;
        if (dialogFragment != null) {
            dialog = dialogFragment.getDialog();
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.progressDialog = null;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        CommonUtil.setKeepScreenOn(activity, true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.AnalyticsLogger.log(this, "onStart", null);
        UserAlbumViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.loadAlbum();
        UserAlbumViewModel myViewModel = this.viewModel;
        if (myViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // With no user value yet the title and register button keep their previous state;
        // onUserList may post a user later.
        FaceInfo user = myViewModel.userData.getValue();
        if (user != null) {
            String name = user.name;
            // A null or empty user name falls back to the gl_new string inside the same title
            // format.
            if (name != null && name.length() != 0) {
                UserListBinding rawBinding = binding;
                if (rawBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                rawBinding.titleText.setText(getString(R.string.gl_play_user_photo_list_title, name));
            } else {
                UserListBinding rawBinding = binding;
                if (rawBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                rawBinding.titleText.setText(getString(R.string.gl_play_user_photo_list_title, getString(R.string.gl_new)));
            }
            UserListBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The register button shows as selected only when the user's priority is exactly
            // "enable"; any other value, including null, leaves it unselected.
            binding.registerButton.setSelected(Intrinsics.areEqual(user.priority, "enable"));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        UserAlbumViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Cancelling first stops thumbnail requests from an earlier view from completing into this
        // new grid.
        viewModel.contentsRepository.cancelAllThumbnailRequests();
        UserAlbumViewModel myViewModel = this.viewModel;
        if (myViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ContentsCache cache = ContentsCache.instance;
        ContentsItem contentsItem = (ContentsItem) myViewModel.primaryItemData.getValue();
        cache.release(contentsItem != null ? contentsItem.contentIds : null);
        cache.release(myViewModel.selectedIds);
        UserListBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = binding.userAvatar.getLayoutParams();
        // The avatar is made square with side CommonUtil.itemWidthFive.
        layoutParams.height = layoutParams.width = CommonUtil.itemWidthFive;
        UserListBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.userAvatar.setLayoutParams(layoutParams);
        Context context = AIApplication.Companion.getContext();
        // Four spans per row; UserPhotoSpanSizeLookup gives each position its span size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setSpanSizeLookup(new UserPhotoSpanSizeLookup(this));
        UserListBinding rawBinding2 = this.binding;
        if (rawBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        rawBinding2.userListGrid.setLayoutManager(gridLayoutManager);
        // The adapter is assigned here, before setSelectMode and updateDisplayMode run below; both
        // read it and would throw otherwise.
        UserPhotoListFragment.PhotoListAdapter gridAdapter = this.adapter = new UserPhotoListFragment.PhotoListAdapter();
        UserListBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.userListGrid.setAdapter(gridAdapter);
        UserListBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.userListGrid.addOnScrollListener(new ThumbnailScrollListener());
        UserListBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView grid = binding5.userListGrid;
        UserPhotoListFragment.PhotoListAdapter headerAdapter = this.adapter;
        if (headerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        float density = getResources().getDisplayMetrics().density;
        // The decoration uses the adapter as its DateHeaderCallback to find and draw the header
        // for the rows on screen, and density to size it.
        grid.addItemDecoration(new DateHeaderItemDecoration(headerAdapter, density));
        UserAlbumViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ContentsItem cacheItem = (ContentsItem) viewModel2.primaryItemData.getValue();
        // contentIds being present means the retained view model already holds a loaded album, so
        // the list is submitted now instead of waiting for the observer attached in subscribeUi.
        if ((cacheItem != null ? cacheItem.contentIds : null) != null) {
            UserAlbumViewModel contentViewModel = this.viewModel;
            if (contentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            List<UserAlbumViewModel.ListRow> list = contentViewModel.getDisplayedList();
            ListAdapter refreshedAdapter = this.adapter;
            if (refreshedAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            refreshedAdapter.submitList(list);
            PhotoSingleViewModel activityViewModel = this.activityViewModel;
            String activityPath;
            if (activityViewModel != null) {
                activityPath = activityViewModel.contentsId;
            } else {
                activityPath = null;
            }
            // Scroll-back target: the first contents row whose photo id equals the activity
            // model's contentsId. For rows [header, A, B, header, C] and contentsId C the target
            // is 4; with no match it stays -1 and no listener is added.
            if (activityPath != null) {
                Ref.IntRef targetPosition = new Ref.IntRef();
                targetPosition.element = -1;
                int size = list.size();
                int index = 0;
                while (true) {
                    if (index < size) {
                        if (list.get(index).getViewType() != 1) {
                            index++;
                            continue;
                        }
                        Object row = list.get(index);
                        UserAlbumViewModel.ContentsRow contentsRow;
                        if (row instanceof UserAlbumViewModel.ContentsRow) {
                            contentsRow = (UserAlbumViewModel.ContentsRow) row;
                        } else {
                            contentsRow = null;
                        }
                        if (contentsRow == null || !Intrinsics.areEqual(contentsRow.photo.id, activityPath)) {
                            index++;
                            continue;
                        }
                        targetPosition.element = index;
                    }
                    if (targetPosition.element >= 0) {
                        UserListBinding binding6 = this.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Scrolling must wait until the grid has laid out the submitted list, so
                        // the target is handed to a layout-change listener instead of being
                        // applied now.
                        binding6.userListGrid.addOnLayoutChangeListener(new UserPhotoLayoutRestoreListener(this, targetPosition));
                    }
                    break;
                }
            }
        }
        // Every new view starts outside selection mode, so selection made before the view was
        // destroyed is cleared.
        setSelectMode(false);
        updateDisplayMode();
        UserListBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View registerButton = binding7.registerButton;
        CameraState cameraState = CameraState.INSTANCE;
        // The register button is enabled only when CameraState.automaticShootingSubject equals
        // "registered_person".
        registerButton.setEnabled(Intrinsics.areEqual("registered_person", CameraState.automaticShootingSubject));
    }

    @Override
    public final void onComplete() {
        CommandType requestType = CommandType.DOWNLOAD_IMAGE;
        Logger.AnalyticsLogger.log(this, "onCanceledImageData", "requestType = " + requestType);
        DialogFragment dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.progressDialog = null;
    }

    @Override
    public final void onUserList(RepositoryData data, List<FaceInfo> userList) {
        Intrinsics.checkNotNullParameter(data, "data");
        CommandType type = data.requestType;
        switch (WhenMappings.$SwitchMap$q4$RequestType[type.ordinal()]) {
            case 1:
                {
                    search: {
                        // The labeled block lets the search give up without posting when the list
                        // is null or no entry matches; reaching the code after the loop means a
                        // match was found.
                        if (userList != null) {
                            Iterator<FaceInfo> iterator = userList.iterator();
                            FaceInfo user;
                            String id;
                            FaceInfo target;
                            do {
                                if (!iterator.hasNext()) {
                                    break search;
                                }
                                user = iterator.next();
                                id = user.id;
                                UserAlbumViewModel userViewModel = this.viewModel;
                                if (userViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                target = userViewModel.userData.getValue();
                            } while (!Intrinsics.areEqual(id, target != null ? target.id : null));
                            UserAlbumViewModel userViewModel = this.viewModel;
                            if (userViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // postValue is safe from any thread and delivers on the main thread.
                            userViewModel.userData.postValue(user);
                        }
                    }
                    Integer result = data.statusCode;
                    // A null status or any value other than 200 skips the follow-up.
                    if (result == null || result.intValue() != 200) {
                        break;
                    }
                    mainHandler.post(new androidx.activity.d(this, 7));
                    break;
                }
            default:
                break;
        }
    }

    /**
     * scrollState starts at 3, the same value an idle scroll sets, so the first camera event moves
     * it to 4 and the second re-binds visible thumbnails still showing progress.
     */
    public UserPhotoListFragment() {
        reloadDelay = 500L;
        reloadStep = 1L;
        scrollState = 3;
        dataObserver = new UserPhotoListObserver(this, 0);
    }

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public final void onInoperableAreaClick() {
        UserAlbumViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (viewModel.isResetActive()) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (activity instanceof ScreenController) {
                ((ScreenController) activity).setOperationRunning(false);
            }
            UserAlbumViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel2.resetSelection();
        }
    }

    /**
     * Applies the DisplayMode preference. "tile" hides the date navigation buttons and pads the
     * grid on all sides; "date" shows them and drops the top padding. Any other value, including
     * no value, returns early and changes nothing, not even the mode icon.
     */
    public final void updateDisplayMode() {
        String displayMode = PrefsHolder.INSTANCE.getString("DisplayMode");
        ImageView modeButton;
        int iconRes;
        if (Intrinsics.areEqual("tile", displayMode)) {
            UserListBinding binding1 = binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.datePrevButton.setVisibility(8);
            UserListBinding binding2 = binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.dateNextButton.setVisibility(8);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                float density = displayMetrics.density;
                // Tile padding in dp scaled by density and truncated: at density 3.0 left, top,
                // right and bottom are 42, 21, 42 and 54 px, and setVerticalPaddingPixel receives
                // 21 + 54 = 75.
                int left = (int) (density * 14.0F);
                int top = (int) (7.0F * density);
                int right = (int) (14.0F * density);
                int bottom = (int) (density * 18.0F);
                UserListBinding binding3 = binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.userListGrid.setPadding(left, top, right, bottom);
                UserListBinding binding4 = binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.userListGrid.setVerticalPaddingPixel(top + bottom);
            }
            UserListBinding binding3 = binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            modeButton = binding3.imageD;
            iconRes = R.drawable.navi_tileview;
        } else {
            if (!Intrinsics.areEqual("date", displayMode)) {
                return;
            }
            UserListBinding binding1 = binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.datePrevButton.setVisibility(0);
            UserListBinding binding2 = binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.dateNextButton.setVisibility(0);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                float density = displayMetrics.density;
                int left = (int) (density * 14.0F);
                int right = (int) (14.0F * density);
                // Date mode has no top padding: at density 3.0 the padding is 42, 0, 42, 54 px and
                // the vertical total is 54.
                int bottom = (int) (density * 18.0F);
                UserListBinding binding3 = binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.userListGrid.setPadding(left, 0, right, bottom);
                UserListBinding binding4 = binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.userListGrid.setVerticalPaddingPixel(0 + bottom);
            }
            UserListBinding binding3 = binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            modeButton = binding3.imageD;
            iconRes = R.drawable.navi_dateview;
        }
        // Shows the icon matching the mode that was applied, on imageD.
        setImage(modeButton, iconRes);
    }

    /**
     * Resolves the navigation arguments through navArgs on first use and returns the cached value
     * afterwards.
     */
    public final UserPhotoListFragmentArgs getArgs() {
        return (UserPhotoListFragmentArgs) navArgs.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            hostListener = (DimensionListener) context;
        }
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        if (enter) {
            FragmentActivity activity = getActivity();
            // When the base class returns no animation but a resource id was given, the animation
            // is loaded here so its end can still be observed.
            if (activity != null && animation == null && nextAnim != 0) {
                animation = AnimationUtils.loadAnimation(activity, nextAnim);
            }
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        Logger.AnalyticsLogger.log(UserPhotoListFragment.this, "onAnimationEnd", null);
                        UserPhotoListFragment.this.subscribeUi();
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                        Logger.AnalyticsLogger.log(UserPhotoListFragment.this, "onAnimationRepeat", null);
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                        Logger.AnalyticsLogger.log(UserPhotoListFragment.this, "onAnimationStart", null);
                    }
                });
            } else {
                // With no animation at all, subscribing happens at once, or the grid would never
                // get its observers.
                subscribeUi();
            }
        }
        return animation;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        hostListener = null;
    }

    @Override
    public final boolean onBackPressed() {
        Logger.AnalyticsLogger.log(this, "onBackPressed", null);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        boolean isController = activity instanceof ScreenController;
        boolean handled = false;
        if (isController ? !((ScreenController) activity).isBusy() : true) {
            UserAlbumViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // An active reset takes priority over leaving selection mode: back first clears the
            // running-operation flag and the reset, and a second press is needed to leave
            // selection.
            if (viewModel.isResetActive()) {
                if (isController) {
                    ((ScreenController) activity).setOperationRunning(false);
                }
                UserAlbumViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel2.resetSelection();
            } else {
                UserAlbumViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (viewModel2.isSelectionMode()) {
                    setSelectMode(false);
                } else {
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * ListAdapter over the view model's rows, where view type 0 is a DateHeaderRow and 1 is a
     * ContentsRow. Besides binding it answers the header decoration's questions and hosts helpers
     * that scan all rows to keep selection, protect state and header check marks in step.
     */
    public final class PhotoListAdapter extends ListAdapter<UserAlbumViewModel.ListRow, RecyclerView.ViewHolder> implements DateHeaderItemDecoration.DateHeaderCallback {
        /**
         * Sets selectable on every date header row and sends a dateSelectable payload for each, so
         * headers on screen switch their editing state without a full rebind.
         */
        public final void setDateSelectable(boolean selectable) {
            int lastIndex = getItemCount() - 1;
            if (lastIndex > 0) {
                int position = 0;
                if (lastIndex >= 0) {
                    while (true) {
                        UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                        if (row.getViewType() == 0) {
                            UserAlbumViewModel.DateHeaderRow dateRow;
                            if (row instanceof UserAlbumViewModel.DateHeaderRow) {
                                dateRow = (UserAlbumViewModel.DateHeaderRow) row;
                            } else {
                                dateRow = null;
                            }
                            if (dateRow != null) {
                                dateRow.selectable = selectable;
                            }
                            RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                            if (notifyAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            notifyAdapter.notifyItemChanged(position, new Pair<>("dateSelectable", selectable));
                        }
                        if (position == lastIndex) {
                            return;
                        }
                        position++;
                    }
                }
            }
        }

        /**
         * Derives two values from the current selection and the photo store's PROTECT property.
         * progressData gets true only when at least one item is selected and none of the selected
         * items with properties is unprotected. protectState becomes 3 when no selected item is
         * protected, 2 when some are, and 1 when all are. Example: A protected and B not gives
         * progressData false and protectState 2.
         */
        public final void updateSelectionState() {
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            List<String> selectedIds = viewModel.getSelectedContentsIds();
            int itemCount = getItemCount();
            boolean allProtected = false;
            int protectState = 1;
            int selectedCount;
            int hasProtected;
            boolean everyProtected;
            if (itemCount > 0) {
                int count = getItemCount();
                selectedCount = 0;
                hasProtected = 0;
                everyProtected = true;
                for (int position = 0; position < count; position++) {
                    UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                    if (row.getViewType() == 1) {
                        UserAlbumViewModel.ContentsRow contentsRow;
                        if (row instanceof UserAlbumViewModel.ContentsRow) {
                            contentsRow = (UserAlbumViewModel.ContentsRow) row;
                        } else {
                            contentsRow = null;
                        }
                        if (contentsRow != null) {
                            String path = contentsRow.photo.id;
                            if (((ArrayList) selectedIds).contains(path)) {
                                selectedCount++;
                                // Each selected row costs one photo store query; a row whose
                                // properties are missing changes neither flag.
                                Map<String, Map<String, String>> properties = AIApplication.Companion.getPhotoStore().queryImages(contentsRow.photo.id);
                                if (properties != null) {
                                    Map<String, String> itemProperties = properties.get(contentsRow.photo.id);
                                    if (itemProperties != null) {
                                        if (Intrinsics.areEqual("enable", (String) itemProperties.get("PROTECT"))) {
                                            hasProtected = 1;
                                        } else {
                                            everyProtected = false;
                                        }
                                    }
                                }
                                // Once one protected and one unprotected item are seen, the answer
                                // is fixed at mixed, so the scan stops early.
                                if (!everyProtected && hasProtected != 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                selectedCount = 0;
                hasProtected = 0;
                everyProtected = true;
            }
            // With nothing selected everyProtected stays at its starting value true, so this guard
            // keeps progressData false for an empty selection.
            if (selectedCount != 0) {
                allProtected = everyProtected;
            }
            UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel2.progressData.postValue(allProtected);
            UserPhotoListFragment fragment = UserPhotoListFragment.this;
            UserAlbumViewModel viewModel3;
            // Mapping from the scan: no protected item gives 3, protected but not all gives 2, all
            // protected keeps the initial 1.
            if (hasProtected != 0) {
                if (allProtected) {
                    viewModel3 = fragment.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    viewModel3 = fragment.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    protectState = 2;
                }
            } else {
                viewModel3 = fragment.viewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                protectState = 3;
            }
            viewModel3.protectState = protectState;
        }

        /**
         * Linear search by photo id over all contents rows. It returns the PhotoItem held by the
         * row itself, so setting checked on the result changes the row the adapter binds. A null
         * id returns null at once.
         */
        public final PhotoItem findPhotoItem(String path) {
            PhotoItem found = null;
            if (path == null) {
                return null;
            }
            if (getItemCount() > 0) {
                int count = getItemCount();
                for (int position = 0; position < count; position++) {
                    UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                    if (row.getViewType() == 1) {
                        UserAlbumViewModel.ContentsRow contentsRow;
                        if (row instanceof UserAlbumViewModel.ContentsRow) {
                            contentsRow = (UserAlbumViewModel.ContentsRow) row;
                        } else {
                            contentsRow = null;
                        }
                        if (contentsRow != null && Intrinsics.areEqual(contentsRow.photo.id, path)) {
                            return contentsRow.photo;
                        }
                    }
                }
            }
            return found;
        }

        @Override
        public final void bindHeader(View headerView, int position) {
            if (getItemViewType(position) == 0) {
                Object item = getItem(position);
                UserAlbumViewModel.DateHeaderRow dateRow;
                if (item instanceof UserAlbumViewModel.DateHeaderRow) {
                    dateRow = (UserAlbumViewModel.DateHeaderRow) item;
                } else {
                    dateRow = null;
                }
                if (dateRow != null) {
                    Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                    boolean allChecked = true;
                    // Field 1 is Calendar.YEAR; the current year is read before the calendar is
                    // moved to the header date.
                    int currentYear = calendar.get(1);
                    calendar.setTime(dateRow.date);
                    int photoYear = calendar.get(1);
                    TextView dateText = (TextView) headerView.findViewById(R.id.photo_date_txt_date);
                    Context ctx;
                    long time;
                    int flags;
                    // DateUtils flags: 24 is FORMAT_SHOW_DATE with FORMAT_NO_YEAR for dates in the
                    // current year or later, and 20 is FORMAT_SHOW_DATE with FORMAT_SHOW_YEAR for
                    // earlier years, so only older dates show their year.
                    if (photoYear >= currentYear) {
                        ctx = UserPhotoListFragment.this.getContext();
                        time = dateRow.date.getTime();
                        flags = 24;
                    } else {
                        ctx = UserPhotoListFragment.this.getContext();
                        time = dateRow.date.getTime();
                        flags = 20;
                    }
                    dateText.setText(DateUtils.formatDateTime(ctx, time, flags));
                    ((TextView) headerView.findViewById(R.id.photo_date_txt_day))
                            .setText(DateUtils.formatDateTime(AIApplication.Companion.getContext(), dateRow.date.getTime(), 32770));
                    // The weekday line above uses flags 32770, FORMAT_SHOW_WEEKDAY with
                    // FORMAT_ABBREV_WEEKDAY.
                    ImageView checkImage = (ImageView) headerView.findViewById(R.id.date_img_check);
                    View emptySpace = (Space) headerView.findViewById(R.id.date_space_not_selectable);
                    View selectSpace = (Space) headerView.findViewById(R.id.date_space_selectable);
                    UserAlbumViewModel myViewModel = UserPhotoListFragment.this.viewModel;
                    if (myViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Visibility 0 is VISIBLE and 8 is GONE: selection mode shows the check icon
                    // with the selectable spacer, otherwise both are replaced by the other spacer.
                    if (myViewModel.isSelectionMode()) {
                        checkImage.setVisibility(0);
                        emptySpace.setVisibility(8);
                        selectSpace.setVisibility(0);
                    } else {
                        checkImage.setVisibility(8);
                        emptySpace.setVisibility(0);
                        selectSpace.setVisibility(8);
                    }
                    UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A date group is checked only when every photo in it is checked; an empty
                    // group counts as checked, and a date with no group keeps its stored flag.
                    ArrayList<PhotoItem> items = viewModel2.allGroups.get(dateRow.date);
                    if (items != null) {
                        for (PhotoItem photoItem : items) {
                            if (!photoItem.checked) {
                                allChecked = false;
                                break;
                            }
                        }
                        dateRow.checked = allChecked;
                    }
                    BaseFragment fragment;
                    int iconRes;
                    if (dateRow.checked) {
                        fragment = UserPhotoListFragment.this;
                        iconRes = R.drawable.play_check_date;
                    } else {
                        fragment = UserPhotoListFragment.this;
                        iconRes = R.drawable.play_uncheck_date;
                    }
                    fragment.setImage(checkImage, iconRes);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserListBinding fragmentBinding = UserPhotoListFragment.this.binding;
            ThumbnailViewHolder thumbnailHolder = null;
            if (fragmentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The first bind means the list has content, so the loading indicator progressA is
            // hidden.
            if (fragmentBinding.progressA.getVisibility() == 0) {
                UserListBinding fragmentBinding2 = UserPhotoListFragment.this.binding;
                if (fragmentBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fragmentBinding2.progressA.setVisibility(8);
            }
            if (getItemViewType(position) == 0) {
                DateViewHolder dateHolder;
                if (holder instanceof DateViewHolder) {
                    dateHolder = (DateViewHolder) holder;
                } else {
                    dateHolder = null;
                }
                UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                // The holder and row types are both checked; a mismatch leaves the holder as it
                // was.
                if (row instanceof UserAlbumViewModel.DateHeaderRow && dateHolder != null) {
                    UserAlbumViewModel.DateHeaderRow dateRow = (UserAlbumViewModel.DateHeaderRow) row;
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    ClickActionListener clickListener = new ClickActionListener(fragment, dateHolder, this, 6);
                    Intrinsics.checkNotNullParameter(dateRow, "item");
                    Date date = dateRow.date;
                    UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    boolean isSelection = viewModel.isSelectionMode();
                    dateHolder.dateInfo = new DateInfo(date);
                    BaseDateItemBinding dateBinding = dateHolder.binding;
                    dateBinding.checkIcon.setOnClickListener(clickListener);
                    dateBinding.setItem(dateHolder.dateInfo);
                    boolean selectable;
                    // Selection mode shows the row's stored flags; outside it both are forced to
                    // false on the binding and on the row.
                    if (isSelection) {
                        dateBinding.setChecked(dateRow.checked);
                        selectable = dateRow.selectable;
                    } else {
                        selectable = false;
                        dateRow.checked = false;
                        dateBinding.setChecked(false);
                        dateRow.selectable = false;
                    }
                    dateBinding.setEditing(selectable);
                    // Bindings are applied immediately so the recycled view does not draw its old
                    // state for a frame.
                    dateBinding.executePendingBindings();
                }
            } else {
                if (holder instanceof ThumbnailViewHolder) {
                    thumbnailHolder = (ThumbnailViewHolder) holder;
                }
                UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                if (row instanceof UserAlbumViewModel.ContentsRow && thumbnailHolder != null) {
                    thumbnailHolder.bindThumbnail((UserAlbumViewModel.ContentsRow) row);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            Intrinsics.checkNotNullParameter(payloads, "payloads");
            if (payloads.size() > 0) {
                int viewType = getItemViewType(position);
                if (viewType != 0) {
                    if (viewType == 1) {
                        ThumbnailViewHolder thumbnailHolder;
                        if (holder instanceof ThumbnailViewHolder) {
                            thumbnailHolder = (ThumbnailViewHolder) holder;
                        } else {
                            thumbnailHolder = null;
                        }
                        for (Object payload : payloads) {
                            if (payload instanceof Pair) {
                                Pair event = (Pair) payload;
                                // check: applies the Boolean as the checked state; a non-Boolean
                                // value is ignored.
                                if (Intrinsics.areEqual(event.getFirst(), "check")) {
                                    Object value = event.getSecond();
                                    Boolean checked;
                                    if (value instanceof Boolean) {
                                        checked = (Boolean) value;
                                    } else {
                                        checked = null;
                                    }
                                    if (checked != null && thumbnailHolder != null) {
                                        thumbnailHolder.setCheckedState(checked);
                                    }
                                    continue;
                                }
                                // favorite: sets the recording variable of the binding from the
                                // Boolean.
                                if (Intrinsics.areEqual(event.getFirst(), "favorite")) {
                                    Object value = event.getSecond();
                                    Boolean favorite;
                                    if (value instanceof Boolean) {
                                        favorite = (Boolean) value;
                                    } else {
                                        favorite = null;
                                    }
                                    if (favorite != null && thumbnailHolder != null) {
                                        boolean isFavorite = favorite;
                                        thumbnailHolder.binding.setRecording(isFavorite);
                                    }
                                    continue;
                                }
                                // reload: re-binds from the current row, which starts a fresh
                                // thumbnail state and observer; onCameraEvent sends it for
                                // thumbnails still showing progress.
                                if (Intrinsics.areEqual(event.getFirst(), "reload")) {
                                    UserAlbumViewModel.ListRow row = (UserAlbumViewModel.ListRow) getItem(position);
                                    if (row instanceof UserAlbumViewModel.ContentsRow) {
                                        Logger.AnalyticsLogger.log(this, "onBindViewHolder",
                                                "\u672a\u53d6\u5f97\u306e\u30b5\u30e0\u30cd\u30a4\u30eb\u304c\u3042\u308b\u305f\u3081\u518d\u66f4\u65b0.");
                                        if (thumbnailHolder != null) {
                                            thumbnailHolder.bindThumbnail((UserAlbumViewModel.ContentsRow) row);
                                        }
                                    }
                                    continue;
                                }
                                // areaselectStart: marks the long-pressed anchor as checked and
                                // shows its range marks.
                                if (Intrinsics.areEqual(event.getFirst(), "areaselectStart")) {
                                    Object value = event.getSecond();
                                    Boolean checked;
                                    if (value instanceof Boolean) {
                                        checked = (Boolean) value;
                                    } else {
                                        checked = null;
                                    }
                                    if (checked != null && thumbnailHolder != null) {
                                        thumbnailHolder.setCheckedState(checked);
                                    }
                                    if (thumbnailHolder != null) {
                                        thumbnailHolder.binding.thumbnailImage.setVisibility(0);
                                        thumbnailHolder.binding.thumbnailTitle.setVisibility(0);
                                    }
                                    continue;
                                }
                                // areadeselect: only hides the range marks and leaves the checked
                                // state alone.
                                if (Intrinsics.areEqual(event.getFirst(), "areadeselect")) {
                                    if (thumbnailHolder == null) {
                                        continue;
                                    }
                                } else {
                                    // areaselectFix: sets the checked state and then hides the
                                    // range marks, ending the anchor display once a range is
                                    // completed.
                                    if (!Intrinsics.areEqual(event.getFirst(), "areaselectFix")) {
                                        continue;
                                    }
                                    Object value = event.getSecond();
                                    Boolean checked;
                                    if (value instanceof Boolean) {
                                        checked = (Boolean) value;
                                    } else {
                                        checked = null;
                                    }
                                    if (checked != null && thumbnailHolder != null) {
                                        thumbnailHolder.setCheckedState(checked);
                                    }
                                    if (thumbnailHolder == null) {
                                        continue;
                                    }
                                }
                                thumbnailHolder.hideSelectionMarks();
                            }
                        }
                    }
                } else {
                    DateViewHolder dateHolder;
                    if (holder instanceof DateViewHolder) {
                        dateHolder = (DateViewHolder) holder;
                    } else {
                        dateHolder = null;
                    }
                    for (Object payload : payloads) {
                        if (payload instanceof Pair) {
                            Pair event = (Pair) payload;
                            // dateSelectable: switches the header binding's editing state.
                            if (Intrinsics.areEqual(event.getFirst(), "dateSelectable")) {
                                Object value = event.getSecond();
                                Boolean selectable;
                                if (value instanceof Boolean) {
                                    selectable = (Boolean) value;
                                } else {
                                    selectable = null;
                                }
                                if (selectable != null && dateHolder != null) {
                                    boolean isSelectable = selectable;
                                    dateHolder.binding.setEditing(isSelectable);
                                }
                                continue;
                            }
                            // dateChecked: redraws the header check mark.
                            if (Intrinsics.areEqual(event.getFirst(), "dateChecked")) {
                                Object value = event.getSecond();
                                Boolean checked;
                                if (value instanceof Boolean) {
                                    checked = (Boolean) value;
                                } else {
                                    checked = null;
                                }
                                if (checked != null && dateHolder != null) {
                                    boolean isChecked = checked;
                                    dateHolder.binding.setChecked(isChecked);
                                }
                            }
                        }
                    }
                }
            } else {
                onBindViewHolder(holder, position);
            }
        }

        /**
         * Thumbnail views are sized to CommonUtil.itemWidthFour at creation, so every recycled
         * holder keeps that size. The label area only takes the width.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            RecyclerView.ViewHolder holder;
            // View type 0 inflates row_date; any other value inflates row_thumbnail.
            if (viewType == 0) {
                ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.row_date, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f\u2026.row_date, parent, false)");
                BaseDateItemBinding dateBinding = (BaseDateItemBinding) inflated;
                holder = new DateViewHolder(dateBinding);
            } else {
                ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.row_thumbnail, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f\u2026thumbnail, parent, false)");
                ThumbnailBarBinding thumbnailBinding = (ThumbnailBarBinding) inflated;
                ViewGroup.LayoutParams frameParams = thumbnailBinding.thumbnailIcon.getLayoutParams();
                frameParams.height = frameParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailIcon.setLayoutParams(frameParams);
                ViewGroup.LayoutParams detectParams = thumbnailBinding.detectThumbnailView.getLayoutParams();
                detectParams.height = detectParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.detectThumbnailView.setLayoutParams(detectParams);
                ViewGroup.LayoutParams labelParams = thumbnailBinding.thumbnailDivider.getLayoutParams();
                labelParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailDivider.setLayoutParams(labelParams);
                ViewGroup.LayoutParams titleParams = thumbnailBinding.thumbnailTitle.getLayoutParams();
                titleParams.height = titleParams.width = CommonUtil.itemWidthFour;
                thumbnailBinding.thumbnailTitle.setLayoutParams(titleParams);
                holder = new ThumbnailViewHolder(thumbnailBinding);
            }
            return holder;
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder _holder) {
            Intrinsics.checkNotNullParameter(_holder, "_holder");
            if (_holder instanceof DateViewHolder) {
                DateViewHolder dateHolder = (DateViewHolder) _holder;
                dateHolder.binding.setEditing(false);
                dateHolder.binding.setChecked(false);
            } else if (_holder instanceof ThumbnailViewHolder) {
                ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) _holder;
                thumbnailHolder.binding.setRecording(false);
                thumbnailHolder.setCheckedState(false);
                thumbnailHolder.hideSelectionMarks();
            }
        }

        /**
         * busyData becomes true when at least one id is selected and false when none are;
         * postValue allows calls from any thread.
         */
        public final void updateDownloadButton() {
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            boolean hasSelection = !viewModel.getSelectedContentsIds().isEmpty();
            viewModel.busyData.postValue(hasSelection);
        }

        /** The fragment that shows this adapter. */
        public final UserPhotoListFragment fragment = UserPhotoListFragment.this;

        /**
         * PhotoDiffCallback compares rows by date for headers and by photo id for contents.
         */
        public PhotoListAdapter() {
            super(new PhotoDiffCallback());
        }

        /**
         * Row at an adapter position; the position must be in range, as ListAdapter.getItem does
         * not accept others.
         */
        public final UserAlbumViewModel.ListRow getRow(int position) {
            Object item = getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            return (UserAlbumViewModel.ListRow) item;
        }

        /**
         * Same as getHeaderPosition, for callers outside the header callback interface.
         */
        public final int findHeaderPosition(int position) {
            return getHeaderPosition(position);
        }

        @Override
        public final int getHeaderPosition(int position) {
            while ((getItemViewType(position) == 0 ? 1 : 0) == 0) {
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
        public final void invalidateHeaders() {}

        @Override
        public final int getItemViewType(int position) {
            return ((UserAlbumViewModel.ListRow) getItem(position)).getViewType();
        }
    }

    /**
     * Holds a row_date binding and the DateInfo last bound to it.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        public DateInfo dateInfo;
        public final BaseDateItemBinding binding;

        public DateViewHolder(BaseDateItemBinding dateBinding) {
            super(dateBinding.getRoot());
            binding = dateBinding;
        }
    }

    /**
     * Holds one thumbnail binding and turns the DetectThumbnailView gestures into selection
     * actions: single tap toggles or completes a range, or opens the single-photo screen; long
     * press sets or clears a range anchor; double tap plays a preview animation.
     */
    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements DetectThumbnailView.DetectThumbnailViewGestureListener {
        public static final int INITIAL_STATE;
        /**
         * Ui state for the photo currently bound, recreated on each bind; onCameraEvent reads its
         * showProgress and the gesture handlers read its contentId.
         */
        public CameraUiState thumbnailData;
        public final ThumbnailBarBinding binding;
        /**
         * The LiveData and observer attached by the last bind, kept so the next bind can detach
         * them before attaching new ones.
         */
        private LiveData boundContents;
        private FragmentObserver2 boundObserver;

        static {
            INITIAL_STATE = 0;
        }

        public ThumbnailViewHolder(ThumbnailBarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds one contents row: a fresh CameraUiState keyed by photo id, the gesture listener,
         * check state and range marks, then a live observer on the ui state's contents.
         */
        public final void bindThumbnail(UserAlbumViewModel.ContentsRow thumbnailItem) {
            Intrinsics.checkNotNullParameter(thumbnailItem, "thumbnailItem");
            PhotoItem photo = thumbnailItem.photo;
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            boolean isSelection = viewModel.isSelectionMode();
            UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The range anchor set by a long press; only the anchor row shows its range marks
            // while selection mode is on.
            String anchorPath = viewModel2.lastQuery;
            this.thumbnailData = new CameraUiState(photo.id);
            ThumbnailBarBinding binding = this.binding;
            binding.detectThumbnailView.setOnDetectThumbnailViewGestureListener(this);
            binding.setUiState(this.thumbnailData);
            if (isSelection) {
                binding.setLoading(photo.checked);
                if (Intrinsics.areEqual(photo.id, anchorPath)) {
                    this.binding.thumbnailImage.setVisibility(0);
                    this.binding.thumbnailTitle.setVisibility(0);
                } else {
                    hideSelectionMarks();
                }
            } else {
                // Outside selection mode the PhotoItem's checked flag is cleared on the item
                // itself, so stale checks do not survive into a later selection.
                photo.checked = false;
                binding.setLoading(false);
                hideSelectionMarks();
            }
            binding.executePendingBindings();
            // The observer is registered only while the fragment has a view lifecycle owner. It is
            // tied to that owner, so it stops when the view is destroyed. When no owner exists
            // (before onCreateView or after onDestroyView), the thumbnail binds without live
            // updates.
            // The observer of the previous bind is removed first.
            if (boundContents != null && boundObserver != null) {
                boundContents.removeObserver(boundObserver);
            }
            boundContents = null;
            boundObserver = null;
            LifecycleOwner lifecycleOwner = (LifecycleOwner) UserPhotoListFragment.this.getViewLifecycleOwnerLiveData().getValue();
            if (lifecycleOwner != null) {
                FragmentObserver2 observer = new FragmentObserver2(photo, this, 5);
                CameraUiState uiState = this.thumbnailData;
                if (uiState != null) {
                    LiveData liveData = uiState.contents;
                    if (liveData != null) {
                        liveData.observe(lifecycleOwner, observer);
                        boundContents = liveData;
                        boundObserver = observer;
                    }
                }
            }
        }

        @Override
        public final void onDoubleTap2() {
            Logger.AnalyticsLogger.log(this, "onDoubleTap", null);
            int index = getBindingAdapterPosition();
            UserPhotoListFragment.PhotoListAdapter adapter = UserPhotoListFragment.this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            CameraUiState uiState = this.thumbnailData;
            PhotoItem photo = adapter.findPhotoItem(uiState != null ? uiState.contentId : null);
            if (photo == null) {
                UserPhotoListFragment.PhotoListAdapter adapter2 = UserPhotoListFragment.this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                UserAlbumViewModel.ListRow listRow = adapter2.getRow(index);
                UserAlbumViewModel.ContentsRow contentsRow;
                if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                    contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                } else {
                    contentsRow = null;
                }
                if (contentsRow != null) {
                    photo = contentsRow.photo;
                } else {
                    photo = null;
                }
            }
            String contentsPath;
            if (photo != null) {
                contentsPath = photo.id;
            } else {
                contentsPath = null;
            }
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (!viewModel.isSelectionMode()) {
                return;
            }
            if (contentsPath == null) {
                return;
            }
            UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // isDirty blocks repeated previews and is set before animating; while it is true,
            // single taps, long presses and further double taps all return at once.
            if (viewModel2.isDirty) {
                return;
            }
            viewModel2.isDirty = true;
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "_binding.root");
            UserListBinding userListBinding = UserPhotoListFragment.this.binding;
            if (userListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View container = userListBinding.containerMain;
            Intrinsics.checkNotNullExpressionValue(container, "binding.userPhotoListContainer");
            // The original Z is kept for the animation listener; setting 1.0 draws the cell above
            // neighbours while it moves.
            float originalZ = view.getTranslationZ();
            view.setTranslationZ(1.0F);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int[] containerLocation = new int[2];
            container.getLocationOnScreen(containerLocation);
            int containerLeft = containerLocation[0];
            // Offsets between centres in screen pixels: container left 0 and width 1080 gives
            // centre 540; a cell at left 810 with width 270 has centre 945, so deltaX is -405.
            // deltaY is derived the same way from tops and heights.
            int containerCenterX = container.getWidth() / 2 + containerLeft;
            int viewLeft = location[0];
            int deltaX = containerCenterX - (view.getWidth() / 2 + viewLeft);
            int containerTop = containerLocation[1];
            int containerCenterY = container.getHeight() / 2 + containerTop;
            int viewTop = location[1];
            int deltaY = containerCenterY - (view.getHeight() / 2 + viewTop);
            // Type 0 is Animation.ABSOLUTE, so deltaX and deltaY are pixel offsets from the view's
            // current position.
            Animation animation = new TranslateAnimation(0, 0.0F, 0, deltaX, 0, 0.0F, 0, deltaY);
            animation.setDuration(200L);
            animation.setRepeatCount(0);
            // fillAfter false returns the view to its place after the animation instead of leaving
            // it at the centre.
            animation.setFillAfter(false);
            animation.setAnimationListener(new UserPhotoListPreviewAnimationListener(UserPhotoListFragment.this, contentsPath, view,
                    originalZ));
            view.startAnimation(animation);
        }

        @Override
        public final void onSingleTapConfirmed2() {
            Logger.AnalyticsLogger.log(this, "onSingleTapConfirmed", null);
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (viewModel.isDirty) {
                return;
            }
            int index = getBindingAdapterPosition();
            UserPhotoListFragment.PhotoListAdapter adapter = UserPhotoListFragment.this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            CameraUiState uiState = this.thumbnailData;
            // Lookup by the bound ui state id first, then the row at the holder's current
            // position, so a tap still finds its photo if the list shifted since the bind.
            PhotoItem photo = adapter.findPhotoItem(uiState != null ? uiState.contentId : null);
            if (photo == null) {
                UserPhotoListFragment.PhotoListAdapter adapter2 = UserPhotoListFragment.this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                UserAlbumViewModel.ListRow listRow = adapter2.getRow(index);
                UserAlbumViewModel.ContentsRow contentsRow;
                if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                    contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                } else {
                    contentsRow = null;
                }
                if (contentsRow != null) {
                    photo = contentsRow.photo;
                } else {
                    photo = null;
                }
            }
            if (photo != null) {
                UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                boolean isSelection = viewModel2.isSelectionMode();
                boolean allSelected = true;
                if (isSelection) {
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    UserAlbumViewModel viewModel3 = fragment.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String anchorPath = viewModel3.lastQuery;
                    // A non-null anchor means a long press started a range, so this tap marks its
                    // other end.
                    if (anchorPath != null) {
                        photo.checked = true;
                        String newPath = photo.id;
                        ListAdapter countAdapter = fragment.adapter;
                        if (countAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int count = countAdapter.getItemCount();
                        int endIndex;
                        int startIndex;
                        // Finds the anchor's index as startIndex and the tapped photo's index as
                        // endIndex in one pass, stopping as soon as both are known.
                        if (count > 0) {
                            endIndex = -1;
                            startIndex = -1;
                            for (int position = 0; position < count; position++) {
                                UserPhotoListFragment.PhotoListAdapter rowAdapter = UserPhotoListFragment.this.adapter;
                                if (rowAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                UserAlbumViewModel.ListRow listRow = rowAdapter.getRow(position);
                                if (listRow.getViewType() == 1) {
                                    UserAlbumViewModel.ContentsRow contentsRow;
                                    if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                                        contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                                    } else {
                                        contentsRow = null;
                                    }
                                    if (contentsRow != null) {
                                        if (Intrinsics.areEqual(contentsRow.photo.id, anchorPath)) {
                                            startIndex = position;
                                        }
                                        if (Intrinsics.areEqual(contentsRow.photo.id, newPath)) {
                                            endIndex = position;
                                        }
                                    }
                                }
                                if (startIndex != -1 && endIndex != -1) {
                                    break;
                                }
                            }
                        } else {
                            startIndex = -1;
                            endIndex = -1;
                        }
                        // When the anchor is no longer in the list both ends are reset to -1; the
                        // equal-index branch then sees -1 and selects nothing.
                        if (startIndex == -1) {
                            startIndex = -1;
                            endIndex = -1;
                        }
                        ArrayList<String> selectedPaths = new ArrayList<>();
                        // Anchor before the tapped item: every contents row from startIndex to
                        // endIndex inclusive is checked, added to the selection and collected in
                        // selectedPaths; header rows in between are skipped by the type test.
                        if (startIndex < endIndex) {
                            int last = new IntRange(startIndex, endIndex).getLast();
                            if (startIndex <= last) {
                                int position = startIndex;
                                while (true) {
                                    UserPhotoListFragment.PhotoListAdapter rowAdapter = UserPhotoListFragment.this.adapter;
                                    if (rowAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    UserAlbumViewModel.ListRow listRow = rowAdapter.getRow(position);
                                    UserAlbumViewModel.ContentsRow contentsRow;
                                    if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                                        contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                                    } else {
                                        contentsRow = null;
                                    }
                                    if (contentsRow != null) {
                                        PhotoItem item = contentsRow.photo;
                                        item.checked = true;
                                        UserAlbumViewModel viewModel4 = UserPhotoListFragment.this.viewModel;
                                        if (viewModel4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        viewModel4.addSelectedId(item.id);
                                        selectedPaths.add(contentsRow.photo.id);
                                    }
                                    if (position != last) {
                                        position++;
                                        continue;
                                    }
                                    break;
                                }
                            }
                            RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                            if (notifyAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // One range notification covers all rows: start 2 and end 5 give count
                            // 4.
                            notifyAdapter.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1, new Pair<>("areaselectFix", Boolean.TRUE));
                            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                            // In date mode the header check marks in the range are refreshed. Each
                            // pass finds the header at or before endIndex, recomputes it and moves
                            // endIndex back one row. For rows [H0, a1, b2, H3, c4, d5] with start
                            // 1 and end 5, passes find H3, H3, H3, then H0; H0 lies before
                            // startIndex, so that pass refreshes the start row's own header and
                            // ends the loop.
                            if (Intrinsics.areEqual("date", PrefsHolder.prefs.getString("DisplayMode", null))) {
                                int done = 0;
                                while (done == 0) {
                                    int headerPosition;
                                    UserAlbumViewModel.DateHeaderRow dateHeader;
                                    found: {
                                        notFound: {
                                            if (endIndex >= 0) {
                                                headerPosition = endIndex;
                                                while (true) {
                                                    int previous = headerPosition - 1;
                                                    UserPhotoListFragment.PhotoListAdapter headerAdapter = UserPhotoListFragment.this.adapter;
                                                    if (headerAdapter == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                        throw null;
                                                    }
                                                    UserAlbumViewModel.ListRow row = headerAdapter.getRow(headerPosition);
                                                    if (row.getViewType() == 0) {
                                                        if (row instanceof UserAlbumViewModel.DateHeaderRow) {
                                                            dateHeader = (UserAlbumViewModel.DateHeaderRow) row;
                                                            break found;
                                                        }
                                                        break notFound;
                                                    }
                                                    if (previous < 0) {
                                                        break;
                                                    }
                                                    headerPosition = previous;
                                                }
                                            }
                                            headerPosition = -1;
                                        }
                                        dateHeader = null;
                                    }
                                    if (headerPosition < startIndex) {
                                        done = 1;
                                    } else {
                                        endIndex--;
                                    }
                                    if (dateHeader != null && headerPosition != -1) {
                                        UserAlbumViewModel viewModel5 = UserPhotoListFragment.this.viewModel;
                                        if (viewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        // A header is checked only when every PhotoItem in its
                                        // date group is checked; a date with no group is left
                                        // unchanged.
                                        ArrayList<PhotoItem> dateItems = viewModel5.allGroups.get(dateHeader.date);
                                        if (dateItems != null) {
                                            Iterator<PhotoItem> iterator = dateItems.iterator();
                                            boolean dateChecked;
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    dateChecked = true;
                                                    break;
                                                }
                                                if (!iterator.next().checked) {
                                                    dateChecked = false;
                                                    break;
                                                }
                                            }
                                            dateHeader.checked = dateChecked;
                                            RecyclerView.Adapter headerNotifyAdapter = UserPhotoListFragment.this.adapter;
                                            if (headerNotifyAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            headerNotifyAdapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", dateChecked));
                                        }
                                    }
                                }
                            }
                        } else if (startIndex == endIndex) {
                            // Tapping the anchor itself selects just that photo, as long as it was
                            // found in the list.
                            if (endIndex != -1) {
                                UserAlbumViewModel viewModel6 = UserPhotoListFragment.this.viewModel;
                                if (viewModel6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                viewModel6.addSelectedId(photo.id);
                                RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                                if (notifyAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                notifyAdapter.notifyItemChanged(endIndex, new Pair<>("areaselectFix", Boolean.TRUE));
                                selectedPaths.add(photo.id);
                            }
                        } else {
                            // Tapped item before the anchor: the same selection runs from endIndex
                            // up to startIndex inclusive.
                            int last = new IntRange(endIndex, startIndex).getLast();
                            if (endIndex <= last) {
                                int position = endIndex;
                                while (true) {
                                    UserPhotoListFragment.PhotoListAdapter rowAdapter = UserPhotoListFragment.this.adapter;
                                    if (rowAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    UserAlbumViewModel.ListRow listRow = rowAdapter.getRow(position);
                                    UserAlbumViewModel.ContentsRow contentsRow;
                                    if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                                        contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                                    } else {
                                        contentsRow = null;
                                    }
                                    if (contentsRow != null) {
                                        PhotoItem item = contentsRow.photo;
                                        item.checked = true;
                                        UserAlbumViewModel viewModel7 = UserPhotoListFragment.this.viewModel;
                                        if (viewModel7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        viewModel7.addSelectedId(item.id);
                                        selectedPaths.add(contentsRow.photo.id);
                                    }
                                    if (position != last) {
                                        position++;
                                        continue;
                                    }
                                    break;
                                }
                            }
                            RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                            if (notifyAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            notifyAdapter.notifyItemRangeChanged(endIndex, startIndex - endIndex + 1, new Pair<>("areaselectFix", Boolean.TRUE));
                            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                            // Mirror of the forward header pass: it starts at startIndex, steps
                            // back one row per pass, and stops after refreshing the first header
                            // found before endIndex.
                            if (Intrinsics.areEqual("date", PrefsHolder.prefs.getString("DisplayMode", null))) {
                                int done = 0;
                                while (done == 0) {
                                    int headerPosition;
                                    UserAlbumViewModel.DateHeaderRow dateHeader;
                                    found: {
                                        if (startIndex >= 0) {
                                            headerPosition = startIndex;
                                            while (true) {
                                                int previous = headerPosition - 1;
                                                UserPhotoListFragment.PhotoListAdapter headerAdapter = UserPhotoListFragment.this.adapter;
                                                if (headerAdapter == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                                UserAlbumViewModel.ListRow row = headerAdapter.getRow(headerPosition);
                                                if (row.getViewType() == 0) {
                                                    dateHeader = row instanceof UserAlbumViewModel.DateHeaderRow ? (UserAlbumViewModel.DateHeaderRow) row : null;
                                                    break found;
                                                }
                                                if (previous < 0) {
                                                    break;
                                                }
                                                headerPosition = previous;
                                            }
                                        }
                                        dateHeader = null;
                                        headerPosition = -1;
                                    }
                                    if (headerPosition < endIndex) {
                                        done = 1;
                                    } else {
                                        startIndex--;
                                    }
                                    if (dateHeader != null && headerPosition != -1) {
                                        UserAlbumViewModel viewModel8 = UserPhotoListFragment.this.viewModel;
                                        if (viewModel8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        ArrayList<PhotoItem> dateItems = viewModel8.allGroups.get(dateHeader.date);
                                        if (dateItems != null) {
                                            Iterator<PhotoItem> iterator = dateItems.iterator();
                                            boolean dateChecked;
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    dateChecked = true;
                                                    break;
                                                }
                                                if (!iterator.next().checked) {
                                                    dateChecked = false;
                                                    break;
                                                }
                                            }
                                            dateHeader.checked = dateChecked;
                                            RecyclerView.Adapter headerNotifyAdapter = UserPhotoListFragment.this.adapter;
                                            if (headerNotifyAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            headerNotifyAdapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", dateChecked));
                                        }
                                    }
                                }
                            }
                        }
                        UserAlbumViewModel viewModel9 = UserPhotoListFragment.this.viewModel;
                        if (viewModel9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The range is complete, so the anchor is cleared and the next long press
                        // starts a new one.
                        viewModel9.lastQuery = null;
                        // After a range selection the image info of the newly selected paths is
                        // fetched unless a fetch is already running. The activity is marked busy
                        // and dataObserver receives the result through pendingItemData.
                        if (!viewModel9.isFetching && !selectedPaths.isEmpty()) {
                            FragmentActivity activity = UserPhotoListFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            if (activity instanceof ScreenController) {
                                ((ScreenController) activity).setBusy(true);
                            }
                            UserPhotoListFragment observingFragment = UserPhotoListFragment.this;
                            UserAlbumViewModel viewModel10 = observingFragment.viewModel;
                            if (viewModel10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            viewModel10.isFetching = true;
                            // The owner here is the fragment, not the view lifecycle owner, so the
                            // observer stays attached until the fragment itself is destroyed.
                            viewModel10.pendingItemData.observe(observingFragment, observingFragment.dataObserver);
                            UserAlbumViewModel viewModel11 = UserPhotoListFragment.this.viewModel;
                            if (viewModel11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            viewModel11.contentsRepository.getImageInfoList(selectedPaths, viewModel11.pendingItemData);
                            FragmentActivity activity2 = UserPhotoListFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                            // Pairs with the setKeepScreenOn(true) call in onDestroyView.
                            CommonUtil.setKeepScreenOn(activity2, false);
                        }
                    } else {
                        // No anchor: the tap flips the photo's checked flag on the PhotoItem
                        // itself.
                        photo.checked ^= true;
                        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                        // In date mode the nearest header at or before the tapped row is
                        // recomputed: checked only when every photo of that date is checked. A
                        // type-0 row that is not a DateHeaderRow leaves nothing to refresh.
                        if (Intrinsics.areEqual("date", PrefsHolder.prefs.getString("DisplayMode", null))) {
                            int headerPosition;
                            UserAlbumViewModel.DateHeaderRow dateHeader;
                            found: {
                                notFound: {
                                    if (index >= 0) {
                                        headerPosition = index;
                                        while (true) {
                                            int previous = headerPosition - 1;
                                            UserPhotoListFragment.PhotoListAdapter headerAdapter = UserPhotoListFragment.this.adapter;
                                            if (headerAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            UserAlbumViewModel.ListRow row = headerAdapter.getRow(headerPosition);
                                            if (row.getViewType() == 0) {
                                                if (row instanceof UserAlbumViewModel.DateHeaderRow) {
                                                    dateHeader = (UserAlbumViewModel.DateHeaderRow) row;
                                                    break found;
                                                }
                                                break notFound;
                                            }
                                            if (previous < 0) {
                                                break;
                                            }
                                            headerPosition = previous;
                                        }
                                    }
                                    headerPosition = -1;
                                }
                                dateHeader = null;
                            }
                            if (dateHeader != null && headerPosition != -1) {
                                UserAlbumViewModel viewModel12 = UserPhotoListFragment.this.viewModel;
                                if (viewModel12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                ArrayList<PhotoItem> dateItems = viewModel12.allGroups.get(dateHeader.date);
                                if (dateItems != null) {
                                    for (PhotoItem item : dateItems) {
                                        if (!item.checked) {
                                            allSelected = false;
                                            break;
                                        }
                                    }
                                    dateHeader.checked = allSelected;
                                    RecyclerView.Adapter headerNotifyAdapter = UserPhotoListFragment.this.adapter;
                                    if (headerNotifyAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    headerNotifyAdapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", allSelected));
                                }
                            }
                        }
                        // The selected id list follows the new flag, so the download, delete and
                        // protect logic read the same selection the grid shows.
                        if (photo.checked) {
                            UserAlbumViewModel selectViewModel = UserPhotoListFragment.this.viewModel;
                            if (selectViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            selectViewModel.addSelectedId(photo.id);
                        } else {
                            UserAlbumViewModel selectViewModel = UserPhotoListFragment.this.viewModel;
                            if (selectViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            selectViewModel.removeSelectedId(photo.id);
                        }
                        RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                        if (notifyAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The check payload updates only this cell; the next two calls refresh
                        // busyData, progressData and protectState from the new selection.
                        notifyAdapter.notifyItemChanged(index, new Pair<>("check", photo.checked));
                        UserPhotoListFragment.PhotoListAdapter buttonAdapter = UserPhotoListFragment.this.adapter;
                        if (buttonAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        buttonAdapter.updateDownloadButton();
                        UserPhotoListFragment.PhotoListAdapter stateAdapter = UserPhotoListFragment.this.adapter;
                        if (stateAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        stateAdapter.updateSelectionState();
                    }
                } else {
                    BaseFragment fragment = UserPhotoListFragment.this;
                    // navigating guards against opening the single-photo screen twice from quick
                    // repeated taps; FragmentDialogListener.onResult clears it for five dialog
                    // tags.
                    if (!fragment.navigating) {
                        fragment.navigating = true;
                        View root = binding.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "_binding.root");
                        NavController controller = ViewKt.findNavController(root);
                        ContentsListType listType = ContentsListType.USER_LIST;
                        String path = photo.id;
                        FilterMode filter = FilterMode.ALL;
                        String userId = UserPhotoListFragment.this.getArgs().userId;
                        Intrinsics.checkNotNullParameter(listType, "listType");
                        Intrinsics.checkNotNullParameter(path, "contentsPath");
                        Intrinsics.checkNotNullParameter(filter, "filter");
                        // Opens the single-photo screen for this user's list with every item shown
                        // and this photo's id as the start.
                        controller.navigate(new ActionNavigationUserPhotoListToPhotoSingle(listType, path, filter, userId, null));
                    }
                }
            }
        }

        @Override
        public final void onLongPress2() {
            Logger.AnalyticsLogger.log(this, "onLongPress", null);
            UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (viewModel.isDirty) {
                return;
            }
            int index = getBindingAdapterPosition();
            UserPhotoListFragment.PhotoListAdapter adapter = UserPhotoListFragment.this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            CameraUiState uiState = this.thumbnailData;
            PhotoItem photo = adapter.findPhotoItem(uiState != null ? uiState.contentId : null);
            if (photo == null) {
                UserPhotoListFragment.PhotoListAdapter adapter2 = UserPhotoListFragment.this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                UserAlbumViewModel.ListRow listRow = adapter2.getRow(index);
                UserAlbumViewModel.ContentsRow contentsRow;
                if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                    contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                } else {
                    contentsRow = null;
                }
                if (contentsRow != null) {
                    photo = contentsRow.photo;
                } else {
                    photo = null;
                }
            }
            if (photo != null) {
                UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (viewModel2.isSelectionMode()) {
                    CommonUtil.vibrateShort();
                    UserAlbumViewModel viewModel3 = UserPhotoListFragment.this.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String anchorPath = viewModel3.lastQuery;
                    // Starting a range: the photo becomes checked and selected at once, so a range
                    // later completed from it includes it.
                    if (anchorPath == null) {
                        boolean allSelected = true;
                        photo.checked = true;
                        viewModel3.lastQuery = photo.id;
                        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                        // In date mode the header of the pressed row is refreshed the same way as
                        // for a single-tap toggle.
                        if (Intrinsics.areEqual("date", PrefsHolder.prefs.getString("DisplayMode", null))) {
                            int headerPosition;
                            UserAlbumViewModel.DateHeaderRow dateHeader;
                            found: {
                                if (index >= 0) {
                                    headerPosition = index;
                                    while (true) {
                                        int previous = headerPosition - 1;
                                        UserPhotoListFragment.PhotoListAdapter headerAdapter = UserPhotoListFragment.this.adapter;
                                        if (headerAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                        UserAlbumViewModel.ListRow row = headerAdapter.getRow(headerPosition);
                                        if (row.getViewType() == 0) {
                                            if (row instanceof UserAlbumViewModel.DateHeaderRow) {
                                                dateHeader = (UserAlbumViewModel.DateHeaderRow) row;
                                                break found;
                                            }
                                            dateHeader = null;
                                            break found;
                                        }
                                        if (previous < 0) {
                                            break;
                                        }
                                        headerPosition = previous;
                                    }
                                }
                                dateHeader = null;
                                headerPosition = -1;
                            }
                            if (dateHeader != null && headerPosition != -1) {
                                UserAlbumViewModel viewModel4 = UserPhotoListFragment.this.viewModel;
                                if (viewModel4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                ArrayList<PhotoItem> dateItems = viewModel4.allGroups.get(dateHeader.date);
                                if (dateItems != null) {
                                    for (PhotoItem item : dateItems) {
                                        if (!item.checked) {
                                            allSelected = false;
                                            break;
                                        }
                                    }
                                    dateHeader.checked = allSelected;
                                    RecyclerView.Adapter headerNotifyAdapter = UserPhotoListFragment.this.adapter;
                                    if (headerNotifyAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    headerNotifyAdapter.notifyItemChanged(headerPosition, new Pair<>("dateChecked", allSelected));
                                }
                            }
                        }
                        UserAlbumViewModel viewModel5 = UserPhotoListFragment.this.viewModel;
                        if (viewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel5.addSelectedId(photo.id);
                        RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                        if (notifyAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // areaselectStart shows the anchor's range marks along with its checked
                        // state.
                        notifyAdapter.notifyItemChanged(index, new Pair<>("areaselectStart", Boolean.TRUE));
                        UserPhotoListFragment.PhotoListAdapter buttonAdapter = UserPhotoListFragment.this.adapter;
                        if (buttonAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        buttonAdapter.updateDownloadButton();
                        UserPhotoListFragment.PhotoListAdapter stateAdapter = UserPhotoListFragment.this.adapter;
                        if (stateAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        stateAdapter.updateSelectionState();
                    } else if (Intrinsics.areEqual(anchorPath, photo.id)) {
                        // The anchor pressed again: areaselectFix hides its marks while keeping it
                        // checked, and clearing lastQuery below lets the next tap toggle normally.
                        RecyclerView.Adapter notifyAdapter = UserPhotoListFragment.this.adapter;
                        if (notifyAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        notifyAdapter.notifyItemChanged(index, new Pair<>("areaselectFix", Boolean.TRUE));
                        UserAlbumViewModel viewModel6 = UserPhotoListFragment.this.viewModel;
                        if (viewModel6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel6.lastQuery = null;
                    }
                }
            }
        }

        /**
         * Hides the two range marks shown on a range anchor; visibility 8 is GONE.
         */
        public final void hideSelectionMarks() {
            binding.thumbnailImage.setVisibility(8);
            binding.thumbnailTitle.setVisibility(8);
        }

        /**
         * The checked state is carried by the binding's loading variable.
         */
        public final void setCheckedState(boolean checked) {
            binding.setLoading(checked);
        }
    }

    /**
     * Rows are equal when they share view type and key: the date for headers and the photo id for
     * contents rows. Rows of different types, or whose class does not match their view type, are
     * never equal.
     */
    public static final class PhotoDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            UserAlbumViewModel.ListRow oldRow = (UserAlbumViewModel.ListRow) oldItem;
            UserAlbumViewModel.ListRow newRow = (UserAlbumViewModel.ListRow) newItem;
            int viewType = oldRow.getViewType();
            UserAlbumViewModel.DateHeaderRow dateNew = null;
            UserAlbumViewModel.ContentsRow thumbNew = null;
            Object oldKey;
            Object newKey;
            if (viewType == 0) {
                UserAlbumViewModel.DateHeaderRow dateOld;
                if (oldRow instanceof UserAlbumViewModel.DateHeaderRow) {
                    dateOld = (UserAlbumViewModel.DateHeaderRow) oldRow;
                } else {
                    dateOld = null;
                }
                if (newRow instanceof UserAlbumViewModel.DateHeaderRow) {
                    dateNew = (UserAlbumViewModel.DateHeaderRow) newRow;
                }
                if (dateOld == null || dateNew == null) {
                    return false;
                }
                // Copies the old header's selectable and checked flags onto the new header object,
                // so a resubmitted list does not lose the header selection state the user set.
                dateNew.selectable = dateOld.selectable;
                dateNew.checked = dateOld.checked;
                oldKey = dateOld.date;
                newKey = dateNew.date;
            } else {
                if (1 != oldRow.getViewType()) {
                    return false;
                }
                UserAlbumViewModel.ContentsRow thumbOld;
                if (oldRow instanceof UserAlbumViewModel.ContentsRow) {
                    thumbOld = (UserAlbumViewModel.ContentsRow) oldRow;
                } else {
                    thumbOld = null;
                }
                if (newRow instanceof UserAlbumViewModel.ContentsRow) {
                    thumbNew = (UserAlbumViewModel.ContentsRow) newRow;
                }
                if (thumbOld == null || thumbNew == null) {
                    return false;
                }
                oldKey = thumbOld.photo.id;
                newKey = thumbNew.photo.id;
            }
            return Intrinsics.areEqual(oldKey, newKey);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            UserAlbumViewModel.ListRow oldRow = (UserAlbumViewModel.ListRow) oldItem;
            UserAlbumViewModel.ListRow newRow = (UserAlbumViewModel.ListRow) newItem;
            int viewType = oldRow.getViewType();
            UserAlbumViewModel.DateHeaderRow dateNew = null;
            UserAlbumViewModel.ContentsRow thumbNew = null;
            Object oldKey;
            Object newKey;
            if (viewType == 0) {
                UserAlbumViewModel.DateHeaderRow dateOld;
                if (oldRow instanceof UserAlbumViewModel.DateHeaderRow) {
                    dateOld = (UserAlbumViewModel.DateHeaderRow) oldRow;
                } else {
                    dateOld = null;
                }
                if (newRow instanceof UserAlbumViewModel.DateHeaderRow) {
                    dateNew = (UserAlbumViewModel.DateHeaderRow) newRow;
                }
                if (dateOld == null || dateNew == null) {
                    return false;
                }
                oldKey = dateOld.date;
                newKey = dateNew.date;
            } else {
                if (1 != oldRow.getViewType()) {
                    return false;
                }
                UserAlbumViewModel.ContentsRow thumbOld;
                if (oldRow instanceof UserAlbumViewModel.ContentsRow) {
                    thumbOld = (UserAlbumViewModel.ContentsRow) oldRow;
                } else {
                    thumbOld = null;
                }
                if (newRow instanceof UserAlbumViewModel.ContentsRow) {
                    thumbNew = (UserAlbumViewModel.ContentsRow) newRow;
                }
                if (thumbOld == null || thumbNew == null) {
                    return false;
                }
                oldKey = thumbOld.photo.id;
                newKey = thumbNew.photo.id;
            }
            return Intrinsics.areEqual(oldKey, newKey);
        }
    }

    /**
     * Feeds scrollState for onCameraEvent. Scroll states 1 (dragging) and 2 (settling) set 1,
     * which blocks reloads; idle (0) sets 3, so the next camera event arms a reload.
     */
    public final class ThumbnailScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Logger.AnalyticsLogger.log(this, "onScrollStateChanged", "newState:" + newState + " getState" + recyclerView.getScrollState());
            if (newState != 0) {
                if (newState == 1 || newState == 2) {
                    UserPhotoListFragment.this.scrollState = 1;
                }
            } else {
                UserPhotoListFragment.this.scrollState = 3;
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Logger.AnalyticsLogger.log(this, "onScrolled", "dx:" + dx + " dy:" + dy + " " + recyclerView.getScrollState());
            // Movement reported while the state is idle comes from a programmatic scroll or layout
            // change; it sets 2, which needs two more camera events than an idle stop before
            // thumbnails are reloaded.
            if (dy != 0 && recyclerView.getScrollState() == 0) {
                UserPhotoListFragment.this.scrollState = 2;
            }
        }
    }

    /**
     * Configures dialogs by tag when they are shown and clears the navigation guard when some of
     * them close.
     */
    public final class FragmentDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onShown(String tag, androidx.appcompat.app.AlertDialog dialog) {
            Logger logger = Logger.AnalyticsLogger;
            logger.log(this, "onOpenDialog", "tag = " + tag);
            View view;
            View.OnClickListener listener;
            if (Intrinsics.areEqual("CONFIRM_DOWNLOAD", tag)) {
                UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int hasMovie = 0;
                // The description is shown only when some selected path ends with mp4, compared
                // case-insensitively; for example a single IMG.MP4 in the selection keeps it
                // visible.
                for (String path : (ArrayList<String>) (ArrayList) viewModel.getSelectedContentsIds()) {
                    if (StringsKt.endsWith(path, "mp4", true)) {
                        hasMovie = 1;
                    }
                }
                if (hasMovie == 0) {
                    View desc = (TextView) dialog.findViewById(R.id.dialog_download_txt_description);
                    if (desc != null) {
                        desc.setVisibility(8);
                    }
                }
                ImageView resizeCheck = (ImageView) dialog.findViewById(R.id.dialog_download_img_resize_check);
                ImageView originalCheck = (ImageView) dialog.findViewById(R.id.dialog_download_img_original_check);
                View resizeContainer = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_resize);
                if (resizeContainer != null) {
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    // Both option containers receive both check images and the fragment, so each
                    // click can update the two checks together.
                    resizeContainer.setOnClickListener(new DispatchClickListener(this, resizeCheck, originalCheck, fragment, 2));
                }
                View originalContainer = (ViewGroup) dialog.findViewById(R.id.dialog_download_container_original);
                if (originalContainer != null) {
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    originalContainer.setOnClickListener(new ActionClickListener(this, resizeCheck, originalCheck, fragment, 3));
                }
                View okBtn = (TextView) dialog.findViewById(R.id.dialog_download_txt_ok_btn);
                if (okBtn != null) {
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    okBtn.setOnClickListener(new UserPhotoDialogClickListener(dialog, fragment, 0));
                }
                view = (TextView) dialog.findViewById(R.id.dialog_download_txt_cancel_btn);
                if (view == null) {
                    return;
                }
                listener = new DialogDismissListener(dialog, 13);
            } else if (Intrinsics.areEqual("CONFIRM_DELETE", tag)) {
                View okBtn = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_ok_btn);
                if (okBtn != null) {
                    UserPhotoListFragment fragment = UserPhotoListFragment.this;
                    okBtn.setOnClickListener(new UserPhotoDialogClickListener(dialog, fragment, 1));
                }
                view = (TextView) dialog.findViewById(R.id.dialog_confirm_delete_txt_cancel_btn);
                if (view == null) {
                    return;
                }
                listener = new DialogDismissListener(dialog, 14);
            } else {
                if (!Intrinsics.areEqual("DELETE_ERROR", tag) && !Intrinsics.areEqual("DELETE_SOME_ERROR", tag) && !Intrinsics.areEqual("DELETE_PROTECT_ERROR", tag)
                        && !Intrinsics.areEqual("DELETE_PROTECT_INCLUDE_ERROR", tag) && !Intrinsics.areEqual("DOWNLOAD_ERROR", tag)
                        && !Intrinsics.areEqual("DOWNLOAD_SOME_ERROR", tag) && !Intrinsics.areEqual("DOWNLOAD_SUCCESS", tag)
                        && !Intrinsics.areEqual("REGISTER_FAVORITE_ERROR", tag) && !Intrinsics.areEqual("REGISTER_FAVORITE_SOME_ERROR", tag)
                        && !Intrinsics.areEqual("UNREGISTER_FAVORITE_ERROR", tag) && !Intrinsics.areEqual("UNREGISTER_FAVORITE_SOME_ERROR", tag)) {
                    // Shows "1/N" only when more than one id is selected: three selected show
                    // "1/3", a single selection hides the counter.
                    if (Intrinsics.areEqual("DOWNLOAD_PROGRESS", tag)) {
                        TextView progressText = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_progress);
                        UserAlbumViewModel viewModel = UserPhotoListFragment.this.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        int visibility;
                        if (((ArrayList) viewModel.getSelectedContentsIds()).size() > 1) {
                            UserAlbumViewModel viewModel2 = UserPhotoListFragment.this.viewModel;
                            if (viewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            String progress = StringUtils.concat("1/", String.valueOf(((ArrayList) viewModel2.getSelectedContentsIds()).size()));
                            if (progressText != null) {
                                progressText.setText(progress);
                            }
                            visibility = 0;
                        } else {
                            visibility = 8;
                        }
                        if (progressText != null) {
                            progressText.setVisibility(visibility);
                        }
                        View cancelBtn = (TextView) dialog.findViewById(R.id.dialog_progress_download_txt_cancel_btn);
                        if (cancelBtn != null) {
                            UserPhotoListFragment fragment = UserPhotoListFragment.this;
                            cancelBtn.setOnClickListener(new UserPhotoListClickListener2(fragment, 6));
                        }
                        UserPhotoListFragment fragment = UserPhotoListFragment.this;
                        UserAlbumViewModel viewModel2 = fragment.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The download starts only when no fetch is running; isFetching is set and
                        // dataObserver attached before the request, which reports into
                        // pendingItemData.
                        if (!viewModel2.isFetching) {
                            viewModel2.isFetching = true;
                            viewModel2.pendingItemData.observe(fragment, fragment.dataObserver);
                            UserPhotoListFragment downloadFragment = UserPhotoListFragment.this;
                            UserAlbumViewModel viewModel3 = downloadFragment.viewModel;
                            if (viewModel3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            boolean isResize = downloadFragment.isResize;
                            logger.log(viewModel3, "downloadContents", "isResize=" + isResize);
                            List<String> paths = viewModel3.getSelectedContentsIds();
                            // LinkedHashMap keeps the selection order, and each selected path is
                            // mapped to the destination from PathUtil.getPath(2, true).
                            Map map = new LinkedHashMap<>();
                            for (String path : (ArrayList<String>) (ArrayList) paths) {
                                map.put(path, PathUtil.instance.getPath(2, true));
                            }
                            viewModel3.contentsRepository.downloadImage(map, downloadFragment, viewModel3.pendingItemData, isResize);
                            FragmentActivity activity = UserPhotoListFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            CommonUtil.setKeepScreenOn(activity, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                String message = null;
                TextView title = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_title);
                resolved: {
                    Fragment fragment;
                    int stringRes;
                    if (Intrinsics.areEqual(tag, "DELETE_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_delete;
                    } else if (Intrinsics.areEqual(tag, "DELETE_SOME_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_delete_some;
                    } else if (Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_delete_protect;
                    } else if (Intrinsics.areEqual(tag, "DELETE_PROTECT_INCLUDE_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_include_protect;
                    } else if (Intrinsics.areEqual(tag, "DOWNLOAD_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_download;
                    } else if (Intrinsics.areEqual(tag, "DOWNLOAD_SOME_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_download_some;
                    } else if (Intrinsics.areEqual(tag, "DOWNLOAD_SUCCESS")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_finish_download;
                    } else if (Intrinsics.areEqual(tag, "REGISTER_FAVORITE_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_register_favorite;
                    } else if (Intrinsics.areEqual(tag, "REGISTER_FAVORITE_SOME_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_register_favorite_some;
                    } else if (Intrinsics.areEqual(tag, "UNREGISTER_FAVORITE_ERROR")) {
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_unregister_favorite;
                    } else {
                        if (!Intrinsics.areEqual(tag, "UNREGISTER_FAVORITE_SOME_ERROR")) {
                            break resolved;
                        }
                        fragment = UserPhotoListFragment.this;
                        stringRes = R.string.gl_play_error_unregister_favorite_some;
                    }
                    message = fragment.getString(stringRes);
                }
                // The title gets the message chosen from the tag above.
                if (title != null) {
                    title.setText(message);
                }
                view = (TextView) dialog.findViewById(R.id.dialog_operation_result_txt_ok_btn);
                if (view == null) {
                    return;
                }
                listener = new DialogButtonListener(dialog, 17);
            }
            view.setOnClickListener(listener);
        }

        /**
         * These five dialogs re-enable navigation when closed: download progress, download
         * confirm, the two protect errors, and delete confirm.
         */
        @Override
        public final void onResult(String tag, int result) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + result);
            // Navigation is re-enabled for the four tags in the first test and for CONFIRM_DELETE.
            // For example DOWNLOAD_SUCCESS is none of the four and not CONFIRM_DELETE, so
            // navigating keeps its value.
            if (!(((Intrinsics.areEqual(tag, "DOWNLOAD_PROGRESS") ? true : Intrinsics.areEqual(tag, "CONFIRM_DOWNLOAD")) ? true
                    : Intrinsics.areEqual(tag, "DELETE_PROTECT_ERROR")) ? true : Intrinsics.areEqual(tag, "DELETE_PROTECT_INCLUDE_ERROR"))
                    ? Intrinsics.areEqual(tag, "CONFIRM_DELETE") : true) {
                BaseFragment fragment = UserPhotoListFragment.this;
                int defaultValue = UserPhotoListFragment.DEFAULT_VALUE;
                fragment.navigating = false;
            }
        }
    }

    /**
     * Switch tables used by onUserList to branch on the request type's ordinal.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$q4$RequestType;

        static {
            int[] stateMapping = new int[EnumValues.create(3).length];
            stateMapping[0] = 1;
            stateMapping[1] = 2;
            int[] requestTypeMapping = new int[CommandType.values().length];
            // Only the CommandType with ordinal 31 maps to case 1; every other type maps to 0 and
            // so reaches the default branch.
            requestTypeMapping[31] = 1;
            $SwitchMap$q4$RequestType = requestTypeMapping;
        }
    }
}

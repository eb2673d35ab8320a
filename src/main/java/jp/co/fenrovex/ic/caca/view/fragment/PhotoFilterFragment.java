/*
 * Shows a photo filter screen made of five horizontal thumbnail lists (recommended, still,
 * favorite, my photo, movie) and one horizontal list of detected faces, all fed from
 * HomeViewModel2 LiveData. onCreateView inflates the binding, gets the view model and wires click
 * listeners; onViewCreated then cancels pending thumbnail requests, releases cached content IDs,
 * asks for fresh data, builds every RecyclerView with its adapter, and finally calls subscribeUi
 * to observe the lists. onPollingUpdate reacts to polled repository events by re-binding visible
 * thumbnails still showing progress, reloading the lists on content events and posting face info.
 * Each thumbnail row creates a ThumbnailModel and observes its LiveData with the view lifecycle
 * owner. The adapters and binding are assigned in onCreateView and onViewCreated, so
 * onPollingUpdate dereferences them and relies on those having run first.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;

import app.ui.callback.FragmentObserver2;
import app.ui.callback.PhotoFilterClickListener;
import app.ui.callback.PhotoFilterClickListener2;
import app.ui.callback.PhotoFilterObserver2;
import app.ui.callback.PhotoFilterObserver;
import app.ui.callback.MultiActionClickListener;
import camera.CameraState;
import camera.FaceInfo;
import camerafragment.BaseFragment;
import app.ui.click.ActionClickListener;
import contents.ContentsCache;
import contents.ContentsItem;
import app.binding.ListSettingBinding;
import app.binding.ProgressImageBinding;
import app.binding.UserImageLayoutBinding;
import app.ui.decoration.ListSpacingDecoration;
import app.ui.decoration.ThumbnailSpacingDecoration;
import kotlin.Pair;
import util.Logger;
import model.CameraInfo;
import model.ThumbnailModel;
import repository.RepositoryData;
import nordatra.CommonUtil;
import app.viewmodel.HomeViewModel2;

/**
 * 写真フィルタ画面
 *
 */
public final class PhotoFilterFragment extends BaseFragment {
    public ListSettingBinding binding;        // レイアウトのバインド
    public HomeViewModel2 viewModel;             // 指定フィルタのリスト情報

    /**
     * One adapter per thumbnail list, each created in onViewCreated and null until then;
     * onPollingUpdate passes each one with its matching RecyclerView.
     */
    public ContentsListAdapter recommendedAdapter;
    public ContentsListAdapter allAdapter;
    public ContentsListAdapter favoriteAdapter;
    public ContentsListAdapter myPhotoAdapter;
    public ContentsListAdapter movieAdapter;

    /**
     * Adapter for the face list shown in binding.fifthList, also created in onViewCreated.
     */
    public UserListAdapter userListAdapter;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Handles each polling result: first re-binds visible thumbnails that are still loading in all
     * five lists, then scans the event names for content changes and face updates.
     */
    @Override
    public final void onPollingUpdate(@NonNull RepositoryData data, @NonNull List<String> events, @NonNull Map<String, ? extends Object> keyValues) {
        // The base class handles the update before this screen reacts to it.
        super.onPollingUpdate(data, events, keyValues);

        // 表示中のサムネイルを再読み込み
        reloadVisibleThumbnails(recommendedAdapter, binding.photoFilterRecentPhotosList);
        reloadVisibleThumbnails(allAdapter, binding.photoFilterAllList);
        reloadVisibleThumbnails(favoriteAdapter, binding.photoFilterFavoriteList);
        reloadVisibleThumbnails(myPhotoAdapter, binding.photoFilterMyselfPhotoList);
        reloadVisibleThumbnails(movieAdapter, binding.photoFilterMovieList);

        // Guards so that loadContentsLists runs at most once per poll; for events
        // ["addedcontents", "deletedcontents", "updatedcontents"] the lists are reloaded once, not
        // three times.
        boolean contentsRefreshed = false;
        for (String event : events) {
            Logger.AnalyticsLogger.log(this, "onCameraEvent", "event : "+ event);
            if (Objects.equals(event, "addedcontents") || Objects.equals(event, "deletedcontents") || Objects.equals(event, "updatedcontents")) {
                // データを再取得して再表示
                if (!contentsRefreshed) {
                    contentsRefreshed = true;
                    viewModel.loadContentsLists();
                }
            } else if (Objects.equals(event, "faceinformation")) {
                // 顔情報を反映
                List<FaceInfo> faceList = CameraState.faceInfos;
                // A null face list leaves the current user list as it is; postValue hands the
                // value to observers on the main thread, so this works from whatever thread
                // delivers the poll.
                if(faceList != null) {
                    viewModel.userListData.postValue(faceList);
                }
            }
        }
    }

    /**
     * 現在表示中でプログレスが出ているサムネイルを再読み込み
     */
    public final void reloadVisibleThumbnails(
            ContentsListAdapter adapter,
            RecyclerView recyclerView)
    {
        // An empty adapter has nothing visible to reload, so the layout manager is not queried at
        // all.
        if (adapter.getItemCount() > 0) {
            Integer firstPosition = null;
            Integer lastPosition = null;

            // レイアウトマネージャーを取得
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Visible positions come only from a LinearLayoutManager; with any other manager both
            // positions stay null and the loop below is skipped.
            LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            if (manager != null) {
                // Both calls return RecyclerView.NO_POSITION (-1) when no item is visible.
                firstPosition = manager.findFirstVisibleItemPosition();
                lastPosition = manager.findLastVisibleItemPosition();
            }
            Logger.AnalyticsLogger.log(this, "reloadThumbnail", "firstPosition:"+ firstPosition +" lastPosition:"+ lastPosition);
            if (firstPosition != null && lastPosition != null) {
                for (int pos = firstPosition; pos <= lastPosition; pos++) {
                    // Only holders currently attached for that position are found; positions
                    // without a bound ThumbnailViewHolder give null and are skipped.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
                    ThumbnailViewHolder holder = viewHolder instanceof ThumbnailViewHolder
                            ? (ThumbnailViewHolder) viewHolder : null;
                    // A visible progress bar means the thumbnail image has not arrived yet;
                    // setProgressVisible is what switches this state.
                    boolean showProgress = holder != null && holder.binding.progressBar.getVisibility() == View.VISIBLE;
                    if (showProgress) {
                        // プログレスが表示中の場合リロード
                        Logger.AnalyticsLogger.log(this, "reloadThumbnail", "showProgress:true");
                        // The Pair payload makes RecyclerView call the payload overload of
                        // onBindViewHolder, which re-binds only this row; e.g. with positions 3 to
                        // 7 visible and progress showing only at 5, just position 5 gets
                        // notifyItemChanged.
                        adapter.notifyItemChanged(pos, new Pair<>("reload", true));
                    }
                }
            }
        }
    }

    /**
     * コンテンツリストのアダプター
     */
    public final class ContentsListAdapter extends ListAdapter<String, ThumbnailViewHolder> {
        /**
         * The list type passed to every ThumbnailViewHolder this adapter creates.
         */
        @NonNull
        public final ContentsListType listType;    // 表示対象のリストタイプ

        public ContentsListAdapter(@NonNull ContentsListType listType2) {
            // Items are plain content ID strings compared by ThumbnailDiffCallback.
            super(new ThumbnailDiffCallback());
            listType = listType2;
        }

        @NonNull
        @Override
        public final ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Create a new view.
            ProgressImageBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_horizontal_thumbnail,
                    parent,
                    false);

            // サムネイルとオーバーレイのサイズを設定
            ViewGroup.LayoutParams params = binding.imageView.getLayoutParams();
            // The image and both overlays get the same square size, so all three cover identical
            // bounds; the lists' heights in onViewCreated use the same itemWidthFour value.
            params.width = params.height = CommonUtil.itemWidthFour;
            binding.imageView.setLayoutParams(params);

            params = binding.bottomOverlay.getLayoutParams();
            params.width = params.height = CommonUtil.itemWidthFour;
            binding.bottomOverlay.setLayoutParams(params);

            params = binding.topOverlay.getLayoutParams();
            params.width = params.height = CommonUtil.itemWidthFour;
            binding.topOverlay.setLayoutParams(params);

            return new ThumbnailViewHolder(binding, listType);
        }

        @Override
        public final void onBindViewHolder(
                @NonNull ThumbnailViewHolder viewHolder,
                int position)
        {
            // Each bind builds a fresh click listener holding the fragment, the content ID, this
            // adapter and the value 2, attached to the bottom overlay by bindThumbnail.
            viewHolder.bindThumbnail(getItem(position), new MultiActionClickListener(PhotoFilterFragment.this, getItem(position), this, 2));
        }

        @Override
        public final void onBindViewHolder(
                @NonNull ThumbnailViewHolder viewHolder,
                int position,
                @NonNull List<Object> payloads)
        {
            // Non-empty payloads mean a partial update: only a Pair whose first value is "reload"
            // re-binds the row, once per such payload, and any other payload object is ignored.
            // Empty payloads fall back to the full bind.
            if (payloads.size() > 0) {
                for(Object object : payloads) {
                    if (object instanceof Pair) {
                        boolean reload = Objects.equals(((Pair) object).getFirst(), "reload");
                        if (reload) {
                            Logger.AnalyticsLogger.log(this, "onBindViewHolder", "未取得のサムネイルがあるため再更新.");
                            viewHolder.bindThumbnail(getItem(position), new MultiActionClickListener(PhotoFilterFragment.this, getItem(position), this, 2));
                        }
                    }
                }
            }
            else {
                onBindViewHolder(viewHolder, position);
            }
        }
    }

    /**
     * ViewHolderクラス
     */
    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding of row_horizontal_thumbnail holding the image, both overlays and the
         * progress bar.
         */
        @NonNull
        public final ProgressImageBinding binding;
        public static final int DEFAULT_VALUE = 0;
        /**
         * Replaced with a new model on every bindThumbnail call.
         */
        public ThumbnailModel thumbnailItem;   // サムネイル情報

        public ThumbnailViewHolder(
                @NonNull ProgressImageBinding binding2,
                @NonNull ContentsListType listType2)
        {
            super(binding2.getRoot());
            binding = binding2;
        }

        /**
         * Resets the row to a loading state, then either shows the fixed show-all image or starts
         * observing the new model's LiveData for the thumbnail.
         */
        public final void bindThumbnail(
                @NonNull String contentId,
                @Nullable View.OnClickListener onClickListener)
        {
            // A new model per bind, so a recycled holder never carries the previous content's
            // model.
            thumbnailItem = new ThumbnailModel(contentId);
            binding.bottomOverlay.setOnClickListener(onClickListener);

            binding.setProgressState(thumbnailItem);
            // Applies the new progress state right away, before the LiveData is read back from
            // binding.progressState below.
            binding.executePendingBindings();

            // The old image is cleared because holders are recycled; without this the previous
            // content's picture would show until the new one arrives.
            clearDrawable(binding.imageView);
            binding.imageView.setImageBitmap(null);
            this.setProgressVisible(true);

            // When the fragment has no view lifecycle owner, nothing is observed and the row stays
            // in its loading state with progress showing.
            LifecycleOwner view = getViewLifecycleOwnerLiveData().getValue();
            if (view != null) {
                // すべて表示用のサムネイル
                if (Objects.equals(contentId, "showallthumbnail")) {
                    clearDrawable(binding.imageView);
                    binding.imageView.setImageResource(R.drawable.thumb_display_all);
                    binding.imageView.setBackgroundResource(R.color.contents_area_background);
                    setProgressVisible(false);
                }
                else {
                    // Observer built from this holder, the fragment and the value 2.
                    FragmentObserver2 observer = new FragmentObserver2(this, PhotoFilterFragment.this, 2);

                    ThumbnailModel model = binding.progressState;
                    LiveData thumbnailData3 = model != null ? model.liveData : null;
                    if (thumbnailData3 != null) {
                        // Observing with the view lifecycle owner ties the subscription to the
                        // view, so LiveData drops it when that view is destroyed.
                        thumbnailData3.observe(view, observer);
                    }
                }
            }
        }

        /**
         * GONE rather than INVISIBLE frees the space; reloadVisibleThumbnails tests for VISIBLE,
         * so this flag decides which rows get reloaded.
         */
        public final void setProgressVisible(boolean visible) {
            binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * サムネイルのDiffUtil用
     */
    public static final class ThumbnailDiffCallback extends DiffUtil.ItemCallback<String> {
        /**
         * Content IDs are both identity and content, so a list diff never redraws a row whose ID
         * is unchanged; redraws for the same ID come from the reload payload instead.
         */
        @Override
        public final boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public final boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Creates the binding and view model that every later method of the fragment reads.
        Logger.AnalyticsLogger.log(this, "onCreateView", null);

        // バインド
        binding = (ListSettingBinding) DataBindingUtil.inflate(
                inflater, R.layout.fragment_photo_filter, container, false);

        // The provider is given this fragment, so the view model is scoped to the fragment rather
        // than the activity.
        viewModel = (new ViewModelProvider(this)).get(HomeViewModel2.class);
        binding.setViewModel(viewModel);
        // Lets binding expressions observe LiveData for as long as the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Three pairs of click listeners, indices 0, 1 and 2; each index is used once with
        // PhotoFilterClickListener2 and once with PhotoFilterClickListener.
        binding.hint.setOnClickListener(new PhotoFilterClickListener2(this, 0));
        binding.value.setOnClickListener(new PhotoFilterClickListener(this, 0));

        binding.title.setOnClickListener(new PhotoFilterClickListener2(this, 1));
        binding.description.setOnClickListener(new PhotoFilterClickListener(this, 1));

        binding.label.setOnClickListener(new PhotoFilterClickListener2(this, 2));
        binding.subtitle.setOnClickListener(new PhotoFilterClickListener(this, 2));

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Outstanding thumbnail requests are cancelled before the lists are reloaded and rebuilt.
        viewModel.contentsRepository.cancelAllThumbnailRequests();

        ContentsCache cache = ContentsCache.instance;
        ContentsItem recommendedItem = viewModel.recommendedItemData.getValue();
        // Releases the cached entries for the IDs each list held before; a list that was never
        // loaded passes null.
        cache.release(recommendedItem != null ? recommendedItem.contentIds : null);
        ContentsItem stillItem = viewModel.stillItemData.getValue();
        cache.release(stillItem != null ? stillItem.contentIds : null);
        ContentsItem favoriteItem = viewModel.favoriteItemData.getValue();
        cache.release(favoriteItem != null ? favoriteItem.contentIds : null);
        ContentsItem myPhotoItem = viewModel.myPhotoItemData.getValue();
        cache.release(myPhotoItem != null ? myPhotoItem.contentIds : null);
        ContentsItem movieItem = viewModel.movieItemData.getValue();
        cache.release(movieItem != null ? movieItem.contentIds : null);

        viewModel.infoRepository.getUserList(viewModel);
        // The getValue() reads below use whatever each LiveData holds at this moment; later
        // changes are seen only through the observers registered in subscribeUi.
        viewModel.loadContentsLists();
        {
            AIApplication.contextHolder.getContext();
            // The manager is built with orientation 1 (vertical) and then switched to 0
            // (horizontal), so every list here ends up scrolling sideways; the same pattern
            // repeats in each block.
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.fifthList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.fifthList.setLayoutManager(layoutManager);

            userListAdapter = new UserListAdapter();
            binding.fifthList.setAdapter(userListAdapter);

            RecyclerView recyclerView = binding.fifthList;
            float f = getResources().getDisplayMetrics().density;
            // Spacing between face items scales with the screen density.
            recyclerView.addItemDecoration(new ThumbnailSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.fifthList.getLayoutParams();
            // The row is the square image plus 40 dp for the label under it; with density 2.0 that
            // is itemWidthFive + 80 px, and with 1.333 the int cast truncates 53.32 to 53.
            params.height = CommonUtil.itemWidthFive + ((int) (40 * (getResources().getDisplayMetrics().density)));
            binding.fifthList.setLayoutParams(params);

            // The label and list appear only when face data already exists; otherwise the label
            // keeps the visibility set in the layout.
            if(viewModel.userListData.getValue() != null) {
                binding.labelSix.setVisibility(View.VISIBLE);
                userListAdapter.submitList(viewModel.userListData.getValue());
            }
        }//ユーザーリスト

        {
            AIApplication.contextHolder.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.photoFilterRecentPhotosList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.photoFilterRecentPhotosList.setLayoutManager(layoutManager);

            // The recommended list pairs with labelFive; each block below pairs its list with a
            // different label, so keep these pairings together when editing.
            recommendedAdapter = new ContentsListAdapter(ContentsListType.RECOMMENDED);
            binding.photoFilterRecentPhotosList.setAdapter(recommendedAdapter);

            RecyclerView recyclerView = binding.photoFilterRecentPhotosList;
            float f = getResources().getDisplayMetrics().density;
            recyclerView.addItemDecoration(new ListSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.photoFilterRecentPhotosList.getLayoutParams();
            // The list height equals the thumbnail square size set in
            // ContentsListAdapter.onCreateViewHolder.
            params.height = CommonUtil.itemWidthFour;
            binding.photoFilterRecentPhotosList.setLayoutParams(params);

            ContentsItem item = viewModel.recommendedItemData.getValue();
            // Both the item and its contentIds must be present before the label is shown and the
            // IDs are submitted.
            if(item != null && item.contentIds != null) {
                binding.labelFive.setVisibility(View.VISIBLE);
                recommendedAdapter.submitList(item.contentIds);
            }
        }//おすすめ写真

        {
            AIApplication.contextHolder.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.photoFilterAllList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.photoFilterAllList.setLayoutManager(layoutManager);

            // The "all" list shows STILL content and pairs with labelFour.
            allAdapter = new ContentsListAdapter(ContentsListType.STILL);
            binding.photoFilterAllList.setAdapter(allAdapter);

            RecyclerView recyclerView = binding.photoFilterAllList;
            float f = getResources().getDisplayMetrics().density;
            recyclerView.addItemDecoration(new ListSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.photoFilterAllList.getLayoutParams();
            params.height = CommonUtil.itemWidthFour;
            binding.photoFilterAllList.setLayoutParams(params);

            ContentsItem item = viewModel.stillItemData.getValue();
            if(item != null && item.contentIds != null) {
                binding.labelFour.setVisibility(View.VISIBLE);
                allAdapter.submitList(item.contentIds);
            }
        }//すべて

        {
            AIApplication.contextHolder.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.photoFilterFavoriteList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.photoFilterFavoriteList.setLayoutManager(layoutManager);

            // The favorite list pairs with labelTwo.
            favoriteAdapter = new ContentsListAdapter(ContentsListType.FAVORITE);
            binding.photoFilterFavoriteList.setAdapter(favoriteAdapter);

            RecyclerView recyclerView = binding.photoFilterFavoriteList;
            float f = getResources().getDisplayMetrics().density;
            recyclerView.addItemDecoration(new ListSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.photoFilterFavoriteList.getLayoutParams();
            params.height = CommonUtil.itemWidthFour;
            binding.photoFilterFavoriteList.setLayoutParams(params);

            ContentsItem item = viewModel.favoriteItemData.getValue();
            if(item != null && item.contentIds != null) {
                binding.labelTwo.setVisibility(View.VISIBLE);
                favoriteAdapter.submitList(item.contentIds);
            }
        }//お気に入り

        {
            AIApplication.contextHolder.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.photoFilterMyselfPhotoList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.photoFilterMyselfPhotoList.setLayoutManager(layoutManager);

            // The my-photo list pairs with labelOne.
            myPhotoAdapter = new ContentsListAdapter(ContentsListType.MY_PHOTO);
            binding.photoFilterMyselfPhotoList.setAdapter(myPhotoAdapter);

            RecyclerView recyclerView = binding.photoFilterMyselfPhotoList;
            float f = getResources().getDisplayMetrics().density;
            recyclerView.addItemDecoration(new ListSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.photoFilterMyselfPhotoList.getLayoutParams();
            params.height = CommonUtil.itemWidthFour;
            binding.photoFilterMyselfPhotoList.setLayoutParams(params);

            ContentsItem item = viewModel.myPhotoItemData.getValue();
            if(item != null && item.contentIds != null) {
                binding.labelOne.setVisibility(View.VISIBLE);
                myPhotoAdapter.submitList(item.contentIds);
            }
        }//自分が写っている

        {
            AIApplication.contextHolder.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.contextHolder.getContext(), 1, false);
            binding.photoFilterMovieList.setHasFixedSize(true);
            layoutManager.setOrientation(0);
            binding.photoFilterMovieList.setLayoutManager(layoutManager);

            // The movie list pairs with labelThree.
            movieAdapter = new ContentsListAdapter(ContentsListType.MOVIE);
            binding.photoFilterMovieList.setAdapter(movieAdapter);

            RecyclerView recyclerView = binding.photoFilterMovieList;
            float f = getResources().getDisplayMetrics().density;
            recyclerView.addItemDecoration(new ListSpacingDecoration(f));

            ViewGroup.LayoutParams params = binding.photoFilterMovieList.getLayoutParams();
            params.height = CommonUtil.itemWidthFour;
            binding.photoFilterMovieList.setLayoutParams(params);

            ContentsItem item = viewModel.movieItemData.getValue();
            if(item != null && item.contentIds != null) {
                binding.labelThree.setVisibility(View.VISIBLE);
                movieAdapter.submitList(item.contentIds);
            }
        }//動画

        // 購読処理
        subscribeUi();
    }

    /**
     * Registers one observer per LiveData for the user list and the five content lists; it runs at
     * the end of each onViewCreated, so every new view gets its own set.
     */
    private final void subscribeUi() {
        Logger.AnalyticsLogger.log(this, "subscribeUi", null);
        // Without a view lifecycle owner no observer is registered at all.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwnerLiveData().getValue();
        if (viewLifecycleOwner != null) {
            // 各リストの更新時
            viewModel.userListData.observe(viewLifecycleOwner, new PhotoFilterObserver(this, 0));
            // Observers alternate between two classes with indices 0, 1 and 2, so each class and
            // index pair maps to exactly one LiveData; changing the order changes which list each
            // observer receives.
            viewModel.recommendedItemData.observe(viewLifecycleOwner, new PhotoFilterObserver2(this, 0));
            viewModel.stillItemData.observe(viewLifecycleOwner, new PhotoFilterObserver(this, 1));
            viewModel.favoriteItemData.observe(viewLifecycleOwner, new PhotoFilterObserver2(this, 1));
            viewModel.myPhotoItemData.observe(viewLifecycleOwner, new PhotoFilterObserver(this, 2));
            viewModel.movieItemData.observe(viewLifecycleOwner, new PhotoFilterObserver2(this, 2));
        }
    }

    /**
     * Adapter for FaceInfo items shown in the face list, diffed by UserDiffCallback.
     */
    public final class UserListAdapter extends ListAdapter<FaceInfo, UserViewHolder> {
        public UserListAdapter() {
            super(new UserDiffCallback());
        }

        @NonNull
        @Override
        public final UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Create a new view.
            ViewDataBinding binding2 = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_user,
                    parent,
                    false);

            UserImageLayoutBinding binding = (UserImageLayoutBinding) binding2;
            ViewGroup.LayoutParams layoutParams = binding.userImage.getLayoutParams();
            // The face image is a square of itemWidthFive, and the label below it gets the same
            // width.
            layoutParams.width = layoutParams.height = CommonUtil.itemWidthFive;
            binding.userImage.setLayoutParams(layoutParams);

            layoutParams = binding.label.getLayoutParams();
            layoutParams.width = CommonUtil.itemWidthFive;
            binding.label.setLayoutParams(layoutParams);

            return new UserViewHolder(binding);
        }

        @Override
        public final void onBindViewHolder(@NonNull UserViewHolder viewHolder, int position) {
            FaceInfo item = getItem(position);

            FaceInfo faceItem = item;
            // The click listener carries the face's id and the value 5.
            ActionClickListener listener = new ActionClickListener(
                    PhotoFilterFragment.this, getItem(position).id, 5);
            // A new CameraInfo wraps the face for each bind and becomes the binding's view model.
            viewHolder.userItemModel = new CameraInfo(faceItem, 1);
            UserImageLayoutBinding binding = viewHolder.binding;
            binding.getRoot().setOnClickListener(listener);
            binding.setViewModel(viewHolder.userItemModel);
            ImageView priorityImage = viewHolder.binding.icon;
            int result;
            // 有効かつ登録済みの人物のみ表示する設定の場合に表示
            if (Objects.equals("enable", faceItem.priority) && Objects.equals("registered_person", CameraState.automaticShootingSubject)) {
                result = View.VISIBLE;
            } else {
                result = View.INVISIBLE;
            }
            priorityImage.setVisibility(result);
            // Applies the bindings now, so a recycled row does not show the previous face's data
            // for a frame.
            binding.executePendingBindings();
        }
    }

    public static final class UserDiffCallback extends DiffUtil.ItemCallback<FaceInfo> {

        @Override
        public final boolean areContentsTheSame(
                FaceInfo oldItem,
                FaceInfo newItem) {
            // The image check fails only when the old item has no image and the new one has: a
            // face gaining an image is a change and gets re-bound, while one losing or replacing
            // its image counts as unchanged.
            return Objects.equals(oldItem.id, newItem.id)
                    && Objects.equals(oldItem.name, newItem.name)
                    && (oldItem.image != null || newItem.image == null)
                    && Objects.equals(oldItem.priority, newItem.priority);
        }

        @Override
        public final boolean areItemsTheSame(
                FaceInfo oldItem,
                FaceInfo newItem) {
            // Faces are the same item when their id matches, so a renamed face is updated in place
            // rather than removed and re-added.
            return Objects.equals(oldItem.id, newItem.id);
        }
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final UserImageLayoutBinding binding;
        /**
         * Set on each bind in UserListAdapter.onBindViewHolder.
         */
        public CameraInfo userItemModel;

        public UserViewHolder(UserImageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Nullable
    @Override
    public final Animation onCreateAnimation(
            int transit,
            boolean enter,
            int nextAnim)
    {
        // The base class may return null; for an entering transition with a non-zero animation
        // resource and an attached activity, the resource is loaded here instead.
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        if (enter) {
            FragmentActivity context = getActivity();
            if (context != null && anim == null && nextAnim != 0) {
                anim = AnimationUtils.loadAnimation(context, nextAnim);
            }
            // アニメーション処理
            if (anim != null) {
                // The listener only logs the start, repeat and end of the enter animation; exit
                // animations are returned unchanged.
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        Logger.AnalyticsLogger.log(PhotoFilterFragment.this, "onAnimationStart", null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Logger.AnalyticsLogger.log(PhotoFilterFragment.this, "onAnimationRepeat", null);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger.AnalyticsLogger.log(PhotoFilterFragment.this, "onAnimationEnd", null);
                    }
                });
            }
        }

        return anim;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the screen resumes, it records its navigation item as the last one shown.
        CommonUtil.lastIndex = R.id.navigation_photo;
    }
}

/*
 * Shows recently seen users as a four-column grid of avatars. onCreateView inflates the binding
 * and obtains a FavoritesViewModel scoped to this fragment. onViewCreated starts observing the
 * favorites LiveData, asks the view model's repository to load the user list, and builds the
 * grid's layout manager, adapter and spacing. It also pushes any list that was already loaded.
 * onCreateAnimation subscribes again once an enter animation ends, or right away when there is
 * none. Rows bind FaceInfo items through UserListAdapter. UserDiffCallback matches rows by id and
 * compares their contents.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.listeners.ClickRouter;

import a5.GridSpacingDecoration;

import util.Logger;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.NavigationClickListener;

import app.viewmodel.FavoritesViewModel;

import model.AvatarViewModel;

import camera.CameraState;
import camera.FaceInfo;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.binding.AvatarBinding;
import app.binding.RecentUserBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;

import app.ui.callback.FragmentObserver;

import camerafragment.BaseFragment;

/**
 * 最近のユーザ一覧画面のFragment
 *
 */
public final class RecentUserListFragment extends BaseFragment {
    /**
     * Sentinel compared with nextAnim in onCreateAnimation, where 0 means no animation resource
     * was requested.
     */
    public static final int DEFAULT_VALUE = 0;
    public RecentUserBaseBinding binding;
    /**
     * Created anew in each onViewCreated, so it is null before the first view exists.
     */
    public UserListAdapter userListAdapter;
    /**
     * Assigned in onCreateView; onViewCreated and subscribeUi dereference it, so they must run
     * after it.
     */
    public FavoritesViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Logger.AnalyticsLogger.log(this, "onCreateView", null);

        binding = (RecentUserBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recentuser_list, container, false);

        viewModel = (new ViewModelProvider(this)).get(FavoritesViewModel.class);

        binding.updateViewModel();

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.backButton.setOnClickListener(new ClickRouter(this, 7));

        return binding.getRoot();
    }

    /**
     * 画面が表示された直後の処理
     *
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LiveDataからの監視開始
        subscribeUi();

        // データ更新
        viewModel.infoRepository.getUserList(viewModel);

        // GridLayoutManagerの初期化
        GridLayoutManager layoutManager =
                new GridLayoutManager(AIApplication.contextHolder.getContext(), 4);
        // The span count of 4 must match the four columns assumed in the spacing calculation
        // below.
        binding.userList.setLayoutManager(layoutManager);

        userListAdapter = new UserListAdapter();
        binding.userList.setAdapter(userListAdapter);


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            float width = displayMetrics.widthPixels;

            // リストの左右マージンを設定
            int spaceInlist = (int) (width * 0.054F); // 左右5.4%余白
            // Side padding is 5.4% of screen width, truncated. For example, width 1080 gives
            // (int)58.32 = 58 px per side, and density 3 gives 60 px of bottom padding.
            binding.userList.setPadding(spaceInlist, 0,
                    spaceInlist, (int) (displayMetrics.density * 20));

            // ４列グリッドを設定
            int spaceInColumn = (int)
                    ((width
                    - (CommonUtil.itemWidthFive + displayMetrics.density * 4) * 4
                    - spaceInlist * 2) / 3);
            // The gap is whatever remains after four items (itemWidthFive plus 4 dp each) and both
            // side paddings, split over the three inter-column gaps. Example: width 1080,
            // itemWidthFive 200, density 3 gives (1080 - 212*4 - 116) / 3 = 38.67, truncated to
            // 38. It goes negative if the items are too wide.
            binding.userList.addItemDecoration(new GridSpacingDecoration(
                    displayMetrics.density,
                    spaceInColumn));
        }

        // LiveDataのデータがすでに取得済みの場合はAdapterに通知する
        if (viewModel.favoritesData.getValue() != null) {
            // Feeds an already-loaded list straight to the adapter, so the grid fills without
            // waiting for the observer.
            userListAdapter.submitList(viewModel.favoritesData.getValue());
        }
    }

    /**
     * LiveDataからの監視開始
     *
     */
    public final void subscribeUi() {
        Logger.AnalyticsLogger.log(this, "subscribeUi", null);

        // This is null before the view exists or after it is destroyed, and in that case no
        // observer is registered.
        LifecycleOwner viewLifecycleOwner =
                getViewLifecycleOwnerLiveData().getValue();
        if (viewLifecycleOwner != null) {
            // Tied to the view lifecycle, so the observer is removed automatically when the view
            // is destroyed.
            viewModel.favoritesData.observe(viewLifecycleOwner,
                    new FragmentObserver(this, 2));
        }
    }

    /**
     * Fragmentの遷移アニメーション開始時に処理を上書きする
     * LiveDataからの監視は遷移アニメーション完了後に開始する
     *
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The base implementation may return null, which means no animation.
        Animation nextAnimation = super.onCreateAnimation(transit, enter, nextAnim);

        if (enter) {
            FragmentActivity activity = getActivity();
            // A resource is loaded only when the base class supplied none and a nonzero resource
            // id was passed.
            if ((activity != null) && (nextAnimation == null) && (nextAnim != DEFAULT_VALUE)) {
                nextAnimation = AnimationUtils.loadAnimation(activity, nextAnim);
            }

            if (nextAnimation != null) {
                // アニメーション開始時・終了時のコールバック処理
                nextAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Logger.AnalyticsLogger.log(RecentUserListFragment.this, "onAnimationEnd", null);

                        // Subscribing at the end of the animation defers LiveData delivery until
                        // the transition has finished.
                        subscribeUi();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Logger.AnalyticsLogger.log(RecentUserListFragment.this, "onAnimationRepeat", null);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        Logger.AnalyticsLogger.log(RecentUserListFragment.this, "onAnimationStart", null);
                    }
                });
            } else {
                // With no enter animation there is nothing to wait for, so observation starts
                // immediately.
                subscribeUi();
            }
        }

        // Exit transitions return the base result unchanged, and no subscription happens for them.
        return nextAnimation;
    }

    @Override
    public boolean isReconnectOnResume() {
        // Always answers true for this screen; how BaseFragment uses the hook is decided there.
        return true;
    }

    /**
     * ユーザ一覧画面のAdapter
     *
     */
    public final class UserListAdapter extends ListAdapter {
        /**
         * コンストラクタ
         *
         */
        public UserListAdapter() {
            // The item callback lets submitList compute per-row changes instead of rebinding the
            // whole grid.
            super(new UserDiffCallback());
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // parent is passed for layout params only; RecyclerView attaches the row itself.
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_grid_user,
                    parent,
                    false
            );

            ViewGroup.LayoutParams avatarParams = ((AvatarBinding) binding).avatar.getLayoutParams();
            // The avatar is forced square at itemWidthFive, the same width the column-spacing math
            // in onViewCreated relies on.
            avatarParams.height = CommonUtil.itemWidthFive;
            avatarParams.width = CommonUtil.itemWidthFive;
            ((AvatarBinding) binding).avatar.setLayoutParams(avatarParams);

            ViewGroup.LayoutParams textParams = ((AvatarBinding) binding).name.getLayoutParams();
            // Capping the name to the avatar width keeps labels from widening a column.
            textParams.width = CommonUtil.itemWidthFive;
            ((AvatarBinding) binding).name.setLayoutParams(textParams);

            return new UserViewHolder((AvatarBinding) binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            final FaceInfo item = (FaceInfo) getItem(position);
            String userId = ((FaceInfo) getItem(position)).id;

            // Each row's click carries the row's user id to the shared navigation listener.
            final NavigationClickListener clickListener = new NavigationClickListener(
                    RecentUserListFragment.this,
                    userId,
                    5
            );

            // A fresh AvatarViewModel is built on every bind, so a recycled holder never keeps the
            // previous row's model.
            holder.itemViewModel = new AvatarViewModel(item);
            holder.binding.getRoot().setOnClickListener(clickListener);
            holder.binding.setAvatarModel(holder.itemViewModel);

            // アイコンの表示設定
            if ("enable".equals(item.priority) && Intrinsics.areEqual("registered_person", CameraState.automaticShootingSubject)) {
                // The icon appears only when the item's priority is "enable" and the
                // automatic-shooting subject is "registered_person". INVISIBLE keeps the icon's
                // space, so rows stay aligned.
                holder.binding.icon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.icon.setVisibility(View.INVISIBLE);
            }

            // Applies the bindings immediately, so a recycled row does not show the old user for a
            // frame.
            holder.binding.executePendingBindings();
        }
    }

    /**
     * ユーザ一覧画面のViewHolder
     *
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public AvatarViewModel itemViewModel;
        public final AvatarBinding binding;

        public UserViewHolder(AvatarBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * ユーザ一覧画面のDiffUtil
     *
     */
    public static final class UserDiffCallback extends DiffUtil.ItemCallback {
        /**
         * ID・所有者・詳細の有無・状態で比較する
         */
        @Override
        public boolean areContentsTheSame(Object first, Object second) {
            FaceInfo a = (FaceInfo) first;
            FaceInfo b = (FaceInfo) second;

            // 詳細が新たに設定された場合のみ不一致とする
            boolean isSameExistUser = true;
            // Only an image appearing counts as a change. Old null with new non-null gives false;
            // old non-null with new null still gives true.
            if ((a.image != null) || (b.image == null)) {
                isSameExistUser = true;
            } else {
                isSameExistUser = false;
            }

            return Intrinsics.areEqual(a.id, b.id)
                    && Intrinsics.areEqual(a.name, b.name)
                    && isSameExistUser
                    && Intrinsics.areEqual(a.priority, b.priority);
        }

        /**
         * IDのみで比較する
         */
        @Override
        public boolean areItemsTheSame(Object first, Object second) {
            FaceInfo a = (FaceInfo) first;
            FaceInfo b = (FaceInfo) second;
            // Identity is by id alone, so an entry whose name or priority changes is updated in
            // place rather than removed and re-added.
            return Intrinsics.areEqual(a.id, b.id);
        }
    }
}

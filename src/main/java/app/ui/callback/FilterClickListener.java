/*
 * Shares one click listener among three roles of the photo filter dialog, chosen by the action
 * code. Actions 0 and 1 move a single visible check mark among four image views. Any other action
 * dismisses the dialog, reads which mark is visible to pick a FilterMode, stores it on the
 * fragment's view model and resubmits the displayed list to the adapter. The selection exists only
 * as view visibility, so the confirming listener must be built with the same mark views that the
 * marking listeners change. The owner and extra fields change type with the action: a dialog
 * listener and a fourth image view for 0 and 1, otherwise the dialog and the fragment.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import util.Logger;
import app.viewmodel.ContentsListViewModel2;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 and 1 are the marking branches, and every other value is the
     * confirming branch.
     */
    public final int action;
    /** ダイアログリスナー、またはダイアログ. */
    public final Object owner;
    /**
     * Read first at confirm time and maps to EXCLUDE_FAVORITE; both marking branches hide it.
     */
    public final ImageView favoriteView;
    /**
     * Shown by action 0 and hidden by action 1; at confirm it is checked second and maps to
     * EXCLUDE_RECOMMEND.
     */
    public final ImageView recommendView;
    /**
     * Hidden by both marking branches; at confirm it is checked last and maps to
     * EXCLUDE_FAVORITE_RECOMMEND.
     */
    public final ImageView bothView;
    /** イメージビュー、またはフラグメント. */
    public final Object extra;

    /**
     * Stores the references without checks. The image views may be null, but owner and extra must
     * match the casts of the chosen action, or onClick throws ClassCastException.
     */
    public FilterClickListener(Object owner, ImageView favoriteView, ImageView recommendView, ImageView bothView, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.favoriteView = favoriteView;
        this.recommendView = recommendView;
        this.bothView = bothView;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final PhotoListFragment.DialogListener listener = (PhotoListFragment.DialogListener) this.owner;
                final ImageView favoriteView = this.favoriteView;
                final ImageView recommendView = this.recommendView;
                final ImageView bothView = this.bothView;
                final ImageView extraView = (ImageView) this.extra;

                // Throws when the listener is null, before any view is touched.
                Intrinsics.checkNotNullParameter(listener, "this$0");
                Logger.INSTANCE.log(listener, "onClick", "お気に入りを除外を選択.");
                // A null mark view is skipped. 4 is View.INVISIBLE and 0 is View.VISIBLE, so after
                // this branch recommendView is the only one of the four that is shown.
                if (favoriteView != null) {
                    favoriteView.setVisibility(4);
                }
                if (recommendView != null) {
                    recommendView.setVisibility(0);
                }
                if (bothView != null) {
                    bothView.setVisibility(4);
                }
                if (extraView != null) {
                    extraView.setVisibility(4);
                }
                return;
            case 1:
                final PhotoListFragment.DialogListener listener2 = (PhotoListFragment.DialogListener) this.owner;
                final ImageView favoriteView2 = this.favoriteView;
                final ImageView recommendView2 = this.recommendView;
                final ImageView bothView2 = this.bothView;
                final ImageView extraView2 = (ImageView) this.extra;

                Intrinsics.checkNotNullParameter(listener2, "this$0");
                Logger.INSTANCE.log(listener2, "onClick", "お気に入りとおすすめを除外を選択.");
                // Mirror of action 0: extraView is the only mark left visible.
                if (favoriteView2 != null) {
                    favoriteView2.setVisibility(4);
                }
                if (recommendView2 != null) {
                    recommendView2.setVisibility(4);
                }
                if (bothView2 != null) {
                    bothView2.setVisibility(4);
                }
                if (extraView2 != null) {
                    extraView2.setVisibility(0);
                }
                return;
            default:
                final androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.owner;
                final ImageView favoriteView3 = this.favoriteView;
                final ImageView recommendView3 = this.recommendView;
                final ImageView bothView3 = this.bothView;
                final PhotoListFragment fragment = (PhotoListFragment) this.extra;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissed first, so the dialog closes even if a later view-model or adapter
                // lookup throws.
                dialog.dismiss();

                // The checks run in priority order and the first visible mark wins. For example,
                // with favoriteView INVISIBLE and recommendView VISIBLE the mode becomes
                // EXCLUDE_RECOMMEND. If action 1 was the last marking click on these same views,
                // none of the three is visible and the mode stays ALL.
                FilterMode filterMode = FilterMode.ALL;
                if (favoriteView3 != null && favoriteView3.getVisibility() == 0) {
                    filterMode = FilterMode.EXCLUDE_FAVORITE;
                } else if (recommendView3 != null && recommendView3.getVisibility() == 0) {
                    filterMode = FilterMode.EXCLUDE_RECOMMEND;
                } else if (bothView3 != null && bothView3.getVisibility() == 0) {
                    filterMode = FilterMode.EXCLUDE_FAVORITE_RECOMMEND;
                }

                // An unset view model throws instead of returning, so filterMode is written only
                // on an initialized fragment.
                ContentsListViewModel2 contentsListViewModel2 = fragment.viewModel;
                if (contentsListViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                Intrinsics.checkNotNullParameter(filterMode, "<set-?>");
                // Written before getDisplayedList is requested below, so any use of filterMode
                // there sees the new value.
                contentsListViewModel2.filterMode = filterMode;

                androidx.recyclerview.widget.ListAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                ContentsListViewModel2 contentsListViewModel22 = fragment.viewModel;
                if (contentsListViewModel22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                adapter.submitList(contentsListViewModel22.getDisplayedList());
                RecyclerView.Adapter recyclerAdapter = fragment.adapter;
                if (recyclerAdapter != null) {
                    // ListAdapter ignores a resubmitted list that is the same instance, so this
                    // call forces every row to rebind either way.
                    recyclerAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
        }
    }
}

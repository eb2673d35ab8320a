/*
 * Tells a GridLayoutManager how many spans each item of the user photo list takes: view type 0
 * takes 4 spans and every other type takes 1.
 */
package app.ui.callback;

import androidx.recyclerview.widget.GridLayoutManager;

import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;

public final class UserPhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final UserPhotoListFragment fragment;

    @Override
    public final int getSpanSize(int index) {
        // The fragment's adapter is read on each call, so it must be set before the grid lays out.
        UserPhotoListFragment.PhotoListAdapter adapter = fragment.adapter;
        return adapter.getItemViewType(index) != 0 ? 1 : 4;
    }

    public UserPhotoSpanSizeLookup(UserPhotoListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

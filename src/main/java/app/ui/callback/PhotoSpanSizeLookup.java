/*
 * Gives the photo grid's layout manager a span size for each position, taken from the view type
 * the fragment's ContentsAdapter reports there. Every non-zero type takes a single span, so with
 * four spans per row, four of them share a row.
 */
package app.ui.callback;

import androidx.recyclerview.widget.GridLayoutManager;

import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoListFragment photoListFragment;

    public PhotoSpanSizeLookup(PhotoListFragment photoListFragment) {
        this.photoListFragment = photoListFragment;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        PhotoListFragment.ContentsAdapter contentsAdapter = this.photoListFragment.adapter;
        if (contentsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Items of kind 0 take the full row of four spans
        return contentsAdapter.getItemViewType(position) != 0 ? 1 : 4;
    }
}

/*
 * A RecyclerView whose reported vertical scroll range is extended by a settable number of pixels,
 * so scrollbars account for extra vertical space beyond the laid-out content.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * グリッド用recyclerView
 */
public final class GridRecyclerView extends RecyclerView {
    public int verticalPaddingPixel;

    @Override
    public final int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange() + this.verticalPaddingPixel;
    }

    public final int getVerticalPaddingPixel() {
        return this.verticalPaddingPixel;
    }

    public final void setVerticalPaddingPixel(int i) {
        // Takes effect the next time the scroll range is computed; nothing is invalidated here.
        this.verticalPaddingPixel = i;
    }

    public GridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }
}

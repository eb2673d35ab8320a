/*
 * Computes the offsets RecyclerView adds around each grid cell during layout. They depend only on
 * the item's adapter position, the span count of a GridLayoutManager (1 for any other layout
 * manager) and the two spacing values, so the decoration holds no state beyond its final fields.
 */
package a5;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for an evenly spaced grid: columns are kept apart by the given column spacing and rows
 * by a fixed 16 dp gap. Cells of the first column get no left offset and cells of the last column
 * no right offset, so the list's own side padding stays the outer margin.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /** Row gap in dp, scaled by the display density. */
    public static final float ROW_SPACING_DP = 16f;

    /**
     * Pixels per dp, multiplied with ROW_SPACING_DP to get the row gap in pixels.
     */
    public final float density;
    /**
     * Horizontal gap in pixels between neighbouring columns; unlike the row gap it is used as
     * given, not scaled.
     */
    public final int columnSpacing;

    public GridSpacingDecoration(float density, int columnSpacing) {
        this.density = density;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed or not yet bound has no adapter position, so it gets no
        // offsets at all.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = (layoutManager instanceof GridLayoutManager)
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        // The column is taken as position modulo span count, which matches the layout when every
        // item spans one column.
        int column = position % spanCount;
        // Each gap is split between its two neighbours: column c gets c/spanCount of it on the
        // left and the rest on the right, so every cell keeps the same width.
        outRect.left = column * columnSpacing / spanCount;
        // Example with 3 spans and a spacing of 30: column 0 gets 0 and 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0, so each gap sums to 30 and every cell loses 20.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // The first row gets no top gap; later rows get 16 dp, e.g. 32 px at density 2.0, with the
        // fraction cut off by the int cast.
        outRect.top = position < spanCount ? 0 : (int) (ROW_SPACING_DP * density);
        outRect.bottom = 0;
    }
}

package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * グリッドレイアウトのスペーシング設定のためのデコレーション
 *
 * @property spacingPx 横方向余白
 * @property density 画面密度
 */
public final class GridSideSpacingDecoration extends RecyclerView.ItemDecoration {
    public final float density;
    public final int spacingPx;

    /**
     * アイテム位置オフセット変更
     *
     * @property [outRect] 矩形
     * @property [view] ビュー
     * @property [parent] RecyclerView
     * @property [state] 状態
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        GridLayoutManager manager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        GridLayoutManager.LayoutParams layoutParams = params instanceof GridLayoutManager.LayoutParams
                ? (GridLayoutManager.LayoutParams) params : null;
        if (manager != null && layoutParams != null) {
            View firstChild = parent.getChildAt(0);
            if (firstChild == null) {
                return;
            }

            // outRect is left unchanged while getChildAdapterPosition gives -1 for the first child or for this view.
            int position = parent.getChildAdapterPosition(firstChild);
            if (position != -1) {
                position = parent.getChildAdapterPosition(view);
                if (position != -1) {
                    // spanCount must be non-zero. With spacingPx 30 and spanCount 3, columns 0, 1 and 2 get
                    // left/right 0/20, 10/10 and 20/0, so neighbouring gaps total 30.
                    int column = position % manager.getSpanCount();
                    outRect.left = column * spacingPx / manager.getSpanCount();
                    outRect.right = spacingPx - (column + 1) * spacingPx / manager.getSpanCount();
                    float fl = 5.0F;
                    // Positions below spanCount get no top gap. Later ones get 5 times density, truncated:
                    // 13 px at density 2.625.
                    if (position < manager.getSpanCount()) {
                        fl = 0.0F;
                    }

                    outRect.top = (int) (fl * this.density);
                }
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    public GridSideSpacingDecoration(float density, int spacingPx) {
        this.density = density;
        this.spacingPx = spacingPx;
    }
}

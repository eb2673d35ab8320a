package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * リストのスペーシング設定のためのデコレーション
 *
 * @property density 画面密度
 */
public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    public final float density;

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
        int position = parent.getChildAdapterPosition(view);
        if (position != -1) {
            // Only position 0 has no left gap. Others get 3 times density, truncated, e.g. 9 px at
            // density 3. When getChildAdapterPosition gives -1, outRect is left unchanged.
            float fl = 3.0F;
            if (position == 0) {
                fl = 0.0F;
            }

            outRect.left = (int) (fl * this.density);
        }
    }

    public ListSpacingDecoration(float density) {
        this.density = density;
    }
}

/*
 * Adds grid gaps and a pinned date header to a RecyclerView, with the same rules as
 * DateHeaderDecoration written with scope functions and collection operators. The header position
 * of the first attached child selects the spacing rule in getItemOffsets and decides whether
 * onDrawOver draws anything. Drawing inflates row_date on each pass, binds it through the
 * callback, sizes it wider than the parent, and then places it at y = 0 or just above a header row
 * that reaches the header's bottom edge.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenrovex.ic.caca.R

/**
 * callback is a var, so a new data source can be swapped in, and density turns every dp constant
 * into truncated pixels.
 */
class DateHeaderItemDecoration(var callback: DateHeaderCallback, val density: Float) :
    RecyclerView.ItemDecoration()
{

    /**
     * The adapter implements this. getHeaderPosition returns NO_POSITION for positions without a
     * header, and invalidateHeaders is called before each bindHeader.
     */
    interface DateHeaderCallback {
        fun getHeaderPosition(pos: Int): Int
        fun bindHeader(view: View, headerPosition: Int)
        fun isHeader(position: Int): Boolean
        fun invalidateHeaders()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val params = view.layoutParams as? GridLayoutManager.LayoutParams

        // LayoutManagerまたはレイアウトパラメータが取得できなければ、デフォルトの動作に任せる
        if (layoutManager == null || params == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // A missing first child or an unbound view leaves outRect as it was passed in.
        val firstVisibleView = parent.getChildAt(0) ?: return
        val firstVisibleItemPosition = parent.getChildAdapterPosition(firstVisibleView)
            .takeIf { it != RecyclerView.NO_POSITION } ?: return

        val currentPosition = parent.getChildAdapterPosition(view)
            .takeIf { it != RecyclerView.NO_POSITION } ?: return

        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanCount = layoutManager.spanCount
        val colIndex = params.spanIndex

        // x follows adapter order, so with spanCount 4 position 7 gives 7 % 4 = 3, the last
        // column, and a 1dp right gap instead of 2dp.
        if (callback.getHeaderPosition(firstVisibleItemPosition) == RecyclerView.NO_POSITION) {
            // 先頭の表示アイテムにヘッダーがない場合の処理
            val x = currentPosition % spanCount
            outRect.left = (1 * density).toInt()
            outRect.top = 0
            outRect.right = ((if (x != spanCount - 1) 2 else 1) * density).toInt()
            outRect.bottom = (3 * density).toInt()
            return
        }

        val spanSize: Int = spanSizeLookup.getSpanSize(currentPosition)
        if (spanSize >= spanCount) { // アイテムがフルスパンの場合
            // Instead of an offset, the row's left margin becomes -14dp and its other margins 0.
            // The super call then supplies the default offsets.
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins((-14 * density).toInt(), 0, 0, 0)
            view.layoutParams = lp
            return super.getItemOffsets(outRect, view, parent, state)
        }

        // フルスパンでないアイテムの場合の処理
        outRect.left = (1 * density).toInt()
        outRect.top = 0
        // spanIndex values 0 to spanCount-2 get 2dp on the right and the last column gets 1dp, so
        // at density 2 that is 4px or 2px.
        outRect.right = ((if (colIndex != spanCount - 1) 2 else 1) * density).toInt()
        outRect.bottom = (3 * density).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val firstVisibleView = parent.getChildAt(0) ?: return
        val firstVisibleItemPosition = parent.getChildAdapterPosition(firstVisibleView)
            .takeIf { it != RecyclerView.NO_POSITION } ?: return

        val headerPosition = callback.getHeaderPosition(firstVisibleItemPosition)
            .takeIf { it != RecyclerView.NO_POSITION } ?: return

        callback.invalidateHeaders()

        // The view is inflated detached on every draw call, so apply measures and lays it out at
        // the origin before any bounds are read.
        val headerView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_date, parent, false).apply {
                callback.bindHeader(this, headerPosition)

                val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
                // Adding 28dp to the MeasureSpec int raises its size part and keeps its EXACTLY
                // mode. At density 2 a 720px parent gives 776px, minus the horizontal padding for
                // a MATCH_PARENT header.
                val childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec + (28 * density).toInt(),
                    parent.paddingLeft + parent.paddingRight,
                    layoutParams.width
                )
                val childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    parent.paddingTop + parent.paddingBottom,
                    layoutParams.height
                )

                measure(childWidthSpec, childHeightSpec)
                layout(0, 0, measuredWidth, measuredHeight)
            }

        val headerViewBottom = headerView.bottom
        // Finds the first child whose top is at or above the header's bottom edge and whose bottom
        // is below it.
        val currentHeaderTop = (0 until parent.childCount)
            .mapNotNull { parent.getChildAt(it) }
            .firstOrNull { it.bottom > headerViewBottom && it.top <= headerViewBottom }

        // This is true only when such a child exists, has a real adapter position and is reported
        // as a header. A child with NO_POSITION never pins.
        val isCurrentlyPinned = currentHeaderTop
            ?.let { parent.getChildAdapterPosition(it) }
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?.let { callback.isHeader(it) } == true

        // isCurrentlyPinned can be true only with a non-null child. A 40px header over a header
        // row whose top is 25 is shifted by -15, and otherwise it stays at 0.
        val translateYValue = if (isCurrentlyPinned) {
            currentHeaderTop!!.top - headerView.height
        } else {
            0
        }.toFloat()

        // save and restore keep the translation from affecting later drawing on the same canvas.
        c.save()
        c.translate(0f, translateYValue)
        headerView.draw(c)
        c.restore()
    }
}

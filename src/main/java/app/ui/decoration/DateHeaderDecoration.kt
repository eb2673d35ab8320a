/*
 * Spaces the cells of a RecyclerView laid out by a GridLayoutManager and paints a sticky date
 * header over its top edge. Both overrides start from the first attached child's adapter position
 * and ask HeaderCallback which header it belongs to, where NO_POSITION means none. getItemOffsets
 * uses that answer to choose between plain cell gaps and a negative left margin on full-span rows.
 * onDrawOver inflates and binds a detached row_date view on every frame, lays it out by hand, and
 * draws it either pinned at the top or pushed up by the next header row.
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
 * density is the display scale factor, and each dp value below is multiplied by it and truncated,
 * so 3dp at density 2.625 becomes 7px.
 */
class DateHeaderDecoration(var callback: HeaderCallback, val density: Float) :
    RecyclerView.ItemDecoration() {

    /**
     * getHeaderPosition maps an adapter position to its header's position or NO_POSITION, isHeader
     * tests one position, bindHeader fills an inflated row_date view, and invalidateHeaders runs
     * once per draw pass before binding.
     */
    interface HeaderCallback {
        fun getHeaderPosition(pos: Int): Int
        fun bindHeader(view: View, headerPosition: Int)
        fun isHeader(position: Int): Boolean
        fun invalidateHeaders()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GridLayoutManager and its LayoutParams there is no span data, so the default
        // offsets apply.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return super.getItemOffsets(outRect, view, parent, state)

        // An empty list or an unbound child returns here with outRect as it was passed in.
        val firstVisibleView = parent.getChildAt(0) ?: return
        val firstVisibleItemPosition = parent.getChildAdapterPosition(firstVisibleView).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val currentPosition = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanCount = layoutManager.spanCount
        val colIndex = params.spanIndex

        // When the top item has no header, the column comes from position modulo spanCount, which
        // matches the real column only while every earlier item spans one column. With spanCount 3
        // at density 2, positions 0 and 1 get a 4px right gap and position 2 gets 2px; each gets
        // 2px left and 6px bottom.
        if (callback.getHeaderPosition(firstVisibleItemPosition) == RecyclerView.NO_POSITION) {
            val x = currentPosition % spanCount
            outRect.left = (1 * density).toInt()
            outRect.top = 0
            outRect.right = ((if (x != spanCount -1) 2 else 1) * density).toInt()
            outRect.bottom = (3 * density).toInt()
            return
        }
        val spanSize: Int = spanSizeLookup.getSpanSize(currentPosition)
        // A row covering every column gets no decoration offset. Its left margin is set to -14dp
        // and its other margins to 0, and the cast holds because GridLayoutManager.LayoutParams
        // extends MarginLayoutParams.
        if (spanSize >= spanCount) {
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins((-14 * density).toInt(), 0, 0, 0)
            view.layoutParams = lp
            return super.getItemOffsets(outRect, view, parent, state)
        }
        // Ordinary cells read their column from spanIndex, so the gaps stay correct after
        // full-span rows.
        outRect.left = (1 * density).toInt()
        outRect.top = 0
        outRect.right = ((if (colIndex != spanCount -1) 2 else 1) * density).toInt()
        outRect.bottom = (3 * density).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        val firstVisibleView = parent.getChildAt(0) ?: return
        val firstVisibleItemPosition = parent.getChildAdapterPosition(firstVisibleView).takeIf { it != RecyclerView.NO_POSITION } ?: return
        val headerPosition = callback.getHeaderPosition(firstVisibleItemPosition).takeIf { it != RecyclerView.NO_POSITION } ?: return

        callback.invalidateHeaders()
        // The header view is never attached to parent, so it must be measured and laid out here
        // before it can draw.
        val headerView = LayoutInflater.from(parent.context).inflate(R.layout.row_date, parent, false)
        callback.bindHeader(headerView, headerPosition)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // Adding to a MeasureSpec int grows only its size bits, so the width becomes the parent
        // width plus 28dp in EXACTLY mode. For example, 1080px at density 3 gives 1164px, less the
        // horizontal padding for a MATCH_PARENT header.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec + (28 * density).toInt(),
            parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom,
                headerView.layoutParams.height)

        headerView.measure(childWidthSpec, childHeightSpec)
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
        val headerViewBottom = headerView.bottom
        var currentHeaderTop: View? = null
        for (i in 0 until parent.childCount) {
            val childUnder = parent.getChildAt(i)
            // Finds the first child whose vertical span contains the header's bottom edge, with
            // the top inclusive and the bottom exclusive.
            if (childUnder.bottom > headerViewBottom && childUnder.top <= headerViewBottom) {
                // This child overlaps the fixed top area of the RecyclerView
                currentHeaderTop = childUnder
                break
            }
        }

        if (currentHeaderTop != null) {
            val viewAdapterPosition = parent.getChildAdapterPosition(currentHeaderTop)
            // If that child is a header row, the pinned copy is drawn with its bottom at that
            // child's top, so the incoming header pushes it up. A 48px header over a child whose
            // top is 30 is translated by -18.
            if (callback.isHeader(viewAdapterPosition)) {
                c.save()
                c.translate(0f, (currentHeaderTop.top - headerView.height).toFloat())
                headerView.draw(c)
                c.restore()
                return
            }
        }
        // In every other case the header is drawn flush with the top.
        c.save()
        c.translate(0f, 0f)
        headerView.draw(c)
        c.restore()
    }
}

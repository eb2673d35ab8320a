/*
 * Positions a view directly below a dependency view inside a CoordinatorLayout; subclasses choose
 * the dependency through findFirstDependency. onMeasureChild gives a MATCH_PARENT or WRAP_CONTENT
 * child the available parent height plus the dependency's scroll range minus its measured height.
 * layoutChild places the child at the dependency's bottom edge, shifted up by a fraction of
 * maxOffset. The childRect and outRect fields are reused by each layout, and relativeOffset
 * records the gap between child and dependency after each layout.
 */
package app.layout.behavior;

import util.Logger;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public abstract class AnchoredViewBehavior extends ViewOffsetBehavior<View> {
    /**
     * Reused by each layoutChild call, so after layout they hold the values of the last pass.
     */
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Upper bound in pixels for the upward shift in layoutChild; 0 turns the shift off.
     */
    public int maxOffset = 0;
    public int relativeOffset = 0;

    public AnchoredViewBehavior() {}

    public AnchoredViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View findFirstDependency(List<View> views);

    /**
     * Defaults to the view's measured height, which makes the measure step give the child exactly
     * the available height.
     */
    public int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }

    /**
     * Fraction of maxOffset by which the child is shifted up; the default 1 applies the full
     * shift.
     */
    public float getOverlapRatio(View dependency) {
        return 1f;
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int parentHeightUsed) {
        int childHeight = child.getLayoutParams().height;
        // MATCH_PARENT or WRAP_CONTENT
        if (childHeight == -1 || childHeight == -2) {
            final View dep = findFirstDependency(parent.getDependencies(child));
            if (dep != null) {
                int availableHeight;
                int height;
                int heightUsed = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0 carries no height, so the parent's current height is used
                // instead. When the dependency fits system windows, the top and bottom insets are
                // added back.
                if (heightUsed > 0) {
                    availableHeight = heightUsed;
                    if (ViewCompat.getFitsSystemWindows(dep)) {
                        final WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
                        if (parentInsets != null) {
                            availableHeight += parentInsets.getSystemWindowInsetTop() + parentInsets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    availableHeight = parent.getHeight();
                }
                // For example, available 1000, scroll range 300 and dependency height 200 give the
                // child 1100, which is taller than the available height by the part that can
                // scroll away.
                height = availableHeight + getScrollRange(dep) - dep.getMeasuredHeight();
                // MATCH_PARENT gets exactly this height, while WRAP_CONTENT gets it as a maximum.
                height = View.MeasureSpec.makeMeasureSpec(height, childHeight == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                // Height used is passed as 0 because the computed height already accounts for the
                // dependency.
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, height, 0);
                return true;
            }
            // Returning false lets CoordinatorLayout measure the child itself.
            return false;
        }
        return false;
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final View dependency = findFirstDependency(parent.getDependencies(child));
        if (dependency != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect childRect = this.childRect;
            // The bottom bound extends below the parent by the dependency's bottom, matching the
            // extra height given at measure time.
            childRect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    dependency.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + dependency.getBottom() - parent.getPaddingBottom() - lp.bottomMargin
            );

            final WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            // Horizontal insets are applied only when the parent fits system windows and the child
            // does not.
            if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                childRect.left += parentInsets.getSystemWindowInsetLeft();
                childRect.right -= parentInsets.getSystemWindowInsetRight();
            }

            final Rect outRect = this.outRect;
            // no gravity means top-start
            GravityCompat.apply(lp.gravity == 0 ? Gravity.START | Gravity.TOP : lp.gravity, child.getMeasuredWidth(),
                    child.getMeasuredHeight(), childRect, outRect, layoutDirection);

            int offset = 0;
            if (maxOffset != 0) {
                final float overlapRatio = getOverlapRatio(dependency);
                // For example, maxOffset 50 and ratio 0.4 give 20, so the child is laid out 20
                // pixels higher; the result passes through Logger.clamp with bounds 0 and
                // maxOffset.
                offset = (int) (overlapRatio * maxOffset);
                offset = Logger.clamp(offset, 0, maxOffset);
            }
            child.layout(outRect.left, outRect.top - offset, outRect.right, outRect.bottom - offset);
            // Measured from outRect before the shift, so it does not include offset.
            relativeOffset = outRect.top - dependency.getBottom();
        } else {
            // Without a dependency the parent lays the child out normally and relativeOffset
            // resets to 0.
            parent.onLayoutChild(child, layoutDirection);
            relativeOffset = 0;
        }
    }

}

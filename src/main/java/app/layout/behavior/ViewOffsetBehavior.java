/*
 * On each layout pass, layoutChild places the child first. That position is then recorded as the
 * helper's base and the helper's offsets are applied over it, so a scroll offset survives
 * relayouts. An offset set before the first layout waits in pendingTopBottomOffset and is handed
 * to the helper at the end of that first pass.
 */
package app.layout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that lays its child out through layoutChild and then keeps a top and bottom offset
 * applied on top of that layout, through a ViewOffsetHelper.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
	private ViewOffsetHelper viewOffsetHelper;
	/** Offset asked for before the first layout; applied once the child has been laid out. */
	private int pendingTopBottomOffset;

	public ViewOffsetBehavior() {
	}

	public ViewOffsetBehavior(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onLayoutChild(final CoordinatorLayout parent, final V child, final int layoutDirection) {
		layoutChild(parent, child, layoutDirection);
		// The helper is created once, for the first child laid out, and kept for every later pass.
		if (viewOffsetHelper == null) {
			viewOffsetHelper = new ViewOffsetHelper(child);
		}
		// The position just laid out is the base the offsets are measured from.
		viewOffsetHelper.initialTop = child.getTop();
		viewOffsetHelper.initialLeft = child.getLeft();
		viewOffsetHelper.applyOffsets();
		if (pendingTopBottomOffset != 0) {
			viewOffsetHelper.setTopAndBottomOffset(pendingTopBottomOffset);
			pendingTopBottomOffset = 0;
		}
		// Returning true tells CoordinatorLayout the child is already laid out, so it does not lay
		// it out again.
		return true;
	}

	/** Default layout: the parent lays the child out as it would without a behavior. */
	public void layoutChild(final CoordinatorLayout parent, final V child, final int layoutDirection) {
		parent.onLayoutChild(child, layoutDirection);
	}

	/** Returns true when the offset changed; before the first layout it is kept until then. */
	public boolean setTopAndBottomOffset(final int offset) {
		if (viewOffsetHelper != null) {
			return viewOffsetHelper.setTopAndBottomOffset(offset);
		}
		pendingTopBottomOffset = offset;
		return false;
	}

	public int getTopAndBottomOffset() {
		// Before the first layout this returns 0, even when an offset is pending.
		return viewOffsetHelper != null ? viewOffsetHelper.offsetTop : 0;
	}
}

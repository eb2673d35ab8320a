/*
 * Lets a ViewPager and each of its pages consume window insets, then reports the smallest amount
 * left on each side. The pager applies the insets to itself first and returns at once if that
 * consumes them. Otherwise the insets are offered to every child, and the result keeps, per side,
 * the minimum of the original value and each child's remaining value.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * This one Rect is reused on every call as scratch space, so its contents are only meaningful
     * during onApplyWindowInsets.
     */
    public final Rect insets;
    public final ViewPager pager;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat inset = ViewCompat.onApplyWindowInsets(view, windowInsets);
        if (inset.isConsumed()) {
            return inset;
        }
        // The Rect is seeded with the unconsumed values, so with no children the returned insets
        // equal the incoming ones.
        Rect rec = this.insets;
        rec.left = inset.getSystemWindowInsetLeft();
        rec.top = inset.getSystemWindowInsetTop();
        rec.right = inset.getSystemWindowInsetRight();
        rec.bottom = inset.getSystemWindowInsetBottom();
        int changingFlags = pager.getChildCount();
        for (int i = 0; i < changingFlags; i++) {
            // Every child receives the same insets, not what an earlier child left. For example,
            // with a top inset of 24 where one child returns 24 and another returns 0, the top
            // becomes 0.
            WindowInsetsCompat dispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), inset);
            rec.left = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetLeft(), rec.left);
            rec.top = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetTop(), rec.top);
            rec.right = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetRight(), rec.right);
            rec.bottom = Math.min(dispatchApplyWindowInsets.getSystemWindowInsetBottom(), rec.bottom);
        }
        return inset.replaceSystemWindowInsets(rec.left, rec.top, rec.right, rec.bottom);
    }

    public PagerInsetsListener(ViewPager vPager) {
        this.pager = vPager;
        this.insets = new Rect();
    }
}

package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.view.InsetsListener;
import app.view.InsetsWrapper;
import app.view.ViewHelper;

public final class PagerInsetsListener implements InsetsListener {
    public final Rect insets;
    public final ViewPager pager;

    @Override
    public final InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper windowInsets) {
        InsetsWrapper inset = ViewHelper.onApplyWindowInsets(view, windowInsets);
        // Consumed insets are returned as they are, and children never see them.
        if (inset.isConsumed()) {
            return inset;
        }
        Rect rec = this.insets;
        rec.left = inset.getInsetLeft();
        rec.top = inset.getInsetTop();
        rec.right = inset.getInsetRight();
        rec.bottom = inset.getInsetBottom();
        int changingFlags = pager.getChildCount();
        // Each child gets the same full insets, not the narrowed rect. Per side, the smallest
        // remainder wins: top 48 with children leaving 0 and 48 gives 0.
        for (int i = 0; i < changingFlags; i++) {
            InsetsWrapper dispatchApplyWindowInsets = ViewHelper.dispatchApplyWindowInsets(pager.getChildAt(i), inset);
            rec.left = Math.min(dispatchApplyWindowInsets.getInsetLeft(), rec.left);
            rec.top = Math.min(dispatchApplyWindowInsets.getInsetTop(), rec.top);
            rec.right = Math.min(dispatchApplyWindowInsets.getInsetRight(), rec.right);
            rec.bottom = Math.min(dispatchApplyWindowInsets.getInsetBottom(), rec.bottom);
        }
        return inset.replaceInsets(rec.left, rec.top, rec.right, rec.bottom);
    }

    public PagerInsetsListener(ViewPager vPager) {
        this.pager = vPager;
        this.insets = new Rect();
    }
}

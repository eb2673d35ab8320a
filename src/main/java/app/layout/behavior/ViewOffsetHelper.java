/*
 * Moves a view to a target top and left offset measured from a recorded initial position, using
 * ViewCompat's offset calls. setTopAndBottomOffset stores a new top offset and reapplies only when
 * the value changes, returning whether it did.
 */
package app.layout.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {

    public final View view;

    public int offsetTop;
    public int offsetLeft;
    public int initialTop;
    public int initialLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public final void applyOffsets() {
        // Shifts by the difference between target and current displacement: with initialTop 100,
        // top now 110 and offsetTop 30, the view moves by 20 to top 130. initialTop and
        // initialLeft start at 0 unless assigned.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - initialTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - initialLeft));
    }

}

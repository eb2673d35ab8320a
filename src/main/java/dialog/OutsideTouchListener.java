/*
 * Touch listener for a dialog window. Touches inside a rectangle built from a child view's bounds,
 * shifted by the left and top insets of the given Rect, pass through untouched. Any other touch is
 * copied, possibly relabeled, passed to the dialog's onTouchEvent, and answered with the dialog's
 * result. Below API level 28 the copy is also moved to a point just beyond the window's top-left
 * corner.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        // The scaled window touch slop of the dialog's context; on older API levels it decides how
        // far outside the window the copied event is placed.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Looks up the child view by a fixed platform id; its bounds plus the insets form the area
        // that lets touches through.
        View findViewById = view.findViewById(16908290);
        int left = this.insetLeft + findViewById.getLeft();
        int left2 = this.insetLeft + findViewById.getLeft() + findViewById.getWidth();
        int top = this.insetTop + findViewById.getTop();
        // Returning false inside the rectangle leaves the touch to normal view handling.
        if (new RectF((float) left, (float) top, (float) left2, (float) (this.insetTop + findViewById.getTop() + findViewById.getHeight())).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The dialog gets the copy, so the original event is not changed.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            // Only an up action is relabeled on the copy; other actions keep theirs here.
            obtain.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            double d = (double) this.touchSlop;
            // The action is overwritten with 0 whatever it was, and with a slop of 16 px the copy
            // lands at (-17, -17), past the slop outside the window.
            obtain.setLocation(((float) (-d)) - 1.0f, ((float) (-d)) - 1.0f);
        }
        // performClick runs for each touch outside the rectangle, before the dialog sees the
        // event.
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}

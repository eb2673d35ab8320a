/*
 * Scrolls a list automatically while a touch stays near its top or bottom edge. onTouch turns the
 * finger position on each down and move event into a per-axis speed in ScrollState. When the list
 * can move, it starts ScrollRunnable, either after the tap timeout or at once. The runnable reruns
 * itself each animation frame: it ramps the speed up from the start time, ramps it down after
 * cancelScroll records a stop on up or cancel, and scrolls by elapsed milliseconds times speed.
 * The flags animating, runnerActive, scrolling and edgeHandled tell the runnable whether to reset
 * timing, stop, or cancel the view's own touch handling.
 */
package app.widget;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

public abstract class AutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * True from activation until the runnable's first frame. It tells that frame to reset the ramp
     * timing and tells cancelScroll the ramp has not begun.
     */
    public boolean animating;
    public int delayMillis;
    /**
     * Set on down and cleared by the first scrolling frame, which sends the view one cancel event
     * per gesture.
     */
    public boolean edgeHandled;
    public int edgeMode;
    /**
     * Per-axis lower bound, in pixels per millisecond, of any non-zero scroll speed (index 0
     * horizontal, 1 vertical).
     */
    public float[] edgeRatio;
    public boolean enabled;
    /**
     * Per-axis upper bound, in pixels per millisecond, of the scroll speed.
     */
    public float[] maxEdgeRatio;
    /**
     * Per-axis cap, in pixels, on the edge zone depth computed from relativeVelocity times the
     * view size.
     */
    public float[] maxVelocity;
    /**
     * Per-axis factor that, times the scroller view's size, gives the speed at full edge strength
     * before clamping.
     */
    public float[] minEdgeRatio;
    /**
     * Set when onTouch starts the runnable and cleared when scrolling should stop. A cleared flag
     * makes the next run return without reposting.
     */
    public boolean runnerActive;
    public ScrollRunnable scrollRunner;
    /**
     * Cleared on down and set after the first start in a gesture, so only that first start waits
     * delayMillis.
     */
    public boolean scrolling;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    public final ScrollState scrollState = new ScrollState();
    /**
     * Edge zone depth per axis, as a fraction of the touched view's size.
     */
    public float[] relativeVelocity = {0.0f, 0.0f};

    public final View view;
    public AutoScroller(View view) {
        this.edgeRatio = new float[2];
        float[] minRatios = {0.0f, 0.0f};
        this.minEdgeRatio = minRatios;
        float[] maxRatios = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxEdgeRatio = maxRatios;
        float[] maxVelocities = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxVelocity = maxVelocities;
        this.view = view;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float density = dm.density;
        // Rounds dp-based bounds to pixels and divides by 1000 to get pixels per millisecond. At
        // density 2.0, 1575 dp gives 3150 px and a 3.15 cap, and 315 dp gives 630 px and a 0.63
        // floor.
        int maxPx = (int) ((1575.0f * density) + 0.5f);
        int edgePx = (int) ((density * 315.0f) + 0.5f);
        float maxDp = maxPx / 1000.0f;
        maxRatios[1] = maxDp;
        maxRatios[0] = maxDp;
        float edgeDp = edgePx / 1000.0f;
        this.edgeRatio[1] = edgeDp;
        this.edgeRatio[0] = edgeDp;
        // Mode 1 also returns full strength for a touch outside the view, but only once the
        // runnable is active.
        this.edgeMode = 1;
        this.maxVelocity[0] = Float.MAX_VALUE;
        this.maxVelocity[1] = Float.MAX_VALUE;
        this.relativeVelocity[0] = 0.2f;
        this.relativeVelocity[1] = 0.2f;
        this.minEdgeRatio[0] = 0.001f;
        this.minEdgeRatio[1] = 0.001f;
        this.delayMillis = TAP_TIMEOUT;
        this.scrollState.rampUpMillis = 500;
        this.scrollState.maxRampDownMillis = 500;
    }

    public static float clamp(float n, float min, float max) {
        if (n > max) {
            return max;
        }
        return n < min ? min : n;
    }

    /**
     * Returns how far a distance from one edge lies inside an edge zone of size delta, from 0 at
     * the zone's inner border to 1 at the edge itself. With delta 200, a distance of 50 gives
     * 0.75. A zero-size zone yields 0.
     */
    public final float computeEdgeValue(float current, float delta) {
        if (delta == 0.0f) {
            return 0.0f;
        }
        switch (this.edgeMode) {
            case 0:
            case 1:
                if (current < delta) {
                    if (current >= 0.0f) {
                        return 1.0f - (current / delta);
                    }
                    // A negative distance means the finger is outside the view; mode 1 treats that
                    // as full strength only while the runnable is active, and mode 0 never does.
                    if (this.runnerActive && this.edgeMode == 1) {
                        return 1.0f;
                    }
                }
                return 0.0f;
            case 2:
                // Mode 2 ignores positions inside the view and grows with the distance outside it,
                // so 100 px past the edge with delta 200 gives 0.5.
                if (current < 0.0f) {
                    return current / (-delta);
                }
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Combines both edges of one axis into a signed speed in pixels per millisecond: positive near
     * the far edge, negative near the near edge, 0 in between. Vertically, with a 1000 px view and
     * list: the zone is 0.2 × 1000 = 200 px, and a touch at y = 900 gives inner 0.5 and outer 0.
     * The accelerate curve squares that to 0.25, and times 0.001 × 1000 = 1 it stays 0.25. The
     * clamp then raises it to the 0.63 floor at density 2.0.
     */
    public final float computeScrollDelta(int direction, float relativeX, float viewWidth, float listViewWidth) {
        float outRange = this.relativeVelocity[direction] * viewWidth;
        float maxMove = this.maxVelocity[direction];
        float movingMax = clamp(outRange, 0.0f, maxMove);
        float outer = computeEdgeValue(relativeX, movingMax);
        float movingLeft = viewWidth - relativeX;
        float inner = computeEdgeValue(movingLeft, movingMax);
        // When both zones overlap, as in a very short view, the two strengths partly cancel.
        float relativeVelocityY = inner - outer;
        if (relativeVelocityY < 0.0f) {
            float interpolated = this.interpolator.getInterpolation(-relativeVelocityY);
            float inRange = clamp(interpolated, -1.0f, 1.0f);
            relativeVelocityY = -inRange;
        } else if (relativeVelocityY > 0.0f) {
            float interpolated2 = this.interpolator.getInterpolation(relativeVelocityY);
            float inRange2 = clamp(interpolated2, -1.0f, 1.0f);
            relativeVelocityY = inRange2;
        } else {
            relativeVelocityY = 0.0f;
        }
        // A zero strength returns before the clamp, whose lower bound would otherwise turn it into
        // the minimum speed.
        if (relativeVelocityY == 0.0f) {
            return 0.0f;
        }
        float value = this.minEdgeRatio[direction];
        float currVal = this.edgeRatio[direction];
        float containerVal = this.maxEdgeRatio[direction];
        float interpolated3 = value * listViewWidth;
        if (relativeVelocityY > 0.0f) {
            float outRange2 = relativeVelocityY * interpolated3;
            float computed = clamp(outRange2, currVal, containerVal);
            return computed;
        }
        float outRange3 = (-relativeVelocityY) * interpolated3;
        float computed2 = clamp(outRange3, currVal, containerVal);
        return -computed2;
    }

    /**
     * Starts the ramp-down rather than stopping at once. If the runnable has not run its first
     * frame, clearing runnerActive is enough. Otherwise the ramp-down lasts as long as the scroll
     * has run, limited to 0..maxRampDownMillis: 300 ms after starting it lasts 300 ms, and after 2
     * s it lasts 500 ms.
     */
    public final void cancelScroll() {
        if (this.animating) {
            this.runnerActive = false;
            return;
        }
        ScrollState scrollState = this.scrollState;
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        long timeSinceStart = currentAnimationTimeMillis - scrollState.startTime;
        int maxAt = (int) timeSinceStart;
        int maxRampDownMillis = scrollState.maxRampDownMillis;
        if (maxAt > maxRampDownMillis) {
            scrollState.rampDownMillis = maxRampDownMillis;
        } else {
            int minAt = 0;
            if (maxAt >= 0) {
                minAt = maxAt;
            }
            scrollState.rampDownMillis = minAt;
        }
        // The ramp value reached now is saved as stopValue, and the ramp-down branch of
        // getInterpolatedValue continues from it.
        float interpolatedValue = scrollState.getInterpolatedValue(currentAnimationTimeMillis);
        scrollState.stopValue = interpolatedValue;
        scrollState.stopTime = currentAnimationTimeMillis;
    }

    /**
     * Only the vertical direction decides. The sign of deltaY comes from dividing by its absolute
     * value, and a zero delta gives NaN, which casts to 0 and means no scrolling. The list is read
     * through the ListViewAutoScroller subclass.
     */
    public final boolean canScroll() {
        float verticalOffset = this.scrollState.deltaY;
        int deltaYT = (int) (verticalOffset / Math.abs(verticalOffset));
        float horizontalOffset = this.scrollState.deltaX;
        int deltaX = (int) (horizontalOffset / Math.abs(horizontalOffset));
        if (deltaYT != 0) {
            ListView listView = ((ListViewAutoScroller) this).listView;
            // An empty adapter can never scroll.
            int scrollableSize = listView.getCount();
            boolean canScrollListVertically;
            if (scrollableSize != 0) {
                int childCount = listView.getChildCount();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Scrolling down needs content below the last child, scrolling up content above the first.
                canScrollListVertically = deltaYT > 0
                        ? firstVisiblePosition + childCount < scrollableSize
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : deltaYT < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0);
            } else {
                canScrollListVertically = false;
            }
            if (canScrollListVertically) {
                return true;
            }
        }
        return false;
    }

    @Override
    // android.view.View.OnTouchListener
    public final boolean onTouch(View listView, MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Down (0) resets the gesture flags and falls through into move (2), so the first
            // touch point is already checked for edge scrolling.
            case 0:
                this.edgeHandled = true;
                this.scrolling = false;
            case 2:
                // Each axis measures the touch position against the touched view's size and scales
                // the speed by the size of the scroller's own view.
                float xPercent = computeScrollDelta(0, event.getX(), listView.getWidth(), this.view.getWidth());
                ScrollState scrollState = this.scrollState;
                scrollState.deltaX = xPercent;
                float yPercent = computeScrollDelta(1, event.getY(), listView.getHeight(), this.view.getHeight());
                ScrollState scrollState2 = this.scrollState;
                scrollState2.deltaY = yPercent;
                // The runnable starts only if none is active and the list has room in the touch's
                // direction. It is created once and reused.
                if (!this.runnerActive && canScroll()) {
                    if (this.scrollRunner == null) {
                        this.scrollRunner = new ScrollRunnable();
                    }
                    this.runnerActive = true;
                    this.animating = true;
                    // Only the first start in a gesture waits the tap timeout; later restarts in
                    // the same gesture run their first frame immediately.
                    if (!this.scrolling && this.delayMillis > 0) {
                        View view = this.view;
                        Runnable runnable = this.scrollRunner;
                        int delay = this.delayMillis;
                        ViewCompat.postOnAnimationDelayed(view, runnable, delay);
                    } else {
                        ScrollRunnable scrollRunnable = this.scrollRunner;
                        scrollRunnable.run();
                    }
                    this.scrolling = true;
                    break;
                }
                break;
            // Up (1) and cancel (3) begin the ramp-down; other actions are ignored.
            case 1:
            case 3:
                cancelScroll();
                break;
        }
        return false;
    }

    public static final class ScrollState {
        public float deltaX;
        public float deltaY;
        /**
         * Zero means no start has been recorded, and the runnable refuses to compute a distance
         * then.
         */
        public long lastScrollTime = 0L;
        public int maxRampDownMillis;
        public int rampDownMillis;
        public int rampUpMillis;
        public float stopValue;
        /**
         * Long.MIN_VALUE and a negative stopTime mark a ramp that has not started or has not been
         * stopped.
         */
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        /**
         * Returns 0 before startTime, then rises linearly to 0.5 over rampUpMillis (0.25 after 250
         * of 500 ms) until stopTime. After a stop it moves from 1 − stopValue toward 1 over
         * rampDownMillis; with stopValue 0.5 that is 0.5 at the stop and 1 when the ramp-down
         * ends.
         */
        public final float getInterpolatedValue(long currentTime) {
            if (currentTime >= this.startTime) {
                if (this.stopTime < 0 || currentTime < this.stopTime) {
                    return clamp(((float) (currentTime - this.startTime)) / this.rampUpMillis, 0.0f, 1.0f) * 0.5f;
                }
                float value = clamp(((float) (currentTime - this.stopTime)) / this.rampDownMillis, 0.0f, 1.0f);
                float f = this.stopValue;
                return (f * value) + (1.0f - f);
            }
            return 0.0f;
        }
    }
    /**
     * Performs one frame of scrolling and reposts itself until the ramp-down ends, the list cannot
     * move further, or runnerActive is cleared.
     */
    public final class ScrollRunnable implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            boolean finishRamp;
            if (!AutoScroller.this.runnerActive) {
                return;
            }
            // The first frame after activation restarts the ramp timing, so every scroll begins
            // from a ramp value of 0.
            if (AutoScroller.this.animating) {
                AutoScroller.this.animating = false;
                ScrollState scrollState = AutoScroller.this.scrollState;
                scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                scrollState.stopTime = -1L;
                scrollState.lastScrollTime = scrollState.startTime;
                scrollState.stopValue = 0.5f;
            }
            ScrollState scrollState2 = AutoScroller.this.scrollState;
            // The ramp has ended once rampDownMillis have passed since the recorded stop.
            if (scrollState2.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState2.stopTime + scrollState2.rampDownMillis) {
                finishRamp = true;
            } else {
                finishRamp = false;
            }
            if (finishRamp || !AutoScroller.this.canScroll()) {
                AutoScroller.this.runnerActive = false;
                return;
            }
            if (AutoScroller.this.edgeHandled) {
                AutoScroller.this.edgeHandled = false;
                // Cancel the touch the view is tracking so it stops handling the gesture itself.
                long currentTime = SystemClock.uptimeMillis();
                long downTime = currentTime;
                MotionEvent cancelEvent = MotionEvent.obtain(downTime, currentTime, 3, 0.0f, 0.0f, 0);
                AutoScroller.this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            ScrollState scrollState3 = AutoScroller.this.scrollState;
            if (scrollState3.lastScrollTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            long currentTime2 = currentAnimationTimeMillis;
            float rampValue = scrollState3.getInterpolatedValue(currentTime2);
            // 4r − 4r² peaks at 1 for r = 0.5 and is 0 at r = 0 and r = 1. Speed therefore rises
            // while ramp-up takes r from 0 to 0.5, and falls as ramp-down takes it from 0.5 to 1.
            float scale = (rampValue * 4.0f) + (-4.0f * rampValue * rampValue);
            long deltaTime = currentTime2 - scrollState3.lastScrollTime;
            scrollState3.lastScrollTime = currentTime2;
            // Distance is elapsed milliseconds times scale times speed, truncated: 16 ms at scale
            // 1 and 0.63 px/ms gives 10 px.
            int yDistance = (int) (((float) deltaTime) * scale * scrollState3.deltaY);
            ListView listView = ((ListViewAutoScroller) AutoScroller.this).listView;
            androidx.core.widget.ListViewCompat.scrollListBy(listView, yDistance);
            View view = AutoScroller.this.view;
            // Reposting on the next animation frame keeps the loop going; only the checks above
            // end it.
            ViewCompat.postOnAnimation(view, this);
        }
    }
}

/*
 * Applies window insets on top of a view's original padding. The padding is captured once when
 * applyPaddingInsets is called. Each insets dispatch then gives the caller's InsetsListener a
 * fresh copy of that padding, so repeated passes start from the same baseline instead of adding
 * up. The first pass is requested now if the view is attached, or on attach through
 * AttachStateListener. Also holds a layout-direction check and an int-to-PorterDuff.Mode mapping.
 */
package ui.view;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingHelper {

    public static void applyPaddingInsets(View view, final InsetsListener listener) {
        // The left and right fields hold the start and end padding, not the absolute sides.
        final Padding padding =
            new Padding(
                ViewCompat.getPaddingStart(view),
                view.getPaddingTop(),
                ViewCompat.getPaddingEnd(view),
                view.getPaddingBottom()
            );
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View targetView, WindowInsetsCompat inInsets) {
                // A new copy on each call keeps the captured baseline unchanged if the listener
                // edits the Padding it receives.
                return listener.applyInsets(targetView, inInsets, new Padding(padding));
            }
        });
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            // The request is deferred until the view is attached to a window.
            view.addOnAttachStateChangeListener(new AttachStateListener());
        }
    }

    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defMode) {
        // Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN, 16 to ADD,
        // and any other value to defMode. For example, 9 passes the checks for 3 and 5 and then
        // returns SRC_ATOP.
        return mode != 3 ? mode != 5 ? mode != 9 ? mode != 14 ? mode != 15 ? mode != 16 ? defMode : PorterDuff.Mode.ADD :
            PorterDuff.Mode.SCREEN : PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Mutable holder. The copy constructor lets each insets pass get its own instance.
     */
    public static final class Padding {
        public int bottom;
        public int left;
        public int right;
        public int top;

        public Padding(Padding other) {
            left = other.left;
            top = other.top;
            right = other.right;
            bottom = other.bottom;
        }

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public interface InsetsListener {
        WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat, Padding padding);
    }
}

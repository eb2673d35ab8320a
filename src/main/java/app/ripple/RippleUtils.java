package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public final class RippleUtils {

    public static final int[] pressedState = {android.R.attr.state_pressed};
    public static final int[] selectedPressedState = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] selectedState = {android.R.attr.state_selected};
    public static final int[] enabledPressedState = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleUtils.class.getSimpleName();

    /**
     * Returns the color of {@code colors} for {@code state} with its alpha doubled, capped at 255.
     */
    public static int getRippleColorForState(ColorStateList colors, int[] state) {
        // A null list yields transparent, so the result is then transparent too.
        final int defaultColor = colors != null ? colors.getColorForState(state, colors.getDefaultColor()) : Color.TRANSPARENT;
        // Doubling an alpha of 0x40 gives 0x80; 0x90 would give 0x120, which the cap clamps to
        // 0xFF.
        return ColorUtils.setAlphaComponent(defaultColor, Math.min(2 * Color.alpha(defaultColor), 255));
    }

    /**
     * Returns {@code rippleColor}, or a transparent color list if it is {@code null}. On API 27 and below a warning is
     * logged when the default color is transparent but the enabled and pressed color is not.
     */
    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        if (rippleColor == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        
        // Only API 27 and below check this; newer versions return the list without the warning.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 &&
                Color.alpha(rippleColor.getDefaultColor()) == Color.TRANSPARENT &&
                Color.alpha(rippleColor.getColorForState(enabledPressedState, Color.TRANSPARENT)) != Color.TRANSPARENT) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return rippleColor;
    }

    /**
     * Returns whether the state set is enabled and also focused, pressed or hovered.
     */
    public static boolean hasActiveEnabledState(int[] stateSet) {
        boolean activeStateFound = false;
        boolean enabledStateFound = false;
        // State order does not matter; both flags must be seen somewhere in the set.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabledStateFound = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                activeStateFound = true;
            }
        }
        return activeStateFound && enabledStateFound;
    }
}

/*
 * Passes each call straight to ContextCompat and returns its result unchanged, with no caching or
 * checks of its own. Several members are aliases with the same result: checkPermission matches
 * checkSelfPermission, and ColorLoader.load, ColorLoader.loadColor and Colors.getColor all load
 * the same colour.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours, drawables and permission checks of a context, handed on to ContextCompat.
 */
public final class ResourceHelper {
    public static final ResourceHelper INSTANCE = new ResourceHelper();
    /**
     * Second name for the same object as INSTANCE, so the two are equal by reference.
     */
    public static final ResourceHelper instance = INSTANCE;

    /** Class lock, like the one ContextCompat holds; callers read it before loading a colour. */
    public static final Object lock = new Object();

    /** Returns PackageManager.PERMISSION_GRANTED (0) when the permission is held. */
    public static final int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * The same check as checkSelfPermission; 0 means granted.
     */
    public static final int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Colour resources, resolved against the context's theme. */
    public static final class ColorLoader {
        public static final int load(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public static final int loadColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /**
     * A third path to the same colour load that ColorLoader makes.
     */
    public static final class Colors {
        public static final int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /** Drawable resources, resolved against the context's theme. */
    public static final class DrawableLoader {
        public static final Drawable load(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}

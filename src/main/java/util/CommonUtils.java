/*
 * Java-side access to Kotlin's runtime checks and to the Material colour helpers; each call is
 * handed on unchanged.
 */
package util;

import android.view.View;

import com.google.android.material.color.MaterialColors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared helpers: Kotlin null/equality checks and Material theme colour lookups.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Throws when value is null, naming the expression in the message; otherwise it returns
        // with no effect.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    /** Resolves a colour attribute from the theme of the view's context. */
    public static int resolveThemeColor(View view, int colorAttr) {
        return MaterialColors.getColor(view, colorAttr);
    }

    /** Draws {@code overlayColor} at {@code overlayAlpha} over {@code backgroundColor}. */
    public static int blendColors(int backgroundColor, int overlayColor, float overlayAlpha) {
        // overlayAlpha runs from 0 to 1, and at 0 the result is backgroundColor.
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}

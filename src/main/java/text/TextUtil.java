/*
 * Blank means empty, or whitespace only by Kotlin's Unicode rule.
 */
package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text blank check, handed on to StringsKt.
 */
public final class TextUtil {
    public static final boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}

/*
 * Whitespace follows Kotlin's Unicode rule, which is wider than String.trim; the result is a
 * CharSequence.
 */
package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text trimming, handed on to StringsKt.
 */
public final class TextHelper {
    /** The text without leading and trailing whitespace. */
    public static final CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}

/*
 * Case-aware string checks over kotlin.text: each method passes its arguments to the matching
 * StringsKt function, fixing ignoreCase to false for replace and startsWith and passing it through
 * for the rest.
 */
package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text string checks and replacement, handed on to StringsKt.
 */
public final class StringUtil {

    /** Replaces every occurrence, case-sensitively. */
    public static final String replace(String text, String oldValue, String newValue) {
        // An empty oldValue inserts newValue around every character, so replace("ab", "", "-")
        // gives "-a-b-".
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static final boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static final boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /**
     * Two nulls are equal and one null is not; matches below gives the same result.
     */
    public static final boolean equals(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    /** Whether both strings are equal, ignoring case when asked. */
    public static final boolean matches(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    /** Kotlin's isNullOrEmpty: null or no characters. */
    public static final boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

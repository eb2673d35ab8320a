/*
 * The same concatenation path as text.Strings.concat, and the EnumUtil ordinal for HTTP method
 * codes.
 */
package util;

import app.enums.EnumUtil;

/**
 * String concatenation as Kotlin compiles it, and the ordinal of an HTTP method code (1 is GET).
 */
public final class StringHelper {

    /** Appends both parts to the builder and returns the text. */
    public static final String appendTo(StringBuilder sb, Object first, Object second) {
        // A reused builder keeps its earlier content in front of both parts.
        return sb.append(first).append(second).toString();
    }

    /** ordinal() of the int-coded HTTP method: code - 1; code 0 (null) throws. */
    public static final int methodIndex(int method) {
        return EnumUtil.ordinal(method);
    }
}

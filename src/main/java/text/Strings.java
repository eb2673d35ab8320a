/*
 * Two unrelated groups of helpers. The first joins parts through a caller-supplied StringBuilder
 * or plain +. The second is a set of differently named entry points that all reduce an int enum
 * code to its ordinal through EnumUtil. The concat, appendStrings, appendAll and withLabel
 * variants share one path, and so do the ordinal aliases, so a change to concat or ordinal changes
 * every alias.
 */
package text;

import app.enums.EnumUtil;
import app.enums.EnumValues;

/**
 * String concatenation as Kotlin compiles it (a StringBuilder appending each part), and the
 * ordinal() and values() of the app's int-coded enums, whose codes start at 1 (0 stands for null).
 */
public final class Strings {

    /** Appends both parts to the builder and returns the text. */
    public static final String concat(StringBuilder sb, Object first, Object second) {
        // The builder keeps what it held before, so a reused builder returns its old content
        // followed by both parts; a null part is appended as "null".
        return sb.append(first).append(second).toString();
    }

    public static final String concat(String first, String second) {
        // A null part becomes the text "null", so concat(null, "x") gives "nullx".
        return first + second;
    }

    public static final String appendStrings(StringBuilder sb, Object first, Object second) {
        return concat(sb, first, second);
    }

    public static final String appendAll(StringBuilder sb, Object first, Object second) {
        return concat(sb, first, second);
    }

    public static final String withLabel(StringBuilder sb, Object label, Object value) {
        return concat(sb, label, value);
    }

    /** ordinal() of an int-coded enum: code - 1; code 0 (null) throws. */
    public static final int ordinal(int code) {
        return EnumUtil.ordinal(code);
    }

    public static final int categoryIndex(int code) {
        return ordinal(code);
    }

    public static final int rangeType(int code) {
        return ordinal(code);
    }

    public static final int resolveMethod(int code) {
        return ordinal(code);
    }

    public static final int methodCode(int code) {
        return ordinal(code);
    }

    public static final int methodKind(int code) {
        return ordinal(code);
    }

    public static final int modeIndex(int code) {
        return ordinal(code);
    }

    public static final int modeOf(int code) {
        return ordinal(code);
    }

    public static final int toModeCode(int code) {
        return ordinal(code);
    }

    public static final int classify(int code) {
        return ordinal(code);
    }

    /** values() of an int-coded enum with count constants. */
    public static final int[] intEnumValues(int count) {
        return EnumValues.create(count);
    }
}

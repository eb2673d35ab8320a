/*
 * Code 1 gives ordinal 0 and code 3 gives 2; codes other than 0 are not range-checked.
 */
package app.enums;

/**
 * ordinal() of an int-coded enum, whose codes start at 1. Code 0 stands for null and throws a
 * NullPointerException, as calling ordinal() on null would.
 */
public final class EnumUtil {
    public static final int ordinal(int code) {
        if (code == 0) {
            throw null;
        }
        return code - 1;
    }
}

/*
 * Turns a zero enum code into the same NullPointerException a non-null parameter check throws;
 * every other code, negative ones included, passes without a check.
 */
package enums;

/**
 * Null checks for int-coded enums, whose code 0 stands for null.
 */
public final class EnumChecks {
    private EnumChecks() {
    }

    /**
     * Throws a NullPointerException naming the parameter when the code is 0 (null), as a
     * non-null parameter check on an enum would.
     */
    public static void checkNotNull(int code, String paramName) {
        if (code == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}

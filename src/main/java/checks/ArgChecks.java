/*
 * Turns code 0 into null before Kotlin's non-null parameter check, so 0 fails with its exception
 * and every other code passes.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's non-null parameter check for an int-coded enum argument, where code 0 stands for null.
 */
public final class ArgChecks {
    /** Throws the parameter-is-null NullPointerException for code 0. */
    public static final void checkSet(int code, String name) {
        Intrinsics.checkNotNullParameter(code == 0 ? null : Integer.valueOf(code), name);
    }
}

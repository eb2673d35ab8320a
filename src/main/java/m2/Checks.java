/*
 * Adapts the argument order: Intrinsics takes the value first and throws NullPointerException
 * naming the expression when the value is null.
 */
package m2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null check of a value read from Java code, handed on to Intrinsics.
 */
public final class Checks {
    /** Checks the value under its expression text, such as "getString(...)". */
    public static final void checkNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}

/*
 * Unwraps a Kotlin Result boxed as Object. A failure wrapper yields its throwable; anything else,
 * including null, yields null, so a non-null return means failure.
 */
package result;

import kotlin.Result;

/**
 * Reads a kotlin.Result value held as a plain object (as Result.success values and the failures
 * made by ResultKt.createFailure are stored once they leave an inline-class context).
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * The exception of a failed result, or null when the value is a successful result (any
     * other object).
     */
    public static Throwable exceptionOrNull(Object value) {
        if (value instanceof Result.Failure) {
            return ((Result.Failure) value).exception;
        }
        return null;
    }
}

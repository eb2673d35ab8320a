/*
 * Error type that carries a message and the throwable that caused it.
 */
package coroutines;

/**
 * コルーチン異常エラー
 *
 */
public final class CoroutineInternalError extends Error {
    public CoroutineInternalError(String msg, Throwable t) {
        super(msg, t);
    }
}

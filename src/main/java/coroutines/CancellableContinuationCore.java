/*
 * Continuation with three extra operations: tryResume, which takes and returns an object,
 * getImmediate, and invokeOnCancellation, which takes a handler.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import app.functional.UnaryFunction;

/**
 * 中止可能継続機能
 *
 * @param <T> クラス型
 */
public interface CancellableContinuationCore<T> extends Continuation<T> {

    Object tryResume(Object value);

    void getImmediate();

    Object invokeOnCancellation(UnaryFunction handler);
}

/*
 * Scope coroutine whose completion is settled through an int flag that DECISION_UPDATER changes
 * atomically. resumeWithState forwards to afterCompletion, which either records the result or
 * dispatches it through the intercepted continuation.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import internal.ScopeCoroutine;
import util.Logger;

/**
 * 停止可能なコルーチン
 *
 */
public final class CancellableContinuationImpl<T> extends ScopeCoroutine<T> {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER;
    private volatile int _decision;

    @Override
    public final void resumeWithState(Object value) {
        this.afterCompletion(value);
    }

    // _decision が0なら2に更新して終了し、1なら継続をディスパッチして再開する
    @Override
    public final void afterCompletion(Object value) {
        boolean markedResumed = false;

        // The loop repeats only when the compare-and-set loses a race. A flag that is neither 0
        // nor 1 means a result was already recorded, and that throws.
        while (true) {
            int decision = this._decision;
            if (decision != 0) {
                if (decision == 1) {
                    break;
                }
                throw new IllegalStateException("Already resumed".toString());
            }

            if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                markedResumed = true;
                break;
            }
        }

        if (markedResumed) {
            return;
        } else {
            NetworkHolder.resumeSafely(Logger.intercept(this.continuation), Logger.toResultValue(value), null);
            return;
        }
    }

    static {
        // The updater relies on _decision staying a volatile int field with exactly that name.
        DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableContinuationImpl.class, "_decision");
    }
}

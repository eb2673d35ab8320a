/*
 * Base for coroutines that are both a job and a continuation. The constructor attaches the job
 * under the parent context's Job and keeps that context with this coroutine added. Results arrive
 * through resumeWith, which turns them into a completion state and tries once to complete the job.
 * Unless that returns Logger.RETRY_MARKER, afterCompletion passes the state to resumeWithState,
 * and subclasses may override that step.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import util.Logger;

/**
 * コルーチン抽象クラス
 *
 * @property context コンテキスト
 *
 */
public abstract class AbstractCoroutine<T> extends JobSupport implements Continuation<T>, CoroutineScope {
    public final CoroutineContext context;

    @Override
    public final void cancelScope(Throwable cause) {
        Logger.handleUncaught(this.context, cause);
    }

    @Override
    public final String describeState() {
        return super.describeState();
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    public final void onCompletionInternal(Object state) {
        // An exceptional completion is marked as handled, so the cause counts as dealt with by
        // this coroutine.
        if (state instanceof CompletedExceptionally) {
            Throwable cause = ((CompletedExceptionally) state).cause;
            ((CompletedExceptionally) state).markHandled();
        }
    }

    public void afterCompletion(Object state) {
        this.resumeWithState(state);
    }

    @Override
    public final void resumeWith(Object result) {
        Object completionState = Logger.toCompletionState(result, null);

        Object state = makeCompletingOnce(completionState);

        if (state == Logger.RETRY_MARKER) {
            return;
        }

        this.afterCompletion(state);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final String nameString() {
        return Intrinsics.stringPlus(this.getClass().getSimpleName(), " was cancelled");
    }

    /**
     * 構築
     *
     * @param parentContext コンテキスト
     * @param active 動作中か否か
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        // The parent is found by looking up Job.Key.KEY in the given context and is attached
        // before the context field is set. The stored context is the given context plus this
        // coroutine, and getContext returns it.
        super(active);
        initParentJob((Job) parentContext.get(Job.Key.KEY));
        this.context = parentContext.plus(this);
    }
}

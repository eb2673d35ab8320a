/*
 * Cancellation exception that holds the job it belongs to. It records no stack trace, and it
 * compares and hashes by message, job and cause.
 */
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

/**
 * ジョブキャンセル例外
 *
 * @property job ジョブ
 *
 */
public final class JobCancellationException extends CancellationException {
    public final Job job;

    /**
     * 構築
     * @param message メッセージ
     * @param cause 原因
     * @param job ジョブ
     */
    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // A null cause is not passed to initCause, so the cause stays uninitialised and can still
        // be set once later.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof JobCancellationException) {
                JobCancellationException that = (JobCancellationException) other;
                if (Intrinsics.areEqual(that.getMessage(), this.getMessage())
                        && Intrinsics.areEqual(that.job, this.job)
                        && Intrinsics.areEqual(that.getCause(), this.getCause())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Setting an empty trace instead of walking the stack makes each instance cheap to create.
        this.setStackTrace(new StackTraceElement[0]);
        return (Throwable) this;
    }

    @Override
    public final int hashCode() {
        String message = this.getMessage();
        // A null message throws here, and job must be non-null too. With message m, job j and no
        // cause, the result is (m.hashCode() * 31 + j.hashCode()) * 31.
        Intrinsics.checkNotNull(message);

        int result = message.hashCode();
        int result1 = (result * 31 + this.job.hashCode()) * 31;
        Throwable cause = this.getCause();
        result = result1 + (cause != null ? cause.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}

/*
 * A Runnable that counts as cancelled after cancel or an interrupt; isCancelled latches
 * Thread.interrupted, which clears the flag.
 */
package app.work.executor;

public abstract class CancellableTask implements Runnable {
    public boolean cancelled;

    public boolean isCancelled() {
        cancelled |= Thread.interrupted();
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}

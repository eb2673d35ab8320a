/*
 * Shared Runnable whose run does nothing, used through its single INSTANCE.
 */
package app.ui.callback;

public final class NoOpRunnable
implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}

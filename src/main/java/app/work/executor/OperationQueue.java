/*
 * Holds one executor for a key, together with its thread count and a fixed 30000 ms wait limit
 * that OperationExecutor uses when awaiting it.
 */
package app.work.executor;

import util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class OperationQueue {

    public final long timeout;
    public final TimeUnit timeUnit;
    public final int threadCount;
    public final String key;
    public ExecutorService executor;

    public OperationQueue(String key, int threadCount) {
        this.timeout = 30000L;
        this.timeUnit = TimeUnit.MILLISECONDS;
        this.key = key;
        this.threadCount = threadCount;
    }

    public final void shutdown() {
        ExecutorService executor = this.executor;
        if (executor != null) {
            // shutdownNow interrupts running tasks and discards queued ones. An executor already
            // shut down is left alone, so repeated calls log nothing.
            if (!executor.isShutdown()) {
                Logger.AnalyticsLogger.log(this, "cancelAllOperations", "キューの破棄");
                executor.shutdownNow();
            }
        }
    }

}

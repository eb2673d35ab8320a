/*
 * Runs background tasks on named queues, one OperationQueue per key, each backed by its own
 * ExecutorService. addOperation finds or creates the queue for a key, restarts its executor if it
 * is missing or shut down, and submits the task; post, execute and enqueue are other names for it.
 * Cancelling shuts executors down with shutdownNow. For one key the queue is kept for reuse, while
 * for all keys the queues are also forgotten.
 */
package app.work.executor;

import util.Logger;

import androidx.activity.g_2;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class OperationExecutor {

    /**
     * Holds the queues by key; each is created on first use and removed only by
     * cancelAllOperations.
     */
    public final static LinkedHashMap<String, OperationQueue> queuesByKey = new LinkedHashMap<>();
    /**
     * Optional thread counts per key, read only when a queue is created; keys absent here get one
     * thread.
     */
    public final static LinkedHashMap<String, Integer> threadCountByKey = new LinkedHashMap<>();
    public static final OperationExecutor instance = new OperationExecutor();
    /** The same executor under the name the view models use. */
    public static final OperationExecutor INSTANCE = instance;
    public static Cancelable cancelCallback = null;

    public static Future<?> addOperation(String key, CancellableTask task) {
        Future future = null;
        Logger.AnalyticsLogger.log(instance, "addOperation","key = " + key);
        OperationQueue queue = (OperationQueue)queuesByKey.get(key);
        if (queue == null) {
            Integer integer = (Integer)threadCountByKey.get(key);
            int threadCount = integer != null ? integer.intValue() : 1;

            queue = new OperationQueue(key, threadCount);
            queuesByKey.put(key, queue);
        }

        ExecutorService currentExecutor = queue.executor;
        // A queue shut down by cancelOperations stays in the map, so its next task starts a fresh
        // executor with the same thread count.
        if (currentExecutor == null || currentExecutor.isShutdown()) {
            Logger.AnalyticsLogger.log(queue, "initService", "キュー生成");
            // Example: a count of 0 gives a cached pool, 1 a single thread, and 4 a fixed pool of
            // four.
            int threadCount = queue.threadCount;
            // Below one thread the pool is unbounded
            queue.executor = threadCount < 1 ? Executors.newCachedThreadPool()
                    : threadCount == 1 ? Executors.newSingleThreadExecutor() : Executors.newFixedThreadPool(threadCount);
        }

        ExecutorService executor = queue.executor;
        if (executor != null) {
            future = executor.submit((Runnable) task);
        }

        return future;
    }

    /** Queues the task under key, as addOperation does; the name the setting screens use. */
    public static Future<?> post(String key, CancellableTask task) {
        return addOperation(key, task);
    }

    /** Queues the task under key, as addOperation does; the name the player and switches use. */
    public static Future<?> execute(String key, CancellableTask task) {
        return addOperation(key, task);
    }

    /** Queues the task under key, as addOperation does; the name the camera screen uses. */
    public static Future<?> enqueue(String key, CancellableTask task) {
        return addOperation(key, task);
    }

    /**
     * Waits at most the queue's timeout of 30000 ms for its executor to finish after shutdown. The
     * boolean result is ignored, and an interrupt is only logged.
     */
    public final void awaitOperations(OperationQueue queue) {
        try {
            ExecutorService executorService = queue.executor;
            if (executorService != null) {
                executorService.awaitTermination(queue.timeout, queue.timeUnit);
            }
        } catch (InterruptedException e) {
            Logger.AnalyticsLogger.log(this, "waitCancelAllOperations", "タイムアウトにより終了と判断");
        }

    }

    public final void cancelAllOperations() {
        Logger.AnalyticsLogger.log(this, "cancelAllOperations","exec");

        for (final OperationQueue queue : queuesByKey.values()) {
            queue.shutdown();
        }

        // After this, the next addOperation for any key builds a new queue from threadCountByKey.
        queuesByKey.clear();
    }

    public static void cancelOperations(String key) {
        Logger.AnalyticsLogger.log(instance, "cancelOperations","key = " + key);

        final OperationQueue queue = queuesByKey.get(key);
        if (queue != null) {
            // Only when cancelCallback is set is a new thread started, running g_2 built from this
            // queue and 5.
            queue.shutdown();
            if (cancelCallback != null) {
                new Thread(new g_2(queue, 5)).start();
            }
        }
    }

    public interface Cancelable {
        public void cancel();
    }
}

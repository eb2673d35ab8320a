/*
 * Runs queued tasks one at a time and counts its users. enqueue creates the ArrayQueue on first
 * use, and processNextTask takes tasks from its head. incrementUseCount and decrementUseCount
 * adjust useCount in units from unitCount, and shutdown runs when a decrement leaves the count at
 * or below zero while shutdownRequested is set.
 */
package coroutines

import internals.ArrayQueue

abstract class EventLoop : HandOverScreen() {
    var useCount = 0L
    var shutdownRequested = false

    var taskQueue: ArrayQueue<EventTask<*>>? = null

    fun enqueue(task: EventTask<*>) {
        val queue = taskQueue ?: ArrayQueue<EventTask<*>>().also { taskQueue = it }
        queue.addLast(task)
    }

    /**
     * Returns false both before any queue exists and when the queue is empty, so a loop on it
     * stops once the queue is drained.
     */
    fun processNextTask(): Boolean {
        val task = taskQueue ?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    open fun shutdown() {
    }

    // Unconfined uses are counted in the upper 32 bits
    fun unitCount(unconfined: Boolean): Long {
        return if (unconfined) 4294967296L else 1L
    }

    fun decrementUseCount() {
        useCount -= unitCount(true)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += unitCount(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    /**
     * A count of 3 confined uses gives false, and a single unconfined unit is enough to make it
     * true.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= unitCount(true)
}

/*
 * Every method has a default, and each default calls another. An implementation must therefore
 * override at least one name in each three-name ring; otherwise a call runs round the ring until
 * the stack overflows. If two names of one ring are overridden, a notification reaches only the
 * first overridden one along the ring from the name used.
 */
package callback;

import repository.RepositoryData;

/**
 * Completion callback of a camera command ({@link RepositoryData#callback}). The task that runs the
 * command reports progress, such as a button press while the command waits, and then its finish,
 * passing the same RepositoryData with the status code and reply filled in.
 *
 * <p>The two notifications are known under several names. Each name of a pair hands on to the next
 * one, round the ring, so an implementation overrides one name of each pair (onProgress,
 * onRequestStarted or dataRepositoryProgressNotify; onFinish, onRepositoryFinished or
 * dataRepositoryFinishNotify) and a notification sent under any name reaches it.
 */
public interface Callback {

    /** Progress of the command. */
    default void onProgress(RepositoryData data) {
        // Example: with only dataRepositoryProgressNotify overridden, onProgress reaches it in two
        // steps, through onRequestStarted.
        onRequestStarted(data);
    }

    /** Progress of the command, under the name the repository callbacks use. */
    default void onRequestStarted(RepositoryData data) {
        dataRepositoryProgressNotify(data);
    }

    /** Progress of the command, under the name the Kotlin callbacks use. */
    default void dataRepositoryProgressNotify(RepositoryData data) {
        onProgress(data);
    }

    /** The command finished; the status code and reply are set. */
    default void onFinish(RepositoryData data) {
        onRepositoryFinished(data);
    }

    /** The command finished, under the name the repository callbacks use. */
    default void onRepositoryFinished(RepositoryData data) {
        dataRepositoryFinishNotify(data);
    }

    /** The command finished, under the name the Kotlin callbacks use. */
    default void dataRepositoryFinishNotify(RepositoryData data) {
        onFinish(data);
    }

    /** Sent by the command tasks when the command finished. */
    default void onComplete(RepositoryData data) {
        // onComplete and onResult both enter the finish ring at onFinish, so they need no override
        // of their own.
        onFinish(data);
    }

    /** Sent by the setting tasks when the command finished. */
    default void onResult(RepositoryData data) {
        onFinish(data);
    }
}

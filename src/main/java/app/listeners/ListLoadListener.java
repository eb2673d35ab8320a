/*
 * Implementations override only onLoaded; whichever of the three names a task calls, that one
 * method runs once.
 */
package app.listeners;

import app.content.CameraImageOperation;

/**
 * Told when a content-list or image task has finished, whether it succeeded, failed or was
 * cancelled; the task is passed so its repository data and status can be read. The tasks use
 * three names for the one notification, and the other two hand on to {@link #onLoaded}.
 */
public interface ListLoadListener {

    /** The task has finished. */
    void onLoaded(CameraImageOperation task);

    /** The task has finished, under the name the content-list tasks use. */
    default void onTaskFinished(CameraImageOperation task) {
        // Overriding this as well would cut the content-list tasks off from onLoaded.
        onLoaded(task);
    }

    /** The task has finished, under the name the list-load task uses. */
    default void onListLoaded(CameraImageOperation task) {
        onLoaded(task);
    }
}

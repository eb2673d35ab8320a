/*
 * Passes each finished repository response to one optional listener; progress notices are only
 * null-checked and then dropped.
 */
package app.camera.events;

import repository.RepositoryData;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionEventForwarder implements Callback {
    public ConnectionEventListener listener;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The field is read once into a local, so a change to null after the check cannot lead to
        // a call on null.
        ConnectionEventForwarder.ConnectionEventListener current = this.listener;
        if (current != null) {
            current.onEvent(data);
        }

    }

    public interface ConnectionEventListener {
        void onEvent(RepositoryData data);
    }
}

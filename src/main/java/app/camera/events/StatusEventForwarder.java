/*
 * Forwards each finished repository response to one optional StatusListener; progress notices are
 * only null-checked.
 */
package app.camera.events;

import repository.RepositoryData;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class StatusEventForwarder implements Callback {
    public StatusListener listener;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The field is read once, so the listener checked is the one that gets called.
        StatusListener current = this.listener;
        if (current != null) {
            current.onStatusChanged(data);
        }

    }

    public interface StatusListener {
        void onStatusChanged(RepositoryData data);
    }
}

/*
 * Routes both repository notices to one optional listener: progress becomes onDataUpdated and
 * finish becomes onDataRemoved. Each method reads the listener field once, so with no listener set
 * both notices are dropped after the null check.
 */
package app.camera.events;

import repository.RepositoryData;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class DataEventForwarder implements Callback {
    public DataEventListener listener;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        DataEventForwarder.DataEventListener current = this.listener;
        if (current != null) {
            current.onDataUpdated(data);
        }
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        DataEventForwarder.DataEventListener current = this.listener;
        if (current != null) {
            current.onDataRemoved(data);
        }
    }

    public interface DataEventListener {
        void onDataUpdated(RepositoryData data);
        void onDataRemoved(RepositoryData data);
    }
}

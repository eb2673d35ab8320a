/*
 * Wraps a DataCallback as a repository Callback: onFinish hands the data on, and onProgress only
 * checks it for null. The listener is fixed at construction and may be null, in which case
 * responses are dropped.
 */
package app.camera.events;

import repository.RepositoryData;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class DataCallbacks {
    public interface DataCallback {
        void onData(RepositoryData data);
    }

    public static final class CallbackAdapter implements Callback {
        public final DataCallback listener;

        public CallbackAdapter(DataCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void onProgress(RepositoryData data) {
            Intrinsics.checkNotNullParameter(data, "data");
        }

        @Override
        public final void onFinish(RepositoryData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            if (this.listener != null) {
                this.listener.onData(data);
            }

        }
    }
}

/*
 * Forwards each finished repository response to one optional SettingsEventListener and ignores
 * progress notices beyond their null check.
 */
package app.camera.events;

import repository.RepositoryData;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsEventForwarder implements Callback {
    public SettingsEventListener listener;

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The field is read once, so the listener checked for null is the one that gets called.
        SettingsEventForwarder.SettingsEventListener current = this.listener;
        if (current != null) {
            current.onEvent(data);
        }

    }

    public interface SettingsEventListener {
        void onEvent(RepositoryData data);
    }
}

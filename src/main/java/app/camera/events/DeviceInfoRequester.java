/*
 * Sends device-info and setting commands and hands their responses to one shared listener. Each
 * request builds a RepositoryData for its command and, where a reply is wanted, attaches this
 * object as its callback. It then either dispatches the request through CommandDispatcher or, for
 * the two cached command ordinals, queues a LocalCacheRequest on the executor. Replies to all
 * requests arrive in onFinish and go to whichever listener is stored. As a result, requests made
 * with different listeners all share the first one until unregister clears it.
 */
package app.camera.events;

import util.Logger;

import app.work.executor.OperationExecutor;

import repository.RepositoryData;

import callback.Callback;

import camera.CommandDispatcher;

import jp.co.fenrovex.ic.caca.AIApplication;

import cache.LocalCacheRequest;

import command.CommandType;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoRequester implements Callback {
    /**
     * This is the single receiver for all replies. It is set by register or by the first request
     * made while it is null, is never overwritten while set, and is cleared only by unregister.
     */
    public SettingsListener listener;

    /**
     * Stores the listener for the responses of the requests that follow, without sending a
     * command. As in the request methods, a listener already stored is kept.
     */
    public final void register(SettingsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /** Removes the listener stored by {@link #register}, if it is the one given. */
    public final void unregister(SettingsListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Example: requestDalvezoInfo(a) followed by requestDeviceInformation(b) leaves a stored, so
     * both replies reach a and b receives nothing.
     */
    public final void requestDalvezoInfo(SettingsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listener == null) {
            this.listener = listener;
        }

        Logger.AnalyticsLogger.log(this, "getDalvezoInfo", (String)null);
        RepositoryData data = new RepositoryData(CommandType.GET_DALVEZO);
        // The reply reaches onFinish through this callback, which passes it to the stored
        // listener.
        data.callback = this;
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            // Local cache requests go to the "LOCAL_CACHE" queue, which runs one task at a time
            // unless a thread count is configured for that key.
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    /**
     * The reply goes to the stored listener, which is the one passed here only if none was stored
     * before.
     */
    public final void requestDeviceInformation(SettingsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listener == null) {
            this.listener = listener;
        }

        Logger.AnalyticsLogger.log(this, "getDeviceInformation", (String)null);
        RepositoryData data = new RepositoryData(CommandType.GET_DEVICE_INFO);
        data.callback = this;
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    /**
     * Unlike the other requests, this one writes its log entry before the listener is stored; the
     * order has no other effect.
     */
    public final void requestInfrastructureSettings(SettingsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.AnalyticsLogger.log(this, "getInfrastructureSettings", (String)null);
        if (this.listener == null) {
            this.listener = listener;
        }

        RepositoryData data = new RepositoryData(CommandType.GET_INFRASTRUCTURE_SETTINGS);
        data.callback = this;
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    /**
     * Asks for the Wi-Fi information; its reply goes to the stored listener, which is not
     * necessarily the one passed here.
     */
    public final void requestWifiConnectStatus(SettingsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.listener == null) {
            this.listener = listener;
        }

        Logger.AnalyticsLogger.log(this, "getWifiConnectStatus", (String)null);
        RepositoryData data = new RepositoryData(CommandType.GET_WIFI_INFO);
        data.callback = this;
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    /**
     * Does nothing unless AIApplication.wifiReceiverRegistered is true. The two flags are sent as
     * "on"/"off" strings under "shooting" and "tracking"; for example, (true, false) sends
     * shooting=on and tracking=off.
     */
    public final void setAutomaticShootingPause(boolean isShooting, boolean isTracking) {
        if (!AIApplication.wifiReceiverRegistered) {
            return;
        }

        Logger.AnalyticsLogger.log
                (this, "setAutomaticShootingPause", "isShooting:" + isShooting + " isTracking:" + isTracking);
        // Unlike the get requests, this one has no callback attached, so nothing links it to the
        // stored listener.
        RepositoryData data = new RepositoryData(CommandType.SET_AUTOMATIC_SHOOTING_PAUSE);
        data.params.put("shooting", isShooting ? "on" : "off");
        data.params.put("tracking", isTracking ? "on" : "off");
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    /**
     * Sends languageCode as the "value" parameter and leaves the stored listener as it is. The
     * reply therefore goes to whichever listener is registered, if any.
     */
    public final void setLanguage(String languageCode) {
        if (this.listener == null) {
            this.listener = (SettingsListener)null;
        }

        RepositoryData data = new RepositoryData(CommandType.SET_LANGUAGE);
        data.params.put("value", languageCode);
        data.callback = this;
        // Commands at these ordinals are served from the local cache
        int ordinal = data.command.ordinal();
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.instance.dispatch(data);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(data);
            OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
        }
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * Forwards the reply of any request that attached this object as its callback; with no
     * listener stored, the reply is dropped.
     */
    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        DeviceInfoRequester.SettingsListener current = this.listener;
        if (current != null) {
            current.onResponse(data);
        }

    }

    public interface SettingsListener {
        void onResponse(RepositoryData data);
    }
}

/*
 * Starts and stops event polling and spreads each poll result to registered listeners.
 * startPolling sends one START_EVENT_POLLING request with this object as its callback and keeps it
 * as the pending request. stopPolling detaches that request's callback, clears it and sends
 * STOP_EVENT_POLLING. onFinish turns a response into a list of change kinds plus a map of changed
 * ids, invalidating cached contents for updated ids, and notifyAllListeners delivers both. Start
 * and stop lock on this object, while the listener list uses its own lock.
 */
package app.camera.events;

import util.Logger;

import app.work.executor.OperationExecutor;

import repository.RepositoryData;

import callback.Callback;

import camera.CommandDispatcher;

import cache.LocalCacheRequest;

import command.CommandType;

import contents.ContentsCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PollingController implements Callback {
    /**
     * Registered listeners, each held at most once; every access happens while this list is
     * locked.
     */
    public final ArrayList<PollingListener> listeners = new ArrayList();
    /**
     * Non-null exactly while polling is started; startPolling refuses to send a second request
     * while it is set.
     */
    public RepositoryData pendingRequest;

    public final boolean startPolling() {
        Logger.AnalyticsLogger.log(this, "startPolling", (String)null);
        // Locking this object makes the check and the assignment of pendingRequest one step, so
        // two threads calling startPolling send only one request.
        synchronized(this) {
            if (this.pendingRequest == null) {
                RepositoryData request = new RepositoryData(CommandType.START_EVENT_POLLING);
                request.callback = this;
                // Commands at these ordinals are served from the local cache
                int ordinal = request.command.ordinal();
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.instance.dispatch(request);
                } else {
                    LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
                    OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
                }
                // The request is stored inside the same lock, so stopPolling cannot run between
                // the send and this assignment.
                this.pendingRequest = request;
                return true;
            } else {
                Logger.AnalyticsLogger.log(this, "startPolling", "already started");
                return false;
            }
        }
    }

    public final boolean stopPolling() {
        Logger.AnalyticsLogger.log(this, "stopPolling", (String)null);
        synchronized(this) {
            RepositoryData current = this.pendingRequest;
            boolean stopped;
            if (current != null) {
                // Detaching the callback means later replies to the old request no longer name
                // this object as their receiver.
                current.callback = null;
                this.pendingRequest = null;
                // The stop request is sent with no callback attached.
                RepositoryData request = new RepositoryData(CommandType.STOP_EVENT_POLLING);
                // Commands at these ordinals are served from the local cache
                int ordinal = request.command.ordinal();
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.instance.dispatch(request);
                } else {
                    LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
                    OperationExecutor.instance.addOperation("LOCAL_CACHE", cacheRequest);
                }
                stopped = true;
            } else {
                Logger.AnalyticsLogger.log(this, "stopPolling", "already stopped");
                stopped = false;
            }

            return stopped;
        }
    }

    @Override
    public final void onProgress(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public final void onFinish(RepositoryData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Fresh collections are built for each response; the LinkedHashMap keeps keys in the order
        // their kinds appear.
        List ids = new ArrayList();
        Map maps = new LinkedHashMap();

        // Status 999 is passed to listeners at once with an empty list and map, skipping the item
        // scan.
        if (data.statusCode != null && data.statusCode == 999) {
            this.notifyAllListeners(data, (List) ids, (Map) maps);
        } else {
            // Any other status, or a null status, notifies nobody.
            if (data.statusCode != null && data.statusCode == 200) {
                Iterable iterable = data.items;
                if (iterable != null) {
                    // Each String item names a change kind and is added to ids whatever it is,
                    // while non-String items are skipped. Example: items ["addedcontents", "foo"]
                    // give ids [addedcontents, foo] and a map holding addedcontents only if its
                    // list is non-empty.
                    for (Object element : iterable) {
                        if (element instanceof String) {
                            if (Intrinsics.areEqual((String) element, "addedcontents")) {
                                ids.add((String) element);
                                Map resultMap = data.resultMap;
                                if (resultMap != null) {
                                    Object idsObj = resultMap.get("addedcontents");
                                    // Only a non-empty List under the same key is copied into the
                                    // map; an empty or missing list leaves the kind in ids with no
                                    // map entry.
                                    if (idsObj != null && idsObj instanceof List && !((Collection) idsObj).isEmpty()) {
                                        maps.put("addedcontents", idsObj);
                                    }
                                }
                            } else if (Intrinsics.areEqual((String) element, "deletedcontents")) {
                                ids.add((String) element);
                                Map resultMap = data.resultMap;
                                if (resultMap != null) {
                                    Object idsObj = resultMap.get("deletedcontents");
                                    if (idsObj != null && idsObj instanceof List && !((Collection) idsObj).isEmpty()) {
                                        maps.put("deletedcontents", idsObj);
                                    }
                                }
                            } else {
                                // Every other string, including "updatedcontents", is added to
                                // ids, but only "updatedcontents" looks up its id list.
                                boolean isUpdated = Intrinsics.areEqual((String) element, "updatedcontents");
                                ids.add((String) element);
                                if (isUpdated) {
                                    Map resultMap = data.resultMap;
                                    if (resultMap != null) {
                                        Object idsObj = resultMap.get("updatedcontents");
                                        if (idsObj != null && idsObj instanceof List && !((Collection) idsObj).isEmpty()) {
                                            maps.put("updatedcontents", idsObj);
                                            // Updated ids are invalidated in the contents cache
                                            // before listeners are told; non-String entries are
                                            // skipped.
                                            for (Object str : (List) idsObj) {
                                                if (str instanceof String) {
                                                    ContentsCache.instance.invalidate((String) str);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Listeners are notified even when the response has no items, in which case they
                // get an empty list and map.
                this.notifyAllListeners(data, (List) ids, (Map) maps);
            }
        }
    }

    public final boolean addListener(PollingController.PollingListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.AnalyticsLogger.log(this, "addListener", (String)null);
        synchronized(this.listeners) {
            boolean added;
            // A listener already in the list is not added twice; the return value tells whether it
            // was added.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
                added = true;
            } else {
                added = false;
            }

            return added;
        }
    }

    public final void notifyAllListeners(RepositoryData data, List<String> ids, Map<String, ?> resultMap) {
        Logger.AnalyticsLogger.log(this, "notifyAllListener", (String)null);
        // Listeners are called while the list is locked and iterated, so onPollingUpdate must not
        // add or remove listeners on the same thread.
        synchronized(this.listeners) {
            for (PollingController.PollingListener listener : this.listeners) {
                listener.onPollingUpdate(data, ids, resultMap);
            }

        }
    }

    public final boolean removeListener(PollingController.PollingListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.AnalyticsLogger.log(this, "removeListener", (String)null);
        synchronized(this.listeners) {
            boolean removed;
            // Returns false when the listener was never added.
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
                removed = true;
            } else {
                removed = false;
            }

            return removed;
        }
    }

    public interface PollingListener {
        void onPollingUpdate(RepositoryData data, List<String> ids, Map<String, ?> resultMap);
    }
}

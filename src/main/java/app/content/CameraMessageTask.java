/*
 * Asks the camera for its pending messages with a CameraInfoRequest and stores the status code,
 * raw response map and parsed message list in the shared RepositoryData. It then rebuilds
 * RequestRegistry.mainQueue from those messages and logs one line per message group. run() drives
 * the fetch and then reports to the repository callback, but only if the task was not cancelled
 * while the request was in flight. The main queue is shared state. It is cleared and refilled only
 * when the parsed list is non-empty, so an empty or missing list leaves entries from an earlier
 * fetch in place.
 */
package app.content;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.callback.ViewHelper;
import app.dalvezo.CameraInfoRequest;
import app.queue.RequestRegistry;
import app.queue.SyncRequest;
import camera.firmware.Payload;
import repository.RepositoryData;
import callback.Callback;
import util.Logger;
import json.JsonUtils;

/**
 * sendRequest and isCancelled come from CameraImageOperation, and every result is written into the
 * RepositoryData handed to the constructor.
 */
public final class CameraMessageTask extends CameraImageOperation {

    public CameraMessageTask(RepositoryData repositoryData) {
        super(repositoryData);
    }

    @Override
    public final void run() {
        // The fetch runs synchronously, so the callback below sees the repository fields it has
        // just written.
        fetchCameraMessages();
        // A cancelled task never calls back, even when the fetch already stored its results.
        if (!isCancelled()) {
            RepositoryData repositoryData = this.repository;

            Callback callback = repositoryData.callback;
            if (callback != null) {
                callback.onComplete(repositoryData);
            }
        }
    }

    public final void fetchCameraMessages() {
        CameraInfoRequest request = new CameraInfoRequest(1, 0);
        // A null payload leaves every repository field untouched.
        Payload result = sendRequest(request);

        if (!isCancelled()) {
            if (result != null) {
                // The code is recorded for any non-null payload, before the 200 check, so callers
                // can also see failing codes.
                repository.statusCode = result.code;

                Integer code = result.code;
                if (code != null && code == 200) {
                    // Only a 200 reply replaces resultMap; other codes keep whatever it held
                    // before.
                    repository.resultMap = result.extras;

                    // Process the response JSON
                    Map<String, Object> body = result.extras;
                    if (body != null) {
                        Object messages = body.get("cameramessage");
                        if (messages != null) {
                            // A cameramessage value that is not a List is ignored entirely, with
                            // no items, no queue change and no logging.
                            if (messages instanceof List) {
                                List<Object> parsed = Logger.toList(messages);
                                repository.items = parsed;

                                // Process messages
                                RequestRegistry registry = RequestRegistry.INSTANCE;

                                List<?> items = repository.items;
                                // The expected shape is a list of groups, each a list of arrays.
                                // For [[["a"],["b"]],[["c"]]] the queue ends up with three kind 1
                                // SyncRequest entries, in that order.
                                if (items != null && !items.isEmpty()) {
                                    RequestRegistry.mainQueue.clear();

                                    // Convert each message group to queue entries
                                    Iterator<?> iterator = items.iterator();
                                    while (true) {
                                        if (iterator.hasNext()) {
                                            Object item = iterator.next();
                                            // Non-list groups, and non-list entries inside a
                                            // group, are skipped without error.
                                            if (item instanceof List) {
                                                List<?> list2 = (List<?>) item;
                                                Iterator<?> iterator2 = list2.iterator();
                                                while (true) {
                                                    if (iterator2.hasNext()) {
                                                        Object array = iterator2.next();
                                                        if (array instanceof List) {
                                                            java.util.List list = (java.util.List) array;
                                                            SyncRequest request2 = new SyncRequest(1, list);
                                                            RequestRegistry.mainQueue.add(request2);
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }

                                // Log messages for debugging
                                Iterator<?> iterator3 = ((List<?>) messages).iterator();
                                while (true) {
                                    if (iterator3.hasNext()) {
                                        Object item2 = iterator3.next();
                                        String logItem = "";
                                        if (item2 instanceof List) {
                                            List<?> list3 = (List<?>) item2;
                                            Iterator<?> iterator4 = list3.iterator();
                                            while (true) {
                                                if (iterator4.hasNext()) {
                                                    Object subItem = iterator4.next();
                                                    String logSubItem;
                                                    // Integers print bare, strings and nulls go through
                                                    // JsonUtils.escape and are quoted, and anything else
                                                    // is printed with a " - ???" suffix. For a group [3,
                                                    // "hi"] the line is: message = [3, "hi"].
                                                    if (subItem instanceof Integer) {
                                                        logSubItem = String.valueOf(subItem);
                                                    } else if (subItem == null ? true : subItem instanceof String) {
                                                        String stringSubItem = JsonUtils.escape((String) subItem);
                                                        logSubItem = "\"" + stringSubItem + "\"";
                                                    } else {
                                                        logSubItem = subItem + " - ???";
                                                    }
                                                    // Every formatted sub-item is non-empty (digits,
                                                    // quotes or the suffix), so an empty logItem
                                                    // reliably means nothing has been appended yet and
                                                    // no leading ", " is written.
                                                    if (logItem.length() == 0) {
                                                        logItem = logSubItem;
                                                    } else {
                                                        logItem = ViewHelper.concatThree(logItem, ", ", logSubItem);
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        Logger.AnalyticsLogger.log(this, "analyze", "message = [" + logItem + "]");
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

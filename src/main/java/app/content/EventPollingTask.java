/*
 * Polls the camera for events in a loop, once every three seconds, until the task is cancelled,
 * and pauses while CommandDispatcher has commands pending. Each 200 reply is a map of event keys.
 * Setting keys update CameraState fields and some preferences, content keys collect added, deleted
 * and updated paths, faceinformation rebuilds the face list and its database rows, and camera and
 * error messages are queued as SyncRequests in RequestRegistry. The keys seen, a map of the
 * collected lists and the status code go into the shared RepositoryData before the callback fires.
 * A 999 code, which the loop itself assigns on socket errors and unexpected exceptions, stops
 * polling.
 */
package app.content;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cache.DiskCache;
import app.dalvezo.EventPolling;
import app.collection.CollectionUtils;
import app.photo.store.ClearFaceTable;
import app.photo.store.PhotoStore;
import app.photo.store.UpdateFaceRow;
import app.queue.RequestRegistry;
import app.queue.SyncRequest;
import camera.firmware.Payload;
import command.CommandType;
import repository.RepositoryData;
import camera.CameraState;
import camera.CommandDispatcher;
import camera.FaceInfo;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.AIApplication;
import callback.Callback;
import util.Logger;
import app.settings.PrefsHolder;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

/**
 * Shares RepositoryData and the cancellation flag with CameraImageOperation; one instance serves a
 * whole polling session, and its callback may fire once per processed reply.
 */
public final class EventPollingTask extends CameraImageOperation {

    public EventPollingTask(RepositoryData repositoryData) {
        super(repositoryData);
    }

    @Override
    public final void run() {
        // One EventPolling request object is reused for every poll.
        EventPolling request = new EventPolling();

        while (!isCancelled()) {
            // Avoid polling while commands are pending
            CommandDispatcher dispatcher = CommandDispatcher.INSTANCE;
            // While commands are pending, the loop waits three seconds and retries without
            // polling. The continue skips the trailing sleep, so each wait is a single
            // three-second sleep.
            if (CommandDispatcher.pendingCommands.size() != 0) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException ex) {
                    // An interrupt during the wait ends polling at the next loop check.
                    cancelled = true;
                }
                continue;
            }

            // null marks a poll whose result is skipped: no repository update, no callback, just
            // the sleep.
            Payload result = null;
            try {
                result = request.execute();
            } catch (SocketTimeoutException | SocketException ex) {
                result = new Payload();
                // 999 is a marker made here, not a code from the camera. It reaches the non-200
                // branch below and stops polling.
                result.code = 999;
                Logger.AnalyticsLogger.logError(ex);
            } catch (InterruptedIOException ex) {
                // Any other interrupted I/O cancels the task and leaves no payload, so nothing is
                // processed and no callback is made.
                cancelled = true;
                Logger.AnalyticsLogger.logError(ex);
                result = null;
            } catch (IOException ex) {
                // A plain IOException is treated as a missed poll: no payload and no callback, and
                // polling goes on after the sleep.
                result = null;
                Logger.AnalyticsLogger.logError(ex);
            } catch (Exception ex) {
                // Any other failure joins the same 999 path as socket errors.
                result = new Payload();
                result.code = 999;
                Logger.AnalyticsLogger.logError(ex);
            }

            if (!isCancelled()) {
                if (result != null) {
                    // The code is stored before the 200 check because the else branch below reads
                    // it back from the repository.
                    repository.statusCode = result.code;

                    // Process the response JSON
                    Integer code = result.code;
                    if (code != null && code == 200) {
                        // items collects the distinct event keys whose value is a map or a list,
                        // in reply order. Keys with any other value type are not recorded.
                        List<String> items = new ArrayList<String>();
                        List<String> added = new ArrayList<String>();
                        List<String> deleted = new ArrayList<String>();
                        List<String> updated = new ArrayList<String>();

                        List<Object> cameraMessages = null;
                        List<Object> errorMessages = null;
                        // The list is published at once and filled in place, then assigned again
                        // after the loop.
                        repository.items = items;

                        Map<String, Object> body = result.extras;
                        if (body != null) {
                            // Each entry is dispatched on its value type first (map or list) and
                            // then on its key. An entry that matches no branch still has its key
                            // recorded.
                            for (Map.Entry<String, Object> elem : body.entrySet()) {
                                String key = elem.getKey();
                                Object value = elem.getValue();

                                // A fresh RepositoryData is made for every entry, but only the
                                // delegated handlers below receive it.
                                RepositoryData repositoryData = new RepositoryData(CommandType.START_EVENT_POLLING);
                                if (value instanceof Map) {
                                    Map<String, Object> body2 = (Map<String, Object>)value;
                                    if (Intrinsics.areEqual(key, "storage")) {
                                        handleStorage(body2);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "battery")) {
                                        // Update battery state
                                        Map<String, Object> map = body2;

                                        // All four battery fields are overwritten and become null
                                        // for absent keys. Only the level is also persisted, and
                                        // only when it is present.
                                        CameraState.batteryName = JsonUtils.getString(map, "name");
                                        CameraState.batteryKind = JsonUtils.getString(map, "kind");
                                        CameraState.batteryLevel = JsonUtils.getString(map, "level");
                                        CameraState.batteryQuality = JsonUtils.getString(map, "quality");

                                        if (CameraState.batteryLevel != null) {
                                            PrefsHolder.INSTANCE.putString("BatteryLevel", CameraState.batteryLevel);
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "temperature")) {
                                        Map<String, Object> map2 = body2;

                                        // The temperature status is overwritten on every
                                        // temperature event, becoming null when the key is absent.
                                        String status = JsonUtils.getString(map2, "status");
                                        CameraState.temperatureStatus = status;
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "language")) {
                                        Map<String, Object> map3 = body2;

                                        // The current value is always overwritten, but the options
                                        // list is replaced only by a non-empty ability list, so an
                                        // empty list keeps the previous options. The same rule
                                        // holds for hotword, shutter sound, auto image deletion,
                                        // aspect ratio and movie quality.
                                        CameraState.language = JsonUtils.getString(map3, "value");
                                        List<String> options = JsonUtils.getAbilityList(map3);
                                        if (options.isEmpty() == false) {
                                            CameraState.languageOptions = options;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "hotword")) {
                                        Map<String, Object> map4 = body2;

                                        CameraState.hotWord = JsonUtils.getString(map4, "value");
                                        List<String> options2 = JsonUtils.getAbilityList(map4);
                                        if (options2.isEmpty() == false) {
                                            CameraState.hotwordOptions = options2;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "shuttersound")) {
                                        Map<String, Object> map5 = body2;

                                        CameraState.autoShutterSound = JsonUtils.getString(map5, "value");
                                        List<String> options3 = JsonUtils.getAbilityList(map5);
                                        if (options3.isEmpty() == false) {
                                            CameraState.shutterSoundOptions = options3;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "autoimagedeletion")) {
                                        Map<String, Object> map6 = body2;

                                        CameraState.autoImageDeletion = JsonUtils.getString(map6, "value");
                                        List<String> options4 = JsonUtils.getAbilityList(map6);
                                        if (options4.isEmpty() == false) {
                                            CameraState.autoImageDeletionOptions = options4;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "autoshooting_frequency")) {
                                        // Parsing of this key goes through
                                        // CameraCommandTask.parseResponse on a task object built
                                        // only for that call.
                                        CameraCommandTask task = new CameraCommandTask(repositoryData, 0);

                                        Map<String, Object> map7 = body2;
                                        task.parseResponse(map7);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "autoshooting_range")) {
                                        // autoshooting_range, shootingmode and
                                        // autoshooting_recordable are handed to
                                        // CameraCommandOperation.updateCameraState, each with its
                                        // own numeric selector passed to the constructor.
                                        CameraCommandOperation opr = new CameraCommandOperation(repositoryData, 0);

                                        Map<String, Object> map8 = body2;
                                        opr.updateCameraState(map8);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "recbutton")) {
                                        Map<String, Object> map9 = body2;

                                        // Only the action field of recbutton is kept, and it
                                        // becomes null when absent.
                                        CameraState.shootRecAction = JsonUtils.getString(map9, "action");
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "camerawork")) {
                                        // camerawork values go through
                                        // CameraWorkTask.applyCameraWorkValues on a throwaway
                                        // instance.
                                        CameraWorkTask task2 = new CameraWorkTask(repositoryData);

                                        Map<String, Object> map10 = body2;
                                        task2.applyCameraWorkValues(map10);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "shootingmode")) {
                                        CameraCommandOperation opr2 = new CameraCommandOperation(repositoryData, 14);

                                        Map<String, Object> map11 = body2;
                                        opr2.updateCameraState(map11);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "exposure")) {
                                        Map<String, Object> map12 = body2;

                                        // Options are refreshed first, so the value is checked
                                        // against the newest list. A value not contained in it
                                        // leaves the old exposure in place; with options ["-1",
                                        // "0", "1"], a value of "2" is ignored.
                                        List<String> options5 = JsonUtils.getAbilityList(map12);
                                        if (options5.isEmpty() == false) {
                                            CameraState.exposureOptions = options5;
                                        }
                                        String exposure = JsonUtils.getString(map12, "value");
                                        if (CollectionUtils.contains(CameraState.exposureOptions, exposure) == true) {
                                            CameraState.exposure = exposure;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "stillimageaspectratio")) {
                                        Map<String, Object> map13 = body2;

                                        CameraState.stillImageAspectRatio = JsonUtils.getString(map13, "value");
                                        List<String> options6 = JsonUtils.getAbilityList(map13);
                                        if (options6.isEmpty() == false) {
                                            CameraState.stillImageAspectRatioOptions = options6;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "moviequality")) {
                                        Map<String, Object> map14 = body2;

                                        CameraState.movieQuality = JsonUtils.getString(map14, "value");
                                        List<String> options7 = JsonUtils.getAbilityList(map14);
                                        if (options7.isEmpty() == false) {
                                            CameraState.movieQualityOptions = options7;
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "recordable")) {
                                        Map<String, Object> map15 = body2;

                                        // Both counters are kept as strings and become null when
                                        // missing.
                                        CameraState.recordableShots = JsonUtils.getString(map15, "recordableshots");
                                        CameraState.remainingTime = JsonUtils.getString(map15, "remainingtime");
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "cardformat")) {
                                        // cardformat changes no state here; only its key is
                                        // recorded.
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "autoshooting_recordable")) {
                                        CameraCommandOperation opr3 = new CameraCommandOperation(repositoryData, 1);

                                        Map<String, Object> map16 = body2;
                                        opr3.updateCameraState(map16);
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else {
                                        // Any other map-valued key is recorded in items without
                                        // further processing.
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    }
                                } else if (value instanceof List) {
                                    if (Intrinsics.areEqual(key, "addedcontents")) {
                                        List<Object> list = (java.util.List)value;
                                        Iterator<Object> iterator = list.iterator();
                                        while (true) {
                                            if (iterator.hasNext()) {
                                                Object item = iterator.next();
                                                String contentPath = null;
                                                if (item instanceof String) {
                                                    String str = (String)item;
                                                    // Only paths containing "/contents/" after index 0
                                                    // are kept, and the 10-character marker is removed;
                                                    // for example "/dalvezo/contents/sd/100/a.jpg" gives
                                                    // "sd/100/a.jpg", while a path starting with
                                                    // "/contents/" gives index 0 and is dropped.
                                                    int idx = StringUtils.indexOf((CharSequence)str, "/contents/", 0, false, 6);
                                                    if (idx <= 0) {
                                                        contentPath = null;
                                                    } else {
                                                        contentPath = ((String)item).substring(idx + 10);
                                                    }
                                                }
                                                if (contentPath != null) {
                                                    added.add(contentPath);
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                        if (added.isEmpty() == false) {
                                            // The last added path in reply order becomes
                                            // CommonUtil.lastDisplayText. When no usable added
                                            // paths arrived, the previous text stays.
                                            CommonUtil.lastDisplayText = added.get(added.size() - 1);
                                        }
                                    } else if (Intrinsics.areEqual(key, "deletedcontents")) {
                                        List<Object> list2 = (java.util.List)value;
                                        Iterator<Object> iterator2 = list2.iterator();
                                        while (true) {
                                            if (iterator2.hasNext()) {
                                                Object item = iterator2.next();
                                                if (item instanceof String) {
                                                    // Deleted entries are kept as the camera sent them,
                                                    // without the /contents/ trimming applied to added
                                                    // and updated paths.
                                                    deleted.add((String) item);
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "updatedcontents")) {
                                        List<Object> list3 = (java.util.List)value;
                                        Iterator<Object> iterator3 = list3.iterator();
                                        while (true) {
                                            if (iterator3.hasNext()) {
                                                Object item = iterator3.next();
                                                String contentPath2 = null;
                                                if (item instanceof String) {
                                                    String str2 = (String)item;
                                                    // Same rule as for addedcontents: only the part
                                                    // after "/contents/" is kept, and paths where it is
                                                    // missing or at index 0 are dropped.
                                                    int idx = StringUtils.indexOf((CharSequence)str2, "/contents/", 0, false, 6);
                                                    if (idx <= 0) {
                                                        contentPath2 = null;
                                                    } else {
                                                        contentPath2 = ((String)item).substring(idx + 10);
                                                    }
                                                }
                                                if (contentPath2 != null) {
                                                    updated.add(contentPath2);
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "faceinformation")) {
                                        // The list is expected to hold one map per face; entries
                                        // of any other type are skipped.
                                        List<Object> list = (List<Object>)value;

                                        List<FaceInfo> faces = new ArrayList<FaceInfo>();
                                        Iterator<Object> iterator4 = list.iterator();
                                        while (true) {
                                            if (iterator4.hasNext()) {
                                                Object item = iterator4.next();
                                                if (item instanceof Map) {
                                                    Map<String, Object> map17 = (Map<String, Object>)item;
                                                    String faceId = JsonUtils.getString(map17, "faceid");
                                                    String name = JsonUtils.getString(map17, "name");
                                                    String protect = JsonUtils.getString(map17, "protect");
                                                    String birthday = JsonUtils.getString(map17, "birthday");
                                                    // Birthdays are kept only when exactly eight
                                                    // characters long; a seven-character value, for
                                                    // example, becomes null.
                                                    if (birthday == null) {
                                                        birthday = null;
                                                    } else if (birthday.length() != 8) {
                                                        birthday = null;
                                                    }
                                                    String priority = JsonUtils.getString(map17, "priority");
                                                    // Entries without a faceid are skipped. Every kept
                                                    // face gets its image from DiskCache under its id,
                                                    // with the same argument 3 for all faces.
                                                    if (faceId != null) {
                                                        FaceInfo face = new FaceInfo(faceId);

                                                        // name, protect and priority pass through unchecked
                                                        // and may be null.
                                                        face.setAttributes(name, protect, birthday, priority);
                                                        DiskCache.Holder holder = DiskCache.holder;
                                                        face.image = DiskCache.instance.getBitmap(faceId, 3);

                                                        faces.add(face);
                                                    }
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        // The face list is replaced as a whole, so an empty
                                        // faceinformation list leaves CameraState with no faces.
                                        CameraState.faceInfos = faces;

                                        PhotoStore store = AIApplication.contextHolder.getPhotoStore();
                                        // ClearFaceTable is written before any UpdateFaceRow, so
                                        // every face row from this reply is written after it.
                                        store.database.write(ClearFaceTable.instance);

                                        Iterator<FaceInfo> iterator5 = faces.iterator();
                                        while (true) {
                                            if (iterator5.hasNext()) {
                                                FaceInfo faceInfo = iterator5.next();
                                                // LinkedHashMap keeps the order protect, birthday,
                                                // priority, name for each row; birthday may be null
                                                // after the length check.
                                                Map<String, String> values = new LinkedHashMap<String, String>();
                                                values.put("protect", faceInfo.protect);
                                                values.put("birthday", faceInfo.birthday);
                                                values.put("priority", faceInfo.priority);
                                                values.put("name", faceInfo.name);
                                                String faceId = faceInfo.id;
                                                PhotoStore store2 = AIApplication.contextHolder.getPhotoStore();
                                                store2.database.write(new UpdateFaceRow(faceId, values));
                                            } else {
                                                break;
                                            }
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else if (Intrinsics.areEqual(key, "cameramessage")) {
                                        // Camera messages are only captured here. They are queued
                                        // after the loop, once the whole reply has been read.
                                        cameraMessages = Logger.toList(value);

                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    } else {
                                        // Every other list-valued key, errormessage included, is
                                        // recorded in items.
                                        if (Intrinsics.areEqual(key, "errormessage")) {
                                            errorMessages = Logger.toList(value);
                                        }
                                        if (items.contains(key) == false) {
                                            items.add(key);
                                        }
                                    }
                                }
                            }
                        }

                        // A cancellation during parsing drops the collected results: items is not
                        // reassigned, no queue is touched and no callback fires, although
                        // CameraState and the database may already have been updated.
                        if (!isCancelled()) {
                            repository.items = items;

                            // Process events
                            Map<String, Object> map18 = new LinkedHashMap<String, Object>();
                            if (added.isEmpty() == false) {
                                map18.put("addedcontents", added);
                            }
                            if (deleted.isEmpty() == false) {
                                map18.put("deletedcontents", deleted);
                            }
                            if (updated.isEmpty() == false) {
                                map18.put("updatedcontents", updated);
                            }

                            // An empty or absent cameramessage list leaves the main queue and
                            // map18 without message entries.
                            if (cameraMessages != null && cameraMessages.isEmpty() == false) {
                                map18.put("cameramessage", cameraMessages);
                                RequestRegistry registry = RequestRegistry.INSTANCE;

                                // Queue only messages that are not queued yet
                                Iterator<Object> iterator6 = cameraMessages.iterator();
                                while (true) {
                                    if (iterator6.hasNext()) {
                                        Object item = iterator6.next();
                                        // The expected shape is a list of groups, each a list of
                                        // arrays; non-list groups and non-list entries are
                                        // skipped.
                                        if (item instanceof List) {
                                            List<?> list6 = (List<?>) item;
                                            Iterator<?> iterator7 = list6.iterator();
                                            while (true) {
                                                if (iterator7.hasNext()) {
                                                    Object array = iterator7.next();
                                                    if (array instanceof List) {
                                                        java.util.List list = (java.util.List)array;
                                                        SyncRequest request2 = new SyncRequest(1, list);
                                                        SyncRequest request3 = registry.findMatch(1, request2);
                                                        if (request3 == null) {
                                                            RequestRegistry.mainQueue.add(request2);
                                                        }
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

                            RequestRegistry registry2 = RequestRegistry.INSTANCE;
                            // The side queue is cleared on every processed 200 reply, even when no
                            // error messages came. After this point it holds at most this reply's
                            // unmatched errors.
                            RequestRegistry.sideQueue.clear();

                            // Error messages are handled like camera messages, but as kind 2
                            // requests in the side queue.
                            if (errorMessages != null && errorMessages.isEmpty() == false) {
                                map18.put("errormessage", errorMessages);

                                Iterator<Object> iterator8 = errorMessages.iterator();
                                while (true) {
                                    if (iterator8.hasNext()) {
                                        Object item = iterator8.next();
                                        if (item instanceof List) {
                                            List<?> list8 = (List<?>) item;
                                            Iterator<?> iterator9 = list8.iterator();
                                            while (true) {
                                                if (iterator9.hasNext()) {
                                                    Object array = iterator9.next();
                                                    if (array instanceof List) {
                                                        java.util.List list9 = (java.util.List)array;
                                                        SyncRequest request4 = new SyncRequest(2, list9);
                                                        // A request is added only when findMatch(2, ...)
                                                        // returns null for it.
                                                        SyncRequest request5 = registry2.findMatch(2, request4);
                                                        if (request5 == null) {
                                                            RequestRegistry.sideQueue.add(request4);
                                                        }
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

                            // resultMap is replaced on every processed reply, so an empty map
                            // means this poll brought no content or message events.
                            repository.resultMap = map18;

                            // The callback runs once for each processed 200 reply while polling
                            // continues, so it may be called many times per task.
                            Callback callback = repository.callback;
                            if (callback != null) {
                                callback.onComplete(repository);
                            }
                        }
                    } else {
                        // statusCode was set from this payload above, so this is the same code.
                        // Only 999 ends polling and reports; any other non-200 code is retried
                        // after the sleep without a callback.
                        code = repository.statusCode;
                        if (code != null && code == 999) {
                            // Request failed. Stop the event polling
                            cancelled = true;

                            RepositoryData repositoryData = repository;
                            Callback callback = repositoryData.callback;
                            if (callback != null) {
                                callback.onComplete(repositoryData);
                            }
                        }
                    }
                }
            }

            // Sleep for next polling
            try {
                // Waits three seconds between polls. This runs after every outcome except the
                // pending-command path, which sleeps on its own.
                Thread.sleep(3000L);
            } catch (InterruptedException ex2) {
                // An interrupt during the sleep ends the loop at the next check.
                cancelled = true;
            }
        }
    }
}

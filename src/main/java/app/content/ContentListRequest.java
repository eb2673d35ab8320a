/*
 * Fetches content lists from the camera in pages and stores them as the repository's result. `run`
 * calls `fetchContents`, which first sends a count query and passes the reply to
 * `getContentsNumber`. It then caps that count with the optional "count" parameter and requests
 * pages until enough items arrive. Each page is parsed by `parseContentIds` or by
 * `parseContentList`, depending on whether detail was asked for. Every parse call overwrites the
 * repository's `statusCode` and `extras`, and the paging loop reads those shared fields to decide
 * when to stop. After the fetch, the repository callback and the optional listener are notified.
 */
package app.content;

import app.dalvezo.FavoriteSelectionRequest;
import camera.CameraState;
import app.listeners.ListLoadListener;
import repository.RepositoryData;
import app.settings.PrefsHolder;
import util.StringUtils;
import camera.firmware.Payload;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

public final class ContentListRequest extends CameraImageOperation {

    /**
     * Picks the request type and the counter to update: 0 writes `CameraState.favoriteCount`; 1
     * writes `recommendedCount` and also saves it to preferences; any other value writes
     * `allPhotoCount`. Parsing and `run` behave the same for every value.
     */
    public final int variant;
    /**
     * Notified at the end of `run` whether or not the operation was cancelled.
     */
    public ListLoadListener listener;

    /**
     * Builds detail maps (id, localtime, and optionally recommended and favorite) from every
     * list-valued extras entry of a 200 reply. It returns an empty list when the payload is null,
     * the code is not 200, extras are missing or the operation is cancelled.
     */
    public final List parseContentList(Payload payload) {
        List contents = new ArrayList<>();
        if (payload != null) {
            // Recorded for any non-null payload, including failures, so the paging loop in
            // `fetchContents` can stop on a bad page. `extras` is replaced only on a 200 reply.
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.extras = payload.extras;
                if (payload.extras != null) {
                    Iterator extrasIterator = payload.extras.entrySet().iterator();
                    while (extrasIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) extrasIterator.next();
                        // Checked once per extras entry. On cancellation a fresh empty list is
                        // returned and items already collected are dropped.
                        if (isCancelled()) return new ArrayList();
                        // Any key is accepted; only the value's type matters, and entries whose
                        // value is not a list are ignored.
                        if (entry.getValue() instanceof List) {
                            Iterator itemIterator = ((List) entry.getValue()).iterator();
                            while (itemIterator.hasNext()) {
                                Object item = itemIterator.next();
                                if (item instanceof Map) {
                                    Object url = ((Map) item).get("url");
                                    String urlStr = url != null ? url.toString() : null;
                                    Object localtime = ((Map) item).get("localtime");
                                    String localtimeStr = localtime != null ? localtime.toString() : null;
                                    // All three branches contain identical code, so `variant` has
                                    // no effect on the parsed output.
                                    switch (variant) {
                                        case 1: {
                                            Object recommended = ((Map) item).get("recommended");
                                            String recommendedStr = recommended != null ? recommended.toString() : null;
                                            Object favorite = ((Map) item).get("favorite");
                                            String favoriteStr = favorite != null ? favorite.toString() : null;
                                            // An item whose url or localtime is missing or empty
                                            // is skipped without any error.
                                            if (urlStr == null || urlStr.length() == 0 || localtimeStr == null || localtimeStr.length() == 0) {
                                                break;
                                            }
                                            int slashIdx = StringUtils.indexOf(urlStr, "/contents/", 0, false, 6);
                                            if (slashIdx > 0) {
                                                // The offset 10 is the length of "/contents/", so
                                                // the id is everything after it. For example,
                                                // "a/contents/17" gives index 1 and id "17". A url
                                                // that starts with "/contents/" gives index 0, fails
                                                // the `> 0` test and yields no item.
                                                String id = urlStr.substring(slashIdx + 10);
                                                Map contentItem = new LinkedHashMap();
                                                contentItem.put("id", id);
                                                contentItem.put("localtime", localtimeStr);
                                                if (recommendedStr != null) contentItem.put("recommended", recommendedStr);
                                                if (favoriteStr != null) contentItem.put("favorite", favoriteStr);
                                                // Inserting at the front reverses the order of items
                                                // within one reply. `fetchContents` appends whole
                                                // pages in request order, so only the order inside
                                                // each page is reversed.
                                                contents.add(0, contentItem);
                                                break;
                                            } else break;
                                        }
                                        case 2: {
                                            Object recommended = ((Map) item).get("recommended");
                                            String recommendedStr = recommended != null ? recommended.toString() : null;
                                            Object favorite = ((Map) item).get("favorite");
                                            String favoriteStr = favorite != null ? favorite.toString() : null;
                                            if (urlStr == null || urlStr.length() == 0 || localtimeStr == null || localtimeStr.length() == 0) {
                                                break;
                                            }
                                            int slashIdx = StringUtils.indexOf(urlStr, "/contents/", 0, false, 6);
                                            if (slashIdx > 0) {
                                                String id = urlStr.substring(slashIdx + 10);
                                                Map contentItem = new LinkedHashMap();
                                                contentItem.put("id", id);
                                                contentItem.put("localtime", localtimeStr);
                                                if (recommendedStr != null) contentItem.put("recommended", recommendedStr);
                                                if (favoriteStr != null) contentItem.put("favorite", favoriteStr);
                                                contents.add(0, contentItem);
                                                break;
                                            } else break;
                                        }
                                        default: {
                                            Object recommended = ((Map) item).get("recommended");
                                            String recommendedStr = recommended != null ? recommended.toString() : null;
                                            Object favorite = ((Map) item).get("favorite");
                                            String favoriteStr = favorite != null ? favorite.toString() : null;
                                            if (urlStr == null || urlStr.length() == 0 || localtimeStr == null || localtimeStr.length() == 0) {
                                                break;
                                            }
                                            int slashIdx = StringUtils.indexOf(urlStr, "/contents/", 0, false, 6);
                                            if (slashIdx > 0) {
                                                String id = urlStr.substring(slashIdx + 10);
                                                Map contentItem = new LinkedHashMap();
                                                contentItem.put("id", id);
                                                contentItem.put("localtime", localtimeStr);
                                                if (recommendedStr != null) contentItem.put("recommended", recommendedStr);
                                                if (favoriteStr != null) contentItem.put("favorite", favoriteStr);
                                                contents.add(0, contentItem);
                                                break;
                                            } else break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Same status, extras and cancellation handling as `parseContentList`, but each element is a
     * plain url string and only an "id" entry is produced per item.
     */
    public final List parseContentIds(Payload payload) {
        List contents = new ArrayList<>();
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.extras = payload.extras;
                if (payload.extras != null) {
                    Iterator extrasIterator = payload.extras.entrySet().iterator();
                    while (extrasIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) extrasIterator.next();
                        if (isCancelled()) return new ArrayList();
                        if (entry.getValue() instanceof List) {
                            // `JsonUtils.getStrings` turns the list value into strings before ids
                            // are cut out of them.
                            Iterator urlIterator = ((ArrayList<String>) JsonUtils.getStrings((List) entry.getValue())).iterator();
                            while (urlIterator.hasNext()) {
                                String url = (String) urlIterator.next();
                                // Cancellation is checked per url as well as per entry, so a long
                                // list stops promptly.
                                if (isCancelled()) return new ArrayList();
                                int slashIdx = StringUtils.indexOf(url, "/contents/", 0, false, 6);
                                if (slashIdx > 0) {
                                    String id = url.substring(slashIdx + 10);
                                    Map contentItem = new LinkedHashMap();
                                    contentItem.put("id", id);
                                    contents.add(0, contentItem);
                                }
                            }
                        }
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Returns the "contentsnumber" value of a 200 reply, or 0 in every other case. Like the
     * parsers, it records the status code and extras on the repository.
     */
    public final int getContentsNumber(Payload payload) {
        int number = 0;
        if (payload != null) {
            repository.statusCode = payload.code;
            if (payload.code != null && payload.code == 200) {
                repository.extras = payload.extras;
                Object contentsNumber = payload.extras != null ? payload.extras.get("contentsnumber") : null;
                // Only an Integer counts; a value held as any other Number type gives 0.
                if (contentsNumber instanceof Integer) {
                    number = ((Number) contentsNumber).intValue();
                }
            }
        }
        return number;
    }

    /**
     * Runs the count query, then pages through the list. The result is stored only if the
     * operation was not cancelled and the last reply had status 200.
     */
    public final void fetchContents() {
        switch (variant) {
            default: {
                FavoriteSelectionRequest favoritesRequest = new FavoriteSelectionRequest(2);
                favoritesRequest.setKind("number");
                Payload favoritesPayload = sendRequest(favoritesRequest);
                int favoritesCount = getContentsNumber(favoritesPayload);
                // The camera's reported total is cached even when the "count" parameter lowers the
                // number actually fetched.
                CameraState.allPhotoCount = favoritesCount;
                int requestedCount = favoritesCount;
                // "count" can only lower the limit, never raise it. For example, a total of 40
                // with count "10" gives a limit of 10, while count "50" keeps 40. A value that is
                // neither "all" nor numeric makes `parseInt` throw `NumberFormatException`.
                if (repository.params.get("count") != null && !Intrinsics.areEqual((String) repository.params.get("count"), "all")) {
                    Integer paramCount = Integer.parseInt((String) repository.params.get("count"));
                    if (favoritesCount > paramCount) {
                        requestedCount = paramCount;
                    }
                }
                List contents = new ArrayList();
                // If the count query failed or reported 0, no page is requested and the contents
                // list stays empty.
                if (repository.statusCode != null && repository.statusCode == 200 && requestedCount > 0) {
                    boolean hasInfo = Intrinsics.areEqual((String) repository.params.get("getInfo"), "true");
                    // A null kind later selects `parseContentIds` (ids only); the detail kind
                    // selects `parseContentList`.
                    favoritesRequest.setKind(hasInfo ? "listdetail&detail=all" : null);
                    while (true) {
                        if (isCancelled()) return;
                        // The index is 1-based and advances by the number of items already held.
                        // If the first page returns 4 items, the next request starts at index 5.
                        favoritesRequest.setIndex(contents.size() + 1);
                        // For limits of 1000 or more, `setNumber` is not called.
                        if (requestedCount < 1000) favoritesRequest.setNumber(requestedCount);
                        Payload listPayload = sendRequest(favoritesRequest);
                        if (isCancelled()) return;
                        String kind = favoritesRequest.getKind();
                        boolean useIds = kind == null || kind.length() == 0;
                        List items = useIds ? parseContentIds(listPayload) : parseContentList(listPayload);
                        int itemCount = items.size();
                        if (itemCount > 0) contents.addAll(items);
                        // The loop stops on an empty page or once the collected size reaches or
                        // passes the limit. The status check below uses the code the parser just
                        // wrote.
                        if (itemCount <= 0 || contents.size() >= requestedCount) break;
                        if (repository.statusCode == null || repository.statusCode != 200) break;
                    }
                }
                if (isCancelled()) return;
                // A failure on any page leaves `repository.result` untouched, so a partial list is
                // never published.
                if (repository.statusCode == null || repository.statusCode != 200) return;
                repository.result = contents;
                return;
            }
            // Same flow as the default branch, using request type 0 and
            // `CameraState.favoriteCount`.
            case 0: {
                FavoriteSelectionRequest request = new FavoriteSelectionRequest(0);
                request.setKind("number");
                Payload countPayload = sendRequest(request);
                int contentsNumber = getContentsNumber(countPayload);
                CameraState.favoriteCount = contentsNumber;
                int limit = contentsNumber;
                if (repository.params.get("count") != null && !Intrinsics.areEqual((String) repository.params.get("count"), "all")) {
                    Integer countParam = Integer.parseInt((String) repository.params.get("count"));
                    if (contentsNumber > countParam) {
                        limit = countParam;
                    }
                }
                List contents = new ArrayList();
                if (repository.statusCode != null && repository.statusCode == 200 && limit > 0) {
                    boolean withMetadata = Intrinsics.areEqual((String) repository.params.get("getInfo"), "true");
                    request.setKind(withMetadata ? "listdetail&detail=all" : null);
                    while (true) {
                        if (isCancelled()) return;
                        request.setIndex(contents.size() + 1);
                        if (limit < 1000) request.setNumber(limit);
                        Payload listPayload = sendRequest(request);
                        if (isCancelled()) return;
                        String kind = request.getKind();
                        boolean useIds = kind == null || kind.length() == 0;
                        List items = useIds ? parseContentIds(listPayload) : parseContentList(listPayload);
                        int itemCount = items.size();
                        if (itemCount > 0) contents.addAll(items);
                        if (itemCount <= 0 || contents.size() >= limit) break;
                        if (repository.statusCode == null || repository.statusCode != 200) break;
                    }
                }
                if (isCancelled()) return;
                if (repository.statusCode == null || repository.statusCode != 200) return;
                repository.result = contents;
                return;
            }
            // Same flow, using request type 1 and `CameraState.recommendedCount`.
            case 1: {
                FavoriteSelectionRequest request = new FavoriteSelectionRequest(1);
                request.setKind("number");
                Payload countPayload = sendRequest(request);
                int contentsNumber = getContentsNumber(countPayload);
                CameraState.recommendedCount = contentsNumber;
                // Stored as a string under this preference key before the "count" cap is applied.
                PrefsHolder.INSTANCE.put("RecommendedContentsNumInCamera", String.valueOf(contentsNumber));
                int limit = contentsNumber;
                if (repository.params.get("count") != null && !Intrinsics.areEqual((String) repository.params.get("count"), "all")) {
                    Integer countParam = Integer.parseInt((String) repository.params.get("count"));
                    if (contentsNumber > countParam) {
                        limit = countParam;
                    }
                }
                List contents = new ArrayList();
                if (repository.statusCode != null && repository.statusCode == 200 && limit > 0) {
                    boolean withMetadata = Intrinsics.areEqual((String) repository.params.get("getInfo"), "true");
                    request.setKind(withMetadata ? "listdetail&detail=all" : null);
                    while (true) {
                        if (isCancelled()) return;
                        request.setIndex(contents.size() + 1);
                        if (limit < 1000) request.setNumber(limit);
                        Payload listPayload = sendRequest(request);
                        if (isCancelled()) return;
                        String kind = request.getKind();
                        boolean useIds = kind == null || kind.length() == 0;
                        List items = useIds ? parseContentIds(listPayload) : parseContentList(listPayload);
                        int itemCount = items.size();
                        if (itemCount > 0) contents.addAll(items);
                        if (itemCount <= 0 || contents.size() >= limit) break;
                        if (repository.statusCode == null || repository.statusCode != 200) break;
                    }
                }
                if (isCancelled()) return;
                if (repository.statusCode == null || repository.statusCode != 200) return;
                repository.result = contents;
                return;
            }
        }
    }

    /**
     * Every branch does the same assignment, whatever the variant.
     */
    public final void setListener(ListLoadListener loadListener) {
        switch (variant) {
            default: listener = loadListener; break;
            case 1: listener = loadListener; break;
            case 0: listener = loadListener; break;
        }
    }

    @Override
    public final void run() {
        // All branches are identical. The callback runs only when not cancelled, and it runs
        // before the listener.
        switch (variant) {
            case 2: {
                fetchContents();
                if (!isCancelled() && repository.callback != null) {
                    repository.callback.onResult(repository);
                }
                if (listener != null) {
                    listener.onLoaded(this);
                }
                return;
            }
            case 1: {
                fetchContents();
                if (!isCancelled() && repository.callback != null) {
                    repository.callback.onResult(repository);
                }
                if (listener != null) {
                    listener.onLoaded(this);
                }
                return;
            }
            default: {
                fetchContents();
                if (!isCancelled() && repository.callback != null) {
                    repository.callback.onResult(repository);
                }
                if (listener != null) {
                    listener.onLoaded(this);
                }
                return;
            }
        }
    }

    /**
     * `variant` is fixed at construction and chooses the request type used by `fetchContents`.
     */
    public ContentListRequest(RepositoryData repository, int variant) {
        super(repository);
        this.variant = variant;
    }
}

/*
 * Loads a list of camera content entries page by page and passes the result to the repository's
 * callback. The constructor's variant picks one of three sources: a content selection keyed by the
 * "value" param, a movie selection, or a content selection fixed to "manual". run calls fetchAll,
 * which first asks for a count and then requests pages by index until it reaches that count, gets
 * an empty page or sees a status other than 200. Each reply goes through readContentsNumber,
 * parseContentIds or parseContentMaps. All three write the reply's status code, and on 200 its
 * extras, into the shared RepositoryData. fetchAll reads that stored status back after each step
 * to decide whether to continue and whether to publish items.
 */
package app.content;

import repository.RepositoryData;
import camera.CameraState;
import app.listeners.ListLoadListener;
import app.dalvezo.ContentSelectionRequest;
import app.dalvezo.MovieSelectionRequest;
import callback.Callback;
import camera.firmware.Payload;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import json.JsonUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs as a cancellable operation over one RepositoryData. isCancelled is polled between requests
 * and inside the parsing loops, so a cancelled task stops early, never sets repository.items and
 * skips the callback.
 */
public final class ContentListTask extends CameraImageOperation {

    /**
     * Chooses the branch in every method. 0 and 1 are explicit cases; any other value, negative
     * ones included, takes the default branch, which uses the "manual" content selection and the
     * my-photo count.
     */
    public final int variant;
    /**
     * Receives onTaskFinished at the end of run whether or not the task was cancelled; when it is
     * null, nobody is notified.
     */
    public ListLoadListener listener;

    /**
     * variant is final, so the task keeps one source for its whole life. The repository passed
     * here also carries the params, callback and status fields that the other methods read and
     * write.
     */
    public ContentListTask(RepositoryData repositoryData, int variant) {
        super(repositoryData);
        this.variant = variant;
    }

    /**
     * Turns a detail reply into entries keyed "id" and "localtime", plus "recommended" and
     * "favorite" when present. A null payload, a status other than 200 or null extras gives an
     * empty list. Every list-valued entry of extras is scanned whatever its key; other values, and
     * items that are not maps, are ignored. The entries come back in the reverse of the order in
     * which the items were met.
     */
    public final List parseContentMaps(Payload payload) {
        switch (this.variant) {
            case 0: {
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                // A null payload leaves the repository untouched and returns the empty list.
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    // Stored before the 200 check so that fetchAll can see a failed status and
                    // stop paging; extras are stored only on success.
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                // Checked once per extras entry, not once per item. A cancel
                                // returns a new empty list, so anything already parsed is dropped.
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    for (Object item : (Iterable) value) {
                                        if (item instanceof Map) {
                                            Map map = (Map) item;
                                            Object urlValue = map.get("url");
                                            // toString lets non-string JSON values through, so a
                                            // number or boolean field arrives as its text; true
                                            // becomes "true".
                                            String url = urlValue != null ? urlValue.toString() : null;
                                            Object localTimeValue = map.get("localtime");
                                            String localTime = localTimeValue != null ? localTimeValue.toString() : null;
                                            Object recommendedValue = map.get("recommended");
                                            String recommended = recommendedValue != null ? recommendedValue.toString() : null;
                                            Object favoriteValue = map.get("favorite");
                                            String favorite = favoriteValue != null ? favoriteValue.toString() : null;
                                            // An item needs a non-empty url and a non-empty
                                            // localtime or it is skipped. recommended and favorite
                                            // are optional.
                                            if (!(url == null || url.length() == 0)) {
                                                if (!(localTime == null || localTime.length() == 0)) {
                                                    int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                                    // Requires index > 0, not >= 0, so a url that begins
                                                    // with "/contents/" is skipped, and so is one
                                                    // without the marker (-1). The search is
                                                    // case-sensitive because ignoreCase is false.
                                                    if (index > 0) {
                                                        // the id is everything after "/contents/"
                                                        String id = url.substring(index + 10);
                                                        // LinkedHashMap keeps the keys in insertion order,
                                                        // with id first.
                                                        LinkedHashMap entryMap = new LinkedHashMap();
                                                        entryMap.put("id", id);
                                                        entryMap.put("localtime", localTime);
                                                        if (recommended != null) {
                                                            entryMap.put("recommended", recommended);
                                                        }
                                                        if (favorite != null) {
                                                            entryMap.put("favorite", favorite);
                                                        }
                                                        // Inserting at the front reverses the reply's order:
                                                        // items A, B, C come back as C, B, A.
                                                        result.add(0, entryMap);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
            // Same parsing as case 0, with the same storing of status and extras into the
            // repository.
            case 1: {
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    for (Object item : (Iterable) value) {
                                        if (item instanceof Map) {
                                            Map map = (Map) item;
                                            Object urlValue = map.get("url");
                                            String url = urlValue != null ? urlValue.toString() : null;
                                            Object localTimeValue = map.get("localtime");
                                            String localTime = localTimeValue != null ? localTimeValue.toString() : null;
                                            Object recommendedValue = map.get("recommended");
                                            String recommended = recommendedValue != null ? recommendedValue.toString() : null;
                                            Object favoriteValue = map.get("favorite");
                                            String favorite = favoriteValue != null ? favoriteValue.toString() : null;
                                            if (!(url == null || url.length() == 0)) {
                                                if (!(localTime == null || localTime.length() == 0)) {
                                                    int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                                    if (index > 0) {
                                                        // For url "x/contents/IMG_1.JPG" the marker starts
                                                        // at 1 and is 10 characters long, so substring(11)
                                                        // gives the id "IMG_1.JPG".
                                                        String id = url.substring(index + 10);
                                                        LinkedHashMap entryMap = new LinkedHashMap();
                                                        entryMap.put("id", id);
                                                        entryMap.put("localtime", localTime);
                                                        if (recommended != null) {
                                                            entryMap.put("recommended", recommended);
                                                        }
                                                        if (favorite != null) {
                                                            entryMap.put("favorite", favorite);
                                                        }
                                                        // Front insertion here too, so the output order is
                                                        // reversed.
                                                        result.add(0, entryMap);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
            default: {
                // Default variant; it parses in the same way as cases 0 and 1.
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    for (Object item : (Iterable) value) {
                                        if (item instanceof Map) {
                                            Map map = (Map) item;
                                            Object urlValue = map.get("url");
                                            String url = urlValue != null ? urlValue.toString() : null;
                                            Object localTimeValue = map.get("localtime");
                                            String localTime = localTimeValue != null ? localTimeValue.toString() : null;
                                            Object recommendedValue = map.get("recommended");
                                            String recommended = recommendedValue != null ? recommendedValue.toString() : null;
                                            Object favoriteValue = map.get("favorite");
                                            String favorite = favoriteValue != null ? favoriteValue.toString() : null;
                                            if (!(url == null || url.length() == 0)) {
                                                if (!(localTime == null || localTime.length() == 0)) {
                                                    int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                                    if (index > 0) {
                                                        // Everything after the first marker is kept, slashes
                                                        // included: "a/contents/d/f" gives the id "d/f".
                                                        String id = url.substring(index + 10);
                                                        LinkedHashMap entryMap = new LinkedHashMap();
                                                        entryMap.put("id", id);
                                                        entryMap.put("localtime", localTime);
                                                        if (recommended != null) {
                                                            entryMap.put("recommended", recommended);
                                                        }
                                                        if (favorite != null) {
                                                            entryMap.put("favorite", favorite);
                                                        }
                                                        result.add(0, entryMap);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Handles the plain reply, in which each list holds url strings; each url becomes an entry
     * with only "id". Status and extras are written to the repository as in parseContentMaps, and
     * the order is reversed in the same way. Unlike parseContentMaps, it also checks for
     * cancellation before each url, so a long list can be abandoned part way through.
     */
    public final List parseContentIds(Payload payload) {
        switch (this.variant) {
            case 0: {
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                // Null payload: no repository change and an empty result.
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    // Recorded even for a failed reply, so fetchAll's status checks see this
                    // reply's outcome.
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    // Iterates over the strings that JsonUtils.getStrings returns
                                    // for this list value.
                                    for (String url : (ArrayList<String>) JsonUtils.getStrings((List) value)) {
                                        // A cancel at any url discards the entries built so far
                                        // and returns a new empty list.
                                        if (isCancelled()) {
                                            return new ArrayList();
                                        }
                                        int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                        // Same rule as the map parser: the marker must appear
                                        // after position 0.
                                        if (index > 0) {
                                            // the id is everything after "/contents/"
                                            String id = url.substring(index + 10);
                                            LinkedHashMap entryMap = new LinkedHashMap();
                                            entryMap.put("id", id);
                                            // Prepended, so urls u1 then u2 come back as entries
                                            // for u2 then u1.
                                            result.add(0, entryMap);
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
            // Same url handling as case 0, including the per-url cancel check.
            case 1: {
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    // Cancellation is checked per url here as well.
                                    for (String url : (ArrayList<String>) JsonUtils.getStrings((List) value)) {
                                        if (isCancelled()) {
                                            return new ArrayList();
                                        }
                                        int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                        if (index > 0) {
                                            String id = url.substring(index + 10);
                                            LinkedHashMap entryMap = new LinkedHashMap();
                                            entryMap.put("id", id);
                                            result.add(0, entryMap);
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
            // Default variant; its url parsing is the same as in the other two cases.
            default: {
                ArrayList<Map<String, Object>> result = new ArrayList<>();
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                if (isCancelled()) {
                                    return new ArrayList();
                                }
                                Object value = entry.getValue();
                                if (value instanceof List) {
                                    for (String url : (ArrayList<String>) JsonUtils.getStrings((List) value)) {
                                        if (isCancelled()) {
                                            return new ArrayList();
                                        }
                                        int index = StringsKt.indexOf(url, "/contents/", 0, false);
                                        if (index > 0) {
                                            // The 10 skipped characters are exactly the length of
                                            // "/contents/".
                                            String id = url.substring(index + 10);
                                            LinkedHashMap entryMap = new LinkedHashMap();
                                            entryMap.put("id", id);
                                            result.add(0, entryMap);
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Reads the total count from the "contentsnumber" extra. It returns 0 for a null payload, a
     * status other than 200, null extras, a missing key or a value that is not an Integer. Like
     * the parsers, it records the status code, and the extras only on 200.
     */
    public final int readContentsNumber(Payload payload) {
        switch (this.variant) {
            case 0: {
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        Object contentsNumber = null;
                        if (extras != null) {
                            contentsNumber = extras.get("contentsnumber");
                        }
                        // The instanceof check is exact, so a Long, Double or numeric string falls
                        // through to 0 rather than being converted.
                        if (contentsNumber instanceof Integer) {
                            return ((Number) contentsNumber).intValue();
                        }
                    }
                }
                // 0 doubles as the failure value, and fetchAll then skips paging because it needs
                // total > 0.
                return 0;
            }
            case 1: {
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        Object contentsNumber = null;
                        if (extras != null) {
                            contentsNumber = extras.get("contentsnumber");
                        }
                        if (contentsNumber instanceof Integer) {
                            return ((Number) contentsNumber).intValue();
                        }
                    }
                }
                return 0;
            }
            default: {
                if (payload != null) {
                    RepositoryData repositoryData = this.repository;
                    Integer code = payload.code;
                    repositoryData.statusCode = code;
                    if (code != null && code.intValue() == 200) {
                        Map<String, Object> extras = payload.extras;
                        repositoryData.extras = extras;
                        Object contentsNumber = null;
                        if (extras != null) {
                            contentsNumber = extras.get("contentsnumber");
                        }
                        if (contentsNumber instanceof Integer) {
                            return ((Number) contentsNumber).intValue();
                        }
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Collects every page into a local list. It publishes that list to repository.items only when
     * the task is not cancelled and the last stored status is 200; otherwise items keep their
     * earlier value. The status checked is the one that the most recent readContentsNumber or
     * parser call stored. A 200 count reply with a count of 0 publishes an empty list.
     */
    public final void fetchAll() {
        switch (this.variant) {
            case 0: {
                // Variant 0 selects content by the "value" param when one is given. Without it,
                // contentId keeps whatever the request's constructor set.
                ContentSelectionRequest contentSelectionRequest = new ContentSelectionRequest(0);
                String contentId = (String) this.repository.params.get("value");
                if (contentId != null) {
                    contentSelectionRequest.contentId = contentId;
                }
                // The first request only asks for the count, and that count bounds the paging
                // loop. Variant 0 applies no "count" limit and never sets a page size.
                contentSelectionRequest.setKind("number");
                int total = readContentsNumber(sendRequest(contentSelectionRequest));
                ArrayList items = new ArrayList();
                Integer code = this.repository.statusCode;
                if (code != null && code.intValue() == 200 && total > 0) {
                    String getInfo = (String) this.repository.params.get("getInfo");
                    // getInfo must be exactly "true" to ask for details. Any other value clears
                    // the kind, and the replies then go to parseContentIds.
                    contentSelectionRequest.setKind(getInfo != null && Intrinsics.areEqual(getInfo, "true") ? "listdetail&detail=all" : null);
                    while (!isCancelled()) {
                        // The first page uses index 1, and each later page starts just past the
                        // items already held; after a first page of 50 items the next index is 51.
                        int nextIndex = items.size() + 1;
                        switch (contentSelectionRequest.method) {
                            case 0:
                                contentSelectionRequest.index = Integer.valueOf(nextIndex);
                                break;
                            default:
                                contentSelectionRequest.index = Integer.valueOf(nextIndex);
                                break;
                        }
                        // The parser this reply goes to overwrites repository.statusCode, and the
                        // checks below read that value.
                        Payload response = sendRequest(contentSelectionRequest);
                        // Returning here skips publishing, so a cancel during a request discards
                        // every page collected.
                        if (isCancelled()) {
                            return;
                        }
                        String kind = contentSelectionRequest.method != 0 ? contentSelectionRequest.kind : contentSelectionRequest.kind;
                        // without a detail kind the camera answers with plain URLs only
                        List page = kind == null || kind.length() == 0 ? parseContentIds(response) : parseContentMaps(response);
                        int pageSize = page.size();
                        if (pageSize > 0) {
                            // Pages are inserted at the front, and each page is already reversed
                            // by its parser, so the whole list ends up reversed: pages [a,b] then
                            // [c,d] give [d,c,b,a].
                            items.addAll(0, page);
                        }
                        // An empty page ends the loop, and so does a failed or unusable reply,
                        // since both parse to nothing. Reaching the total also ends it, and a page
                        // that goes past the total is kept whole.
                        if (pageSize <= 0 || items.size() >= total) {
                            break;
                        }
                        // This is the status stored by the parser for the page just handled.
                        Integer pageCode = this.repository.statusCode;
                        if (pageCode == null || pageCode.intValue() != 200) {
                            break;
                        }
                    }
                }
                // Publishing happens only here, once, after the loop, so a partial list never
                // reaches the repository while paging is still under way.
                if (!isCancelled()) {
                    Integer finalCode = this.repository.statusCode;
                    if (finalCode != null && finalCode.intValue() == 200) {
                        this.repository.items = items;
                    }
                }
                return;
            }
            case 1: {
                // Variant 1 lists movies. Its request fields are assigned directly, not through
                // setKind.
                MovieSelectionRequest movieSelectionRequest = new MovieSelectionRequest();
                movieSelectionRequest.kind = "number";
                int total = readContentsNumber(sendRequest(movieSelectionRequest));
                CameraState cameraState = CameraState.INSTANCE;
                // Stored before the "count" param lowers it, so movieCount holds the camera's
                // figure, or 0 when the count reply failed.
                CameraState.movieCount = total;
                String count = (String) this.repository.params.get("count");
                // A missing count or "all" leaves the total as reported. With total 300, count
                // "100" gives 100 and count "500" leaves 300. A non-numeric count makes
                // Integer.parseInt throw NumberFormatException out of fetchAll.
                if (count != null && !Intrinsics.areEqual(count, "all")) {
                    int limit = Integer.parseInt(count);
                    if (total > limit) {
                        total = limit;
                    }
                }
                ArrayList items = new ArrayList();
                Integer code = this.repository.statusCode;
                if (code != null && code.intValue() == 200 && total > 0) {
                    String getInfo = (String) this.repository.params.get("getInfo");
                    // Same getInfo rule as variant 0: only the exact string "true" asks for
                    // details.
                    movieSelectionRequest.kind = getInfo != null && Intrinsics.areEqual(getInfo, "true") ? "listdetail&detail=all" : null;
                    while (!isCancelled()) {
                        // Index assignment as in variant 0: 1 first, then one past the collected
                        // size.
                        movieSelectionRequest.index = items.size() + 1;
                        // Under 1000, each page request asks for total items; at 1000 or more,
                        // number keeps the request's own value. With total 250, every page sets
                        // number 250.
                        if (total < 1000) {
                            movieSelectionRequest.number = total;
                        }
                        Payload response = sendRequest(movieSelectionRequest);
                        if (isCancelled()) {
                            return;
                        }
                        String kind = movieSelectionRequest.kind;
                        List page = kind == null || kind.length() == 0 ? parseContentIds(response) : parseContentMaps(response);
                        int pageSize = page.size();
                        if (pageSize > 0) {
                            // Appended, so pages stay in request order, while each page's own
                            // items are still reversed by the parser.
                            items.addAll(page);
                        }
                        // Same stop rules as variant 0: an empty page or reaching the clamped
                        // total.
                        if (pageSize <= 0 || items.size() >= total) {
                            break;
                        }
                        Integer pageCode = this.repository.statusCode;
                        if (pageCode == null || pageCode.intValue() != 200) {
                            break;
                        }
                    }
                }
                // Same publishing rule: not cancelled and the last stored status is 200.
                if (!isCancelled()) {
                    Integer finalCode = this.repository.statusCode;
                    if (finalCode != null && finalCode.intValue() == 200) {
                        this.repository.items = items;
                    }
                }
                return;
            }
            default: {
                // The default variant lists "manual" content and passes 1 to the request's
                // constructor, where variant 0 passes 0.
                ContentSelectionRequest contentSelectionRequest = new ContentSelectionRequest(1);
                contentSelectionRequest.contentId = "manual";
                contentSelectionRequest.setKind("number");
                int total = readContentsNumber(sendRequest(contentSelectionRequest));
                CameraState cameraState = CameraState.INSTANCE;
                // Saved before clamping, as with movieCount; it becomes 0 when the count reply
                // fails.
                CameraState.myPhotoCount = total;
                String count = (String) this.repository.params.get("count");
                // Same count clamping as the movie branch, including the NumberFormatException on
                // a non-numeric value.
                if (count != null && !Intrinsics.areEqual(count, "all")) {
                    int limit = Integer.parseInt(count);
                    if (total > limit) {
                        total = limit;
                    }
                }
                ArrayList items = new ArrayList();
                Integer code = this.repository.statusCode;
                if (code != null && code.intValue() == 200 && total > 0) {
                    String getInfo = (String) this.repository.params.get("getInfo");
                    // As in the other branches, a non-"true" getInfo clears the kind and selects
                    // parseContentIds.
                    contentSelectionRequest.setKind(getInfo != null && Intrinsics.areEqual(getInfo, "true") ? "listdetail&detail=all" : null);
                    while (!isCancelled()) {
                        int nextIndex = items.size() + 1;
                        switch (contentSelectionRequest.method) {
                            case 0:
                                contentSelectionRequest.index = Integer.valueOf(nextIndex);
                                break;
                            default:
                                contentSelectionRequest.index = Integer.valueOf(nextIndex);
                                break;
                        }
                        // Same page-size rule as the movie branch, stored here as a boxed Integer.
                        if (total < 1000) {
                            contentSelectionRequest.number = Integer.valueOf(total);
                        }
                        Payload response = sendRequest(contentSelectionRequest);
                        if (isCancelled()) {
                            return;
                        }
                        String kind = contentSelectionRequest.method != 0 ? contentSelectionRequest.kind : contentSelectionRequest.kind;
                        List page = kind == null || kind.length() == 0 ? parseContentIds(response) : parseContentMaps(response);
                        int pageSize = page.size();
                        if (pageSize > 0) {
                            // Appended, like the movie branch and unlike variant 0.
                            items.addAll(page);
                        }
                        if (pageSize <= 0 || items.size() >= total) {
                            break;
                        }
                        Integer pageCode = this.repository.statusCode;
                        if (pageCode == null || pageCode.intValue() != 200) {
                            break;
                        }
                    }
                }
                // Items reach the repository only after an uncancelled run whose last stored
                // status is 200.
                if (!isCancelled()) {
                    Integer finalCode = this.repository.statusCode;
                    if (finalCode != null && finalCode.intValue() == 200) {
                        this.repository.items = items;
                    }
                }
                return;
            }
        }
    }

    /**
     * Every branch makes the same assignment. The listener present when run reaches its end is the
     * one notified.
     */
    public final void setListener(ListLoadListener listLoadListener) {
        switch (this.variant) {
            case 0:
                this.listener = listLoadListener;
                return;
            case 1:
                this.listener = listLoadListener;
                return;
            default:
                this.listener = listLoadListener;
                return;
        }
    }

    /**
     * Calls fetchAll, then, unless the task was cancelled, hands the repository to its callback,
     * and last tells the listener that the task finished. The listener is told even after a
     * cancel; the callback is not.
     */
    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                fetchAll();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        // Called whatever the stored status, even when fetchAll published nothing,
                        // so the callback has to read repository.statusCode to tell success from
                        // failure.
                        callback.onComplete(repositoryData);
                    }
                }
                ListLoadListener listLoadListener = this.listener;
                if (listLoadListener != null) {
                    // Runs after the callback, so by the time the listener sees the task, the
                    // repository result has already been delivered.
                    listLoadListener.onTaskFinished(this);
                }
                return;
            }
            case 1: {
                // If fetchAll throws, for example on a non-numeric "count" param in this variant,
                // the exception leaves run and neither the callback nor the listener is reached.
                fetchAll();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                ListLoadListener listLoadListener = this.listener;
                if (listLoadListener != null) {
                    listLoadListener.onTaskFinished(this);
                }
                return;
            }
            default: {
                // Same sequence as the other variants; fetchAll picks the "manual" source itself.
                fetchAll();
                if (!isCancelled()) {
                    RepositoryData repositoryData = this.repository;
                    Callback callback = repositoryData.callback;
                    if (callback != null) {
                        callback.onComplete(repositoryData);
                    }
                }
                ListLoadListener listLoadListener = this.listener;
                if (listLoadListener != null) {
                    listLoadListener.onTaskFinished(this);
                }
                return;
            }
        }
    }
}

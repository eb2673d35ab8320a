/*
 * Holds no state: both methods forward to JsonUtils, so a change to how JsonUtils reads a map
 * changes these results too.
 */
package app.support;

import json.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads a camera setting reply parsed into a map: the text under a key, and the "ability" list of
 * the values the camera accepts. Both hand on to JsonUtils, which reads the other replies.
 */
public final class MapUtils {

    /** The value under the key as text; a missing key, null, or a map or list value gives null. */
    public static final String getString(Map<?, ?> map, String key) {
        // The key is passed on exactly as given, with no trimming or case change.
        return JsonUtils.getString(map, key);
    }

    /**
     * The text entries of the "ability" list. A missing or non-list ability gives an empty list,
     * which callers take as "keep the values known so far".
     */
    public static final List<String> getList(Map<?, ?> map) {
        return JsonUtils.getAbilityList(map);
    }
}

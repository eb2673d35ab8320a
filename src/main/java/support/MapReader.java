/*
 * Static accessors over maps parsed from camera replies, each delegating straight to JsonUtils so
 * the lookup rules live in one place.
 */
package support;

import json.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads values out of camera replies parsed into maps: text, flags and the "ability" list.
 */
public final class MapReader {
    private MapReader() {
    }

    /** The value under the key as text; a missing key, null, or a map or list value gives null. */
    public static final String getString(Map<?, ?> map, String key) {
        return JsonUtils.getString(map, key);
    }

    /** A JSON boolean as it is, or the text "true" in any case; anything else gives false. */
    public static final boolean getBoolean(Map<?, ?> map, String key) {
        return JsonUtils.getBoolean(map, key);
    }

    /** The text entries of the reply's "ability" list; empty when there is none. */
    public static final List<String> getList(Map<?, ?> map) {
        // Takes the whole map and no key: which key holds the list is decided inside
        // JsonUtils.getAbilityList.
        return JsonUtils.getAbilityList(map);
    }
}

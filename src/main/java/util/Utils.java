/*
 * Gives the camera command tasks one place for Kotlin's null and equality checks and for reading
 * setting replies that were parsed into maps. The text and list reads pass on to JsonUtils and the
 * text encoding to DataUtils; only getInt does its own parsing.
 */
package util;

import json.JsonUtils;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin null and equality checks, and the reading of camera setting replies parsed into maps
 * ({"value": ..., "ability": [...]}), for the camera command tasks.
 */
public final class Utils {
    /**
     * No instances are made; every member is static.
     */
    private Utils() {
    }

    /** Checks a non-null parameter under its name. */
    public static final void checkNotNull(Object value, String name) {
        // checkNotNull and checkNotNullParameter make the same call. A null value throws, with
        // name in the message.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static final void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static final boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a single null is unequal, and otherwise
        // first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    /** The value under the key as text; a missing key, null, or a map or list value gives null. */
    public static final String getString(Map<?, ?> map, String key) {
        return JsonUtils.getString(map, key);
    }

    /** The text entries of the reply's "ability" list; empty when there is none. */
    public static final List<String> getValues(Map<?, ?> map) {
        return JsonUtils.getAbilityList(map);
    }

    /** The text entries of the reply's "ability" list; empty when there is none. */
    public static final List<String> getList(Map<?, ?> map) {
        return JsonUtils.getAbilityList(map);
    }

    /**
     * The value under the key as an int: a number as it is, or text holding a whole number.
     * A missing key or a value not readable as an int gives null.
     */
    public static final Integer getInt(Map<?, ?> map, String key) {
        Object value = map.get(key);
        // intValue cuts any Number to an int: 4.9 gives 4, and a long beyond the int range wraps.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // trim accepts padded text, so " 42 " gives 42. "4.5", "" or "abc" fall through to
                // the catch and give null.
                return Integer.valueOf(Integer.parseInt(((String) value).trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The text in composed Unicode form (NFC), as the camera expects it; null stays null. */
    public static final String encode(String text) {
        return DataUtils.encode(text);
    }
}

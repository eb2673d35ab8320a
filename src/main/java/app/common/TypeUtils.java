/*
 * Static Java entry points that hand each call on unchanged to JsonUtils, util.Utils or Kotlin's
 * Intrinsics. The class keeps no state and cannot be instantiated, so results depend only on the
 * arguments.
 */
package app.common;

import json.JsonUtils;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads camera setting replies parsed into maps: text values, the "ability" list, and numbers
 * such as the min/max/step of a range.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** The value under the key as text; a missing key, null, or a map or list value gives null. */
    public static final String getStringValue(Map<?, ?> map, String key) {
        return JsonUtils.getString(map, key);
    }

    /** The text entries of the reply's "ability" list; empty when there is none. */
    public static final List<String> getValueList(Map<?, ?> map) {
        return JsonUtils.getAbilityList(map);
    }

    public static final boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal, a null and a value are not, otherwise equals
        // decides.
        return Intrinsics.areEqual(first, second);
    }

    /**
     * The number under the key as an Integer: a JSON number as it is (fractions cut off), or text
     * holding a whole number. A missing key or anything else gives null.
     */
    public static final Integer getNumber(Map<?, ?> map, String key) {
        // Example: a value of 12.7 gives 12, the text "42" gives 42, and the text "4.2" gives
        // null.
        return util.Utils.getInt(map, key);
    }
}

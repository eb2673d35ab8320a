/*
 * Offers two readings of a camera reply. parseJson keeps one level and turns leaf values into
 * text, while toMap converts every depth and keeps number and boolean types. The getters read
 * either kind of map, so getString and getBoolean accept both text and typed values. Failures
 * inside org.json always leave as IllegalArgumentException wrapping the JSONException.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns camera JSON replies into maps. A body that is not a JSON object throws
 * IllegalArgumentException carrying the JSONException.
 */
public final class JsonUtils {

    /**
     * Reads a setting reply ({"value": ..., "ability": ...}). Arrays become lists of their
     * entries' text, objects become maps of their raw values (so numeric ranges such as
     * {"min":0,"max":100,"step":10} keep their numbers), and every other value becomes its text.
     */
    public static final Map<String, Object> parseJson(String body) {
        JSONObject json = toJsonObject(body);
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null arrives as JSONObject.NULL, not Java null, so it falls to the last
                // branch and is stored as the text "null".
                Object value = json.get(key);
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    map.put(key, list);
                } else if (value instanceof JSONObject) {
                    JSONObject object = (JSONObject) value;
                    Map<String, Object> inner = new LinkedHashMap<>();
                    Iterator<String> innerKeys = object.keys();
                    while (innerKeys.hasNext()) {
                        String innerKey = innerKeys.next();
                        // Inner values are not converted: a nested object or array stays a
                        // JSONObject or JSONArray, and JSON null stays JSONObject.NULL.
                        inner.put(innerKey, object.get(innerKey));
                    }
                    map.put(key, inner);
                } else {
                    // Example: 5 becomes "5" and true becomes "true".
                    map.put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    /**
     * Converts the whole reply: objects become maps and arrays lists, at every depth; JSON null
     * becomes null, and numbers, booleans and strings are kept as they are.
     */
    public static final Map<String, Object> toMap(String body) {
        try {
            // Example: a body of [1] is not an object, so IllegalArgumentException is thrown.
            return convertObject(toJsonObject(body));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject toJsonObject(String body) {
        try {
            // The body must be a JSON object at its top level; the JSONException for anything else
            // is rewrapped, so callers handle a single unchecked exception type.
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, Object> convertObject(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys go in the order json.keys() gives them, and the LinkedHashMap keeps that order.
            map.put(key, convertValue(json.get(key)));
        }
        return map;
    }

    private static Object convertValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return convertObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Arrays recurse through convertValue, so objects inside arrays become maps too.
                list.add(convertValue(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            // The key stays in the map with a null value, so getString treats it like a missing
            // key.
            return null;
        }
        return value;
    }

    /**
     * Returns the value under the key as text: a String as it is, a number or boolean in its
     * string form. A missing key, JSON null, or an object or array value gives null.
     */
    public static final String getString(Map<?, ?> map, String key) {
        Object value = map.get(key);
        // Nested structures give null rather than their text.
        if (value == null || value instanceof Map || value instanceof List) {
            return null;
        }
        // Example: Integer 10 gives "10", Double 1.5 gives "1.5", and Boolean false gives "false".
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /**
     * Returns the value under the key as a boolean (e.g. "dst" of the datetime reply): a JSON
     * boolean as it is, or the text "true" in any case. Anything else, including a missing key,
     * gives false.
     */
    public static final boolean getBoolean(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Example: "TRUE" gives true, while "yes" and the number 1 give false.
        return value instanceof String && "true".equalsIgnoreCase((String) value);
    }

    /**
     * Returns the allowed values of a setting reply ({"value": ..., "ability": [...]}): the text
     * entries of its "ability" list. A missing or non-list "ability" gives an empty list.
     */
    public static final List<String> getAbilityList(Map<?, ?> map) {
        Object ability = map.get("ability");
        if (ability instanceof List) {
            // Example: ["on","off",3] from toMap gives on and off; after parseJson all entries are
            // already text, so all are kept.
            return getStrings((List<?>) ability);
        }
        return new ArrayList<>();
    }

    /**
     * Returns the text entries of a list in their order; entries that are not Strings are left
     * out. Content-list replies use this for their lists of content URLs.
     */
    public static final ArrayList<String> getStrings(List<?> list) {
        ArrayList<String> result = new ArrayList<>();
        // A null list throws NullPointerException here.
        for (Object item : list) {
            if (item instanceof String) {
                result.add((String) item);
            }
        }
        return result;
    }

    /**
     * Escapes text for use inside a JSON string literal, without the surrounding quotes; null
     * gives an empty text. Example: a"b gives a\"b.
     */
    public static final String escape(String text) {
        String quoted = JSONObject.quote(text == null ? "" : text);
        // quote always wraps its result in double quotes, so cutting the first and last characters
        // leaves just the escaped body; empty input becomes "" and then the empty text.
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Trims leading and trailing whitespace; null gives an empty text, so a missing and a blank
     * value both come out as "".
     */
    public static final String trimToEmpty(String text) {
        // trim removes every leading and trailing character up to the space code, tabs and line
        // breaks included.
        return text == null ? "" : text.trim();
    }
}

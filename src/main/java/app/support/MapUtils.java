package app.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a camera setting reply parsed into a map: the text under a key, and the "ability" list of
 * the values the camera accepts.
 */
public final class MapUtils {

    /** The value under the key when it is text; otherwise null. */
    public static final String getString(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * The text entries of the "ability" list. A missing or non-list ability gives an empty list,
     * which callers take as "keep the values known so far".
     */
    public static final List<String> getList(Map<?, ?> map) {
        List<String> values = new ArrayList<>();
        Object ability = map.get("ability");
        if (ability instanceof List) {
            for (Object item : (List<?>) ability) {
                if (item instanceof String) {
                    values.add((String) item);
                }
            }
        }
        return values;
    }
}

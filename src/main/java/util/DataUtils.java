/*
 * Small adapters between camera reply maps and the app: the two lookups hand on to MapUtils, and
 * encode normalizes text before it is sent.
 */
package util;

import app.support.MapUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.Map;

/**
 * Reads camera setting replies parsed into maps, and prepares user text for sending to the camera.
 */
public final class DataUtils {

    /** The value under the key when it is text; otherwise null. */
    public static final String getStringValue(Map<?, ?> map, String key) {
        return MapUtils.getString(map, key);
    }

    /** The text entries of the reply's "ability" list; empty when there is none. */
    public static final List<String> getList(Map<?, ?> map) {
        return MapUtils.getList(map);
    }

    /**
     * The text in composed Unicode form (NFC), so characters typed as a base letter plus a
     * combining mark, such as a kana with a voicing mark, reach the camera as single characters.
     * Null stays null.
     */
    public static final String encode(String text) {
        if (text == null) {
            return null;
        }
        // NFC only composes characters: compatibility forms such as full-width letters are not
        // folded, and text that is already composed comes back unchanged.
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}

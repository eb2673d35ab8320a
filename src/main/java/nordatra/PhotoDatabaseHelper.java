/*
 * Holds a fixed, read-only table from inline icon tokens to drawable resource ids, built once when
 * the class is first loaded and never changed afterwards.
 */
package nordatra;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

/**
 * The icon tokens that may appear in message text, each "[@name]" standing for the drawable of the
 * same name. CommonUtil.setTextWithIcons replaces every token with its drawable.
 */
public final class PhotoDatabaseHelper {

    /** Token to drawable resource id, in a fixed order. */
    public static final Map<String, Integer> icons;

    static {
        // A LinkedHashMap keeps insertion order when iterated. Every token ends with a closing
        // bracket, so none is a substring of another; for example, [@startup_wifi] does not occur
        // inside [@startup_wifi_font_b].
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put("[@startup_wifi]", R.drawable.startup_wifi);
        map.put("[@startup_wifi_font_b]", R.drawable.startup_wifi_font_b);
        map.put("[@startup_wifi_disable]", R.drawable.startup_wifi_disable);
        map.put("[@common_favorite_normal_small]", R.drawable.common_favorite_normal_small);
        map.put("[@common_favorite_selected_small]", R.drawable.common_favorite_selected_small);
        map.put("[@play_check_merge_guide]", R.drawable.play_check_merge_guide);
        map.put("[@play_check_merge_default_guide]", R.drawable.play_check_merge_default_guide);
        map.put("[@attention]", R.drawable.attention);
        // Wrapped as unmodifiable, so a caller that tries to put or remove an entry gets
        // UnsupportedOperationException.
        icons = Collections.unmodifiableMap(map);
    }

    private PhotoDatabaseHelper() {
    }
}

/*
 * Carries a result of any of three kinds in one shape, and leaves the fields of the other kinds
 * empty or null. The list and map fields are final and are filled by adding to them, never
 * replaced. So copy() builds a fresh item and adds every entry into that item's own lists and
 * maps.
 */
package contents;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;

/**
 * One result handed from ImageRepository to the screens through LiveData. A content list fills
 * type, contentIds, dates and the three exclude lists; a single image fills values ("id",
 * "playtime", "protect", "timestamp") and bitmap; an operation result puts "action" and one
 * "true"/"false"/"cancel" entry per content id into values.
 */
public final class ContentsItem {
    /**
     * List the ids belong to, or null for an item that is not a content list.
     */
    public ContentsListType type;

    /**
     * Content ids in the order the camera listed them.
     */
    public final ArrayList<String> contentIds = new ArrayList<>();

    /**
     * Camera local time per content id, for ids that came with one.
     */
    public final LinkedHashMap<String, String> dates = new LinkedHashMap<>();

    /**
     * Dated ids that are not marked recommended.
     */
    public final ArrayList<String> excludeRecommendIds = new ArrayList<>();

    /**
     * Dated ids that are not marked favorite.
     */
    public final ArrayList<String> excludeFavoriteIds = new ArrayList<>();

    /**
     * Dated ids that are neither recommended nor favorite.
     */
    public final ArrayList<String> excludeFavoriteRecommendIds = new ArrayList<>();

    /**
     * Text attributes of an image or of an operation result.
     */
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /**
     * Decoded image, or null when none was loaded or it was released.
     */
    public Bitmap bitmap;

    /**
     * Returns an item with copies of every list and map, so changes to one do not reach the
     * other. The bitmap itself is shared.
     */
    public final ContentsItem copy() {
        ContentsItem item = new ContentsItem();
        // type is assigned, not copied, so both items refer to the same value.
        item.type = this.type;
        // Strings are immutable, so copying the references is enough to make the lists and maps
        // independent. Order is kept, including the insertion order of both LinkedHashMaps.
        item.contentIds.addAll(this.contentIds);
        item.dates.putAll(this.dates);
        item.excludeRecommendIds.addAll(this.excludeRecommendIds);
        item.excludeFavoriteIds.addAll(this.excludeFavoriteIds);
        item.excludeFavoriteRecommendIds.addAll(this.excludeFavoriteRecommendIds);
        item.values.putAll(this.values);
        // Because the bitmap is shared, a change to its pixels through one item shows in the
        // other.
        item.bitmap = this.bitmap;
        return item;
    }
}

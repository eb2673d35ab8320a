/*
 * Plain holder: id is fixed, while contents and checked stay mutable, so the same cell can be
 * updated in place as its thumbnail loads or its check toggles.
 */
package contents;

/**
 * One thumbnail cell of a date-grouped photo list: the content id, the loaded contents for it
 * (null until its thumbnail arrives) and whether the cell is checked in selection mode.
 */
public final class PhotoItem {
    public final String id;
    public ContentsItem contents;
    public boolean checked;

    public PhotoItem(String id, ContentsItem contents, boolean checked) {
        this.id = id;
        this.contents = contents;
        this.checked = checked;
    }
}

/*
 * A rectangle as left, top, width and height in thumbnail pixels; the default 16:9 band leaves
 * 15-pixel bars above and below, 15 + 90 + 15 = 120.
 */
package imaging;

/**
 * The picture area inside a camera thumbnail. Thumbnails are 160x120 (4:3, the DCF thumbnail
 * size); a 16:9 photo (4000x2248) fills it letterboxed, so its picture is the 160x90 band that
 * starts 15 pixels from the top.
 */
public final class CropRegion {
    public final int x;
    public final int y;
    public final int w;
    public final int h;

    /** The picture band of a 16:9 photo's thumbnail. */
    public CropRegion() {
        this(0, 15, 160, 90);
    }

    public CropRegion(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}

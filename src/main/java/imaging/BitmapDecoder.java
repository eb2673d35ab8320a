/*
 * Decoding gives null for a null array or bytes that are not an image, and rotating returns a new
 * bitmap only for a non-zero angle, so the result may be the very bitmap passed in.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes camera image bytes into bitmaps and turns them by the camera's roll angle.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /**
     * Maps the image size type of a received photo (ordinal 0: 4000x2248, 1: 4000x3000, 2: any
     * other size) to the branch taken for its thumbnail: 1 crops the letterbox bars off, 0 keeps
     * the thumbnail as it is.
     */
    public static final class WhenMappings {
        /**
         * Indexed by the size type's ordinal: ordinal 0 gives 1 and so takes the cropping branch,
         * the others 0.
         */
        public static final int[] sizeMapping = {1, 0, 0};

        private WhenMappings() {
        }
    }

    /**
     * Decodes the whole byte array with the given options (null for the defaults). Bytes that are
     * not an image give null.
     */
    public static final Bitmap decode(byte[] data, BitmapFactory.Options options) {
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Returns the bitmap turned by the angle in degrees (clockwise, as the camera reports its
     * roll); an angle of 0 gives the bitmap itself.
     */
    public static final Bitmap rotate(Bitmap bitmap, double angle) {
        // Exact comparison: -0.0 also returns the input, but 360 still builds a new, fully turned
        // bitmap.
        if (angle == 0.0d) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Turned about the origin; createBitmap moves the result to fit its bounds, e.g. 90
        // degrees turns 160x120 into 120x160.
        matrix.postRotate((float) angle);
        // filter true smooths the resampling for angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

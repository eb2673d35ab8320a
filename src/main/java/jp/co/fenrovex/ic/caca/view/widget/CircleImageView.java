/*
 * Draws its bitmap drawable as an anti-aliased circle. onDraw crops a non-square bitmap to a
 * centered square, scales it to the smaller canvas side, and paints a circle through a clamped
 * bitmap shader. The side chosen in onDraw is kept in viewSize. onMeasure reports viewSize for any
 * axis whose measure spec is unspecified, so that fallback is 0 until the first draw.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 円形imageView
 */
public final class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw: only its shader is replaced each time, and anti-aliasing is set once
     * in the constructor.
     */
    public final Paint circlePaint;
    public int viewSize;

    @Override
    @SuppressLint({"CanvasSize", "DrawAllocation"})
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        // Anything other than a BitmapDrawable, including no drawable at all, makes onDraw draw
        // nothing, not even the default image rendering.
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable == null) {
            return;
        }
        // A zero view width or height skips drawing entirely.
        if (!(getWidth() == 0)) {
            if (!(getHeight() == 0)) {
                Bitmap bitmap2 = bitmapDrawable.getBitmap();
                if (bitmap2 != null) {
                    bitmap = bitmap2;
                }
                if (bitmap != null) {
                    // The crop moves the longer side by a negative half of its excess. Example: a
                    // 300×200 bitmap gives min 200 and a left offset of (200−300)/2 = −50, so
                    // source columns 50..249 land in the 200×200 square.
                    if (bitmap.getWidth() != bitmap.getHeight()) {
                        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        Bitmap createBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(createBitmap);
                        canvas2.drawBitmap(bitmap, bitmap.getWidth() > min ? (int) (((float) (min - bitmap.getWidth())) / 2.0f) : 0, bitmap.getHeight() > min ? (int) (((float) (min - bitmap.getHeight())) / 2.0f) : 0, null);
                        Intrinsics.checkNotNullExpressionValue(createBitmap, "dstBmp");
                        bitmap = createBitmap;
                    }
                    // The diameter is the smaller canvas side, and the circle is anchored at the
                    // top-left. On a non-square canvas it sits flush against the left or top edge.
                    this.viewSize = canvas.getWidth();
                    if (canvas.getHeight() < this.viewSize) {
                        this.viewSize = canvas.getHeight();
                    }
                    // A new scaled bitmap and shader are built on every draw; this per-frame
                    // allocation is what the DrawAllocation lint suppression covers.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, this.viewSize, this.viewSize, false);
                    BitmapShader bitmapShader = new BitmapShader(createScaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    this.circlePaint.setShader(bitmapShader);
                    int i = this.viewSize / 2;
                    float f = (float) i;
                    // The radius is one less than half the side. Example: side 101 gives i = 50,
                    // center (50,50) and radius 49, which keeps the anti-aliased edge inside the
                    // square.
                    canvas.drawCircle(f, f, (float) (i - 1), this.circlePaint);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        // Only AT_MOST (Integer.MIN_VALUE) and EXACTLY (1073741824) keep the spec size.
        // UNSPECIFIED falls back to viewSize from the last draw.
        if (!(mode == Integer.MIN_VALUE || mode == 1073741824)) {
            size = this.viewSize;
        }
        int mode2 = MeasureSpec.getMode(i2);
        int size2 = MeasureSpec.getSize(i2);
        if (!(mode2 == Integer.MIN_VALUE || mode2 == 1073741824)) {
            size2 = this.viewSize;
        }
        // Two extra pixels are added to the height only, not the width.
        setMeasuredDimension(size, size2 + 2);
    }

    public CircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null; the check throws otherwise, so this view cannot be created from
        // code without an attribute set.
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
    }
}

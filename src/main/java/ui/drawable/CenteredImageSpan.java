/*
 * Draws an image span so that its vertical middle sits on the middle of the surrounding text
 * rather than on the baseline. getSize reports the image width and stretches the line's font
 * metrics to the image height around the text center. draw then shifts the canvas so that the
 * image is centered on that same point.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable drawable = getDrawable();
        // The save and restore pair keeps the translation from affecting later drawing on this
        // canvas.
        canvas.save();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        Intrinsics.checkNotNullExpressionValue(fontMetricsInt, "paint.fontMetricsInt");
        // Example: an ascent of -40, a descent of 10 and a 30-pixel image give 10 - 25 - 15 = -30.
        // An image whose bounds start at 0 then spans from 30 pixels above the baseline down to
        // the baseline.
        int transY =
                (fontMetricsInt.descent
                        // テキストを上下中央揃えするための調整
                        - ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2))
                        // 画像を上下中央揃えするための調整
                        - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2);

        canvas.translate(x, y + transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable drawable = getDrawable();
        // 画像の範囲を取得
        Rect rect = drawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(rect, "drawable.bounds");
        if (fontMetrics != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            Intrinsics.checkNotNullExpressionValue(fontMetricsInt, "paint.fontMetricsInt");
            // 下端
            int descent = fontMetricsInt.descent;
            // 上端
            int ascent = fontMetricsInt.ascent;
            // 画像の高さ
            int height = rect.bottom - rect.top;
            // センター線の位置
            int center = ascent + (descent - ascent) / 2;
            // With the same numbers the center is -15, so top and ascent become -30 and bottom and
            // descent become 0.
            fontMetrics.top = center - height / 2; // ascent
            fontMetrics.ascent = center - height / 2;
            fontMetrics.bottom = center + height / 2; // descent
            fontMetrics.descent = center + height / 2;
        }

        // The width is the bounds' right edge, which equals the image width only when the left
        // edge is 0.
        return rect.right;
    }
}

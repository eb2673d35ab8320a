/*
 * Draws a horizontal zoom indicator: a filled rounded background, an inset rounded outline, a
 * short vertical tick at two thirds of the width, and a filled bar whose length follows zoomRate.
 * Every size comes from the layout parameters' width and height, scaled by the display density
 * read once in the constructor. setZoomRate only stores the value, and the bar reflects it the
 * next time onDraw runs.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import compat.ResourceHelper;

/**
 * ズームバー
 *
 * @property zoomRate Float ズーム表示位置（0〜1.0）
 */
public final class ZoomBarView extends View {
    /** ペイントクラス */
    public final Paint paint;

    /** デバイスの密度（ピクセル引き延ばし用） */
    public float density;

    /** 背景色 */
    public final int backgroundColor;

    /** ライン色 */
    public final int lineColor;

    /** ズーム表示位置（0〜1.0） */
    public float zoomRate;

    /** コンストラクタ */
    public ZoomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Density comes from the application context and turns the dp values below into pixels,
        // e.g. 4f * 2.0 = 8 px.
        density = AIApplication.Companion.getContext().getResources().getDisplayMetrics().density;
        backgroundColor = ResourceHelper.Colors.getColor(AIApplication.Companion.getContext(), R.color.zoom_bar_background);
        lineColor = ResourceHelper.Colors.getColor(AIApplication.Companion.getContext(), R.color.zoom_bar_line);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (canvas == null) return;

        // スタイル設定
        paint.setStrokeWidth(1f * density);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 背景の描画
        float leftLine = 1f * density;
        float topLine = 1f * density;
        // Bounds use getLayoutParams() rather than the measured size, so the layout needs concrete
        // pixel width and height there.
        float rightLine = (float) getLayoutParams().width - leftLine;
        float bottomLine = (float) getLayoutParams().height - topLine;

        paint.setColor(backgroundColor);
        canvas.drawRoundRect(leftLine, topLine, rightLine, bottomLine, 6f * density, 6f * density, paint);

        // 枠線の描画
        paint.setStrokeWidth(2f * density);
        paint.setStyle(Paint.Style.STROKE);

        leftLine = 3f * density;
        topLine = 3f * density;
        rightLine = (float) getLayoutParams().width - leftLine;
        bottomLine = (float) getLayoutParams().height - topLine;

        paint.setColor(lineColor);
        canvas.drawRoundRect(leftLine, topLine, rightLine, bottomLine, 5f * density, 5f * density, paint);

        // 幅の2/3の位置にあるタブバーの描画
        paint.setStrokeWidth(2f * density);
        paint.setStyle(Paint.Style.STROKE);
        // The tick runs from 2dp to 12dp down at x = 2/3 of the width; for a width of 300 px it
        // sits at x = 200.
        canvas.drawLine(2f * (float) getLayoutParams().width / 3f, 2f * density, 2f * (float) getLayoutParams().width / 3f, 12f * density, paint);

        // ズーム値の描画
        paint.setStrokeWidth(1f * density);
        paint.setStyle(Paint.Style.FILL);
        leftLine = 4f * density;
        topLine = 3f * density;
        rightLine = (float) getLayoutParams().width - 2 * leftLine;

        bottomLine = (float) getLayoutParams().height - topLine;
        // The bar starts 4dp in and spans up to the width minus 8dp; with density 2, width 200 and
        // zoomRate 0.5, left is 8 and right is 8 + 184 * 0.5 = 100, while zoomRate 1 reaches 192,
        // leaving 4dp on each side.
        rightLine = leftLine + (rightLine * zoomRate);

        canvas.drawRect(leftLine, topLine, rightLine, bottomLine, paint);
    }

    /**
     * zoomRateのGetter
     * 
     * @return Float 移動率
     */
    public float getZoomRate() {
        return this.zoomRate;
    }

    /**
     * zoomRateのSetter
     * 
     * @param zoomRate Float 移動率
     */
    public void setZoomRate(float zoomRate) {
        this.zoomRate = zoomRate;
    }
}

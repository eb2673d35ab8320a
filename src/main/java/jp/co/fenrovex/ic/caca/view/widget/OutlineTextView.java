/*
 * Draws the text again on top of the normal TextView rendering: first as a 4 px stroke in the
 * outline color, then filled, which gives outlined lettering. Both passes are left-aligned at x =
 * 0 and centered vertically on the measured glyph bounds. Both colors are loaded once through the
 * application context.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import compat.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 縁取りした文字表示
 */
public final class OutlineTextView extends AppCompatTextView {
    public final Paint textPaint;
    public final Rect textBounds;
    public final int outlineColor;
    public final int fillColor;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        this.textPaint.setStrokeWidth(4.0f);
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(this.outlineColor);
        this.textPaint.setStyle(Paint.Style.STROKE);
        // The bounds are measured once, with the stroke settings, and reused for the fill pass.
        this.textPaint.getTextBounds(getText().toString(), 0, getText().length(), this.textBounds);
        int height = getHeight() / 2;
        // This baseline centers the glyph box vertically. Example: height 100 and bounds top −30,
        // bottom 6 (height 36) give a baseline of 50 + 18 − 6 = 62, so the glyphs span 32..68
        // around 50.
        canvas.drawText(getText().toString(), 0.0f, ((float) ((this.textBounds.height() / 2) + height)) - ((float) this.textBounds.bottom), this.textPaint);
        // FILL style ignores the stroke width; it is reset only so the paint returns to its plain
        // state.
        this.textPaint.setStrokeWidth(0.0f);
        this.textPaint.setColor(this.fillColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(getText().toString(), 0.0f, ((float) ((this.textBounds.height() / 2) + height)) - ((float) this.textBounds.bottom), this.textPaint);
    }

    public OutlineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.textPaint = new Paint(1);
        this.textBounds = new Rect();
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        Context appContext = contextHolder.getContext();
        Object helper = ResourceHelper.instance;
        // Colors are resolved once at construction, not on each draw.
        this.outlineColor = ResourceHelper.ColorLoader.loadColor(appContext, R.color.txt_outline);
        this.fillColor = ResourceHelper.ColorLoader.loadColor(contextHolder.getContext(), R.color.txt_font_g);
    }
}

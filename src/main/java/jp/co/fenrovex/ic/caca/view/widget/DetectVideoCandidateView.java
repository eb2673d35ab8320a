/*
 * Draws a fixed rectangular frame outline with a one-density-unit drop shadow. Its size is a set
 * of fractions of the view, and its shape follows the camera's still-image aspect ratio, read from
 * CameraState on every draw. Colors and display density are read once through the application
 * context in the constructor.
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

import kotlin.jvm.internal.Intrinsics;

import camera.CameraState;

/**
 * 動画ファインダ枠
 */
public final class DetectVideoCandidateView extends View {

    public final Paint paint;
    public final int frameColor;
    public final int shadowColor;
    public float density;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The stroke width is one density unit for both the shadow and the frame.
        this.paint.setStrokeWidth(this.density * 1.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setPathEffect(null);
        CameraState cameraState = CameraState.INSTANCE;
        int left;
        int top;
        int right;
        int bottom;
        // For "4:3" the frame spans 5%..95% of the width and 16.25%..83.75% of the height.
        // Example: a 1000×800 view gives 50,130 to 950,670. Any other ratio uses 5%..95% on both
        // axes.
        if (Intrinsics.areEqual(CameraState.stillImageAspectRatio, "4:3")) {
            left = (int) (getWidth() * 0.05f);
            top = (int) (getHeight() * 0.1625f);
            right = (int) (getWidth() * 0.9f) + left;
            bottom = (int) (getHeight() * 0.675f) + top;
        } else {
            left = (int) (getWidth() * 0.05f);
            top = (int) (getHeight() * 0.05f);
            right = (int) (getWidth() * 0.9f) + left;
            bottom = (int) (getHeight() * 0.9f) + top;
        }
        // The shadow is shifted down-right by one density unit and drawn first, so the frame lies
        // over it.
        this.paint.setColor(this.shadowColor);
        float f = (float) left;
        float f1 = (float) top;
        float f2 = (float) right;
        float f3 = (float) bottom;
        canvas.drawRect(f + (this.density * 1.0f), f1 + (this.density * 1.0f), f2 + (this.density * 1.0f), f3 + (this.density * 1.0f), this.paint);
        this.paint.setColor(this.frameColor);
        canvas.drawRect(f, f1, f2, f3, this.paint);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The size comes straight from the layout params, ignoring the parent's measure specs.
        setMeasuredDimension(getLayoutParams().width, getLayoutParams().height);
    }

    public DetectVideoCandidateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.paint = new Paint(1);
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        // Density is read once here, not on each draw.
        this.density = contextHolder.getContext().getResources().getDisplayMetrics().density;
        Context appContext = contextHolder.getContext();
        Object helper = ResourceHelper.instance;
        this.frameColor = ResourceHelper.ColorLoader.loadColor(appContext, R.color.video_candidate_frame);
        this.shadowColor = ResourceHelper.ColorLoader.loadColor(contextHolder.getContext(), R.color.video_candidate_shadow);
    }
}

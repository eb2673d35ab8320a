/*
 * An on-screen joystick: a thumb bitmap follows the finger inside a circular limit and snaps back
 * to the center on release. Touch handling clamps the thumb to maxRadius around the origin. A
 * background thread, started on each press, posts the current offset to the move listener on the
 * UI thread every 100 ms until release interrupts it. onSizeChanged derives the center, radii and
 * thumb bitmap size from the view size and from ratios read from styled attributes, so ratio
 * changes apply only after the next size change.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import util.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * ジョイスティック　
 */
public final class JoystickView extends View implements Runnable {
    public static final int DEFAULT_STYLE = 0;

    /**
     * onSizeChanged sets the origin, center and resting touch position to the same point.
     */
    public int originX;
    public int originY;
    public int centerX;
    public int centerY;
    public int thumbRadius;
    public int maxRadius;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public Bitmap thumbBitmap;
    public Paint bitmapPaint;
    public int touchX;
    public int touchY;
    /**
     * Radius of the base circle, inset by half the stroke width.
     */
    public float circleRadius;
    /**
     * The reporting thread. A new one is created on each press, because a Thread can be started
     * only once.
     */
    public Thread thread;
    public JoystickMoveListener moveListener;
    /**
     * Checked by onTouchEvent; isEnabled and setEnabled read and write only this flag.
     */
    public boolean isEnabledFlag;
    public float buttonSizeRatio;
    public float innerSizeRatio;

    @Override
    public final void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        boolean z = true;
        // Mode 0 is UNSPECIFIED, which falls back to 200 px.
        int i3 = mode == 0 ? 200 : MeasureSpec.getSize(i);
        int mode2 = MeasureSpec.getMode(i2);
        if (mode2 == 0) {
            z = false;
        }
        // Both measured sides use the same min of the width size and the height size (or 200), so
        // the view is measured square.
        setMeasuredDimension(Math.min(i3, z ? MeasureSpec.getSize(i2) : 200), Math.min(i3, z ? MeasureSpec.getSize(i2) : 200));
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The center uses half the width on both axes; onMeasure keeps the view square.
        int width = getWidth() / 2;
        this.originX = width;
        this.touchX = width;
        this.centerX = width;
        int height = getWidth() / 2;
        this.originY = height;
        this.touchY = height;
        this.centerY = height;
        // Example: 400×400 gives a half side of 200, thumb radius 0.25×200 = 50, max radius
        // 0.75×200 = 150, and circle radius 150 − 1.5 = 148.5.
        int min = Math.min(i, i2) / 2;
        this.thumbRadius = (int) (this.buttonSizeRatio * ((float) min));
        int i5 = (int) (((float) min) * this.innerSizeRatio);
        this.maxRadius = i5;
        this.circleRadius = ((float) i5) - (this.strokePaint.getStrokeWidth() / 2.0f);
        Bitmap bitmap = this.thumbBitmap;
        if (bitmap != null) {
            int i6 = this.thumbRadius;
            // The thumb is rescaled to the thumb diameter: 100×100 in that example.
            this.thumbBitmap = Bitmap.createScaledBitmap(bitmap, i6 * 2, i6 * 2, true);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // When disabled, the event is consumed but the thumb does not move.
        if (!this.isEnabledFlag) {
            return true;
        }
        this.touchY = (int) motionEvent.getY();
        this.touchX = (int) motionEvent.getX();
        boolean z = false;
        // ACTION_UP (1) or ACTION_CANCEL (3) stops reporting and snaps the thumb back to the
        // origin, then notifies release.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.thread.interrupt();
            this.touchX = this.originX;
            this.touchY = this.originY;
            JoystickMoveListener joystickMoveListener = this.moveListener;
            if (joystickMoveListener != null) {
                joystickMoveListener.onJoystickReleased();
            }
        } else if (motionEvent.getAction() == 0) {
            // On ACTION_DOWN any running thread is stopped and a fresh one is started.
            if (this.thread.isAlive()) {
                this.thread.interrupt();
            }
            this.thread = new Thread(this);
            this.thread.start();
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 5 || actionMasked == 6) {
            motionEvent.getPointerCount();
        }
        int i = this.touchX;
        int i2 = this.originX;
        int i3 = this.touchY;
        int i4 = this.originY;
        // An offset longer than maxRadius is projected onto the limit circle. Example: origin
        // (200,200), touch (400,200) and maxRadius 150 give distance 200, so touchX = 200 +
        // 200×150/200 = 350.
        double sqrt = Math.sqrt((double) (((i - i2) * (i - i2)) + ((i3 - i4) * (i3 - i4))));
        int i5 = this.maxRadius;
        if (sqrt > ((double) i5)) {
            if (sqrt == 0.0d) {
                z = true;
            }
            if (!z) {
                this.touchX = (int) (((double) i2) + ((((double) (this.touchX - i2)) * ((double) i5)) / sqrt));
                this.touchY = (int) (((double) this.originY) + ((((double) (this.touchY - i4)) * ((double) i5)) / sqrt));
            }
        }
        // Redraws after every handled event, including release.
        invalidate();
        return true;
    }

    public final float getButtonSizeRatio() {
        return this.buttonSizeRatio;
    }

    @Override
    public final boolean isEnabled() {
        // Reports only the local flag; setEnabled sets it without calling View.setEnabled.
        return this.isEnabledFlag;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // With color 0 set in the constructor, this fill is fully transparent.
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.circleRadius, this.fillPaint);
        Bitmap bitmap = this.thumbBitmap;
        if (bitmap != null) {
            // The thumb's center is the touch offset added to the view center; subtracting
            // thumbRadius turns that into the bitmap's top-left corner.
            canvas.drawBitmap(bitmap, ((float) ((this.touchX + this.centerX) - this.originX)) - ((float) this.thumbRadius), ((float) ((this.touchY + this.centerY) - this.originY)) - ((float) this.thumbRadius), this.bitmapPaint);
        }
    }

    @Override
    public final void run() {
        // The loop ends when the interrupt flag is seen here or when sleep is interrupted.
        while (!Thread.interrupted()) {
            // Report the current stick offset on the UI thread
            post(() -> {
                JoystickMoveListener joystickMoveListener = this.moveListener;
                if (joystickMoveListener != null) {
                    int dx = this.touchX - this.originX;
                    int dy = this.touchY - this.originY;
                    // The flags tell whether each axis is off center. dx and dy are pixel offsets,
                    // positive to the right and downward.
                    joystickMoveListener.onJoystickMoved(dx != 0, dy != 0, dx, dy);
                }
            });
            try {
                // Reports are spaced 100 ms apart while the thumb is pressed.
                Thread.sleep(100);
            } catch (InterruptedException unused) {
                return;
            }
        }
    }

    public final void setButtonSizeRatio(float f) {
        // Only values in (0, 1] are accepted; others are silently ignored. A change applies at the
        // next onSizeChanged.
        if (f > 0.0f) {
            if (f <= 1.0f) {
                this.buttonSizeRatio = f;
            }
        }
    }

    @Override
    public void setEnabled(boolean z) {
        this.isEnabledFlag = z;
    }

    public final void setOnJoystickMoveListener(JoystickMoveListener joystickMoveListener) {
        Intrinsics.checkNotNullParameter(joystickMoveListener, "l");
        this.moveListener = joystickMoveListener;
    }

    public JoystickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.thread = new Thread(this);
        // Attribute indices used below are: 0 inner ratio, 1 thumb drawable, 2 button ratio, 3
        // enabled.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, Logger.JOYSTICK_ATTRS, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.theme.obtainStyl\u2026ckView,\n            0, 0)");
        Drawable drawable;
        try {
            drawable = obtainStyledAttributes.getDrawable(1);
            this.isEnabledFlag = obtainStyledAttributes.getBoolean(3, true);
            // getFraction with base 1 returns the fraction itself. Defaults are 0.25 for the thumb
            // and 0.75 for the limit circle.
            this.buttonSizeRatio = obtainStyledAttributes.getFraction(2, 1, 1, 0.25f);
            this.innerSizeRatio = obtainStyledAttributes.getFraction(0, 1, 1, 0.75f);
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            obtainStyledAttributes.recycle();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Only a VectorDrawable is rasterized, at its intrinsic size. Any other or missing
        // drawable leaves thumbBitmap null, so no thumb is drawn.
        if (drawable != null && (drawable instanceof VectorDrawable)) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            Bitmap createBitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            this.thumbBitmap = createBitmap;
            this.bitmapPaint = new Paint();
        }
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(0);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // This stroke width feeds circleRadius in onSizeChanged.
        this.strokePaint.setStrokeWidth(3.0f);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * ジョイスティック移動のリスナ
     */
    public interface JoystickMoveListener {
        /**
         * Called on the UI thread every 100 ms while pressed, with per-axis moved flags and the
         * pixel offsets.
         */
        void onJoystickMoved(boolean z, boolean z2, int i, int i2);

        void onJoystickReleased();
    }
}

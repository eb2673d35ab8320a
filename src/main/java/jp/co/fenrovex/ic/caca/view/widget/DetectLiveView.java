/*
 * Draws a camera frame stretched to the view's layout size and overlays detection markers: a
 * rectangle for tracked objects and a circle for detected humans. Each marker is drawn in gray,
 * then in white one density unit up-left, which gives a shadowed outline. Subject coordinates
 * arrive in the detection info's width/height space and are rescaled to the layout params. Image,
 * info and subjects are set through plain setters, so a redraw needs an invalidate from outside.
 * Pinches go through a ScaleGestureDetector whose callbacks use gestureState, isScaling and
 * pendingScaleSkips to forward begin, change and end to one gesture listener; raw touches go to
 * DetectLiveViewTouchListener.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.List;
import java.util.Objects;

import ui.drawable.DetectLiveViewTouchListener;

import kotlin.jvm.internal.Intrinsics;

import state.DetectionState;

/**
 * 人物検知用
 */
public final class DetectLiveView extends View {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared by the frame bitmap and every marker. Each marker branch resets stroke width, style
     * and path effect before drawing, because earlier markers leave them changed.
     */
    public final Paint paint;
    public Bitmap imageBitmap;
    public DetectionState.DetectionInfo info;
    public List<DetectionState.DetectionSubject> subjectList;
    public final Rect sourceRect;
    public final Rect targetRect;
    /**
     * A 4 dp dash with a 4 dp gap, scaled by display density. It is used for every counted human
     * circle after the first.
     */
    public final DashPathEffect dashEffect;
    public ScaleGestureDetector scaleDetector;
    public final PointF lastPoint;
    /**
     * Holds 1 when idle and 3 while a pinch is in progress; onScaleEnd forwards only when it is 3.
     */
    public int gestureState;
    public boolean isScaling;
    /**
     * While this is negative, each onScale call is swallowed and the value counts up toward zero.
     * onScaleBegin resets it to 0.
     */
    public int pendingScaleSkips;
    public long lastUpdateTime;
    public DetectLiveViewGestureListener gestureListener;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        Bitmap bitmap = this.imageBitmap;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            this.sourceRect.set(0, 0, width, height);
            // The bitmap is stretched to the layout-params size, which is the same size onMeasure
            // reports, and its aspect ratio is not kept.
            this.targetRect.set(0, 0, getLayoutParams().width, getLayoutParams().height);
            canvas.drawBitmap(bitmap, this.sourceRect, this.targetRect, this.paint);
        }
        DetectionState.DetectionInfo detectionInfo = this.info;
        List<DetectionState.DetectionSubject> list = this.subjectList;
        if (list != null && !list.isEmpty() && detectionInfo != null) {
            // Counts tracking and detecting subjects together. A marker is drawn only while the
            // count is 0..3, so at most four markers appear; "keeping" and unknown types do not
            // count.
            int i = 0;
            for (DetectionState.DetectionSubject detectionSubject : list) {
                String str = detectionSubject.type;
                Integer num = detectionSubject.width;
                Integer num2 = detectionSubject.height;
                Integer num3 = detectionSubject.x;
                Integer num4 = detectionSubject.y;
                Integer num5 = detectionInfo.width;
                Integer num6 = detectionInfo.height;
                // One subject with any null field, or a null info width or height, ends the whole
                // draw, so subjects after it are not drawn.
                if (!(str == null || num == null || num2 == null || num3 == null || num4 == null || num5 == null || num6 == null)) {
                    // Example: subject width 100 in a 1000-wide detection frame on a 500 px layout
                    // gives 100×500/1000 = 50 px. Integer division truncates the result.
                    int i2 = ((num.intValue() * getLayoutParams().width) / num5.intValue());
                    int i3 = ((num2.intValue() * getLayoutParams().height) / num6.intValue());
                    // These are half the width and half the height, because x and y are treated as
                    // the center of the box, not its corner.
                    double d = i2 / 2.0;
                    double d2 = i3 / 2.0;
                    // This is half the box diagonal. Example: a 40×30 box gives sqrt(15² + 20²) =
                    // 25.
                    double sqrt = Math.sqrt((d2 * d2) + (d * d));
                    int intValue = (num3.intValue() * getLayoutParams().width) / num5.intValue();
                    int intValue2 = (num4.intValue() * getLayoutParams().height) / num6.intValue();
                    float f = getResources().getDisplayMetrics().density;
                    // The hash comparison only pre-filters; equals confirms the type. "keeping"
                    // matches a branch but draws nothing and does not advance the counter.
                    int hashCode = str.hashCode();
                    if (hashCode != -1863857569) {
                        if (hashCode != -833093059) {
                            if (hashCode == 1270488759 && str.equals("tracking")) {
                                if (i <= 3) {
                                    this.paint.setStrokeWidth(1.0f * f);
                                    this.paint.setStyle(Paint.Style.STROKE);
                                    this.paint.setPathEffect(null);
                                    // Rectangles are drawn only when the frame info's type is
                                    // "object"; otherwise the subject is still counted.
                                    if (Intrinsics.areEqual(detectionInfo.type, "object")) {
                                        int left = (int) (intValue - d);
                                        int top = (int) (intValue2 - d2);
                                        // The first color is Color.GRAY's value. The white copy
                                        // shifted up-left by one density unit covers it, so the
                                        // gray shows below and to the right like a shadow.
                                        this.paint.setColor(-7829368);
                                        float f3 = (float) left;
                                        float f4 = (float) top;
                                        float f5 = (float) (i2 + left);
                                        float f6 = (float) (i3 + top);
                                        canvas.drawRect(f3, f4, f5, f6, this.paint);
                                        this.paint.setColor(-1);
                                        canvas.drawRect(f3 - f, f4 - f, f5 - f, f6 - f, this.paint);
                                    }
                                }
                                i++;
                            }
                        } else if (str.equals("keeping")) {
                        }
                    } else if (str.equals("detecting")) {
                        if (i <= 3) {
                            this.paint.setStrokeWidth(1.0f * f);
                            this.paint.setStyle(Paint.Style.STROKE);
                            this.paint.setPathEffect(null);
                            // Circles are drawn only when the frame info's type is "human".
                            if (Intrinsics.areEqual(detectionInfo.type, "human")) {
                                this.paint.setColor(-7829368);
                                // The first counted subject gets a solid circle; later ones are
                                // dashed.
                                if (i > 0) {
                                    this.paint.setPathEffect(this.dashEffect);
                                }
                                // The radius is 1.5 times the half diagonal, so it reaches beyond
                                // the box: the 40×30 example gives 37.5 px.
                                float f2 = (float) sqrt * 1.5f;
                                float f3 = (float) intValue;
                                float f4 = (float) intValue2;
                                canvas.drawCircle(f3, f4, f2, this.paint);
                                this.paint.setColor(-1);
                                canvas.drawCircle(f3 - f, f4 - f, f2, this.paint);
                            }
                        }
                        i++;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Ignores the parent's measure specs and uses layout params directly. They must hold pixel
        // sizes, since onDraw scales coordinates by the same values.
        setMeasuredDimension(getLayoutParams().width, getLayoutParams().height);
    }

    public DetectLiveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.sourceRect = new Rect();
        this.targetRect = new Rect();
        this.dashEffect = new DashPathEffect(new float[]{getResources().getDisplayMetrics().density * 4.0f, getResources().getDisplayMetrics().density * 4.0f}, 0.0f);
        this.lastPoint = new PointF();
        this.gestureState = 1;
        ScaleGestureDetector.SimpleOnScaleGestureListener simpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
                DetectLiveView detectLiveView = DetectLiveView.this;
                // Returning false leaves the detector's scale baseline unchanged. The skipped
                // change is therefore folded into the next reported factor.
                if (detectLiveView.pendingScaleSkips < 0) {
                    detectLiveView.pendingScaleSkips = detectLiveView.pendingScaleSkips + 1;
                    return false;
                }
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                Objects.requireNonNull(DetectLiveView.this);
                // A factor of exactly 1.0 carries no change and is not forwarded.
                if (!(scaleFactor == 1.0f)) {
                    DetectLiveViewGestureListener detectLiveViewGestureListener = DetectLiveView.this.gestureListener;
                    if (detectLiveViewGestureListener != null) {
                        detectLiveViewGestureListener.onScale(scaleFactor);
                    }
                }
                return super.onScale(scaleGestureDetector);
            }

            @Override
            public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
                DetectLiveView detectLiveView = DetectLiveView.this;
                // Every pinch start clears any pending skips and marks the scaling state that
                // onScaleEnd checks.
                detectLiveView.pendingScaleSkips = 0;
                detectLiveView.gestureState = 3;
                // The listener hears onScaleBegin only when isScaling was set beforehand. Clearing
                // it makes that notice a one-shot for each time the flag is set.
                if (detectLiveView.isScaling) {
                    DetectLiveViewGestureListener detectLiveViewGestureListener = detectLiveView.gestureListener;
                    if (detectLiveViewGestureListener != null) {
                        detectLiveViewGestureListener.onScaleBegin();
                    }
                    DetectLiveView.this.isScaling = false;
                }
                return super.onScaleBegin(scaleGestureDetector);
            }

            @Override
            public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
                DetectLiveView detectLiveView = DetectLiveView.this;
                // End is forwarded only for a pinch that began through onScaleBegin; the state
                // returns to idle either way.
                if (detectLiveView.gestureState == 3) {
                    DetectLiveViewGestureListener detectLiveViewGestureListener = detectLiveView.gestureListener;
                    if (detectLiveViewGestureListener != null) {
                        detectLiveViewGestureListener.onScaleEnd();
                    }
                }
                DetectLiveView.this.gestureState = 1;
                super.onScaleEnd(scaleGestureDetector);
            }
        };
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), simpleOnScaleGestureListener);
        this.scaleDetector = scaleGestureDetector;
        // Raw touches go to a separate listener object that receives this view.
        setOnTouchListener(new DetectLiveViewTouchListener(this));
    }

    public final Bitmap getImageBitmap() {
        return this.imageBitmap;
    }

    public final DetectionState.DetectionInfo getInfo() {
        return this.info;
    }

    public final List<DetectionState.DetectionSubject> getSubjectList() {
        return this.subjectList;
    }

    /**
     * Each setter only stores the reference; nothing is redrawn until the view is invalidated.
     */
    public final void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    public final void setInfo(DetectionState.DetectionInfo detectionInfo) {
        this.info = detectionInfo;
    }

    public final void setOnDetectLiveViewGestureListener(DetectLiveViewGestureListener detectLiveViewGestureListener) {
        Intrinsics.checkNotNullParameter(detectLiveViewGestureListener, "l");
        // Only one gesture listener is held. A new one replaces the old, and null is rejected by
        // the check above.
        this.gestureListener = detectLiveViewGestureListener;
    }

    public final void setSubjectList(List<DetectionState.DetectionSubject> list) {
        this.subjectList = list;
    }

    /**
     * 人物検知イベントリスナ
     */
    public interface DetectLiveViewGestureListener {
        /**
         * Receives each pinch factor other than 1.0, relative to the previous event the detector
         * reported.
         */
        void onScale(float f);

        void onScaleBegin();

        void onScaleEnd();

        void onTouch(DetectLiveView detectLiveView, PointF pointF, MotionEvent motionEvent);

        void onTrackingUpdate(int i, int i2, int i3);
    }
}

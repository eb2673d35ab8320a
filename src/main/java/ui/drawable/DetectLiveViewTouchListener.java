/*
 * Turns touches on a DetectLiveView into tap and drag-tracking callbacks on the view's gesture
 * listener, and also feeds every event to the view's scale detector. The view's gestureState,
 * lastPoint, lastUpdateTime and isScaling fields carry a drag from one call to the next. A
 * single-finger down starts the drag, and each move sends a throttled tracking update and sets
 * isScaling. On up, the listener gets a tap, or onScaleBegin if tracking was sent.
 */
package ui.drawable;

import util.Logger;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import jp.co.fenrovex.ic.caca.view.widget.DetectLiveView;

import kotlin.jvm.internal.Intrinsics;

public final class DetectLiveViewTouchListener implements View.OnTouchListener {
    public final DetectLiveView view;

    public DetectLiveViewTouchListener(DetectLiveView detectLiveView) {
        this.view = detectLiveView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final int defaultValue = DetectLiveView.DEFAULT_VALUE;
        DetectLiveView liveView = this.view;
        Intrinsics.checkNotNullParameter(liveView, "this$0");
        ScaleGestureDetector scaleGestureDetector = liveView.scaleDetector;
        // Without an event or a scale detector nothing happens, but the touch is still consumed.
        if (motionEvent != null && scaleGestureDetector != null) {
            int size = motionEvent.getPointerCount();
            // 二本指によるタッチにてスケール操作が行われる場合を考慮してgestureDetectorにイベントを引き継ぐ
            scaleGestureDetector.onTouchEvent(motionEvent);
            PointF touchPoint = new PointF(motionEvent.getX(), motionEvent.getY());

            // gestureState: 1 = 待機中, 2 = ドラッグ中
            switch (motionEvent.getAction()) {
                // Action codes 0, 1 and 2 are the MotionEvent down, up and move actions; any other
                // action only reaches the scale detector.
                case 0:
                    Logger.AnalyticsLogger.debug(liveView, "onTouchEvent", "MotionEvent.ACTION_DOWN");
                    liveView.isScaling = false;
                    // A drag starts only from idle with one finger. lastPoint stays fixed until
                    // the next drag starts, so move deltas are measured from the down point.
                    if (liveView.gestureState == 1 && size == 1) {
                        liveView.lastUpdateTime = System.currentTimeMillis();
                        liveView.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        liveView.gestureState = 2;
                    }
                    break;
                case 1:
                    Logger.AnalyticsLogger.debug(liveView, "onTouchEvent", "MotionEvent.ACTION_UP");
                    if (liveView.gestureState == 2) {
                        liveView.gestureState = 1;
                        // トラッキング通知を行っていない場合、TAPとみなす
                        if (liveView.isScaling) {
                            DetectLiveView.DetectLiveViewGestureListener detectLiveViewGestureListener = liveView.gestureListener;
                            if (detectLiveViewGestureListener != null) {
                                detectLiveViewGestureListener.onScaleBegin();
                            }
                        } else {
                            DetectLiveView.DetectLiveViewGestureListener detectLiveViewGestureListener2 = liveView.gestureListener;
                            if (detectLiveViewGestureListener2 != null) {
                                detectLiveViewGestureListener2.onTouch(liveView, touchPoint, motionEvent);
                            }
                        }
                    }
                    // Cleared even when no drag was active, so the next gesture does not start
                    // with a stale tracking flag.
                    liveView.isScaling = false;
                    break;
                case 2:
                    Logger.AnalyticsLogger.debug(liveView, "onTouchEvent", "MotionEvent.ACTION_MOVE");
                    if (liveView.gestureState == 2) {
                        float dx = motionEvent.getX() - liveView.lastPoint.x;
                        float dy = motionEvent.getY() - liveView.lastPoint.y;

                        // After this block dx and dy are absolute values, and rangle encodes the
                        // direction, with y growing downward: left-down 45, right-down 135,
                        // right-up 225, left-up 315. A zero dx counts as right and a zero dy as
                        // down.
                        int rangle = 45;
                        if (dx >= 0.0f && dy < 0.0f) {
                            rangle = 225;
                            dy = -dy;
                        } else if (!(dx < 0.0f) || !(dy < 0.0f)) {
                            if (dx < 0.0f && dy >= 0.0f) {
                                dx = -dx;
                            } else if (dx >= 0.0f && dy >= 0.0f) {
                                rangle = 135;
                            }
                        } else {
                            dx = -dx;
                            dy = -dy;
                            rangle = 315;
                        }

                        // 前回の通知から0.1秒以内の場合、Trackingイベントを送信しない
                        float f = dx * 1000.0f;
                        // The deltas are scaled to 1000 across the layout width and 800 across its
                        // height. Dragging 50 pixels left and 20 down in a 500 by 400 view sends
                        // rangle 45, x 100 and y 40, truncated to int.
                        float layoutParams = (float) liveView.getLayoutParams().width;
                        float f2 = dy * 800.0f;
                        float layoutParams2 = (float) liveView.getLayoutParams().height;
                        long currentTimeMillis = System.currentTimeMillis();
                        // lastUpdateTime is set on down and after each send, so the first update
                        // needs more than 100 ms to pass since the finger went down.
                        if (currentTimeMillis - liveView.lastUpdateTime > 100) {
                            liveView.isScaling = true;
                            DetectLiveView.DetectLiveViewGestureListener detectLiveViewGestureListener3 = liveView.gestureListener;
                            if (detectLiveViewGestureListener3 != null) {
                                detectLiveViewGestureListener3.onTrackingUpdate(rangle, (int) (f / layoutParams), (int) (f2 / layoutParams2));
                            }
                            liveView.lastUpdateTime = currentTimeMillis;
                        }
                    }
                    break;
            }
        }
        // Returning true keeps this listener receiving the rest of the gesture.
        return true;
    }
}

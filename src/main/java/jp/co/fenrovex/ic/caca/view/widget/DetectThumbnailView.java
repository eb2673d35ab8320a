/*
 * Turns touches on a thumbnail view into three callbacks for one registered listener: single tap,
 * double tap and long press. The view is its own touch listener and feeds every event to a
 * GestureDetector built with the application context. The inner SimpleOnGestureListener logs each
 * gesture and forwards it only when a listener has been set. Nothing is drawn here.
 */
package jp.co.fenrovex.ic.caca.view.widget;

import util.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.co.fenrovex.ic.caca.AIApplication;

import kotlin.jvm.internal.Intrinsics;

/**
 * 人物検知画像用
 */
public final class DetectThumbnailView extends View implements View.OnTouchListener {
    /**
     * Created in the constructor; onTouch throws if it is ever null.
     */
    public GestureDetector gestureDetector;
    public DetectThumbnailViewGestureListener gestureListener;

    /**
     * 人物検知サムネイルイベントリスナ
     */
    public final class DetectThumbnailGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            // Returning true on down lets onTouch report the down event as handled. The view then
            // keeps receiving the rest of the event stream, which taps and long presses need.
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            Logger.INSTANCE.logMethod(this, "onDoubleTap", null);
            DetectThumbnailViewGestureListener detectThumbnailViewGestureListener = DetectThumbnailView.this.gestureListener;
            if (detectThumbnailViewGestureListener != null) {
                // Forwarded before the base class runs; the return value stays the base class's.
                detectThumbnailViewGestureListener.onDoubleTap2();
            }
            return super.onDoubleTap(motionEvent);
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            Logger.INSTANCE.logMethod(this, "onLongPress", null);
            DetectThumbnailViewGestureListener detectThumbnailViewGestureListener = DetectThumbnailView.this.gestureListener;
            if (detectThumbnailViewGestureListener != null) {
                detectThumbnailViewGestureListener.onLongPress2();
            }
            super.onLongPress(motionEvent);
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // This fires only after the double-tap timeout passes without a second tap, so a
            // double tap never also produces a single-tap callback.
            Logger.INSTANCE.logMethod(this, "onSingleTapConfirmed", null);
            DetectThumbnailViewGestureListener detectThumbnailViewGestureListener = DetectThumbnailView.this.gestureListener;
            if (detectThumbnailViewGestureListener != null) {
                detectThumbnailViewGestureListener.onSingleTapConfirmed2();
            }
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector2 = this.gestureDetector;
        if (gestureDetector2 != null) {
            // The detector's result becomes the view's touch-handled result.
            return gestureDetector2.onTouchEvent(motionEvent);
        }
        Intrinsics.throwUninitializedPropertyAccessException("gesture");
        throw null;
    }

    public final void setOnDetectThumbnailViewGestureListener(DetectThumbnailViewGestureListener detectThumbnailViewGestureListener) {
        Intrinsics.checkNotNullParameter(detectThumbnailViewGestureListener, "l");
        // Replaces any earlier listener; null is rejected.
        this.gestureListener = detectThumbnailViewGestureListener;
    }

    public DetectThumbnailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.gestureDetector = new GestureDetector(AIApplication.contextHolder.getContext(), new DetectThumbnailGestureListener());
        // Touch handling is wired here, so events are handled as soon as the view is created,
        // before any listener is set.
        setOnTouchListener(this);
    }

    public interface DetectThumbnailViewGestureListener {
        void onDoubleTap2();

        void onLongPress2();

        void onSingleTapConfirmed2();
    }
}

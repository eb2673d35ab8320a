/*
 * Shows an image through the MATRIX scale type and lets the user pan it with one finger, with
 * pinch and fling handled through the two gesture detectors. The constructor hands this view to
 * the scale, gesture and layout listener objects, so its public fields such as fitScale,
 * scaleFactor, touchState and singleTapListener are reachable from them. fitToCenter fills a
 * caller-supplied matrix with a centered fit of the drawable. onTouchEvent first runs its own
 * clamped drag step, then passes the same event to the scale detector for two or more pointers or
 * to the gesture detector for exactly one.
 */
package jp.co.fenrovex.ic.caca.view.widget.zoom;

import util.Logger;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import gesture.ManualGestureListener;
import gesture.ManualLayoutListener;
import gesture.ManualScaleListener;

/**
 * カスタムView画面拡大用ImageView
 */
public final class WidgetManualImageView extends AppCompatImageView {
    /**
     * 親レイアウトリスナー
     */
    public ManualLayoutListener globalLayoutListener;
    /**
     * タッチ座標データ
     */
    public final PointF lastTouch;
    /**
     * Fit -> Center のスケール -> 各端末の描画サイズによる
     */
    public float fitScale;
    /**
     * スケール・ズーム倍率
     */
    public float scaleFactor;
    /**
     * ポインターの個数
     */
    public int pointerLimit;
    /**
     * スケール可能・不可判定
     */
    public boolean isScaleEnabled;
    /**
     * フリック・ズーム可
     */
    public boolean isFlingEnabled;
    /**
     * スケールタッチジェスチャー
     */
    public ScaleGestureDetector scaleDetector;
    /**
     * フリックのタッチジェスチャー
     */
    public GestureDetector gestureDetector;
    /**
     * 自前Matrixをセットするためタッチ状態を保持しておく
     */
    public static final int INITIAL_MODE = 0;
    /**
     * 自前Matrixをセットするためタッチ状態を保持しておく
     */
    private static final int DRAG_MODE = 1;
    /**
     * Holds INITIAL_MODE or DRAG_MODE; within this class only onTouchEvent moves it between the
     * two.
     */
    public int touchState;
    /**
     * シングルタップイベント判定用リスナ
     */
    public OnSingleTapListener singleTapListener;
    /**
     * シングルタップのイベント判定インターフェース
     */
    public interface OnSingleTapListener {
        /**
         * シングルタップイベント
         */
        void onSingleTap();
    }

    public WidgetManualImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        lastTouch = new PointF();
        fitScale = 1f;
        scaleFactor = 1f;
        pointerLimit = 2;
        isFlingEnabled = true;
        isScaleEnabled = true;

        ManualScaleListener scaleListener = new ManualScaleListener(this);
        ManualGestureListener gestureListener = new ManualGestureListener(this);
        // The MATRIX scale type is what makes setImageMatrix in the drag step position the
        // drawable.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);

        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        globalLayoutListener = new ManualLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 画像をセンタリング
     * @param matrix 設定先のマトリクス
     */
    public void fitToCenter(final Matrix matrix) {
        Drawable drawable = getDrawable();
        int drawableWidth = 0;
        int drawableHeight = 0;
        // With no drawable, both the matrix and fitScale are left untouched.
        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
            drawableHeight = drawable.getIntrinsicHeight();
            // fitしているスケールを計算
            fitScale = Math.min(getWidth() / (float) drawableWidth, getHeight() / (float) drawableHeight);
            // マトリックスをリセットし、fitしているスケールを設定
            matrix.reset();
            matrix.setScale(fitScale, fitScale);

            // センタリングするための平行移動を計算
            float dx = (getWidth() - drawableWidth * fitScale) / 2;
            // Leftover space is split evenly: in that example the scaled image is 1080x540, so dx
            // = 0 and dy = (1920 - 540) / 2 = 690.
            float dy = (getHeight() - drawableHeight * fitScale) / 2;

            // Imageマトリックスに平行移動を設定
            matrix.postTranslate(dx, dy);
        }
    }

    /**
     * スケール操作の可-不可を取得する
     * 
     * @return 可-不可
     */
    public final boolean getMIsScaleEnable() {
        return this.isScaleEnabled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // When scaling is disabled the event is not consumed and neither detector sees it.
        if (!isScaleEnabled) return false;
        int action = event.getAction();
        // Masking drops the pointer index bits so secondary-pointer actions compare against the
        // plain action codes.
        int pureAction = action & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();
        switch (pureAction) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only from a single-finger down while idle; lastTouch becomes the
                // reference for the first move delta.
                if (touchState == INITIAL_MODE && pointerCount == 1) {
                    lastTouch.set(event.getX(), event.getY());
                    touchState = DRAG_MODE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == DRAG_MODE) {
                    touchState = INITIAL_MODE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == DRAG_MODE) {
                    Drawable drawable = getDrawable();
                    Matrix drawableMatrix;
                    float[] matrixValues = new float[9];
                    float scaleX;
                    float scaleY;
                    float transX;
                    float transY;
                    float dx;
                    float dy;

                    if (drawable != null) {
                        // Scale and translation are read back from the current image matrix on
                        // every move, so the clamp uses whatever state the matrix has at that
                        // moment.
                        drawableMatrix = getImageMatrix();
                        drawableMatrix.getValues(matrixValues);
                        // マトリクス値から移動量スケールを取得
                        scaleX = matrixValues[Matrix.MSCALE_X];
                        scaleY = matrixValues[Matrix.MSCALE_Y];
                        // マトリクス値からX,Y移動量を取得
                        transX = matrixValues[Matrix.MTRANS_X];
                        transY = matrixValues[Matrix.MTRANS_Y];
                        // 計算
                        dx = event.getX() - lastTouch.x;
                        dy = event.getY() - lastTouch.y;
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        float scaledWidth = drawableWidth * scaleX;
                        float scaledeight = drawableHeight * scaleY;
                        int viewWidth = getWidth();
                        int viewHeight = getHeight();
                        
                        // ドラッグ移動量補正
                        if (Logger.roundValue(scaledWidth) <= viewWidth) {
                            dx = 0f;
                        } else if (0 < dx) {
                            if (0 < transX + dx) {
                                dx = -transX;
                            }
                        } else if (dx < 0) {
                            if (viewWidth > transX + scaledWidth + dx) {
                                dx = viewWidth - (transX + scaledWidth);
                            }
                        }
                        
                        if (Logger.roundValue(scaledeight) <= viewHeight) {
                            dy = 0;
                        } else if (0 < dy) {
                            if (0 < transY + dy) {
                                dy = -transY;
                            }
                        } else {
                            if (viewHeight > transY + scaledeight + dy) {
                                dy = viewHeight - (transY + scaledeight);
                            }
                        }
                        
                        // 平行移動を適用
                        Matrix newMatrix = new Matrix(drawableMatrix);
                        newMatrix.postTranslate(dx, dy);
                        setImageMatrix(newMatrix);
                        // lastTouch moves to the current point after each applied step, so every
                        // delta is measured from the previous move event.
                        lastTouch.set(event.getX(), event.getY());
                    }
                }
                break;
        }
        // Routing is by the pointer count of this event, so a pinch event never reaches the
        // gesture detector and a one-finger event never reaches the scale detector.
        if (pointerCount >= 2) {
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
        } else if (pointerCount == 1) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
        }
        // Every event is consumed while scaling is enabled, so the rest of the gesture sequence
        // keeps coming to this view.
        return true;
    }

    /**
     * スケール操作の可-不可を設定する
     * 
     * @param value 指定フラグ
     */
    public final void setMIsScaleEnable(final boolean value) {
        isScaleEnabled = value;
    }

    /**
     * シングルタップイベントのリスナーをセットする
     * 
     * @param listener シングルタップイベント
     */
    public final void setOnSingleTapListener(final OnSingleTapListener listener) {
        singleTapListener = listener;
    }
}

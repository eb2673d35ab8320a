/*
 * Shows an image through the MATRIX scale type with one-finger panning, pinch and fling through
 * two gesture detectors, and a maxScale value defaulting to 3. When a ViewPager2 is set,
 * onTouchEvent first decides whether the pager may take user input. A single-finger move unlocks
 * it only when the image edge on the side being revealed is already inside the view, and
 * multi-finger input locks it. The same event then goes through a clamped drag step that also
 * re-anchors on ACTION_POINTER_UP. Finally it goes to the scale detector for two or more pointers
 * or to the gesture detector for one. The listener objects built in the constructor receive this
 * view, so its public fields are reachable from them.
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

import gesture.ScaleGestureListener;
import gesture.ScaleLayoutListener;
import gesture.ScaleScaleListener;

import androidx.viewpager2.widget.ViewPager2;

/***
 * WidgetScaleImageView
 * @constructor Pinch-Zoom, Flick(fling), Translate, Scale をサポートし maxScale変更可能な複雑なImageView
 */
public final class WidgetScaleImageView extends AppCompatImageView {
    /**
     * 最大のスケール・ズーム倍率
     */
    public float maxScale;

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * 最大スケールのセッター
     * @param maxScale Max値スケールのサイズ
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * 親レイアウトリスナー
     */
    public ScaleLayoutListener globalLayoutListener;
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
     * 動き（パン）が可能か判定
     */
    public boolean isPanEnabled;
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
     * 
     */
    public interface OnSingleTapListener {
        /**
         * シングルタップイベント
         */
        void onSingleTap();
    }

    public WidgetScaleImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        lastTouch = new PointF();
        // maxScale starts at 3; this class only stores it and exposes it through getMaxScale and
        // setMaxScale.
        maxScale = 3f;
        fitScale = 1f;
        scaleFactor = 1f;
        pointerLimit = 2;
        isPanEnabled = true;
        isScaleEnabled = true;

        ScaleScaleListener scaleListener = new ScaleScaleListener(this);
        ScaleGestureListener gestureListener = new ScaleGestureListener(this);
        // The MATRIX scale type is what makes setImageMatrix in the drag step position the
        // drawable.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);

        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        globalLayoutListener = new ScaleLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
    /**
     * スクロールページャー変数
     */

    public ViewPager2 viewPager;
    /**
     * Set on a single-finger down and used as the origin for the swipe direction, so a move
     * compares the total displacement since the down, not the last step.
     */
    public float downX, downY;  // タッチイベントの開始座標

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isScaleEnabled) return false;
        // With no pager set, the whole paging block is skipped and only the drag and detector
        // handling below runs.
        ViewPager2 pager = viewPager;
        if (pager != null) {
            // スクロールページのロック
            int action = event.getActionMasked();
            float x = event.getX();
            float y = event.getY();
            boolean isEnableScroll = true;
            // isEnableScroll stays true for DOWN, UP and other single-pointer actions, so the
            // pager is unlocked again at the start of each touch.
            if (event.getPointerCount() <= 1) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 現在のタッチ座標を記録
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // フリック量の符号の取得
                        float moveDistX = x - downX;
                        float moveDistY = y - downY;
                        // A zero displacement counts as both right and down.
                        boolean isLeft = moveDistX < 0 ? true : false;
                        boolean isRight = moveDistX >= 0 ? true : false;
                        boolean isUp = moveDistY < 0 ? true : false;
                        boolean isDown = moveDistY >= 0 ? true : false;
                        if (!isPanEnabled) {
                            // パン不可 : ページスクロール不可
                            isEnableScroll = false;
                        } else {
                            // 画像の左右端が表示領域内にある場合のみページスクロール可
                            Drawable drawable = getDrawable();
                            Matrix matrix;
                            float[] values = new float[9];
                            float scaleX;
                            float scaleY;
                            float translateX;
                            float translateY;
                            float imageWidth;
                            float imageHeight;
                            float scaledWidth;
                            float scaledHeight;
                            int cntWidth;

                            // Starts locked; without a drawable the pager stays locked for this
                            // move.
                            isEnableScroll = false;
                            // スクロールページ処理しない
                            if (drawable != null) {
                                // 画像のマトリクスを取得
                                matrix = getImageMatrix();
                                matrix.getValues(values);

                                // マトリクス値から移動量スケールを取得
                                scaleX = values[Matrix.MSCALE_X];
                                scaleY = values[Matrix.MSCALE_Y];

                                // マトリクス値からX,Y移動量を取得
                                translateX = values[Matrix.MTRANS_X];
                                translateY = values[Matrix.MTRANS_Y];

                                // 画像のサイズを取得
                                imageWidth = drawable.getIntrinsicWidth();
                                imageHeight = drawable.getIntrinsicHeight();

                                // 画像を拡大縮小されたサイズを計算
                                scaledWidth = imageWidth * scaleX;
                                scaledHeight = imageHeight * scaleY;

                                // Viewのサイズを取得
                                cntWidth = getWidth();
                                getHeight();
                                if (isRight) {
                                    // 1. 画像の左端が表示領域内にあるかどうか
                                    if (Logger.roundValue(translateX) >= 0) isEnableScroll = true;
                                }
                                if (isLeft) {
                                    // 2. 画像の右端が表示領域内にあるかどうか
                                    if (Logger.roundValue(translateX + scaledWidth) <= cntWidth) isEnableScroll = true;
                                }
                                // 上下方向はスクロール判定に使わない
                                if (isDown) {
                                    Logger.roundValue(translateY);
                                }
                                if (isUp) {
                                    Logger.roundValue(translateY + scaledHeight);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }  // end switch
            } else {
                // 複数本指の場合
                isEnableScroll = false;
            }
            // Applied on every event while a pager is set, so the lock is re-evaluated on each
            // move and two or more pointers always lock it.
            pager.setUserInputEnabled(isEnableScroll);
        }
        int action = event.getAction();
        int pureAction = action & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();
        switch (pureAction) {
            case MotionEvent.ACTION_DOWN:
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
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the reference point moves to a finger that stays (index 1
                // if index 0 lifted, otherwise 0), so the next drag delta after a pinch does not
                // include the distance between the fingers.
                int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remainingIndex), event.getY(remainingIndex));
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

                        // Same rule vertically: viewHeight 1920, transY -100, scaled height 2400
                        // and dy -500 would put the bottom edge at 1800, so dy becomes 1920 - 2300
                        // = -380; a dy of zero also takes the else branch.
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
                        // The shift goes onto a copy that is then set with setImageMatrix, so the
                        // view receives a new matrix object.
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

            float maxWidth = (float) getWidth();
            float maxHeight = (float) getHeight();
            float imageWidth = (float) drawableWidth;
            float imageHeight = (float) drawableHeight;

            // The smaller axis ratio keeps the whole image visible; for a 1080x1920 view and a
            // 1000x3000 image it is min(1.08, 0.64) = 0.64.
            fitScale = Math.min(maxWidth / imageWidth, maxHeight / imageHeight);

            matrix.reset();
            matrix.setScale(fitScale, fitScale);

            // センタリングするための平行移動を計算
            float dx = (getWidth() - drawableWidth * fitScale) / 2;
            // Leftover space is split evenly: in that example the scaled image is 640x1920, so dx
            // = (1080 - 640) / 2 = 220 and dy = 0.
            float dy = (getHeight() - drawableHeight * fitScale) / 2;

            // Imageマトリックスに平行移動を設定
            matrix.postTranslate(dx, dy);
        }
    }
    /**
     * ViewPagerのセッター
     * @param viewPager スクロール制御するページャー
     */
    public final void setViewPager(final ViewPager2 viewPager) {
        // Passing null turns off the paging lock in onTouchEvent, and the pager keeps whatever
        // input-enabled state it was last given.
        this.viewPager = viewPager;
    }
    /**
     * スケール操作の可-不可を取得する
     * 
     * @return 可-不可
     */
    public final boolean getMIsScaleEnable() {
        return this.isScaleEnabled;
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

/*
 * Layout passes fire often, so the drawable and size last fitted are kept and the image is
 * refitted only when one of them changed, the drawable compared by identity. Passes with no image
 * or a zero size fit nothing and leave the remembered values as they were.
 */
package gesture;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;

/**
 * Fits the image to the centre of the view once the view has a size, and again whenever its size
 * or its image changes; the zoom is reset to the fitted scale each time.
 */
public final class ScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final WidgetScaleImageView view;
	private int fittedWidth;
	private int fittedHeight;
	private Drawable fittedDrawable;

	public ScaleLayoutListener(final WidgetScaleImageView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		final Drawable drawable = view.getDrawable();
		final int width = view.getWidth();
		final int height = view.getHeight();
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		if (drawable == fittedDrawable && width == fittedWidth && height == fittedHeight) {
			return;
		}
		// Stored only after the checks pass, so an empty or zero-size pass never counts as fitted.
		fittedDrawable = drawable;
		fittedWidth = width;
		fittedHeight = height;
		final Matrix matrix = new Matrix();
		view.fitToCenter(matrix);
		// scaleFactor is measured from the fitted matrix, so it returns to 1 with the new matrix,
		// dropping any zoom in progress.
		view.scaleFactor = 1f;
		view.setImageMatrix(matrix);
	}
}

/*
 * Keeps the zoom relative to the fitted size in the view's scaleFactor and posts only the change
 * onto the matrix, so the pinch steps compound but never leave the allowed range.
 */
package gesture;

import android.view.ScaleGestureDetector;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetManualImageView;

/**
 * Pinch zoom: scales the image about the pinch centre, between the fitted size (scale factor 1)
 * and three times that size.
 */
public final class ManualScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	/** Largest zoom, relative to the fitted size. */
	public static final float MAX_SCALE = 3f;

	private final WidgetManualImageView view;

	public ManualScaleListener(final WidgetManualImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {
		if (!view.isScaleEnabled || view.getDrawable() == null) {
			return false;
		}
		// Clamped to [1, MAX_SCALE]; e.g. at 2.5 a step of 1.5 asks for 3.75 and is held at 3.
		final float target = Math.max(1f, Math.min(view.scaleFactor * detector.getScaleFactor(), MAX_SCALE));
		// Only the ratio is applied to the current matrix: 3 / 2.5 = 1.2; at a limit the ratio is
		// 1 and the image stops growing or shrinking.
		final float factor = target / view.scaleFactor;
		view.scaleFactor = target;
		ZoomMatrix.scaleAbout(view, factor, detector.getFocusX(), detector.getFocusY());
		return true;
	}
}

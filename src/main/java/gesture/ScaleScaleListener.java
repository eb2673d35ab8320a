/*
 * Keeps the zoom relative to the fitted size in the view's scaleFactor and posts only the change,
 * so pinch steps compound inside the allowed range.
 */
package gesture;

import android.view.ScaleGestureDetector;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;

/**
 * Pinch zoom: scales the image about the pinch centre, between the fitted size (scale factor 1)
 * and the view's maxScale.
 */
public final class ScaleScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	private final WidgetScaleImageView view;

	public ScaleScaleListener(final WidgetScaleImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {
		if (!view.isScaleEnabled || view.getDrawable() == null) {
			return false;
		}
		// The upper limit is read from the view on every step; e.g. maxScale 4 at 3.5 with a step
		// of 1.5 gives 5.25, held at 4.
		final float target = Math.max(1f, Math.min(view.scaleFactor * detector.getScaleFactor(), view.getMaxScale()));
		// The ratio applied to the current matrix, 4 / 3.5 here; at a limit it is 1.
		final float factor = target / view.scaleFactor;
		view.scaleFactor = target;
		ZoomMatrix.scaleAbout(view, factor, detector.getFocusX(), detector.getFocusY());
		return true;
	}
}

/*
 * Reads the view's fields anew on every gesture, so switching panning off or replacing the tap
 * listener takes effect at the next event. A false return leaves the event unconsumed.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;

/**
 * Single-finger gestures: a confirmed single tap goes to the view's single-tap listener, and a
 * fling lets a zoomed image glide on while panning is allowed.
 */
public final class ScaleGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final WidgetScaleImageView view;

	public ScaleGestureListener(final WidgetScaleImageView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		// Read once into a local so the null check and the call use the same listener.
		final WidgetScaleImageView.OnSingleTapListener listener = view.singleTapListener;
		if (listener != null) {
			listener.onSingleTap();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// At the fitted size the image cannot move, so a fling is ignored; without a drawable
		// keepInView could not clamp the glide.
		if (!view.isPanEnabled || view.scaleFactor <= 1f || view.getDrawable() == null) {
			return false;
		}
		ZoomMatrix.fling(view, velocityX, velocityY);
		return true;
	}
}

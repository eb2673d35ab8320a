/*
 * Each step copies the view's current image matrix, applies one change, clamps the translation and
 * writes the result back, so every scale and fling frame ends with the image inside the view.
 * Scale and translation are read back from the matrix, not kept separately. The gesture and scale
 * listeners of both zoom views call it.
 */
package gesture;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Matrix steps shared by the zoomable image views' listeners: fitting the image, scaling about a
 * point, keeping the image inside the view and flinging it.
 */
final class ZoomMatrix {
	/** Length of a fling's glide in milliseconds. */
	private static final long FLING_DURATION_MS = 300L;

	private ZoomMatrix() {
	}

	/**
	 * Scales the image matrix by factor about (focusX, focusY), then pulls the image back inside
	 * the view.
	 */
	static void scaleAbout(final ImageView view, final float factor, final float focusX, final float focusY) {
		// A copy is edited and only the finished result is handed to setImageMatrix.
		final Matrix matrix = new Matrix(view.getImageMatrix());
		matrix.postScale(factor, factor, focusX, focusY);
		keepInView(view, matrix);
		view.setImageMatrix(matrix);
	}

	/**
	 * Adjusts the translation so that an image smaller than the view is centred on that axis and
	 * a larger image leaves no empty margin at either edge.
	 */
	static void keepInView(final ImageView view, final Matrix matrix) {
		final Drawable drawable = view.getDrawable();
		if (drawable == null) {
			return;
		}
		final float[] values = new float[9];
		matrix.getValues(values);
		// Only the scale entries are read, so the clamping takes the matrix to have no rotation or
		// skew.
		final float scaledWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
		final float scaledHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
		final float transX = values[Matrix.MTRANS_X];
		final float transY = values[Matrix.MTRANS_Y];
		matrix.postTranslate(correction(transX, scaledWidth, view.getWidth()), correction(transY, scaledHeight, view.getHeight()));
	}

	private static float correction(final float trans, final float scaledSize, final int viewSize) {
		if (scaledSize <= viewSize) {
			// Smaller than the view on this axis: shift so it is centred, e.g. view 1000, image
			// 600, trans 50 gives 200 - 50 = 150.
			return (viewSize - scaledSize) / 2f - trans;
		}
		if (trans > 0f) {
			// Larger with a gap at the left or top edge: shift that edge back to 0.
			return -trans;
		}
		if (trans + scaledSize < viewSize) {
			// Gap at the right or bottom: e.g. view 1000, image 1500, trans -700 ends at 800, so
			// shift by 200.
			return viewSize - (trans + scaledSize);
		}
		return 0f;
	}

	/**
	 * Lets the image glide on with the fling's velocity, slowing to a stop, and never past its
	 * edges.
	 */
	static void fling(final ImageView view, final float velocityX, final float velocityY) {
		// The total glide is half of velocity times duration, e.g. 2000 px/s over 300 ms gives 300
		// px, spread over the decelerating curve.
		final float distanceX = velocityX * FLING_DURATION_MS / 1000f / 2f;
		final float distanceY = velocityY * FLING_DURATION_MS / 1000f / 2f;
		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(FLING_DURATION_MS);
		animator.setInterpolator(new DecelerateInterpolator());
		// Fraction already applied; each frame moves only by the newly added part, so the steps
		// sum to the whole distance.
		final float[] done = new float[1];
		animator.addUpdateListener(animation -> {
			final float fraction = (Float) animation.getAnimatedValue();
			final float step = fraction - done[0];
			done[0] = fraction;
			// Read anew each frame so a pinch or refit during the glide is kept, and clamped each
			// frame so the image stops at its edge.
			final Matrix matrix = new Matrix(view.getImageMatrix());
			matrix.postTranslate(distanceX * step, distanceY * step);
			keepInView(view, matrix);
			view.setImageMatrix(matrix);
		});
		// A running fling is not stopped, so overlapping flings add their steps together.
		animator.start();
	}
}

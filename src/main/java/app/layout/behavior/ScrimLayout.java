/*
 * Keeps one optional drawable sized to the whole view and drawn after the children. Its alpha is
 * held in scrimAlpha even while no drawable is set. Any change to the drawable or the alpha posts
 * an invalidate for the next animation frame, so an animator can call setScrimAlpha on every
 * frame.
 */
package app.layout.behavior;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * Layout that draws a scrim over its content, faded by an alpha from 0 (hidden) to 255 (opaque)
 * that an animator moves.
 */
public class ScrimLayout extends FrameLayout {
	private Drawable contentScrim;
	private int scrimAlpha;

	public ScrimLayout(final Context context) {
		super(context);
	}

	public ScrimLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentScrim(final Drawable drawable) {
		contentScrim = drawable;
		if (drawable != null) {
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.setAlpha(scrimAlpha);
		}
		// Without a scrim the view needs no draw pass of its own; with one, draw() must run even
		// though the layout has no background.
		setWillNotDraw(drawable == null);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setScrimAlpha(final int alpha) {
		if (alpha != scrimAlpha) {
			if (contentScrim != null) {
				contentScrim.setAlpha(alpha);
			}
			scrimAlpha = alpha;
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public int getScrimAlpha() {
		return scrimAlpha;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (contentScrim != null) {
			contentScrim.setBounds(0, 0, w, h);
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		if (contentScrim != null && scrimAlpha > 0) {
			// mutate() keeps this alpha change from reaching other drawables loaded from the same
			// resource.
			contentScrim.mutate().setAlpha(scrimAlpha);
			contentScrim.draw(canvas);
		}
	}
}

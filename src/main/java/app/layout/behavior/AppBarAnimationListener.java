/*
 * Keeps the collapsing drawable's elevation, and the app bar's status-bar foreground elevation
 * when that is a MaterialShapeDrawable, in step with a running float animation.
 */
package app.layout.behavior;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable collapsingDrawable;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, otherwise this cast throws. The same value goes
        // to both drawables so their elevations match on every frame.
        float animController = (Float)valueAnimator.getAnimatedValue();
        MaterialShapeDrawable collapseDrawable = this.collapsingDrawable;
        collapseDrawable.setElevation(animController);
        Drawable startButton = this.appBarLayout.getStatusBarForeground();
        // The status-bar foreground follows only when it is a MaterialShapeDrawable; other
        // drawables keep their elevation.
        if (startButton instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable)startButton).setElevation(animController);
        }
        Objects.requireNonNull(this.appBarLayout);
    }

    public AppBarAnimationListener(AppBarLayout apBarLayout, MaterialShapeDrawable collapsingDrw) {
        this.appBarLayout = apBarLayout;
        this.collapsingDrawable = collapsingDrw;
    }
}

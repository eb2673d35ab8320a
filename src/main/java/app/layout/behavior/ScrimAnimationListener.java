/*
 * Applies each frame of an integer animation as the scrim alpha of the ScrimLayout.
 */
package app.layout.behavior;

import android.animation.ValueAnimator;

public final class ScrimAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrimLayout collapsingLayout;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int-valued animator, such as one built with ofInt; a float animator
        // would throw here.
        int animatedValue = (Integer)valueAnimator.getAnimatedValue();
        ScrimLayout backgroundPromo = this.collapsingLayout;
        backgroundPromo.setScrimAlpha(animatedValue);
    }

    public ScrimAnimationListener(ScrimLayout clpLayout) {
        this.collapsingLayout = clpLayout;
    }
}

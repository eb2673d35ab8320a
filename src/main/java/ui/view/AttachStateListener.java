/*
 * One-shot listener: on attach it removes itself, then requests an insets pass for the view;
 * detach is ignored.
 */
package ui.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AttachStateListener implements android.view.View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) { }

}

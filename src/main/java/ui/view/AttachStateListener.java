package ui.view;

import android.view.View;

import core.ViewCompat;
import core.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class AttachStateListener implements android.view.View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removed first so the request fires on the first attach only, not on every later
        // reattach.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewPropertyAnimatorCompat> weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        ViewCompat.Api20Impl.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) { }

}

package app.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.DialogFragmentNavigator;

/**
 * Routes lifecycle events by type: 0 goes to NavController, any other value goes to
 * DialogFragmentNavigator. target must be the matching class, or the cast fails.
 */
public final class LifecycleForwarder implements LifecycleEventObserver {
    public final int type;
    public final Object target;

    public LifecycleForwarder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.type) {
            case 0:
                NavController.a((NavController) this.target, owner, event);
                return;
            default:
                DialogFragmentNavigator.b((DialogFragmentNavigator) this.target, owner, event);
                return;
        }
    }
}

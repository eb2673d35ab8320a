package app.listeners;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavBackStackEntry;
import java.lang.reflect.Method;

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
                forwardToBackStack((NavController) this.target, owner, event);
                return;
            default:
                popClosedDialog((DialogFragmentNavigator) this.target, owner, event);
                return;
        }
    }

    /**
     * The host's lifecycle event is passed on to every entry on the controller's back stack, so
     * each destination follows its host. The entry's handler is not public, so it is looked up
     * by name.
     */
    static void forwardToBackStack(NavController controller, LifecycleOwner owner, Lifecycle.Event event) {
        try {
            Method handler = NavBackStackEntry.class.getDeclaredMethod("handleLifecycleEvent", Lifecycle.Event.class);
            handler.setAccessible(true);
            for (NavBackStackEntry entry : controller.getBackStack()) {
                handler.invoke(entry, event);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("NavBackStackEntry cannot take lifecycle events", e);
        }
    }

    /**
     * When a dialog destination stops while its dialog is no longer showing (dismissed by the
     * user), its entry is popped from the back stack.
     */
    static void popClosedDialog(DialogFragmentNavigator navigator, LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            DialogFragment dialogFragment = (DialogFragment) owner;
            if (!dialogFragment.requireDialog().isShowing()) {
                NavHostFragment.findNavController(dialogFragment).popBackStack();
            }
        }
    }
}

/*
 * Cannot be instantiated: the private constructor blocks instances, and the nested marker
 * interface only tags implementing classes as a type.
 */
package app.common;

/**
 * Holder of the marker type {@link Callback}. The only use the app makes of it is
 * {@code app.callback.ViewHelper implements Registry.Callback}; ViewHelper is a bucket of static
 * helpers, so the marker carries no methods and nothing is registered through it.
 */
public final class Registry {

    private Registry() {
    }

    /** Marker interface for the classes that hold the app's static view and name helpers. */
    public interface Callback {
    }
}

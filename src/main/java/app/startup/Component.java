package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A startup component that AppInitializer creates once per process. It names the components it
 * needs, which are created before it, and builds its result from the application context.
 *
 * @param <T> the type of the object the component creates
 */
public interface Component<T> {
	/**
	 * Creates the component's result; AppInitializer caches it by the component's class.
	 */
	T create(Context context);

	/**
	 * The components that must be created before this one; an empty list when there are none.
	 */
	List<Class<? extends Component<?>>> getDependencies();
}

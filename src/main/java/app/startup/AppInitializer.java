/*
 * Discovers startup components named in a metadata bundle and creates each one once, dependencies
 * first. discoverComponents collects the classes whose bundle value equals the androidx_startup
 * string and that implement Component, then passes each to initializeComponent. That method builds
 * a component through its no-argument constructor, initializes its listed dependencies
 * recursively, calls create with the application context, and caches the result by class. The set
 * passed down the recursion holds the classes still being built, and that is how cycles are found.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.fenrovex.ic.caca.R;

public final class AppInitializer {
    /**
     * With double-checked locking, the volatile field lets threads that skip the lock see the
     * instance built inside it; only the first caller's context is kept.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet discoveredComponents;
    public static final Object lock = new Object();
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Keeps the application context so that no activity context is held by the singleton.
        this.context = context.getApplicationContext();
        this.discoveredComponents = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String startupProviderName = context.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            HashSet initializingComponents = new HashSet();
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key, null);
                if (startupProviderName.equals(value)) {
                    Class expectedBaseClass = Component.class;
                    Class componentType = Class.forName(key);
                    if (expectedBaseClass.isAssignableFrom(componentType)) {
                        // Bundle keys are class names. Classes that do not implement Component are
                        // skipped without error, and a class that cannot be found ends the scan
                        // with IllegalTypeException.
                        discoveredComponents.add(componentType);
                    }
                }
            }

            Iterator iterator = discoveredComponents.iterator();
            while (iterator.hasNext()) {
                Class componentType = (Class) iterator.next();
                initializeComponent(componentType, initializingComponents);
            }

        } catch (ClassNotFoundException e) {
            throw new IllegalTypeException(e);
        }
    }

    public final synchronized <T> T initializeComponent(Class<? extends Component<?>> componentType, Set<Class<?>> initializingComponents) {
        boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();
        Object result;
        try {
            if (isTracingEnabled) {
                android.os.Trace.beginSection(componentType.getSimpleName());
            }
            // The cycle check comes before the cache check. If A depends on B and B on A, building
            // A adds A, building B adds B, and B's request for A finds A in the set and throws
            // IllegalStateException, which each enclosing call wraps in IllegalTypeException.
            if (initializingComponents.contains(componentType)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", componentType.getName());
                throw new IllegalStateException(message);
            }
            if (this.initializedComponents.containsKey(componentType)) {
                return (T) this.initializedComponents.get(componentType);
            }
            initializingComponents.add(componentType);
            try {
                Object componentInstance = componentType.getDeclaredConstructor().newInstance();
                Component componentImpl = (Component) componentInstance;
                List dependencies = componentImpl.getDependencies();

                if (!dependencies.isEmpty()) {
                    Iterable iterable = dependencies;
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        Class dependencyType = (Class) iterator.next();
                        if (!this.initializedComponents.containsKey(dependencyType)) {
                            initializeComponent(dependencyType, initializingComponents);
                        }
                    }
                }

                result = componentImpl.create(this.context);
                initializingComponents.remove(componentType);
                this.initializedComponents.put(componentType, result);
            } catch (Throwable e) {
                throw new IllegalTypeException(e);
            }
        } finally {
            android.os.Trace.endSection();
        }
        return (T) result;
    }
}

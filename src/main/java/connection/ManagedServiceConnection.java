package connection;

import android.content.ServiceConnection;

/**
 * A service connection whose binding is owned and released by the code that made it.
 * ServiceConnectionUnbinder unbinds such a connection as given and never looks it up in its map
 * of substitute connections.
 */
public interface ManagedServiceConnection extends ServiceConnection {
}

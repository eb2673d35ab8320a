/*
 * Unbinds a service connection from a context and swallows IllegalArgumentException,
 * IllegalStateException and NoSuchElementException from unbindService. When the connection is not
 * a ManagedServiceConnection and connections has an entry for it, the mapped connection is unbound
 * in its place and the entry is removed. Otherwise the given connection itself is unbound.
 */
package service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import connection.ManagedServiceConnection;

public final class ServiceConnectionUnbinder {

    @Nullable
    public static volatile ServiceConnectionUnbinder instance = null;
    public static final Object lock = new Object();
    /**
     * Maps a caller's connection to the connection that unbind passes to unbindService for it.
     */
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    @SuppressLint("UntrackedBindService")
    public final void unbind(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof ManagedServiceConnection) && this.connections.containsKey(serviceConnection)) {
            // Unbind the connection registered for this one, then forget the mapping
            try {
                try {
                    context.unbindService(this.connections.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                // Runs even if unbindService throws something not caught above, so the entry is
                // removed whatever happens.
                this.connections.remove(serviceConnection);
            }
        } else {
            try {
                // Also used for a ManagedServiceConnection that has an entry in connections; its
                // entry is left in place.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
            }
        }
    }
}

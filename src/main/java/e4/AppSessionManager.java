/*
 * Treats each session as one registered NetworkCallback, held in networkCallback. The platform's
 * callbacks are matched against it under the object's lock, so results from a replaced or released
 * session are dropped. The first onAvailable records the process's earlier binding and binds to
 * the new network, and release later restores that binding. The caller's SetupCallback is taken
 * out under the lock and called outside it, so it hears one result at most and never one after
 * release.
 */
package e4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.wifi.SetupCallback;
import app.wifi.SetupResult;
import jp.co.fenrovex.ic.caca.AIApplication;

/**
 * Internet session used while the phone is joined to the camera's Wi-Fi, which has no internet:
 * it requests a network with internet access, binds the process to it for the firmware server
 * check and, on release, gives the network back and restores the earlier binding.
 */
public final class AppSessionManager {
    public static final AppSessionManager INSTANCE = new AppSessionManager();

    /**
     * Same wait as the camera Wi-Fi request; onUnavailable follows when no network appears.
     */
    private static final int REQUEST_TIMEOUT_MS = 60000;

    /**
     * Identity of the current session; null once released or after onUnavailable.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private SetupCallback pendingCallback;
    /**
     * processBound tells whether previousNetwork holds a binding to restore; previousNetwork may
     * be null when the process had no binding.
     */
    private boolean processBound;
    private Network previousNetwork;

    /**
     * Asks for an internet network and reports once to the callback: SUCCESSFUL when one is bound,
     * TIMEOUT_CONNECTING when none appears in time, ERROR without a connectivity service. An
     * earlier session is released first.
     */
    public final void requestConnectInternet(SetupCallback callback) {
        // Looked up before taking the lock; each call fetches the service anew from the
        // application context.
        final ConnectivityManager connectivityManager = connectivityManager();
        if (connectivityManager == null) {
            // Even on error, the earlier session is ended so its result cannot arrive after the
            // ERROR report.
            release();
            report(callback, SetupResult.ERROR);
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        ConnectivityManager.NetworkCallback requestCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Passes itself so the handler can tell whether this request is still the current
                // one.
                onNetworkAvailable(this, connectivityManager, network);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                onNetworkUnavailable(this);
            }
        };
        // Registration happens inside the lock, so a callback that arrives at once waits until
        // pendingCallback and networkCallback name this session.
        synchronized (this) {
            // release drops the earlier session's pending callback, so that caller is never told a
            // result.
            release();
            pendingCallback = callback;
            networkCallback = requestCallback;
            connectivityManager.requestNetwork(request, requestCallback, REQUEST_TIMEOUT_MS);
        }
    }

    /**
     * Ends the session: the request is withdrawn, a result not yet reported is dropped and, if
     * the process was bound to the internet network, the earlier binding comes back.
     */
    public final synchronized void release() {
        pendingCallback = null;
        ConnectivityManager connectivityManager = connectivityManager();
        // Without the service nothing can be unregistered or rebound, so the state is only
        // forgotten.
        if (connectivityManager == null) {
            networkCallback = null;
            processBound = false;
            return;
        }
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                // Already unregistered by the platform after a timeout.
            }
            networkCallback = null;
        }
        if (processBound) {
            // Restores the binding recorded by the first onAvailable; a null previousNetwork
            // clears the process binding.
            connectivityManager.bindProcessToNetwork(previousNetwork);
            processBound = false;
            previousNetwork = null;
        }
    }

    private void onNetworkAvailable(ConnectivityManager.NetworkCallback source,
            ConnectivityManager connectivityManager, Network network) {
        SetupCallback callback;
        synchronized (this) {
            // A callback of a released session is ignored.
            if (source != networkCallback) {
                return;
            }
            // Only the first bind of a session records the old binding. A later onAvailable for
            // another network rebinds without overwriting it, so release still returns to the
            // network bound before the session.
            if (!processBound) {
                previousNetwork = connectivityManager.getBoundNetworkForProcess();
                processBound = true;
            }
            connectivityManager.bindProcessToNetwork(network);
            // Each onAvailable rebinds, but only the first finds a callback to take; later ones
            // report to null and do nothing.
            callback = takeCallback();
        }
        report(callback, SetupResult.SUCCESSFUL);
    }

    private void onNetworkUnavailable(ConnectivityManager.NetworkCallback source) {
        SetupCallback callback;
        synchronized (this) {
            if (source != networkCallback) {
                return;
            }
            // Cleared here so release does not unregister this request again; any process binding
            // is kept for release to undo.
            networkCallback = null;
            callback = takeCallback();
        }
        report(callback, SetupResult.TIMEOUT_CONNECTING);
    }

    /**
     * The result is reported once: the callback is taken under the lock and called outside it.
     */
    private SetupCallback takeCallback() {
        SetupCallback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    private static void report(SetupCallback callback, SetupResult result) {
        if (callback != null) {
            callback.onSetupResult(result);
        }
    }

    private static ConnectivityManager connectivityManager() {
        Context context = AIApplication.contextHolder.getContext();
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or one of an unexpected type, reads as null, which every caller here
        // treats as no connectivity.
        return systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
    }
}

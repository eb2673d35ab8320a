/*
 * Holds two callback interfaces that declare no methods and serve only as types; the private
 * constructor stops the holder from being created.
 */
package client;

/**
 * Callback types an API client hands its connection work to (ApiDescriptor.ApiClient's
 * checkAvailability and getRemoteService).
 */
public final class ClientCallbacks {
    private ClientCallbacks() {
    }

    /** Told the outcome of a client's availability check. */
    public interface ConnectionInfoCallbacks {
    }

    /** Told when the client has reached the remote service through its account accessor. */
    public interface AccountAccessorCallbacks {
    }
}

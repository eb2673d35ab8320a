/*
 * Subclasses pass the remote binder and descriptor once. asBinder hands back that remote object,
 * so binder identity checks and death links act on the remote side.
 */
package base;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the client-side binder proxies: holds the remote binder and the interface descriptor
 * that each transaction is tagged with.
 */
public abstract class BaseProxy implements IInterface {
    /** The remote object the transactions are sent to. */
    public final IBinder remote;
    /** Interface token written at the start of every request parcel. */
    public final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}

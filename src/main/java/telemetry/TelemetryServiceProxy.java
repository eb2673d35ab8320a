/*
 * Client-side binder proxy that sends TelemetryData to the remote service in a one-way
 * transaction. TelemetryGmsClient wraps the binder in it when no local implementation is found.
 */
package telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import base.BaseProxy;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryServiceProxy extends BaseProxy implements ITelemetryService {
    @Override // telemetry.ITelemetryService
    public final void sendRequest(TelemetryData telemetryRequest) {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        // A leading int of 0 for null, or 1 before the data, tells the receiver whether a
        // parcelable follows.
        if (telemetryRequest == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            telemetryRequest.writeToParcel(obtain, 0);
        }
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and needs no
            // reply parcel.
            remote.transact(1, obtain, null, 1);
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            obtain.recycle();
        }
    }

    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

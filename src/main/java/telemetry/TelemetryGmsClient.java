/*
 * Connection-level client for the remote telemetry service. GmsClient binds using the start
 * action, and createServiceInterface turns the resulting binder into an ITelemetryService: either
 * an object living in this process or a TelemetryServiceProxy that marshals calls.
 * TelemetryClientFactory creates it, and GmsClient reads the feature list and minimum version it
 * reports.
 */
package telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import base.Features;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class TelemetryGmsClient extends GmsClient<IInterface> {
    public TelemetryGmsClient(Context context, Looper looper, ClientSettings clientOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureCallbacks) {
        super(context, looper, 270, clientOptions, connectionCallbacks, failureCallbacks);
    }

    @Override
    public final int getMinApkVersion() {
        return 203390000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return Features.TELEMETRY_FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface.
        if (iBinder == null) {
            return null;
        }
        // This descriptor must stay identical to getServiceDescriptor and to the one
        // TelemetryServiceProxy passes, since the local lookup and the proxy's interface token
        // both match on it.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return iInterfaceQueryLocalInterface instanceof ITelemetryService ? (ITelemetryService) iInterfaceQueryLocalInterface : new TelemetryServiceProxy(iBinder);
    }
}

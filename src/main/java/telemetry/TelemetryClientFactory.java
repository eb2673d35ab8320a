/*
 * Client builder that TelemetryClient registers in its static API, so the GoogleApi framework
 * calls buildClient to create a TelemetryGmsClient on the given looper with the given connection
 * callbacks. The options argument carries nothing and is only cast; settings and callbacks pass
 * straight to the client constructor.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder<TelemetryGmsClient, Api.ApiOptions.NoOptions> {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final TelemetryGmsClient buildClient(Context context, Looper looper, ClientSettings clientOptions, Api.ApiOptions.NoOptions obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureCallbacks) {
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) obj;
        return new TelemetryGmsClient(context, looper, clientOptions, connectionCallbacks, failureCallbacks);
    }
}

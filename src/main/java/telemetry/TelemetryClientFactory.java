package telemetry;

import android.content.Context;
import android.os.Looper;

import api.core.ApiDescriptor;

import client.ClientOptions;

import manager.ConnectionCallbacks;
import manager.FailureCallbacks;

/**
 * Creates the telemetry client for the API descriptor; the options object is ignored.
 */
public final class TelemetryClientFactory extends ApiDescriptor.ClientBuilder {
    @Override // api.core.ApiDescriptor.ClientBuilder
    public final ApiDescriptor.ApiClient buildClient(Context context, Looper looper, ClientOptions clientOptions, Object obj, ConnectionCallbacks connectionCallbacks, FailureCallbacks failureCallbacks) {
        // The cast only checks that the caller passed NoOptions; the value is not used.
        ApiDescriptor.ApiOptions.NoOptions noOptions = (ApiDescriptor.ApiOptions.NoOptions) obj;
        return new TelemetryGmsClient(context, looper, clientOptions, connectionCallbacks, failureCallbacks);
    }
}

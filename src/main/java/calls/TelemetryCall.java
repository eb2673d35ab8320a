/*
 * Runs inside the Play services API call machinery with a connected client. The request object is
 * kept from construction and sent as it is.
 */
package calls;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

import telemetry.ITelemetryService;
import telemetry.TelemetryGmsClient;

/**
 * The remote call of TelemetryClient.sendTelemetry: once the client is connected, the telemetry
 * data goes to the service in one one-way call, and the task completes without a result.
 */
public final class TelemetryCall implements RemoteCall<TelemetryGmsClient, TaskCompletionSource<Void>> {
    public final TelemetryData telemetryRequest;

    public TelemetryCall(TelemetryData telemetryRequest) {
        this.telemetryRequest = telemetryRequest;
    }

    @Override
    public final void accept(TelemetryGmsClient client, TaskCompletionSource<Void> taskCompletionSource) throws RemoteException {
        ((ITelemetryService) client.getService()).sendRequest(telemetryRequest);
        // Reached only after sendRequest returns; a RemoteException from the send propagates out
        // of accept before the result is set.
        taskCompletionSource.setResult(null);
    }
}

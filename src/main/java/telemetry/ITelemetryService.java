package telemetry;

import android.os.IInterface;

import client.TelemetryRequest;

/**
 * Binder interface for the telemetry service with a single call.
 */
public interface ITelemetryService extends IInterface {
    void sendRequest(TelemetryRequest telemetryRequest);
}

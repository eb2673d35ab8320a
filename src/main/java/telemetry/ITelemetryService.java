/*
 * Binder interface with one call that hands TelemetryData to the remote telemetry service.
 */
package telemetry;

import android.os.IInterface;

import com.google.android.gms.common.internal.TelemetryData;

public interface ITelemetryService extends IInterface {
    void sendRequest(TelemetryData telemetryRequest);
}

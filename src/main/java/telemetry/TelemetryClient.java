package telemetry;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import base.Features;

import calls.TelemetryCall;

import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.common.Feature;

import java.util.Objects;

import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import util.Logger;

/**
 * Entry point for sending telemetry through the API manager; it takes no options.
 */
public final class TelemetryClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final TelemetryClientFactory clientFactory;
    public static final Api<Api.ApiOptions.NoOptions> API;

    static {
        // The client key and factory must exist before the descriptor that refers to them is
        // built.
        Api.ClientKey<TelemetryGmsClient> clientKey = new Api.ClientKey<>();
        clientFactory = new TelemetryClientFactory();
        API = new Api<>("ClientTelemetry.API", clientFactory, clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task<Void> sendTelemetry(TelemetryData telemetryRequest) {
        TaskApiCall.Builder<TelemetryGmsClient, Void> builder = TaskApiCall.builder();
        builder.setFeatures(new Feature[]{Features.TELEMETRY_FEATURE});
        // Resolution is not attempted automatically, so a missing feature fails the task.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCall(telemetryRequest));
        // Best effort: the manager's handler thread runs the call once the client is connected,
        // and a failure fails the returned task without a resolution being attempted.
        // The returned task completes later, when the handler runs the call.
        return doBestEffortWrite(builder.build());
    }
}

package telemetry;

import android.content.Context;
import android.os.Handler;

import api.ApiBase;
import api.core.ApiDescriptor;

import base.Features;

import calls.TelemetryCall;

import client.TelemetryRequest;

import feature.Feature;

import java.util.Objects;

import manager.ApiCall;
import manager.ApiManager;
import manager.ExecutionTask;
import manager.FeatureRequest;
import manager.MessageWrapper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import util.Logger;

/**
 * Entry point for sending telemetry through the API manager; it takes no options.
 */
public final class TelemetryClient extends ApiBase<ApiDescriptor.ApiOptions.NoOptions> {
    public static final TelemetryClientFactory clientFactory;
    public static final ApiDescriptor<ApiDescriptor.ApiOptions.NoOptions> API;

    static {
        // The client key and factory must exist before the descriptor that refers to them is
        // built.
        ApiDescriptor.ClientKey clientKey = new ApiDescriptor.ClientKey<>();
        clientFactory = new TelemetryClientFactory();
        API = new ApiDescriptor<>("ClientTelemetry.API", clientFactory, clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, API, ApiBase.Settings.DEFAULT_SETTINGS);
    }

    public final Task sendTelemetry(TelemetryRequest telemetryRequest) {
        ApiCall.Builder builder = new ApiCall.Builder();
        builder.features = new Feature[]{Features.TELEMETRY_FEATURE};
        // Resolution is not attempted automatically, so a missing feature fails the task.
        builder.autoResolve = false;
        builder.remoteCall = new TelemetryCall(telemetryRequest);
        FeatureRequest featureRequest = new FeatureRequest(builder, builder.features, false);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ApiManager apiManager = this.apiManager;
        Logger logger = this.logger;
        Objects.requireNonNull(apiManager);
        // The completion source is registered with the manager before the message that may
        // complete it is posted.
        apiManager.register(taskCompletionSource, 0, this);
        ExecutionTask executionTask = new ExecutionTask(featureRequest, taskCompletionSource, logger);
        Handler handler = apiManager.handler;
        // Message code 4 hands the execution task to the manager's handler thread, tagged with the
        // current request id.
        handler.sendMessage(handler.obtainMessage(4, new MessageWrapper(executionTask, apiManager.requestIds.get(), this)));
        // The returned task completes later, when the handler runs the call.
        return taskCompletionSource.getTask();
    }
}

package location.gps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.parcel.LocationRequestInternal;

import api.core.ApiClient;
import api.core.ApiDescriptor;

import app.settings.PrefsHolder;

import apicall.ApiManager;
import apicall.ListenerHolder;
import apicall.NoOpCallback;
import apicall.PendingApiCall;
import apicall.RegisterMethod;
import apicall.Registration;
import apicall.RegistrationBuilder;
import apicall.RegistrationRunner;
import apicall.UnregisterMethod;

import com.google.android.gms.common.internal.Preconditions;

import util.Logger;
import util.StringUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import fusedlocation.RemoveUpdatesCall;
import fusedlocation.RequestUpdatesCall;

import nordatra.CommonUtil;

import java.util.List;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Passes fused location updates to a GpsLocationListener and tracks GPS on/off changes through a
 * ProvidersChangedReceiver.
 */
public final class GpsLocationTracker extends LocationCallback {

    public FusedLocationProviderClient locationClient;
    public ProvidersChangedReceiver locationReceiver;
    public GpsLocationListener listener;
    public boolean providersEnabled;

    public GpsLocationTracker(Activity activity, GpsLocationListener inListener) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(inListener, "inListener");
        listener = inListener;
        ApiDescriptor<ApiDescriptor.Options.NoOptions> api = LocationServices.API;
        locationClient = new FusedLocationProviderClient(activity);
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(locationResult, "locationResult");
        // Only the last location in the batch is used; an empty batch returns without logging or
        // notifying.
        int s = locationResult.getLocations().size();
        Location latestLocation = null;
        if (s != 0) {
            List<Location> locationList = locationResult.getLocations();
            s--;
            latestLocation = locationList.get(s);
        }
        if (latestLocation == null) {
            return;
        }
        // Stored globally before the listener runs, so the listener already sees the new value.
        AIApplication.lastLocation = latestLocation;
        Logger logger = Logger.INSTANCE;
        String s1 = "GPS 緯度:";
        Location location = AIApplication.lastLocation;
        StringBuilder append = StringUtils.newBuilder(s1).append(location != null ? Double.valueOf(location.getLatitude()) : null)
            .append(", 経度:");
        Location location1 = AIApplication.lastLocation;
        String s2 = append.append(location1 != null ? Double.valueOf(location1.getLongitude()) : null)
            .toString();
        logger.log(this, "onLocationResult", s2);

        GpsLocationListener listener = this.listener;
        if (listener != null) {
            listener.onGpsLocation(locationResult);
        }
    }

    /**
     * Does nothing when GPS is unavailable or the "GpsSend" preference is exactly "OFF"; a missing
     * preference counts as on.
     */
    @SuppressLint(value = {"MissingPermission"})
    public final void startLocationUpdates() {
        if (!CommonUtil.isGpsEnabled()) {
            String s = "GPS非対応.";
            Logger logger = Logger.INSTANCE;
            logger.log(this, "requestLocationUpdates", s);
        } else {
            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
            String s1 = PrefsHolder.preferences.getString("GpsSend", null);
            if (Intrinsics.areEqual("OFF", s1)) {
                String s2 = "[BLE]スマホGPS通知がOFF.";
                Logger logger = Logger.INSTANCE;
                logger.log(this, "requestLocationUpdates", s2);
            } else {
                String s3 = "GPS取得の開始.";
                Logger logger = Logger.INSTANCE;
                logger.log(this, "requestLocationUpdates", s3);
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setWaitForAccurateLocation(true);
                // With the 30 000 ms interval setInterval defaults the fastest interval to 5 000 ms;
                // the next line replaces it with an explicit 15 000 ms.
                locationRequest.setInterval(30000L);
                locationRequest.setFastestInterval(15000L);
                locationRequest.setPriority(100);
                FusedLocationProviderClient _locationClient = this.locationClient;
                // Without a client no request is sent and nothing is reported.
                if (_locationClient != null) {
                    Looper mainLooper = Looper.getMainLooper();
                    LocationRequestInternal locationRequest1 = new LocationRequestInternal(locationRequest, LocationRequestInternal.DEFAULT_CLIENTS, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
                    boolean bl1 = false;
                    // Falls back to the calling thread's looper, which must already be prepared or
                    // checkState throws.
                    if (mainLooper == null) {
                        boolean bl2 = Looper.myLooper() != null ? true : bl1;
                        Preconditions.checkState(bl2, "Can't create handler inside thread that has not called Looper.prepare()");
                        mainLooper = Looper.myLooper();
                    }
                    String s4 = LocationCallback.class.getSimpleName();
                    Preconditions.checkNotNull(mainLooper, "Looper must not be null");
                    // The same holder, and so the same listener key, backs both the request call
                    // and the remove call.
                    ListenerHolder holder = new ListenerHolder<>(mainLooper, this, s4);
                    RemoveUpdatesCall removeCall = new RemoveUpdatesCall(_locationClient, holder);
                    RequestUpdatesCall requestCall = new RequestUpdatesCall(_locationClient, removeCall, this, locationRequest1, holder);
                    RegistrationBuilder builder = new RegistrationBuilder<>();
                    builder.register = requestCall;
                    builder.unregister = removeCall;
                    builder.holder = holder;
                    builder.methodKey = 2436;
                    ListenerHolder.ListenerKey listenerKey = holder.key;
                    Preconditions.checkNotNull(listenerKey, "Key must not be null");
                    ApiClient apiClient = _locationClient;
                    RegisterMethod registerMethod = new RegisterMethod(builder, builder.holder, true, builder.methodKey);
                    UnregisterMethod unregisterMethod = new UnregisterMethod(builder, listenerKey);
                    NoOpCallback callback = NoOpCallback.INSTANCE;
                    // Throws here if the holder's key has already been cleared.
                    Preconditions.checkNotNull(builder.holder.key, "Listener has already been released.");
                    ApiManager manager = apiClient.manager;
                    Objects.requireNonNull(manager);
                    TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
                    int n = builder.methodKey;
                    // Registration is posted to the manager's handler and completes later; nothing
                    // here waits on or reads the task's result.
                    manager.prepareCall(taskSource, n, apiClient);
                    RegistrationRunner operation = new RegistrationRunner(new Registration(registerMethod, unregisterMethod, callback), taskSource);
                    Handler handler = manager.handler;
                    handler.sendMessage(handler.obtainMessage(8, new PendingApiCall(operation, manager.callCounter.get(), apiClient)));
                }
            }
        }
    }

    /**
     * Runs the same checks as startLocationUpdates, evaluated at the time of this call; updates
     * are removed only when both pass and a client exists.
     */
    public final void stopLocationUpdates() {
        String s1 = "GPS取得の停止.";
        String s = s1;
        Logger logger = Logger.INSTANCE;
        logger.log(this, "stopLocationUpdates", s);
        if (!CommonUtil.isGpsEnabled()) {
            String s2 = "GPS非対応.";
            Logger logger2 = Logger.INSTANCE;
            logger2.log(this, "stopLocationUpdates", s2);
        } else {
            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
            String s3 = PrefsHolder.preferences.getString("GpsSend", null);
            if (Intrinsics.areEqual("OFF", s3)) {
                String s4 = "[BLE]スマホGPS通知がOFF.";
                Logger logger3 = Logger.INSTANCE;
                logger3.log(this, "stopLocationUpdates", s4);
            } else {
                FusedLocationProviderClient _locationClient = this.locationClient;
                if (_locationClient != null) {
                    _locationClient.removeLocationUpdates(this);
                }
            }
        }
    }

    /**
     * Replaces the listener and records the GPS state before registering, so the receiver reports
     * only changes made after this point.
     */
    public final void registerProvidersReceiver(Context context, GpsLocationListener _listener) {
       Intrinsics.checkNotNullParameter(context, "context");
       Intrinsics.checkNotNullParameter(_listener, "_listener");
       String obj = null;
        {
            String s = "registerLocationBroadcastReceiver";
            Logger logger = Logger.INSTANCE;
            logger.log(this, s, obj);
        }
        {
            ProvidersChangedReceiver receiver = new ProvidersChangedReceiver(this);
            locationReceiver = receiver;
        }
        {
            listener = _listener;

            providersEnabled = CommonUtil.isGpsEnabled();

            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.location.PROVIDERS_CHANGED");
            context.registerReceiver(locationReceiver, intentfilter);
        }
    }

    public final void unregisterProvidersReceiver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String obj = null;

        {
            String s = "unregisterLocationBroadcastReceiver";
            Logger logger = Logger.INSTANCE;
            logger.log(this, s, obj);
        }
        {
            providersEnabled = CommonUtil.isGpsEnabled();
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is logged, and the reference is cleared either way.
            try {
                ProvidersChangedReceiver receiver = locationReceiver;
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                }
            } catch (IllegalArgumentException illegalargumentexception) {
                Logger logger = Logger.INSTANCE;
                logger.logException(illegalargumentexception);
            }
            locationReceiver = null;
        }
    }

    /**
     * Both callbacks are skipped silently while no listener is set on the tracker.
     */
    public interface GpsLocationListener {
        void onGpsEnabledChanged(boolean enabled);

        void onGpsLocation(LocationResult locationResult);

    }

}

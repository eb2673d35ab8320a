/*
 * Receives fused location updates and passes them on. Each result's newest fix goes into the
 * static AIApplication.lastLocation, is logged, and the whole result goes to the listener.
 * startLocationUpdates asks for updates on the main looper only when CommonUtil.isGpsEnabled() is
 * true and the "GpsSend" preference is not "OFF"; stopLocationUpdates removes them.
 * registerProvidersReceiver creates a ProvidersChangedReceiver that holds a back-reference to this
 * tracker and reads and writes its providersEnabled and listener fields, so those two fields are
 * shared state between the two classes.
 */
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

import com.google.android.gms.common.api.Api;

import app.settings.PrefsHolder;

import com.google.android.gms.common.internal.Preconditions;

import util.Logger;
import util.StringUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import nordatra.CommonUtil;

import java.util.List;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GpsLocationTracker extends LocationCallback {

    /**
     * Assigned only in the constructor, yet every use still checks it for null before calling it.
     */
    public FusedLocationProviderClient locationClient;
    public ProvidersChangedReceiver locationReceiver;
    /**
     * Set by the constructor and replaced by registerProvidersReceiver; both onLocationResult and
     * the providers receiver call whichever listener is stored here.
     */
    public GpsLocationListener listener;
    /**
     * Last GPS-enabled state seen. The receiver notifies the listener only when the current state
     * differs from this value, and register, unregister and the receiver all refresh it.
     */
    public boolean providersEnabled;

    public GpsLocationTracker(Activity activity, GpsLocationListener inListener) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(inListener, "inListener");
        listener = inListener;
        Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
        locationClient = new FusedLocationProviderClient(activity);
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(locationResult, "locationResult");
        // The last entry in the list is taken as the newest fix. With 3 locations, s becomes 2 and
        // index 2 is read. An empty list leaves latestLocation null, so the method returns without
        // touching lastLocation or the listener.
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
        // Written before logging because the log line reads the coordinates back from this static
        // field.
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
            // The listener receives the full result with every location, not only the newest fix
            // stored above.
            listener.onGpsLocation(locationResult);
        }
    }

    @SuppressLint(value = {"MissingPermission"})
    public final void startLocationUpdates() {
        // Two gates must both pass: GPS support, then the user preference. If either fails, the
        // method only logs and no request is made.
        if (!CommonUtil.isGpsEnabled()) {
            String s = "GPS非対応.";
            Logger logger = Logger.INSTANCE;
            logger.log(this, "requestLocationUpdates", s);
        } else {
            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
            // A missing preference returns null, which is not equal to "OFF", so updates still
            // start; only the exact value "OFF" blocks them.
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
                // Asks for updates every 30 s, no faster than every 15 s, and sets
                // waitForAccurateLocation so the first fix can be held back until it is accurate.
                locationRequest.setWaitForAccurateLocation(true);
                // With the 30 000 ms interval setInterval defaults the fastest interval to 5 000 ms;
                // the next line replaces it with an explicit 15 000 ms.
                locationRequest.setInterval(30000L);
                locationRequest.setFastestInterval(15000L);
                locationRequest.setPriority(100);
                FusedLocationProviderClient _locationClient = this.locationClient;
                if (_locationClient != null) {
                    Looper mainLooper = Looper.getMainLooper();
                    boolean bl1 = false;
                    // If getMainLooper returns null, the current thread's looper is used instead;
                    // checkState throws IllegalStateException when that thread has no looper
                    // either.
                    if (mainLooper == null) {
                        boolean bl2 = Looper.myLooper() != null ? true : bl1;
                        Preconditions.checkState(bl2, "Can't create handler inside thread that has not called Looper.prepare()");
                        mainLooper = Looper.myLooper();
                    }
                    // The client registers the callback on the looper and completes the task later; nothing
                    // here waits on or reads the task's result.
                    _locationClient.requestLocationUpdates(locationRequest, this, mainLooper);
                }
            }
        }
    }

    /**
     * Runs the same checks as startLocationUpdates, evaluated at the time of this call; updates
     * are removed whenever a client exists, whatever the checks report.
     */
    public final void stopLocationUpdates() {
        // The stop message is logged before any check, so it appears even when the checks log
        // their own reason next.
        String s1 = "GPS取得の停止.";
        String s = s1;
        Logger logger = Logger.INSTANCE;
        logger.log(this, "stopLocationUpdates", s);
        if (!CommonUtil.isGpsEnabled()) {
            String s2 = "GPS非対応.";
            Logger logger2 = Logger.INSTANCE;
            logger2.log(this, "stopLocationUpdates", s2);
            if (this.locationClient != null) {
                this.locationClient.removeLocationUpdates(this);
            }
        } else {
            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
            String s3 = PrefsHolder.preferences.getString("GpsSend", null);
            if (Intrinsics.areEqual("OFF", s3)) {
                String s4 = "[BLE]スマホGPS通知がOFF.";
                Logger logger3 = Logger.INSTANCE;
                logger3.log(this, "stopLocationUpdates", s4);
                if (this.locationClient != null) {
                    this.locationClient.removeLocationUpdates(this);
                }
            } else {
                FusedLocationProviderClient _locationClient = this.locationClient;
                if (_locationClient != null) {
                    _locationClient.removeLocationUpdates(this);
                }
            }
        }
    }

    /**
     * Replaces the listener given to the constructor, so later location results and GPS-state
     * changes go to _listener.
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
            // The field must be set before registerReceiver below, because that call passes
            // locationReceiver. Each call creates a new receiver and overwrites this field.
            locationReceiver = receiver;
        }
        {
            listener = _listener;

            // Snapshot taken before registering, so the first broadcast is compared against the
            // state at registration time.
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
            // Refreshed so a later registration or check starts from the current state.
            providersEnabled = CommonUtil.isGpsEnabled();
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. It is logged and not rethrown, and the field is cleared afterwards
            // either way, so a second call skips the unregister.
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
     * onGpsEnabledChanged is called by ProvidersChangedReceiver and onGpsLocation by
     * onLocationResult, both on whichever listener the tracker currently holds.
     */
    public interface GpsLocationListener {
        void onGpsEnabledChanged(boolean enabled);

        void onGpsLocation(LocationResult locationResult);

    }

}

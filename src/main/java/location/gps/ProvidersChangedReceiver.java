/*
 * Handles "android.location.PROVIDERS_CHANGED" broadcasts for a GpsLocationTracker. It compares
 * CommonUtil.isGpsEnabled() with the tracker's providersEnabled, and only on a change it logs,
 * stores the new value in the tracker and notifies the tracker's current listener.
 */
package location.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.Logger;

import nordatra.CommonUtil;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProvidersChangedReceiver extends BroadcastReceiver {
    public final GpsLocationTracker tracker;

    public ProvidersChangedReceiver(GpsLocationTracker locationAccessor) {
        super();
        Intrinsics.checkNotNullParameter(locationAccessor, "locationAccessor");
        tracker = locationAccessor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        {
            GpsLocationTracker tracker = this.tracker;
            Objects.requireNonNull(tracker);
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            if (Intrinsics.areEqual(intent.getAction(), "android.location.PROVIDERS_CHANGED")) {
                boolean isGpsEnabled = CommonUtil.isGpsEnabled();
                // Repeated broadcasts with an unchanged state do nothing. For example, stored
                // false and now true logs, stores true and notifies once. A further broadcast
                // while still true is skipped.
                if (isGpsEnabled != tracker.providersEnabled) {
                    String s = action;
                    Logger logger = Logger.INSTANCE;
                    logger.log(tracker, "onReceive", "action = " + s);
                    tracker.providersEnabled = isGpsEnabled;

                    GpsLocationTracker.GpsLocationListener listener = tracker.listener;
                    if (listener != null) {
                        // The value passed to the listener comes from a fresh isGpsEnabled call,
                        // not from the isGpsEnabled variable read above.
                        boolean enabled = CommonUtil.isGpsEnabled();
                        listener.onGpsEnabledChanged(enabled);
                    }
                }
            }
        }
    }

}

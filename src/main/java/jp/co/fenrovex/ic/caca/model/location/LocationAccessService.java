package jp.co.fenrovex.ic.caca.model.location;

import a6.Logger;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import g4.PrefsHolder;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import nordatra.CommonUtil;

import y.n_2;
import y.o_2;

/**
 * Foreground-only service: it posts one notification and keeps no binding clients, so onBind
 * always returns null.
 */
public final class LocationAccessService extends Service {
    public LocationAccessService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.AnalyticsLogger.log(this, "onStartCommand", "Service started.");
        // The location-update text is the default; it is replaced below when location is
        // unavailable or sending is turned off.
        String text = this.getString(R.string.gl_notification_location_update);
        boolean isConnected = CommonUtil.isLocationAvailable();
        // A missing "GpsSend" preference reads as null, which is not "OFF", so the location-update
        // text is kept.
        String sendConfig = PrefsHolder.preferences.getString("GpsSend", null);
        // Use the connected text when the location is not available or not sent.
        if (!isConnected || "OFF".equals(sendConfig)) {
            text = this.getString(R.string.gl_notification_connected);
        }

        AIApplication.ContextHolder holder2 = AIApplication.contextHolder;
        Context context = holder2.getContext();
        o_2 builder = new o_2(holder2.getContext(), "jp.co.fenrovex.ic.caca.model.notification");
        builder.p.icon = R.drawable.notification;
        builder.e(context.getString(R.string.app_name));
        builder.d(text);
        builder.i = false;
        builder.h = Notification.PRIORITY_DEFAULT;
        builder.c();
        builder.g(text);
        builder.m = Notification.VISIBILITY_PRIVATE;
        n_2 style = new n_2();
        style.c(text);
        builder.f(style);

        Notification notification = builder.a();
        // Notification id 1 is fixed, so a repeated start replaces the same foreground
        // notification instead of adding another.
        startForeground(1, notification);
        // The service is not recreated after the process is killed.
        return START_NOT_STICKY;
    }
}

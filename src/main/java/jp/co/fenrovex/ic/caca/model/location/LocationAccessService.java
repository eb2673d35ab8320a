/*
 * Runs a foreground service whose only work is to post an ongoing notification. Each start command
 * picks the text from whether location is enabled and from the "GpsSend" preference. It then
 * builds the notification on the channel ID that LaunchActivity creates and promotes the service
 * to the foreground with it.
 */
package jp.co.fenrovex.ic.caca.model.location;

import util.Logger;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.settings.PrefsHolder;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import nordatra.CommonUtil;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;

public final class LocationAccessService extends Service {
    public LocationAccessService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.AnalyticsLogger.log(this, "onStartCommand", "Service started.");
        String text = this.getString(R.string.gl_notification_location_update);
        boolean isConnected = CommonUtil.isLocationEnabled();
        // The preference may be absent; a null value counts as sending, so only the exact string
        // "OFF" switches to the connected text.
        String sendConfig = PrefsHolder.preferences.getString("GpsSend", null);
        // Use the connected text when the location is not available or not sent.
        if (!isConnected || "OFF".equals(sendConfig)) {
            text = this.getString(R.string.gl_notification_connected);
        }

        AIApplication.ContextHolder holder2 = AIApplication.contextHolder;
        Context context = holder2.getContext();
        Builder builder = new Builder(holder2.getContext(), "jp.co.fenrovex.ic.caca.model.notification");
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(text);
        builder.setShowWhen(false);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setOngoing(true);
        builder.setTicker(text);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        BigTextStyle style = new BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);

        Notification notification = builder.build();
        // Notification ID 1 is reused on every start, so a repeated start replaces the same
        // notification instead of adding another one.
        startForeground(1, notification);
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }
}

/*
 * Builds a notification from a single message string, taking the Context from the application-wide
 * holder, so callers need no Context of their own.
 */
package o2;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import w1.NotificationChannels;

/**
 * Builds the ongoing notification a foreground service shows while it runs, on the app's camera
 * channel, with the same look as LocationAccessService's.
 */
public final class NotificationFactory {
    private NotificationFactory() {
    }

    /** The message is both the collapsed text and the expanded big text. */
    public static Notification create(String message) {
        Context context = AIApplication.contextHolder.getContext();
        // On Android 8.0 and later the channel must already exist, or the notification is not
        // shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.CAMERA.id);
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setShowWhen(false);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Ongoing, so the user cannot swipe it away while the service runs.
        builder.setOngoing(true);
        builder.setTicker(message);
        // Private visibility hides the message text on a secure lock screen and shows only the
        // basic notification there.
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
        return builder.build();
    }
}

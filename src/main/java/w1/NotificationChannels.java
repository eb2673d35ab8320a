/*
 * One-constant enum that keeps the app's notification channel id in a single place.
 */
package w1;

/**
 * The app's notification channels. LaunchActivity creates the one channel at start-up; the
 * foreground services post their notifications on it.
 */
public enum NotificationChannels {
    CAMERA("jp.co.fenrovex.ic.caca.model.notification");

    /** Channel id given to NotificationChannel and NotificationCompat.Builder. */
    public final String id;

    NotificationChannels(String id) {
        // Channel creation and posting must both read the id from here so that they use the same
        // string.
        this.id = id;
    }
}

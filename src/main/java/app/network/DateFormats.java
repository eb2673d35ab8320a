/*
 * Holds shared SimpleDateFormat instances with an English locale for an ISO-style date-time with a
 * numeric zone offset, a plain date and a 24-hour time.
 */
package app.network;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {

    public static final SimpleDateFormat isoDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

}

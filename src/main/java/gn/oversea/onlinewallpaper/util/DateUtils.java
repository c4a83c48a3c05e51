/*
 * Wraps the system clock and formats a millisecond time as a local date and time.
 */
package gn.oversea.onlinewallpaper.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the feedback records.
 */
public class DateUtils {

    private DateUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDateTime(long millis) {
        // A new formatter on each call, so callers on different threads share no SimpleDateFormat;
        // the clock is 24-hour, in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}

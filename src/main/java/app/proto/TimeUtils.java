package app.proto;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the journals report them: local date and time to the second.
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return formatTimestamp(System.currentTimeMillis());
    }

    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * A server time as a day: milliseconds since the epoch, or a "yyyy-MM-dd HH:mm:ss" text, shown
     * as "yyyy-MM-dd"; any other text is shown as it came.
     */
    public static String formatTime(Context context, String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        if (time.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(time)));
        }
        return time.length() > 10 && time.charAt(10) == ' ' ? time.substring(0, 10) : time;
    }
}

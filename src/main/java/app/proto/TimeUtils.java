package app.proto;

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
}

/*
 * Formats and parses timestamps for display. Relative labels ("刚刚", minutes, hours or days ago)
 * come from formatRelativeTime, which falls back to an absolute date pattern once the gap exceeds
 * ten days; formatTimeAgo and formatIsoTimeAgo both lead into it. Absolute formatting goes through
 * formatMillisInZone, which the seconds and zone variants wrap. The parsing helpers return
 * fallback values instead of throwing.
 */
package app.proto;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils4 {
    private static final long MILLIS_PER_MINUTE = 60000;
    private static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    private static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    private static final long MILLIS_PER_10_DAYS = MILLIS_PER_DAY * 10;
    private static final long LEGACY_OFFSET_MILLIS = -1702967296l;

    /**
     * Captured once when the class loads, so formatMillis keeps using this zone even if the device
     * zone changes later.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    /**
     * The argument is an epoch time in seconds, and ago is the milliseconds elapsed since then; a
     * time 90 minutes back gives ago = 5,400,000, which formatRelativeTime renders as "1小时前".
     */
    public static String formatTimeAgo(long secondsAgo, boolean omitTime) {
        long ago = System.currentTimeMillis() - secondsAgo * 1000;
        return formatRelativeTime(secondsAgo, omitTime, ago);
    }

    /**
     * Bands are inclusive at the top with whole units rounded down, so exactly 60,000 ms is still
     * "刚刚" and exactly one hour gives "60分钟前"; a future time gives a negative ago and also lands
     * on "刚刚". Beyond ten days the date is formatted from secondsAgo.
     */
    private static String formatRelativeTime(long secondsAgo, boolean omitTime, long ago) {
        if (ago <= MILLIS_PER_MINUTE) {
            return "刚刚";
        } else if (ago <= MILLIS_PER_HOUR) {
            int minutes = (int) (ago / MILLIS_PER_MINUTE);
            return String.format("%d分钟前", minutes);
        } else if (ago <= MILLIS_PER_DAY) {
            int hours = (int) (ago / MILLIS_PER_HOUR);
            return String.format("%d小时前", hours);
        } else if (ago <= MILLIS_PER_10_DAYS) {
            int days = (int) (ago / MILLIS_PER_DAY);
            return String.format("%d天前", days);
        }
        // Used only to compare calendar years with now; formatting below
        // uses the seconds directly.
        long timestamp = 1000 * secondsAgo;
        Date before = new Date(timestamp);
        Date now = new Date();
        String pattern = "yyyy-MM-dd";
        // Date.getYear uses the default zone, so years are compared in local time.
        if (before.getYear() == now.getYear()) {
            // In the current year the year part is dropped from the pattern.
            pattern = "MM-dd";
        }

        // Without omitTime the time of day is appended, giving "MM-dd HH:mm" or "yyyy-MM-dd
        // HH:mm".
        if (!omitTime) {
            pattern += " HH:mm";
        }
        return formatSeconds(secondsAgo, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatMillisInZone(millis, pattern, DEFAULT_TIME_ZONE);
    }

    public static String formatSeconds(long seconds, String pattern) {
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        return formatMillis(millis, pattern);
    }

    /**
     * A null zone leaves the formatter on the JVM default zone read when it is constructed, unlike
     * formatMillis, which uses the zone captured at class load.
     */
    public static String formatSecondsNoZone(long seconds, String pattern) {
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        return formatMillisNoZone(millis, pattern);
    }

    public static String formatMillisNoZone(long millis, String pattern) {
        return formatMillisInZone(millis, pattern, null);
    }

    /**
     * A new formatter is built on each call, so no formatter state is shared between callers; it
     * uses the default locale.
     */
    public static String formatMillisInZone(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(millis);
    }

    public static String formatSecondsInZone(long seconds, String pattern, TimeZone timeZone) {
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        return formatMillisInZone(millis, pattern, timeZone);
    }

    /**
     * Shows at most two units, with the smaller one truncated: 3,725 s is 3,725,000 ms, over an
     * hour, so 1 hour plus (3,725,000 % 3,600,000) / 60,000 = 2 minutes gives "1小时2分". Exactly
     * 3,600 s shows "60分钟".
     */
    public static String formatDuration(long seconds, boolean highlight) {
        long timestamp = 1000 * seconds;
        if (timestamp <= MILLIS_PER_MINUTE) {
            int s = (int) (timestamp / 1000);
            return String.format("%d秒", s);
        } else if (timestamp <= MILLIS_PER_HOUR) {
            int ss = (int) ((timestamp % MILLIS_PER_MINUTE) / 1000);
            if (ss > 0) {
                return String.format("%d分钟%d秒", (int) (timestamp / MILLIS_PER_MINUTE), ss);
            }
            return String.format("%d分钟", (int) (timestamp / MILLIS_PER_MINUTE));
        } else if (timestamp <= MILLIS_PER_DAY) {
            int mm = (int) ((timestamp % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
            if (mm > 0) {
                return String.format("%d小时%d分", (int) (timestamp / MILLIS_PER_HOUR), mm);
            }
            return String.format("%d小时", (int) (timestamp / MILLIS_PER_HOUR));
        } else if (timestamp <= MILLIS_PER_10_DAYS) {
            int hh = (int) ((timestamp % MILLIS_PER_DAY) / MILLIS_PER_HOUR);
            if (hh > 0) {
                return String.format("%d天%d小时", (int) (timestamp / MILLIS_PER_DAY), hh);
            }
            return String.format("%d天", (int) (timestamp / MILLIS_PER_DAY));
        }

        // From ten up to thirty days (2,592,000,000 ms, the same value as MILLIS_PER_DAY * 30
        // below), only whole days are shown.
        if (timestamp < 2592000000L) {
            return String.format("%d天", (int) (timestamp / MILLIS_PER_DAY));
        }
        // From 30 days on, months are counted as 30-day blocks and the rest in whole days: 45 days
        // gives "1月15天".
        int dd = (int) ((timestamp % 2592000000L) / MILLIS_PER_DAY);
        if (dd > 0) {
            return String.format("%d月%d天", (int) (timestamp / (MILLIS_PER_DAY * 30)), dd);
        }
        return String.format("%d月", (int) (timestamp / (MILLIS_PER_DAY * 30)));
    }

    /**
     * Keeps only the first 19 characters, the date-and-seconds part, so fractional seconds or a
     * zone suffix are cut off before parsing. Parsing and formatting both use the default zone, so
     * the wall-clock fields carry through unchanged. On any failure the input comes back as it
     * stands (possibly truncated), and a null input comes back as null.
     */
    public static String formatIsoDate(String iso, String pattern) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (iso != null && iso.length() >= 19) {
            iso = iso.substring(0, 19);
        }
        try {
            Date time = parser.parse(iso);
            return formatMillisNoZone(time.getTime(), pattern);
        } catch (Exception e) {
            e.printStackTrace();
            return iso;
        }
    }

    /**
     * Unlike formatIsoDate, this reads the string as UTC, then passes the epoch seconds and the
     * elapsed millis to formatRelativeTime with omitTime set to false. Any parse failure returns
     * "unknown".
     */
    public static String formatIsoTimeAgo(String s, boolean showDate) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = parser.parse(s);
            long millis = date.getTime();
            long ago = System.currentTimeMillis() - millis;
            return formatRelativeTime(millis / 1000, false, ago);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }


    /**
     * Parses in the default zone; a failure, including a null input, yields 0 rather than an
     * exception.
     */
    public static Long parseIsoMillis(String isoDateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = format.parse(isoDateTime);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Uses only the raw offset, with no daylight-saving shift; in a UTC+8 zone it subtracts
     * 28,800,000 ms, and toLocalMillis adds the same amount.
     */
    public static long toUtcMillis(long millis) {
        return millis - TimeZone.getDefault().getRawOffset();
    }

    public static long toLocalMillis(long millis) {
        return millis + TimeZone.getDefault().getRawOffset();
    }

    /**
     * The default-zone parse plus the raw offset gives the wall-clock fields read as if they were
     * UTC. An empty or unparsable string falls back to the current time through parseDate.
     */
    public static long parseLocalDateTimeMillis(String time) {
        return toLocalMillis(parseDate(time, "yyyy-MM-dd HH:mm:ss").getTime());
    }

    /**
     * Never returns null: null or empty text, or a parse error, yields the current time.
     */
    public static Date parseDate(String text, String pattern) {

        if (TextUtils.isEmpty(text)) {
            return new Date();
        }
        SimpleDateFormat parser = new SimpleDateFormat(pattern);

        try {
            return parser.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Date();
    }


    /**
     * Whole days from time2 to time1, truncated toward zero, so 1.9 days gives 1 and -1.9 gives
     * -1.
     */
    public static int daysBetween(long time1, long time2) {
        int days = (int) ((time1 - time2) / 1000 / 86400);

        return days;
    }
}

/*
 * Converts between day strings ("yyyy-MM-dd"), offset timestamps ("yyyy-MM-dd'T'HH:mm:ssZ") and
 * epoch milliseconds, and compares days. Every method builds its own SimpleDateFormat instances
 * per call, so no formatter is shared between calls or threads. When input cannot be parsed, the
 * converters fall back to the current time instead of throwing, compareDates reports 0 and
 * isAfterToday reports false. The two range formatters build on the single-value converters, and
 * isAfterToday and toIsoEndOfDay use the fixed one-day length.
 */
package app.proto;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils5 {
    private static final long ONE_SECOND_MILLIS = 1000;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, a fixed day length used by isAfterToday and
     * toIsoEndOfDay.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * ONE_SECOND_MILLIS;

    /**
     * @param dateStr    时间字符串
     * @return Date      String转Date
     */

    public static Date parseDate(String dateStr) {
        // Any exception thrown while parsing lands in the catch and yields the current time, so a
        // caller cannot tell a failed parse from "now".
        Date date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * @param currentTime    当前时间
     * @param edTime            结束时间
     * @return int　　　　　　　　返回0 = 相同，－1时间小于结束时间，1时间大于结束时间
     */
    public static int compareDates(String currentTime, String edTime,int serverTime) {
        // Both strings are read as local midnight of their day. A non-zero serverTime is
        // subtracted from the first value's millis before the difference is taken, and only the
        // sign of r decides the result. Example: equal days with serverTime 0 give r = 0 and
        // return 0.
        long r = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (serverTime == 0) {
                r = simpleDateFormat.parse(currentTime).getTime() - simpleDateFormat.parse(edTime).getTime();
            } else {
                r = (simpleDateFormat.parse(currentTime).getTime() - serverTime) - simpleDateFormat.parse(edTime).getTime();
            }
            if (r > 0) {
                return 1;
            } else if (r < 0) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure also returns 0, which callers cannot tell apart from equal days.
            return 0;
        }
    }

    public static long parseIsoTimestamp(String isoDateTime) {
        // Z in the pattern reads a numeric offset such as +0800. On a ParseException the result
        // falls back to System.currentTimeMillis().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = sdf.parse(isoDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = (date == null ? System.currentTimeMillis() : date.getTime());
        return timestamp;
    }

    public static String formatDateRange(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        } else {
            // Each end is reduced to yyyy-MM-dd and its dashes become dots, giving
            // yyyy.MM.dd-yyyy.MM.dd, where the single remaining dash is the separator.
            String start = DateUtils5.toDateString(startTime).replace("-", ".");
            String end = DateUtils5.toDateString(endTime).replace("-", ".");
            return start + "-" + end;
        }
    }

    /**
     * Parses an offset timestamp and reprints only its day in the default time zone. The printed
     * day can differ from the one written in the string when the two offsets differ, and a failed
     * parse prints today.
     */
    public static String toDateString(String isoDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = sdf.parse(isoDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = (date == null ? System.currentTimeMillis() : date.getTime());
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatDateRangeLenient(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        } else {
            // Works like formatDateRange but goes through the lenient converter, which also
            // accepts millisecond timestamps ending in a literal Z.
            String start = DateUtils5.toDateStringLenient(startTime).replace("-", ".");
            String end = DateUtils5.toDateStringLenient(endTime).replace("-", ".");
            return start + "-" + end;
        }
    }

    public static String toDateStringLenient(String isoDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Fallback pattern for a literal trailing Z with a fraction; the uppercase "SSS" is the
        // millisecond field.
        SimpleDateFormat zSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            // The offset pattern is tried first, and only its ParseException moves on to zSdf.
            date = sdf.parse(isoDateTime);
        } catch (ParseException e) {
            try {
                // The quoted Z is matched as plain text, so these fields are read in the default
                // time zone rather than as UTC.
                date = zSdf.parse(isoDateTime);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        long timestamp = (date == null ? System.currentTimeMillis() : date.getTime());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Reads a day string as local midnight and prints it with the local offset, so the time part
     * is always T00:00:00 followed by an offset such as +0800, unless the parse fails and the
     * current instant is printed.
     */
    public static String toIsoDateTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timastamp = (date == null ? System.currentTimeMillis() : date.getTime());
        return sdf.format(new Date(timastamp));
    }

    public static boolean isAfterToday(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return false;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = dateFormat.parse(dateString);
            long timestamp = date.getTime();

            // True while the value from getServerTime() is still before the end of the given day,
            // that is, midnight plus 86,400,000 minus that value stays positive. Example: for
            // midnight M and a server time of M + 3,600,000, the sum is 82,800,000 > 0, so the
            // result is true. Empty input or a parse failure returns false.
            return (timestamp + ONE_DAY_MILLIS - AppPreferences.getInstance().getServerTime()) > 0 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String toIsoEndOfDay(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = (date == null ? System.currentTimeMillis() : date.getTime());
        // Local midnight plus one day minus one second is 23:59:59 of the same day, printed with
        // the local offset. After a failed parse the arithmetic starts from the current instant
        // instead of midnight.
        return sdf.format(new Date(timestamp + ONE_DAY_MILLIS - ONE_SECOND_MILLIS));
    }
}

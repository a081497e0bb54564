/*
 * Static helpers for text and time display: a digit check, a count formatter and two time
 * converters that fall back to their input on any exception, plus two ISO-style timestamp
 * builders.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZoneFormatUtils {

    /**
     * 校验字符串是否全部为数值
     *
     * @return 全部为数值 返回 true 有不是数值的 返回 false
     */
    public static boolean isNumeric(String str) {
        // Null and empty input give false. Character.isDigit also accepts non-ASCII digits, while
        // '-1' and '1.5' give false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatTime(Context context, long time) {
        try {
            return NumberFormats.formatWanCountLong(context, time);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls back to the plain number, so 12345 becomes '12345'.
            return String.valueOf(time);
        }
    }

    /**
     * 获得动态时间差
     */
    public static String convertWithSession(String time) {
        try {
            return DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), time);
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String convertString(String time) {
        try {
            return DateTimeUtils.formatIsoToMinute(time);
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String getRecentIsoTimestamp() {
        // Three seconds before now, formatted in the device's default time zone, with 'Z'
        // appending a numeric offset such as +0800. Each call builds its own formatter, so no
        // SimpleDateFormat instance is shared between threads.
        long recentTime = System.currentTimeMillis() - 3 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return sdf.format(new Date(recentTime));
    }

    /** The current time, in the same ISO form as the server's createdTime. */
    public static String getCurrentTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return sdf.format(new Date());
    }
}

/*
 * Formats timestamps as Chinese relative phrases, readable durations or pattern strings, and
 * converts between ISO strings, epoch milliseconds and raw-offset-shifted values. Relative
 * formatting sends both second timestamps and ISO strings through formatRelativeOrDate, which
 * falls back to a dated pattern. Seconds-based entry points multiply by 1000 before delegating to
 * the millisecond formatters. Every method builds its own SimpleDateFormat per call, so no
 * formatter state is shared between threads.
 */
package app.proto;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 主要负责时间格式化及格式转换相关工作.
 */
public class TimeFormatter {
    /**
     * Captured once at class load, so a later device zone change affects formatMillisLocal and the
     * parsers but not formatMillis.
     */
    public static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();
    private static final long SENTINEL_MILLIS = -1702967296; // 30天的毫秒数按int计算溢出后的值
    private static final long MINUTE_MILLIS = 60 * 1000;
    private static final long HOUR_MILLIS = MINUTE_MILLIS * 60;
    private static final long DAY_MILLIS = HOUR_MILLIS * 24;
    private static final long TEN_DAYS_MILLIS = DAY_MILLIS * 10;

    /**
     * 将以秒为单位的时间戳转换成相对时间或日期.
     *
     * @param timestamp 以秒为单位的时间戳, 即中绝对标准时间，如毫秒为单位时间戳 1347534267355毫秒(milliseconds), 折算单位为秒的话，为1347534267秒(seconds)
     * @param useTime   如果是日期的话，为false时在日期后附加时间
     */
    public static String formatRelativeTime(long timestamp, boolean useTime) {
        // A timestamp in the future gives a negative diff, which falls into the first branch. For
        // a timestamp 90 minutes ago, diff is 5,400,000 ms, which passes the day check and
        // truncates to 1小时前.
        final long diff = System.currentTimeMillis() - timestamp * 1000;
        return formatRelativeOrDate(timestamp, useTime, diff);

    }

    /**
     * 将以秒为单位的时间戳转换成相对时间或日期.
     *
     * @param timestamp 以秒为单位的时间戳, 即中绝对标准时间，如毫秒为单位时间戳 1347534267355毫秒(milliseconds), 折算单位为秒的话，为1347534267秒(seconds)
     * @param useTime   如果是日期的话，为false时在日期后附加时间
     * @param diff      系统时间与时间戳的差异
     */
    private static String formatRelativeOrDate(long timestamp, boolean useTime, long diff) {
        // Bounds are inclusive: exactly 60 s is still 刚刚, 61 s gives 1分钟前, and anything over 10
        // days switches to a date.
        if (diff <= MINUTE_MILLIS) { // 一分钟之前
            return "刚刚";
        } else if (diff <= HOUR_MILLIS) { // 一小时之前
            return String.format("%d分钟前", (int) (diff / MINUTE_MILLIS));
        } else if (diff <= DAY_MILLIS) { // 一天之前
            return String.format("%d小时前", (int) (diff / HOUR_MILLIS));
        } else if (diff <= TEN_DAYS_MILLIS) { // 十天之前
            return String.format("%d天前", (int) (diff / DAY_MILLIS));
        }
        // 其他时间仅使用日期
        final Date date = new Date(timestamp * 1000);
        Date curDate = new Date();
        String formatPattern;
        // A date in the same calendar year as now drops the year from the pattern.
        if (date.getYear() == curDate.getYear()) {
            formatPattern = "MM-dd";
        } else {
            formatPattern = "yyyy-MM-dd";
        }
        // With useTime false, this produces patterns such as MM-dd HH:mm.
        if (!useTime) {
            formatPattern += " HH:mm";
        }
        // Formatting uses the zone captured at class load, not the current default zone used by
        // getYear above.
        return formatSecondsInDefaultZone(timestamp, formatPattern);
    }

    // region 格式化
    public static String formatMillis(long millis, String pattern) {
        return formatMillisInZone(millis, pattern, DEFAULT_ZONE);
    }

    public static String formatSecondsInDefaultZone(long timeSeconds, String pattern) {
        return formatMillis(TimeUnit.SECONDS.toMillis(timeSeconds), pattern);
    }

    /**
     * 将以秒为单位的时间戳转换成字符串.
     *
     * @param timeSeconds 以秒为单位的时间戳, 即中绝对标准时间，如毫秒为单位时间戳 1347534267355毫秒(milliseconds), 折算单位为秒的话，为1347534267秒(seconds)
     * @param pattern     目标格式字符串
     * @return 转换为指定格式的时间字符串
     */
    public static String formatSecondsLocal(long timeSeconds, String pattern) {
        return formatMillisLocal(TimeUnit.SECONDS.toMillis(timeSeconds), pattern);
    }

    public static String formatMillisLocal(long millis, String pattern) {
        return formatMillisInZone(millis, pattern, null);
    }

    /**
     * A null zone leaves the formatter on the default zone current at this call; Locale.getDefault
     * controls any localized names in the pattern.
     */
    public static String formatMillisInZone(long time, String pattern, TimeZone timeZone) {
        SimpleDateFormat dateInZone = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZone != null) {
            dateInZone.setTimeZone(timeZone);
        }
        return dateInZone.format(time);
    }

    public static String formatSecondsInZone(long timeSeconds, String pattern, TimeZone timeZone) {
        return formatMillisInZone(TimeUnit.SECONDS.toMillis(timeSeconds), pattern, timeZone);
    }

    // endregion

    /**
     * 将以秒为单位的时间长度转换为易读的中文表示，如 x小时y分钟，x天等
     *
     * @param duration      以秒为单位的时间长度
     * @param parseMonthDay 未使用
     * @return 易读的时间字符串
     */
    public static String formatDuration(long duration, boolean parseMonthDay) {
        String result;
        // Input is in seconds. For 3725 s the value is 3,725,000 ms, and the 125,000 ms remainder
        // is 2 whole minutes, giving 1小时2分. Exactly 60 s prints 60秒 and exactly 3600 s prints
        // 60分钟, because each bound is inclusive.
        duration = duration * 1000;
        if (duration <= MINUTE_MILLIS) { // 一分
            result = String.format("%d秒", (int) (duration / 1000));
        } else if (duration <= HOUR_MILLIS) { // 一时
            int second = (int) (duration % MINUTE_MILLIS / 1000);
            if (second > 0) {
                result = String.format("%d分钟%d秒", (int) (duration / MINUTE_MILLIS), second);
            } else {
                result = String.format("%d分钟", (int) (duration / MINUTE_MILLIS));
            }
        } else if (duration <= DAY_MILLIS) { // 一天之前
            int minute = (int) (duration % HOUR_MILLIS / MINUTE_MILLIS);
            if (minute > 0) {
                result = String.format("%d小时%d分", (int) (duration / HOUR_MILLIS), minute);
            } else {
                result = String.format("%d小时", (int) (duration / HOUR_MILLIS));
            }
        } else if (duration <= TEN_DAYS_MILLIS) { // 十天之前
            int hour = (int) (duration % DAY_MILLIS / HOUR_MILLIS);
            if (hour > 0) {
                result = String.format("%d天%d小时", (int) (duration / DAY_MILLIS), hour);
            } else {
                result = String.format("%d天", (int) (duration / DAY_MILLIS));
            }
        } else { // 其他时间按月和天表示
            // Months are fixed 30-day blocks: 40 days gives 1月10天, and 60 days gives 2月.
            int day = (int) (duration % (DAY_MILLIS * 30) / DAY_MILLIS);
            if (day > 0) {
                result = String.format("%d月%d天", (int) (duration / (DAY_MILLIS * 30)), day);
            } else {
                result = String.format("%d月", (int) (duration / (DAY_MILLIS * 30)));
            }
        }
        return result;
    }

    /**
     * 重新格式化ISO时间戳
     *
     * @param isoTime       本地时间的ISO时间戳，与零时区不同，不需要转时区
     * @param targetPattern 目标时间格式
     * @return 将ISO时间戳重新格式化的时间字符串
     */
    public static String reformatIsoTimestamp(String isoTime, String targetPattern) {
        // Parsed in the device's default zone. Input is cut to its first 19 characters, the length
        // of yyyy-MM-ddTHH:mm:ss, so fractional seconds or a zone suffix are dropped rather than
        // applied.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // 所给的时间字符串过长，裁剪之
        if (isoTime != null && isoTime.length() >= 19) {
            isoTime = isoTime.substring(0, 19);
        }
        try {
            Date originDate = sdf.parse(isoTime);
            return formatMillisLocal(originDate.getTime(), targetPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a parse failure the input, possibly trimmed, is returned as is, so callers may
        // receive an unformatted string.
        return isoTime;
    }

    /**
     * 将ISO时间转换为相对时间
     *
     * @param isoTime ISO格式的时间
     * @param useTime 未使用
     * @return 相对时间的ISO时间戳
     */
    public static String formatIsoAgo(String isoTime, boolean useTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Unlike the other ISO parsers here, this one reads the string as UTC. useTime is fixed to
        // false, so dates older than ten days always include HH:mm.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date originDate = sdf.parse(isoTime);
            long diff = System.currentTimeMillis() - originDate.getTime();
            long timestamp = originDate.getTime() / 1000;
            return formatRelativeOrDate(timestamp, false, diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * 将ISO格式的时间字符串转换为毫秒为单位的时间戳
     *
     * @param isoTime ISO格式的时间字符串
     * @return 毫秒为单位的时间戳
     */
    public static Long parseIsoTimestamp(String isoTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = sdf.parse(isoTime);
            // Parsed in the device default zone. A failure returns 0, which equals the epoch
            // itself.
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 将本地时区格式化的毫秒时间戳转为零时区时间戳。
     *
     * @param localTimeMillis 本地时区格式化的毫秒时间戳
     * @return 零时区时间戳，单但是，这个“零时区”也经过了时区格式化的。
     */
    public static long toUtcMillis(long localTimeMillis) {
        // Only the raw offset is used, so daylight saving is ignored; in a UTC+8 zone this
        // subtracts 28,800,000 ms.
        return localTimeMillis - TimeZone.getDefault().getRawOffset();
    }

    /**
     * 将零时区时间戳转为经过时区格式化的毫秒时间戳
     *
     * @param utcTimeMillis 零时区时间戳
     * @return 经过时区格式化的毫秒时间戳
     */
    public static long toLocalMillis(long utcTimeMillis) {
        return utcTimeMillis + TimeZone.getDefault().getRawOffset();
    }

    /**
     * 将字符串解析成时间戳，这里采用的pattern是"yyyy-MM-dd HH:mm:ss"
     *
     * @param dateTimeString 时间字符串
     * @return 经过时区格式化的零时区时间戳
     */
    public static long parseLocalMillis(String dateTimeString) {
        // parseDate already yields a true epoch in the device zone, and adding the raw offset
        // again gives the wall-clock reading encoded as UTC millis, e.g. 28,800,000 ms later in
        // UTC+8.
        return toLocalMillis(parseDate(dateTimeString, "yyyy-MM-dd HH:mm:ss").getTime());
    }

    public static Date parseDate(String dateTimeString, String pattern) {
        if (TextUtils.isEmpty(dateTimeString)) {
            // Empty or unparsable input returns the current time instead of failing, so errors
            // look the same as now.
            return new Date();
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date result = new Date();
        try {
            result = sdf.parse(dateTimeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long addDaysMillis(long timeMillis, int daysToAdd) {
        Date date = DateUtils2.addDays(new Date(timeMillis), daysToAdd);
        return date.getTime();
    }

    public static int daysBetween(long laterTime, long earlierTime) {
        long diff = laterTime - earlierTime;
        // Seconds per day. The result truncates toward zero: 36 hours gives 1, and a laterTime
        // before earlierTime gives 0 or a negative count. Daylight saving shifts are not
        // considered.
        final int days = 86400;
        long diffInSec = diff / 1000;
        return (int) (diffInSec / days);
    }
}

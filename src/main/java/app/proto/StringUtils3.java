package app.proto;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理类
 */
public final class StringUtils3 {

    /**
     * A string is blank if it's null, empty or contains only spaces. This method is more accurate
     * on result than Android TextUtils.isEmpty().
     *
     * e.g. " ".isEmpty() == false but isBlank(" ") == true.
     *
     * @param target string to be checked
     * @return whether blank or not.
     */
    public static boolean isBlank(final String target){

        // Whitespace is judged by trim, meaning characters up to and including U+0020.
        if(target == null) return true;
        if(target.trim().isEmpty()) return true;
        return  false;
    }

    /**
     * safely parses int from string.
     *
     * @param target string represents an integer
     * @return 0 if the string is not a valid what-to-be-int string.
     */
    public static int parseIntSafe(final String target) {
        // whether the target is a valid integer string
        boolean isInt = true;

        if (isBlank(target)) {
            isInt = false;
        } else {
            try {
                // Double parsing means "3.9" yields 3 through truncation, and "1e3" yields 1000.
                // Unparsable input returns 0.
                Double.parseDouble(target);
            } catch (Exception e) {
                isInt = false;
                e.printStackTrace();
            }
        }

        return isInt ? (int) Double.parseDouble(target) : 0;
    }

    /**
     * 去除字符串首尾的空格。
     */
    public static String trimString(String s) {
        //为空的情况，直接返回
        if (s == null || s.length() == 0) {
            // Returns null or the empty string unchanged.
            return s;
        }

        return s.trim();

    }

    /**
     * Formats in UTC and defaults to "HH:mm:ss" when the format is blank.
     */
    public static String formatGmtTime(final long time, String format) {

        format = isBlank(format) ? "HH:mm:ss" : format;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        final Date date = new Date(time);
        final String timeStr = simpleDateFormat.format(date);

        return simpleDateFormat.format(date);
    }

    public static long parseGmtTime(final String time, String format) {

        // Returns 0 for empty input or a parse failure, which cannot be told apart from midnight
        // UTC.
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }

        long timeMillis = 0L;

        format = isBlank(format) ? "HH:mm:ss" : format;

        final DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            final Date date = simpleDateFormat.parse(time);
            timeMillis = date.getTime();
        } catch (Exception e) {
        }

        return timeMillis;
    }

    public static String stripHtmlTags(final String source) {
        if (isBlank(source)) {
            return "";
        }

        // The pattern is lazy and removes each tag separately. A tag spanning lines is not
        // matched, because "." does not match a newline.
        Pattern pattern = Pattern.compile("<.+?>");
        Matcher matcher = pattern.matcher(source);

        return matcher.replaceAll("");
    }

    public static boolean equalsTrimmedIgnoreCase(final String source, final String compared) {
        if (source != null && compared != null) {
            return source.trim().equalsIgnoreCase(compared.trim());
        }
        else {
            // Two nulls count as equal. Null and non-null are not equal.
            return source == null && compared == null;
        }
    }

    /**
     * 是否是URL地址
     */
    public static boolean isUrl(final String tar) {
        // The scheme may appear anywhere in the string, not only at its start.
        return tar != null && (tar.contains("http://") || tar.contains("https://") ||
                tar.contains("ftp://"));
    }

    /**
     * 格式化时间
     *
     * @param date    日期
     * @param pattern 格式
     */
    public static String formatDate(final Date date, final String pattern) {
        // A null date is caught and yields null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String dateString = null;

        try {
            dateString = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * 毫秒转换成 MM:ss


     * @param time    毫秒
     */
    public static String formatMmSs(final int time) {


        int remain = time / 1000;
        //ss
        final int secondTime = remain % 60;
        remain = remain / 60;

        //mm
        final int minuteTime = remain;

        //转成字串

        final String minuteString = padNumber(minuteTime, 2);
        final String secondString = padNumber(secondTime, 2);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(minuteString);
        stringBuffer.append(":");
        stringBuffer.append(secondString);

        return stringBuffer.toString();

    }


    /**
     * 毫秒转成  hh:mm:ss 或者 mm:ss


     * @param timeMs 毫秒
     * @return  如果毫秒转成的时间，大于1小时，以hh:mm:ss的形式返回 如果小于1小时，以mm:ss的形式返回
     *
     */
    public static String formatDuration(final int timeMs) {

        // Below 3600000 ms, which is one hour, the mm:ss form is used.
        if (timeMs < 3600000) {
            return formatMmSs(timeMs);
        }
        else {
            return formatHhMmSs(timeMs);
        }

    }

    /**
     * 毫秒转成  hh:mm:ss


     * @param time  毫秒
     */
    public static String formatHhMmSs(final int time) {


        int remain = time / 1000;
        //ss
        final int secondTime = remain % 60;
        remain = remain / 60;

        //mm
        final int minuteTime = remain % 60;

        //hh
        final int hourTime = remain / 60;

        //转成字串

        final String hourString = padNumber(hourTime, 2);
        final String minuteString = padNumber(minuteTime, 2);
        final String secondString = padNumber(secondTime, 2);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(hourString);
        stringBuffer.append(":");
        stringBuffer.append(minuteString);
        stringBuffer.append(":");
        stringBuffer.append(secondString);

        return stringBuffer.toString();

    }

    /**
     * 将数字变成指定长度的字符串
     */
    public static String padNumber(final int value, final int nlength) {

        // Builds a format such as "%02d", so 5 becomes "05". Wider values are not truncated.
        final String strLength = "%0" + nlength + "d";

        return String.format(strLength, value);
    }

    /**
     * 将文本中的转行信息替换为\n
     */
    public static String restoreNewlines(final String value) {

        // A null value throws NullPointerException.
        String source = value;

        source = source.replaceAll("&#xD;", "\n");
        source = source.replaceAll("&#xA;", "\n");

        return source;
    }
    public static void main(String args[]) {

        System.out.print(formatDuration(60 * 60 * 1000 + 2000));
    }

    /**
     * if a string is null, return ""
     *
     * @param target string to be checked
     * @return a not null string. It's "" when target is null.
     */
    public static String nullToEmpty(final String target) {
        return (target == null) ? "" : target;
    }
}

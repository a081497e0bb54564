/*
 * Parses, converts, compares and formats dates, times and durations for display, mostly with
 * SimpleDateFormat in the device's default zone. Zone conversions between the device zone and
 * Asia/Shanghai or GMT shift a millisecond value by the destination offset minus the source offset
 * at that instant, so the result, when formatted in the device zone, reads as the other zone's
 * wall clock. ISO strings are first turned into device-zone "yyyy-MM-dd HH:mm" strings by
 * formatIsoToMinute, and the date, time and relative-day helpers build labels from those. Every
 * formatter and Calendar is created locally per call, and the static fields are constants, so no
 * state is shared between calls. Unparseable input mostly ends as the current time, an empty
 * string, zero or false.
 */
package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * IANA zone ID looked up on each Shanghai conversion, so its offset at a given instant comes
     * from the platform's time zone data.
     */
    private final static String shanghaiZoneId = "Asia/Shanghai";
    /**
     * Used with secondsPerHour by formatDurationHms to split a second count into clock fields.
     */
    private final static int secondsPerMinute = 60;
    private final static int secondsPerHour = 3600;
    /**
     * Naming oneMinuteMillis by its qualified name is allowed before its declaration, and since it
     * is a compile-time constant this evaluates to 3,600,000.
     */
    public final static long oneHourMillis = 60 * DateTimeUtils.oneMinuteMillis;
    public static final long oneMinuteMillis = 60 * 1000;
    /**
     * The trailing 30L makes the last multiplication long: the day product 86,400,000 times 30 is
     * 2,592,000,000, which is beyond int range.
     */
    public static final long thirtyDayMillis = 24 * 60 * 60 * 1000 * 30L;
    /**
     * All-int product of 86,400,000, which still fits in an int.
     */
    public static final long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * 7,776,000 seconds; isOlderThanNinetyDays compares it with a difference already divided down
     * to seconds.
     */
    public static final long ninetyDaySeconds = 90 * 24 * 60 * 60;
    public static final int zero = 0;
    public static final int one = 1;
    public static final int two = 2;

    // /////////////////////////////////////// Timezone Convertion
    // ///////////////////////////////////////
    public static String toShanghaiMinuteString(String localMinuteString) {
        // Reinterprets a wall-clock minute string in the device zone as the same instant in
        // Asia/Shanghai, using the offsets in force on that date.
        return convertMinuteStringBetweenZones(localMinuteString,
                TimeZone.getTimeZone(TimeZone.getDefault().getID()),
                TimeZone.getTimeZone(shanghaiZoneId));
    }

    /**
     * The source zone is Shanghai and the destination is the device zone, so the millis are
     * shifted from Shanghai to local offset.
     */
    public static String toLocalMinuteFromMillis(long shanghaiMillis) {
        // Example with the device at UTC: the millis of 08:00Z minus the 8h Shanghai offset give
        // 00:00Z, printed as "yyyy-MM-dd 00:00".
        return formatMillisMinuteInZone(shanghaiMillis,
                TimeZone.getTimeZone(shanghaiZoneId),
                TimeZone.getTimeZone(TimeZone.getDefault().getID()));
    }

    /**
     * Result is localMillis minus the device offset plus the Shanghai offset, both read at
     * localMillis; with the device at UTC, 0 becomes 28,800,000.
     */
    public static long shiftMillisToShanghai(long localMillis) {
        return shiftMillisBetweenZones(localMillis,
                TimeZone.getTimeZone(TimeZone.getDefault().getID()),
                TimeZone.getTimeZone(shanghaiZoneId));
    }

    /**
     * Reads the string as GMT wall clock whatever the device zone is, so "1970-01-01 01:00" gives
     * 3,600,000.
     */
    public static long parseMinuteGmtMillis(String gmtMinuteString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = null;
        try {
            date = format.parse(gmtMinuteString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Seconds-precision form of parseMinuteGmtMillis: "1970-01-01 00:00:30" gives 30,000.
     */
    public static long parseSecondGmtMillis(String gmtSecondString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = null;
        try {
            date = format.parse(gmtSecondString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Subtracts the device offset and prints in the device zone, which yields GMT wall clock; on a
     * UTC+8 device an instant shown locally as 08:00:00 prints as 00:00:00 of the same day.
     */
    public static String formatLocalToGmtDateTime(long localMillis) {
        return formatMillisSecondInZone(localMillis,
                TimeZone.getTimeZone(TimeZone.getDefault().getID()),
                TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * Inverse of shiftMillisToShanghai: subtracts the Shanghai offset and adds the device offset,
     * so with the device at UTC 28,800,000 becomes 0.
     */
    public static long shiftMillisToLocal(long shanghaiMillis) {
        String sysTimeZone = TimeZone.getDefault().getID();
        return shiftMillisBetweenZones(shanghaiMillis,
                TimeZone.getTimeZone(shanghaiZoneId),
                TimeZone.getTimeZone(sysTimeZone));
    }

    /**
     * Parses in the device zone, then applies the Shanghai-to-device offset shift. Example with
     * device at UTC and no DST: "2020-01-01 08:00" parses to 08:00Z, minus 8h Shanghai offset
     * gives 00:00Z. Unparseable input yields the current time.
     */
    public static long parseShanghaiStringToLocalMillis(String shanghaiMinuteString) {
        String sysTimeZone = TimeZone.getDefault().getID();
        return convertLocalMinuteToMillis(shanghaiMinuteString,
                TimeZone.getTimeZone(shanghaiZoneId),
                TimeZone.getTimeZone(sysTimeZone));
    }

    /**
     * Accepts numeric offsets, a trailing "Z" and fractional seconds through parseIsoMillisOrNow;
     * text none of those patterns can read returns the current millis.
     */
    public static long parseIsoMillis(String isoDateTime) {
        return parseIsoMillisOrNow(isoDateTime);
    }

    /**
     * The offset in the ISO text is honored and the result is printed in the device zone: on a
     * UTC+8 device "2020-01-01T00:00:00+0000" becomes "2020-01-01 08:00".
     */
    public static String formatIsoToMinute(String isoDateTime) {
        return formatIsoToMinuteString(isoDateTime);
    }

    /**
     * Performs the same shift and format as toLocalMinuteFromMillis.
     */
    public static String formatMillisMinuteFromShanghai(long shanghaiMillis) {
        String sysTimeZone = TimeZone.getDefault().getID();
        return formatMillisMinuteInZone(shanghaiMillis,
                TimeZone.getTimeZone(shanghaiZoneId),
                TimeZone.getTimeZone(sysTimeZone));
    }

    /**
     * Inverse of toShanghaiMinuteString: with the device at UTC, "2020-01-01 08:00" parses to
     * 08:00Z, loses the 8h Shanghai offset and prints as "2020-01-01 00:00".
     */
    public static String convertMinuteStringFromShanghai(String shanghaiMinuteString) {
        String sysTimeZone = TimeZone.getDefault().getID();
        return convertMinuteStringBetweenZones(shanghaiMinuteString,
                TimeZone.getTimeZone(shanghaiZoneId),
                TimeZone.getTimeZone(sysTimeZone));
    }

    /**
     * Parses in the device zone and prints the same instant in Shanghai, so on a UTC device
     * "2020-01-01 00:00" becomes "2020-01-01T08:00:00+0800"; unparseable input gives "".
     */
    public static String minuteToIsoShanghai(String minuteString) {
        return minuteToIsoInZone(minuteString, TimeZone.getTimeZone(shanghaiZoneId));
    }

    /**
     * Shifts by subtracting src offsets then adding dest offsets, each taken as in force at the
     * parsed instant. Unparseable input yields the current time.
     */
    private static long convertLocalMinuteToMillis(String minuteString, TimeZone srcZone,
            TimeZone destZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(minuteString);
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        long raw = date.getTime();
        // getOffset includes any daylight saving in force, so raw1 removes the whole source offset
        // in one step.
        long raw1 = raw - srcZone.getOffset(raw);
        // Raw offset plus this savings equals destZone.getOffset(raw), so raw2 is raw1 plus the
        // full destination offset at the parsed instant.
        int dstSavings = destZone.getOffset(raw) - destZone.getRawOffset();
        long raw2 = raw1 + destZone.getRawOffset() + dstSavings;
        return raw2;
    }

    /**
     * Pattern Z needs a numeric offset such as +0800; a trailing "Z" letter is read as +0000 and
     * fractional seconds are read as milliseconds. Anything else unparseable falls back to now.
     */
    private static long parseIsoMillisOrNow(String isoDateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = format.parse(isoDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // Reached only after the strict numeric-offset pattern fails; a null from the variant
            // parser falls through to the current time below.
            date = parseIsoVariant(isoDateTime);
        }
        if (date == null) {
            return System.currentTimeMillis();
        } else {
            return date.getTime();
        }
    }

    /**
     * Example: "2020-01-01T00:00:00.123Z" becomes "2020-01-01T00:00:00.123+0000" and is parsed
     * with the SSS pattern, giving 1,577,836,800,123. Returns null instead of throwing, and both
     * callers test for that null.
     */
    private static Date parseIsoVariant(String isoDateTime) {
        String text = isoDateTime.endsWith("Z")
                ? isoDateTime.substring(0, isoDateTime.length() - 1) + "+0000" : isoDateTime;
        // The choice rests on any "." in the text, not only one inside the seconds field.
        String pattern = text.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                : "yyyy-MM-dd'T'HH:mm:ssZ";
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Result is always non-null; a trailing "Z" or fractional seconds are read as in
     * parseIsoMillisOrNow, and other unparseable ISO input silently becomes the current minute.
     */
    private static String formatIsoToMinuteString(String isoDateTime) {
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = isoFormat.parse(isoDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = parseIsoVariant(isoDateTime);
        }
        long millis = date == null ? System.currentTimeMillis() : date.getTime();
        // Formatting in the device zone is what moves an instant carrying some other offset onto
        // local wall clock.
        return minuteFormat.format(new Date(millis));
    }

    /**
     * Removes the source zone's raw and daylight parts and adds the destination's, all read at the
     * original instant, so the net is millis - srcZone.getOffset(millis) +
     * destZone.getOffset(millis); UTC to Shanghai adds 28,800,000.
     */
    private static long shiftMillisBetweenZones(long millis, TimeZone srcZone, TimeZone destZone) {
        Date origin = new Date(millis);
        long time = origin.getTime();
        long subtracted = time - srcZone.getRawOffset();
        long adjusted = subtracted - (srcZone.getOffset(time) - srcZone.getRawOffset());
        long addedDest = adjusted + destZone.getRawOffset();
        // Destination daylight saving is read at the pre-shift instant, not at the shifted result.
        int dstSavingsDest = destZone.getOffset(time) - destZone.getRawOffset();
        return addedDest + dstSavingsDest;
    }

    /**
     * Parses and prints in the device zone, so the digits move by the destination offset minus the
     * source offset at the parsed instant. With equal offsets the text comes back only normalized
     * by the lenient parse, as "2020-1-1 8:0" to "2020-01-01 08:00".
     */
    private static String convertMinuteStringBetweenZones(String minuteString, TimeZone srcZone,
            TimeZone destZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(minuteString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long raw = date.getTime();
        raw = raw - srcZone.getOffset(date.getTime());
        int dstSavings = destZone.getOffset(date.getTime()) - destZone.getRawOffset();
        raw = raw + destZone.getRawOffset() + dstSavings;
        Date result = new Date(raw);
        return format.format(result);
    }

    private static String minuteToIsoInZone(String minuteString, TimeZone zone) {
        SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            Date date = minuteFormat.parse(minuteString);
            // The zone is set only on the output formatter, so the input is read in the device
            // zone and only the printed digits and offset follow the given zone.
            isoFormat.setTimeZone(zone);
            return isoFormat.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Net shift is destZone.getOffset(millis) - srcZone.getOffset(millis); the shifted value is
     * printed by a device-zone formatter at minute precision, so seconds are dropped.
     */
    private static String formatMillisMinuteInZone(long millis, TimeZone srcZone, TimeZone destZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date origin = new Date(millis);
        long raw = origin.getTime();
        raw = raw - srcZone.getOffset(millis);
        int dstSavings = destZone.getOffset(millis) - destZone.getRawOffset();
        raw = raw + destZone.getRawOffset() + dstSavings;
        Date result = new Date(raw);
        return format.format(result);
    }

    /**
     * Same shift as formatMillisMinuteInZone, printed to the second.
     */
    private static String formatMillisSecondInZone(long millis, TimeZone srcZone, TimeZone destZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date origin = new Date(millis);
        long raw = origin.getTime();
        raw = raw - srcZone.getOffset(millis);
        int dstSavings = destZone.getOffset(millis) - destZone.getRawOffset();
        raw = raw + destZone.getRawOffset() + dstSavings;
        Date result = new Date(raw);
        return format.format(result);
    }

    /**
     * Returns the 星期 name for a "yyyy-MM-dd" date, e.g. "2021-03-05" gives "星期五". If ymd fails to
     * parse, the calendar keeps the current time, so today's weekday name comes back.
     */
    private static String weekdayName(String ymd) {
        String weekdayChinese = "";
        SimpleDateFormat safeFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(safeFormat.parse(ymd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday=1..Saturday=7 onto Monday=1..Sunday=7: Sunday 1 becomes 7 and
        // Monday 2 becomes 1, matching the case order below.
        if (dayOfWeek == 1) {
            dayOfWeek = 7;
        } else {
            dayOfWeek -= 1;
        }
        switch (dayOfWeek) {
            case 1:
                weekdayChinese = "星期一";
                break;
            case 2:
                weekdayChinese = "星期二";
                break;
            case 3:
                weekdayChinese = "星期三";
                break;
            case 4:
                weekdayChinese = "星期四";
                break;
            case 5:
                weekdayChinese = "星期五";
                break;
            case 6:
                weekdayChinese = "星期六";
                break;
            case 7:
                weekdayChinese = "星期日";
                break;
            default:
                weekdayChinese = "星期八";
        }
        return weekdayChinese;
    }

    /**
     * Both dates parse to local midnight, so diff is whole days in milliseconds checked against
     * exact multiples of oneDayMillis: 0 gives 今天, one day 明天, two days 后天, and anything else,
     * past dates included, the weekday name of targetDate.
     */
    public static String relativeDayLabel(String targetDate, String baseDate) {
        String prefix = "";
        SimpleDateFormat safeFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(safeFormat.parse(targetDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long left = calendar.getTimeInMillis();
        try {
            calendar.setTime(safeFormat.parse(baseDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If baseDate fails to parse the calendar still holds targetDate, so right equals left and
        // the label is 今天; if targetDate fails, left is the current instant.
        long right = calendar.getTimeInMillis();
        long diff = left - right;
        if (diff == 0) {
            prefix = "今天";
        } else if (diff == oneDayMillis) {
            prefix = "明天";
        } else if (diff == 2 * oneDayMillis) {
            prefix = "后天";
        } else {
            prefix = weekdayName(targetDate);
        }
        return prefix;
    }

    /**
     * Round-trips through the formatter to normalize, then drops the "yyyy-" prefix: "2021-03-05"
     * becomes "03-05" and then "03月05日". Any exception, such as a parse error, returns "".
     */
    public static String formatMonthDay(String ymd) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(sdf.parse(ymd));
            String md = date.substring(5, date.length());
            return md.replace("-", "月") + "日";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "2021-03-05 09:07" becomes "03-05 09:07" by cutting the first five characters of the
     * normalized string; failures give "".
     */
    public static String formatShortDateTime(String minuteString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatted = sdf.format(sdf.parse(minuteString));
            return formatted.substring(5);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The lenient parser rolls out-of-range fields over, so "2021-02-30 10:00" normalizes to
     * "2021-03-02 10:00"; failures give "".
     */
    public static String normalizeMinuteString(String minuteString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(sdf.parse(minuteString));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parse stops after "yyyy-MM-dd" and ignores the rest, so a full minute string works. A date
     * in the same year as prevMillis gives "03.05", otherwise "2021.03.05".
     */
    public static String formatDateDotted(long prevMillis, String minuteString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date target = sdf.parse(minuteString);
            Date prev = new Date(prevMillis);
            String result = sdf.format(target);
            // Date.getYear counts years since 1900, but only equality is tested, so that base
            // cancels out.
            if (target.getYear() == prev.getYear()) {
                result = result.substring(5, result.length());
            }
            return result.replace("-", ".");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Trailing text after the date is ignored by parse, letting callers pass full minute strings:
     * "2021-03-05 09:07" gives "2021-03-05".
     */
    public static String normalizeDate(String minuteString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(sdf.parse(minuteString));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * minuteString is read as ISO text and turned into a device-zone minute string first. The
     * result looks like "2021-03-05 (明天) 09:07", with the parenthesized part only when
     * formatWeekdayRelative finds a label relative to prevMillis.
     */
    public static String formatDateTimeLabel(long prevMillis, String minuteString) {
        if (TextUtils.isEmpty(minuteString)) {
            return "";
        }
        String minute = formatIsoToMinute(minuteString);
        String date = normalizeDate(minute);
        String time = formatTimeOfDay(minute);
        String relative = formatWeekdayRelative(prevMillis, minute);
        String label = date;
        if (!TextUtils.isEmpty(relative)) {
            label = label + " (" + relative + ")";
        }
        label = label + " " + time;
        return label;
    }

    /**
     * Zero-pads hour and minute read in the device zone, so 9:07 prints "09:07"; any failure gives
     * "".
     */
    public static String formatTimeOfDay(String minuteString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(minuteString);
            int minutes = date.getMinutes();
            int hours = date.getHours();
            String h = hours + "";
            String m = minutes + "";
            if (hours < 10) {
                h = "0" + hours;
            }
            if (minutes < 10) {
                m = "0" + minutes;
            }
            return h + ":" + m;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any exception yields the current time, so a parse failure still returns a Date.
     */
    public static Date parseMinuteDate(String minuteString) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(minuteString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Seconds-precision counterpart of parseMinuteDate, with the same current-time fallback.
     */
    public static Date parseSecondDate(String secondString) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Returns 1, -1 or 0 for (minuteA - offsetMillis) against minuteB. Example: A "10:30" and B
     * "10:00" on one day with offset 1,800,000 compare equal, giving 0. A parse error also yields
     * 0.
     */
    public static int compareMinuteWithOffset(String minuteA, String minuteB, int offsetMillis) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long t1 = sdf.parse(minuteA).getTime() - offsetMillis;
            long t2 = sdf.parse(minuteB).getTime();
            if (t1 > t2) {
                result = 1;
            } else if (t1 < t2) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Printed with the device zone; formatDate below is the date-only form.
     */
    public static String formatMinute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(millis));
    }

    public static String formatDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millis));
    }

    /**
     * True only when A is strictly later; equal times and parse errors give false.
     */
    public static boolean isAfterDateTime(String secondDtA, String secondDtB) {
        boolean isAfter = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateA = sdf.parse(secondDtA);
            Date dateB = sdf.parse(secondDtB);
            long diff = dateA.getTime() - dateB.getTime();
            if (diff > 0) {
                isAfter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAfter;
    }

    /**
     * Compares at local midnight, so trailing time text is ignored; parse errors yield 0.
     */
    public static int compareDates(String dateA, String dateB) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date a = sdf.parse(dateA);
            Date b = sdf.parse(dateB);
            long diff = a.getTime() - b.getTime();
            if (diff > 0) {
                result = 1;
            } else if (diff < 0) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long currentMillis() {
        Date date = new Date();
        return date.getTime();
    }

    public static boolean isTimeValid(long timeMillis) {
        return timeMillis > 160L;
    }

    /**
     * Converts from Shanghai to local; empty input labels the current time.
     */
    public static String formatTimestampLabel(String timestamp) {
        if (!TextUtils.isEmpty(timestamp)) {
            return formatRelativeDayTime(DateTimeUtils
                    .parseShanghaiStringToLocalMillis(timestamp));
        } else {
            return formatRelativeDayTime(DateTimeUtils.currentMillis());
        }
    }

    @Deprecated
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDayTime(long time) {
        String sTime = "";
        // 转换基本格式，
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to "yyyy-MM-dd" and parsing back truncates both instants to local midnight,
        // so only calendar days count in the gaps below.
        String eqStr = sdf.format(new Date(time));
        String curStr = sdf.format(new Date());
        try {
            Date curDate = sdf.parse(curStr);// 现在时间
            Date eqDate = sdf.parse(eqStr);
            // Gap in (0, one day] gives 昨天 plus HH:mm; a gap of zero or less, today or a future
            // day, gives HH:mm; a gap in (one day, 172,800,000 = two days] gives 前天 plus HH:mm;
            // anything older gives MM-dd.
            if (curDate.getTime() - eqDate.getTime() > 0
                    && curDate.getTime() - eqDate.getTime() <= 24 * 60 * 60 * 1000)// 0 -昨 天24小时后
            {
                sTime = "昨天" + formatHourMinute(time);
            } else if (curDate.getTime() - eqDate.getTime() <= 0) {
                sTime = formatHourMinute(time);
            } else if (curDate.getTime() - eqDate.getTime() > 24 * 60 * 60 * 1000
                    && curDate.getTime() - eqDate.getTime() <= 172800000)
            {
                sTime = "前天" + formatHourMinute(time);
            } else {
                sTime = formatMonthDayMillis(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sTime;
    }

    /**
     * 24-hour "HH:mm" in the device zone, appended after the day words above.
     */
    private static String formatHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    /**
     * Month and day only, used once a date is too old for a day word.
     */
    private static String formatMonthDayMillis(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(time));
    }

    /**
     * Same day-gap rules as formatRelativeDayTime but measured from base instead of now: target
     * 2021-03-04 18:00 with base 2021-03-05 09:00 gives "昨天18:00".
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDayTimePair(long target, long base) {
        String sTime = "";
        // 转换基本格式，
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String eqStr = sdf.format(new Date(target));
        String curStr = sdf.format(new Date(base));
        try {
            Date curDate = sdf.parse(curStr);// 现在时间
            Date eqDate = sdf.parse(eqStr);
            if (curDate.getTime() - eqDate.getTime() > 0
                    && curDate.getTime() - eqDate.getTime() <= 24 * 60 * 60 * 1000)// 0 -昨 天24小时后
            {
                sTime = "昨天" + formatHourMinute(target);
            } else if (curDate.getTime() - eqDate.getTime() <= 0) {
                sTime = formatHourMinute(target);
            } else if (curDate.getTime() - eqDate.getTime() > 24 * 60 * 60 * 1000
                    && curDate.getTime() - eqDate.getTime() <= 172800000)
            {
                sTime = "前天" + formatHourMinute(target);
            } else {
                sTime = formatMonthDayMillis(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sTime;
    }

    /**
     * Adds a weekday band to the same rules: gaps in (two days, 604,800,000 = seven days] give the
     * 星期 name plus time, and older dates give "MM-dd HH:mm". Future days still print only HH:mm.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatWeekRelativeTime(long target, long base) {
        // 转换基本格式，
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String eqStr = sdf.format(new Date(target));
        String curStr = sdf.format(new Date(base));
        String sTime = "";
        try {
            Date curDate = sdf.parse(curStr);// 现在时间
            Date eqDate = sdf.parse(eqStr);
            if (curDate.getTime() - eqDate.getTime() > 0
                    && curDate.getTime() - eqDate.getTime() <= 24 * 60 * 60 * 1000)// 0 -昨 天24小时后
            {
                sTime = "昨天" + formatHourMinute(target);
            } else if (curDate.getTime() - eqDate.getTime() <= 0) {
                sTime = formatHourMinute(target);
            } else if (curDate.getTime() - eqDate.getTime() > 24 * 60 * 60 * 1000
                    && curDate.getTime() - eqDate.getTime() <= 172800000)
            {
                sTime = "前天" + formatHourMinute(target);
            } else if (curDate.getTime() - eqDate.getTime() > 172800000
                    && curDate.getTime() - eqDate.getTime() <= 604800000) {
                // eqStr is already "yyyy-MM-dd", the exact form weekdayName parses.
                sTime = weekdayName(eqStr) + " " + formatHourMinute(target);
            } else {
                sTime = formatMonthDayMillis(target) + " " + formatHourMinute(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sTime;
    }

    /**
     * Uses the 24-hour value to choose AM or PM but prints 12-hour digits: 13:05 gives "01:05 PM",
     * 00:30 gives "12:30 AM".
     */
    private static String formatAmPm(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(new Date(time));
        if (Integer.parseInt(hour) < 12) {
            return formatHour12Minute(time) + " AM";
        } else {
            return formatHour12Minute(time) + " PM";
        }
    }

    private static String formatHour12Minute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        return sdf.format(new Date(time));
    }

    /**
     * Accepts checkTime when start is not after it and end is strictly after it, a half-open
     * window at minute precision.
     */
    public static boolean isDateInRange(String startTime, String endTime, String checkTime) {
        int startCompare = compareMinuteWithOffset(startTime, checkTime, 0);
        int endCompare = compareMinuteWithOffset(endTime, checkTime, 0);
        boolean isStart = startCompare == -1 || startCompare == 0;
        boolean isEnd = endCompare == 1;
        return isStart && isEnd;
    }

    /**
     * True when latest - earliest is positive and below diffLimit, in milliseconds; equal or
     * reversed times and parse errors give false.
     */
    public static boolean isDiffWithinRange(String latest, String earliest, int diffLimit) {
        boolean inRange = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1;
        try {
            d1 = sdf.parse(latest);
            Date d2 = sdf.parse(earliest);
            long diff = d1.getTime() - d2.getTime();
            if (diff < diffLimit && diff > 0) {
                inRange = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inRange;
    }

    /**
     * Compares local midnights; since parse ignores trailing text, full minute strings such as
     * "2021-03-05 09:07" also work. Unparseable input gives false.
     */
    public static boolean isToday(String eqTime) {
        // 转换基本格式，
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curStr = sdf.format(new Date());
        try {
            Date curDate = sdf.parse(curStr);// 现在时间
            Date eqDate = sdf.parse(eqTime);
            if (curDate.getTime() - eqDate.getTime() == 0)
            {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Expects seconds. The hour is zero padded to two digits, so 36,000 seconds prints
     * "10:00:00". Example: 3,725 gives "01:02:05".
     */
    public static String formatDurationHms(int duration) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (duration >= secondsPerHour) {
            hour = duration / secondsPerHour;
            duration = duration % secondsPerHour;
            if (duration >= secondsPerMinute) {
                minute = duration / secondsPerMinute;
                second = duration % secondsPerMinute;
            } else {
                second = duration;
            }
        } else if (duration >= secondsPerMinute) {
            minute = duration / secondsPerMinute;
            second = duration % secondsPerMinute;
        } else {
            second = duration;
        }
        String time = (hour < 10 ? "0" + hour : "" + hour) + ":";
        if (minute < 10) {
            time += "0" + minute + ":";
        } else {
            time += minute + ":";
        }
        if (second < 10) {
            time += "0" + second;
        } else {
            time += second;
        }
        return time;
    }

    /**
     * 验证时间与当前时间的先后
     *
     * @param time 时间字符串
     * @return 0 已到时间  1 不足15分钟  2 超过15分钟或时间为空
     */
    public static int compareWithNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return 2;
        }
        long nowTime = new Date().getTime();
        long timeDetail;
        // A "T", "." or "+" selects ISO parsing; otherwise the string is taken as a Shanghai
        // minute string, and unparseable input is taken as the current time.
        if (time.contains("T") || time.contains(".") || time.contains("+")) {
            timeDetail = DateTimeUtils.parseIsoMillis(time);
        } else {
            timeDetail = DateTimeUtils.parseShanghaiStringToLocalMillis(time);
        }
        final long min = 60L * 1000;
        // An instant exactly 15 minutes ahead is not below 15 * min, so it returns 2.
        if (nowTime >= timeDetail) {
            return 0;
        } else if (timeDetail - nowTime < 15 * min) {
            return 1;
        }
        return 2;
    }

    /**
     * 判断当前时间是否在时间范围段内
     */
    public static boolean isNowBetween(String st1, String st2) {
        // Both bounds are exclusive and read in the device zone; a bound that fails to parse stays
        // null and the result is false.
        if (!TextUtils.isEmpty(st1) && !TextUtils.isEmpty(st2)) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date s1 = null;
            Date s2 = null;
            try {
                s1 = sf.parse(st1);
                s2 = sf.parse(st2);
            } catch (ParseException e) {
                Logger4.e("TimeParser", "ParseException...");
                e.printStackTrace();
            }
            Date date = new Date();
            // 当前时间晚于s1，并且早于s2时
            if (s1 != null && s2 != null && date.after(s1) && date.before(s2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前时间是否在时间范围段内
     */
    public static boolean isNowBetweenWithFormat(String st1, String st2, String format) {
        // Same exclusive check as isNowBetween with a caller-supplied pattern; format must be a
        // valid SimpleDateFormat pattern, since the constructor's IllegalArgumentException is not
        // caught here.
        if (st1 != null && !st1.equals("") && st2 != null && !st2.equals("")
                && !TextUtils.isEmpty(format)) {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            Date s1 = null;
            Date s2 = null;
            try {
                s1 = sf.parse(st1);
                s2 = sf.parse(st2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date = new Date();
            // 当前时间晚于s1，并且早于s2时
            if (s1 != null && s2 != null && date.after(s1) && date.before(s2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断checkTime是否在时间范围段内（含边界） 时间格式为"yyyy-MM-dd"
     */
    public static boolean isDateInclusiveRange(String st1, String st2, String checkTime) {
        // Both ends are inclusive at day precision; a checkTime that fails to parse, empty text
        // included, returns false through the catch.
        boolean flag = false;

        if (TextUtils.isEmpty(st1) || TextUtils.isEmpty(st2)) {
            return flag;
        }

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date s1 = null;
        Date s2 = null;
        Date sCheck = null;
        try {
            s1 = sf.parse(st1);
            s2 = sf.parse(st2);
            sCheck = sf.parse(checkTime);
        } catch (ParseException e) {
            Logger4.e("TimeParser", "ParseException...");
            e.printStackTrace();
            return false;
        }
        if (s1 != null && s2 != null && (s1.getTime() <= sCheck.getTime()) && (s2.getTime() >= sCheck.getTime())) {
            return true;
        }

        return flag;
    }

    /**
     * 判断当前时间是否在时间范围段内 时间格式为"HH:mm:ss"
     */
    public static boolean isTimeOfDayInRange(String st1, String st2) {
        if (TextUtils.isEmpty(st1) || TextUtils.isEmpty(st2)) {
            return false;
        }

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String curStr = sf.format(date);
        // substring(11) of "yyyy-MM-dd HH:mm:ss" is "HH:mm:ss", compared as text, so st1 and st2
        // must use the same zero-padded form and st1 must sort before st2; both ends are
        // exclusive.
        if (!TextUtils.isEmpty(curStr) && curStr.length() >= 13) {
            String duringTime = curStr.substring(11);
            int flag1 = duringTime.compareTo(st1);
            int flag2 = duringTime.compareTo(st2);
            if ((flag1 > 0) && (flag2 < 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Device-zone date with no separators, such as "20210305".
     */
    public static String todayCompact() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Labels by the start's local day: today gives "今天 09:00", this year "03-05 09:00", otherwise
     * "2020-03-05 09:00"; a non-empty end appends "-10:30".
     */
    public static String formatChatTime(String startIso, String endIso) {
        if (TextUtils.isEmpty(startIso)) {
            return "";
        }
        String startMinute = formatIsoToMinute(startIso);
        String startTime = formatTimeOfDay(startMinute);
        String label;
        if (isToday(startMinute)) {
            label = "今天 " + startTime;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date target = sdf.parse(startMinute);
                Date now = new Date();
                if (target.getYear() == now.getYear()) {
                    label = "" + new SimpleDateFormat("MM-dd HH:mm").format(target);
                } else {
                    label = "" + sdf.format(target);
                }
            } catch (ParseException e) {
                return "";
            }
        }
        if (!TextUtils.isEmpty(endIso)) {
            label = label + "-" + formatTimeOfDay(formatIsoToMinute(endIso));
        }
        return label;
    }

    /**
     * Today gives "今天 " with a trailing space; other days give "MM-dd" in the current year,
     * otherwise "yyyy-MM-dd".
     */
    public static String formatDateLabel(String isoDate) {
        if (TextUtils.isEmpty(isoDate)) {
            return "";
        }
        String minute = formatIsoToMinute(isoDate);
        String label;
        if (isToday(minute)) {
            label = "今天 ";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date target = sdf.parse(minute);
                label = sdf.format(target);
                Date now = new Date();
                if (target.getYear() == now.getYear()) {
                    label = new SimpleDateFormat("MM-dd").format(target);
                }
            } catch (ParseException e) {
                return "";
            }
        }
        return label;
    }

    /**
     * Formats baseMillis and uses prevMillis only for its year: same year gives "03-05", otherwise
     * "2020-03-05".
     */
    public static String formatDateRelativeTo(long prevMillis, long baseMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date target = new Date(baseMillis);
        String label = sdf.format(target);
        Date prev = new Date(prevMillis);
        if (target.getYear() == prev.getYear()) {
            label = new SimpleDateFormat("MM-dd").format(target);
        }
        return label;
    }

    /**
     * Produces "2021-03-05 09:00-10:30": the full start minute, then only the end's time, even
     * when the end falls on another day.
     */
    public static String joinTimeRange(String startIso, String endIso) {
        if (TextUtils.isEmpty(startIso) || TextUtils.isEmpty(endIso)) {
            return "";
        }
        return formatIsoToMinute(startIso) + "-"
                + formatTimeOfDay(formatIsoToMinute(endIso));
    }

    /**
     * Returns the full device-zone "yyyy-MM-dd HH:mm" string; the pass through
     * normalizeMinuteString leaves an already normalized string unchanged.
     */
    public static String formatHourMinuteText(String isoDateTime) {
        if (TextUtils.isEmpty(isoDateTime)) {
            return "";
        }
        String minute = formatIsoToMinute(isoDateTime);
        return normalizeMinuteString(minute);
    }

    /**
     * Example: "2021-03-05 (周五) 09:00-10:30"; the date and relative label come from the start
     * alone.
     */
    public static String formatDateTimeRange(long prevMillis, String startIso, String endIso) {
        if (TextUtils.isEmpty(startIso) || TextUtils.isEmpty(endIso)) {
            return "";
        }
        String startMinute = formatIsoToMinute(startIso);
        String endMinute = formatIsoToMinute(endIso);
        String date = normalizeDate(startMinute);
        String startTime = formatTimeOfDay(startMinute);
        String endTime = formatTimeOfDay(endMinute);
        String relative = formatWeekdayRelative(prevMillis, startMinute);
        String dateWithRelative = date;
        if (!TextUtils.isEmpty(relative)) {
            dateWithRelative = dateWithRelative + " (" + relative + ")";
        }
        return dateWithRelative + " " + startTime + "-" + endTime;
    }

    /**
     * Uses the relative label in place of the date when there is one ("明天 09:00-10:30"), otherwise
     * drops the year for dates in prevMillis's year ("03-12 09:00-10:30"), otherwise keeps the
     * full date.
     */
    public static String formatDateTimeRangeShort(long prevMillis, String startIso, String endIso) {
        if (TextUtils.isEmpty(startIso) || TextUtils.isEmpty(endIso)) {
            return "";
        }
        String startMinute = formatIsoToMinute(startIso);
        String endMinute = formatIsoToMinute(endIso);
        String date = normalizeDate(startMinute);
        String startTime = formatTimeOfDay(startMinute);
        String endTime = formatTimeOfDay(endMinute);
        Date target = parseMinuteDate(startMinute);
        Date prev = new Date(prevMillis);
        String dateLabel = date;
        String relative = formatWeekdayRelative(prevMillis, startMinute);
        if (!TextUtils.isEmpty(relative)) {
            dateLabel = relative;
        } else if (target.getYear() == prev.getYear()) {
            dateLabel = date.substring(5);
        }
        return dateLabel + " " + startTime + "-" + endTime;
    }

    /**
     * Labels targetMinute against the local day of fromMillis with Monday-start weeks: 今天, 明天, a 周
     * name up to the end of the current week, 下 plus a 周 name up to the end of the following week,
     * and "" for earlier, later or unparseable targets.
     */
    public static String formatWeekdayRelative(long fromMillis, String targetMinute) {
        String label = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final int MINUTE_ZERO = 0;
        final int SECOND_ZERO = 0;
        final int ONE_DAY = 1;
        final int DAY_7 = 7;
        Calendar cal = Calendar.getInstance();
        try {
            Date target = sdf.parse(targetMinute);
            cal.setTimeInMillis(fromMillis);
            // Milliseconds are cleared too, so todayStart is exactly the local midnight of
            // fromMillis.
            cal.set(Calendar.HOUR_OF_DAY, MINUTE_ZERO);
            cal.set(Calendar.MINUTE, MINUTE_ZERO);
            cal.set(Calendar.SECOND, SECOND_ZERO);
            cal.set(Calendar.MILLISECOND, 0);
            long todayStart = cal.getTimeInMillis();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // DAY_OF_WEEK keeps Calendar's Sunday=1..Saturday=7 numbering regardless of first day
            // of week; setFirstDayOfWeek only supplies the MONDAY value 2 used below.
            int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
            if (weekIndex != Calendar.SUNDAY) {
                // Steps to next Monday 00:00: from Wednesday (4) the step is 2 - 4 + 7 = 5 days.
                // Sunday takes one day instead, because the formula would give 2 - 1 + 7 = 8.
                cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - weekIndex + DAY_7);
            } else {
                cal.add(Calendar.DATE, ONE_DAY);
            }
            // nextWeekEnd is next Monday 00:00, the end of the current week; followWeekEnd, seven
            // days on, ends the following week. Both are compared with <=, so the boundary instant
            // itself falls in the earlier band.
            long nextWeekEnd = cal.getTimeInMillis();
            cal.add(Calendar.DATE, DAY_7);
            long followWeekEnd = cal.getTimeInMillis();
            long targetMillis = target.getTime();
            if (targetMillis >= todayStart) {
                if (targetMillis <= nextWeekEnd) {
                    cal.setTime(target);
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    if (dayOfWeek == weekIndex) {
                        label = "今天";
                    } else if (dayOfWeek == weekIndex % DAY_7 + ONE_DAY) {
                        label = "明天";
                    } else {
                        // weekdayChinese takes the Calendar numbering read just above.
                        label = weekdayChinese(dayOfWeek);
                    }
                } else if (targetMillis <= followWeekEnd) {
                    cal.setTime(target);
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    label = "下" + weekdayChinese(dayOfWeek);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Uses only the strict numeric-offset pattern, not parseIsoVariant, so a trailing "Z" or
     * fractional seconds make it return false; equal instants also give false.
     */
    public static boolean isAfterIsoTime(long checkMillis, String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            Date date = sdf.parse(isoTime);
            long diff = date.getTime() - checkMillis;
            return diff > 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Minute string read in the device zone; true only when strictly later than fromMillis.
     */
    public static boolean isAfterMinute(long fromMillis, String targetMinute) {
        if (TextUtils.isEmpty(targetMinute)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(targetMinute);
            long diff = date.getTime() - fromMillis;
            return diff > 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns end minus start in milliseconds, negative when end is earlier: "09:00" to "10:30" on
     * one day gives 5,400,000. Parse errors give 0.
     */
    public static long minuteDifference(String startMinute, String endMinute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long endMillis = sdf.parse(endMinute).getTime();
            long startMillis = sdf.parse(startMinute).getTime();
            return endMillis - startMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String currentHourMinuteCompact() {
        return new SimpleDateFormat("HHmm").format(new Date());
    }

    /**
     * Chooses by how far createIso lies before nowMillis: within a minute either way gives 刚刚,
     * further in the future the date label, then whole minutes, hours or days rounded down
     * (5,400,000 ms gives "1小时前"), and from 30 days on the date label again.
     */
    public static String formatTimeAgo(long nowMillis, String createIso) {
        if (TextUtils.isEmpty(createIso)) {
            return "";
        }
        // Unparseable createIso becomes the current time, so with nowMillis near now it lands in
        // the 刚刚 branch.
        long createMillis = parseIsoMillis(createIso);
        long diff = nowMillis - createMillis;
        if (diff <= 0) {
            if (Math.abs(diff) < oneMinuteMillis) {
                return "刚刚";
            } else {
                return formatDateRelativeTo(nowMillis, createMillis);
            }
        }
        if (diff < oneMinuteMillis) {
            return "刚刚";
        }
        if (diff < oneHourMillis) {
            int minutes = (int) (diff / oneMinuteMillis);
            return String.format("%1$d分钟前", minutes);
        } else if (diff < oneDayMillis) {
            int hours = (int) (diff / oneHourMillis);
            return String.format("%1$d小时前", hours);
        } else if (diff < thirtyDayMillis) {
            int days = (int) (diff / oneDayMillis);
            return String.format("%1$d天前", days);
        } else {
            return formatDateRelativeTo(nowMillis, createMillis);
        }
    }

    /**
     * The pattern has no zone field and parse ignores trailing text, so any offset or "Z" after
     * the seconds is skipped and both ends are read as device-local wall clock.
     */
    public static String formatElapsedDuration(String startIso, String endIso) {
        if (TextUtils.isEmpty(startIso) || TextUtils.isEmpty(endIso)) {
            return "0";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date start = sdf.parse(startIso);
            Date end = sdf.parse(endIso);
            long startMillis = start.getTime();
            long endMillis = end.getTime();
            if (endMillis > startMillis) {
                long diff = endMillis - startMillis;
                long seconds = diff / 1000 % 60;
                long minutes = diff / (60 * 1000) % 60;
                // Hours are not wrapped, so a span of 25 hours prints as 25 hours.
                long hours = diff / (60 * 60 * 1000);
                Logger4.d("calculateTimeDuration", hours + ":" + minutes + ":" + seconds);
                // 3,725,000 ms gives hours 1, minutes 2, seconds 5, printed "1:02:05"; under an
                // hour prints "02:05". Equal, reversed or unparseable times give "0".
                if (hours > 0) {
                    return hours + ":" + padTwo(minutes) + ":" + padTwo(seconds);
                }
                return padTwo(minutes) + ":" + padTwo(seconds);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Minutes are not wrapped into hours, so 3,725 seconds prints "62:05"; zero or negative input
     * returns "0".
     */
    public static String formatMinuteSecond(long seconds) {
        String result = "0";
        if (seconds > 0) {
            long sec = seconds % 60;
            long min = seconds / 60;
            return padTwo(min) + ":" + padTwo(sec);
        }
        return result;
    }

    /**
     * 7 becomes "07"; strings of two or more characters, "-5" included, pass unchanged.
     */
    private static String padTwo(long value) {
        String str = String.valueOf(value);
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Takes milliseconds: 65,432 becomes 65 seconds and prints "01:05". Sub-second remainders are
     * truncated and minutes are not wrapped into hours.
     */
    public static String formatSecondsClock(int millis) {
        int seconds = millis / 1000;
        int second = seconds % 60;
        int minute = seconds / 60;
        return (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }

    /**
     * Parsed dates go to daysBetweenDates, so "2021-03-01" to "2021-03-05" gives 4; a parse error
     * leaves 0.
     */
    public static int daysBetween(String startDate, String endDate) {
        int days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            days = daysBetweenDates(sdf.parse(startDate), sdf.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Counts calendar days by day-of-year plus whole years between. If year1 is after year2 the
     * whole years between are subtracted instead.
     */
    public static int daysBetweenDates(Date yearDate1, Date yearDate2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(yearDate1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(yearDate2);
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        // Example: 2020-12-31 (day 366) to 2021-01-01 (day 1): the first loop adds 366 for leap
        // 2020, giving 366 + (1 - 366) = 1.
        if (year1 != year2) {
            int days = 0;
            for (int year = year1; year < year2; year++) {
                // 闰年366天，平年365天
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            for (int year = year2; year < year1; year++) {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    days -= 366;
                } else {
                    days -= 365;
                }
            }
            return days + (day2 - day1);
        }
        return day2 - day1;
    }

    /**
     * Integer division first truncates to whole seconds, so 7,775,999,999 ms counts as 7,775,999
     * seconds and is not old enough.
     */
    public static boolean isOlderThanNinetyDays(long currentTimeMillis, long createTimeMillis) {
        long diffSeconds = (currentTimeMillis - createTimeMillis) / 1000L;
        return diffSeconds >= ninetyDaySeconds;
    }

    /**
     * Splits seconds into hours, minutes and seconds and appends each localized piece that
     * applies: 3,725 gives hour 1, minute 2 and second "05"; 60 gives minute 1 with second "00";
     * 3,600 gives the hour alone, since the "00" piece needs a nonzero minute. 0 gives "".
     */
    public static String formatDurationText(Context context, int seconds) {
        int hour = seconds / 3600;
        int minusOfHour = seconds - hour * 3600;
        int minute = minusOfHour / 60;
        int minusOfMinute = minusOfHour - minute * 60;
        StringBuilder durationStr = new StringBuilder();
        if (hour > 0) {
            durationStr.append(context.getString(R.string.common_format_duration_hour,
                    String.valueOf(hour)));
        }
        if (minute > 0) {
            durationStr.append(context.getString(R.string.common_format_duration_minute,
                    String.valueOf(minute)));
        }
        // Seconds from 1 to 9 are zero-padded before being passed to the resource string.
        if (minusOfMinute > 0 && minusOfMinute < 10) {
            durationStr.append(context.getString(R.string.common_format_duration_second, "0"
                    + String.valueOf(minusOfMinute)));
        } else if (minusOfMinute >= 10) {
            durationStr.append(context.getString(R.string.common_format_duration_second,
                    String.valueOf(minusOfMinute)));
        } else if (minusOfMinute == 0 && minute > 0) {
            durationStr.append(context.getString(R.string.common_format_duration_second,
                    "00"));
        }
        return durationStr.toString();
    }

    /**
     * Minutes-only duration text with unpadded minutes.
     */
    public static String formatDurationShort(Context context, int seconds) {
        return formatDurationMinutes(context, seconds, false);
    }

    /**
     * Drops seconds, except that a duration above zero but under a minute shows as 1 minute; 3,605
     * shows only the hour piece, because that rounding applies only when hours are zero too.
     * padZero turns minute 5 into "05"; zero returns "".
     */
    public static String formatDurationMinutes(Context context, int seconds, boolean padZero) {
        int hour = seconds / 3600;
        int minusOfHour = seconds - hour * 3600;
        int minute = minusOfHour / 60;
        int minusOfMinute = minusOfHour - minute * 60;
        if (hour == 0 && minute == 0 && minusOfMinute > 0) {
            minute = 1;
        }
        StringBuilder durationStr = new StringBuilder();
        if (hour > 0) {
            durationStr.append(context.getString(R.string.common_format_duration_hour,
                    String.valueOf(hour)));
        }
        if (minute >= 10) {
            durationStr.append(context.getString(R.string.common_format_duration_minute,
                    String.valueOf(minute)));
        } else if (minute > 0 && minute < 10) {
            durationStr.append(context.getString(R.string.common_format_duration_minute,
                    (padZero ? "0" : "") + String.valueOf(minute)));
        }
        return durationStr.toString();
    }

    /**
     * Device zone with a numeric offset, such as "2021-03-05T09:07:00+0800" on a UTC+8 device;
     * milliseconds are dropped.
     */
    public static String formatIsoDateTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return sdf.format(new Date(millis));
    }

    /**
     * Same as formatIsoDateTime with three-digit milliseconds before the offset.
     */
    public static String formatIsoDateTimeMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return sdf.format(new Date(millis));
    }

    /**
     * Reparses any accepted ISO form and reprints it in the device zone without fractional
     * seconds: on a UTC+8 device "2020-01-01T00:00:00.500Z" becomes "2020-01-01T08:00:00+0800".
     * Unparseable text yields the current time.
     */
    public static String toIsoMillisString(String isoDateTime) {
        long millis = parseIsoMillis(isoDateTime);
        return formatIsoDateTime(millis);
    }

    /**
     * Strict numeric-offset pattern only; returns null on failure, unlike parseIsoMillis, so
     * callers must test for null.
     */
    public static Date parseIsoDate(String isoDateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            date = sdf.parse(isoDateTime);
        } catch (Exception ignored) {
        }
        return date;
    }

    /**
     * Single-time form of formatDateTimeRangeShort: the relative label when formatWeekdayRelative
     * gives one, else "MM-dd" in prevMillis's year, else the full date, then " HH:mm". Empty
     * isoDate becomes the current minute through formatIsoToMinute.
     */
    public static String formatSmartLabel(long prevMillis, String isoDate) {
        String minute = formatIsoToMinute(isoDate);
        String date = normalizeDate(minute);
        String time = formatTimeOfDay(minute);
        Date target = parseMinuteDate(minute);
        Date prev = new Date(prevMillis);
        String label1 = formatWeekdayRelative(prevMillis, minute);
        String resultDate = date;
        if (label1 != null && !label1.equals("")) {
            resultDate = label1;
        } else if (target.getYear() == prev.getYear()) {
            resultDate = date.substring(5);
        }
        return resultDate + " " + time;
    }

    /**
     * Takes Calendar.DAY_OF_WEEK numbering, Sunday = 1 through Saturday = 7; any other value gives
     * "".
     */
    public static String weekdayChinese(int day) {
        String name = "";
        switch (day) {
            case 1:
                name = "周日";
                break;
            case 2:
                name = "周一";
                break;
            case 3:
                name = "周二";
                break;
            case 4:
                name = "周三";
                break;
            case 5:
                name = "周四";
                break;
            case 6:
                name = "周五";
                break;
            case 7:
                name = "周六";
                break;
            default:
                break;
        }
        return name;
    }
}

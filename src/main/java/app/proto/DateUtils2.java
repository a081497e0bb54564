package app.proto;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Date helpers. Each call builds a new SimpleDateFormat in the default locale and time zone, so no
 * formatter instance is shared between threads.
 */
public final class DateUtils2 {
	/**
	 * @param date
	 * @return format string of a Date instance.
	 */
	public static String formatDateTime(Date date) {
		String formatter = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		String strTime = sdf.format(date);
		return strTime.trim();
	}

	/**
	 * @param format
	 * @return format string of current system time.
	 */
	public static String getCurrentDateWithSeparator(String format) {
		// The separator goes between the fields, e.g. "-" gives "yyyy-MM-dd" and "2011-08-05". A
		// separator containing pattern letters would be read as part of the pattern.
		final String formatter = "yyyy" + format + "MM" + format + "dd";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(new Date()).trim();
	}

	/**
	 * @param date
	 * @param format
	 * @return format string of the given Date instance.
	 */
	public static String formatDate(Date date, String format) {
		final String formatter = "yyyy" + format + "MM" + format + "dd";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(date).trim();
	}

	/**
	 * Returns the text before the first space of the trimmed input, or the whole trimmed input
	 * when it has no space.
	 */
	public static String getDatePart(String dt) {
		String tsStr = dt.trim();
		int index = tsStr.indexOf(" ");
		if (index > 0) {
			String datePart = tsStr.substring(0, index).trim();
			return datePart;
		} else {
			return tsStr;
		}
	}

	/**
	 * Reads s as epoch milliseconds. Returns null for null or non-numeric input.
	 */
	public static Date parseTimestamp(final String s) {
		if (s == null)
			return null;
		try {
			final Long val = Long.parseLong(s);
			return new Date(val);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return current year and month string like 2011年08月.
	 */
	public static String getCurrentYearMonthChinese() {
		final String formatter = "yyyy年MM月";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(new Date()).trim();
	}

	/**
	 * @param date
	 * @return year and month string like 2011年08月.
	 */
	public static String formatYearMonthChinese(Date date) {
		final String formatter = "yyyy年MM月";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(date).trim();
	}

	/**
	 * @return the current day string.
	 */
	public static String getCurrentDayChinese() {
		final String formatter = "dd日";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(new Date()).trim();
	}

	/**
	 * @param date
	 * @return the day string of a Date instance.
	 */
	public static String formatDayChinese(Date date) {
		final String formatter = "dd日";
		final SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(date).trim();
	}

	/**
	 * @param date
	 * @param format
	 * @return format string of the given Date instance.
	 */
	public static String formatWithPattern(final Date date, String format) {
		final SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date).trim();
	}

	/**
	 * @param d1
	 * @param d2
	 * @return whether the given two dates fall on different calendar days.
	 */
	public static boolean isDifferentDay(Date d1, Date d2) {
		try {
			String d1Str = formatDate(d1, "-");
			String d2Str = formatDate(d2, "-");
			return d1Str.equals(d2Str) == false;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * @param date
	 * @return the time string of a Date instance.
	 */
	public static String formatTime(Date date) {
		String formatter = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		String strTime = sdf.format(date);
		return strTime.trim();
	}

	/**
	 * @return current time.
	 */
	public static String getCurrentTime() {
		String formatter = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		String strTime = sdf.format(new Date());
		return strTime.trim();
	}

	public static String formatCalendarTime(Calendar calendar) {
		String formatter = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		String strTime = sdf.format(calendar.getTime());
		return strTime.trim();
	}

	/**
	 * @param date
	 * @return the time string without second of a Date instance.
	 */
	public static String formatHourMinute(Date date) {
		String formatter = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		String strTime = sdf.format(date);
		return strTime.trim();
	}

	public static Date getNow() {
		return new Date();
	}

	/**
	 * @param date
	 * @return the second day of the given date instance
	 */
	public static Date getNextDay(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.DATE, 1);
		return gc.getTime();
	}

	/**
	 * @param d
	 * @param days
	 * @return the target day which is x days after a given date
	 */
	public static Date addDays(Date d, int days) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		gc.add(Calendar.DATE, days);
		return gc.getTime();
	}

	/**
	 * @param dateStr
	 * @param days
	 * @return the target day which is x days after a given date string in format
	 *         like "yyyy-mm-dd"
	 */
	public static String getDateAfterDays(String dateStr, int days) {

		Date date = addDays(parseDateString(dateStr), days);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date).trim();
	}

	/**
	 * @param dateStr
	 * @param days
	 * @param sep
	 * @return the target day which is x days after a given date string,
	 *         formatted with the given separator, or "" on failure
	 */
	public static String getFormattedDateAfterDays(String dateStr, int days,
			String sep) {
		try {
			Date date = addDays(parseDateString(dateStr), days);

			String formatter = "yyyy" + sep + "MM" + sep + "dd";
			SimpleDateFormat sdf = new SimpleDateFormat(formatter);
			return sdf.format(date).trim();
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * @param date
	 * @param days
	 * @param sep
	 * @return the target day string which is x days after a given date,
	 *         formatted with the given separator
	 */
	public static String formatDateAfterDays(Date date, int days, String sep) {

		Date afterDay = addDays(date, days);

		String formatter = "yyyy" + sep + "MM" + sep + "dd";
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(afterDay).trim();
	}

	/**
	 * @param str
	 *            date string
	 * @param format
	 *            format string
	 * @return the parsed Date instance, or null if parsing fails
	 */
	public static Date parseDate(String str, String format) {
		// Returns null when parsing fails. The parse is lenient and may accept prefixes, so
		// "2011-08-05x" with "yyyy-MM-dd" still parses.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = formatter.parse(str);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * Returns the second '-' token, e.g. "2011-08-05" -> "08". Throws NoSuchElementException if
	 * there is no second token.
	 */
	public static String getSecondPart(String date) {
		StringTokenizer st = new StringTokenizer(date, "-");
		st.nextToken();
		return st.nextToken();
	}

	public static String getFirstToken(String date) {
		StringTokenizer st = new StringTokenizer(date, "-");
		return st.nextToken();
	}

	public static Vector getMonthNumbers() {
		Vector<String> months = new Vector<String>();
		months.add("1");
		months.add("2");
		months.add("3");
		months.add("4");
		months.add("5");
		months.add("6");
		months.add("7");
		months.add("8");
		months.add("9");
		months.add("10");
		months.add("11");
		months.add("12");
		return months;
	}

	public static Vector getMonthNumbersPadded() {
		Vector<String> months = new Vector<String>();
		months.add("01");
		months.add("02");
		months.add("03");
		months.add("04");
		months.add("05");
		months.add("06");
		months.add("07");
		months.add("08");
		months.add("09");
		months.add("10");
		months.add("11");
		months.add("12");
		return months;
	}

	/**
	 * @param s
	 * @return a Date instance that created from the string
	 */
	private static Date parseDateString(String s) {
		String s2 = s.trim();
		int index = s2.indexOf(" ");
		// The cut is made on the trimmed s2, at the first space found in it.
		String datePart = s;
		if (index > 0) {
			// the string has a time part
			datePart = s2.substring(0, index);
		}

		StringTokenizer st = new StringTokenizer(datePart, "-");
		int year = Integer.parseInt(st.nextToken());
		int monthPadded = Integer.parseInt(st.nextToken());
		int month = monthPadded - 1;
		int day = Integer.parseInt(st.nextToken());
		GregorianCalendar gc = new GregorianCalendar(year, month, day);
		return gc.getTime();
	}

	public static long getSecondsOfDay() {
		Date d = new Date();
		// Seconds since local midnight, e.g. 01:02:03 -> 3723.
		return d.getHours() * 60 * 60 + d.getMinutes() * 60 + d.getSeconds();
	}

	public static String formatTimestamp(Long timestamp) {
		final SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		final Date d = new Date(timestamp);
		return format.format(d);
	}

	public static long parseDateTimeMillis(final String dt) {
		final String format = "yyyy-MM-dd HH:mm:ss";
		final DateFormat df = new SimpleDateFormat(format);
		long timeMillis = 0;
		try {
			final Date date = df.parse(dt);
			timeMillis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeMillis;
	}

	/**
	 * An empty format, or a failed parse, falls back to "yyyy-MM-dd HH:mm:ss". Returns 0 if both
	 * attempts fail.
	 */
	public static long parseDateMillis(final String dt, final String dtFormat) {
		if (TextUtils.isEmpty(dtFormat)) {
			return parseDateTimeMillis(dt);
		}
		final DateFormat df = new SimpleDateFormat(dtFormat, Locale.CHINA);
		long timeMillis = 0;
		try {
			final Date date = df.parse(dt);
			timeMillis = date.getTime();
		} catch (ParseException e) {
			timeMillis = parseDateTimeMillis(dt);
		}
		return timeMillis;
	}

	/**
	 * Returns 0 for Sunday through 6 for Saturday, and -1 for empty or unparseable input. The
	 * presence of a ':' after a space chooses the date-time pattern.
	 */
	public static int getWeekDay(final String dt) {
		if (dt == null || dt.equals(""))
			return -1;
		if (dt.trim().indexOf(" ") > 0) {
			final int index = dt.indexOf(":");
			if (index > 0) {
				return getWeekDayOfDateTime(dt);
			} else {
				// not datetime string.
				return getWeekDayOfDate(dt);
			}
		} else {
			return getWeekDayOfDate(dt);
		}
	}

	public static int getWeekDayOfDate(final String dt) {
		try {
			int week = -1;
			final Calendar cal = Calendar.getInstance();
			final Date date = new Date();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dt));
			week = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return week;
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static int getWeekDayOfDateTime(final String dt) {
		try {
			int week = -1;
			final Calendar cal = Calendar.getInstance();
			final Date date = new Date();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dt));
			week = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return week;
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static long daysBetweenCalendars(final Calendar cal1,
			final Calendar cal2) {
		final Date d1 = cal1.getTime();
		final Date d2 = cal2.getTime();
		final long time = d1.getTime() - d2.getTime();
		// Divides by 86400000 and truncates toward zero, so 47 hours counts as 1 day. A DST shift
		// can make a span of local midnights fall one day short.
		final long day = time / (1000 * 60 * 60 * 24);
		return day;
	}

	public static long daysBetweenStrings(final String s1, final String s2) {
		try {
			final Date d1 = parseDateString(s1);
			final Date d2 = parseDateString(s2);
			final Calendar c1 = new GregorianCalendar();
			c1.setTime(d1);
			final Calendar c2 = new GregorianCalendar();
			c2.setTime(d2);
			return daysBetweenCalendars(c1, c2);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static long daysBetween(final Date d1, final Date d2) {
		try {
			final Calendar c1 = new GregorianCalendar();
			c1.setTime(d1);
			final Calendar c2 = new GregorianCalendar();
			c2.setTime(d2);
			return daysBetweenCalendars(c1, c2);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static long millisBetween(final Date d1, final Date d2) {
		return d1.getTime() - d2.getTime();
	}

	public static String getThirdPart(String date) {
		StringTokenizer st = new StringTokenizer(date, "-");
		st.nextToken();
		st.nextToken();
		return st.nextToken();
	}

	public static long hoursBetween(Date d1, Date d2) {
		final long millis = millisBetween(d1, d2);
		return millis / (1000 * 60 * 60);
	}

	public static long minutesBetween(Date d1, Date d2) {
		final long millis = millisBetween(d1, d2);
		return millis / (1000 * 60);
	}

	public static long secondsBetween(Date d1, Date d2) {
		final long millis = millisBetween(d1, d2);
		return millis / (1000);
	}

	public static long timeOfDayDifference(Date firstDate, Date secondDate) {
		final int dayDifference = firstDate.getDay() - secondDate.getDay();
		final int hourDifference = firstDate.getHours() - secondDate.getHours();
		final int minuteDifference = firstDate.getMinutes()
				- secondDate.getMinutes();
		final int secondDifference = firstDate.getSeconds()
				- secondDate.getSeconds();

		// A day difference is weighted by 24 hours (86400 s). getDay() is the weekday, so the
		// value wraps across weeks.
		return dayDifference * 24 * 60 * 60 + hourDifference * 60 * 60
				+ minuteDifference * 60 + secondDifference;
	}

	public static long elapsedMillis(final Date laterTime,
			final Date earlierTime) {
		return laterTime.getTime() - earlierTime.getTime();
	}

}

/*
 * Builds short publish-time labels from timestamp strings. formatPublishTime turns the timestamp
 * into "yyyy-MM-dd HH:mm" text and takes its clock time. Within the current year it prefixes a
 * relative weekday label, or month and day when there is none; for other years it prefixes the
 * full date. Formats use the default locale and time zone, and most parse failures are swallowed,
 * giving an empty or partial result.
 */
package app.proto;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

  /**
   * 发布时间
   * @param currentDate 当前时间
   * @param publishDate 发布时间
   * @param publishTime 不能为空
   * @return
   */
  public static String formatPublishTime(long currentDate,String publishDate,String publishTime){
    String formatRet = "";
    try {
      // publishTime must be non-empty, but its value is then overwritten with text derived from
      // publishDate, so publishDate carries both the date and the time.
      if(TextUtils.isEmpty(publishDate) || TextUtils.isEmpty(publishTime)){
        return formatRet;
      }
      publishTime = toMinuteText(publishDate);
      String clockStr = formatClockTime(publishTime);
      // parse(String) reads only the leading "yyyy-MM-dd" part and ignores any trailing text such
      // as the time.
      if(isSameYear(new Date(currentDate),new SimpleDateFormat("yyyy-MM-dd").parse(publishDate))){
        String relativeDate = formatRelativeWeekday(currentDate,publishTime);
        if(!TextUtils.isEmpty(relativeDate)){
          formatRet+=relativeDate;
        }else{
          formatRet+=new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(publishDate));
        }
        formatRet+=" "+clockStr;
      }else{
        formatRet=toDateOnly(publishDate)+" "+clockStr;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return formatRet;
  }

  public static String toMinuteText(String date){
    return formatIsoToMinute(date);
  }

  private static String formatIsoToMinute(String date){
    SimpleDateFormat mapFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    Date isoDate = null;
    try {
      isoDate = isoFormat.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // An unparsable timestamp falls back to the current time instead of failing.
    long dateTime = isoDate == null ? System.currentTimeMillis() : isoDate.getTime();
    return mapFormat.format(new Date(dateTime));
  }

  public static String toDateOnly(String date){
    try {
      SimpleDateFormat mapFormat = new SimpleDateFormat("yyyy-MM-dd");
      // Parsing and then formatting normalizes the leading date to "yyyy-MM-dd" and drops anything
      // after it. Any failure gives "".
      return mapFormat.format(mapFormat.parse(date));
    }catch (Exception e){
      return "";
    }
  }

  public static String formatRelativeWeekday(long currentTime,String clickTime){
    String formatRet = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar c = Calendar.getInstance();
    try {
      Date publishDate = format.parse(clickTime);
      c.setTimeInMillis(currentTime);
      // Moves to the start of the current day in the default time zone. Milliseconds are not
      // cleared, so the boundary keeps the current time's millisecond part.
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      Long currentDate = c.getTimeInMillis();
      c.setFirstDayOfWeek(Calendar.MONDAY);
      int weekDay = c.get(Calendar.DAY_OF_WEEK);
      // With Monday as the first day, this offset reaches next Monday. On Wednesday (4) it is 2 -
      // 4 = -2, and adding 7 gives 5 days ahead. Sunday (1) would get 2 - 1 + 7 = 8 days, so it
      // adds just 1 instead.
      int weekCurrentDayOffset = c.getFirstDayOfWeek() - weekDay;
      if (weekDay != Calendar.SUNDAY) {
        c.add(Calendar.DATE, weekCurrentDayOffset + 7);
      } else {
        c.add(Calendar.DATE, 1);
      }
      Long nextWeekStartDate = c.getTimeInMillis();
      c.add(Calendar.DATE, 7);
      Long nextNextWeekStartDate  = c.getTimeInMillis();

      long time = publishDate.getTime();

      // Times from today's start up to next Monday get a weekday label, and the week after that
      // gets the "下" prefix. Anything earlier or later returns "", so the caller shows month and
      // day instead.
      if (time >= currentDate) {
        if (time <= nextWeekStartDate) {
          c.setTime(publishDate);
          int sectionWeekDay = c.get(Calendar.DAY_OF_WEEK);
          if (sectionWeekDay == weekDay) {
            formatRet+="今天";
          }else if (sectionWeekDay == weekDay % 7 + 1) {
            formatRet+="明天";
          } else {
            formatRet+=weekdayName(sectionWeekDay);
          }
        } else if (time <= nextNextWeekStartDate) {
          c.setTime(publishDate);
          formatRet+="下"+weekdayName(c.get(Calendar.DAY_OF_WEEK));
        }
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return formatRet;
  }

  public static String formatClockTime(String clockTime){
    String timeText = "";
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date publishTime = sdf.parse(clockTime);
      int minute =publishTime.getMinutes();
      int hour = publishTime.getHours();
      String hourText=""+hour;
      String minuteText=""+minute;
      // Zero-pads the hour and minute to two digits each, so 9:05 becomes "09:05". A parse failure
      // leaves the empty string.
      timeText=(hour<10?("0"+hour):hourText) +":"+(minute<10?("0"+minute):minuteText);
    }catch (Exception e){
    }
    return timeText;
  }

  public static boolean isSameYearString(String dateA,String dateB){
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      return isSameYear(sdf.parse(dateA),sdf.parse(dateB));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns false when either string fails to parse.
    return false;
  }

  public static boolean isSameYear(Date dateA, Date dateB) {
    Calendar calDateA = Calendar.getInstance();
    calDateA.setTime(dateA);
    Calendar calDateB = Calendar.getInstance();
    calDateB.setTime(dateB);
    return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR);
  }

  public static String weekdayName(int weekday) {
    String day = "";
    // Values outside Calendar.SUNDAY to Calendar.SATURDAY return an empty string.
    switch (weekday) {
      case Calendar.SUNDAY:
        day = "周日";
        break;
      case Calendar.MONDAY:
        day = "周一";
        break;
      case Calendar.TUESDAY:
        day = "周二";
        break;
      case Calendar.WEDNESDAY:
        day = "周三";
        break;
      case Calendar.THURSDAY:
        day = "周四";
        break;
      case Calendar.FRIDAY:
        day = "周五";
        break;
      case Calendar.SATURDAY:
        day = "周六";
        break;
    }
    return day;
  }
}

/*
 * Shortens counts for display. Below ten thousand a count is returned as it is. Larger counts are
 * divided by ten thousand, formatted with DecimalFormat, stripped of trailing zeros and placed
 * into a localized format string. The int, float and long variants repeat these steps, and
 * formatCountSafe wraps the long one, falling back to the raw number on any exception.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.discover.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Count Format Utils
 */
public class CountFormatUtils {

  /**
   * format count
   *
   * @param count
   * @return
   */
  public static String formatCountSafe(Context context, long count) {
    String displayText;
    try {
      displayText = formatCountLong(context, count);
    } catch (Exception e) {
      e.printStackTrace();
      displayText = count + "";
    }
    return displayText;
  }

  public static String formatCountInt(Context context,int count) {

    // Integer division: 9999 / 10000 is 0, so 9999 returns "9999". Any negative count is also
    // returned unchanged, because its quotient is at most 0.
    if ((count / 10000) < 1) {
      return count + "";
    }

    DecimalFormat d1 = new DecimalFormat("0.00");
    String strCount = d1.format((double) count / 10000);

    // Example: 12000 gives "1.20", which drops its last zero and becomes "1.2". 20000 gives "2.00"
    // and loses three characters, the dot included, to become "2".
    if(strCount.endsWith("00"))
    {
      strCount = strCount.substring(0, strCount.length()-3);
    }
    else if(strCount.endsWith("0"))
    {
      strCount = strCount.substring(0, strCount.length()-1);
    }

    return String.format(context.getString(R.string.discover_format_count_wan), strCount);
  }

  public static String formatCountFloat(Context context,float count){

    if((count/10000)<1){
      // Float text keeps its fraction, so 5000 returns "5000.0".
      return count+"";
    }

    DecimalFormat d1 = new DecimalFormat("0.00");
    String strCount = d1.format((double) count / 10000);

    if(strCount.endsWith("00"))
    {
      strCount = strCount.substring(0, strCount.length()-3);
    }
    else if(strCount.endsWith("0"))
    {
      strCount = strCount.substring(0, strCount.length()-1);
    }

    return String.format(context.getString(R.string.discover_format_count_wan),strCount);
  }

  public static String formatCountOneDecimal(Context context,int count) {
    // This variant only shortens counts of at least 100000, so 99999 comes back unchanged.
    if ((count / 100000) < 1) {
      return count + "";
    }

    DecimalFormat d1 = new DecimalFormat("0.0");
    String strCount = d1.format((double) count / 10000);

    // Drops ".0" as a pair: 150000 gives "15.0" and becomes "15", while 123456 gives "12.3" and
    // stays as it is.
    if(strCount.endsWith("0"))
    {
      strCount = strCount.substring(0, strCount.length()-2);
    }

    return String.format(context.getString(R.string.discover_format_count_wan), strCount);
  }

  public static String formatCountLong(Context context,long count) {

    if((count/10000)<1){
      return count+"";
    }

    DecimalFormat d1 = new DecimalFormat("0.00");
    String strCount = d1.format((double) count / 10000);
    if (strCount.endsWith("00")) {
      strCount = strCount.substring(0, strCount.length() - 3);
    } else if (strCount.endsWith("0")) {
      strCount = strCount.substring(0, strCount.length() - 1);
    }

    return String.format(context.getString(R.string.discover_format_count_wan),strCount);
  }

  /**
   * 保留小数点后两位
   * @param s
   * @return
   */
  public static String formatTwoDecimals(double s) {

    // The decimal separator is always a period.
    return stripTrailingZeros(String.format(Locale.US, "%.2f", s).toString());
  }


  /**
   * 将后缀0的去掉 99.00 -> 99
   * @param s
   * @return
   */
  public static String stripTrailingZeros(String s) {

    try {

      if (TextUtils.isEmpty(s)) {
        return "0";
      }

      // Text without a dot gets ".00" appended, and text ending in a dot gets "00". Either way,
      // "99" and "99." both come out as "99" after the check below.
      if (s.contains(".")) {
        if (s.endsWith(".")) {
          s += "00";
        }
      } else {
        if(!TextUtils.isEmpty(s)){
          s += ".00";
        }
      }

      if (s.endsWith(".00")) {
        return s.replace(".00", "");
      }

      // A single trailing zero such as "99.0" becomes "99". "12.50" matches neither check and is
      // returned unchanged.
      if (s.endsWith(".0")) {
        return s.replace(".0", "");
      }

    } catch (Exception e){
      e.printStackTrace();
    }

    return s;
  }
}

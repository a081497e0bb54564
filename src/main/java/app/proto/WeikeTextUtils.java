/*
 * Static text helpers: a digit check, number and date formatting wrappers that return a fallback
 * when the formatter throws, and a timestamp string.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeikeTextUtils
{

    public static boolean isDigitsOnly(String str)
    {
        // Null or empty input counts as not digits-only. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (TextUtils.isEmpty(str))
        {
            return false;
        }
        for (int i = 0; i < str.length(); i++)
        {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public static String formatDuration(Context context, long duration)
    {
        String result = duration + "";
        try
        {
            // On any exception, the plain decimal string of duration is returned: 1234 gives
            // "1234".
            result = NumberFormats.formatWanCountLong(context, duration);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = duration + "";
        }
        return result;
    }

    public static String convertText(String text)
    {
        try
        {
            // Formats the text relative to the server time held by AppPreferences. If parsing or
            // formatting throws, the text comes back unchanged.
            return DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), text);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return text;
        }
    }

    public static String normalizeText(String text)
    {
        try
        {
            // Uses the same fallback, so input that cannot be parsed is returned as given.
            return DateTimeUtils.formatIsoToMinute(text);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return text;
        }
    }

    public static String getServerTimeString()
    {
        // Built from the device clock minus 3000 ms. The trailing Z in the pattern adds a numeric
        // zone offset such as +0000.
        long timeinMeillis = System.currentTimeMillis() - 3000;

        SimpleDateFormat formatafter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ");
        java.util.Date date = new java.util.Date(timeinMeillis);
        return formatafter.format(date);
    }
}

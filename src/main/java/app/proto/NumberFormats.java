/*
 * Static helpers that turn numbers into display text. Counts are scaled to units of 10000 or 1000
 * and placed into format strings from resources, and price-like strings are padded with, trimmed
 * of or stripped of decimal zeros. None keeps state, and the helpers that take a Context use it
 * only to read those format strings.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.core.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字相关工具类
 */

public class NumberFormats {

    /**
     * 格式化数字，大于一万 则转化为万来表示，并保留两位小数，不足一万直接返回
     * 2.15万 ,2.1万
     */
    public static String formatWanCount(Context context, int value) {
        // Integer division, so wanCount is at least 1 exactly when value is 10000 or more;
        // negatives and smaller counts come back as plain digits. Example: 21500 gives 2.15, 21000
        // gives 2.10 trimmed to 2.1, and 20000 gives 2.00 trimmed to 2.
        double wanCount = value / 10000;
        if(wanCount >= 1) {
            // DecimalFormat rounds to two places with its default half-even mode before the
            // trailing zeros are cut.
            String str = new DecimalFormat("0.00").format(value / 10000.0);
            if (str.endsWith("00")) {
                str = str.substring(0, str.length() - 3);
            } else if(str.endsWith("0")) {
                str = str.substring(0, str.length() - 1);
            }
            return String.format(context.getString(R.string.cc_core_format_wan), str);
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatWanCountOneDecimal(Context context, int value) {
        // Only values of 100000 and up are scaled, to one decimal: 123456 gives 12.3, and 120000
        // gives 12.0 with its last two characters cut to 12. 99999 stays 99999.
        long wanCount = value / 10000;
        if(wanCount >= 10) {
            String str = new DecimalFormat("0.0").format(value / 10000.0);
            if (str.endsWith("0")) {
                str = str.substring(0, str.length() - 2);
            }
            return String.format(context.getString(R.string.cc_core_format_wan), str);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * 格式化数字，大于一万 则转化为万来表示，并保留两位小数，不足一万直接返回
     * 2.15万 ,2.1万
     */
    public static String formatWanCountFloat(Context context, float value) {
        // Float division, so values of 10000 or more are scaled. Below that, String.valueOf of a
        // float keeps its decimal, so 500 gives 500.0.
        float wanCount = value / 10000;
        if(wanCount >= 1) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String str = decimalFormat.format(value / 10000.0);
            if (str.endsWith("00")) {
                str = str.substring(0, str.length() - 3);
            } else if(str.endsWith("0")) {
                str = str.substring(0, str.length() - 1);
            }
            return String.format(context.getString(R.string.cc_core_format_wan), str);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * 格式化数字，大于一万 则转化为万来表示，并保留两位小数，不足一万直接返回
     * 2.15万 ,2.1万
     */
    public static String formatWanCountLong(Context context, long value) {
        try {
            // Same scaling as formatWanCount for long values. Any exception inside is printed and
            // the plain digits are returned instead.
            long wanCount = value / 10000;
            if(wanCount >= 1) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String str = decimalFormat.format(value / 10000.0);
                if (str.endsWith("00")) {
                    str = str.substring(0, str.length() - 3);
                } else if(str.endsWith("0")) {
                    str = str.substring(0, str.length() - 1);
                }
                return String.format(context.getString(R.string.cc_core_format_wan), str);
            } else {
                return String.valueOf(value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return String.valueOf(value);

    }

    public static String formatTwoDecimals(double price) {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings; 3.1 gives 3.10.
        return String.format("%.2f",price).toString();
    }

    public static String trimTrailingZeros(String value)
    {
        // Only strings with a dot are trimmed, so 100 keeps its zeros. The reluctant 0+? still has
        // to reach the end anchor, so all trailing zeros go: 10.0 becomes 10. and then 10, and
        // 1.500 becomes 1.5.
        if(value.contains("."))
        {
            value=value.replaceAll("0+?$", "");//去掉多余的0
            return value.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return value;
    }

    /**
     * 判断数字是否空，包括等于0.00
     */
    public static boolean isEmptyOrZero(String price) {
        // Empty, zero, negative and unparseable strings all count as empty: 0.00 and -1 give true,
        // while 0.01 gives false.
        if (TextUtils.isEmpty(price)) {
            return true;
        } else {
            boolean zeroPrice = true;
            try {
                if (!(Double.parseDouble(price) <= 0)) {
                    zeroPrice = false;
                }
            } catch (NumberFormatException ex) {
                // 无法解析的值按空处理
            }
            return zeroPrice;
        }
    }

    public static String padTwoDecimals(String value) {
        //1.12 --->1.12
        //1. --->1.00
        //1 --->1.00
        //1.1 ---->1.10
        if(value.contains(".")) {
            // 1. gets 00 appended. When exactly one digit follows the dot, as in 1.1 where length
            // 3 equals indexOf 1 plus 2, a single 0 is appended. An empty string is returned
            // unchanged.
            if (value.endsWith(".")) {
                value += "00";
            } else if (value.length() == value.indexOf(".") + 2) {
                //小数只有1位
                value += "0";
            }
        } else if(!TextUtils.isEmpty(value)){
            value += ".00";
        }
        return value;
    }

    /**
     * value 直接截断到小数第一位，如1.33--->1.3  12.55--->12.5
     *
     */
    public static String truncateToOneDecimal(double value) {
        // Whole values print without a decimal part through the long cast, so 3.0 gives 3. Large
        // non-whole values print in exponent form, as 12345678.5 does as 1.23456785E7, and are
        // expanded to 12345678.5 before cutting.
        if(value%1.0 == 0.0) {
            return String.valueOf((long) value);
        } else {
            String stringValue = String.valueOf(value);
            if (stringValue.contains("E")) {
                stringValue = new BigDecimal(stringValue).toPlainString();
            }
            // This cuts the text at one decimal place without rounding. Exponent notation is
            // first expanded to plain digits so the cut lands on the real decimal point.
            return stringValue.substring(0,stringValue.indexOf(".")+2);
        }
    }

    /**
     * 数字格式化千
     */
    public static String formatThousand(Context context, int count) {
        // Zero and negatives give 0, and counts below 1000 are returned as plain digits.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // From 1000 to 9999 one decimal is kept, rounded half up: 2000 gives 2, 1550 gives 1.6,
        // and 1020 gives 1.0 trimmed to 1.
        if (count < 10000) {
            if (count % 1000 == 0) {
                return context.getResources().getString(R.string.cc_core_format_thousand, String.valueOf(count / 1000));
            } else {
                String result = new BigDecimal(String.valueOf(count)).divide(new BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_UP).toString();
                if (result.endsWith("0")) {
                    result = result.substring(0, result.length() - 2);
                }
                return context.getResources().getString(R.string.cc_core_format_thousand, result);
            }
        }
        // Up to and including 99000 the count is rounded half up to whole thousands, so 12500
        // gives 13. Anything larger uses the cc_core_format_thousand_max string.
        if (count <= 99000) {
            BigDecimal result = new BigDecimal(String.valueOf(count)).divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_HALF_UP);
            return context.getResources().getString(R.string.cc_core_format_thousand, result.toString());
        }

        return context.getResources().getString(R.string.cc_core_format_thousand_max);
    }

    public static String stripZeroDecimals(String value) {
        try {
            // Empty input returns 0. Otherwise the value first gets a decimal part: 5 and 5. both
            // become 5.00 and then lose .00 to give 5. 5.0 loses .0, and 5.50 is returned as is.
            // Any exception is printed and the value as changed so far is returned.
            if(TextUtils.isEmpty(value)) {
                //value 值为空认为以0处理
                return "0";
            }
            //00.00 --->00
            //value要保证有.00的形式
            if(value.contains(".")){
                if (value.endsWith(".")) {
                    value += "00";
                }
            } else if(!TextUtils.isEmpty(value)){
                value += ".00";
            }
            if(value.endsWith(".00")) {
                value = value.replace(".00","");
            } else if(value.endsWith(".0")) {
                value = value.replace(".0","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}

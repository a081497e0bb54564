/*
 * Turns byte counts into human-readable size strings by dividing by 1024 until a unit fits. Every
 * public formatter follows the same pattern, and each decimal variant then uses trimTrailingZeros
 * to drop trailing zeros.
 */
package app.proto;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeFormatter2 {

    /**
     * Each unit is chosen from an integer-truncated count, and the value shown is the previous
     * truncated count divided by 1024. Any remainder below that unit is therefore dropped. A unit
     * is kept while its count is under 1000, so 1,536,000 bytes gives kb=1500, mb=1, and
     * 1500/1024≈1.465, which prints as "1.5MB". 1000 KB already switches to "1.0MB".
     */
    public static String formatBytesDecimal(long bytes) {
        String result;
        long kb = bytes / 1024;
        if (kb < 1000) {
            result = formatOneDecimal(((double) bytes / 1024)) + "KB";
        } else {
            long mb = kb / 1024;
            if (mb < 1000) {
                result = formatOneDecimal(((double) kb / 1024)) + "MB";
            } else {
                long gb = mb / 1024;
                if (gb < 1000) {
                    result = formatOneDecimal(((double) mb / 1024)) + "GB";
                } else {
                    result = formatOneDecimal(((double) gb / 1024)) + "TB";
                }
            }
        }
        return result;
    }

    /**
     * The thresholds here are 1024, and precision grows with the unit: integer for K, one decimal
     * for M, two for G and T. For example, 2048 bytes gives "2K" and 1,572,864 bytes gives
     * kb=1536, then 1.5, then "1.5M". Anything under 512 bytes rounds to "0K".
     */
    public static String formatSizeShort(long bytes) {
        String result;
        long kb = bytes / 1024;
        if (kb < 1024) {
            result = trimTrailingZeros(formatInteger(((double) bytes / 1024))) + "K";
        } else {
            long mb = kb / 1024;
            if (mb < 1024) {
                result = trimTrailingZeros(formatOneDecimal(((double) kb / 1024))) + "M";
            } else {
                long gb = mb / 1024;
                if (gb < 1024) {
                    result = trimTrailingZeros(formatTwoDecimals(((double) mb / 1024))) + "G";
                } else {
                    result = trimTrailingZeros(formatTwoDecimals(((double) gb / 1024))) + "T";
                }
            }
        }
        return result;
    }

    /**
     * This works the same way as formatSizeShort but adds no unit suffix, so the caller cannot
     * tell from the result which unit was chosen.
     */
    public static String formatSizePlain(long bytes) {
        String result;
        long kb = bytes / 1024;
        if (kb < 1024) {
            result = trimTrailingZeros(formatInteger(((double) bytes / 1024)));
        } else {
            long mb = kb / 1024;
            if (mb < 1024) {
                result = trimTrailingZeros(formatOneDecimal(((double) kb / 1024)));
            } else {
                long gb = mb / 1024;
                if (gb < 1024) {
                    result = trimTrailingZeros(formatTwoDecimals(((double) mb / 1024)));
                } else {
                    result = trimTrailingZeros(formatTwoDecimals(((double) gb / 1024)));
                }
            }
        }
        return result;
    }


    private static String formatOneDecimal(Object o) {
        // US symbols make the decimal separator '.', which is the character trimTrailingZeros
        // searches for.
        DecimalFormat formatter = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        return formatter.format(o);
    }

    private static String formatInteger(Object o) {
        DecimalFormat formatter = new DecimalFormat("0");
        return formatter.format(o);
    }

    private static String formatTwoDecimals(Object o) {
        DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return formatter.format(o);
    }

    /**
     * An empty input returns "0". Trimming only happens when a '.' appears after the first
     * character, so integers such as "100" keep their zeros. "2.50" becomes "2.5", and "3.00"
     * becomes "3." and then "3".
     */
    public static String trimTrailingZeros(String number) {
        if (number.isEmpty()) {
            return "0";
        }
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }
}

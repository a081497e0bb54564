package app.proto;

/**
 * Number parsing that does not throw.
 */
public class NumberUtils {

    /** The int value of the text, 0 when it is no number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A price for display: at most two decimals, without trailing zeros ("12.50" shows "12.5", "3.0" "3"); other text as it is. */
    public static String formatPriceThree(String price) {
        try {
            return new java.math.BigDecimal(price.trim()).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return price;
        }
    }
}

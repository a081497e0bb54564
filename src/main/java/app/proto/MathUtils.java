package app.proto;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic for shown ratios (memory and CPU percentages). */
public class MathUtils {
    private static final int DIVIDE_SCALE = 10;

    /** value1 / value2, rounded half up to ten decimals. */
    public static double divide(double value1, double value2) {
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /** value1 * value2 without binary rounding error. */
    public static double multiply(double value1, double value2) {
        return BigDecimal.valueOf(value1).multiply(BigDecimal.valueOf(value2)).doubleValue();
    }
}

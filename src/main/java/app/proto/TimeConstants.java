/*
 * Holds int constants: small counts and millisecond durations written as products, e.g.
 * FIFTEEN_MINUTES_MS is 15 * 60 * 1000 = 900000; the largest, ONE_HOUR_MS at 3600000, fits easily
 * in an int.
 */
package app.proto;

public class TimeConstants {

    public static final int THREE = 3;
    public static final int TWO = 2;
    public static final int SIXTY = 60;
    public static final int THIRTY = 30;
    public static final int ONE = 1;
    public static final int FORTY_FIVE = 45;
    public static final int ZERO = 0;
    public static final int FIFTEEN = 15;
    public static final int ONE_MINUTE_MS = 60 * 1000;
    public static final int FIFTEEN_MINUTES_MS = 15 * 60 * 1000;
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int ONE_ALT = 1;
    public static final int TWO_ALT = 2;
    public static final int ZERO_ALT = 0;
}

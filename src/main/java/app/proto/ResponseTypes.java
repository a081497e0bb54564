/*
 * Declares int constants TYPE_1 to TYPE_15, each equal to its numeric suffix, alongside those
 * inherited from ErrorCodes.
 */
package app.proto;

public class ResponseTypes extends ErrorCodes {

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    public static final int TYPE_8 = 8;

    public static final int TYPE_9 = 9;

    public static final int TYPE_10 = 10;

    public static final int TYPE_11 = 11;

    public static final int TYPE_12 = 12;

    public static final int TYPE_13 = 13;

    public static final int TYPE_14 = 14;

    public static final int TYPE_15 = 15;

    /**
     * Shares the value 14 with TYPE_14, so the two compare equal and cannot both label cases in
     * one switch.
     */
    public static final int TYPE_14_ALT = 14;
}

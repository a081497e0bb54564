/*
 * Holds eight two-character string codes as public constants, with no state or behaviour;
 * SlotCodes and TagCodes reuse the same literals, so a value alone does not show which set it came
 * from.
 */
package app.proto;

public class ActionCodes {
    public static final String CODE_1 = "a1";
    public static final String CODE_2 = "a2";
    public static final String CODE_3 = "a3";
    public static final String CODE_4 = "a4";
    public static final String CODE_5 = "a5";
    public static final String CODE_6 = "a6";
    public static final String CODE_7 = "a7";
    public static final String CODE_8 = "a8";
}

/*
 * Six string constants from "a1" to "a6"; the same literals appear in ActionCodes and TagCodes.
 */
package app.proto;

public class SlotCodes {
    public static final String CODE_1 = "a1";
    public static final String CODE_2 = "a2";
    public static final String CODE_3 = "a3";
    public static final String CODE_4 = "a4";
    public static final String CODE_5 = "a5";
    public static final String CODE_6 = "a6";
}

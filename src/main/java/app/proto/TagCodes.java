/*
 * Nineteen string constants; "a1" to "a8" repeat the literals in ActionCodes, so a value alone
 * does not show which set it came from.
 */
package app.proto;

public class TagCodes {
    public static final String CODE_1 = "a1";
    public static final String CODE_2 = "a2";
    public static final String CODE_3 = "a3";
    public static final String CODE_4 = "a4";
    public static final String CODE_5 = "a5";
    public static final String CODE_6 = "a6";
    public static final String CODE_7 = "a7";
    public static final String CODE_8 = "a8";
    public static final String CODE_9 = "a9";
    /**
     * After "a9" the sequence continues with a second letter rather than "a10", so every code
     * stays two characters long.
     */
    public static final String CODE_AA = "aa";
    public static final String CODE_AB = "ab";
    public static final String CODE_AC = "ac";
    public static final String CODE_AD = "ad";
    public static final String CODE_AE = "ae";
    public static final String CODE_AF = "af";
    public static final String CODE_AG = "ag";
    public static final String CODE_AH = "ah";
    public static final String CODE_AI = "ai";
    public static final String CODE_AJ = "aj";
}

/*
 * Holds the default background color as a packed ARGB int.
 */
package app.proto;

public class GroupColors {

    /**
     * 默认背景色
     */
    public static final int DEFAULT_BG_COLOR = 0xFFCF03C2;

}

/*
 * Nine int color values kept as final constants, so code refers to them by name; the class holds
 * no state or logic.
 */
package app.proto;

public class WeikeColors {
    public static final int COLOR_1 = 0xffcfef0a;

    public static final int COLOR_2 = 0xffcfef0d;

    public static final int COLOR_3 = 0xffcfef10;

    public static final int COLOR_4 = 0xffff62f8;

    public static final int COLOR_5 = 0xffff622e;

    public static final int COLOR_6 = 0xffcfef0b;

    public static final int COLOR_7 = 0xffcfef09;

    public static final int COLOR_8 = 0xffcfef0f;

    public static final int COLOR_9 = 0xffcfef0e;
}

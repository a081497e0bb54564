/*
 * Integer direction codes. Several names share a value: TOP equals START (1), CENTER equals MIDDLE
 * (2), BASELINE equals END (3) and LEFT equals DEFAULT (0), so a receiver cannot tell them apart.
 */
package app.proto;

public class EffectDirection {

    public static final int DIRECTION_NONE = -1;

    public static final int DIRECTION_DEFAULT = 0;

    public static final int DIRECTION_START = 1;

    public static final int DIRECTION_MIDDLE = 2;

    public static final int DIRECTION_END = 3;

    public static final int DIRECTION_TOP = 1;

    public static final int DIRECTION_CENTER = 2;

    public static final int DIRECTION_BOTTOM = 4;

    public static final int DIRECTION_BASELINE = DIRECTION_END;

    public static final int DIRECTION_LEFT = 0;

    public static final int DIRECTION_STRETCH = 5;
}

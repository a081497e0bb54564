/*
 * Integer codes for the effect kinds, numbered 1 to 18 in order. EffectAnimManager switches on
 * them to choose a controller, so each code must stay unique. That switch alone decides what a
 * code builds; for example, TYPE_SKEW builds an UnderlineEffectController.
 */
package app.proto;

/**
 * Effect Types.
 */
public class EffectType {
    public static final int TYPE_FADE_IN = 0x0001;
    public static final int TYPE_FADE_OUT = 0x0002;

    public static final int TYPE_SCALE_X = 0x0003;
    public static final int TYPE_SCALE_Y = 0x0004;

    public static final int TYPE_ROTATE = 0x0005;
    public static final int TYPE_BLUR = 0x0006;

    public static final int TYPE_COLOR = 0x0007;
    public static final int TYPE_SHAKE = 0x0008;

    public static final int TYPE_TRANSLATE = 0X0009;

    public static final int TYPE_SKEW = 0X000A;
    public static final int TYPE_WIPE = 0X000B;
    public static final int TYPE_CLIP = 0X000C;
    public static final int TYPE_SLIDE = 0x000D;
    public static final int TYPE_PATH = 0x000E;
    public static final int TYPE_BOUNCE = 0x000F;
    public static final int TYPE_FLIP = 0x0010;
    public static final int TYPE_SPIN = 0x0011;
    public static final int TYPE_ZOOM = 0x0012;
}

/*
 * Holds the color for a TYPE_COLOR effect, which EffectAnimManager passes to a
 * WipeEffectAnimation.
 */
package app.proto;

/**
 * Color effect params
 *
 */
public class ColorParams extends EffectParams {

    public int color = 0;

    public ColorParams(long duration, int color) {
        super(EffectType.TYPE_COLOR, duration);
        this.color = color;
    }

    public ColorParams(long duration) {
        this(duration, 0);
    }

}

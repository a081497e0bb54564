/*
 * Holds TYPE_SKEW start and end values, both -1 by default, which EffectAnimManager passes to an
 * UnderlineEffectController.
 */
package app.proto;

public class SkewParams extends EffectParams {

    public int startValue = -1;

    public int endValue = -1;

    public SkewParams(long duration, int startValue, int endValue) {
        super(EffectType.TYPE_SKEW, duration);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public SkewParams(long duration) {
        this(duration, -1, -1);
    }
}

/*
 * Holds TYPE_SPIN start and end values; EffectAnimManager passes them, together with the type
 * code, to a TextStrikeThroughEffectController, and the shorter constructor sets both to -1.
 */
package app.proto;

public class SpinParams extends EffectParams {
    public int startValue = -1;

    public int endValue = -1;

    public SpinParams(long duration, int startValue, int endValue) {
        super(EffectType.TYPE_SPIN, duration);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public SpinParams(long duration, int startValue) {
        this(duration, -1, -1);
    }
}

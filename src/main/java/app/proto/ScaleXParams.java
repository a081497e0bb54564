/*
 * Holds the amount for a TYPE_SCALE_X effect, which defaults to 0 when the shorter constructor is
 * used.
 */
package app.proto;

public class ScaleXParams extends EffectParams {
    public float amount = 0;

    public ScaleXParams(long duration, float amount) {
        super(EffectType.TYPE_SCALE_X, duration);
        this.amount = amount;
    }

    public ScaleXParams(long duration) {
        this(duration, 0f);
    }
}

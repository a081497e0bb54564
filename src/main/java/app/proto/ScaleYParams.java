/*
 * Holds the intensity for a TYPE_SCALE_Y effect, which is 3 unless the caller passes another
 * value.
 */
package app.proto;

public class ScaleYParams extends EffectParams {
    /**
     * intensity field
     */
    public float intensity = 3f;

    public ScaleYParams(long duration, float intensity) {
        super(EffectType.TYPE_SCALE_Y, duration);
        this.intensity = intensity;
    }

    public ScaleYParams(long duration) {
        this(duration, 3f);
    }
}

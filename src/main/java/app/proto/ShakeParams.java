/*
 * Holds a TYPE_SHAKE effect's count and amplitude; the shorter constructor sets the amplitude to
 * 100.
 */
package app.proto;

public class ShakeParams extends EffectParams{

    public int count;

    public float amplitude;

    public ShakeParams(long duration, int count) {
        this(duration, count, 100f);
    }

    public ShakeParams(long duration, int count, float amplitude) {
        super(EffectType.TYPE_SHAKE, duration);
        this.count = count;
        this.amplitude = amplitude;
    }
}

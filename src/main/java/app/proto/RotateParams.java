/*
 * Holds the angle for a TYPE_ROTATE effect, which is 360 unless the caller gives another.
 */
package app.proto;

public class RotateParams extends EffectParams {

    public float angle = 360;

    public RotateParams(long duration, float angle) {
        super(EffectType.TYPE_ROTATE, duration);
        this.angle = angle;
    }

    public RotateParams(long duration) {
        this(duration, 360);
    }
}

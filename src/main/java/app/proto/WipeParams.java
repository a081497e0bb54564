/*
 * Holds a TYPE_WIPE effect's mode with start and end values, both -1 by default; EffectAnimManager
 * passes all three to a HighLightEffectController.
 */
package app.proto;

public class WipeParams extends EffectParams {

    public int startValue = -1;

    public int endValue = -1;

    public int mode;

    public WipeParams(long duration, int mode, int startValue, int endValue) {
        super(EffectType.TYPE_WIPE, duration);
        this.mode = mode;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public WipeParams(long duration, int mode) {
        this(duration, mode, -1, -1);
    }
}

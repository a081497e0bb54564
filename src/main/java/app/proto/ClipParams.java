/*
 * Holds TYPE_CLIP parameters; EffectAnimManager passes count, startValue and endValue to a
 * TextColorEffectController, and the shorter constructor leaves both values at -1.
 */
package app.proto;

public class ClipParams extends EffectParams {

    public int count;

    public int endValue = -1;

    public int startValue = -1;

    public ClipParams(long duration, int count, int startValue, int endValue) {
        super(EffectType.TYPE_CLIP, duration);
        this.count = count;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public ClipParams(long duration, int count) {
        this(duration, count, -1, -1);
    }
}

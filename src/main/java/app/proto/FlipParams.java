/*
 * Holds TYPE_FLIP parameters; EffectAnimManager passes startValue and endValue to a
 * TextItalicEffectController, and -1 is the default for each.
 */
package app.proto;

public class FlipParams extends EffectParams{
    public int startValue = -1;

    public int endValue = -1;

    public FlipParams(long duration, int startValue, int endValue) {
        super(EffectType.TYPE_FLIP, duration);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /**
     * The startValue argument is kept; endValue becomes -1.
     */
    public FlipParams(long duration, int startValue) {
        this(duration, startValue, -1);
    }
}

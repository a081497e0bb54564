/*
 * Holds the TYPE_SLIDE start value, end value and pivot for a TextAlphaEffectController. Unlike
 * the other params classes, startValue comes before duration in both constructors, and the other
 * two values default to -1.
 */
package app.proto;

public class SlideParams extends EffectParams {

    public int startValue;

    public int endValue = -1;

    public int pivot = -1;

    public SlideParams(int startValue, long duration, int endValue, int pivot) {
        super(EffectType.TYPE_SLIDE, duration);
        this.startValue = startValue;
        this.endValue = endValue;
        this.pivot = pivot;
    }

    public SlideParams(int startValue, long duration) {
        this(startValue, duration, -1, -1);
    }
}

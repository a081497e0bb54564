package app.proto;

import android.graphics.Rect;

/**
 * Interpolates each edge of a Rect separately for use as an animated property value.
 */
public class RectEvaluator implements android.animation.TypeEvaluator<Rect> {

    private Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reuseRect) {
        reusableRect = reuseRect;
    }

    /**
     * This function returns the result of linearly interpolating the start and end Rect values, with
     * <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation on each of the separate components in the
     * Rect objects (left, top, right, and bottom).
     *
     * <p>If {@link #RectEvaluator(android.graphics.Rect)} was used to construct
     * this RectEvaluator, the object returned will be the <code>reuseRect</code> passed into the constructor.
     * </p>
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start Rect
     * @param endValue   The end Rect
     */
    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        // The cast truncates toward zero, e.g. start 0, end 100, fraction 0.255 gives 25.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        // Without a reuse rect a new Rect is allocated on every frame.
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            // The same instance is returned every call, so callers must copy it before keeping a
            // value.
            reusableRect.set(left, top, right, bottom);
            return reusableRect;
        }
    }


}

/*
 * Animator evaluator that ignores the start and end values and steps the rotation in 45-degree
 * increments, one per eighth of the fraction, from 45 up to 360.
 */
package app.proto;

import android.animation.TypeEvaluator;

public class RotationEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Each bound is inclusive: fraction 0.3 fails the 0.25 check but passes 0.375, giving 135,
        // and fraction 0 gives 45, not 0.
        if (fraction <= (1d / 8d)) {
            return 45 * 1.0f;
        }
        if (fraction <= (2d / 8d)) {
            return 45 * 2.0f;
        }
        if (fraction <= (3d / 8d)) {
            return 45 * 3.0f;
        }
        if (fraction <= (4d / 8d)) {
            return 45 * 4.0f;
        }
        if (fraction <= (5d / 8d)) {
            return 45 * 5.0f;
        }
        if (fraction <= (6d / 8d)) {
            return 45 * 6.0f;
        }
        if (fraction <= (7d / 8d)) {
            return 45 * 7.0f;
        }
        return 45 * 8.0f;
    }
}

/*
 * Eases the offset animations so the content moves fast at first and slows into its end position.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out: f=0 gives 0, f=1 gives 1, f=0.5 gives 1-0.5^5 = 0.96875.
 */
class PullRefreshLayoutQuinticInterpolator implements Interpolator {
    final PullRefreshLayout layout;

    @Override
    public float getInterpolation(float f) {
        // Shifting f by one makes the fifth power negative below 1; f=0.8 gives -0.00032 + 1 =
        // 0.99968.
        float f1 = f - 1.0F;
        return f1 * f1 * f1 * f1 * f1 + 1.0F;
    }

    PullRefreshLayoutQuinticInterpolator(PullRefreshLayout pullrefreshlayout) {
        layout = pullrefreshlayout;
    }
}

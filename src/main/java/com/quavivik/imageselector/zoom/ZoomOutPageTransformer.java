/*
 * Pages more than one position away are made invisible; the rest get a scale, an alpha and a
 * sideways shift, all worked out from position.
 */
package com.quavivik.imageselector.zoom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the centre of the pager.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            // off screen
            view.setAlpha(0);
            return;
        }
        // At 0.1 from the centre the scale is 0.9; from 0.15 on, it stays at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float verticalMargin = view.getHeight() * (1 - scale) / 2;
        float horizontalMargin = view.getWidth() * (1 - scale) / 2;
        view.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Scale 0.85 to 1 maps linearly onto alpha 0.5 to 1, so a scale of 0.9 gives about 0.67.
        view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}

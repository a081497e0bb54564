/*
 * Converts watermark design values drawn on a 1280x720 base into screen pixels, using the smaller
 * of the width and height ratios so the result fits both.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;

import app.proto.ScreenMetrics;

public class OCSViedoWatermarkView extends WatermarkView {
    public OCSViedoWatermarkView(Context context) {
        super(context);
    }

    @Override
    public int scaleToScreen(float value) {
        int width = ScreenMetrics.getInstance().getScreenWidth(getContext());
        int height = ScreenMetrics.getInstance().getScreenHeight(getContext());

        // A missing dimension is derived from the other at 16:9, so height 1080 with no width
        // gives width 1920, and scaleToScreen(10) on 1920x1080 then returns ceil(10 * 1.5) = 15.
        if (width <= 0 && height > 0) {
            width = (int)(1.0f * 1280 * height / 720);
        }

        float widthScale = 1.0f * width / 1280;

        if (height <= 0 && width > 0) {
            height = (int)(1.0f * 720 * width / 1280);
        }

        float heightScale = 1.0f * height / 720;

        float scale = (widthScale < heightScale ? widthScale : heightScale);
        return (int) Math.ceil(value * scale);
    }
}

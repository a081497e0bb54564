/*
 * Supplies BaseGridStrategy with layout params for brief and detail content: text spans the full
 * width with wrapping height, and each image gets the requested size with 6 dp above and below and
 * no side margins.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

/**
 * 动态简要和详情
 * 
 */

public class BriefDetailStrategy extends BaseGridStrategy {
    private static final int VERTICAL_MARGIN_DP = 6;

    private static final int NO_MARGIN_DP = 0;

    private Context context;

    public BriefDetailStrategy(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout.LayoutParams getTextParams() {
        return createFullRowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LinearLayout.LayoutParams getImageParams(int width, int height) {
        LinearLayout.LayoutParams params = createFullRowParams(width, height);
        // The dp margin is converted to pixels once and used for both top and bottom, while the
        // side margins stay 0.
        int verticalMargin = DensityUtils.dpToPx(context, VERTICAL_MARGIN_DP);
        params.setMargins(NO_MARGIN_DP, verticalMargin, NO_MARGIN_DP, verticalMargin);
        return params;
    }
}

/*
 * Sizes a three-column image grid for BaseGridStrategy according to how many images there are. A
 * single image gets a full-row cell of width MATCH_PARENT and 193 dp height. Otherwise each cell
 * comes from createParams with 0, a height and weight 1: 166 dp for exactly two images and 108 dp
 * for any other count. Cells after the first in a row get a 10 dp left gap. For exactly two images
 * createItemView inflates its own image-and-count layout, and other sizes fall back to the base
 * item view.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

/**
 * 圈子布局策略
 *
 */

public class ZoneStrategy extends BaseGridStrategy {
    private static final int COLUMN_COUNT = 3;
    private static final int IMAGE_HEIGHT_DP = 108;
    private static final int SINGLE_IMAGE_HEIGHT_DP = 193;
    private static final int ALT_IMAGE_HEIGHT_DP = 166;
    private static final int LAYOUT_WEIGHT = 1;

    private Context context;

    private static final int LEFT_MARGIN_DP = 10;
    private static final int NO_MARGIN_DP = 0;

    public ZoneStrategy(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int size, int column) {
        // Example: size 1 gives one 193 dp cell; size 2 gives 166 dp cells; size 3 or more gives
        // 108 dp cells, each with a 10 dp left margin when column is not 0.
        if (size == 1) {
            return createFullRowParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(context, SINGLE_IMAGE_HEIGHT_DP));
        } else {
            if (column == 0) {
                return createParams(NO_MARGIN_DP,
                        size != 2 ? DensityUtils.dpToPx(context, IMAGE_HEIGHT_DP) : DensityUtils.dpToPx(context, ALT_IMAGE_HEIGHT_DP),
                        LAYOUT_WEIGHT);
            } else {
                LinearLayout.LayoutParams params = createParams(NO_MARGIN_DP,
                        size != 2 ? DensityUtils.dpToPx(context, IMAGE_HEIGHT_DP) : DensityUtils.dpToPx(context, ALT_IMAGE_HEIGHT_DP),
                        LAYOUT_WEIGHT);
                params.leftMargin = DensityUtils.dpToPx(context, LEFT_MARGIN_DP);
                return params;
            }
        }
    }

    @Override
    public GridDisplayLayout.GridImageItemView createItemView(Context context, int size) {
        if (size == 2) {
            // Inflated without a parent, so the XML root's layout params are not applied here.
            View view = LayoutInflater.from(context).inflate(R.layout.cc_group_space_zone_brief_image_text, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.brief_image);
            TextView textView = (TextView) view.findViewById(R.id.brief_image_count);
            return new GridDisplayLayout.GridImageItemView(view, imageView, textView);
        }
        return super.createItemView(context, size);
    }

    @Override
    public int getSpanCount() {
        return COLUMN_COUNT;
    }
}

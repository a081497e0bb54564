/*
 * Lays out assignment icons for BaseGridStrategy as a grid of five columns. Each cell is a fixed
 * 24 by 24 dp converted to pixels, and every cell except column 0 gets a 4 dp left gap.
 */
package com.quavivik.ralnotor.group.space.view;

import android.content.Context;
import android.widget.LinearLayout;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

/**
 *  圈子作业图标
 *  
 */

public class AssignmentListStrategy extends BaseGridStrategy {
    private static final int COLUMN_COUNT = 5;
    private static final int ICON_WIDTH_DP = 24;
    private static final int ICON_HEIGHT_DP = 24;
    private static final int LEFT_MARGIN_DP = 4;

    private Context context;

    public AssignmentListStrategy(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int size, int column) {
        // size is ignored and only column decides the margin. Example: column 0 has no left
        // margin, while columns 1 to 4 get 4 dp converted to pixels.
        LinearLayout.LayoutParams params = createFullRowParams(DensityUtils.dpToPx(context, AssignmentListStrategy.ICON_WIDTH_DP),
                DensityUtils.dpToPx(context, AssignmentListStrategy.ICON_HEIGHT_DP));
        if (column != 0) {
            params.leftMargin = DensityUtils.dpToPx(context, AssignmentListStrategy.LEFT_MARGIN_DP);
        }
        return params;
    }

    @Override
    public int getSpanCount() {
        return COLUMN_COUNT;
    }
}

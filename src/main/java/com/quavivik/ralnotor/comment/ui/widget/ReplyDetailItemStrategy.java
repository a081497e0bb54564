/*
 * Layout rules for a grid of images in reply details, reporting nine columns. Unlike the comment
 * list strategy, it ignores the index: every cell that is not full width gets a 5 dp top and left
 * margin, and its height depends only on type.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

public class ReplyDetailItemStrategy extends BaseGridStrategy {
    private static final int FULL_SPAN_TYPE = 1;
    private static final int NORMAL_TYPE = 0;

    private Context appContext;
    private static final int ITEM_MARGIN = 5;
    private static final int FULL_ROW_HEIGHT = 167;
    private static final int LARGE_ROW_HEIGHT = 147;
    private static final int SMALL_ROW_HEIGHT = 96;

    private static final int SPAN_COUNT = 9;

    public ReplyDetailItemStrategy(Context appContext){
        this.appContext = appContext;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int type, int index) {
        // Type 1 spans the full width at 167 dp with no margins.
        if(type == FULL_SPAN_TYPE) {
            return createFullRowParams(LinearLayout.LayoutParams.FILL_PARENT,
                    DensityUtils.dipToPx(appContext, FULL_ROW_HEIGHT));
        }else{
            // Types 2 and 4 are 147 dp tall; all other types are 96 dp. All of them get width 0
            // and weight 1. For example, a type 4 cell is 147 dp tall with 5 dp top and left
            // margins.
            if(type == 2 || type == 4){
                LinearLayout.LayoutParams params = createParams(0,
                        DensityUtils.dipToPx(appContext, LARGE_ROW_HEIGHT), 1);
                params.topMargin = DensityUtils.dipToPx(appContext, ITEM_MARGIN);
                params.leftMargin = DensityUtils.dipToPx(appContext, ITEM_MARGIN);
                return params;
            }else{
                LinearLayout.LayoutParams params = createParams(0,
                        DensityUtils.dipToPx(appContext, SMALL_ROW_HEIGHT), 1);
                params.topMargin = DensityUtils.dipToPx(appContext, ITEM_MARGIN);
                params.leftMargin = DensityUtils.dipToPx(appContext, ITEM_MARGIN);
                return params;
            }
        }
    }

    /**
     * Uses the base item view for every type.
     */
    @Override
    public GridDisplayLayout.GridImageItemView createItemView(Context context, int type) {
        return super.createItemView(context, type);
    }

    @Override
    public int getSpanCount() {
        return SPAN_COUNT;
    }
}

/*
 * Supplies layout rules for a three-column image grid in the comment list. getLayoutParams sizes
 * each cell from its type and index, createItemView builds a custom view for type 2, and
 * getSpanCount fixes the column count. Heights and margins are dp constants turned into pixels
 * with the stored context.
 */
package com.quavivik.ralnotor.comment.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

public class CommentListStrategy extends BaseGridStrategy {
    private static final int FULL_SPAN_TYPE = 1;
    private static final int NORMAL_TYPE = 0;

    private Context appContext;
    private static final int ITEM_MARGIN = 5;
    private static final int FULL_ROW_HEIGHT = 167;
    private static final int LARGE_ROW_HEIGHT = 147;
    private static final int SMALL_ROW_HEIGHT = 96;

    private static final int SPAN_COUNT = 3;

    public CommentListStrategy(Context appContext){
        this.appContext = appContext;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int type, int index) {
        if(type == FULL_SPAN_TYPE) {
            return createFullRowParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.dipToPx(appContext, FULL_ROW_HEIGHT));
        }else{
            if(index == 0) {
                return createParams(0, DensityUtils.dipToPx(appContext, type == 2 ? LARGE_ROW_HEIGHT : SMALL_ROW_HEIGHT), 1);
            }else{
                LinearLayout.LayoutParams params = createParams(0, DensityUtils.dipToPx(appContext, type == 2 ? LARGE_ROW_HEIGHT :SMALL_ROW_HEIGHT), 1);
                params.leftMargin = DensityUtils.dipToPx(appContext, ITEM_MARGIN);
                return params;
            }
        }
    }

    @Override
    public GridDisplayLayout.GridImageItemView createItemView(Context context, int type) {
        // The brief image layout is inflated without a parent, so its root layout params from XML
        // are not applied. Its image and count views are wrapped together as one item.
        if(type == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.cc_comment_brief_image_text, null);
            final ImageView image = (ImageView) itemView.findViewById(R.id.brief_image);
            final TextView count = (TextView)itemView.findViewById(R.id.brief_image_count);
            return new GridDisplayLayout.GridImageItemView(itemView, image, count);
        }
        return super.createItemView(context, type);
    }

    /**
     * Always three columns.
     */
    @Override
    public int getSpanCount() {
        return SPAN_COUNT;
    }
}

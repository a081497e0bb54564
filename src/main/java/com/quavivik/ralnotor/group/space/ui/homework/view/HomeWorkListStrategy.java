/*
 * Sets the layout of the completion avatar row in HomeWorkHeadView. At most six items are shown,
 * each item after the first is pulled left so neighbours overlap, and earlier items get a higher Z
 * so they draw on top.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout;
import com.quavivik.ralnotor.group.space.R;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

/**
 * This class describes 作业列表
 */
public class HomeWorkListStrategy extends BaseGridStrategy {

    private Context context;
    /**
     * Negative, so every item after the first overlaps the previous one by 8dp once converted to
     * pixels.
     */
    private static final int MARGIN_LEFT_DP = -8;
    private static final int MAX_SHOW_COUNT = 6;

    public HomeWorkListStrategy(Context context) {
        super();
        this.context = context;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int count, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item keeps zero margin so the row starts flush with its container.
        if (index != 0) {
            lp.leftMargin = DensityUtils.dpToPx(context, (float) MARGIN_LEFT_DP);
        }
        return lp;
    }

    @Override
    public GridDisplayLayout.GridImageItemView createItemView(Context context, int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .cc_group_space_home_work_list_view, null);
        ImageView icon = view.findViewById(R.id.image_view);
        // Z is 6 minus the position: position 0 gets 6 and position 5 gets 1, so each avatar
        // stacks above the one to its right.
        ViewCompat.setZ(view, getMaxCount() - pos);
        return new GridDisplayLayout.GridImageItemView(view, icon, null);
    }

    @Override
    public int getMaxCount() {
        return MAX_SHOW_COUNT;
    }

}

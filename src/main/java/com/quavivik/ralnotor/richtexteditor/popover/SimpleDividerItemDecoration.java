/*
 * Draws a divider drawable under every visible RecyclerView row except the last one, across the
 * list's width inside its left and right padding. The constructor loads the drawable once, and
 * onDrawOver moves that same drawable to each gap in turn, after the rows themselves have drawn.
 */
package com.quavivik.ralnotor.richtexteditor.popover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.richtexteditor.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public SimpleDividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.richtexteditor_line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last visible row without a divider; with zero or
        // one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, so a child ending at 120 with
            // margin 8 gets a divider from 128 to 128 plus the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

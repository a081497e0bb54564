/*
 * Reserves a gap after every child of a RecyclerView and paints the divider drawable into it. The
 * offset and the painted strip both come from size(), so the gap and the strip keep the same
 * thickness. Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.quavivik.ralnotor.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the rows (vertical) or columns (horizontal) of a list.
 */
public class RecycleDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * -1 means no fixed thickness, so size() uses the drawable's intrinsic size; setHeight(0)
     * gives no gap and no visible divider.
     */
    private int height = -1;

    public RecycleDivider(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    /** Fixes the divider's thickness in pixels instead of the drawable's own size. */
    public void setHeight(int height) {
        this.height = height;
    }

    private int size() {
        if (height >= 0) {
            return height;
        }
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no intrinsic size reports -1, which this raises to a 1 px divider.
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom (or, below, the right) edge is offset, so a divider follows every
            // item, the last one included.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip spans the parent's width inside its padding and starts at the child's
                // bottom edge, inside the gap reserved by getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size());
            } else {
                divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}

package com.quavivik.ralnotor.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Finds the child of a horizontal RecyclerView whose bounds hold the list's horizontal centre.
 */
public class ViewUtils {

    public static View getCenterXChild(RecyclerView recyclerView) {
        int centerX = (recyclerView.getLeft() + recyclerView.getRight()) / 2 - recyclerView.getLeft();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getLeft() <= centerX && child.getRight() >= centerX) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of the centre child, or RecyclerView.NO_POSITION when none is there. */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        View child = getCenterXChild(recyclerView);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }
}

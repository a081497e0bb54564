/*
 * LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller slowed to 30 ms per
 * inch of travel instead of the library default of 25. scrollToPosition stays instant, so
 * RoleSelectActivity's jump-then-slide-back intro slows only the sliding part.
 */
package com.quavivik.ralnotor.interestgudie;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * The context-only form gives a vertical, non-reversed list.
     */
    public ScrollSpeedLinearLayoutManger(Context context) {
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 减慢滚动速度因子
     */
    private float scrollSpeed = 30;

    /**
     * Builds a new scroller on each call; the direction comes from this manager's
     * computeScrollVectorForPosition.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel is 30 / densityDpi; e.g. at 480 dpi that is 0.0625 ms, so
                // a 1080-pixel run is timed at about 68 ms of linear travel.
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}

/*
 * Horizontal pager on RecyclerViewPager that scales and fades each child by its distance from the
 * centre slot, shrinks the side children after layout, and reports the settled position to
 * ScrollToItemListener. Construction installs the inner LinearLayoutManager subclass and registers
 * three listeners that share itemCount, interceptLastItemScroll and the touch coordinates. With
 * interception on, both the touch listener and the layout manager stop scrolling from reaching
 * position itemCount and jump back to itemCount - 1. setItemCount and setInterceptLastItemScroll
 * also forward their values to the layout manager, so both must be called before that limit
 * applies.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;
import com.quavivik.ralnotor.widget.recyclerviewpager.ViewUtils;

public class HJRecyclerViewPager extends RecyclerViewPager {
    private final static String TAG = HJRecyclerViewPager.class.toString();

    /** 基本相关参数 */
    private LayoutManager layoutManager;
    private Context context;
    private int orientation = LinearLayoutManager.HORIZONTAL;
    private boolean reverseLayout = false;
    /**
     * Stays 0 until setItemCount runs. The child at layout position itemCount never has its alpha
     * changed.
     */
    private int itemCount; // 总数
    private boolean interceptLastItemScroll;
    private ScrollToItemListener scrollToItemListener;
    /**
     * Recorded on ACTION_DOWN and compared with xMove, so a positive xDown - xMove means a
     * leftward drag.
     */
    private float xDown;
    private float xMove;
    /**
     * Taken from the system's scaled overfling distance in initView.
     */
    private int minSlideDistance;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (state == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                // Runs only once scrolling settles, passing on the position from
                // ViewUtils.getCenterXChildPosition unchanged.
                int currentPos = ViewUtils.getCenterXChildPosition(HJRecyclerViewPager.this);
                if (scrollToItemListener != null){
                    scrollToItemListener.scrollToItem(currentPos);
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int childCount = getChildCount();
            if (childCount == 0) {
                return ;
            }
            View view2 = getChildAt(0);
            int w2 = view2.getWidth();
            // The first child's width is used for every child. For example, a 1080 px pager with
            // 720 px children gives a space of 180.
            int space = (getWidth() - w2) / 2;

            for (int i = 0; i < childCount; i++) {
                View currentView = recyclerView.getChildAt(i);
                int currentPosition = recyclerView.getChildLayoutPosition(currentView);
                float radio = 0.0f;
                // For children at or left of the slot, radio is 0 at left == space and grows to 1
                // after a full child width of travel, staying capped at 1 beyond that.
                if (currentView.getLeft() <= space){
                    if (currentView.getLeft() >= (space - currentView.getWidth())) {
                        radio = (space - currentView.getLeft()) * 1.0f / currentView.getWidth();
                    }else {
                        radio = 1.0f;
                    }
                    Log.d(TAG, String.format("fromBig   ,positon:%s,rate:%s", currentPosition, radio));
                    // Scale falls from 1.0 at radio 0 to 0.8 at radio 1. With the example sizes,
                    // left -180 gives radio 0.5, scale 0.9 and alpha 0.75.
                    float scale = 0.8f + 0.2f * (1 - radio);
                    currentView.setScaleY(scale);
                    currentView.setScaleX(scale);

                    if (currentPosition != itemCount) {
                        currentView.setAlpha(1.0f - radio * 0.5f);
                    }
                }else {
                    // For children right of the slot, radio is 0 at left == width - space (900 in
                    // the example) and nears 1 just right of the slot. Further right it stays 0,
                    // giving scale 0.8 and alpha 0.5.
                    if (currentView.getLeft() <= (recyclerView.getWidth() - space)) {
                        radio = (recyclerView.getWidth() -space - currentView.getLeft()) * 1.0f / currentView.getWidth();
                    }
                    Log.d(TAG, String.format("fromSmall   ,positon:%s,rate:%s", currentPosition, radio));
                    // For example, left 540 gives radio (1080 - 180 - 540) / 720 = 0.5, so scale
                    // 0.9.
                    float scale = 0.8f + 0.2f * radio;
                    currentView.setScaleY(scale);
                    currentView.setScaleX(scale);
                    if (currentPosition != itemCount){
                        currentView.setAlpha(0.5f + radio * 0.5f);
                    }
                }
            }
        }
    };

    /** 布局变化时缩小两侧的子项 */
    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top,
                                   int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            int childCount = getChildCount();
            // With two children, the one to shrink depends on the current position: at 0 it is
            // child 1, otherwise child 0. A lone child is left as is.
            if (childCount < 3) {
                if (getChildAt(1) != null) {
                    if (getCurrentPosition() == 0) {
                        View v1 = getChildAt(1);
                        v1.setScaleY(0.8f);
                        v1.setScaleX(0.8f);
                    } else {
                        View v1 = getChildAt(0);
                        v1.setScaleY(0.8f);
                        v1.setScaleX(0.8f);
                    }
                }
            } else {
                // With three or more children, the first and third are set to 0.8 and the middle
                // keeps its scale. Children after the third are untouched here.
                if (getChildAt(0) != null) {
                    View v0 = getChildAt(0);
                    v0.setScaleY(0.8f);
                    v0.setScaleX(0.8f);
                }

                if (getChildAt(2) != null) {
                    View v2 = getChildAt(2);
                    v2.setScaleY(0.8f);
                    v2.setScaleX(0.8f);
                }
            }
        }
    };

    /**
     * lastItem 拦截
     */
    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {

        int lastVisibleItemPosition ;

        int firstVisibleItemPosition ;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xDown = e.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    xMove = e.getX();
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // 当最后一页可以见的时候
                    // 第一页第二可见的时候左划，滑到最后一页。非正常
                    if (lastVisibleItemPosition == itemCount || firstVisibleItemPosition == itemCount - 1){
                        // Blocks only when position itemCount is visible (or itemCount - 1 is
                        // first visible) and the finger has moved left more than minSlideDistance
                        // since ACTION_DOWN.
                        if ((xDown - xMove) > minSlideDistance) {
                            if (interceptLastItemScroll) {
                                // Returning true takes the gesture from the RecyclerView, so the
                                // drag cannot carry on toward position itemCount.
                                scrollToPosition(itemCount - 1);
                                return true;
                            }
                        }
                    }
            }
            // ACTION_DOWN and every gesture failing the test fall through, leaving normal dragging
            // in place.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    public interface ScrollToItemListener{

        void scrollToItem(int pos);
    }

    public HJRecyclerViewPager(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HJRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HJRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // orientation and reverseLayout still hold their initial values here, so the pager is
        // always horizontal and not reversed.
        layoutManager = new HJRecyclerViewPager.LayoutManager(context, orientation, reverseLayout);
        // Lets scrollHorizontallyBy call scrollToPosition on this pager.
        layoutManager.setRecyclerViewPager(this);
        minSlideDistance = ViewConfiguration.get(context).getScaledOverflingDistance();

        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        addListener();
    }

    public void addListener() {
        addOnScrollListener(onScrollListener);
        addOnLayoutChangeListener(onLayoutChangeListener);
        addOnItemTouchListener(onItemTouchListener);
    }

    public void removerListener() {
        removeOnScrollListener(onScrollListener);
        removeOnLayoutChangeListener(onLayoutChangeListener);
        removeOnItemTouchListener(onItemTouchListener);
    }

    /**
     * Safe only after construction, because initView creates layoutManager.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        layoutManager.setItemCount(itemCount);
    }

    public void setInterceptLastItemScroll(boolean param){
        interceptLastItemScroll = param;
        layoutManager.setInterceptLastItemScroll(param);
    }

    public void setScrollToItemListener(ScrollToItemListener scrollToItemListener){
        this.scrollToItemListener = scrollToItemListener;
    }



    class LayoutManager extends LinearLayoutManager {
        private int itemCount;
        private RecyclerViewPager recyclerViewPager;
        private boolean interceptLastItemScroll;

        public LayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setRecyclerViewPager(RecyclerViewPager recyclerViewPager) {
            this.recyclerViewPager = recyclerViewPager;
        }

        public void setInterceptLastItemScroll(boolean param){
            interceptLastItemScroll = param;
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int lastVisibleItemPosition = findLastVisibleItemPosition();
            // dx > 0 moves toward higher positions in this non-reversed layout. Returning 0
            // reports nothing consumed, so the step stops while scrollToPosition jumps back to
            // itemCount - 1.
            if (dx > 0 && lastVisibleItemPosition == itemCount && interceptLastItemScroll) {
                recyclerViewPager.scrollToPosition(itemCount - 1);
                return 0;
            } else {
                return super.scrollHorizontallyBy(dx, recycler, state);
            }
        }
    }

}

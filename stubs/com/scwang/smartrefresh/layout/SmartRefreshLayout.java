// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout: pull the content down past the
// header's height and release to refresh; the header follows the pull (translate style) and hears every state change.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    /**
     * Stored but never read here: this stub has no footer or pull-up loading, unlike
     * SmartRefreshLayout, which loads more from the bottom when this is on.
     */
    private boolean enableLoadMore;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY;
    private boolean dragging;
    private boolean finishing;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(new RefreshKernel() {
            @Override
            public RefreshLayout getRefreshLayout() {
                return SmartRefreshLayout.this;
            }
        }, headerHeight(), 0);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing || finishing) {
            return this;
        }
        finishing = true;
        int delay = header == null ? 0 : header.onFinish(this, success);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishing = false;
                // The offset snaps back in a single layout pass here, where SmartRefreshLayout
                // animates the rebound.
                moveTo(0);
                setState(RefreshState.None);
            }
        }, delay);
        return this;
    }

    private int headerHeight() {
        return header == null ? 0 : Math.max(header.getView().getMeasuredHeight(), header.getView().getMinimumHeight());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every header is translated above the content whatever its getSpinnerStyle returns,
            // unlike SmartRefreshLayout, which also scales or pins headers according to that
            // style.
            int top = (header != null && child == header.getView()) ? offset - headerHeight() : offset;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || !isEnabled() || header == null || state == RefreshState.Refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View content = content();
            if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getAction() == MotionEvent.ACTION_DOWN && enableRefresh && header != null;
        }
        int height = Math.max(1, headerHeight());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, (int) ((ev.getY() - downY) / 2)));
                header.onPulling(offset / (float) height, offset, height, 0);
                setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    header.onReleased(this, height, 0);
                    moveTo(height);
                    setState(RefreshState.Refreshing);
                    header.onStartAnimator(this, height, 0);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    // Called once with a zero offset and no rebound animation follows, whereas
                    // SmartRefreshLayout calls onReleasing on each frame as the header slides
                    // back.
                    header.onReleasing(0, 0, height, 0);
                    moveTo(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}

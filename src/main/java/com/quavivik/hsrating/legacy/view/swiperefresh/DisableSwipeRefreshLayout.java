/*
 * Extends the support-library SwipeRefreshLayout with three things: a switch that turns off all
 * touch handling, a FrameLayout wrapper that holds the scrollable content and an optional
 * quick-return button in its bottom-right corner, and a stricter intercept test that starts a pull
 * only on a mostly vertical downward move. When the subclass reports that its view is wrapped, the
 * constructor builds the wrapper. addRefreshableView and initQuickReturnView then add into it, and
 * they throw if it is absent. canChildScrollUp checks the stored content view, so a pull begins
 * only when that view is at its top. Quick-return visibility is cached, so repeated requests for
 * the same state do nothing.
 */
package com.quavivik.hsrating.legacy.view.swiperefresh;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.quavivik.hsrating.legacy.R;

import app.proto.DensityUtils;

/**
 * SwipeRefreshView 控制类
 */
public abstract class DisableSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * 快速回顶View点击监听
     */
    public static interface QuickReturnViewClickListener{
        /**
         * Called from the quick-return view's click handler with the clicked view.
         */
        public void onQuickReturnViewClick(View view);
    }

    /** 回顶区域显示模式 */
    public static enum QuickReturnViewMode {
        /** 默认显示 */
        SHOW_ALWAYS,
        /** 滑动到一定距离显示 */
        SHOW_SCROLL,
        /** 默认隐藏 */
        HIDE;
    }
    /**
     * 封装需要下拉刷新的view以FrameLayout为一组
     * */
    private FrameLayout wrapperLayout;

    /**
     * When false, onTouchEvent and onInterceptTouchEvent both return false at once, so this layout
     * never intercepts or handles a pull.
     */
    private boolean refreshable = true;

    /** 快速回顶View有效区域 */
    private View quickReturnView;
    /** 快速回顶View有效区域 显示动画*/
    private AlphaAnimation showAnimation;
    /** 快速回顶View有效区域 隐藏动画*/
    private AlphaAnimation hideAnimation;
    /** 快速回顶View有效区域 点击监听 */
    private QuickReturnViewClickListener quickReturnClickListener;

    /**
     * The scrollable view passed to addRefreshableView. canChildScrollUp reads it when the content
     * is wrapped, so it must be set before the first pull.
     */
    private View contentView;

    /**
     * Starts as HIDE. initQuickReturnView replaces it through setQuickReturnViewMode.
     */
    private QuickReturnViewMode quickReturnViewMode = QuickReturnViewMode.HIDE;

    /** 滑动多少距离才出回顶效果 */
    private int maxDragDistance;


    /**
     * 设置 QuickReturnView的Layout参数
     */
    public void setQuickReturnViewLayoutParams(FrameLayout.LayoutParams quickReturnViewLayoutParams){
        // Needs initQuickReturnView to have run first, since quickReturnView is created only
        // there.
        quickReturnView.setLayoutParams(quickReturnViewLayoutParams);
        quickReturnView.invalidate();
    }

    /**
         * 获取滑动距离
         */
        public int getMaxDragDistance() {
            // Zero means the value has not been computed. It is then set to three times the y of
            // DensityUtils.getScreenSize, so a y of 1920 gives 5760 pixels.
            if (maxDragDistance == 0)
                maxDragDistance = DensityUtils.getScreenSize(getContext()).y * 3;
            return maxDragDistance;
        }

        /**
         * 子类可以决定，是否向上滑动，可以刷新
         */
        @Override
        public boolean canChildScrollUp() {
            // With a wrapper, the layout's direct child is the FrameLayout and not the list, so
            // the check has to run on contentView.
            if (isRefreshableViewWrapped()) {
                int version = Build.VERSION.SDK_INT;
                // Below API 14, a list counts as scrolled if its first visible position is past 0
                // or its first child's top sits above the top padding; position 0 with top -12 and
                // padding 0 returns true. Any other view counts as scrolled when its scrollY is
                // positive.
                if (version < 14) {
                    if (contentView instanceof AbsListView) {
                        final AbsListView absListView = (AbsListView) contentView;
                        return absListView.getChildCount() > 0
                                && (absListView.getFirstVisiblePosition() > 0 || absListView
                                .getChildAt(0).getTop() < absListView.getPaddingTop());
                    } else {
                        return contentView.getScrollY() > 0;
                    }
                } else {
                    // Direction -1 asks whether the view can still scroll up, that is, whether it
                    // is not yet at its top.
                    return ViewCompat.canScrollVertically(contentView, -1);
                }
            } else {
                return super.canChildScrollUp();
            }
        }

        /**
         * 是否需要用 Layout 封装 RefreshableView
         */
        public abstract boolean isRefreshableViewWrapped();

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!refreshable) {
                return false;
            }
            return super.onTouchEvent(event);
        }


        /**
         * Touch-tracking state for onInterceptTouchEvent. It is set on ACTION_DOWN and cleared on
         * ACTION_UP or ACTION_CANCEL.
         */
        private int activePointerId;
        private float initialMotionY;
        private float initialMotionX;
        private float touchSlop;
        private boolean isDragging;

        public DisableSwipeRefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            final ViewConfiguration config = ViewConfiguration.get(context);
            // The device-scaled distance in pixels a move must cover before it counts as a drag.
            touchSlop = config.getScaledTouchSlop();
            maxDragDistance = DensityUtils.getScreenSize(context).y * 3;
            // isRefreshableViewWrapped runs inside this superclass constructor, before subclass
            // field initializers run, so an override must answer without reading its own fields.
            if (isRefreshableViewWrapped()) {
                initRefreshableViewWrapper();
            }
        }

        public DisableSwipeRefreshLayout(Context context) {
            this(context, null);
        }

        /**
         * 初始化用来封装RefreshableView 的ViewGroup
         */
        public void initRefreshableViewWrapper() {
            // The wrapper fills this layout. The refreshable view and the quick-return view both
            // go inside it, and FrameLayout draws later children above earlier ones.
            wrapperLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams absLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            wrapperLayout.setLayoutParams(absLayoutParams);
            addView(wrapperLayout);
        }

        public ViewGroup getRefreshableViewWrapper() {
            return wrapperLayout;
        }

        /**
         * 初始化快速回顶View
         *
         * @param quickReturnViewMode 回顶View的模式
         */
        public void initQuickReturnView(QuickReturnViewMode quickReturnViewMode) {
            // Throws unless the wrapper exists, which needs isRefreshableViewWrapped to have
            // returned true in the constructor or initRefreshableViewWrapper to have been called.
            if (getRefreshableViewWrapper() == null) {
                throw new ExceptionInInitializerError("not call initRefreshableViewWrapper");
            }
            // Fade-in and fade-out of 500 ms each. setQuickReturnVisibility reuses them whenever
            // visibility changes with animation requested.
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(500);
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setDuration(500);
            quickReturnView = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_quick_return_view, null);
            FrameLayout.LayoutParams rLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the wrapper's bottom-right corner, above anything added to the wrapper
            // earlier.
            rLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            getRefreshableViewWrapper().addView(quickReturnView, rLayoutParams);
            // Applies the first visibility without animation: visible for SHOW_ALWAYS and
            // invisible for the other modes.
            setQuickReturnViewMode(quickReturnViewMode);

            quickReturnView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener may be set later or not at all. A click with none set does
                    // nothing.
                    if(quickReturnClickListener != null){
                        quickReturnClickListener.onQuickReturnViewClick(v);
                    }
                }
            });
        }

        public void addRefreshableView(View listView, ViewGroup.LayoutParams layoutParams) {
            if (getRefreshableViewWrapper() == null) {
                throw new ExceptionInInitializerError("not call initRefreshableViewWrapper");
            }
            // Stored so canChildScrollUp can check this view's scroll position instead of the
            // wrapper's.
            contentView = listView;
            getRefreshableViewWrapper().addView(listView, layoutParams);
        }

        /**
         * A sentinel that matches no View visibility constant, so the first
         * setQuickReturnVisibility call always applies.
         */
        private int quickReturnViewVisibility = -10000;

        public void setQuickReturnVisibility(int visibilty, boolean anim) {
            // A call with the same value as before changes nothing and starts no animation. This
            // matters for callers that run on every scroll event.
            if (quickReturnViewVisibility != visibilty) {
                quickReturnView.setVisibility(visibilty);
                if (anim) {
                    // Only VISIBLE fades in. INVISIBLE and GONE both use the fade-out.
                    AlphaAnimation animation = visibilty == View.VISIBLE ? showAnimation : hideAnimation;
                    quickReturnView.setAnimation(animation);
                    quickReturnView.startAnimation(animation);
                }
            }
            quickReturnViewVisibility = visibilty;
        }

        public void setQuickReturnViewMode(QuickReturnViewMode quickReturnViewMode) {
            this.quickReturnViewMode = quickReturnViewMode;
            if (this.quickReturnViewMode == QuickReturnViewMode.SHOW_ALWAYS) {
                setQuickReturnVisibility(View.VISIBLE, false);
            } else {
                setQuickReturnVisibility(View.INVISIBLE, false);
            }
        }

        /**
         * Callers use this to decide whether the scroll position should drive visibility. This is
         * true only in SHOW_SCROLL.
         */
        public boolean isQuickReturnOnScroll() {
            return this.quickReturnViewMode == QuickReturnViewMode.SHOW_SCROLL;
        }

        public void stopRefreshing() {
            if (isRefreshing()) {
                setRefreshing(false);
            }
        }

        public void setRefreshable(boolean refreshable) {
            this.refreshable = refreshable;
        }

        public void setQuickReturnViewClickListener(QuickReturnViewClickListener quickReturnClickListener) {
            this.quickReturnClickListener = quickReturnClickListener;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!refreshable) {
                return false;
            }
            // The superclass is always asked first so its own pointer tracking stays current, even
            // though its answer may be overridden below.
            boolean super_onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            final int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Pointer 0 of the down event becomes the tracked pointer, and later moves are
                    // measured from this point.
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    initialMotionY = getMotionY(ev, activePointerId);
                    initialMotionX = getMotionX(ev, activePointerId);
                    isDragging = false;
                    // ACTION_DOWN 继续按 ACTION_MOVE 处理
                case MotionEvent.ACTION_MOVE:
                    // On ACTION_DOWN the same event is measured, so both differences are zero and
                    // the result is forced to false.
                    final float xDiff = Math.abs(getMotionX(ev, activePointerId) - initialMotionX);
                    final float yDiff = getMotionY(ev, activePointerId) - initialMotionY;
                    // Intercepts only on the first move whose downward distance exceeds touchSlop
                    // and is larger than the sideways distance. With a slop of 16, a move of 20
                    // down and 5 across intercepts, while 20 down and 25 across does not. Upward
                    // moves give a negative yDiff and never intercept.
                    if (yDiff > touchSlop && yDiff > xDiff && !isDragging) {
                        isDragging = true;
                    } else {
                        // Every other case, including later moves once dragging has begun, returns
                        // false whatever the superclass answered.
                        super_onInterceptTouchEvent = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    activePointerId = -1;
                    break;
            }

            // True only when the superclass also wanted to intercept.
            return super_onInterceptTouchEvent;
        }

        /**
         * Returns the Y value of the pointer with the given id in the given MotionEvent,
         * indicated by the given index.
         *
         * @param ev the MotionEvent.
         * @param id the ID of the pointer.
         * @return the Y value.
         */
        protected float getMotionY(MotionEvent ev, int id) {
            final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);

            // findPointerIndex gives a negative index when the pointer is not in this event, and
            // -1 is then returned as the coordinate.
            if (activePointerIndex < 0) {
                return -1;
            }
            return MotionEventCompat.getY(ev, activePointerIndex);
        }

        protected float getMotionX(MotionEvent ev, int id) {
            final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);

            if (activePointerIndex < 0) {
                return -1;
            }
            return MotionEventCompat.getX(ev, activePointerIndex);
        }

    }

/*
 * Lets the single content child be dragged down past its top edge to start a refresh, or up past
 * its bottom edge to load the next page, with header, content and footer all moved together by
 * setOffset. A drag is taken over in onInterceptTouchEvent and followed in onTouchEvent. onRelease
 * settles it by animating the offset through one of four AnimationCallback subclasses. The caller
 * reports results through finishRefresh, finishLoadMore and the related setters, which reach the
 * header or footer only when that view implements OnPullListener. animState 0 keeps new drags out
 * while the content moves back.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull down to refresh, pull up to load more. The header sits above the content (the target
 * view) and the footer below it; a drag moves the content by half the finger's distance. A
 * release past the header's (footer's) height triggers the refresh (load more) through the
 * animation callbacks; the listener is told when the content has moved back.
 */
public class PullRefreshLayout extends FrameLayout {

    /**
     * LOADMORE_ALL_FINISH marks that no further page exists; onRelease then only springs the
     * content back instead of starting a load.
     */
    public enum LoadActionResult {
        SUCCESS, FAIL, LOADMORE_ALL_FINISH
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * What a header or footer hears about the pull. Every step has a default, so a view takes
     * only the steps it shows.
     */
    public interface OnPullListener {
        default void onPullStart() { }

        default void onPull(float pullPercent) { }

        default void onPulling(float distance) { }

        default void onPullProgress(float progress) { }

        default void onPullToRefresh() { }

        default void onReleaseToRefresh() { }

        default void onRelease() { }

        default void onPullHolding() { }

        default void onRefreshing() { }

        default void startLoading() { }

        default void onLoading() { }

        default void onLoadStart() { }

        default void onLoadEnd() { }

        default void onPullLoading() { }

        /**
         * notifyFinish calls onPullFinish, onLoadFinished and onLoadEnd in that order for every
         * reported result, so a view can implement whichever of the three it uses.
         */
        default void onPullFinish(PullRefreshLayout pullRefreshLayout, LoadActionResult actionResult) { }

        default void onLoadFinished(PullRefreshLayout pullRefreshLayout, LoadActionResult actionResult) { }

        default void onPullReset() { }

        default void onReset() { }
    }

    public interface PullListener extends OnPullListener {
    }

    /**
     * Moves the content with the animated offset; checkTrigger runs on each frame and
     * onTriggerReached once at the end if a frame set the trigger.
     */
    abstract class AnimationCallback extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is an Integer because animateOffsetTo builds the animator with ofInt.
            setOffset((Integer) animation.getAnimatedValue());
            checkTrigger();
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // The flag is cleared before onTriggerReached, so one set fires the trigger only once,
            // even if that call starts another animation.
            if (loadMoreTriggered) {
                loadMoreTriggered = false;
                onTriggerReached();
            }
        }

        protected void checkTrigger() {
        }

        protected void onTriggerReached() {
        }
    }

    /**
     * Length in milliseconds of every offset animation.
     */
    private static final int ANIM_DURATION = 300;

    /**
     * Mirrors View.setEnabled so that onInterceptTouchEvent can refuse drags. The fields without
     * private are package-private, so other classes of this package can read and change them.
     */
    boolean enabled = true;
    /**
     * Read and cleared by AnimationCallback.onAnimationEnd, which then fires onTriggerReached.
     * resetLayout and resetState also clear it, so a reset drops a pending trigger.
     */
    boolean loadMoreTriggered;
    boolean autoLoadEnabled = true;
    /**
     * finishLoadMore sets this from its arguments: true only for a success with no more pages.
     * setHasLoadMoreData and showLoadAllFinished also set it, and resetState clears it.
     */
    boolean loadAllFinished;
    boolean nestedScrolling;
    int nestedOffset;
    /** -1 idle; 0 while the content moves back before a refresh or load; 1 refreshing; 2 loading. */
    int animState = -1;
    /**
     * refreshActionResult is null from triggerRefresh until finishRefresh. isActionFinished reads
     * that null as a refresh still running.
     */
    LoadActionResult loadActionResult = LoadActionResult.SUCCESS;
    LoadActionResult refreshActionResult = LoadActionResult.SUCCESS;
    View headerView;
    View footerView;
    OnRefreshListener listener;

    private View targetView;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int headerShowGravity;
    private int footerShowGravity;
    /**
     * Smallest finger travel, in pixels, that counts as a pull rather than a tap.
     */
    private final int touchSlop;
    /**
     * Where the pull is measured from: first the down position, then reset to the point where the
     * drag was taken over, so the content starts at offset 0 instead of jumping by the slop.
     */
    private float downY;
    private boolean dragging;
    /**
     * Current content translation in pixels: positive shows the header, negative shows the footer,
     * and 0 is at rest.
     */
    private int offset;
    /**
     * Only one offset animation runs at a time; animateOffsetTo cancels the previous one.
     */
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a setTargetView call, the first child declared in XML is the content. Headers
        // and footers added later are appended after it.
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getContentView() {
        return targetView;
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        // Replaces any earlier header. The new one is added at the top edge and hidden; setOffset
        // shows it only while the offset is positive.
        headerView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setVisibility(GONE);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // BOTTOM puts the footer at the lower edge. setOffset then shifts it down by its own
            // height, so it rises into view as the offset goes negative.
            params.gravity = android.view.Gravity.BOTTOM;
            addView(view, params);
            view.setVisibility(GONE);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public boolean isHeaderEmpty() {
        return headerView == null;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setAutoLoadingEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void setHeaderShowGravity(int gravity) {
        headerShowGravity = gravity;
    }

    public void setFooterShowGravity(int gravity) {
        footerShowGravity = gravity;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    boolean canRefresh() {
        // A pull-down is allowed only when refresh is on and a header is set; canLoadMore applies
        // the same rule to the footer.
        return refreshEnabled && headerView != null;
    }

    boolean canLoadMore() {
        return loadMoreEnabled && footerView != null;
    }

    boolean isLoadAllFinished(LoadActionResult result) {
        return loadAllFinished || result == LoadActionResult.LOADMORE_ALL_FINISH;
    }

    /** A refresh may start once the last one has reported its result. */
    boolean isActionFinished(LoadActionResult result) {
        return result != null;
    }

    // ---- results from the caller ----

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        refreshActionResult = success ? LoadActionResult.SUCCESS : LoadActionResult.FAIL;
        notifyFinish(headerView, refreshActionResult);
        // Only the header hears the result and the reset calls; the offset itself is not moved
        // here.
        animState = -1;
        resetHeaderView();
    }

    public void finishLoadMore(boolean success) {
        finishLoadMore(success, true);
    }

    public void finishLoadMore(boolean success, boolean hasMore) {
        // For example, (true, false) gives LOADMORE_ALL_FINISH and sets loadAllFinished. (true,
        // true) gives SUCCESS. (false, anything) gives FAIL and clears the flag, so a failed page
        // can be pulled for again.
        loadAllFinished = success && !hasMore;
        loadActionResult = !success ? LoadActionResult.FAIL
                : hasMore ? LoadActionResult.SUCCESS : LoadActionResult.LOADMORE_ALL_FINISH;
        notifyFinish(footerView, loadActionResult);
        animState = -1;
    }

    public void finishLoadMoreAll() {
        finishLoadMore(true, false);
    }

    public void finishLoading(boolean refreshing, boolean loadingMore) {
        if (refreshing) {
            finishRefresh(true);
        }
        if (loadingMore) {
            finishLoadMore(true);
        }
    }

    /** Starts (refreshing) or ends a refresh from code; animate is ignored, the move is always animated. */
    public void setRefreshing(boolean refreshing, boolean animate) {
        setRefreshing(refreshing);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            triggerRefresh();
        } else {
            finishRefresh(true);
        }
    }

    /** Starts (loadingMore) or ends a load of the next page from code. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            loading();
        } else {
            finishLoadMore(true);
        }
    }

    public void setHasLoadMoreData(boolean hasMore) {
        // Changes only the footer's state and the all-finished flag; animState keeps its value.
        loadAllFinished = !hasMore;
        loadActionResult = hasMore ? LoadActionResult.SUCCESS : LoadActionResult.LOADMORE_ALL_FINISH;
        notifyFinish(footerView, loadActionResult);
    }

    public void resetLoadMore() {
        setHasLoadMoreData(true);
    }

    public void resetState() {
        // Returns every flag to its starting value. It then puts the content at 0 and hides both
        // edge views without animation, and tells the header to reset.
        loadAllFinished = false;
        loadMoreTriggered = false;
        loadActionResult = LoadActionResult.SUCCESS;
        refreshActionResult = LoadActionResult.SUCCESS;
        animState = -1;
        resetLayout();
        resetHeaderView();
    }

    /** Asked by the footer (retry after a failure): load the next page again. */
    public void loading() {
        // Does nothing without a listener, or when load more is off or there is no footer.
        // Otherwise it marks loading (2) and asks for the next page at once, with no offset
        // animation.
        if (listener != null && canLoadMore()) {
            animState = 2;
            listener.onLoadMore();
        }
    }

    void showLoadAllFinished() {
        loadAllFinished = true;
        notifyFinish(footerView, LoadActionResult.LOADMORE_ALL_FINISH);
    }

    void triggerRefresh() {
        // Blocks new drags and marks the refresh as unfinished. The header gets its whole chain of
        // start calls at once, and then the offset animates to 0 with the on-refresh callback.
        animState = 0;
        refreshActionResult = null;
        OnPullListener l = pullListener(headerView);
        if (l != null) {
            l.onPullHolding();
            l.onRelease();
            l.onRefreshing();
            l.startLoading();
            l.onLoading();
            l.onLoadStart();
        }
        animateOffsetTo(0, new PullRefreshLayoutOnRefreshCallback(this));
    }

    void resetLayout() {
        // Jumps straight to rest and drops any pending trigger.
        setOffset(0);
        loadMoreTriggered = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    void resetHeaderView() {
        OnPullListener l = pullListener(headerView);
        if (l != null) {
            l.onPullReset();
            l.onReset();
        }
    }

    // ---- drag ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drag starts while disabled, without content, or while animState is 0; other animState
        // values do not block a drag.
        if (!enabled || targetView == null || animState == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull-down is taken over only past the slop, with refresh possible and the
                // content unable to scroll further up; a pull-up follows the same rule at the
                // bottom. With a slop of 8, dy 5 is left to the child, while dy 12 at the top of a
                // list starts a refresh drag.
                if (dy > touchSlop && canRefresh() && !targetView.canScrollVertically(-1)
                        || dy < -touchSlop && canLoadMore() && !targetView.canScrollVertically(1)) {
                    dragging = true;
                    downY = ev.getY();
                    OnPullListener l = pullListener(dy > 0 ? headerView : footerView);
                    if (l != null) {
                        l.onPullStart();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later moves arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events not taken over as a drag get FrameLayout's default handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example, 120 px below the take-over point gives an offset of 60. Moving back
                // above that point turns the offset negative and shows the other edge view.
                setOffset((int) ((ev.getY() - downY) / 2));
                notifyPull();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both settle the pull, so a cancelled gesture past the threshold
                // still triggers.
                dragging = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        // height() gives Integer.MAX_VALUE for a missing view, so no threshold can be reached
        // without a header or footer. Past the header height, the content animates to exactly that
        // height: offset 180 with a 150 px header goes to 150, and the refresh-trigger callback
        // takes over.
        if (offset > 0 && offset >= height(headerView)) {
            animateOffsetTo(height(headerView), new PullRefreshLayoutRefreshTriggerCallback(this));
        } else if (offset < 0 && -offset >= height(footerView)) {
            // If the last report said no more pages, the content only springs back. Otherwise
            // animState 0 blocks new drags, the footer hears the load start, and the offset
            // animates to 0 with the load-more callback.
            if (isLoadAllFinished(loadActionResult)) {
                animateOffsetTo(0, new PullRefreshLayoutLoadAllFinishedCallback(this));
            } else {
                animState = 0;
                OnPullListener l = pullListener(footerView);
                if (l != null) {
                    l.onLoading();
                    l.onLoadStart();
                    l.startLoading();
                }
                animateOffsetTo(0, new PullRefreshLayoutLoadMoreCallback(this));
            }
        } else {
            // A short pull in either direction springs back with the reset callback.
            animateOffsetTo(0, new PullRefreshLayoutResetCallback(this));
        }
    }

    private void notifyPull() {
        View view = offset > 0 ? headerView : footerView;
        OnPullListener l = pullListener(view);
        if (l == null) {
            return;
        }
        // The max with 1 keeps the division defined for a zero height. With a 150 px header,
        // offset 75 gives 0.5 and onPullToRefresh. Offset 150 gives 1.0 and onReleaseToRefresh,
        // the same threshold that onRelease uses.
        int h = Math.max(1, height(view));
        float percent = Math.abs(offset) / (float) h;
        l.onPull(percent);
        l.onPulling(Math.abs(offset));
        l.onPullProgress(percent);
        if (percent >= 1) {
            l.onReleaseToRefresh();
        } else {
            l.onPullToRefresh();
        }
    }

    private void animateOffsetTo(int to, AnimationCallback callback) {
        if (animator != null) {
            // ValueAnimator calls onAnimationEnd on cancel as well, so a trigger set during the
            // old animation still fires before the new one starts.
            animator.cancel();
        }
        // Starting from the current offset lets an interrupted animation continue from where it
        // stopped.
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new PullRefreshLayoutQuinticInterpolator(this));
        animator.addUpdateListener(callback);
        animator.addListener(callback);
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        if (targetView != null) {
            targetView.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setVisibility(value > 0 ? VISIBLE : GONE);
            // The header's bottom edge follows the content's top. With a 150 px header, offset 0
            // puts it at -150, just out of view, and offset 150 puts it at 0.
            headerView.setTranslationY(value - height(headerView));
        }
        if (footerView != null) {
            footerView.setVisibility(value < 0 ? VISIBLE : GONE);
            footerView.setTranslationY(value + height(footerView));
        }
    }

    private static int height(View view) {
        if (view == null) {
            return Integer.MAX_VALUE;
        }
        // getHeight is 0 until the view has been laid out, and the header and footer stay GONE
        // until the offset shows them. Until then the minimum height is what the thresholds use.
        return Math.max(view.getHeight(), view.getMinimumHeight());
    }

    private void notifyFinish(View view, LoadActionResult result) {
        OnPullListener l = pullListener(view);
        if (l != null) {
            l.onPullFinish(this, result);
            l.onLoadFinished(this, result);
            l.onLoadEnd();
        }
    }

    private static OnPullListener pullListener(View view) {
        // A header or footer takes part in the callbacks only when the view itself implements
        // OnPullListener; any other view is just moved.
        return view instanceof OnPullListener ? (OnPullListener) view : null;
    }
}

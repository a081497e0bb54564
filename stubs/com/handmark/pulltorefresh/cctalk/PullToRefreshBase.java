// Stand-in for the vendor fork of Chris Banes' PullToRefresh (com.handmark.pulltorefresh.cctalk.PullToRefreshBase):
// a vertical layout around a refreshable view; pulling past the start/end by a threshold and releasing starts a refresh.
package com.handmark.pulltorefresh.cctalk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike the library, which shows header and footer loading layouts and scrolls the content while
 * it is pulled, this stub adds only the refreshable view and changes state without moving or
 * drawing anything.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private Mode pullDirection;
    private boolean scrollingWhileRefreshing;
    private float initialY;
    private boolean beingDragged;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return scrollingWhileRefreshing;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allow) {
        scrollingWhileRefreshing = allow;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public final void setRefreshing() {
        // This only sets MANUAL_REFRESHING, while the library's setRefreshing() also brings the
        // header into view and then calls the refresh listener.
        setState(State.MANUAL_REFRESHING);
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setState(State newState) {
        state = newState;
        // The library reports every state change to the pull event listener. This stub skips any
        // change made before a drag has set a direction.
        if (onPullEventListener != null && pullDirection != null) {
            onPullEventListener.onPullEvent(this, newState, pullDirection);
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullDirection == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private int threshold() {
        // The library compares the pull distance, divided by a friction of 2, with the header's
        // height. This stub compares the raw distance with a sixth of the view's height plus one.
        return getHeight() / 6 + 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (isRefreshing() && scrollingWhileRefreshing)) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    pullDirection = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    pullDirection = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return isRefreshing();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    float pulled = Math.abs(event.getY() - initialY);
                    State next = pulled >= threshold() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (next != state) {
                        setState(next);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                        callRefreshListener();
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}

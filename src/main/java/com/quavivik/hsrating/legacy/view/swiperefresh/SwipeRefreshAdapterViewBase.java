/*
 * Builds a pull-to-refresh list. The subclass supplies the ListView through createListView, and
 * the constructor places it in the parent's wrapper together with a scroll-driven quick-return
 * button and a load-more footer, then applies divider attributes from XML. A pull reaches
 * RefreshAndLoadMoreListener.onRefresh2 unless the last successful refresh was under five seconds
 * ago. onScroll starts a load-more when the footer row comes into view and shouldLoadMore allows
 * it, and a tap on the footer retries after a failure. Callers report results through
 * finishRefresh or finishLoadMore, which update hasMore, the footer state and the guard flags.
 */
package com.quavivik.hsrating.legacy.view.swiperefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.hsrating.legacy.R;

import app.proto.DisplayUtils;
import app.proto.ImageLoaderFacade;
import app.proto.Logger;

public abstract class SwipeRefreshAdapterViewBase<L extends ListView> extends
        DisableSwipeRefreshLayout implements AbsListView.OnScrollListener,
        DisableSwipeRefreshLayout.QuickReturnViewClickListener, View.OnClickListener {

    private static final String LOG_TAG = "SwipeRefreshAdapterViewBase";

    /**
     * The pixel distance on either axis that a touch may move and still count as a tap in
     * onInterceptTouchEvent.
     */
    private static final int MOVE_THRESHOLD = 10;

    /**
     * 刷新事件接口
     * 下拉刷新 上拉加载更多操作在此接口中实现
     */
    public interface RefreshAndLoadMoreListener {
        public void onRefresh2(final SwipeRefreshAdapterViewBase<?> refreshView);

        public void onLoadMore(final SwipeRefreshAdapterViewBase<?> refreshView);
    }

    /**
     * 加载更多数据监听器
     */
    public interface OnLoadMoreListener2 {
        /**
         * 进入到尾部时，回调
         */
        public void onLoadMore();
    }

    /**
     * 点击空白处触发listview未处理到的点击事件的回调
     */
    public interface InterceptTouchClickListener {
        public void onInterceptTouchClick();
    }

    /**
     * 加载更多的三种状态:
     * 加载中(进度条可见),
     * 加载失败(可点击重试),
     * 加载完成(无更多数据)
     * ***/
    enum LoadMoreState {
        LOADING, LOADING_FAILED, LOADING_COMPLETE
    }

    /**
     * Set only by a successful finishRefreshWithState. refreshListener measures the throttle from
     * it.
     */
    protected long lastRefreshTime;

    protected final long minRefreshInterval = 5000;

    private L listView;

    private View loadMoreProgress;
    private View loadMoreButton;
    private TextView loadMoreText;
    private View footerView;

    // Listview 滚动事件监听器
    private AbsListView.OnScrollListener scrollListener;

    private RefreshAndLoadMoreListener refreshAndLoadMoreListener;
    // 是否支持加载更多
    private boolean loadMoreable;
    // 底部加载更多视图高度
    private int footerHeight;

    // already has more data
    private boolean hasMore;

    // 是否自动隐藏加载更多的底部视图,true 表示无更多数据时,隐藏加载更多的视图
    private boolean autoHideLoadMore;

    /**
     * 是否正在加载更多  true 表示正在记载,false表示未在加载
     */
    private boolean isLoadingMore;

    /**
     * 是否需要截断Touch 事件
     */
    private boolean interceptTouchClick;

    /**
     * 是否截获到滑动事件
     */
    private boolean isMoving;

    private float initialMotionX2;
    private float initialMotionY2;

    private int activePointerId2;

    /**
     * 是否输出Log信息
     */
    private boolean logEnabled = true;

    /**
     * Registered with the superclass in initListeners. It links the pull gesture to
     * refreshAndLoadMoreListener.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no listener set, the pull is not forwarded anywhere.
            if (refreshAndLoadMoreListener != null) {
                // Throttles pulls. With the last success at 10000 ms and a pull at 13000 ms, the
                // gap is 3000, under the 5000 interval, so onRefresh2 is skipped; a pull at 16000
                // ms goes through.
                if (System.currentTimeMillis() - lastRefreshTime < minRefreshInterval) {
                    Logger.w("SwipeRefreshAdapterViewBase", "刷新过于频繁，"
                            + " 稍后再试, 当前刷新时间保护间隔 = " + minRefreshInterval);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Two seconds later this ends the spinner with isSuccess false, so
                            // neither lastRefreshTime nor the footer changes.
                            finishRefreshWithState(hasMore, false);
                        }
                    }, 2000);
                } else {
                    refreshAndLoadMoreListener.onRefresh2(SwipeRefreshAdapterViewBase.this);
                }

            }
        }
    };

    /**
     * 设置空白区域点击事件回调
     */
    public void setInterceptTouchClickListener(
            InterceptTouchClickListener interceptTouchClickListener) {
        this.interceptTouchClickListener = interceptTouchClickListener;
    }

    /**
     * 触发 未被截获的点击事件回调
     */
    private void triggerInterceptTouchClick() {
        if (interceptTouchClickListener != null) {
            interceptTouchClickListener.onInterceptTouchClick();
        }
    }

    private InterceptTouchClickListener interceptTouchClickListener;

    // 触发加载更多的监听器
    private com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshAdapterViewBase.OnLoadMoreListener2 loadMoreListener = new OnLoadMoreListener2() {

        @Override
        public void onLoadMore() {
            // Forwards without a check, so setOnRefreshListener(RefreshAndLoadMoreListener) must
            // have been called first. setOnLoadMoreListener can replace this default.
            refreshAndLoadMoreListener.onLoadMore(SwipeRefreshAdapterViewBase.this);
        }
    };

    public SwipeRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public SwipeRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attribute reads below, because the divider setters delegate to
        // listView, which initViews creates.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SwipeRefreshAdapterView, 0, 0);
        try {
            boolean headerDividersEnabled = typedArray.getBoolean(
                    R.styleable.SwipeRefreshAdapterView_headerDividersEnabled, false);
            boolean footerDividersEnabled = typedArray.getBoolean(
                    R.styleable.SwipeRefreshAdapterView_footerDividersEnabled, false);

            setHeaderDividersEnabled(headerDividersEnabled);
            setFooterDividersEnabled(footerDividersEnabled);

            Drawable divider = typedArray.getDrawable(R.styleable.SwipeRefreshAdapterView_swipeDivider);
            if (divider != null) {
                setDivider(divider);
            }

            // A missing attribute gives 0, so a divider height of zero is applied unless the XML
            // sets one.
            int dividerHeight = typedArray.getDimensionPixelSize(
                    R.styleable.SwipeRefreshAdapterView_dividerHeight, 0);
            setDividerHeight(dividerHeight);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
        initListeners();
    }

    private void initListeners() {
        // refreshListener has the superclass's OnRefreshListener type, so this call resolves to
        // SwipeRefreshLayout's setter and not to the overload here that takes a
        // RefreshAndLoadMoreListener.
        this.setOnRefreshListener(refreshListener);
        this.setOnLoadMoreListener(loadMoreListener);
    }

    public L getListView() {
        return listView;
    }

    public void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        listView.setHeaderDividersEnabled(headerDividersEnabled);
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        listView.setFooterDividersEnabled(footerDividersEnabled);
    }

    private void initViews() {
        setColorSchemeResources(R.color.loading_color, R.color.loading_color);
        listView = createListView();
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        // This works because isRefreshableViewWrapped returns true, so the parent constructor has
        // already built the wrapper. It also records the list for canChildScrollUp.
        this.addRefreshableView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 初始化快速回顶的View
        initQuickReturnView(QuickReturnViewMode.SHOW_SCROLL);
        // 快速回顶View的Click监听
        setQuickReturnViewClickListener(this);

        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pull_refresh_listview_loadmore, listView, false);
        loadMoreButton = footerView
                .findViewById(R.id.pull_refresh_load_more);
        loadMoreText = (TextView) footerView
                .findViewById(R.id.main_card_load_more_text);
        loadMoreProgress = footerView
                .findViewById(R.id.main_card_load_more_progress);
        // Measured here because the footer has not been laid out yet. footerHeight keeps the
        // result.
        measureFooterView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        listView.addFooterView(footerView);
        setRefreshable(true);
        // Load-more starts disabled, with the footer button hidden until a caller enables it.
        setLoadmoreable(false);
        // The base registers itself as the list's scroll listener. Outside listeners set through
        // setOnScrollListener are called from its callbacks.
        listView.setOnScrollListener(this);
        loadMoreButton.setOnClickListener(this);
    }

    protected abstract L createListView();

    @Override
    public void onQuickReturnViewClick(View view) {
        // Jumps straight to the first row with no scroll animation.
        listView.setSelection(0);
    }

    /**
     * pre-measure the footer view
     */
    private void measureFooterView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A zero parent spec is unspecified, so the width is left open. The height is exact only
        // for a positive fixed height and is otherwise unspecified, which lets the footer report
        // its natural height.
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public void setLoadmoreable(boolean b) {
        loadMoreable = b;
        // Only toggles the button; the footer row itself stays in the list.
        loadMoreButton.setVisibility(loadMoreable ? View.VISIBLE
                : View.GONE);

    }

    public void setOnLoadMoreListener(
            com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshAdapterViewBase.OnLoadMoreListener2 loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void finishRefresh(boolean hasMoreData) {

        finishRefreshWithState(hasMoreData, true);
    }

    public void finishRefreshWithState(boolean hasMoreData, boolean isSuccess) {
        if (isSuccess) {
            lastRefreshTime = System.currentTimeMillis();
        }
        // The spinner stops in both outcomes. Only success updates the refresh time, hasMore and
        // the footer: more data shows the loading footer, and none shows the complete state.
        setRefreshing(false);
        if (isSuccess) {
            hasMore = hasMoreData;
            updateLoadMoreView(hasMoreData ? LoadMoreState.LOADING
                    : LoadMoreState.LOADING_COMPLETE);
        }
    }

    public void finishLoadMore(boolean hasMoreData, boolean isSuccess) {
        // hasMore is updated even on failure. The footer then shows LOADING_FAILED, which also
        // blocks automatic loads until the user taps retry.
        hasMore = hasMoreData;
        updateLoadMoreView(isSuccess ? (hasMoreData ? LoadMoreState.LOADING
                : LoadMoreState.LOADING_COMPLETE) : LoadMoreState.LOADING_FAILED);

        // isLoadingMore stays true for 500 ms more, so scroll callbacks that fire while new rows
        // are laid out cannot start another load in that window.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;
            }
        }, 500);
    }

    public void setOnRefreshListener(RefreshAndLoadMoreListener listener) {
        this.refreshAndLoadMoreListener = listener;
    }

    private LoadMoreState loadMoreState =
            LoadMoreState.LOADING;

    private void updateLoadMoreView(LoadMoreState state) {
        // The state is stored even when load-more is disabled, so shouldLoadMore still sees a
        // failure.
        loadMoreState = state;

        if (!loadMoreable) {
            loadMoreButton.setVisibility(View.GONE);
            return;
        }

        switch (state) {

            case LOADING: {
                // Disabled while loading so a tap on the footer cannot start a second request.
                loadMoreButton.setEnabled(false);
                loadMoreButton.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.VISIBLE);
                loadMoreText.setText(R.string.pull_to_refresh_footer_refreshing_label);
            }
            break;

            case LOADING_FAILED: {
                // Only this state enables the button, which makes onClick the retry path.
                loadMoreButton.setEnabled(true);
                loadMoreButton.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(R.string.loading_failed_click);
            }
            break;

            case LOADING_COMPLETE: {
                loadMoreButton.setEnabled(false);
                // autoHideLoadMore decides whether the end of the data hides the footer button or
                // shows the no-more-data text.
                if (autoHideLoadMore) {
                    loadMoreButton.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setText(R.string.no_more_data);
                }
            }
            break;
        }
    }

    private void smoothScrollKeepingTop() {
        int firstchildTop = listView.getChildAt(0).getTop() - (-footerHeight);
        listView.smoothScrollToPositionFromTop(listView.getFirstVisiblePosition(),
                firstchildTop);
    }

    /**
     * Sets the listener that receives the scroll events.
     *
     * @param listener The listener that will be called when scrolling.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /* wrap listener functions. */
    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {

        // pause or resume "ImageLoader" while the list view is scrolling.
        switch (scrollState) {
            // Image requests pause while the finger drags or the list flings, and resume once the
            // list stops. The external listener is told afterwards.
            case SCROLL_STATE_IDLE: {
                ImageLoaderFacade.INSTANCE.resumeRequests(view.getContext());
            }
            break;

            case SCROLL_STATE_TOUCH_SCROLL: {
                ImageLoaderFacade.INSTANCE.pauseRequests(view.getContext());
            }
            break;

            case SCROLL_STATE_FLING: {
                ImageLoaderFacade.INSTANCE.pauseRequests(view.getContext());
            }
            break;

        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    // trigger scroll listener
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // lastVisibleItem counts one past the last visible position, so equality with
        // totalItemCount means the final row, the footer, is on screen. For example, 20 rows plus
        // the footer give 21, and a first position of 15 with 6 visible also gives 21.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        logDebug("onScroll firstVisibleItem = " + firstVisibleItem + " visibleItemCount = "
                + visibleItemCount);
        // The adapter count includes footers, so it exceeds the footer count only when real rows
        // exist. An empty list never triggers a load.
        if (listView.getAdapter() != null
                && listView.getAdapter().getCount() > listView.getFooterViewsCount()) {
            logDebug("lastVisibleItem : totalItemCount " + lastVisibleItem + "/" + totalItemCount);
            if (shouldLoadMore() && lastVisibleItem == totalItemCount) {
                // Set before calling out so further scroll callbacks cannot start a second load.
                // finishLoadMore clears it.
                isLoadingMore = true;
                logDebug("start load more");
                loadMoreListener.onLoadMore();
            }
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        // Compares DisplayUtils.getListScrollY with getMaxDragDistance on every scroll.
        // setQuickReturnVisibility animates only when the result flips.
        if (isQuickReturnOnScroll()) {
            // 滑动超过一定距离时显示快速回顶View
            setQuickReturnVisibility(
                    DisplayUtils.getListScrollY((ListView) view) >= getMaxDragDistance() ? View.VISIBLE : View.INVISIBLE,
                    true);
        }
    }

    // 判断列表最后一个子View是否已完全显示
    private boolean isListAtBottom() {
        boolean isAtBottom = false;
        if (listView != null && listView.getChildCount() >= 1) {
            if (listView.getChildAt(listView.getChildCount() - 1) != null) {
                // True when the last child's bottom edge is within the list's height, meaning that
                // child is fully shown.
                if (listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
                    isAtBottom = true;
                }
                logDebug("is bottom = " + isAtBottom);
            }
        }
        return isAtBottom;
    }

    private boolean shouldLoadMore() {
        // Every guard must hold. A LOADING_FAILED state keeps automatic loading off, so only the
        // footer tap retries.
        boolean result = loadMoreable && hasMore
                && loadMoreListener != null && !isLoadingMore
                && isListAtBottom()
                && (loadMoreState != LoadMoreState.LOADING_FAILED);

        logDebug("mLoadmoreable = " + loadMoreable);
        logDebug("mIsLoadingMore = " + isLoadingMore);
        logDebug("mHasMore = " + hasMore);
        logDebug("isNeedLoadMore = " + result);
        return result;
    }

    private void logDebug(String log) {
        if (logEnabled) {
            Logger.d(LOG_TAG, log);
        }
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has
     * been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(listener);
    }

    /**
     * 设置是否自动隐藏无加载更多底部视图.  <strong>默认为false</strong>
     *
     * @param autoHideLoadMoreView true 为自动隐藏，如果需要在有更多数据和无数据状态下切换均显示，请设置为{@code false}
     *                             状态.
     */
    public void setIsAutoHideLoadmoreView(boolean autoHideLoadMoreView) {
        this.autoHideLoadMore = autoHideLoadMoreView;
    }

    @Override
    public void onClick(View v) {
        // The footer button is enabled only in LOADING_FAILED, so this is the retry path. It
        // switches the footer to loading before calling out.
        if (v.getId() == R.id.pull_refresh_load_more) {
            updateLoadMoreView(LoadMoreState.LOADING);
            if (loadMoreListener != null) {
                isLoadingMore = true;
                loadMoreListener.onLoadMore();
            }
        }
    }


    /**
     * 设置是否需要截断touch事件
     */
    public void setInterceptTouchClick(boolean interceptTouchClick) {
        this.interceptTouchClick = interceptTouchClick;
    }

    /**
     * 重写该方法获得用户点击事件截获
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When off, touches go straight to the parent's intercept logic.
        if (interceptTouchClick) {
            // getAction is compared without masking, so actions that encode a pointer index fall
            // to the default branch.
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // On ACTION_DOWN the differences below are zero, so the down event alone never
                    // sets isMoving.
                    activePointerId2 = MotionEventCompat.getPointerId(event, 0);
                    initialMotionY2 = getMotionY(event, activePointerId2);
                    initialMotionX2 = getMotionX(event, activePointerId2);
                    // ACTION_DOWN 继续按 ACTION_MOVE 处理
                case MotionEvent.ACTION_MOVE:
                    float mDiffX = Math.abs(getMotionX(event, activePointerId2) - initialMotionX2);
                    float mDiffY = Math.abs(getMotionY(event, activePointerId2) - initialMotionY2);
                    // A move beyond 10 pixels on either axis marks the gesture as moving: 8 across
                    // and 12 down counts, while 8 and 9 does not. The flag stays set until
                    // ACTION_UP or ACTION_CANCEL.
                    if (mDiffX > MOVE_THRESHOLD || mDiffY > MOVE_THRESHOLD) {
                        isMoving = true;
                    }
                    Logger.d(LOG_TAG, "ACTION_MOVE mIsMove = " + isMoving);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isMoving = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that never moved is a tap. Returning true makes the framework
                    // cancel the child's touch, so the list does not also handle it, and the
                    // callback fires instead.
                    if (!isMoving) {
                        isMoving = false;
                        triggerInterceptTouchClick();
                        return true;
                    } else {
                        isMoving = false;
                        return super.onInterceptTouchEvent(event);
                    }
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean isRefreshableViewWrapped() {
        // Always true, so the parent constructor builds the wrapper that initViews adds into.
        return true;
    }

}

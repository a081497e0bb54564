/*
 * Base fragment for a paged list shown in a RecyclerView inside a pull-to-refresh layout, with a
 * status layout that switches between loading, content, error and empty views. Subclasses supply
 * the adapter, the backing list and loadData, and report back through onDataLoaded or onLoadError.
 * A single cursor field drives paging: refresh resets it to zero and loads from there, and
 * load-more reuses the cursor stored by the last non-empty page. onDataLoaded decides between
 * first page and appended page from that field, while onLoadError decides from the startId it is
 * given.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout;
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter;
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.List;

public abstract class AbsAssignmentFragment<T> extends AbstractFragment {
    private static final int INITIAL_OFFSET = 0;
    protected static final int DEFAULT_OFFSET = 0;
    protected LoadingStatusLayout statusLayout;
    protected PullRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    /**
     * Cursor for the next request; while it is zero, the next result is handled as a first page
     * that replaces the list, and above zero it is appended.
     */
    private long loadCursor = 0;
    /**
     * Set to true when a first page reports no more data, and reset to false on every
     * appended-page result; subclasses read it.
     */
    protected boolean noMore;
    protected View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Order matters: initViews creates the adapter and finds the views that setupRecyclerView
        // uses, and setupRecyclerView already issues the first loadData call, so onPostInit runs
        // after loading has started.
        initViews();
        setupRecyclerView();
        onPostInit();
        return rootView;
    }

    protected int getLayoutId() {
        return R.layout.cc_group_space_fragment_abs_assignment;
    }

    protected void initViews() {
        // The adapter is created before any view field is assigned, so createAdapter cannot rely
        // on statusLayout, refreshLayout or recyclerView.
        adapter = createAdapter();
        statusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.assignment_status_view_layout);
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.assignment_pull_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.assignment_recycler_view);
        refreshLayout.setHeaderView(new PullToRefreshHeader(getActivity()));
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setHeaderShowGravity(6);
        refreshLayout.setFooterView(new LoadMoreFooter(getActivity()));
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setAutoLoadingEnable(true);
        refreshLayout.setFooterShowGravity(6);
        // Pulling down calls refresh, and reaching the footer calls loadMore, which auto-loading
        // also triggers.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        // Retry on the error page restarts from the first page and re-enables load-more.
        statusLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        startInitialLoad();
    }

    private void startInitialLoad() {
        // The cursor is not reset here; it is still at its initial zero, so the result is handled
        // as a first page.
        showLoadingView();
        loadData(INITIAL_OFFSET);
    }

    /**
     * 显示加载中
     */
    private void showLoadingView() {
        statusLayout.showLoading();
    }

    /**
     * 显示内容
     */
    private void showContentView() {
        statusLayout.showContent();
    }

    /**
     * 显示失败
     */
    private void showErrorView() {
        statusLayout.showError();
    }

    /**
     * 设置错误界面各view的状态
     *
     * @param viewId     要设置的View
     * @param visibility 显示/隐藏
     */
    public void setErrorViewVisible(int viewId, int visibility) {
        statusLayout.setErrorViewVisible(viewId, visibility);
    }

    /**
     * 设置错误页文字
     *
     * @param viewId viewId
     * @param text   text
     */
    public void setErrorText(int viewId, String text) {
        statusLayout.setErrorText(viewId, text);
    }

    /**
     * 设置错误页中ImageView图片
     *
     * @param viewId   viewId
     * @param drawable drawable
     */
    public void setErrorImage(int viewId, int drawable) {
        statusLayout.setErrorImage(viewId, drawable);
    }
    /**
     * 设置错误界面相关View是否能被点击
     *
     * @param viewId viewId
     * @param enable enable 是否enable
     */
    public void setErrorViewEnable(int viewId, boolean enable) {
        statusLayout.setErrorViewEnable(viewId, enable);
    }
    /**
     * 为错误界面中相关View设置监听器
     *
     * @param viewId   viewId
     * @param listener listener
     */
    public void setOnErrorViewClickListener(int viewId, View.OnClickListener listener) {
        statusLayout.setOnErrorViewClickListener(viewId, listener);
    }
    //=====================================空页面状态处理=================================================//

    /**
     * 空数据默认显示空页面
     */
    protected void showEmptyView() {
        statusLayout.showEmpty();
    }

    /**
     * 设置空界面中各view的显示/隐藏状态
     *
     * @param viewId     要设置的View
     * @param visibility 显示/隐藏
     */
    public void setEmptyViewVisible(int viewId, int visibility) {
        statusLayout.setEmptyViewVisible(viewId, visibility);
    }

    /**
     * 设置空页文字
     *
     * @param viewId viewId
     * @param text   text
     */
    public void setEmptyText(int viewId, String text) {
        statusLayout.setEmptyText(viewId, text);
    }

    /**
     * 设置空页中ImageView图片
     *
     * @param viewId   viewId
     * @param drawable drawable
     */
    public void setEmptyImage(int viewId, int drawable) {
        statusLayout.setEmptyImage(viewId, drawable);
    }

    /**
     * 设置空界面相关View是否能被点击
     *
     * @param viewId viewId
     * @param enable enable 是否enable
     */
    public void setEmptyViewEnable(int viewId, boolean enable) {
        statusLayout.setEmptyViewEnable(viewId, enable);
    }

    /**
     * 为空界面中相关View设置监听器
     *
     * @param viewId   viewId
     * @param listener listener
     */
    public void setOnEmptyViewClickListener(int viewId, View.OnClickListener listener) {
        statusLayout.setOnEmptyViewClickListener(viewId, listener);
    }

    public void refresh() {
        // Resetting to zero makes the next onDataLoaded replace the list, and re-enabling
        // load-more undoes the disabling done when a previous last page arrived.
        loadCursor = INITIAL_OFFSET;
        setLoadMoreEnabled(true);
        setRefreshEnabled(true);
        loadData(loadCursor);
    }

    public void loadMore() {
        // Reuses the cursor stored by the last non-empty page, so a page that failed or came back
        // empty is requested again.
        loadData(loadCursor);
    }

    /**
     * Setting the cursor to zero makes the next result be treated as a first page.
     */
    protected void setLoadCursor(long cursor) {
        loadCursor = cursor;
    }

    /**
     * The spinners and status views are only updated in onDataLoaded and onLoadError, so an
     * implementation should report back through one of them.
     */
    protected abstract void loadData(long startId);

    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void setLoadingMore(boolean loadingMore) {
        refreshLayout.setLoadingMore(loadingMore);
    }

    private void setRefreshEnabled(boolean enabled) {
        refreshLayout.setRefreshEnable(enabled);
    }

    private void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setLoadMoreEnable(enabled);
    }


    protected void onLoadError(long startId) {
        // Results that arrive after the view is gone are dropped.
        if (isViewDestroyed()) {
            return;
        }
        // A failed first page shows the full error page; a failed later page only stops the footer
        // spinner and keeps the loaded items.
        if (startId == INITIAL_OFFSET) {
            showErrorView();
            onInitialError();
            setRefreshing(false);
        } else {
            setLoadingMore(false);
        }
    }

    protected void onEmptyData() {
        // Nothing to do
    }

    protected void onInitialError() {
        // Nothing to do
    }

    protected void onDataLoaded(List<T> results, boolean hasMore, long loadCursor) {
        if (isViewDestroyed()) {
            return;
        }
        // Uses the field, not the parameter: after refresh the field is zero, so a result carrying
        // cursor 20 takes this branch and then stores 20.
        if (this.loadCursor <= INITIAL_OFFSET) {
            setRefreshing(false);
            // On an empty first page the cursor stays zero, so the next result is handled by this
            // branch again.
            if (results == null || results.size() <= 0) {
                showEmptyView();
                onEmptyData();
            } else {
                showContentView();
                // The whole list is replaced, which is why notifyDataSetChanged is used instead of
                // a ranged insert.
                getDataList().clear();
                getDataList().addAll(results);
                onDataChanged();
                adapter.notifyDataSetChanged();
                this.loadCursor = loadCursor;
                if (!hasMore) {
                    noMore = true;
                    setLoadMoreEnabled(false);
                    if (shouldShowFooter()) {
                        // The footer row is notified at the position equal to the data size,
                        // directly after the last item; no header offset is added here.
                        adapter.notifyItemInserted(getDataList().size());
                    }
                }
            }
        } else {
            noMore = false;
            setLoadingMore(false);
            if (results != null && results.size() > 0) {
                int positionStart = getDataList().size();
                getDataList().addAll(results);
                // Positions are shifted by header rows: with 10 items, 1 header and 5 new results,
                // the insert starts at 11 with count 5.
                adapter.notifyItemRangeInserted(positionStart + getHeaderCount(), results.size());
                // The cursor only advances when items arrived, so an empty page leaves it
                // unchanged.
                this.loadCursor = loadCursor;
            }
            if (!hasMore) {
                // Load-more stays disabled until refresh enables it again.
                setLoadMoreEnabled(false);
                if (shouldShowFooter()) {
                    adapter.notifyItemInserted(getDataList().size());
                }
            }
        }
    }

    protected abstract List<T> getDataList();

    protected void onPostInit() {
    }

    protected boolean shouldShowFooter() {
        // By default no footer row is announced to the adapter when the last page arrives.
        return false;
    }

    protected void onDataChanged() {
        // Nothing to do
    }

    protected int getHeaderCount() {
        // Number of adapter rows placed before the data items, used to offset inserted positions.
        return 0;
    }

}

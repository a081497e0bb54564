/*
 * A base fragment for paged lists. It inflates a subclass layout and wraps the subclass adapter in
 * a BaseAdapterWrapper that raises load-more events. It shows a loading, content, empty or error
 * state through a LoadingStatusLayout. Setup ends with a refresh that calls loadData at
 * START_PAGE. The subclass fetches data and reports back through onDataLoaded or onDataLoadError
 * with the next offset. currentOffset, shared by these methods, decides whether a result replaces
 * the list or is appended, and empty or failed first loads fill the whole screen rather than only
 * the footer.
 */
package com.quavivik.ralnotor.core.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;
import com.quavivik.ralnotor.widget.recyclerviewwrapper.AbsAdapterWrapper;
import com.quavivik.ralnotor.widget.recyclerviewwrapper.BaseAdapterWrapper;

import java.util.List;

/**
 * 列表的抽象基类
 *
 * 列表增加了各种状态的显示。可以指定错误显示，空显示。首次load的错误和空显示是整个列表。
 */
public abstract class AbsRecyclerViewFragment<T> extends AbstractFragment{
    protected View rootView;

    protected static final int START_PAGE = 0;
    protected static final int LOAD_LIMIT = 10000;
    protected static final String SERVER_DATA_ERROR = "server data error";

    protected RecyclerView recyclerView;
    private BaseAdapterWrapper adapterWrapper;
    protected LoadingStatusLayout loadingStatusLayout;

    /**
     * 当前页偏移量，默认在0位置
     */
    private long currentOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view and the framework adds it to
        // the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews must assign recyclerView and loadingStatusLayout, because setupRecyclerView
        // dereferences both right after.
        initViews();
        setupRecyclerView();
        onViewInitialized();
        return rootView;
    }

    /**
     * 提供自定义的layout manager
     */
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getContext());
    }

    private void setupRecyclerView() {
        // The wrapper owns the footer state and calls back here when the user reaches the end,
        // which leads to loadMore with the stored offset.
        adapterWrapper = new BaseAdapterWrapper(getActivity(), createAdapter());
        adapterWrapper.setOnLoadListener(new AbsAdapterWrapper.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapterWrapper);

        //错误页点击事件处理
        loadingStatusLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRetryLoad is true by default, so tapping the error page reloads from the first
                // page. A subclass returning false keeps the error page shown.
                if (isRetryLoad()) {
                    refresh();
                } else {
                    showErrorStatus();
                }
            }
        });

        // Runs after the adapter is attached but before the first load starts.
        onAdapterReady();

        refresh();
    }

    /**
     * Resets currentOffset and loads from START_PAGE, so onDataLoaded treats the result as a
     * first page.
     */
    private void refresh() {
        showLoadingStatus();
        currentOffset = START_PAGE;
        loadData(START_PAGE);
    }

    private void showLoadingStatus() {
        loadingStatusLayout.showLoading();
    }

    private void showContentStatus() {
        loadingStatusLayout.showContent();
    }

    private void showErrorStatus() {
        loadingStatusLayout.showError();
    }

    private static final int NO_ERROR = 0;

    public void setErrorViewVisible(int errorType, int visibility) {
        loadingStatusLayout.setErrorViewVisible(errorType, visibility);
    }

    public void setErrorText(int errorType, String text) {
        loadingStatusLayout.setErrorText(errorType, text);
    }

    public void setErrorImage(int errorType, int resId) {
        loadingStatusLayout.setErrorImage(errorType, resId);
    }

    public void setErrorViewEnable(int errorType, boolean enable) {
        loadingStatusLayout.setErrorViewEnable(errorType, enable);
    }

    public void setOnErrorViewClickListener(int errorType, View.OnClickListener listener) {
        loadingStatusLayout.setOnErrorViewClickListener(errorType, listener);
    }

    private void showEmptyStatus(){
        loadingStatusLayout.showEmpty();
    }

    public void setEmptyViewVisible(int emptyType, int visibility) {
        loadingStatusLayout.setEmptyViewVisible(emptyType, visibility);
    }

    public void setEmptyText(int emptyType, String text) {
        loadingStatusLayout.setEmptyText(emptyType, text);
    }

    public void setEmptyImage(int emptyType, int resId) {
        loadingStatusLayout.setEmptyImage(emptyType, resId);
    }

    public void setEmptyViewEnable(int emptyType, boolean enable) {
        loadingStatusLayout.setEmptyViewEnable(emptyType, enable);
    }

    public void setOnEmptyViewClickListener(int emptyType, View.OnClickListener listener) {
        loadingStatusLayout.setOnEmptyViewClickListener(emptyType, listener);
    }

    protected void disableLoadMore() {
        adapterWrapper.disableLoadMore();
    }

    protected void reset() {
        adapterWrapper.reset();
    }

    private void showLoadError() {
        adapterWrapper.showLoadError();
    }

    private void showLoadComplete() {
        adapterWrapper.showLoadComplete(isLoadMoreEnabled());
    }

    public void notifyDataChanged() {
        adapterWrapper.notifyDataSetChanged();
    }

    /**
     * 提供给列表外的调用，刷新sublist数据
     */
    protected void notifyItemChanged(int index) {
        adapterWrapper.notifyItemChanged(index);
    }

    /**
     *  提供给列表外的调用，刷新sublist数据
     */
    protected void notifyItemRangeChanged(int from, int to) {
        adapterWrapper.notifyItemRangeChanged(from, to);
    }

    /**
     * 数据列表插入一条数据
     */
    protected void notifyItemInserted(int position) {
        adapterWrapper.notifyItemInserted(position);
    }

    public void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        adapterWrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    protected void notifyItemRemoved(int position) {
        adapterWrapper.notifyItemRemoved(position);
    }

    private void notifyWrapperDataChanged() {
        adapterWrapper.notifyWrapperDataSetChanged();
    }

    private void notifyWrapperItemRangeInserted(int positionStart, int count) {
        adapterWrapper.notifyWrapperItemRangeInserted(positionStart, count);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Unlike refresh, this keeps the current content on screen instead of switching to the loading
     * state, and it turns the footer off first.
     */
    public void reloadData() {
        disableLoadMore();
        currentOffset = START_PAGE;
        loadData(currentOffset);
    }

    public void loadMore() {
        // Tells the subclass load-more is in progress before requesting the page at currentOffset.
        onLoadMoreStateChanged(false);
        loadData(currentOffset);
    }

    //供实现方设置offset，用于加载数据
    public void setOffset(long offset) {
        currentOffset = offset;
    }

    /**
     * Branches on the offset the subclass passes in, while onDataLoaded branches on currentOffset.
     * A failed START_PAGE load replaces the list with the error page, and a later failure only
     * shows the footer error.
     */
    public final void onDataLoadError(long offset, int exceptionType, String message) {
        // Results that arrive after the view is gone are dropped, so no views are touched.
        if (isViewDestroyed()) {
            return ;
        }
        if (offset == START_PAGE) {
            showErrorStatus();
            onFirstLoadError(exceptionType, message);
            onLoadFinished();
        } else {
            showLoadError();
            onLoadComplete();
        }
    }

    protected void onFirstLoadError(int exceptionType, String message){
    }

    protected void onLoadFinished(){
    }

    public final void onDataLoaded(List<T> list, boolean stop, long offset) {
        if (isViewDestroyed()) {
            return ;
        }

        // First-page path: the data list is replaced, not appended to.
        if (currentOffset <= START_PAGE) {
            if (list != null && list.size() > 0) {
                showContentStatus();
                getDataList().clear();
                getDataList().addAll(list);
                onBeforeDataChange();
                notifyWrapperDataChanged();
                onLoadComplete();
                // The footer is reset before deciding on it. When stop is true, the method returns
                // after storing the offset, skipping showLoadComplete and the size check.
                reset();
                if (stop) {
                    currentOffset = offset;
                    return ;
                }
                showLoadComplete();

                //数据小于当页最大数量，不显示loadmore
                if (list.size() <= 5) {
                    disableLoadMore();
                }

                currentOffset = offset;
            } else {
                // A null or empty first page shows the empty state. currentOffset is left
                // unchanged, so the next result is still treated as a first page.
                showEmptyStatus();
                onEmptyState();
                onLoadFinished();
            }
        } else {
            if (list != null && list.size() > 0) {
                // Appended items are announced as a range starting at the old size. For example,
                // 20 existing items plus 10 new ones give start 20 and count 10.
                int startIndex = getDataList().size();
                getDataList().addAll(list);
                notifyWrapperItemRangeInserted(startIndex, list.size());
                onLoadComplete();

                if (stop) {
                    currentOffset = offset;
                    return ;
                }

                showLoadComplete();
                currentOffset = offset;
            } else {
                // An empty later page is shown as a footer load error. The offset stays the same,
                // so the next loadMore asks for the same page again.
                showLoadError();
                onLoadComplete();
            }
        }
    }

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Must end in onDataLoaded or onDataLoadError; until then the loading state stays on screen.
     */
    protected abstract void loadData(long offset);

    protected abstract int getLayoutId();

    public void onViewInitialized(){
    }

    protected abstract void initViews();

    protected void onBeforeDataChange(){
    }

    protected void onAdapterReady(){
    }

    protected void onEmptyState(){
    }

    protected void onLoadComplete(){
    }

    /**
     * 作用在loadmore上
     */
    protected void onLoadMoreStateChanged(boolean enable){
    }

    /**
     * Passed to the wrapper each time a page completes, to decide whether the load-more footer
     * stays active.
     */
    public boolean isLoadMoreEnabled(){
        return true;
    }

    protected abstract List<T> getDataList();

    protected boolean isRetryLoad(){
        return true;
    }
}

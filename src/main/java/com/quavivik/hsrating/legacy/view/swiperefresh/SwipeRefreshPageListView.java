/*
 * Keeps a paged list of items inside the swipe-refresh list view it extends, with a Paginator
 * tracking total, offset and page size. setAdapter ties the items field to a BaseListAdapter: it
 * hands items to the adapter when the adapter has no list, or takes over the adapter's list
 * otherwise. It must come before setPageItems, appendItems or addItem, since these all call the
 * adapter. setPageItems replaces the list and sets the offset to its size. appendItems adds a
 * further page and moves the offset by the page's size. addItem grows both total and offset by
 * one.
 */
package com.quavivik.hsrating.legacy.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.quavivik.framework.adapter.BaseListAdapter;
import com.quavivik.hsrating.legacy.R;

import java.util.ArrayList;
import java.util.List;

import app.proto.AppConfig5;
import app.proto.ListUtils;
import app.proto.Paginator;
import app.proto.ToastUtils;

public class SwipeRefreshPageListView<Item> extends SwipeRefreshListView {
    private static final String TAG = "PageListView";

    public enum LoadDataType {INIT, REFRESH, LOAD_MORE}

    protected BaseListAdapter<Item> adapter;
    /**
     * Starts empty, but setAdapter may replace it with the adapter's own list, so a reference
     * taken earlier from getItems can point to a different list afterwards.
     */
    protected List<Item> items = new ArrayList<>();

    private Paginator pageInfo;

    public SwipeRefreshPageListView(Context context) {
        super(context);
        initPageInfo();
    }

    public SwipeRefreshPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageInfo();
    }

    private void initPageInfo() {
        pageInfo = new Paginator();
    }

    public void setTotalCount(int total) {
        pageInfo.setTotal(total);
    }

    public void setCurrentOffset(int currentOffset) {
        pageInfo.setOffset(currentOffset);
    }

    public void setPageSize(int pageSize) {
        pageInfo.setPageSize(pageSize);
    }

    public int getOffset() {
        return pageInfo.getOffset();
    }

    public int getPageSize() {
        return pageInfo.getPageSize();
    }

    public int getTotal() {
        return pageInfo.getTotal();
    }

    public boolean isNoMoreData() {
        return pageInfo.isComplete();
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
        // The adapter is set on the inner list view before this type check, and anything that is
        // not a BaseListAdapter then raises ClassCastException.
        if (adapter instanceof BaseListAdapter) {
            this.adapter = (BaseListAdapter<Item>) adapter;
            if (this.adapter.getList() == null) {
                this.adapter.setData(items);
            } else {
                this.items = this.adapter.getList();
            }
        } else {
            throw new ClassCastException("adapter is not instance of BaseListAdapter");
        }
    }

    public android.widget.ListAdapter getListAdapter() {
        return getListView().getAdapter();
    }

    public int getAdapterCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public List<Item> getItems() {
        return items;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty page clears the list and passes false to finishRefresh, leaving total and
     * offset as they were; a non-empty page resets the offset to the list size.
     */
    public void setPageItems(List<Item> data, int total) {
        if (ListUtils.isEmpty(data)) {
            items.clear();
            notifyDataChanged();
            finishRefresh(false);
        } else {
            // Data may be this same items list, for example taken from getItems; clearing it first
            // would empty both, so the copy is skipped then.
            if (items != data) {
                items.clear();
                items.addAll(data);
            }
            pageInfo.setTotal(total);
            setCurrentOffset(items.size());
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            // Load-more is enabled only for a full first page, e.g. 20 items with page size 20
            // give 20 >= 20, while 12 items leave it off.
            setLoadmoreable(getOffset() >= getPageSize());
            finishRefresh(!isNoMoreData());
        }
    }

    /**
     * Adds a loaded page to the end of the list. An empty page shows the no-more-data toast only
     * when paging is already complete.
     */
    public void appendItems(List<Item> data) {
        if (data != null && !data.isEmpty()) {
            // A non-empty page that arrives after paging is complete is dropped rather than
            // appended, and the toast is shown instead.
            if (!pageInfo.isComplete()) {
                items.addAll(data);
                adapter.notifyDataSetChanged();
                // The offset moves by the page's size, e.g. 20 + 15 = 35; completion is then read
                // again to choose the first finishLoadMore argument.
                pageInfo.increaseOffset(data.size());
                finishLoadMore(!pageInfo.isComplete(), true);
            } else {
                ToastUtils.showToast(AppConfig5.getInstance().getContext(), R.string.no_more_data);
                finishLoadMore(false, true);
            }
        } else {
            if (pageInfo.isComplete()) {
                ToastUtils.showToast(AppConfig5.getInstance().getContext(), R.string.no_more_data);
                finishLoadMore(false, true);
            } else {
                // An empty page before completion keeps load-more available, passing true.
                finishLoadMore(true, true);
            }
        }
    }

    public void addItem(Item item) {
        // Null items are ignored and leave both counts untouched.
        if (item == null) {
            return;
        }

        // Raising total and offset together keeps total minus offset, the count still to load,
        // unchanged.
        pageInfo.setTotal(pageInfo.getTotal() + 1);
        pageInfo.increaseOffset(1);
        items.add(item);
        adapter.notifyDataSetChanged();
    }
}

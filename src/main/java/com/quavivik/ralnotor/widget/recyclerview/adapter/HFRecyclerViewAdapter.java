/*
 * Puts an optional header row at adapter position 0 and an optional footer row after the last
 * item, converting between adapter positions and item positions. getItemViewType and
 * onBindViewHolder subtract the header offset before calling the subclass. So with a header and 3
 * items, position 0 is the header, positions 1 to 3 are items 0 to 2, and position 4 is the
 * footer. Setting either view calls notifyDataSetChanged, because the count and every later
 * position move.
 */
package com.quavivik.ralnotor.widget.recyclerview.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter with an optional header view before the items and an optional footer view after them.
 * Subclasses work with item positions (0 = first item) through getViewType, generateViewHolder
 * and bindView; the header and footer take view types of their own.
 */
public abstract class HFRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view types are reserved at the bottom of the int range. A subclass's getViewType
     * must not return them, or its rows would be created as header or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected List<T> mDataList;
    private View mHeaderView;
    private View mFooterView;

    public HFRecyclerViewAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType);

    public abstract void bindView(RecyclerView.ViewHolder holder, int position);

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int dataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Example: with a header and 3 items, adapter position 4 gives itemPosition 3, which
        // equals dataCount, so that row is the footer.
        int itemPosition = position - headerCount();
        if (mFooterView != null && itemPosition == dataCount()) {
            return TYPE_FOOTER;
        }
        return getViewType(itemPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Each call wraps the same header view. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaderView) { };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mFooterView) { };
        }
        return generateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer views come ready from the caller, so there is nothing to bind.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        bindView(holder, position - headerCount());
    }

    /**
     * In a grid the header and footer take a whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The lookup already in place is kept so item rows keep their span sizes. Only header
            // and footer rows are widened to the full span count.
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                        return gridManager.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position);
                }
            });
        }
    }
}

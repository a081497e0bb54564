package com.quavivik.ralnotor.widget.recyclerviewwrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds one footer row after its items that shows the load-more state.
 * Binding the footer while more can be loaded asks the listener for the next page.
 */
public abstract class AbsAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadListener {
        void onLoadMore();
    }

    protected static final int STATE_LOADING = 0;
    protected static final int STATE_ERROR = 1;
    protected static final int STATE_COMPLETE = 2;
    protected static final int STATE_DISABLED = 3;

    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter inner;
    private OnLoadListener onLoadListener;
    private int state = STATE_LOADING;
    private boolean loading;

    public AbsAdapterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    protected abstract View createFooterView(ViewGroup parent);

    protected abstract void bindFooterView(View footerView, int state);

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void disableLoadMore() {
        setState(STATE_DISABLED);
    }

    public void reset() {
        setState(STATE_LOADING);
    }

    public void showLoadError() {
        setState(STATE_ERROR);
    }

    /** Ends a load; with hasMore the footer waits to load the next page, else it says all is loaded. */
    public void showLoadComplete(boolean hasMore) {
        setState(hasMore ? STATE_LOADING : STATE_COMPLETE);
    }

    private void setState(int state) {
        this.state = state;
        loading = false;
        notifyDataSetChanged();
    }

    public void notifyWrapperDataSetChanged() {
        notifyDataSetChanged();
    }

    public void notifyWrapperItemRangeInserted(int positionStart, int count) {
        notifyItemRangeInserted(positionStart, count);
    }

    private boolean hasFooter() {
        return state != STATE_DISABLED;
    }

    /** The wrapped adapter is told of its list too (it may listen to the rows' taps there). */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(createFooterView(parent)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        bindFooterView(holder.itemView, state);
        if (state == STATE_LOADING && !loading && onLoadListener != null && inner.getItemCount() > 0) {
            loading = true;
            onLoadListener.onLoadMore();
        }
    }
}

/*
 * Keeps an append-only list of items for a RecyclerView and leaves holder creation and binding to
 * subclasses through createItemViewHolder and bindItem. Each holder made in onCreateViewHolder
 * gets itself as its item view's tag and one shared click handler. On a click the handler reads
 * the holder back from the tag and passes its adapter position and item id to the listener, if one
 * is set. Items can only be added, and each add sends the matching insert notification.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(int position, long id);
    }

    private ItemClickListener listener;
    private ItemClickHandler clickHandler;
    private List<T> items;
    Context context;
    LayoutInflater inflater;

    BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // The handler reads the listener field when the click happens, so a listener set after
        // holders exist still gets clicks.
        clickHandler = new ItemClickHandler() {
            @Override
            public void dispatchClick(int position, long id) {
                if (listener != null) {
                    listener.onItemClick(position, id);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass may return null; no tag or click handler is set then, and null goes back to
        // RecyclerView.
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
        if (holder != null) {
            // The tag is required because ItemClickHandler.onClick casts it back to the holder.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickHandler);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty lists are ignored. The start index is the new size minus the added count: 3
     * existing plus 2 added gives size 5, so the range starts at 3 with count 2.
     */
    void addItems(List<T> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Null items are skipped and nothing is notified.
     */
    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Returns the live backing list; changes made through it send no notification to the adapter.
     */
    public final List<T> getItems() {
        return items;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public final T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    abstract void bindItem(RecyclerView.ViewHolder holder, T data, int position);

    static abstract class ItemClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Position and id are read when the click happens, not when the item was bound.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            dispatchClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void dispatchClick(int position, long id);
    }
}

/*
 * An adapter forwards its callbacks here. getItemViewType returns the index of the first delegate
 * whose isForViewType accepts the item. onCreateViewHolder uses that index to create the holder.
 * onBindViewHolder matches the item again and lets that delegate bind it.
 */
package com.quavivik.ralnotor.widget.adapterdelegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the delegates of an adapter; the view type of an item is the index of the first
 * delegate that takes it.
 */
public class AdapterDelegatesManager<T> {

    /**
     * Order of addition sets both a delegate's priority and its view type number.
     */
    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(@NonNull Object item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item must match some delegate; an unmatched item fails here, whether the call is
        // for its type or for binding.
        throw new IllegalArgumentException("No delegate for item at position " + position + ": " + item);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder) {
        // An empty payload list asks the delegate for a full bind.
        onBindViewHolder(item, position, holder, Collections.emptyList());
    }

    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder,
            @NonNull List<Object> payloads) {
        // The delegate is found by matching the item again, not from the holder's view type.
        delegates.get(getItemViewType(item, position)).onBindViewHolder(item, position, holder, payloads);
    }
}

package com.quavivik.ralnotor.widget.adapterdelegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * One kind of row of an adapter built from delegates: it says which items it shows, makes their
 * holder and binds them. T is the item type of the adapter the delegate serves.
 */
public abstract class AdapterDelegate<T> {

    public abstract boolean isForViewType(@NonNull Object item, int position);

    @NonNull
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull Object item, int position,
            @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);
}

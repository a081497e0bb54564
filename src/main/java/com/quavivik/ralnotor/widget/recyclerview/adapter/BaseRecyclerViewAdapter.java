package com.quavivik.ralnotor.widget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of items; subclasses create and bind the holders.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDataList;

    public BaseRecyclerViewAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}

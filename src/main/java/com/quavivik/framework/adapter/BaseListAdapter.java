/*
 * Feeds a list view from a List held by reference: getView reuses a recycled view when given one,
 * else asks onNewItemView for a new one, then always passes it to onBindItemView with the item at
 * that position.
 */
package com.quavivik.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: a subclass makes the item view (onNewItemView) and fills it
 * (onBindItemView); recycled views are bound again without being made anew.
 */
public abstract class BaseListAdapter<Data> extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied, and may be null after setData(null); getCount then reports 0.
     */
    private List<Data> list;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<Data>());
    }

    public BaseListAdapter(Context context, List<Data> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List<Data> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the view redraws once notifyDataSetChanged from BaseAdapter is
     * called.
     */
    public void setData(List<Data> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Data getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view still shows an earlier item, so onBindItemView must set every part it fills.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : onNewItemView(LayoutInflater.from(context), position, parent);
        onBindItemView(view, getItem(position), position, parent);
        return view;
    }

    /**
     * By default drops the position and defers to the two-argument form, which throws unless
     * overridden.
     */
    protected View onNewItemView(LayoutInflater inflater, int position, ViewGroup parent) {
        return onNewItemView(inflater, parent);
    }

    /** Subclasses override this or the form with the position. */
    public View onNewItemView(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no item view");
    }

    protected abstract void onBindItemView(View view, Data item, int position, ViewGroup parent);
}

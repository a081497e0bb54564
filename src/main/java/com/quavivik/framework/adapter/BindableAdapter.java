package com.quavivik.framework.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list adapter under the name the account and browser screens use; it works as
 * BaseListAdapter.
 */
public abstract class BindableAdapter<T> extends BaseListAdapter<T> {

    public BindableAdapter(Context context, List<T> list) {
        super(context, list);
    }
}

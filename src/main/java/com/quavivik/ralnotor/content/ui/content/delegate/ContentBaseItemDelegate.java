/*
 * Provides a common base for list adapter delegates that render ContentEntry items. It stores the
 * Android context and an optional RecycledViewPool for subclasses, and gives them access to that
 * context and its resources.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import app.proto.ContentEntry;

public abstract class ContentBaseItemDelegate extends AdapterDelegate<ContentEntry> {

    /**
     * Both context fields receive the same constructor argument, and getContext and getResources
     * read mContext.
     */
    public Context mContext;
    protected Context context;
    protected RecyclerView.RecycledViewPool mRecycledViewPool;

    public ContentBaseItemDelegate(Context context) {
        this(context, null);
    }

    public ContentBaseItemDelegate(Context context, RecyclerView.RecycledViewPool pool) {
        mContext = context;
        this.context = context;
        mRecycledViewPool = pool;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Resources getResources() {
        return mContext.getResources();
    }
}

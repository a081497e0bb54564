/*
 * Abstract base for list-item delegates over ContentItem. Each constructor stores the Context and
 * an optional shared view pool, then fetches ProgramViewModel from that Context's activity, so
 * delegates built on one activity share one view model instance.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import app.proto.ContentItem;
import app.proto.Logger;
import android.arch.lifecycle.ViewModelProviders;

/**
 * @PackgeName: com.quavivik.ralnotor.content.ui.content.adapter.base
 * @ClassName: ProgramBaseItemDelegate
 */
public abstract class ProgramBaseItemDelegate extends AdapterDelegate<ContentItem> {
    public Context context;
    public ProgramViewModel viewModel;
    protected RecyclerView.RecycledViewPool recycledViewPool;

    public ProgramBaseItemDelegate(Context context) {
        // Passes a null pool, so subclasses using this constructor get recycledViewPool == null.
        this(context, null);
    }

    public ProgramBaseItemDelegate(Context context, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        this.recycledViewPool = pool;
        // The cast requires the Context to be a FragmentActivity; any other Context throws
        // ClassCastException before viewModel is set.
        this.viewModel = ViewModelProviders.of((FragmentActivity) context).get(ProgramViewModel.class);
        Logger.d("ProgramViewModel", "INIT :: " + viewModel.hashCode());
    }

    protected Resources getResources() {
        return context.getResources();
    }
}

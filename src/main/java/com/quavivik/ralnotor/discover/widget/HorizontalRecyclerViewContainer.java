package com.quavivik.ralnotor.discover.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = { 1, 1, 7 }, bv = { 1, 0, 2 }, d2 = { "Lcom/quavivik/ralnotor/discover/widget/HorizontalRecyclerViewContainer;", "T", "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "mRecyclerView", "Landroid/support/v7/widget/RecyclerView;", "setData", "", "library_release" }, d1 = "\0,\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002B%\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\b\b\u0002\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0006\u0010\f\u001a\u00020\rR\u000e\u0010\n\u001a\u00020\u000bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e")
public final class HorizontalRecyclerViewContainer<T> extends FrameLayout
{
    private RecyclerView mRecyclerView;
    
    public final void setData() {
    }
    
    @JvmOverloads
    public HorizontalRecyclerViewContainer(@NotNull final Context context) {
        this(context, null, 0, 6, null);
    }
    
    @JvmOverloads
    public HorizontalRecyclerViewContainer(@NotNull final Context context, @Nullable final AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
    
    @JvmOverloads
    public HorizontalRecyclerViewContainer(@NotNull final Context context, @Nullable final AttributeSet set, final int n) {
        super(context, set, n);
        this.mRecyclerView = new RecyclerView(this.getContext());
        this.addView(this.mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
    }
    
    // bits of mask mark the arguments that fall back to their defaults
    @JvmOverloads
    public HorizontalRecyclerViewContainer(final Context context, final AttributeSet set, final int n, final int mask, final DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : n);
    }
}

/*
 * Behaves as the stock LinearLayoutManager, except that an IndexOutOfBoundsException thrown while
 * laying out children is caught and logged instead of propagating, so that layout pass ends early
 * rather than crashing the app.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.proto.Logger4;

public class GroupContentLinearLayoutManager extends LinearLayoutManager
{
    public GroupContentLinearLayoutManager(Context context)
    {
        super(context);
    }

    public GroupContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public GroupContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        try
        {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e)
        {
            // Only IndexOutOfBoundsException is absorbed; any other exception from the layout pass
            // still propagates to the RecyclerView.
            e.printStackTrace();
            Logger4.e("GroupContentLinearLayoutManager", "meet a IOOBE in RecyclerView");
        }
    }
}

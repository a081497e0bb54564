/*
 * An animation callback bound to a PullRefreshLayout that handles the load-all-finished case.
 * checkTrigger sets loadMoreTriggered once load-more is enabled and allowed, has not already
 * fired, and the layout judges its last load result as all finished. onTriggerReached then shows
 * the all-finished view while the layout is enabled.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

class PullRefreshLayoutLoadAllFinishedCallback extends PullRefreshLayout.AnimationCallback {
    final PullRefreshLayout layout;

    @Override
    protected void checkTrigger()
    {
        if (layout.enabled && layout.canLoadMore() && !layout.loadMoreTriggered && layout.isLoadAllFinished(layout.loadActionResult))
        {
            // Setting the flag stops later checks from firing again until the layout clears it.
            layout.loadMoreTriggered = true;
        }
    }

    @Override
    protected void onTriggerReached()
    {
        if (layout.enabled)
        {
            layout.showLoadAllFinished();
        }
    }

    PullRefreshLayoutLoadAllFinishedCallback(PullRefreshLayout pullrefreshlayout)
    {
        // Inner-class superclass constructor call: AnimationCallback is bound to the given layout
        // instance.
        pullrefreshlayout.super();
        layout = pullrefreshlayout;
    }
}

/*
 * Runs the move back to the header's height after a release past it, and starts the refresh once
 * that move ends.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

/**
 * Refresh trigger callback: sets the triggered flag once, then triggers refresh when reached.
 */
class PullRefreshLayoutRefreshTriggerCallback extends PullRefreshLayout.AnimationCallback {
    final PullRefreshLayout layout;

    @Override
    protected void checkTrigger() {
        // A non-null refreshActionResult means the previous refresh has finished. triggerRefresh
        // sets it to null, so a second trigger waits for finishRefresh.
        if (layout.enabled && layout.canRefresh() && !layout.loadMoreTriggered && layout.isActionFinished(layout.refreshActionResult))
            layout.loadMoreTriggered = true;
    }

    @Override
    protected void onTriggerReached() {
        if (layout.enabled)
            layout.triggerRefresh();
    }

    PullRefreshLayoutRefreshTriggerCallback(PullRefreshLayout pullrefreshlayout) {
        pullrefreshlayout.super();
        layout = pullrefreshlayout;
    }
}

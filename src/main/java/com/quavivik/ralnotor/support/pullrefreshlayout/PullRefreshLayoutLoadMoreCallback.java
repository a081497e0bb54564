/*
 * An animation callback for the end of the load-more animation on a PullRefreshLayout. When the
 * animation finishes in animState 0, it moves the layout to animState 2 and hides the footer. It
 * then either shows the all-finished view or calls the listener's onLoadMore, depending on the
 * last load result.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

import android.animation.Animator;
import android.view.View;

class PullRefreshLayoutLoadMoreCallback extends PullRefreshLayout.AnimationCallback {
    final PullRefreshLayout layout;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Acts only from state 0; switching to 2 means a second end event does nothing.
        if (layout.animState == 0) {
            layout.animState = 2;
            if (layout.footerView != null)
                layout.footerView.setVisibility(View.GONE);
            // Needs a listener and auto-load enabled, and nothing happens once everything is
            // loaded. A LOADMORE_ALL_FINISH result shows the finished view instead of asking for
            // more.
            if (layout.listener != null && layout.autoLoadEnabled && !layout.loadAllFinished) {
                if (layout.loadActionResult == PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH)
                    layout.showLoadAllFinished();
                else
                    layout.listener.onLoadMore();
            }
        }
    }

    PullRefreshLayoutLoadMoreCallback(PullRefreshLayout pullrefreshlayout) {
        pullrefreshlayout.super();
        layout = pullrefreshlayout;
    }
}

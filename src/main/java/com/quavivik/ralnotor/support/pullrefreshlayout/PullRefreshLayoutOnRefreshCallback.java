/*
 * An animation callback for the end of the refresh animation on a PullRefreshLayout. Starting from
 * animState 0, it moves the layout to animState 1, resets and hides the header, and calls the
 * listener's onRefresh when auto-load is enabled.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

import android.animation.Animator;
import android.view.View;

class PullRefreshLayoutOnRefreshCallback extends PullRefreshLayout.AnimationCallback {
    final PullRefreshLayout layout;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The state check makes the refresh fire once per animation, since the state leaves 0
        // here.
        if (layout.animState == 0) {
            layout.animState = 1;
            if (layout.headerView != null) {
                // The header is reset before it is hidden, so it starts in its initial state the
                // next time it is shown.
                layout.resetHeaderView();
                layout.headerView.setVisibility(View.GONE);
            }
            if (layout.listener != null && layout.autoLoadEnabled) {
                layout.listener.onRefresh();
            }
        }
    }

    PullRefreshLayoutOnRefreshCallback(PullRefreshLayout pullrefreshlayout) {
        pullrefreshlayout.super();
        layout = pullrefreshlayout;
    }
}

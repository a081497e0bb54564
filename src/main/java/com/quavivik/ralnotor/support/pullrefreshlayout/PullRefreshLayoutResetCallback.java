/*
 * An animation callback for the reset animation on a PullRefreshLayout. It wraps the animation in
 * a nested-scroll session: the layout accepts a nested scroll when the animation starts. When it
 * ends, the layout is reset, the session is stopped, and the nested offset and scrolling flag are
 * cleared.
 */
package com.quavivik.ralnotor.support.pullrefreshlayout;

import android.animation.Animator;

class PullRefreshLayoutResetCallback extends PullRefreshLayout.AnimationCallback {
    final PullRefreshLayout layout;

    @Override
    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        // Passes null child and target views with axes value 2 into the layout's own nested-scroll
        // handler.
        layout.onNestedScrollAccepted(null, null, 2);
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        layout.resetLayout();
        layout.onStopNestedScroll(null);
        // Clearing the offset and flag after stopping makes the next gesture start from zero
        // offset.
        layout.nestedOffset = 0;
        layout.nestedScrolling = false;
    }

    PullRefreshLayoutResetCallback(PullRefreshLayout pullrefreshlayout)
    {
        pullrefreshlayout.super();
        layout = pullrefreshlayout;
    }
}

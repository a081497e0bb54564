package com.quavivik.ralnotor.module.tgroup.ui;

import com.quavivik.ralnotor.uikit.AbstractFragment;

/**
 * Base for live-room fragments; onLiveEvent does nothing unless overridden.
 */
public abstract class BaseLiveFragment extends AbstractFragment {
    public void onLiveEvent(int type) {

    }

    /** True while the fragment has no view or its activity is going: layout changes wait. */
    protected boolean isLayoutSuspended() {
        return isViewDestroyed() || isActivityFinishing();
    }
}

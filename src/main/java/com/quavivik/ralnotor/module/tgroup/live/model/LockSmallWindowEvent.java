/*
 * Deprecated event that tells listeners whether clicks on the small window are allowed; its code
 * is one of the two constants, and type names the WareFragment.Type involved.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Deprecated
@Keep
public class LockSmallWindowEvent extends BaseEvent {
    /**
     * LivePresenter.postSmallWindowLock picks DISALLOW when shield is true and ALLOW otherwise.
     */
    public static final int SMALL_WINDOW_CLICK_ALLOW = 7;
    public static final int SMALL_WINDOW_CLICK_DISALLOW = 8;

    private WareFragment.Type type;

    public LockSmallWindowEvent(int code, WareFragment.Type type) {
        super(code);
        this.type = type;
    }

    public WareFragment.Type getType() {
        return type;
    }

    public void setType(WareFragment.Type type) {
        this.type = type;
    }
}
